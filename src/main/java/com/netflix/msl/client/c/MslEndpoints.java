package com.netflix.msl.client.c;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** The MSL endpoints and the opener of HTTP exchanges (service.msl.ConfigurationMslEndpoints). */
public interface MslEndpoints {
    /** The MSL endpoint. */
    URL JSONException();

    URL AuthFailureError(String path);

    String valueOf(String path);

    boolean AuthFailureError();

    com.netflix.msl.client.e.HttpConnection values(String url, Map<String, String> headers, Object tag, List<Object> annotations) throws IOException;

    /** The path of the logging endpoint. */
    String NetworkError();

    /** The path of the API endpoint. */
    String values();
}
