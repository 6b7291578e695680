package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * The SDK's image view; it can load an image from a URL.
 */
open class NetflixImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Something drawn with the view, such as a [DrawableLayer]: it follows the view's size, drawable
     * state and layout direction.
     */
    interface Layer {
        var layoutDirection: Int
        fun onMeasured(measuredWidth: Int, measuredHeight: Int)
        fun draw(canvas: Canvas)
        fun drawableHotspotChanged(x: Float, y: Float)
        fun jumpDrawablesToCurrentState()
        fun drawableStateChanged()
        fun verifyDrawable(who: Drawable): Boolean
    }

    /** Loads the image at [url] into this view; a null url clears it. */
    fun showImage(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    companion object {
        /** Drawable.setLayoutDirection exists from API 23 on. */
        val SUPPORT_DRAWABLE_LAYOUT_DIRECTION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
