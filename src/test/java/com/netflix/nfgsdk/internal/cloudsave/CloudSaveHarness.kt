package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.mediaclient.service.user.UserAgentRig.allocate
import com.netflix.mediaclient.service.user.UserAgentRig.set
import android.net.ConnectivityManager
import android.os.Looper
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.mediaclient.c.b.c.ApolloClientHolder
import com.netflix.mediaclient.d.GraphQlEngineConfig
import com.netflix.mediaclient.service.b.DataRequestSender
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.PlatformCallback as PlatformListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.ServerError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource
import com.netflix.nfgsdk.internal.graphql.a.GraphQLNetwork
import com.netflix.nfgsdk.internal.graphql.a.a.ApolloMslRequest
import io.reactivex.Observable
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The game's CloudSave as the SDK hands it out (ServerError.getCloudSave; the other components come from
 * [components] too), on a platform that delivers a signed-in user whose GraphQL requests go out as MSL
 * requests to this double: it records each request body and answers it from [answers] through the
 * request's own parse member. Not a test itself.
 */
open class CloudSaveHarness {
    var guid: String? = "p1"
    /** The request bodies sent. */
    val sent = mutableListOf<JSONObject>()
    val answers = ArrayDeque<String>()
    var onSend: () -> Unit = {}
    val userListeners = mutableListOf<UserStatusListener>()
    /** The signed-in user's current profile. */
    var profile: UserProfile? = null
    private val platformListeners = mutableListOf<PlatformListener>()
    /** The SDK's components as the game holds them. */
    val components: ServerError = components()
    val cloudSave: CloudSave = components.cloudSave
    val db get() = (cloudSave as CloudSaveImpl).database

    /** The GraphQL client the network agent builds, on an engine whose MSL requests this double answers. */
    private val client = GraphQLNetwork(ApolloClientHolder(GraphQlEngineConfig(RuntimeEnvironment.getApplication(),
        "https://graphql.test/graphql", DataRequestSender { request ->
            val msl = request as ApolloMslRequest
            sent += JSONObject(msl.reinitForVppa())
            onSend()
            msl.JSONException(answers.removeFirst())
        })), Observable.never())

    private fun components(): ServerError {
        val sdk = allocate(ParseError::class.java)
        set(sdk, "gameAppContext", allocate(GameAppContext::class.java).also { set(it, "context", RuntimeEnvironment.getApplication()) })
        set(sdk, "platform", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetflixPlatform::class.java)) { _, _, args ->
            args?.let { platformListeners += it[0] as PlatformListener }
            null
        })
        return allocate(ServerError::class.java).also { set(it, "sdk", sdk) }
    }

    fun signIn() {
        val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, m, args ->
            when (m.name) {
                "getCurrentProfileGuid" -> guid
                "getCurrentProfile" -> profile
                "values" -> client
                "addListener" -> userListeners.add(args[0] as UserStatusListener).let { null }
                else -> null
            }
        } as UserAgent
        platformListeners.toList().forEach { it.AuthFailureError(user) }
    }

    private val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    private val network = connectivity.activeNetworkInfo
    fun offline() = shadowOf(connectivity).setActiveNetworkInfo(null)
    fun online() = shadowOf(connectivity).setActiveNetworkInfo(network)

    fun vars(i: Int) = sent[i].getJSONObject("variables").toString()

    fun names() = sent.map { it.getString("operationName") }

    fun rows(slotId: String) = runBlocking {
        SyncSource.entries.mapNotNull { db.getSlot(guid ?: "p1", slotId, it.ordinal) }
    }

    fun store(vararg slots: Slot) = runBlocking { slots.forEach { db.insertSlot(it) } }

    /** Calls [call] with a callback and waits, idling the main looper, for its single result. */
    fun <R> await(call: ((R) -> Unit) -> Unit): R {
        var result: R? = null
        call { result = it }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result?.let { return it }
            Thread.sleep(10)
        }
        fail("no result")
        throw AssertionError()
    }

    fun snapshot(id: String, data: String) =
        """{"__typename":"NGPProgress_Snapshot","id":"$id","directDownload":{"base64Data":"$data"}}"""

}
