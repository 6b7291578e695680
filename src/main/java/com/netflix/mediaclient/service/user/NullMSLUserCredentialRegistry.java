/*
 * Implements MSLUserCredentialRegistry with both methods returning null, giving callers no user
 * authentication data and no string.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

public class NullMSLUserCredentialRegistry implements MSLUserCredentialRegistry{

  @Override
  public com.netflix.msl.f.UserAuthenticationData JSONException() {
    return null;
  }

  @Override
  public String valueOf() {
    return null;
  }
}
