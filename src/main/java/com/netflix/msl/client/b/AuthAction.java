package com.netflix.msl.client.b;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.b.Request;
import com.netflix.msl.b.ServerError;
import com.netflix.msl.b.TimeoutError;
import com.netflix.msl.b.values;
import com.netflix.msl.client.NoConnectionError;
import com.netflix.msl.client.e.EsnMigrationRequest;
import com.netflix.msl.i.UserIdToken;

import java.io.IOException;

/**
 * Uses Request.ParseError as its error key, with a TimeoutError built from
 * msl.VolleyError().valueOf() as its handler.
 */
final class AuthAction extends BaseMslAction
{
  AuthAction(com.netflix.msl.client.JSONException msl)
  {
    super(msl);
  }

  protected final ServerError errorType() {
    return Request.ParseError;
  }

  protected final values createTimeoutError()
  {
    NoConnectionError connectionId = new NoConnectionError(msl.VolleyError().valueOf());
    return new TimeoutError(connectionId);
  }

  protected final com.netflix.msl.b.NetworkError buildNetworkError()
    throws MslEntityAuthException, MslCryptoException
  {
    // May throw MslEntityAuthException or MslCryptoException, which perform() passes on unchanged.
    return com.netflix.mediaclient.e.VolleyErrors.buildMslHeader(msl.VolleyError());
  }

  protected final void dispatch(UserIdToken mslStore, com.netflix.msl.client.AuthFailureError requestBuilder,
                          String userId)
    throws MslErrorException, IOException, MslException
  {
    // Reads the master token again from msl rather than reusing the one perform() checked, and
    // passes the store perform() checked.
    new EsnMigrationRequest(msl).JSONException(requestBuilder, userId, new com.netflix.msl.f.NetworkError(msl.logV(),
            msl.TimeoutError().NetworkError(), mslStore, msl.VolleyError().valueOf(), null));
  }
}
