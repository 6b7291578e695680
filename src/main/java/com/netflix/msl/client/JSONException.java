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
public interface JSONException extends KeyRequestDataProvider<com.netflix.msl.e.KeyRequestData> {
    /** One exchange in flight: the sender it goes through and the answer to come. */
    final class Exchange {
        public UrlConnectionSender sender;
        public Future<MslControl.MslChannel> answer;
    }

    com.netflix.msl.client.c.NoConnectionError clientContext();

    com.netflix.msl.g.MslContext mslContext();

    MslControl mslControl();

    /** Gets the response headers of each exchange, or null. */
    HeadersListener headersListener();

    com.netflix.msl.d.MessageDebugContext debugContext();

    com.netflix.msl.g.MslStore mslStore();

    /** The store the ESN migration works on. */
    com.netflix.msl.g.MslStore migrationStore();

    com.netflix.msl.client.c.MslStorePersistence storePersistence();

    com.netflix.msl.client.c.JSONException entity();

    com.netflix.msl.b.PublicKeyStore publicKeyStore();

    /** Drops the MSL state (the server no longer knows this entity's session). */
    void dropMslState();

    /** There is no MSL state to migrate: starts afresh. */
    void startAfresh();

    /** The ESN migration succeeded. */
    void onEsnMigrated(com.netflix.msl.client.f.EsnMigrationCompletion completion);
}
