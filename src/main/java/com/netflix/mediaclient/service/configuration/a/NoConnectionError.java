/*
 * Maps text to one of three constants: fromName requires an exact constant name, while
 * parseSecurityLevel checks only for a substring marker.
 */
package com.netflix.mediaclient.service.configuration.a;

import com.netflix.mediaclient.util.StringUtils;

public enum NoConnectionError {
  LEGACY, WIDEVINE_L1, WIDEVINE_L3;

  public static NoConnectionError fromName(String name)
  {
    if (StringUtils.isBlank(name)) {
      return null;
    }
    // Only surrounding whitespace is forgiven; comparison is case-sensitive, so " legacy " returns
    // null.
    String trimmed = name.trim();
    if (LEGACY.name().equals(trimmed)) {
      return LEGACY;
    }
    if (WIDEVINE_L1.name().equals(trimmed)) {
      return WIDEVINE_L1;
    }
    if (WIDEVINE_L3.name().equals(trimmed)) {
      return WIDEVINE_L3;
    }
    return null;
  }
  
  // Names containing "-L3-" map to L3; everything else is treated as L1.
  public static NoConnectionError parseSecurityLevel(String value)
  {
    // Value must be non-null, since contains is called on it directly.
    if (value.contains("-L3-")) {
      return WIDEVINE_L3;
    }
    return WIDEVINE_L1;
  }
}
