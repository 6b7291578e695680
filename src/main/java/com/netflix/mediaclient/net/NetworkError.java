/*
 * Subclass of VolleyErrors whose only override passes newNetworkDispatcher's five arguments
 * unchanged to the superclass, so dispatcher creation behaves exactly as in the parent.
 */
package com.netflix.mediaclient.net;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

public final class NetworkError extends com.netflix.mediaclient.e.VolleyErrors {
    @Override
    public NetworkDispatcher newNetworkDispatcher(BlockingQueue<Request<?>> queue, Network delivery, Cache cache, ResponseDelivery networkStack, String tag) {
        return super.newNetworkDispatcher(queue, delivery, cache, networkStack, tag);
    }
}
