/*
 * Outlines a view as a rectangle inside its padding with a fixed corner radius; either flag moves
 * that edge outward by the radius, pushing those rounded corners past the padded edge.
 */
package com.netflix.android.a

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounded-rect outline inside the view's padding, optionally extended by the radius at the top or bottom.
 */
class RoundRectOutlineProvider internal constructor(
    private val topOffset: Boolean,
    private val radius: Int,
    private val bottomOffset: Boolean
) : ViewOutlineProvider() {

    private val rect = Rect()

    override fun getOutline(view: View, outline: Outline) {
        val bottom = view.measuredHeight - view.paddingBottom
        // With paddingTop 0 and radius 12, the top sits at -12 when flagged.
        rect.top = if (topOffset) view.paddingTop - radius else view.paddingTop
        rect.left = view.paddingLeft
        rect.right = view.measuredWidth - view.paddingRight
        rect.bottom = if (bottomOffset) bottom + radius else bottom
        outline.setRoundRect(rect, radius.toFloat())
    }
}
