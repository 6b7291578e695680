/*
 * Declares six accessors: one returning a NoConnectionError, one returning bytes, and four
 * returning strings.
 */
package com.netflix.mediaclient.service.configuration.esn;

public interface values {
    com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError();

    String esnPrefix();

    byte[] Request();

    String ServerError();

    String ParseError();

    String NoConnectionError();
}
