package com.netflix.mediaclient.ui

import com.netflix.mediaclient.service.user.UserAgentRig.allocate
import com.netflix.mediaclient.service.user.UserAgentRig.set
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.configuration.ConfigurationAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.service.webclient.EndpointRegistry
import com.netflix.mediaclient.ui.impl.SdkUiImpl
import com.netflix.mediaclient.util.RenewUserAuthenticationData
import com.netflix.msl.client.values as ApiAnswer
import com.netflix.nfgsdk.internal.GameAppContext
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.netflix.mediaclient.service.msl.NetworkError as MslAgent
import com.netflix.mediaclient.service.msl.d.NetworkError as MslRequest

/**
 * The platform as start-up leaves it for a signed-in player: the user agent holding the profiles it stored
 * at sign-in, and the network agent. The configuration and MSL agents stand in: ready at once, the MSL one
 * holding the current profile's user and keeping each request instead of sending it. The platform's
 * constructor is skipped (it schedules the hidden class-name lookup); its registry is the program's.
 */
object SignedInPlatform {
    private val sent = LinkedBlockingQueue<MslRequest<*>>()

    fun install(currentGuid: String, vararg profiles: String): UserAgentImpl {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(EndpointRegistry.BASE_URL_KEY, "http://127.0.0.1:1") }
        RenewUserAuthenticationData.putString(app, "useragent_userprofiles_data", profiles.joinToString(",", "[", "]"))
        RenewUserAuthenticationData.putString(app, "useragent_current_profile_id", currentGuid)
        sent.clear()

        val context = allocate(GameAppContext::class.java)
        set(context, "context", app)
        set(context, "sdkUi", SdkUiImpl(context))
        val user = UserAgentImpl(context, arrayOf("msl"))
        val esn = agent(com.netflix.mediaclient.service.configuration.esn.values::class.java, "") { name, _ ->
            if (name == "NoConnectionError") "ESN-1" else null
        }
        val config = agent(ConfigurationAgent::class.java, "config") { name, _ ->
            when (name) {
                "Request\$ResourceLocationType" -> EndpointRegistry(app)
                "Request" -> esn
                else -> null
            }
        }
        val msl = agent(MslAgent::class.java, "msl") { name, args ->
            when {
                name == "valueOf" -> args[0] == currentGuid
                name == "JSONException" && args[0] is MslRequest<*> -> sent.add(args[0] as MslRequest<*>)
                else -> null
            }
        }
        val agents = arrayOf(user, com.netflix.mediaclient.service.b.JSONException(context, arrayOf(), null), config, msl)
        val registry = com.netflix.mediaclient.service.valueOf(context, agents)
        agents.forEach { (it as? com.netflix.mediaclient.service.values)?.valueOf(registry) }
        // What the user agent's init does with the stored state, and the status its start-up command reports.
        val store = user.`Request$ResourceLocationType`()
        store.javaClass.getDeclaredMethod("loadFromStorage").apply { isAccessible = true }.invoke(store)
        user.onResult(Statuses.OK)

        val platform = allocate(Class.forName("com.netflix.mediaclient.service.ServerError"))
        set(platform, "registry", registry)
        set(NetflixPlatformProvider.INSTANCE, "platform", platform)
        return user
    }

    /** No platform, as before start-up (the provider is one per process). */
    fun uninstall() = set(NetflixPlatformProvider.INSTANCE, "platform", null)

    /** The next request the MSL agent was handed; the main looper runs while it waits. */
    fun next(): MslRequest<*> {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            sent.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no request sent")
    }

    fun noneSent() = sent.isEmpty()

    /** Hands the request the server's answer the way the MSL agent does. */
    fun answer(request: MslRequest<*>, body: String) {
        request.deliverResponse(ApiAnswer("1.0", emptyMap(), 200, body.toByteArray()))
    }

    /** Runs the main looper until the condition holds (answers come back through other threads). */
    fun until(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition never held")
    }

    private fun <T> agent(type: Class<T>, name: String, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, given ->
            val args = given ?: arrayOf()
            when {
                method.name == "valueOf" && args.isEmpty() -> name
                method.name == "valueOf" && args[0] is AgentReadyListener<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    Handler(Looper.getMainLooper()).post { (args[0] as AgentReadyListener<Agent>).onReady(proxy as Agent) }
                    null
                }
                method.name == "hashCode" -> System.identityHashCode(proxy)
                method.name == "equals" -> proxy === args[0]
                else -> answer(method.name, args) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        })
}
