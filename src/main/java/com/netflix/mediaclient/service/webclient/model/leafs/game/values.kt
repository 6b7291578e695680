/*
 * Builds a status once at construction via ServerError.JSONException from the context's
 * NetworkError() value, the limit reason and the optional localized strings; valueOf() hands it
 * out as Status.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus as Request
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.c.ServerError
import com.netflix.nfgsdk.internal.PlatformClientContext

class values(gameAppContext: PlatformClientContext, ngpAccessLimitReason: String, localizedStrings: LocalizedStrings?
) {

    private val status: Request

    init {

        this.status = ServerError.JSONException(gameAppContext.NetworkError(), ngpAccessLimitReason, localizedStrings)
    }

    /**
     * The cast is checked on each call and throws ClassCastException if the built status is not a
     * Status.
     */
    fun valueOf(): Status = status as Status

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + status +
                "}"
    }
}
