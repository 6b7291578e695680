package com.netflix.mediaclient.service.webclient.volley;

import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/**
 * A response that was read but holds no usable result, such as an empty answer.
 */
public class ParsingException extends VolleyError {
    public ParsingException(String message) {
        super(message);
    }

    /**
     * The status code of a ParsingException with this message: always RESPONSE_PARSE_ERROR.
     */
    public static StatusCode AuthFailureError(String message) {
        return StatusCode.RESPONSE_PARSE_ERROR;
    }
}
