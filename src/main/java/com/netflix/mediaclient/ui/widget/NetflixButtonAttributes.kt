package com.netflix.mediaclient.ui.widget

/**
 * How a [NetflixButtonDrawable] looks: fill colour, stroke, corner radius and ripple. A borderless
 * ripple has neither fill nor mask.
 */
class NetflixButtonAttributes(
    val buttonColor: Int,
    val rippleColor: Int,
    val cornerRadius: Float = 0f,
    val strokeWidth: Int = 0,
    val strokeColor: Int = 0,
    val borderlessRipple: Boolean = false
)
