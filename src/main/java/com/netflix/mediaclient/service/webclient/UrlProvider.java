/*
 * Declares three URL accessors, two of which take a string argument.
 */
package com.netflix.mediaclient.service.webclient;

import java.net.URL;

public interface UrlProvider {
    URL AuthFailureError();

    URL valueOf(String str);

    URL values(String str);
}
