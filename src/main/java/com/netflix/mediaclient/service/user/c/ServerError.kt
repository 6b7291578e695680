/*
 * Translates server reason strings and profile-switch failure reasons into NetflixStatus objects,
 * imported here as Request, each carrying a StatusCode. Each function is a when over fixed values
 * with a catch-all branch, so an unrecognised reason still yields a status. Three of the four
 * functions also take optional localized text; when that text is present, it becomes the status
 * message and the status is marked temporary. The functions share no state and can be called in
 * any order.
 */
package com.netflix.mediaclient.service.user.c

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus as Request
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason as logEx

object ServerError {

    @JvmStatic
    public fun JSONException(
        context: Context,
        ngpAccessLimitReason: String,
        strings: LocalizedStrings?
    ): Request {
        // String matching is exact and case-sensitive, so "no_slots_available" falls through to
        // NGP_LIMIT_ERROR_UNKNOWN_ACTION.
        val request = when (ngpAccessLimitReason) {
            "NO_SLOTS_AVAILABLE" -> Request(StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE)
            "TOKENS_EXCEEDED" -> Request(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED)
            "ONLINE_SLOTS_EXCEEDED" -> Request(StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED)
            else -> Request(StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION)
        }
        // When strings or its value is null, neither setter runs. The fallback status gets the
        // text too when it is present.
        strings?.value?.let { request.setMessage(it); request.setTemporary(true) }
        return request
    }

    @JvmStatic
    public fun valueOf(
        context: Context,
        limitAction: String,
        strings: LocalizedStrings?
    ): Request {
        // Same pattern as JSONException, applied to access-limit actions, with
        // NGP_ACCESS_DENIED_UNKNOWN_ACTION as the catch-all.
        val request = when (limitAction) {
            "LOGOUT_SUGGESTED" -> Request(StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED)
            "APP_UPDATE_REQUIRED" -> Request(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
            "FORCE_LOGOUT" -> Request(StatusCode.NGP_ACCESS_FORCE_LOGOUT)
            else -> Request(StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION)
        }
        strings?.value?.let { request.setMessage(it); request.setTemporary(true) }
        return request
    }

    @JvmStatic
    public fun values(reason: String): Request {
        return when (reason) {
            "TOKEN_INVALID" -> Request(StatusCode.RENEW_SSO_TOKEN_INVALID)
            "TOKEN_ACTIVE" -> Request(StatusCode.RENEW_SSO_TOKEN_ACTIVE)
            else -> Request(StatusCode.RENEW_SSO_TOKEN_FAILURE)
        }
    }

    @JvmStatic
    fun valueOf(
        reason: logEx,
        e: NgpProfileSwitchMutation.LocalizedString?
    ): Request {
        // Any reason not listed below, including enum values added later, becomes
        // MSL_SWITCH_PROFILE_FAILED.
        val request = when (reason) {
            logEx.PASSPORT_NOT_AVAILABLE -> Request(StatusCode.PASSPORT_NOT_AVAILABLE)
            logEx.PASSPORT_INVALID -> Request(StatusCode.PASSPORT_INVALID)
            logEx.PROFILE_ACCESS_PIN_NOT_SUPPLIED -> Request(StatusCode.PROFILE_ACCESS_PIN_NOT_SUPPLIED)
            logEx.PROFILE_ACCESS_PIN_INCORRECT -> Request(StatusCode.PROFILE_ACCESS_PIN_INCORRECT)
            logEx.UNEXPECTED_INTERNAL_FAILURE -> Request(StatusCode.UNEXPECTED_INTERNAL_FAILURE)
            logEx.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER -> Request(StatusCode.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER)
            logEx.CUSTOMER_LOOKUP_FAILURE -> Request(StatusCode.CUSTOMER_LOOKUP_FAILURE)
            logEx.CUSTOMER_NOT_FOUND -> Request(StatusCode.CUSTOMER_NOT_FOUND)
            logEx.GAMER_ID_CREATION_FAILURE -> Request(StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE)
            logEx.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD -> Request(StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD)
            logEx.AUTHORIZATION_FAILURE -> Request(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)
            else -> Request(StatusCode.MSL_SWITCH_PROFILE_FAILED)
        }
        // Text and flag are applied only when e and its value are both
        // non-null.
        e?.value?.let { request.setMessage(it); request.setTemporary(true) }
        return request
    }
}
