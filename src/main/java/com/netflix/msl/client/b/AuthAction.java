/*
 * Concrete ESN migration action, returned by MslAction.create. It fills the steps of
 * BaseMslAction.perform with Widevine entity authentication: the DRM factory and the entity auth
 * data both derive from msl.entity(). dispatch sends an EsnMigrationRequest built from the
 * prepared config and the user id, with a context holding the MSL context, the stored master
 * token, the user id token and the entity identity.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.b.SdkEntityAuthenticationScheme;
import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.b.DrmAuthenticationFactory;
import com.netflix.msl.b.EntityAuthenticationFactory;
import com.netflix.msl.client.NoConnectionError;
import com.netflix.msl.client.e.EsnMigrationRequest;
import com.netflix.msl.i.UserIdToken;

import java.io.IOException;

/**
 * Uses SdkEntityAuthenticationScheme.WIDEVINE as its error key, with a DrmAuthenticationFactory built from
 * msl.entity().valueOf() as its handler.
 */
final class AuthAction extends BaseMslAction
{
  AuthAction(com.netflix.msl.client.JSONException msl)
  {
    super(msl);
  }

  protected final EntityAuthenticationScheme entityAuthScheme() {
    // perform uses this as a map key, so a Widevine entry is added beside the RSA and MT_PROTECTED
    // entries.
    return SdkEntityAuthenticationScheme.WIDEVINE;
  }

  protected final EntityAuthenticationFactory createEntityAuthFactory()
  {
    NoConnectionError connectionId = new NoConnectionError(msl.entity().valueOf());
    return new DrmAuthenticationFactory(connectionId);
  }

  protected final com.netflix.msl.b.EntityAuthenticationData buildEntityAuthData()
    throws MslEntityAuthException, MslCryptoException
  {
    return com.netflix.mediaclient.e.VolleyErrors.buildMslHeader(msl.entity());
  }

  protected final void dispatch(UserIdToken mslStore, com.netflix.msl.client.EsnMigrationConfig requestBuilder,
                          String userId)
    throws MslErrorException, IOException, MslException
  {
    // The master token is fetched from the store again here rather than passed in from perform.
    new EsnMigrationRequest(msl).JSONException(requestBuilder, userId, new com.netflix.msl.f.NetworkError(msl.mslContext(),
            msl.mslStore().NetworkError(), mslStore, msl.entity().valueOf(), null));
  }
}
