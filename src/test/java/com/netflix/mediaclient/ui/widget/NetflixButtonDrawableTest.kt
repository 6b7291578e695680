/*
 * Builds NetflixButtonDrawable layer lists from NetflixButtonAttributes and inspects their layers.
 * A filled button's first layer is a GradientDrawable holding the fill colour and corner radius,
 * with an android.R.id.mask layer that bounds the ripple, while a borderless ripple yields no
 * layers and no mask.
 */
package com.netflix.mediaclient.ui.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetflixButtonDrawableTest {
    @Test
    fun aFilledButtonRipplesInsideItsShapeAndABorderlessOneHasNeitherFillNorMask() {
        val filled = NetflixButtonDrawable(NetflixButtonAttributes(Color.RED, Color.WHITE, cornerRadius = 8f, strokeWidth = 2, strokeColor = Color.BLUE))
        val fill = filled.getDrawable(0) as GradientDrawable
        assertEquals(Color.RED, fill.color!!.defaultColor)
        assertEquals(8f, fill.cornerRadius)
        assertNotNull(filled.findDrawableByLayerId(android.R.id.mask))

        val borderless = NetflixButtonDrawable(NetflixButtonAttributes(Color.RED, Color.WHITE, borderlessRipple = true))
        // Setting borderlessRipple drops the fill layer even though a fill colour is given.
        assertEquals(0, borderless.numberOfLayers)
        assertNull(borderless.findDrawableByLayerId(android.R.id.mask))
    }
}
