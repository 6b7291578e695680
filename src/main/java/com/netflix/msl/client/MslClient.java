/*
 * Holds the MSL store in memory, fills it at construction from the client context's persistence,
 * and writes it back after each call that can change it. Request methods build an MslApiRequest or
 * UrlResponseParser with this client as their context. Those objects reach back through the
 * accessors for the MslControl, the MslContext, the store and the client context. The JSON
 * overload of valueOf wraps AuthFailureError for calls to the MSL endpoint. When the stored master
 * token's identity differs from the entity's ESN, the constructor runs MslAction against this
 * client before any request is sent.
 */
package com.netflix.msl.client;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.mediaclient.util.l10n.MslResponse;
import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.d.MslControl;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.MslEncoderException;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The MSL client: sends API, GraphQL and logging requests as MSL messages of the device entity,
 * keeps the master token and the user id tokens (by user label) and persists them through the
 * client context. The app creates it through NoConnectionError.JSONException.
 */
public final class MslClient implements Request$ResourceLocationType, JSONException {
    /**
     * Its valueOf() is compared with the stored master token's identity in the constructor;
     * entity() hands it to request and migration code.
     */
    private final com.netflix.msl.client.c.JSONException entity;
    private final com.netflix.msl.client.c.NoConnectionError clientContext;
    /**
     * The single store instance: mslContext is built on it, and both mslStore() and
     * migrationStore() return it, so every path reads and writes the same tokens.
     */
    private final com.netflix.msl.g.MslStore store = new com.netflix.msl.g.MslStore();
    private final ClientMslContext mslContext;
    /**
     * One MslControl is shared by every request this client sends.
     */
    private final MslControl control = new MslControl();
    private final com.netflix.msl.b.PublicKeyStore handshakeCrypto = new com.netflix.msl.b.PublicKeyStore() {
    };

    /**
     * Loads the persisted store (an unreadable one is dropped). A master token held for another
     * ESN is first migrated to this one; if that fails the device starts afresh.
     */
    public MslClient(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext) throws MslEntityAuthException, MslCryptoException {
        this.entity = entity;
        this.clientContext = clientContext;
        // Runs after the store field is initialised, so the context wraps the same store that the
        // load below fills.
        this.mslContext = new ClientMslContext(entity, clientContext, store);
        // Null means nothing was persisted, so the store stays empty and the migration check below
        // finds no master token.
        String saved = clientContext.ServerError().NetworkError();
        if (saved != null) {
            try {
                // The saved text is turned into UTF-8 bytes and decoded with the context's own
                // encoder factory, which is the same one save() uses to write it.
                store.load(mslContext.getMslEncoderFactory().decode(saved.getBytes(StandardCharsets.UTF_8)));
            } catch (MslException | MslEncoderException e) {
                // A decode or load failure clears the store instead of keeping a partly loaded
                // one; the constructor carries on with an empty store.
                store.clearCryptoContexts();
            }
        }
        com.netflix.msl.i.MasterToken masterToken = store.NetworkError();
        // For example, a token issued to ESN "A" while entity.valueOf() now returns "B" triggers
        // migration; with no token, or a matching identity, nothing runs.
        if (masterToken != null && !masterToken.getIdentity().equals(entity.valueOf())) {
            try {
                // The action gets this client as its context, so it reaches the store, the control
                // and the entity through the accessors below.
                com.netflix.msl.client.b.MslAction.create(this).perform();
            } catch (EsnMigrationFailedException e) {
                // startAfresh clears the store and saves it empty, so the next request starts
                // without a master token.
                startAfresh();
            }
        }
    }

    @Override
    public MslResponse AuthFailureError(String uri, byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, Boolean nonReplayable, Object tag, List<Object> items, boolean sendEntityAuthData, boolean onlyForRenewal) throws IOException, MslException, MslErrorException {
        try {
            // A new MslApiRequest per call, sent with this client's mslContext; its header map may
            // be null.
            return new com.netflix.msl.client.e.MslApiRequest(this).NetworkError(uri, body, headers, mslContext, userId, userAuthData, nonReplayable, tag, items, sendEntityAuthData, onlyForRenewal);
        } catch (MslErrorException e) {
            // The response code comes from the error header the server returned.
            com.netflix.msl.MslConstants.ResponseCode code = e.getErrorHeader().valueOf();
            // The user could not be authenticated again: the app signs it out.
            if (userId != null && (code == com.netflix.msl.MslConstants.ResponseCode.USER_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.USERDATA_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.SSOTOKEN_REJECTED)) {
                // Without a userId there is no user to sign out, and any other code is rethrown
                // without this side effect.
                clientContext.values();
            }
            // The error is always rethrown, even after the logout request.
            throw e;
        } finally {
            // Runs on success and on every exception, so tokens changed during the exchange are
            // persisted either way.
            save();
        }
    }

    @Override
    public JSONObject JSONException(JSONObject payload, List<Object> items) throws MslException, MslErrorException, IOException, org.json.JSONException {
        // A null header means no extra HTTP headers are sent.
        return valueOf(payload.toString(), null, items);
    }

    /** Sends the payload to the MSL endpoint for the signed-in user; the answer's payload is JSON. */
    @Override
    public JSONObject valueOf(String payload, JSONObject header, List<Object> items) throws MslException, MslErrorException, IOException, org.json.JSONException {
        Map<String, String> headers = new HashMap<>();
        if (header != null) {
            for (Iterator<String> names = header.keys(); names.hasNext(); ) {
                String name = names.next();
                headers.put(name, header.getString(name));
            }
        }
        // Targets the MSL endpoint URL for the signed-in user, with no user authentication data,
        // nonReplayable false, no tag, and both entity-data flags true.
        MslResponse answer = AuthFailureError(clientContext.NoConnectionError().JSONException().toExternalForm(), payload.getBytes(StandardCharsets.UTF_8), headers, clientContext.AuthFailureError(), null, Boolean.FALSE, null, items, true, true);
        // The answer payload must be UTF-8 JSON text; anything else throws org.json.JSONException.
        return new JSONObject(new String(answer.payload, StandardCharsets.UTF_8));
    }

    @Override
    public com.netflix.msl.i.UserIdToken JSONException(String name) {
        return store.AuthFailureError(name);
    }

    /** Nothing in this SDK calls it; its request shape is not known. */
    @Override
    public JSONObject NetworkError(Long first, Long second, byte[] data) {
        throw new UnsupportedOperationException();
    }

    /** Nothing in this SDK calls it; its request shape is not known. */
    @Override
    public JSONObject valueOf(Long first, Long second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ApiHttpWrapper NetworkError(byte[] data) throws org.json.JSONException {
        // A malformed answer surfaces as org.json.JSONException and is not wrapped.
        return com.netflix.msl.client.e.MslApiRequest.parse(data);
    }

    /** Whether the device holds a master token. */
    @Override
    public boolean ParseError() {
        return store.NetworkError() != null;
    }

    /** Drops the master token and every user id token. */
    @Override
    public void Request$ResourceLocationType() {
        // Clearing is followed at once by save(), so the persisted copy matches the now empty
        // store.
        store.clearCryptoContexts();
        save();
    }

    @Override
    public RenewUserAuthenticationData ServerError() {
        String userId = clientContext.AuthFailureError();
        // The user id token is looked up only when a user is signed in; otherwise that slot is
        // null.
        return new RenewUserAuthenticationData(userId, store.NetworkError(), userId == null ? null : store.AuthFailureError(userId));
    }

    /** Copies the user id token of one user label to another; false when there is none. */
    @Override
    public boolean valueOf(String from, String to) {
        com.netflix.msl.i.UserIdToken token = store.AuthFailureError(from);
        if (token == null) {
            return false;
        }
        // The same token object ends up stored under both labels.
        store.addUserIdToken(to, token);
        save();
        return true;
    }

    @Override
    public MslResponse values(byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, List<Object> items) throws IOException, MslException, MslErrorException {
        try {
            // Same pattern as AuthFailureError: a new parser per call, with this client as its
            // context.
            return new com.netflix.msl.client.e.UrlResponseParser(this).parse(body, headers, userId, userAuthData, items);
        } finally {
            // Saves whether the parse succeeds or throws.
            save();
        }
    }

    @Override
    public String values(String path, String method, Map<String, String> headers, String query, String payload) throws org.json.JSONException {
        return com.netflix.msl.client.i.JSONException.JSONException(path, method, headers, query, payload);
    }

    /** Moves the user id token of one user label to another. */
    @Override
    public void values(String from, String to) throws MslException {
        com.netflix.msl.i.UserIdToken token = store.AuthFailureError(from);
        if (token == null) {
            // Thrown before the store is touched, so a missing token leaves everything unchanged.
            throw new MslException(com.netflix.msl.MslError.USER_AUTH_DATA_MISSING, from);
        }
        // Removal comes before adding, so when from equals to the token is still present
        // afterwards.
        store.removeUserIdToken(from);
        store.addUserIdToken(to, token);
        save();
    }

    @Override
    public com.netflix.msl.client.c.NoConnectionError clientContext() {
        return clientContext;
    }

    @Override
    public com.netflix.msl.g.MslContext mslContext() {
        return mslContext;
    }

    @Override
    public MslControl mslControl() {
        return control;
    }

    @Override
    public com.netflix.msl.client.e.HeadersListener headersListener() {
        return null;
    }

    @Override
    public com.netflix.msl.d.MessageDebugContext debugContext() {
        return null;
    }

    @Override
    public com.netflix.msl.g.MslStore mslStore() {
        return store;
    }

    @Override
    public com.netflix.msl.g.MslStore migrationStore() {
        return store;
    }

    @Override
    public com.netflix.msl.client.c.MslStorePersistence storePersistence() {
        return clientContext.ServerError();
    }

    @Override
    public com.netflix.msl.client.c.JSONException entity() {
        return entity;
    }

    @Override
    public com.netflix.msl.b.PublicKeyStore publicKeyStore() {
        return handshakeCrypto;
    }

    @Override
    public void dropMslState() {
        // Same effect as startAfresh: both clear the store and persist it empty.
        Request$ResourceLocationType();
    }

    @Override
    public void startAfresh() {
        Request$ResourceLocationType();
    }

    @Override
    public void onEsnMigrated(com.netflix.msl.client.f.EsnMigrationCompletion completion) {
        try {
            // The completion writes the store with this context's encoder factory; the persistence
            // call is made inside it rather than through save().
            completion.complete(mslContext.getMslEncoderFactory());
        } catch (MslEncoderException e) {
            // An encoding failure is only reported, so migration is not undone.
            clientContext.AuthFailureError("MSL store not saved: " + e);
        }
    }

    @Override
    public com.netflix.msl.e.KeyRequestData getKeyRequestData() {
        // A new KeyRequestData with the PLAIN scheme on every call, regardless of the entity.
        return new com.netflix.msl.e.KeyRequestData(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN);
    }

    private void save() {
        try {
            // Writes the store as JSON text through ServerError().AuthFailureError, the
            // counterpart of the NetworkError() read in the constructor.
            clientContext.ServerError().AuthFailureError(new String(mslContext.getMslEncoderFactory().encode(store.toMslObject(), EncoderFormat.JSON), StandardCharsets.UTF_8));
        } catch (MslEncoderException e) {
            // Failure is reported rather than thrown, so the calling request's result stands while
            // the persisted copy stays as it was.
            clientContext.AuthFailureError("MSL store not saved: " + e);
        }
    }
}
