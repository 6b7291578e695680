/*
 * Builds a status once, at construction, from the context's NetworkError() value, the server
 * action and the optional localized strings via ServerError.valueOf; NetworkError() and toString
 * only read that stored value back.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus as Request
import com.netflix.mediaclient.service.user.c.ServerError
import com.netflix.nfgsdk.internal.PlatformClientContext

class AuthFailureError(gameAppContext: PlatformClientContext, serverAction: String, localizedStrings: LocalizedStrings?
) {

    private val request: Request

    init {

        this.request = ServerError.valueOf(gameAppContext.NetworkError(), serverAction, localizedStrings)
    }

    fun NetworkError(): Request = request

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + request +
                "}"
    }
}
