package com.netflix.msl.client.c;

/**
 * What the MSL client needs from the app: the user and profile it sends for, the stores, the
 * endpoints and the app's reactions to MSL events (implemented by MslClientContext).
 */
public interface NoConnectionError {
    /** The MSL user id of the signed-in user, or null. */
    String AuthFailureError();

    /** The current profile guid. */
    String JSONException();

    /** Asks for an MSL logout (the user can no longer be authenticated). */
    void values();

    /** The server asked for an ESN migration. */
    void NetworkError();

    /** The stored current profile id, or null. */
    String valueOf();

    com.netflix.msl.e.KeySource Request();

    /** The crypto store of that name, or null when there is none. */
    MslCryptoStore values(String name);

    /** The default crypto store. */
    MslCryptoStore Request$ResourceLocationType();

    /** The ESN for an application id. */
    String valueOf(String applicationId);

    /** Endpoints and the HTTP opener. */
    MslEndpoints NoConnectionError();

    /** Where the MSL store is persisted. */
    MslStorePersistence ServerError();

    void JSONException(String message);

    /** Reports a problem. */
    void AuthFailureError(String message);

    /** Clears the user's cookies. */
    void ParseError();
}
