// Stand-in for the MSL core library (com.netflix.msl): MslError, the errors the SDK names.
package com.netflix.msl;

public final class NetworkError {
    /** The entity authentication scheme is not supported for this entity. */
    public static final NetworkError isDisabled = new NetworkError(3001, JSONException.JSONException_2.ENTITYDATA_REAUTH, "Entity authentication scheme not supported.");
    /** The encoded data could not be parsed. */
    public static final NetworkError NetworkError = new NetworkError(1000, JSONException.JSONException_2.FAIL, "Error parsing MSL encodable.");
    /** The peer's message could not be read or was not understood. */
    public static final NetworkError MESSAGE_FORMAT = new NetworkError(1001, JSONException.JSONException_2.FAIL, "Malformed MSL message.");
    /** A user was named, but there is neither a user id token nor user authentication data for it. */
    public static final NetworkError USER_AUTH_DATA_MISSING = new NetworkError(5002, JSONException.JSONException_2.USERDATA_REAUTH, "No user id token or user authentication data.");

    /** No key exchange factory for the scheme of the peer's key response. */
    public static final NetworkError KEYX_FACTORY_NOT_FOUND = new NetworkError(6001, JSONException.JSONException_2.FAIL, "No factory for the key exchange scheme.");

    public final int internalCode;
    public final JSONException.JSONException_2 responseCode;
    public final String message;

    private NetworkError(int internalCode, JSONException.JSONException_2 responseCode, String message) {
        this.internalCode = internalCode;
        this.responseCode = responseCode;
        this.message = message;
    }
}
