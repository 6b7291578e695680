package com.netflix.msl.client.e;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/** One HTTP exchange: the request body goes out first, then the response is read. */
public interface HttpConnection {
    /** The response headers. */
    Map<String, List<String>> getHeaderFields();

    InputStream getInputStream();

    OutputStream getOutputStream() throws IOException;

    /** Disconnects. */
    void disconnect();
}
