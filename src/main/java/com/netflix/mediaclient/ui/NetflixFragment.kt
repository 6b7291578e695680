/*
 * After the view is created, Glide loads the bundled portrait asset into a target that sets the
 * image as the view's background. Errors thrown while starting the load are caught. A failed load
 * leaves the existing background unchanged.
 */
package com.netflix.mediaclient.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

open class NetflixFragment : Fragment() {
    companion object {
        const val TAG = "NetflixFragment_TAG"
        const val BG_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Portrait.jpg"
        const val BG_LANDSCAPE_IMAGE_URL = "file:///android_asset/BlurredBoxShot_Landscape.jpg"
        const val SAMPLE_BG_IMAGE_URL = "file:///android_asset/Sample_BlurredBoxShot_Portrait.jpg"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Background image load failures are ignored
            Glide.with(this)
                .load(BG_IMAGE_URL)
                .into(backgroundTarget(view))
        } catch (ex: Exception) {
        }
    }

    /** Puts the loaded image behind the view's content, as its background. */
    private fun backgroundTarget(view: View) = object : CustomViewTarget<View, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}

        // When Glide clears the image, the background falls back to the placeholder, which may be
        // null, so the view stops drawing a released bitmap.
        override fun onResourceCleared(placeholder: Drawable?) {
            view.background = placeholder
        }
    }
}
