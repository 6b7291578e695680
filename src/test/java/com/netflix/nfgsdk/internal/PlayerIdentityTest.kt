/*
 * Tests the player identity from the components on CloudSaveHarness's platform. lookup turns the
 * callback call into a returned result through the harness's await. The harness's names() and
 * vars() read the requests that went out, and answers queues server replies that are used in
 * order. signIn hands over the user, using the profile set beforehand.
 */
package com.netflix.nfgsdk.internal

import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player identity the SDK hands the game (ServerError.getNetflixPlayerIdentity), on the
 * harness's signed-in platform: a lookup goes out through the real GraphQL client and MSL request, and each answer
 * is mapped per player.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerIdentityTest : CloudSaveHarness() {
    /**
     * Taken once, when the test instance is created, so both lookups and currentPlayer use the
     * same object.
     */
    private val identity = components.netflixPlayerIdentity

    private fun lookup(vararg ids: String) =
        await<GetPlayerIdentitiesResult> { cb -> identity.getPlayerIdentities(mutableListOf(*ids)) { cb(it) } }

    @Test
    fun eachPlayerIsAskedForOnceAndGetsItsOwnStatus() {
        // Before the platform hands over the user: no player and no request.
        assertEquals(RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED, lookup("a").status)
        // Before sign-in there is no current player, and the failed lookup sent no request.
        assertEquals(null, identity.currentPlayer)
        assertEquals(emptyList<String>(), names())

        // The profile has a null ucid and the handle "Me#2", so the player prints as "null/Me#2".
        profile = SdkWiringTest.fake(UserProfile::class.java, "getUcid", null, "getFullHandle", "Me#2")
        signIn()
        assertEquals("null/Me#2", identity.currentPlayer.let { "${it.playerId}/${it.handle}" })
        answers += """{"data":{"ngpPublicUsers":[
            {"__typename":"NGPPublicUser","id":"a","publicIdentity":{"__typename":"PublicIdentity","handle":{"fullHandle":"Ann#1"}}},
            {"__typename":"NGPPublicUser","id":"b","publicIdentity":null},
            {"__typename":"NGPPublicUserNotFoundError","userId":"c","localizedDescription":null},
            {"__typename":"NGPPublicUserLookupError","userId":"d","localizedDescription":null}]}}"""
        // The id "a" is asked for twice, yet the single request carries each id once, in
        // first-seen order: a, b, c, d.
        val result = lookup("a", "b", "a", "c", "d")
        assertEquals(listOf("NgpPublicUsers"), names())
        assertEquals("""{"userIds":["a","b","c","d"]}""", vars(0))
        assertEquals(RequestStatus.OK, result.status)
        // An NGPPublicUser with a handle maps to OK; with a null publicIdentity it maps to
        // UNAVAILABLE; NotFoundError maps to NOT_FOUND; LookupError maps to UNAVAILABLE.
        assertEquals(mapOf("a" to "OK:Ann#1", "b" to "UNAVAILABLE:null", "c" to "NOT_FOUND:null", "d" to "UNAVAILABLE:null"),
            result.identities.mapValues { "${it.value.status}:${it.value.playerIdentity?.handle}" })
    }

    @Test
    fun serverErrorsAndEmptyAnswers() {
        signIn()
        answers += """{"errors":[{"message":"too many","extensions":{"reason":"INPUT_EXCEEDED_SIZE_LIMIT"}}],"data":null}"""
        answers += """{"errors":[{"message":"boom"}],"data":null}"""
        answers += """{"data":{"ngpPublicUsers":null}}"""
        // Three lookups use the three queued answers in order. A size-limit reason gives
        // ERROR_LIMIT_EXCEEDED, any other error gives ERROR_NETWORK, and a null list gives
        // ERROR_UNKNOWN; each keeps its message as the description.
        val outcomes = List(3) { lookup("a").let { "${it.status}:${it.description}" } }
        assertEquals(listOf("${RequestStatus.ERROR_LIMIT_EXCEEDED}:too many", "${RequestStatus.ERROR_NETWORK}:boom",
            "${RequestStatus.ERROR_UNKNOWN}:Empty response from server"), outcomes)
    }
}
