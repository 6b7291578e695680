package com.netflix.NGP.SpongeBobKrustyCookOff;

public final class BuildConfig {
  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = false;
  /** Application ID. **/
  public static final String APPLICATION_ID = "com.netflix.NGP.SpongeBobKrustyCookOff";
  /** Build type. */
  public static final String BUILD_TYPE = "release";
  /** Version code. */
  public static final int VERSION_CODE = 436;
  /** Version name. */
  public static final String VERSION_NAME = "2.6.0";
}
