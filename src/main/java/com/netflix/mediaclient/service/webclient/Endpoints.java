/*
 * Extends UrlProvider with string-keyed maps and string lookups. Each constant of the valueOf enum
 * carries a lowercase key, graph or hierarchical, and one NetworkError overload takes such a
 * constant.
 */
package com.netflix.mediaclient.service.webclient;

import java.util.Map;

public interface Endpoints extends UrlProvider {

    enum valueOf {
        GRAPH("graph"),
        HIERARCHICAL("hierarchical");
        
        public final String valueOf;

        valueOf(String str) {
            this.valueOf = str;
        }
    }

    Map<String, String> NetworkError();

    Map<String, String> NetworkError(valueOf format);

    String JSONException(String str);

    void AuthFailureError(String str);

    String NetworkError(String str);
}
