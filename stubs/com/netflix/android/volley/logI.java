package com.netflix.android.volley;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;

/**
 * Thin adapter: the relocated Volley copy's request queue, whose constructor also takes a tag and a
 * dispatcher factory. It hands on to the served com.android.volley.RequestQueue (1.2.1), which builds
 * its own NetworkDispatcher per pool thread (the same class the factory returns), so the tag and the
 * factory are accepted but not consulted.
 */
public class logI extends RequestQueue {
    public logI(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery, String tag, Object factory) {
        super(cache, network, threadPoolSize, delivery);
    }
}
