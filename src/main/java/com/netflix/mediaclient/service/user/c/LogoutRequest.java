/*
 * Builds the GraphQL logout mutation, parses the reply into an NGPLogout, and reports the result
 * to a NetworkError_2 callback. JSONException parses the body through parseLogoutResponse. valueOf
 * turns a result that has a reason into MSL_LOGOUT_FAILED, and any other result into Statuses.OK
 * with the message. values handles a failed request using the status it is given. Both error paths
 * log an identity ErrorOccurred event before the callback runs. With a null callback, values still
 * logs the failure, while valueOf does nothing at all.
 */
package com.netflix.mediaclient.service.user.c;

import com.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse;

public final class LogoutRequest extends com.netflix.mediaclient.service.msl.d.NetworkError {
    /**
     * Holds the most recently parsed response; parseLogoutResponse sets it even when its data then
     * proves empty.
     */
    private LogoutResponse logoutResponse;
    /**
     * May be null; valueOf and values both check it before delivering.
     */
    private final NetworkError_2 callback;
    private final String query;

    @Override
    public final Object JSONException(String str) throws VolleyError {
        return parseLogoutResponse(str);
    }

    @Override
    public final void valueOf(Object obj) {
        // Expects an NGPLogout, the type parseLogoutResponse returns; any other object throws
        // ClassCastException.
        LogoutResponse.NGPLogout logout = (LogoutResponse.NGPLogout) obj;
        if (this.callback != null) {
            // Only the NGPLogoutFailure branch of the response carries a reason
            if (logout.reason != null) {
                String reason = logout.reason;
                com.netflix.mediaclient.android.app.ImmutableStatus serverError = com.netflix.mediaclient.android.app.Statuses.MSL_LOGOUT_FAILED;
                // Logged before the callback, so the event is recorded even if the callback
                // throws.
                logError(serverError);
                this.callback.onLogoutRequestDone(logout.reason, serverError);
                return;
            }
            // Success path: the message goes out with Statuses.OK as status.
            this.callback.onLogoutRequestDone(logout.message, com.netflix.mediaclient.android.app.Statuses.OK);
        }
    }

    LogoutRequest(NetworkError_2 logoutCallback) {
        this.callback = logoutCallback;
        // GraphQL mutation sent as the logout request
        StringBuilder sb = new StringBuilder();
        sb.append("mutation NgpLogout { ngpLogout { ");
        sb.append("... on NGPLogoutSuccess { message } ");
        sb.append("... on NGPLogoutFailure {reason }}}");
        this.query = sb.toString();
    }

    @Override
    public final Object ServerError() {
        return com.netflix.mediaclient.net.Endpoint.LOGOUT;
    }

    @Override
    public final String ExtLogger() {
        return this.query;
    }

    private LogoutResponse.NGPLogout parseLogoutResponse(String str) throws VolleyError {
        try {
            this.logoutResponse = new LogoutResponse(str);
            // A missing data or ngpLogout node, for example a body of {"data":null}, is treated as
            // an empty response rather than passed on as null, so valueOf never dereferences a
            // null result from this path.
            if (this.logoutResponse.AuthFailureError == null || this.logoutResponse.AuthFailureError.data == null || this.logoutResponse.AuthFailureError.data.ngpLogout == null) {
                throw new VolleyError("Empty Logout Response");
            }
            return this.logoutResponse.AuthFailureError.data.ngpLogout;
        } catch (Throwable th) {
            VolleyError volleyError = new VolleyError(th);
            throw volleyError;
        }
    }

    @Override
    public final void values(Status status) {
        // Failure path: logs first, then hands the callback a null message together with the
        // failing status.
        logError(status);
        NetworkError_2 logoutCallback = this.callback;
        if (logoutCallback != null) {
            logoutCallback.onLogoutRequestDone(null, status);
        }
    }

    /**
     * Records the status code's enum name, plus the String.valueOf form of its valueOf() result,
     * in an identity ErrorOccurred; the last two Error arguments stay null.
     */
    private static void logError(Status status) {
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, null)));
    }

    @Override
    public final String send() {
        return "LogoutMSLRequest";
    }

    /**
     * Receives each outcome: the message with OK, the reason with MSL_LOGOUT_FAILED, or null with
     * the status from a failed request.
     */
    public interface NetworkError_2 {
        void onLogoutRequestDone(String message, Status status);
    }
}
