package com.netflix.nfgsdk.internal.e;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tracking info a notification event carries, built from the message JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingInfoTest {
    private static String info(String json) {
        return new MessageTrackingInfo(json).toJSONObject().toString();
    }

    @Test
    public void localGuidFillsAllThreeAndExplicitKeysWin() {
        assertEquals("{\"trackingUuid\":\"g\",\"messageUuid\":\"m\",\"messageGuid\":\"g\"}",
                info("{\"localTrackingGuid\":\"g\",\"messageUuid\":\"m\"}"));
    }

    @Test
    public void nestedTrackingInfoIsReadAndMalformedJsonGivesNothing() {
        assertEquals("{\"trackingUuid\":\"t\"}", info("{\"trackingInfo\":\"{\\\"trackingUuid\\\":\\\"t\\\"}\"}"));
        // trackingInfo that is not JSON leaves the keys to the top level.
        assertEquals("{\"messageGuid\":\"x\"}", info("{\"trackingInfo\":\"oops\",\"messageGuid\":\"x\"}"));
        assertEquals("{}", info("not json"));
        assertEquals("{}", info(null));
    }
}
