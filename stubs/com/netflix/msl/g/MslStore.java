// Stand-in for the MSL core library (com.netflix.msl.g): MslStore, kept in memory; it can be written
// to and read from an MslObject so the client can persist it.
package com.netflix.msl.g;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The entity's master token with its crypto context, and the user id tokens by user label. */
public class MslStore {
    private com.netflix.msl.i.MasterToken masterToken;
    private com.netflix.msl.c.ICryptoContext cryptoContext;
    private final Map<String, com.netflix.msl.i.UserIdToken> userIdTokens = new LinkedHashMap<>();

    /** The current master token, or null. */
    public synchronized com.netflix.msl.i.MasterToken NetworkError() {
        return masterToken;
    }

    /** The crypto context of the given master token, or null if it is not the current one. */
    public synchronized com.netflix.msl.c.ICryptoContext valueOf(com.netflix.msl.i.MasterToken masterToken) {
        return masterToken != null && masterToken.equals(this.masterToken) ? cryptoContext : null;
    }

    /** The user id token held for the user label, or null. */
    public synchronized com.netflix.msl.i.UserIdToken AuthFailureError(String userId) {
        return userIdTokens.get(userId);
    }

    /**
     * Makes the master token current. A master token of another serial number drops the user id
     * tokens bound to the old one.
     */
    public synchronized void setCryptoContext(com.netflix.msl.i.MasterToken masterToken, com.netflix.msl.c.ICryptoContext cryptoContext) {
        if (this.masterToken != null && this.masterToken.getSerialNumber() != masterToken.getSerialNumber()) {
            for (java.util.Iterator<com.netflix.msl.i.UserIdToken> it = userIdTokens.values().iterator(); it.hasNext(); ) {
                if (!it.next().isBoundTo(masterToken)) {
                    it.remove();
                }
            }
        }
        this.masterToken = masterToken;
        this.cryptoContext = cryptoContext;
    }

    public synchronized void addUserIdToken(String userId, com.netflix.msl.i.UserIdToken userIdToken) {
        userIdTokens.put(userId, userIdToken);
    }

    public synchronized void removeUserIdToken(String userId) {
        userIdTokens.remove(userId);
    }

    /** Drops the master token and every user id token. */
    public synchronized void clearCryptoContexts() {
        masterToken = null;
        cryptoContext = null;
        userIdTokens.clear();
    }

    public synchronized MslObject toMslObject() {
        MslObject users = new MslObject();
        for (Map.Entry<String, com.netflix.msl.i.UserIdToken> e : userIdTokens.entrySet()) {
            users.put(e.getKey(), e.getValue().toMslObject());
        }
        return new MslObject().put("mastertoken", masterToken == null ? null : masterToken.toMslObject()).put("useridtokens", users);
    }

    /** Replaces the content with what toMslObject() wrote. */
    public synchronized void load(MslObject mo) throws MslEncodingException {
        clearCryptoContexts();
        try {
            if (mo.has("mastertoken")) {
                masterToken = com.netflix.msl.i.MasterToken.parse(mo.getMslObject("mastertoken"));
                cryptoContext = com.netflix.msl.c.ICryptoContext.PLAIN;
            }
            if (mo.has("useridtokens")) {
                MslObject users = mo.getMslObject("useridtokens");
                for (String userId : users.keys()) {
                    userIdTokens.put(userId, com.netflix.msl.i.UserIdToken.parse(users.getMslObject(userId)));
                }
            }
        } catch (MslEncoderException e) {
            throw new MslEncodingException(com.netflix.msl.MslError.MSL_PARSE_ERROR, "store " + mo, e);
        }
    }
}
