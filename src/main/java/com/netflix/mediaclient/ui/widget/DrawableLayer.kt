/*
 * Draws one Drawable as a layer of a NetflixImageView and keeps it tied to the host view's
 * callbacks, tint, drawable state and layout direction. A new drawable or a measure pass marks the
 * bounds dirty. The next draw then places the drawable by gravity inside the view's rect and draws
 * it. The Layer overrides pass hotspot, state and jump events on to the drawable.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

import com.netflix.android.volley.a.LogTag

class DrawableLayer(
        private val view: View,
        private val insidePadding: Boolean = true
) : NetflixImageView.Layer {

    companion object: LogTag("DrawableLayer")

    private val contentRect = Rect()
    private val gravityRect = Rect()

    /**
     * Set by a drawable change or onMeasured and cleared in draw, so bounds are recomputed once
     * per change rather than on every frame.
     */
    private var boundsDirty = true

    var tintList: ColorStateList? = null
        set(value) {
            if (field == value) return

            field = value
            drawable?.setTintList(value)
        }

    var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
        set(value) {
            if (field == value) return

            field = value
            drawable?.setTintMode(value)
        }

    var drawable: Drawable? = null
        set(value) {
            if (field == value) return

            // Detaching the old drawable and cancelling its scheduled callbacks stops it from
            // invalidating or animating this view.
            field?.callback = null
            field?.let { view.unscheduleDrawable(it) }
            field = value

            // Tint and mode are copied onto the new drawable, so a tint set before the drawable
            // still applies.
            value?.setTintList(tintList)
            value?.setTintMode(tintMode)
            value?.callback = view
            value?.let {
                if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                    it.setLayoutDirection(view.layoutDirection)
                }
            }
            // Pushes the view's current state at once, so a stateful drawable shows, for example,
            // a pressed state without waiting for the next state change.
            drawableStateChanged()

            boundsDirty = true
            view.requestLayout()
        }

    var gravity = Gravity.FILL
        set(value) {
            if (field == value) return

            // A missing axis gets a default: CENTER_VERTICAL becomes CENTER_VERTICAL or START, and
            // END becomes END or TOP.
            var finalValue = value
            if ((finalValue and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                finalValue = finalValue or Gravity.START
            }

            finalValue = if ((finalValue and Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                finalValue or Gravity.TOP
            } else {
                finalValue
            }

            field = finalValue

            if (drawable != null) {
                view.requestLayout()
            }
        }

    override var layoutDirection: Int
        get() {
            if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                return drawable?.layoutDirection ?: view.layoutDirection
            } else {
                return view.layoutDirection
            }
        }
        set(value) {
            if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                drawable?.setLayoutDirection(value)
            }
        }

    init {
        view.layoutDirection
    }

    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        boundsDirty = true
    }

    override fun draw(canvas: Canvas) {
        val drawable = this.drawable ?: return
        if (boundsDirty) {
            boundsDirty = false
            // When insidePadding is true, the rect spans the whole view. Otherwise it is inset by
            // the view's padding.
            if (insidePadding) {
                contentRect.set(0, 0, view.width, view.height)
            } else {
                contentRect.set(view.paddingLeft, view.paddingTop,
                        view.width - view.paddingRight,
                        view.height - view.paddingBottom)
            }
            // Fits a box of the drawable's intrinsic size into contentRect by gravity and layout
            // direction. With the default FILL, the box stretches to the whole rect.
            Gravity.apply(gravity,
                    drawable.intrinsicWidth, drawable.intrinsicHeight,
                    contentRect, gravityRect, view.layoutDirection)
            drawable.bounds = gravityRect
        }
        drawable.draw(canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        drawable?.setHotspot(x, y)
    }

    override fun jumpDrawablesToCurrentState() {
        drawable?.jumpToCurrentState()
    }

    override fun drawableStateChanged() {
        val drawable = this.drawable ?: return
        if (drawable.isStateful) {
            drawable.setState(view.drawableState)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // This is an identity match, so only the drawable the layer holds now is recognised.
        return who === drawable
    }
}
