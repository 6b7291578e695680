package com.netflix.android.volley;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * Thin adapter: the relocated Volley copy's network dispatcher, whose constructor also takes a tag.
 * It hands on to the served com.android.volley.NetworkDispatcher and uses the tag as the thread name.
 */
public class logV extends NetworkDispatcher {
    public logV(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery, String tag) {
        super(queue, network, cache, delivery);
        if (tag != null) {
            setName(tag);
        }
    }
}
