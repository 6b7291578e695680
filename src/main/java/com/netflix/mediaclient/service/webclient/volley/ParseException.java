package com.netflix.mediaclient.service.webclient.volley;

import com.android.volley.VolleyError;

/**
 * A response body that could not be parsed; VolleyErrors maps it to RESPONSE_PARSE_ERROR.
 */
public class ParseException extends VolleyError {
    public ParseException(Throwable cause) {
        super(cause);
    }
}
