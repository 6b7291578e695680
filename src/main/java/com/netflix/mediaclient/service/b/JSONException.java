package com.netflix.mediaclient.service.b;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.b.GraphQlClient;

import io.reactivex.Observable;

/**
 * The network agent ("network"): a Volley request queue for the plain requests, the MSL agent for
 * the MSL requests, and the GraphQL client whose data requests go the MSL way too. Every URL comes
 * from the configuration agent's endpoint registry, so the queue and the client are only used once
 * the configuration agent is ready.
 */
public final class JSONException extends com.netflix.mediaclient.service.values implements NetworkError {
    private final com.netflix.mediaclient.net.HttpClient httpStack;
    private RequestQueue requestQueue;
    private GraphQlClient graphQlClient;

    public JSONException(PlatformClientContext clientContext, String[] dependencies, com.netflix.mediaclient.net.HttpClient httpStack) {
        super(clientContext, dependencies);
        this.httpStack = httpStack;
    }

    @Override
    public String valueOf() {
        return "network";
    }

    @Override
    protected void ParseError() {
        this.requestQueue = this.httpStack.newRequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4, "nf_network");
        this.requestQueue.start();
        AuthFailureError(Statuses.OK);
    }

    @Override
    public com.netflix.mediaclient.net.HttpClient Request$ResourceLocationType() {
        return this.httpStack;
    }

    /**
     * A Volley request gets the endpoint registry and joins the queue; an MSL request goes to the
     * MSL agent, and fails with MSL_FAILED_TO_CREATE_CLIENT when that agent cannot take it.
     */
    @Override
    public void AuthFailureError(com.netflix.mediaclient.a.AuthFailureError request) {
        if (request instanceof com.netflix.mediaclient.service.webclient.volley.values) {
            com.netflix.mediaclient.service.webclient.volley.values<?> volleyRequest = (com.netflix.mediaclient.service.webclient.volley.values<?>) request;
            volleyRequest.AuthFailureError(AuthFailureError_3.NetworkError(ConfigurationAgent.class).Request$ResourceLocationType());
            this.requestQueue.add(volleyRequest);
            return;
        }
        com.netflix.mediaclient.service.msl.NetworkError mslAgent = AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.NetworkError.class);
        if (mslAgent != null && mslAgent.JSONException(request)) {
            return;
        }
        if (request instanceof com.netflix.mediaclient.service.msl.d.NetworkError) {
            ((com.netflix.mediaclient.service.msl.d.NetworkError<?>) request).values(Statuses.MSL_FAILED_TO_CREATE_CLIENT);
        } else if (request instanceof com.netflix.mediaclient.service.msl.d.valueOf) {
            ((com.netflix.mediaclient.service.msl.d.valueOf<?>) request).values(Statuses.MSL_FAILED_TO_CREATE_CLIENT);
        }
    }

    /** The GraphQL client, made on first use: Apollo over this agent's data requests. */
    @Override
    public synchronized GraphQlClient values() {
        if (this.graphQlClient == null) {
            String url = AuthFailureError_3.NetworkError(ConfigurationAgent.class).Request$ResourceLocationType().NetworkError("/graphql");
            this.graphQlClient = new com.netflix.nfgsdk.internal.graphql.a.GraphQLNetwork(
                    new com.netflix.mediaclient.c.b.c.ApolloClientHolder(new com.netflix.mediaclient.d.GraphQlEngineConfig(values_3, url, this)), Observable.never());
        }
        return this.graphQlClient;
    }
}
