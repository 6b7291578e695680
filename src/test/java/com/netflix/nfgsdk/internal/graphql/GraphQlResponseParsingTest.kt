package com.netflix.nfgsdk.internal.graphql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.variables
import com.netflix.nfgsdk.internal.graphql.data.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.ParseError
import com.netflix.nfgsdk.internal.graphql.data.Request
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.a.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.alertSender
import com.netflix.nfgsdk.internal.graphql.data.valueOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Server answers as the cloud save, player identity and sign-in jobs read them through the operations' adapters. */
class GraphQlResponseParsingTest {
    private fun snapshot(id: String, data: String) =
        """{"__typename":"NGPProgress_Snapshot","id":"$id","directDownload":{"base64Data":"$data"}}"""

    @Test
    fun slotIdsAndOneSlot() {
        val ids = NetworkError().parseJsonResponse(
            """{"data":{"ngpProgress_slots":[{"slotClientId":"a","currentSnapshot":{"id":"1"}},{"slotClientId":"b","currentSnapshot":{"id":"2"}}]}}""")
        assertEquals(listOf("a", "b"), ids.data!!.ngpProgress_slots.map { it.slotClientId })

        val slot = valueOf("a").parseJsonResponse(
            """{"data":{"ngpProgress_slot":{"slotClientId":"a","currentSnapshot":${snapshot("s1", "AQI=")},"__typename":"NGPProgress_Slot"}}}""")
            .data!!.ngpProgress_slot!!
        assertEquals("s1", slot.onNGPProgress_Slot!!.currentSnapshot.snapshot.id)
        assertEquals("AQI=", slot.onNGPProgress_Slot!!.currentSnapshot.snapshot.directDownload!!.base64Data)

        val missing = valueOf("z").parseJsonResponse(
            """{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_SlotNotFoundError"}}}""").data!!.ngpProgress_slot!!
        assertEquals("NGPProgress_SlotNotFoundError", missing.__typename)
        assertNull(missing.onNGPProgress_Slot)
        assertEquals(mapOf("slotName" to "z"), valueOf("z").variables(CustomScalarAdapters.Empty).valueMap)
    }

    @Test
    fun deleteOutcomes() {
        val op = NgpProgressDeleteSlotMutation("a", null)
        assertEquals(mapOf("slotName" to "a", "snapShotId" to null), op.variables(CustomScalarAdapters.Empty).valueMap)

        val ok = op.parseJsonResponse(
            """{"data":{"ngpProgress_deleteSlot":{"__typename":"NGPProgress_DeleteSlotSuccess","slotClientId":"a","lastSnapshotId":"s1"}}}""")
            .data!!.ngpProgress_deleteSlot!!
        assertEquals("s1", ok.onNGPProgress_DeleteSlotSuccess!!.lastSnapshotId)
        assertNull(ok.onNGPProgress_SlotConflictError)

        val conflict = op.parseJsonResponse(
            """{"data":{"ngpProgress_deleteSlot":{"__typename":"NGPProgress_SlotConflictError","currentSnapshot":${snapshot("s2", "Aw==")}}}}""")
            .data!!.ngpProgress_deleteSlot!!
        assertEquals("s2", conflict.onNGPProgress_SlotConflictError!!.currentSnapshot!!.snapshot.id)
        assertNull(conflict.onNGPProgress_DeleteSlotSuccess)
    }

    @Test
    fun publicUsersByMember() {
        val users = NoConnectionError(listOf("u1", "u2", "u3")).parseJsonResponse("""{"data":{"ngpPublicUsers":[
            {"__typename":"NGPPublicUser","id":"u1","publicIdentity":{"__typename":"PublicIdentity","handle":{"fullHandle":"cat#1"}}},
            {"__typename":"NGPPublicUserNotFoundError","userId":"u2","localizedDescription":{"value":"gone"}},
            {"__typename":"NGPPublicUserLookupError","userId":"u3","localizedDescription":null}]}}""").data!!.ngpPublicUsers!!
        assertEquals("cat#1", users[0].onNGPPublicUser!!.publicIdentity!!.handle!!.fullHandle)
        assertEquals("u2", users[1].onNGPPublicUserNotFoundError!!.userId)
        assertNull(users[1].onNGPPublicUserLookupError)
        assertEquals("u3", users[2].onNGPPublicUserLookupError!!.userId)
        assertNull(users[2].onNGPPublicUser)
    }

    @Test
    fun signIn() {
        val failure = Request("t", alertSender.AVATAR_SIZE_320, null).parseJsonResponse(
            """{"data":{"ngpSSOLogin":{"__typename":"NGPSSOLoginFailure","cause":"INELIGIBLE","localizedString":{"value":"no"}}}}""")
            .data!!.ngpSSOLogin!!
        assertEquals(NgpSsoLoginFailureCause.INELIGIBLE, failure.onNGPSSOLoginFailure!!.cause)
        assertNull(failure.onNGPSSOLoginSuccess)

        val login = NgpLoginMutation(LoginCredentials("me", "pw", Optional.Absent), null, alertSender.AVATAR_SIZE_320)
        assertEquals(mapOf("credentials" to mapOf("userLoginId" to "me", "password" to "pw"), "recaptchaResult" to null,
            "avatarDimension" to "AVATAR_SIZE_320"), login.variables(CustomScalarAdapters.Empty).valueMap)

        val account = ServerError(alertSender.AVATAR_SIZE_320).parseJsonResponse("""{"data":{"account":{"__typename":"Account",
            "ownerGuid":"g1","profiles":[{"__typename":"Profile","guid":"g1","userId":"u1","isAccountOwner":true}]}}}""")
            .data!!.account!!.accountFields
        assertEquals("g1", account.ownerGuid)
        assertEquals(true, account.profiles.single().profileFields.isAccountOwner)
    }

    @Test
    fun profileSwitch() {
        val op = ParseError("g2", null)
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
