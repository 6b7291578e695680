package com.netflix.msl.client;

import com.netflix.msl.client.e.HeadersListener;
import com.netflix.msl.client.e.UrlConnectionSender;
import com.netflix.msl.d.MslControl;

import java.util.concurrent.Future;

/**
 * The MSL client as its senders, error handlers and actions see it: the app's callbacks, the MSL
 * context, control and store, and the device entity. It also provides the key request data of its
 * messages.
 */
public interface JSONException extends ParseError<com.netflix.msl.e.KeyRequestData> {
    /** One exchange in flight: the sender it goes through and the answer to come. */
    final class AuthFailureError {
        public UrlConnectionSender valueOf;
        public Future<MslControl.MslChannel> JSONException;
    }

    com.netflix.msl.client.c.NoConnectionError getLogTag();

    com.netflix.msl.g.MslContext logV();

    MslControl logD();

    /** Gets the response headers of each exchange, or null. */
    HeadersListener logDx();

    com.netflix.msl.d.MessageDebugContext logI();

    com.netflix.msl.g.MslStore TimeoutError();

    /** The store the ESN migration works on. */
    com.netflix.msl.g.MslStore NoConnectionError();

    com.netflix.msl.client.c.MslStorePersistence AuthFailureError();

    com.netflix.msl.client.c.JSONException VolleyError();

    com.netflix.msl.b.PublicKeyStore logVx();

    /** Drops the MSL state (the server no longer knows this entity's session). */
    void Request();

    /** There is no MSL state to migrate: starts afresh. */
    void JSONException();

    /** The ESN migration succeeded. */
    void valueOf(com.netflix.msl.client.f.EsnMigrationCompletion completion);
}
