package com.netflix.mediaclient.ui

import com.netflix.mediaclient.service.user.UserAgentRig.allocate
import com.netflix.mediaclient.service.user.UserAgentRig.set
import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.configuration.ConfigurationAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.service.user.UserAgentRig
import com.netflix.mediaclient.service.webclient.EndpointRegistry
import com.netflix.mediaclient.ui.impl.SdkUiImpl
import com.netflix.mediaclient.util.RenewUserAuthenticationData
import com.netflix.nfgsdk.internal.GameAppContext
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The platform as start-up leaves it for a signed-in player: the user agent, started on the profiles it
 * stored at sign-in, the network agent and the MSL agent, whose MSL client holds the current profile's user
 * and keeps each request until the test answers it. The configuration agent stands in, ready at once. The
 * platform's constructor is skipped (it schedules the hidden class-name lookup); its registry is the program's.
 */
object SignedInPlatform {
    /** A request as the MSL client sent it: its name and body; [answer] gives the server's answer. */
    class Sent(val name: String, val body: String) {
        internal val answer = CompletableFuture<String?>()
    }

    private val sent = LinkedBlockingQueue<Sent>()

    fun install(currentGuid: String, vararg profiles: String): UserAgentImpl {
        val app = RuntimeEnvironment.getApplication()
        UserAgentRig.baseUrl("http://127.0.0.1:1")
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
        val msl = UserAgentRig.mslAgent(context, config, ConcurrentHashMap.newKeySet<String>().apply { add(currentGuid) }, { null }) { name, _, body ->
            Sent(name, body).also { sent.add(it) }.answer.get(10, TimeUnit.SECONDS)
        }
        val agents = arrayOf(user, com.netflix.mediaclient.service.b.NetworkAgentImpl(context, arrayOf(), null), config, msl)
        val registry = com.netflix.mediaclient.service.AgentRegistryImpl(context, agents)
        agents.forEach { (it as? com.netflix.mediaclient.service.BaseAgent)?.valueOf(registry) }
        UserAgentRig.init(user, registry)
        // The start-up refresh of the profiles gets no answer, so the stored ones stay; then the agent is ready.
        answer(next(), null)
        until { user.ServerError() }

        val platform = allocate(Class.forName("com.netflix.mediaclient.service.NetflixPlatformImpl"))
        set(platform, "registry", registry)
        set(NetflixPlatformProvider.INSTANCE, "platform", platform)
        return user
    }

    /** No platform, as before start-up (the provider is one per process). */
    fun uninstall() = set(NetflixPlatformProvider.INSTANCE, "platform", null)

    /** The next request the MSL client sent; the main looper runs while it waits. */
    fun next(): Sent {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            sent.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no request sent")
    }

    fun noneSent() = sent.isEmpty()

    /** The server's answer to the request (null: none, a network error); the MSL agent hands it to the request. */
    fun answer(request: Sent, body: String?) {
        request.answer.complete(body)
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
