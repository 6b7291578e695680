package com.netflix.mediaclient.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.netflix.mediaclient.util.ServerError

open class NetflixFragment : Fragment() {
    companion object {
        const val TAG = "NetflixFragment_TAG"
        const val BG_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Portrait.jpg"
        const val BG_LANDSCAPE_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Landscape.jpg"
        const val SAMPLE_BG_IMAGE_URL = "file:///android_asset/Sample_BlurredBoxShot_Portrait.jpg"
    }

    /**
     * The portrait asset is loaded whatever the orientation, and every subclass gets it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Background image load failures are ignored
            Glide.with(this)
                .load(BG_IMAGE_URL)
                .into(ServerError.AuthFailureError(view))
        } catch (ex: Exception) {
        }
    }
}
