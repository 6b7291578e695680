/*
 * Callback that receives response headers, each name mapped to its list of values.
 */
package com.netflix.msl.client.e;

import java.util.List;
import java.util.Map;

public interface HeadersListener {
    void onHeaders(Map<String, List<String>> map);
}
