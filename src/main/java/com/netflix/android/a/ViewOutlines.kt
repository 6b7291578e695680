package com.netflix.android.a

import android.view.View
import android.view.ViewOutlineProvider

/**
 * One provider per argument set, shared by every view that asks for the same arguments.
 */
private val outlineProviders = mutableMapOf<String, ViewOutlineProvider>()

/**
 * Clips the view to a rounded rect inside its padding.
 * @param radius to be used for the roundRect; no outline provider is set when it is not positive.
 */
fun View.applyRoundRectOutline(radius: Int) {
    val provider = if (radius > 0) {
        val key = cacheKey(radius = radius, offset = false)
        outlineProviders.getOrPut(key) {
            RoundRectOutlineProvider(
                topOffset = false,
                radius = radius,
                bottomOffset = false
            )
        }
    } else {
        null
    }

    // A non-positive radius clears the provider but leaves clipToOutline as it was.
    if (provider != null) {
        clipToOutline = true
    }

    outlineProvider = provider
}

/**
 * Clips the view to its padded bounds with corners rounded by half its height.
 */
fun View.applyPaddingOutline() {
    // This key, "null|null|true", never collides with round-rect keys such as "8|false|null".
    val provider = outlineProviders.getOrPut(cacheKey(pill = true)) { PaddingOutlineProvider() }
    clipToOutline = true
    outlineProvider = provider
}

// Key of a cached provider, built from the arguments it was created with.
private fun cacheKey(radius: Int? = null, offset: Boolean? = null, pill: Boolean? = null) = "$radius|$offset|$pill"
