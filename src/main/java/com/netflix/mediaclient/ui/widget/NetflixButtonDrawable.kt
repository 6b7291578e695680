/*
 * Builds a button background from NetflixButtonAttributes by turning them into a ripple color,
 * rounded filled content and a rounded mask, all passed to the RippleDrawable constructor. When
 * borderlessRipple is set, content and mask are both null, so only the ripple is drawn, unbounded
 * by any shape.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.netflix.android.volley.a.LogTag

class NetflixButtonDrawable(attributes: NetflixButtonAttributes) : RippleDrawable(createRippleColor(attributes), createContent(attributes), createMask(attributes)) {

    /**
     * The factories live in the companion because they run as superclass constructor arguments,
     * before any instance exists.
     */
    companion object : LogTag("NetflixButtonDrawable") {

        // Rounded mask limiting the ripple to the button shape; none for a borderless ripple
        private fun createMask(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val shapeDrawable = ShapeDrawable()
            val cornerRadius = attributes.cornerRadius

            // RoundRectShape takes an x and y radius per corner, so eight equal values give even
            // circular corners; the null inset and inner radii make a solid shape.
            shapeDrawable.shape = RoundRectShape(floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), null, null)
            return shapeDrawable
        }

        private fun createContent(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val drawable = GradientDrawable()
            // A zero or negative width leaves the shape without a border.
            if (attributes.strokeWidth > 0) {
                drawable.setStroke(attributes.strokeWidth, attributes.strokeColor)
            }
            drawable.setColor(attributes.buttonColor)
            drawable.cornerRadius = attributes.cornerRadius
            return drawable
        }

        private fun createRippleColor(attributes: NetflixButtonAttributes): ColorStateList {
            // A single color is used for every state.
            return ColorStateList.valueOf(attributes.rippleColor)
        }

    }


}
