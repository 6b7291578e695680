/*
 * Wraps the platform's user and configuration agents behind callback-style calls for the menu.
 * Each method registers an AgentReadyListener with NetflixPlatformProvider.INSTANCE for the agent
 * it needs, then calls that agent once it is ready. Results come back only through the caller's
 * onResponse lambda, never as return values, apart from the two version getters. If the agent
 * cannot be obtained, the failure is logged through VolleyErrors.error and onResponse gets
 * Statuses.NGP_PLATFORM_NOT_CREATED with empty or null data. The only state is a cached profile:
 * getProfilesList sets it and clear resets it.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.configuration.ConfigurationAgent
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class MenuSettingsRepository : MenuRepository {

    /**
     * Written on every successful getProfilesList. It is read only as the fallback current profile
     * when the manager returns no profile list, and clear() sets it back to null.
     */
    private var selectedProfile: UserProfile? = null

    companion object {
        const val TAG = "MenuSettingsRepository"
    }

    /**
     * A null allProfiles still reports Statuses.OK, with an empty list rather than an error. The
     * NGP_PLATFORM_NOT_CREATED status appears only when the agent itself cannot be obtained.
     */
    override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val list = agent.allProfiles?.toList()
                    // Cached before onResponse runs, so the fallback branch below reports the same
                    // profile that the list branch reads from agent.currentProfile.
                    selectedProfile = agent.currentProfile
                    list?.let {
                        onResponse(Statuses.OK, it, agent.currentProfile)
                    } ?: onResponse(Statuses.OK, emptyList(), selectedProfile)
                }

                override fun onFailed() {
                    VolleyErrors.error(
                        TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(Statuses.NGP_PLATFORM_NOT_CREATED, emptyList(), null)
                }
            })
    }

    /**
     * The Status that GameUserManager reports when the refresh completes is passed to the caller
     * unchanged. This method does not reread or cache any profiles afterward.
     */
    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val cb: GameUserManager.SimpleCallback = object : GameUserManager.SimpleCallback() {
                        override fun onRefreshProfilesComplete(status: Status) {
                            // The base SimpleCallback handling runs first, before the caller's
                            // lambda sees the status.
                            super.onRefreshProfilesComplete(status)
                            onResponse(status)
                        }
                    }
                    agent.refreshProfiles(cb)
                }

                override fun onFailed() {
                    VolleyErrors.error(
                        TAG, "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(Statuses.NGP_PLATFORM_NOT_CREATED)
                }
            })
    }

    /**
     * profileGuid and pin go to the manager exactly as given, including a null guid. The profile
     * in the response is read from agent.currentProfile after the change completes; the userId and
     * name values delivered to the callback are not forwarded.
     */
    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    agent.selectProfile(profileGuid, pin,
                        object : GameUserManager.SimpleCallback() {
                            override fun onProfileChangeComplete(status: Status, userId: String?, name: String?) {
                                super.onProfileChangeComplete(status, userId, name)
                                onResponse(status, agent.currentProfile)
                            }
                        })
                }

                override fun onFailed() {
                    VolleyErrors.error(
                        TAG, "selectProfile NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(Statuses.NGP_PLATFORM_NOT_CREATED, null)
                }
            })
    }

    /**
     * Both the status and the optional message from the manager's logout result are forwarded. On
     * the failure path the message is null.
     */
    override fun logout(onResponse: (Status, String?) -> Unit) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val cb: GameUserManager.SimpleCallback = object : GameUserManager.SimpleCallback() {
                        override fun onLogoutComplete(status: Status, message: String?) {
                            super.onLogoutComplete(status, message)
                            onResponse(status, message)
                        }
                    }
                    agent.logout(cb)
                }

                override fun onFailed() {
                    VolleyErrors.error(
                        TAG, "logout NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(Statuses.NGP_PLATFORM_NOT_CREATED, null)
                }
            })
    }

    /**
     * Unlike the profile methods, this reports no Status. When the configuration agent cannot be
     * obtained, the caller receives an empty string.
     */
    override fun getEsn(onResponse: (String) -> Unit) {
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(ConfigurationAgent::class.java,
            object : AgentReadyListener<ConfigurationAgent> {
                override fun onReady(agent: ConfigurationAgent) {
                    val esn = agent.Request().NoConnectionError()
                    onResponse(esn)
                }

                override fun onFailed() {
                    VolleyErrors.error(TAG, "getEsn NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse("")
                }
            })
    }

    /**
     * Returns a fixed literal synchronously, with no agent lookup.
     */
    override fun getNgpUserVersion(): String {
        return "ngp-8.7.3.b83f33ce"
    }

    /**
     * Synchronous: the version name is read from the supplied context through
     * AuthorizationCredentials.getVersionName.
     */
    override fun getGameAppVersion(context: Context): String {
        return com.netflix.mediaclient.util.AuthorizationCredentials.getVersionName(context)
    }

    /**
     * Only the cached profile is reset here. Listeners that were already registered with the
     * platform provider are left as they are.
     */
    override fun clear() {
        selectedProfile = null
    }
}
