// Stand-in for the MSL core library (com.netflix.msl): MslError, the errors the SDK names.
package com.netflix.msl;

public final class MslError {
    /** The entity authentication scheme is not supported for this entity. */
    public static final MslError ENTITYAUTH_SCHEME_NOT_SUPPORTED = new MslError(3001, MslConstants.ResponseCode.ENTITYDATA_REAUTH, "Entity authentication scheme not supported.");
    /** The encoded data could not be parsed. */
    public static final MslError MSL_PARSE_ERROR = new MslError(1000, MslConstants.ResponseCode.FAIL, "Error parsing MSL encodable.");
    /** The peer's message could not be read or was not understood. */
    public static final MslError MESSAGE_FORMAT = new MslError(1001, MslConstants.ResponseCode.FAIL, "Malformed MSL message.");
    /** A user was named, but there is neither a user id token nor user authentication data for it. */
    public static final MslError USER_AUTH_DATA_MISSING = new MslError(5002, MslConstants.ResponseCode.USERDATA_REAUTH, "No user id token or user authentication data.");

    /** No key exchange factory for the scheme of the peer's key response. */
    public static final MslError KEYX_FACTORY_NOT_FOUND = new MslError(6001, MslConstants.ResponseCode.FAIL, "No factory for the key exchange scheme.");

    public final int internalCode;
    public final MslConstants.ResponseCode responseCode;
    public final String message;

    private MslError(int internalCode, MslConstants.ResponseCode responseCode, String message) {
        this.internalCode = internalCode;
        this.responseCode = responseCode;
        this.message = message;
    }
}
