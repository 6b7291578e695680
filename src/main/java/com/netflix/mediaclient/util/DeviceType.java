package com.netflix.mediaclient.util;

/**
 * The kind of device the SDK runs on.
 */
public enum DeviceType {
    PHONE,
    TABLET,
    SMART_DISPLAY,
    CHROME_OS,
    ANDROID_STB;

    public final String getValue() {
        return name();
    }

    /**
     * The type with this name, ignoring case, or null when there is none.
     */
    public static DeviceType fromName(String name) {
        for (DeviceType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
