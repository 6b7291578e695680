package com.netflix.msl.client.b;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;

public interface MslAction
{
  /**
   * Runs the action; failures surface as one of these checked exceptions.
   */
  void perform()
    throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException;

  /**
   * The ESN migration: moves the MSL state held for the old ESN to the client's ESN.
   */
  static MslAction create(com.netflix.msl.client.JSONException msl)
  {
    return new AuthAction(msl);
  }
}
