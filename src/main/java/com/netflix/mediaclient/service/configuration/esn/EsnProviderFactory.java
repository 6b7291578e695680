package com.netflix.mediaclient.service.configuration.esn;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.util.DeviceUtils;

import java.util.UUID;

/**
 * Makes the ESN provider of this device and keeps the last one made.
 */
public final class EsnProviderFactory {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    private static final byte[] WIDEVINE_ID = {(byte) 0xED, (byte) 0xEF, (byte) 0x8B, (byte) 0xA9, 0x79, (byte) 0xD6, 0x4A, (byte) 0xCE,
            (byte) 0xA3, (byte) 0xC8, 0x27, (byte) 0xDC, (byte) 0xD5, 0x1D, 0x21, (byte) 0xED};
    private static volatile BaseEsnProvider current;

    private EsnProviderFactory() {
    }

    /**
     * The provider for this kind of device (Chrome OS, set-top box, smart display, tablet, else
     * phone), at Widevine L1 when the device has L1 and the configuration enables it, else at L3.
     */
    public static BaseEsnProvider create(Context context, boolean widevineL1Enabled) throws UnsupportedSchemeException {
        boolean l1 = widevineL1Enabled && isL1();
        BaseEsnProvider provider;
        if (DeviceUtils.hasArcFeature(context)) {
            provider = l1 ? new ChromeOsEsnProvider(WIDEVINE_ID) : new ChromeOsL3EsnProvider(WIDEVINE_ID);
        } else if (DeviceUtils.isTelevisionMode(context)) {
            provider = l1 ? new AndroidStbEsnProvider(WIDEVINE_ID) : new AndroidStbL3EsnProvider(WIDEVINE_ID);
        } else if (DeviceUtils.isSmartDisplay(context)) {
            provider = l1 ? new SmartDisplayEsnProvider(WIDEVINE_ID) : new SmartDisplayL3EsnProvider(WIDEVINE_ID);
        } else if (DeviceUtils.isTablet(context)) {
            provider = l1 ? new TabletEsnProvider(WIDEVINE_ID) : new TabletL3EsnProvider(WIDEVINE_ID);
        } else {
            provider = l1 ? new PhoneEsnProvider(WIDEVINE_ID) : new PhoneL3EsnProvider(WIDEVINE_ID);
        }
        current = provider;
        return provider;
    }

    private static boolean isL1() throws UnsupportedSchemeException {
        MediaDrm drm = new MediaDrm(WIDEVINE);
        try {
            return "L1".equals(drm.getPropertyString("securityLevel"));
        } finally {
            drm.release();
        }
    }

    /** The device id of the current provider, or null before there is one. */
    public static String currentDeviceId() {
        BaseEsnProvider provider = current;
        return provider == null ? null : provider.ServerError();
    }

    static BaseEsnProvider current() {
        return current;
    }
}
