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
public final class NetworkAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements NetworkAgent {
    private final com.netflix.mediaclient.net.HttpClient httpStack;
    private RequestQueue requestQueue;
    private GraphQlClient graphQlClient;

    public NetworkAgentImpl(PlatformClientContext clientContext, String[] dependencies, com.netflix.mediaclient.net.HttpClient httpStack) {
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
    public com.netflix.mediaclient.net.HttpClient getHttpStack() {
        return this.httpStack;
    }

    /**
     * A Volley request gets the endpoint registry and joins the queue; an MSL request goes to the
     * MSL agent, and fails with MSL_FAILED_TO_CREATE_CLIENT when that agent cannot take it.
     */
    @Override
    public void send(com.netflix.mediaclient.a.NetworkRequest request) {
        if (request instanceof com.netflix.mediaclient.service.webclient.volley.VolleyWebRequest) {
            com.netflix.mediaclient.service.webclient.volley.VolleyWebRequest<?> volleyRequest = (com.netflix.mediaclient.service.webclient.volley.VolleyWebRequest<?>) request;
            volleyRequest.AuthFailureError(AuthFailureError_3.NetworkError(ConfigurationAgent.class).Request$ResourceLocationType());
            this.requestQueue.add(volleyRequest);
            return;
        }
        com.netflix.mediaclient.service.msl.MslAgent mslAgent = AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class);
        if (mslAgent != null && mslAgent.JSONException(request)) {
            return;
        }
        if (request instanceof com.netflix.mediaclient.service.msl.d.NetworkError) {
            ((com.netflix.mediaclient.service.msl.d.NetworkError<?>) request).values(Statuses.MSL_FAILED_TO_CREATE_CLIENT);
        } else if (request instanceof com.netflix.mediaclient.service.msl.d.MslPathRequest) {
            ((com.netflix.mediaclient.service.msl.d.MslPathRequest<?>) request).values(Statuses.MSL_FAILED_TO_CREATE_CLIENT);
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
