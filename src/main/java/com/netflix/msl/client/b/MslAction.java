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
}
