/*
 * Template for the ESN migration. perform() checks stored state, builds an EsnMigrationConfig, and
 * hands it to the subclass's dispatch. Subclasses choose the entity auth scheme, its factory and
 * the entity auth data. The steps run in a fixed order: state checks, entity auth data, config,
 * dispatch, then msl.onEsnMigrated with the same completion object that went into the config. I/O
 * and MSL failures from dispatch surface as EsnMigrationFailedException.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.b.MasterTokenProtectedAuthenticationData;
import com.netflix.msl.b.SdkEntityAuthenticationScheme;
import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.b.PublicKeyAuthenticationFactory;
import com.netflix.msl.client.a.ErrorHandlers;
import com.netflix.msl.i.UserIdToken;
import com.netflix.msl.io.EncoderFormat;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

abstract class BaseMslAction
  implements MslAction
{
  public BaseMslAction(com.netflix.msl.client.JSONException msl)
  {
    this.msl = msl;
  }

  public final void perform()
    throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException
  {
    // A missing master token, user id or store each ends the action with msl.startAfresh(),
    // before any request is built.
    com.netflix.msl.i.MasterToken masterToken = msl.mslStore().NetworkError();
    if (masterToken == null) {
      msl.startAfresh();
      return;
    }
    String userId = msl.clientContext().valueOf();
    if (userId == null)
    {
      msl.startAfresh();
      return;
    }
    UserIdToken mslStore = msl.mslStore().AuthFailureError(userId);
    if (mslStore == null)
    {
      msl.startAfresh();
      return;
    }
    // Exceptions from buildEntityAuthData are thrown outside the try below, so they pass through
    // unchanged.
    com.netflix.msl.b.EntityAuthenticationData entityAuthData = buildEntityAuthData();

    // Wraps the subclass's entity auth data so that it is protected by the stored master token.
    MasterTokenProtectedAuthenticationData protectedEntityAuthData = new MasterTokenProtectedAuthenticationData(msl.mslContext(), masterToken, entityAuthData, null);

    // This same instance goes into the config and, after a dispatch returns normally, to
    // msl.onEsnMigrated.
    com.netflix.msl.client.f.EsnMigrationCompletion completionKit = new com.netflix.msl.client.f.EsnMigrationCompletion(msl.storePersistence(), msl.clientContext(), msl.migrationStore());

    String applicationId = msl.entity().valueOf();
    com.netflix.msl.b.PublicKeyStore handshakeCrypto = msl.publicKeyStore();

    Map requestLevelUserMgmtErrTypeToHandler = new HashMap();
    String fingerprint = msl.clientContext().valueOf(applicationId);
    new com.netflix.msl.client.NoConnectionError(fingerprint);
    // RSA entity auth is validated through the ErrorHandlers listener, which accepts only certain
    // device type and scheme pairs.
    requestLevelUserMgmtErrTypeToHandler.put(EntityAuthenticationScheme.RSA, new PublicKeyAuthenticationFactory(handshakeCrypto, new ErrorHandlers()));
    // This factory is bound to the same master token that protects protectedEntityAuthData above.
    requestLevelUserMgmtErrTypeToHandler.put(SdkEntityAuthenticationScheme.MT_PROTECTED, new com.netflix.msl.b.MasterTokenProtectedAuthenticationFactory(masterToken));
    // The subclass supplies this entry. If entityAuthScheme() equals one of the two keys above, this put
    // replaces that handler.
    requestLevelUserMgmtErrTypeToHandler.put(entityAuthScheme(), createEntityAuthFactory());

    Map handshakeErrType2Handler = new HashMap();
    // PLAIN is the only key exchange scheme registered, and it is backed by the client context.
    handshakeErrType2Handler.put(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN, new com.netflix.msl.ClientKeyExchangeFactory(msl.clientContext()));
    // Double-brace initialization creates an anonymous HashSet subclass holding only JSON; it
    // captures the enclosing instance.
    HashSet<EncoderFormat> requestLevelUserMgmtSideEffects = new HashSet<EncoderFormat>() {
      {
        add(EncoderFormat.JSON);
      }
    };
    com.netflix.msl.client.EsnMigrationConfig requestBuilder =
        com.netflix.msl.client.EsnMigrationConfig.builder().entityAuthData(protectedEntityAuthData)
            .completion(completionKit)
            .entityAuthFactories(requestLevelUserMgmtErrTypeToHandler)
            .keyExchangeFactories(handshakeErrType2Handler)
            .store(msl.migrationStore())
            .encoderFormats(requestLevelUserMgmtSideEffects)
            .build();
    // dispatch runs at most twice: once, then again only if the first attempt throws IOException.
    // Any Throwable from the retry, and an MSL error on the first attempt, become an
    // EsnMigrationFailedException with no cause attached.
    try {
      dispatch(mslStore, requestBuilder, userId);
    } catch (IOException ioe) {
      // Retry once after an I/O failure
      try {
        dispatch(mslStore, requestBuilder, userId);
      } catch (Throwable retryError) {
        throw new EsnMigrationFailedException();
      }
    } catch (MslException | MslErrorException e) {
      throw new EsnMigrationFailedException();
    }
    // Reached only when one of the dispatch attempts returned normally.
    msl.onEsnMigrated(completionKit);
  }

  /**
   * The map key under which the result of createEntityAuthFactory is registered in perform.
   */
  protected abstract EntityAuthenticationScheme entityAuthScheme();
  protected abstract com.netflix.msl.b.EntityAuthenticationFactory createEntityAuthFactory();
  /**
   * Called once per perform, after the state checks and before any request is sent.
   */
  protected abstract com.netflix.msl.b.EntityAuthenticationData buildEntityAuthData()
    throws MslEntityAuthException, MslCryptoException;
  /**
   * May run twice per perform, because an IOException triggers one retry with the same arguments.
   */
  protected abstract void dispatch(UserIdToken mslStore, com.netflix.msl.client.EsnMigrationConfig requestBuilder,
                                   String userId)
    throws MslErrorException, IOException, MslException;

  protected com.netflix.msl.client.JSONException msl;
}
