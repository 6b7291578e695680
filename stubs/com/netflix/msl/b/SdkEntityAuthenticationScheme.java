// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

/** The further entity authentication schemes of the SDK. */
public final class SdkEntityAuthenticationScheme extends EntityAuthenticationScheme {
    /** A device authenticated through its DRM (used when the ESN is migrated). */
    public static final EntityAuthenticationScheme WIDEVINE = new SdkEntityAuthenticationScheme("WIDEVINE");
    public static final EntityAuthenticationScheme PSK = new SdkEntityAuthenticationScheme("PSK");
    public static final EntityAuthenticationScheme X509 = new SdkEntityAuthenticationScheme("X509");
    /** Entity data protected by a master token the peer issued before. */
    public static final EntityAuthenticationScheme MT_PROTECTED = new SdkEntityAuthenticationScheme("MT_PROTECTED");

    private SdkEntityAuthenticationScheme(String name) {
        super(name);
    }
}
