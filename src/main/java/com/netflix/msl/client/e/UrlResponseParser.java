/*
 * Sends a payload through MSL over HTTP and parses the reply. parse builds the URL from the client
 * context and wraps it in a UrlConnectionSender with the caller's headers and annotations and the
 * context's headers listener. It builds the request from the authentication data, payload, user ID
 * token and debug context. The context's MSL control starts the request, and its result becomes
 * the exchange's answer, which the inherited parseResponse reads.
 */
package com.netflix.msl.client.e;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class UrlResponseParser extends ResponseParser {
    public UrlResponseParser(com.netflix.msl.client.JSONException context) {
        super(context);
    }

    public final com.netflix.mediaclient.util.l10n.MslResponse parse(byte[] payloadBytes, Map<String, String> headers, String userIdToken, com.netflix.msl.f.UserAuthenticationData userAuthData, List<Object> annotations) throws IOException, MslException, MslErrorException {
        URL url = new URL(this.context.clientContext().NoConnectionError().valueOf(this.context.clientContext().NoConnectionError().NetworkError()));
        UrlConnectionSender urlConnectionSender = new UrlConnectionSender(this.context.clientContext(), this.context.headersListener(), url, headers, annotations);
        com.netflix.msl.client.ServerError request = com.netflix.msl.client.ServerError.ServerError().valueOf(userAuthData).JSONException(this.context).AuthFailureError(payloadBytes).valueOf(userIdToken).AuthFailureError(Boolean.FALSE).valueOf(this.context.debugContext()).NetworkError(true).valueOf(true).values();
        com.netflix.msl.client.JSONException.Exchange exchange = new com.netflix.msl.client.JSONException.Exchange();
        // The sender must be set before parsing, because parseResponse reads the response headers
        // from it.
        exchange.sender = urlConnectionSender;
        exchange.answer = this.context.mslControl().valueOf(this.context.mslContext(), request, exchange.sender);
        try {
            return parseResponse(exchange);
        } finally {
            // Runs whether parsing returns or throws, so the helper gets the exchange on every
            // path.
            com.netflix.msl.client.i.JSONException.NetworkError(exchange);
        }
    }
}
