/*
 * Keeps one shared counter of NetflixActivity starts minus stops. When a stop takes it from
 * positive to zero for an activity that is not finishing, that activity's name is kept. A later
 * start of any non-NetflixActivity uses up the name and launches the matching screen, but only
 * while restoring is enabled. onCheckUserAuth decides once, from the calling activity's launch
 * mode, whether restoring stays enabled. Creating a NetflixActivity or an explicit finish clears
 * the kept name. Only the counter is atomic; the flags and the name are plain fields.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Remembers the last Netflix activity that was stopped without finishing and starts it again
 * when a non-Netflix activity comes to the foreground.
 */
object NetflixActivityStateManager {
    const val TAG = "netflixActivityState"

    enum class NetflixActivityName {
        SdkAuthActivity,
        SdkErrorActivity,

        MenuActivity,
        IdentityActivity,
        ProfilesGateActivity,
        Unknown
    }

    /**
     * Set only after a successful lookup, so a failed lookup is tried again on the next
     * onCheckUserAuth call.
     */
    private var userAuthChecked = false
    /**
     * Starts true, so restoring works before any launch-mode check has succeeded.
     */
    private var shouldRestore = true
    private val activityCount = AtomicInteger()
    private var lastActivityName = NetflixActivityName.Unknown

    fun onNetflixActivityCreate(netflixActivity: NetflixActivity) {
        "onNetflixActivityCreate ${netflixActivity.getNetflixActivityName()}"
        // Creating any NetflixActivity drops a pending restore.
        lastActivityName = NetflixActivityName.Unknown
    }

    fun onNetflixActivityStart(netflixActivity: NetflixActivity) {
        activityCount.getAndIncrement()
        netflixActivity.getNetflixActivityName()
        activityCount.get()
    }

    fun onNetflixActivityStop(netflixActivity: NetflixActivity) {
        // Read before the decrement: with a count of 1 this is true and the count drops to 0, so
        // the name is kept; with 2 the count drops to 1 and nothing is kept; with 0 (a stop
        // without a start) nothing is kept.
        val activeActivities = activityCount.get() > 0
        netflixActivity.getNetflixActivityName()
        netflixActivity.isFinishing
        activityCount.getAndDecrement()
        if (activeActivities && activityCount.get() <= 0 && !netflixActivity.isFinishing) {
            "onNetflixActivityStop remembering last activity ${netflixActivity.getNetflixActivityName()}"
            lastActivityName = netflixActivity.getNetflixActivityName()
        }
        netflixActivity.getNetflixActivityName()
        activityCount.get()
    }

    fun onNetflixActivityExplicitFinish(netflixActivityName: NetflixActivityName) {
        "onNetflixActivityExplicitFinish clearing $netflixActivityName"
        lastActivityName = NetflixActivityName.Unknown
    }

    fun onCheckUserAuth(activity: Activity) {
        if (userAuthChecked) return
        try {
            val ai = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
            // Only singleTask launch mode keeps restoring on; any other mode turns it off for
            // good, since the check never runs again.
            shouldRestore = ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
            userAuthChecked = true
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
    }

    fun onAnyActivityStart(activity: Activity) {
        if (shouldRestore) {
            if (activity !is NetflixActivity) {
                if (lastActivityName != NetflixActivityName.Unknown) {
                    "restoreNetflixActivityIfNeeded will restore $lastActivityName"
                    val nameToRestore = lastActivityName
                    // Cleared before launching, so each kept name is restored at most once.
                    lastActivityName = NetflixActivityName.Unknown
                    when (nameToRestore) {
                        NetflixActivityName.SdkAuthActivity -> SdkAuthActivity.startSdkAuthActivity(activity)
                        NetflixActivityName.SdkErrorActivity -> SdkErrorActivity.startSdkErrorActivity(activity, null)
                        NetflixActivityName.MenuActivity -> MenuActivity.startMenuSettingsActivity(activity)
                        // IdentityActivity is restored by opening the profiles gate, the same as
                        // ProfilesGateActivity.
                        NetflixActivityName.IdentityActivity -> {
                            ProfilesGateActivity.startProfilesGatesActivity(activity)
                        }
                        NetflixActivityName.ProfilesGateActivity -> {
                            ProfilesGateActivity.startProfilesGatesActivity(activity)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
