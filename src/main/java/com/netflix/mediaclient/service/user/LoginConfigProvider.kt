/*
 * Loads the NGP login configuration through the MSL agent and caches it in memory and in prefs
 * under "ngp_login_config". Callbacks that arrive while no cached config exists are queued under
 * lock and drained when the request finishes. On failure, a cached copy is served if there is one;
 * otherwise the error is. When a cache exists, a new callback gets it at once, and the first such
 * call starts one refresh. ensureLoginRequest starts a request only while loginRequest is null,
 * and both completion paths reset it to null.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.VolleyErrors as NfLog
import com.netflix.mediaclient.service.msl.MslAgent
import com.netflix.mediaclient.service.user.UserAgent.NgpLoginConfigCallback
import com.netflix.mediaclient.service.user.c.LoginConfigRequest
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.RenewUserAuthenticationData as logD

class LoginConfigProvider(private val context: Context, private val mslAgent: MslAgent) {
    private val lock = Object()
    private var loginRequest: LoginConfigRequest? = null
    private var cachedResponse: NgpLoginConfigurationResponse? = null
    /**
     * Stays true until the first addCallback that is served from cache, so only that call triggers
     * a background refresh.
     */
    private var initialFetch = true
    /**
     * Used only as the log tag in the failure fallback; the prefs key is the separate literal
     * "ngp_login_config".
     */
    private val cacheKey = "nf_loginConfig"

    private val callbacks = ArrayList<NgpLoginConfigCallback>()

    companion object {
        // Writing response.values to prefs lets loadCachedResponse rebuild the response after the
        // in-memory copy is gone.
        private fun cacheResponse(request: LoginConfigProvider, response: NgpLoginConfigurationResponse) {
            request.cachedResponse = response
            logD.putString(request.context, "ngp_login_config", response.values)
        }

        private fun notifyError(request: LoginConfigProvider, status: Status) {
            // The list is drained under lock before iterating, so each queued callback fires once
            // and runs outside the lock.
            val list = request.drainCallbacks()
            for (callback in list) {
                callback.onLoginConfigFail(status)
            }
        }

        private fun notifySuccess(request: LoginConfigProvider, response: NgpLoginConfigurationResponse) {
            val list = request.drainCallbacks()
            for (callback in list) {
                callback.onLoginConfigSuccess(response)
            }
        }

        private fun cachedResponseOf(request: LoginConfigProvider) = request.loadCachedResponse()

        private fun cacheKeyOf(request: LoginConfigProvider) = request.cacheKey
    }

    /**
     * Checks memory first, then prefs. A prefs hit is parsed into a response and kept in memory.
     * Returns null only when neither holds a value.
     */
    private fun loadCachedResponse(): NgpLoginConfigurationResponse? {
        if (cachedResponse != null) {
            return cachedResponse
        }
        val cached = logD.getString(context, "ngp_login_config", null)
        if (cached != null) {
            cachedResponse = NgpLoginConfigurationResponse(cached)
            return cachedResponse
        }
        return null
    }

    fun start() {
        ensureLoginRequest()
    }

    fun addCallback(callback: NgpLoginConfigCallback) {
        val cached = loadCachedResponse();
        if (cached != null) {
            // Serve the cached config right away and refresh it once.
            callback.onLoginConfigSuccess(cached)
            if (initialFetch) {
                initialFetch = false
                ensureLoginRequest()
            }
        } else {
            // Only callbacks with no cache available are queued, so a callback served from cache
            // gets just that immediate value and not the refreshed one.
            synchronized(lock) {
                callbacks.add(callback)
            }

            ensureLoginRequest()
        }
    }

    private fun ensureLoginRequest() {
        synchronized(lock) {
            if (loginRequest == null) {
                val req = LoginConfigRequest(context, object : LoginConfigRequest.valueOf {
                    override fun values(response: NgpLoginConfigurationResponse) {
                        // Clearing loginRequest before notifying lets a callback, or a later
                        // addCallback, start a new fetch.
                        setLoginRequest(null)
                        cacheResponse(this@LoginConfigProvider, response)
                        notifySuccess(this@LoginConfigProvider, response)
                    }

                    override fun JSONException(res: Status) {
                        setLoginRequest(null)
                        // A failed fetch falls back to memory or prefs, so a previously cached
                        // config hides the error from waiting callbacks.
                        val cached = LoginConfigProvider.cachedResponseOf(this@LoginConfigProvider);
                        if (cached == null) {
                            LoginConfigProvider.notifyError(this@LoginConfigProvider, res)
                        } else {
                            NfLog.info(cacheKeyOf(this@LoginConfigProvider), "using cached response from prefs");
                            notifySuccess(this@LoginConfigProvider, cached)
                        }
                    }
                })
                // The request is stored while the lock is still held, so a concurrent
                // ensureLoginRequest sees it and does not build a second one.
                loginRequest = req
                mslAgent.JSONException(req)
            }
        }
    }

    private fun drainCallbacks(): List<NgpLoginConfigCallback> {
        val result = ArrayList<NgpLoginConfigCallback>()
        synchronized(lock) {
            result.addAll(callbacks)
            callbacks.clear()
        }
        return result
    }

    /**
     * Called with null by both completion handlers; this assignment is not made under lock.
     */
    fun setLoginRequest(e: LoginConfigRequest?) {
        loginRequest = e
    }
}
