/*
 * Serves two roles. As a factory, create() compares an error header's values() with the three
 * handler codes in turn and returns the matching handler, or null for any other code, so callers
 * must check for null. As an entity auth listener, handle() checks a device type against the
 * scheme it authenticates with. BaseMslAction passes an instance of this class to the RSA
 * PublicKeyAuthenticationFactory.
 */
package com.netflix.msl.client.a;

import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.b.EntityAuthenticationScheme;

public final class ErrorHandlers
  implements com.netflix.msl.g.EntityAuthListener
{
  /**
   * APPBOOT is accepted with both RSA and ECC, Netflix only with RSA, and SHARKBOOT only with
   * ECC. Anything else throws.
   */
  @Override
  public final void handle(String schemaId, EntityAuthenticationScheme scheme)
    throws MslEntityAuthException
  {
    // Only these device type / scheme pairs are accepted
    boolean supported =
        (("APPBOOT".equals(schemaId) || "Netflix".equals(schemaId)) && scheme == EntityAuthenticationScheme.RSA)
        || (("SHARKBOOT".equals(schemaId) || "APPBOOT".equals(schemaId)) && scheme == EntityAuthenticationScheme.ECC);
    // For example, SHARKBOOT with RSA fails both clauses and throws, while APPBOOT passes with
    // either scheme.
    if (!supported) {
      throw new MslEntityAuthException(com.netflix.msl.MslError.ENTITYAUTH_SCHEME_NOT_SUPPORTED,
          new StringBuilder("Authentication Scheme for Device Type Not Supported ").append(schemaId).append(":")
              .append(scheme.valueOf()).toString());
    }
  }

  public static ErrorHandler create(com.netflix.msl.d.ErrorHeader error, com.netflix.msl.client.JSONException callback)
  {
    error.values();
    error.Request();
    error.valueOf();
    error.valueOf().AuthFailureError();
    if (error.values() == ErrorHandler106046.ERROR_CODE) {
      return new ErrorHandler106046(error, callback);
    }
    if (error.values() == ErrorHandler106030.ERROR_CODE) {
      return new ErrorHandler106030(error, callback);
    }
    if (error.values() == ErrorHandler204055.ERROR_CODE) {
      return new ErrorHandler204055(error, callback);
    }
    return null;
  }

  public ErrorHandlers()
  {
  }
}
