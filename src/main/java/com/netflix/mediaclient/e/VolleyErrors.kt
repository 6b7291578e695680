/*
 * Gathers static helpers for networking, DRM and UI. A Volley error becomes a NetflixStatus by
 * testing the error's own type first, then its direct cause, and finally falling back to a default
 * the caller supplies. A DRM wrapper is picked from the running API level, and MSL
 * entity-authentication data is assembled from fields of a request object. The companion holds one
 * shared field, a lazily built user-settings object, and its @Synchronized methods all lock the
 * same companion monitor.
 */
package com.netflix.mediaclient.e

import android.content.Context
import android.media.UnsupportedSchemeException
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.NetworkDispatcher
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.StringUtils as logE
import com.netflix.msl.MslCryptoException
import com.netflix.msl.MslEntityAuthException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.BlockingQueue

open class VolleyErrors {

    /**
     * Builds each network dispatcher of the request queue; a subclass may supply its own kind.
     */
    open fun newNetworkDispatcher(queue: BlockingQueue<Request<*>>?, network: Network?, cache: Cache?,
                      delivery: ResponseDelivery?, name: String?): NetworkDispatcher {
        // setName runs only for a non-null name, so a null name leaves the thread's default name
        // in place.
        return NetworkDispatcher(queue, network, cache, delivery).apply { if (name != null) setName(name) }
    }

    companion object {

    /**
     * Built on the first getUserConfig call and never cleared here; it is read and written only
     * inside that synchronized method.
     */
    private var cachedUserConfig: com.netflix.mediaclient.service.user.b.UserSettings? = null


    @JvmStatic
    @Synchronized
    @Throws(UnsupportedSchemeException::class)
    fun createError(uuid: UUID?): com.netflix.mediaclient.e.a.JSONException {
        return createErrorForSdk(uuid)
    }

    // Picks the implementation matching the running API level.
    @JvmStatic
    @Throws(UnsupportedSchemeException::class)
    fun createErrorForSdk(uuid: UUID?): MediaDrmWrapper {
        // Tests run in ascending order, so each branch covers a range: below 22, exactly 22, 23 to
        // 27, then 28 and up. A value of 26 yields ExtendedDrm.
        return if (com.netflix.mediaclient.util.DeviceInfo.getSdkInt() < 22) {
            MediaDrmWrapper(uuid)
        } else if (com.netflix.mediaclient.util.DeviceInfo.getSdkInt() < 23) {
            CoreDrm(uuid)
        } else if (com.netflix.mediaclient.util.DeviceInfo.getSdkInt() < 28) {
            ExtendedDrm(uuid)
        } else SecureDrm(uuid)
    }

    @JvmStatic
    fun readStreamToString(stream: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(stream))
        val builder = StringBuilder()
        // A read failure ends the loop quietly and returns whatever lines were already collected;
        // the finally block closes the stream either way and ignores errors on close as well.
        try {
            while (true) {
                val line = reader.readLine() ?: break
                // A newline follows every line, including the last, so a stream holding "a\nb"
                // comes back as "a\nb\n" and an empty stream gives an empty string.
                builder.append(line).append("\n")
            }
        } catch (e: IOException) {
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment): Boolean {
        val inputMethodManager =
                fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus: View? = fragment.activity?.currentFocus
        // With no focused view, a freshly created View that is not attached to a window supplies
        // the token; the Boolean comes straight from hideSoftInputFromWindow, and flags 0 asks for
        // no special hide mode.
        return inputMethodManager.hideSoftInputFromWindow(
                (if (currentFocus != null) currentFocus else View(fragment.context)).getWindowToken(),
                0
        )
    }

    @JvmStatic
    @Synchronized
    fun getUserConfig(context: Context?): com.netflix.mediaclient.service.user.b.UserSettings {
        // The context matters only on the first call; later calls return the cached object
        // whatever context they pass.
        if (cachedUserConfig == null) {
            cachedUserConfig = com.netflix.mediaclient.service.user.b.UserSettings(context)
        }
        return cachedUserConfig!!
    }


    @JvmStatic
    fun putRoutingHeader(context: Context?, map: MutableMap<String?, String?>) {
        // The branch depends on logE.isBlank applied to the literal config path, and only a true
        // result selects the derived path below.
        val useVersionedPath: Boolean = logE.isBlank("/nq/androidui/samurai/v1/config")
        val header = if (useVersionedPath) {
            // Swaps the last segment, so "/nq/androidui/samurai/~7.101.0/api" becomes
            // "/nq/androidui/samurai/~7.101.0/config".
            val routingPath = "/nq/androidui/samurai/~7.101.0/api".replace("/api", "/config")
            "{\"path\":\"" + routingPath + "\", \"control_tag\":\"android_nqconfig\"}"
        } else {
            "{\"path\": \"/nq/androidui/samurai/v1/config\", \"control_tag\": \"android_nqconfig\"}"
        }
        // Any value already stored under this key in the map is overwritten.
        map.put("X-Netflix.Request.Routing", header)
    }

    @JvmStatic
    fun encodeUrl(target: String?): String? {
        try {
            return URLEncoder.encode(target, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // This single-argument overload encodes with the platform default charset instead of
            // UTF-8.
            return URLEncoder.encode(target)
        }
    }

    @JvmStatic
    fun toRequest(e: VolleyError, defValue: StatusCode?): com.netflix.mediaclient.android.app.NetflixStatus {
        val msg: String? = e.message
        // Branches are tested top to bottom and the first matching type wins. A null from any
        // branch, mapCause included, is replaced by defValue through the elvis operator. For
        // example, a plain VolleyError caused by UnknownHostException maps to
        // NET_UNKNOWN_HOST_EXCEPTION, while one caused by a generic IOException ends up as
        // defValue.
        val statusCode: StatusCode? = when {
            e is ParsingException -> {
                ParsingException.AuthFailureError(msg)
            }
            e is ParseException -> {
                StatusCode.RESPONSE_PARSE_ERROR
            }
            e is ServerError -> {
                StatusCode.SERVER_ERROR
            }
            e is NoConnectionError -> {
                StatusCode.NO_CONNECTIVITY
            }
            e is StatusCodeError -> {
                e.values()
            }
            else -> mapCause(e)
        } ?: defValue

        val rs = com.netflix.mediaclient.android.app.NetflixStatus(statusCode)
        val t: Throwable? = e.cause
        // Holds the cause's full stack trace text, or the error's own message when there is no
        // cause.
        val stacktrace: String? = if (t != null) {
            val sw = StringWriter()
            t.printStackTrace(PrintWriter(sw))
            sw.toString()
        } else {
            e.message
        }
        e.cause
        return rs
    }

    /**
     * Checks only the direct cause, not deeper links in the chain, and only these three types; no
     * cause or any other type gives null.
     */
    @JvmStatic
    fun mapCause(e: VolleyError): StatusCode? {
        val t: Throwable? = e.cause
        if (t != null) {
            if (t is UnknownHostException) {
                return StatusCode.NET_UNKNOWN_HOST_EXCEPTION
            }
            if (t is ConnectException) {
                return StatusCode.NET_CONNECTION_EXCEPTION
            }
            if (t is SocketTimeoutException) {
                return StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION
            }
        }
        return null
    }

    /**
     * Pulls several fields from the request object, converts one through MslBase64 and passes an
     * optional byte array from requestBytes along. The declared MSL exceptions are not caught here
     * and reach the caller.
     */
    @JvmStatic
    @Throws(MslEntityAuthException::class, MslCryptoException::class)
    fun buildMslHeader(e: com.netflix.msl.client.c.JSONException): com.netflix.msl.b.EntityAuthenticationData {

        val ctx = e.`Request$ResourceLocationType`()
        val entityAuth = com.netflix.msl.i.ApplicationIdentity(ctx.NetworkError(), ctx.values())
        val walk = com.netflix.msl.client.d.DeviceAttestation(ctx.AuthFailureError())

        val encode = com.netflix.msl.g.MslBase64.values(e.ServerError())
        val data = requestBytes(e)

        return com.netflix.msl.b.DrmAuthenticationData(e.valueOf(), encode, entityAuth, walk, data)
    }

    /**
     * Returns null both when the request has no data and when the MslBase64 conversion throws, so
     * a null is handed on instead of an exception.
     */
    private fun requestBytes(e: com.netflix.msl.client.c.JSONException): ByteArray? {
        val data = e.Request()
        if (data != null) {
            try {
                return com.netflix.msl.g.MslBase64.valueOf(data)
            } catch (err: Exception) {
            }
        }
        return null
    }

    // Logging stubs; they write nothing and return 0.
    @JvmStatic
    fun debug(tag: String?, message: String?): Int {
        return 0
    }

    @JvmStatic
    fun debug(tag: String?, format: String?, vararg args: Any?): Int {
        return 0
    }

    @JvmStatic
    fun info(tag: String?, format: String?, vararg args: Any?): Int {
        return 0
    }

    @JvmStatic
    fun error(tag: String?, message: String?): Int {
        return 0
    }

    @JvmStatic
    fun error(tag: String?, format: String?, vararg args: Any?): Int {
        return 0
    }

    /**
     * Unlike the other error overloads, this one takes the throwable before the format string.
     */
    @JvmStatic
    fun error(tag: String?, throwable: Throwable?, format: String?, vararg args: Any?): Int {
        return 0
    }

    @JvmStatic
    fun warn(tag: String?, message: String?): Int {
        return 0
    }

    @JvmStatic
    fun warn(tag: String?, message: String?, throwable: Throwable?): Int {
        return 0
    }

    @JvmStatic
    fun warn(tag: String?, format: String?, vararg args: Any?): Int {
        return 0
    }

    @JvmStatic
    fun verbose(tag: String?, message: String?): Int {
        return 0
    }
    }
}
