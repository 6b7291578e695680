/*
 * Gives a view a pill outline: its area inside the padding, with corners rounded by half that
 * area's height.
 */
package com.netflix.android.a

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline covering the view's padded bounds with corners rounded by half its height.
 */
class PaddingOutlineProvider internal constructor() : ViewOutlineProvider() {

    private val rect = Rect()

    override fun getOutline(view: View, outline: Outline) {
        rect.apply {
            top = view.paddingTop
            left = view.paddingLeft
            // Uses measured size, so the outline follows the last measure pass.
            right = view.measuredWidth - view.paddingRight
            bottom = view.measuredHeight - view.paddingBottom
        }

        // Equals half the height: a padded height of 40 gives radius 20.
        val radius = (rect.height() + rect.height()) / 4f
        outline.setRoundRect(rect, radius)
    }
}
