/*
 * Feeds two hand-written JSON answers through the profile-switch mutation's generated adapters
 * with Apollo's parseJsonResponse. The __typename of ngpProfileSwitch decides which inline
 * fragment is filled: NGPProfileSwitchSuccess fills onNGPProfileSwitchSuccess, and
 * NGPProfileSwitchFailure fills onNGPProfileSwitchFailure, whose reason string is read as the
 * enum.
 */
package com.netflix.nfgsdk.internal.graphql

import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The profile-switch answer as its operation's adapters read it (the switch's own path stops at the hidden strings of user/c/Request). */
class GraphQlResponseParsingTest {
    @Test
    fun profileSwitch() {
        val op = NgpProfileSwitchMutation("g2", null)
        // Each !! throws a NullPointerException when that level is absent, so a __typename that
        // picks the wrong fragment fails here rather than at the asserts.
        val ok = op.parseJsonResponse("""{"data":{"ngpProfileSwitch":{"__typename":"NGPProfileSwitchSuccess",
            "accessToken":{"token":"tok"},"ngpProfile":{"id":"gp","loggingId":"log"},"ngpAuthenticatedUser":null}}}""")
            .data!!.ngpProfileSwitch!!.onNGPProfileSwitchSuccess!!
        assertEquals(listOf("tok", "gp", "log"), listOf(ok.accessToken.token, ok.ngpProfile.id, ok.ngpProfile.loggingId))
        assertNull(ok.ngpAuthenticatedUser)

        val denied = op.parseJsonResponse("""{"data":{"ngpProfileSwitch":{"__typename":"NGPProfileSwitchFailure",
            "reason":"PROFILE_ACCESS_PIN_INCORRECT","localizedString":{"value":"wrong pin"}}}}""").data!!.ngpProfileSwitch!!
        assertEquals(NgpProfileSwitchFailureReason.PROFILE_ACCESS_PIN_INCORRECT, denied.onNGPProfileSwitchFailure!!.reason)
        assertNull(denied.onNGPProfileSwitchSuccess)
    }
}
