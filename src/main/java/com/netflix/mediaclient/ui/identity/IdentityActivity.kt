package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity

/**
 * Hosts [IdentityFragment], where the profile's game handle is created or changed. It answers its starter
 * with RESULT_OK once a handle is saved.
 */
class IdentityActivity : SdkBaseActivity() {
    companion object {
        /** The request code the starters' onActivityResult look for. */
        const val REQUEST_CODE = 1001

        fun startIdentityCreationActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, IdentityActivity::class.java), REQUEST_CODE)
        }
    }

    override fun getNetflixActivityName() = NetflixActivityStateManager.NetflixActivityName.IdentityActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, IdentityFragment.newInstance(), IdentityFragment.TAG)
                .commitNow()
        }
    }

    override fun onNetworkChange() {
        (supportFragmentManager.findFragmentByTag(IdentityFragment.TAG) as? IdentityFragment)?.onNetworkChange()
    }
}
