package com.netflix.nfgsdk.internal

import android.app.Activity
import com.netflix.android.api.events.NetflixSdkEventHandler
import com.netflix.android.api.netflixsdk.NetflixSdkState
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgentRig.allocate
import com.netflix.mediaclient.service.user.UserAgentRig.installPlatform
import com.netflix.mediaclient.service.user.UserAgentRig.set
import com.netflix.mediaclient.ui.SignedInPlatform
import com.netflix.nfgsdk.internal.d.GameSessionAgent
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * checkUserAuth on a platform whose start hands over a signed-in user agent: the SDK builds the
 * state from it, the online check asks the game-session agent for gaming access, and once access is
 * granted a registered handler hears onUserStateChange with the profile, carrying the renewed gamer
 * token. (The SDK and its platform are set up as their constructors do up to the hidden lookups.)
 */
@RunWith(RobolectricTestRunner::class)
class CheckUserAuthTest {
    @After
    fun noPlatform() = SignedInPlatform.uninstall()

    @Test
    fun aSignedInPlayerGrantedAccessReachesTheHandlerWithTheProfile() {
        val user = SignedInPlatform.install("p1", """{"guid":"p1","name":"Ann","profileGamingId":"gp","profileLoggingId":"log","gamerAccessToken":"tok"}""")
        val gameAppContext = user.JSONException() as GameAppContext
        // The game-session agent joins the platform's agents, as the platform factory adds it (by a hidden class name).
        val session = GameSessionAgent(gameAppContext, arrayOf("msl", "user"))
        val registry = com.netflix.mediaclient.service.AgentRegistryImpl(gameAppContext,
            (listOf("user", "network", "config", "msl").map { NetflixPlatformProvider.INSTANCE.netflixPlatform!!.valueOf().JSONException(it) } + session).toTypedArray())
        session.valueOf(registry)
        installPlatform(registry)
        // The platform's start has ended well: every callback gets the user agent.
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetflixPlatform::class.java)) { _, m, args ->
            when {
                m.name == "valueOf" -> registry
                args != null -> (args[0] as PlatformCallback).AuthFailureError(user)
                else -> null
            }
        } as NetflixPlatform
        val sdk = allocate(ParseError::class.java)
        set(sdk, "gameAppContext", gameAppContext)
        set(sdk, "platform", platform)
        set(sdk, "stateNotifier", SdkEventNotifier(platform))
        set(sdk, "sdkState", NetflixSdkState(null, null))
        set(sdk, "awaitingFirstUserAgent", true)
        val states = mutableListOf<NetflixSdkState>()
        sdk.NetworkError(object : NetflixSdkEventHandler {
            override fun onUserStateChange(state: NetflixSdkState) { states += state }
            override fun onNetflixUiVisible() {}
            override fun onNetflixUiHidden() {}
        })

        sdk.checkUserAuth(Robolectric.buildActivity(Activity::class.java).setup().get())
        val access = SignedInPlatform.next()
        assertEquals("CheckGamingAccessRequest", access.name)
        SignedInPlatform.answer(access, """{"data":{"ngpCheckAccess":{"renewedAccessToken":{"token":"t2"},"limits":{}}}}""")
        SignedInPlatform.until { states.isNotEmpty() }
        val profile = states.single().currentProfile
        assertEquals(listOf("gp", "log", "t2"), listOf(profile.gamerProfileId, profile.loggingId, profile.netflixAccessToken))
    }
}
