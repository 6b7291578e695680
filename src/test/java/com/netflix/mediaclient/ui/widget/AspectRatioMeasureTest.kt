/*
 * Checks how AspectRatioMeasure.updateMeasureSpec rewrites a Spec's width or height measure spec
 * in place from an aspect ratio, the layout params and two extra sizes, the first taken off the
 * known side and the second added to the derived one. Each case builds a fresh Spec and compares
 * the rewritten side with the expected EXACTLY spec, and the second test shows which missing
 * inputs leave both specs untouched.
 */
package com.netflix.mediaclient.ui.widget

import android.view.View.MeasureSpec
import android.view.ViewGroup.LayoutParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AspectRatioMeasureTest {
    /**
     * Builds a Spec that updateMeasureSpec rewrites in place, so each case needs its own instance.
     */
    private fun spec(width: Int, height: Int) = AspectRatioMeasure.Spec().also {
        it.width = width
        it.height = height
    }

    @Test
    fun derivesTheOpenSideFromTheOtherWithinTheParentLimit() {
        // height from width: (300 - 20) / 1.4 + 10 = 210, exact
        val tall = spec(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        AspectRatioMeasure.updateMeasureSpec(tall, 1.4f, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), 20, 10)
        assertEquals(MeasureSpec.makeMeasureSpec(210, MeasureSpec.EXACTLY), tall.height)

        // the parent's AT_MOST 100 caps the derived 210
        val capped = spec(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST))
        // A height param of 0 rather than WRAP_CONTENT still lets the height be derived before the
        // parent's bound is applied.
        AspectRatioMeasure.updateMeasureSpec(capped, 1.4f, LayoutParams(LayoutParams.MATCH_PARENT, 0), 20, 10)
        assertEquals(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), capped.height)

        // width from height when only the width is open: 200 * 2 = 400
        val wide = spec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        // Here the width is WRAP_CONTENT with an UNSPECIFIED spec and the height is exact, so the
        // ratio multiplies the height instead of dividing the width.
        AspectRatioMeasure.updateMeasureSpec(wide, 2f, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), 0, 0)
        assertEquals(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), wide.width)
    }

    @Test
    fun leavesTheSpecsWithoutARatioOrParams() {
        // One AT_MOST 300 spec serves both sides and is compared after all three calls, so none of
        // them may change either side.
        val open = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST)
        val s = spec(open, open)
        // A null ratio, a zero ratio and null layout params each return without touching the Spec.
        AspectRatioMeasure.updateMeasureSpec(s, null, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, 0)
        AspectRatioMeasure.updateMeasureSpec(s, 0f, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, 0)
        AspectRatioMeasure.updateMeasureSpec(s, 1.5f, null, 0, 0)
        assertEquals(open, s.width)
        assertEquals(open, s.height)
    }
}
