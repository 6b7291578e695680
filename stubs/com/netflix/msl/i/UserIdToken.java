// Stand-in for the MSL core library (com.netflix.msl.i, tokens): plain, no crypto.
package com.netflix.msl.i;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

/**
 * UserIdToken: the user the peer recognised, bound to one master token (by its serial number). The
 * user data is the peer's and is kept as given.
 */
public final class UserIdToken {
    private final long serialNumber;
    private final long masterTokenSerialNumber;
    private final long expirationTime;
    private final String user;

    public UserIdToken(long serialNumber, long masterTokenSerialNumber, long expirationTime, String user) {
        this.serialNumber = serialNumber;
        this.masterTokenSerialNumber = masterTokenSerialNumber;
        this.expirationTime = expirationTime;
        this.user = user;
    }

    /**
     * Fields are read as plain text and nothing is verified or decrypted here, unlike the MSL
     * library, where a user id token checks its signature and decrypts the user data before use.
     */
    public static UserIdToken parse(MslObject mo) throws MslEncodingException {
        try {
            return new UserIdToken(mo.getLong("serial"), mo.getLong("mtserial"), mo.getLong("expiration"), mo.optString("user"));
        } catch (MslEncoderException e) {
            throw new MslEncodingException(com.netflix.msl.MslError.MSL_PARSE_ERROR, "useridtoken " + mo, e);
        }
    }

    public MslObject toMslObject() {
        return new MslObject().put("serial", serialNumber).put("mtserial", masterTokenSerialNumber)
                .put("expiration", expirationTime).put("user", user);
    }

    public boolean isBoundTo(MasterToken masterToken) {
        return masterToken != null && masterToken.getSerialNumber() == masterTokenSerialNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserIdToken && ((UserIdToken) o).serialNumber == serialNumber && ((UserIdToken) o).masterTokenSerialNumber == masterTokenSerialNumber;
    }

    @Override
    public int hashCode() {
        return (int) (serialNumber * 31 + masterTokenSerialNumber);
    }

    @Override
    public String toString() {
        return "UserIdToken" + toMslObject();
    }
}
