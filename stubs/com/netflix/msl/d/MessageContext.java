// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

import com.netflix.msl.MslKeyExchangeException;

import java.io.IOException;
import java.util.Set;

/** MessageContext: what one request message says and carries. */
public interface MessageContext {
    /** Why user data is asked for again (MessageContext.ReauthCode). */
    enum ReauthCode {
        USERDATA_REAUTH, SSOTOKEN_REJECTED
    }

    /** The user label the message is sent for, or null. */
    String VolleyError();

    /** User authentication data for the user, asked when no user id token serves. */
    com.netflix.msl.f.UserAuthenticationData NetworkError(ReauthCode reauthCode, boolean renewable, boolean required);

    /** Key request data for a new master token. */
    Set<com.netflix.msl.e.KeyRequestData> NetworkError() throws MslKeyExchangeException;

    /** Writes the payload. */
    void AuthFailureError(MessageOutputStream output) throws IOException;

    boolean getLogTag();

    /** Sends the entity data even when a master token is held. */
    boolean NoConnectionError();

    /** ... but only when that master token is due for renewal. */
    boolean ParseError();
}
