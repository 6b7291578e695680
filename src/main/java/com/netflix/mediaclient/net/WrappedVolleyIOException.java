package com.netflix.mediaclient.net;

import com.android.volley.VolleyError;

import java.io.IOException;

/**
 * Carries a Volley error (an HTTP status of 400 or more) through the stream API, which can only
 * throw IOException; the error is the cause.
 */
final class WrappedVolleyIOException extends IOException {
    WrappedVolleyIOException(VolleyError error) {
        super(error);
    }
}
