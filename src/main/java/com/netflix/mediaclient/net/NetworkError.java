package com.netflix.mediaclient.net;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.getLogTag;
import com.netflix.android.volley.logIx;
import com.netflix.android.volley.logV;
import com.netflix.android.volley.logVx;

import java.util.concurrent.BlockingQueue;

/**
 * Supplies the dispatcher type used by the request queue.
 */
public final class NetworkError extends com.netflix.mediaclient.e.VolleyErrors {
    @Override
    public getLogTag newLogRequest(BlockingQueue<Request> queue, logVx delivery, com.netflix.android.volley.valueOf cache, logIx networkStack, String tag) {
        // Each call builds a new dispatcher on the shared queue.
        return new logV(queue, delivery, cache, networkStack, tag);
    }
}
