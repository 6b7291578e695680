package com.netflix.nfgsdk.internal

import android.os.Looper
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.c.e.b.d.RequestPriority
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError as PlatformListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.b.GraphQlClient
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError as PublicUsersQuery
import com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl
import com.netflix.nfgsdk.internal.playeridentity.network.PlayerIdentityRequest
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J14 and J15: the current player and the lookup of other players, each answer mapped per player.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerIdentityTest {
    private fun lookup(answer: String): GetPlayerIdentitiesResult = runBlocking {
        val client = object : GraphQlClient {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q> =
                (query as PublicUsersQuery).parseJsonResponse(answer) as ApolloResponse<Q>
            override suspend fun <M : Mutation.Data> mutate(mutation: Mutation<M>, type: RequestPriority): ApolloResponse<M> =
                error("not sent")
        }
        PlayerIdentityRequest(fake(UserAgent::class.java, "values" to client), listOf("a", "b", "a")).fetch()
    }

    @Test
    fun eachPlayerGetsItsOwnStatus() {
        val result = lookup("""{"data":{"ngpPublicUsers":[
            {"__typename":"NGPPublicUser","id":"a","publicIdentity":{"__typename":"PublicIdentity","handle":{"__typename":"UPIHandle","fullHandle":"Ann#1"}}},
            {"__typename":"NGPPublicUser","id":"b","publicIdentity":null},
            {"__typename":"NGPPublicUserNotFoundError","userId":"c","localizedDescription":null},
            {"__typename":"NGPPublicUserLookupError","userId":"d","localizedDescription":null}]}}""")
        assertEquals(RequestStatus.OK, result.status)
        val statuses = result.identities.mapValues { "${it.value.status}:${it.value.playerIdentity?.handle}" }
        assertEquals(mapOf("a" to "OK:Ann#1", "b" to "UNAVAILABLE:null", "c" to "NOT_FOUND:null", "d" to "UNAVAILABLE:null"), statuses)
    }

    @Test
    fun serverErrorsAndEmptyAnswers() {
        val tooMany = lookup("""{"errors":[{"message":"too many","extensions":{"reason":"INPUT_EXCEEDED_SIZE_LIMIT"}}],"data":null}""")
        assertEquals("${RequestStatus.ERROR_LIMIT_EXCEEDED}:too many", "${tooMany.status}:${tooMany.description}")
        val other = lookup("""{"errors":[{"message":"boom"}],"data":null}""")
        assertEquals("${RequestStatus.ERROR_NETWORK}:boom", "${other.status}:${other.description}")
        val empty = lookup("""{"data":{"ngpPublicUsers":null}}""")
        assertEquals("${RequestStatus.ERROR_UNKNOWN}:Empty response from server", "${empty.status}:${empty.description}")
    }

    @Test
    fun currentPlayerAndLookupsWaitForThePlatform() {
        val listeners = mutableListOf<PlatformListener>()
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetflixPlatform::class.java)) { _, _, args ->
            args?.let { listeners.add(it[0] as PlatformListener) }
            null
        } as NetflixPlatform
        val sdk = com.netflix.mediaclient.service.user.UserAgentRig.allocate(ParseError::class.java)
        ParseError::class.java.getDeclaredField("platform").apply { isAccessible = true }.set(sdk, platform)
        val identity = NetflixPlayerIdentityImpl(sdk)

        var early: GetPlayerIdentitiesResult? = null
        identity.getPlayerIdentities(mutableListOf("a")) { early = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED, early?.status)
        assertEquals(null, identity.currentPlayer)

        val profile = fake(UserProfile::class.java, "getUcid" to null, "getFullHandle" to "Me#2")
        listeners.forEach { it.AuthFailureError(fake(UserAgent::class.java, "getCurrentProfile" to profile)) }
        assertEquals("null/Me#2", identity.currentPlayer.let { "${it?.playerId}/${it?.handle}" })
    }

    private fun <T> fake(type: Class<T>, vararg answers: Pair<String, Any?>): T =
        SdkWiringTest.fake(type, *answers.flatMap { listOf(it.first, it.second) }.toTypedArray())
}
