package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

/**
 * Handles measurement for a view with given fixed aspect ratio.
 */
object AspectRatioMeasure {
    /**
     * Updates the given measure spec for a view. The specs should be measured in the previous stage
     * of measuring. This method should be called *before* calling setMeasuredDimension on View.
     */
    fun updateMeasureSpec(spec: Spec, aspectRatio: Float?, layoutParams: ViewGroup.LayoutParams?,
        widthPadding: Int, heightPadding: Int) {
        // Without a positive ratio or layout params there is nothing to derive, so both specs stay
        // as measured.
        if (aspectRatio == null || aspectRatio <= 0.0f || layoutParams == null) {
            return
        }

        // Height is derived when it is 0 or wrap_content; width is derived only when height is
        // neither.
        if (layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val width = View.MeasureSpec.getSize(spec.width) - widthPadding
            // Example: width spec 300, widthPadding 20, ratio 1.4, heightPadding 10 gives 280 /
            // 1.4 + 10 = 210.
            val height = (width / aspectRatio + heightPadding).toInt()
            // resolveSize caps the derived size at an AT_MOST or EXACTLY parent limit; the result
            // is then forced EXACTLY.
            spec.height = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(height, spec.height),
                    View.MeasureSpec.EXACTLY)
        } else if (layoutParams.width == 0 || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val height = View.MeasureSpec.getSize(spec.height) - heightPadding
            val width = (height * aspectRatio + widthPadding).toInt()
            spec.width = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(width, spec.width),
                    View.MeasureSpec.EXACTLY)
        }
    }

    class Spec {
        var width: Int = 0
        var height: Int = 0
    }
}
