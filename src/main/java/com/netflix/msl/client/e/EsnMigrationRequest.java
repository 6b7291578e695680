/*
 * Sends the ESN-migration message and parses its answer through the inherited parseResponse. The
 * message carries no payload, and its MSL context comes from the supplied exchange config rather
 * than the client's own.
 */
package com.netflix.msl.client.e;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.List;

/** Sends the message of the ESN migration: no payload, the entity and factories of the given exchange. */
public final class EsnMigrationRequest extends ResponseParser {
    public EsnMigrationRequest(com.netflix.msl.client.JSONException context) {
        super(context);
    }

    public final void JSONException(com.netflix.msl.client.EsnMigrationConfig exchangeConfig, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData) throws MslErrorException, IOException, MslException {
        // Posts to the MSL endpoint URL with no annotation list.
        UrlConnectionSender sender = new UrlConnectionSender(context.clientContext(), context.headersListener(), context.clientContext().NoConnectionError().JSONException(), (List<Object>) null);
        // The builder gets no body, only user data, the context, the user id and the debug
        // context, with entity auth data switched on.
        com.netflix.msl.client.ServerError request = com.netflix.msl.client.ServerError.ServerError().valueOf(userAuthData).JSONException(context).valueOf(userId).valueOf(context.debugContext()).NetworkError(true).values();
        com.netflix.msl.client.JSONException.Exchange exchange = new com.netflix.msl.client.JSONException.Exchange();
        exchange.sender = sender;
        // A fresh context is built from the config for this exchange only, with the client's
        // entity and client context.
        exchange.answer = context.mslControl().valueOf(exchangeConfig.createContext(context.entity(), context.clientContext()), request, sender);
        try {
            parseResponse(exchange);
        } finally {
            // Cleanup runs whether parsing succeeds or throws.
            com.netflix.msl.client.i.JSONException.NetworkError(exchange);
        }
    }
}
