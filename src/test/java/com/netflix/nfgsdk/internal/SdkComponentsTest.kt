package com.netflix.nfgsdk.internal

import com.netflix.nfgsdk.internal.cloudsave.CloudSaveHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The game's components (ServerError) build messaging, cloud save and player identity on the first
 * request, through the SDK, and hand the same one out again; a null context is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SdkComponentsTest : CloudSaveHarness() {
    @Test
    fun eachComponentIsBuiltOnceThenHandedOutAgain() {
        val messaging = components.netflixMessaging
        val identity = components.netflixPlayerIdentity
        assertSame(messaging, components.netflixMessaging)
        assertSame(cloudSave, components.cloudSave)
        assertSame(identity, components.netflixPlayerIdentity)
        assertEquals("applicationContext can't be null", assertThrows(RuntimeException::class.java) { ServerError(null) }.message)
    }
}
