/*
 * Turns a finished MSL exchange into a response that holds the body bytes and the headers.
 * parseResponse waits on the exchange's future for a channel, unwraps any failure from it, and
 * reads the channel's message input stream. If the message carries an error header, the call ends
 * with MslErrorException after a matching handler runs. Otherwise the whole body is read and the
 * headers are fetched from the exchange's sender.
 */
package com.netflix.msl.client.e;

import com.netflix.mediaclient.util.ApiRequestParams;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.d.MslControl;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

abstract class ResponseParser {
    protected final com.netflix.msl.client.JSONException context;

    ResponseParser(com.netflix.msl.client.JSONException context) {
        this.context = context;
    }

    protected final com.netflix.mediaclient.util.l10n.MslResponse parseResponse(com.netflix.msl.client.JSONException.Exchange messageData) throws IOException, MslException, MslErrorException {
        com.netflix.msl.d.MessageInputStream obtainMessage;
        try {
            // Blocks until the future completes; a null channel counts as a failure, not as an
            // empty response.
            MslControl.MslChannel channel = messageData.answer.get();
            if (channel == null) {
                throw new IllegalStateException("No MslChannel");
            }
            obtainMessage = channel.input;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof MslException) {
                throw ((MslException) cause);
            }
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e2) {
            throw new RuntimeException(e2);
        }
        com.netflix.msl.d.ErrorHeader error = obtainMessage.NetworkError();
        if (error != null) {
            error.Request();
            // If no handler matches this error, the call still ends in MslErrorException below.
            com.netflix.msl.client.a.ErrorHandler handler = com.netflix.msl.client.a.ErrorHandlers.create(error, this.context);
            if (handler != null) {
                handler.handle();
            } else {
                error.values();
            }
            throw new MslErrorException(error);
        }
        byte[] payload = ApiRequestParams.readFully(obtainMessage);
        UrlConnectionSender urlConnectionSender = messageData.sender;
        obtainMessage.Request$ResourceLocationType();
        Map<String, List<String>> headers = urlConnectionSender.getHeaders(obtainMessage.Request$ResourceLocationType());
        return new com.netflix.mediaclient.util.l10n.MslResponse(payload, headers);
    }
}
