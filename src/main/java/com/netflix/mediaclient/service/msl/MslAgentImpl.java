package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The MSL agent: owns the MSL client and sends the SDK's requests through it. A request goes out
 * as an ApiHttpWrapper (path, method, headers, query, body) in the payload of an MSL message to the
 * MSL endpoint, under the user its credential registry names; the ApiHttpWrapper answer is handed
 * back to the request on the agent's handler.
 */
public final class MslAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements MslAgent, com.netflix.mediaclient.servicemgr.PlatformStatusListener, com.netflix.cl.EventSender {
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile com.netflix.msl.client.Request$ResourceLocationType mslClient;
    private com.netflix.msl.client.c.JSONException entity;
    private MslClientContext clientContext;

    public MslAgentImpl(PlatformClientContext clientContext, com.netflix.mediaclient.service.configuration.a.DrmCryptoStore configStore, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    public String valueOf() {
        return "msl";
    }

    /** Creates the MSL client for the device entity the configuration agent provides. */
    @Override
    protected void ParseError() {
        ConfigurationAgent configurationAgent = AuthFailureError_3.NetworkError(ConfigurationAgent.class);
        this.entity = configurationAgent.getMslEntity();
        this.clientContext = new MslClientContext(values_3, configurationAgent, AuthFailureError_3.NetworkError(UserAgent.class),
                AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.b.NetworkAgent.class), this, AuthFailureError_3.AuthFailureError());
        try {
            this.mslClient = com.netflix.msl.client.NoConnectionError.JSONException(entity, clientContext);
            AuthFailureError(Statuses.OK);
        } catch (MslException e) {
            AuthFailureError(new NetflixStatus(StatusCode.MSL_FAILED_TO_CREATE_CLIENT));
        }
    }

    /** An ESN migration is needed: a new client migrates the MSL state once the ESN has changed. */
    @Override
    public void onStatus(StatusCode statusCode) {
        if (statusCode == StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED && mslClient != null) {
            sender.execute(() -> {
                try {
                    this.mslClient = com.netflix.msl.client.NoConnectionError.JSONException(entity, clientContext);
                } catch (MslException e) {
                    clientContext.AuthFailureError("MSL client not renewed: " + e);
                }
            });
        }
    }

    /** Sends the request; false when the MSL client is not ready or the request is not an MSL request. */
    @Override
    public boolean JSONException(com.netflix.mediaclient.a.NetworkRequest request) {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        if (client == null || !(request instanceof com.netflix.mediaclient.service.msl.d.NetworkError || request instanceof com.netflix.mediaclient.service.msl.d.MslPathRequest)) {
            return false;
        }
        sender.execute(() -> send(client, request));
        return true;
    }

    @Override
    public void values(com.netflix.mediaclient.a.NetworkRequest request) {
        JSONException(request);
    }

    /** Sends a batch of CL events (the logging agent's) to the logging endpoint; a failed send throws. */
    @Override
    public void sendEvents(String payload) throws Exception {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        if (client == null) {
            throw new IllegalStateException("MSL client not ready");
        }
        client.values(payload.getBytes(StandardCharsets.UTF_8), new HashMap<>(), null, null, Collections.emptyList());
    }

    /** Moves the user id token of one user label (e.g. TEMP_PROFILE_ID) to another. */
    @Override
    public void JSONException(String from, String to) throws MslException {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        if (client == null) {
            throw new MslException(com.netflix.msl.MslError.USER_AUTH_DATA_MISSING, from);
        }
        client.values(from, to);
    }

    /** Copies the user id token of one user label to another. */
    @Override
    public boolean values(String from, String to) {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        return client != null && client.valueOf(from, to);
    }

    /** Whether a user id token is held for the user label. */
    @Override
    public boolean valueOf(String userId) {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        return client != null && userId != null && client.JSONException(userId) != null;
    }

    /** The last signed-in user's stored tokens, for recovering that user; null before the client is made. */
    public com.netflix.mediaclient.util.RenewUserAuthenticationData Request$ResourceLocationType() {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        return client == null ? null : client.ServerError();
    }

    /** Drops the MSL state. */
    @Override
    public void Request() {
        com.netflix.msl.client.Request$ResourceLocationType client = this.mslClient;
        if (client != null) {
            client.Request$ResourceLocationType();
        }
    }

    /**
     * The status of an MSL error: the user could not be authenticated, the entity could not be
     * authenticated, or any other failure of the exchange. The server's message goes along.
     */
    @Override
    public Status JSONException(MslErrorException e) {
        com.netflix.msl.MslConstants.ResponseCode code = e.getErrorHeader().valueOf();
        StatusCode statusCode;
        if (code == com.netflix.msl.MslConstants.ResponseCode.USER_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.USERDATA_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.SSOTOKEN_REJECTED) {
            statusCode = StatusCode.MSL_REFRESH_PROFILE_LIST;
        } else if (code == com.netflix.msl.MslConstants.ResponseCode.ENTITY_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.ENTITYDATA_REAUTH) {
            statusCode = StatusCode.MSL_FAILED_TO_CREATE_CLIENT;
        } else {
            statusCode = StatusCode.MSL_GENERIC_NETWORK_ERROR;
        }
        NetflixStatus status = new NetflixStatus(statusCode);
        status.setMessage(e.getErrorHeader().Request());
        return status;
    }

    private void send(com.netflix.msl.client.Request$ResourceLocationType client, com.netflix.mediaclient.a.NetworkRequest request) {
        com.netflix.mediaclient.service.msl.d.MslUserRequest<?> credentialed = (com.netflix.mediaclient.service.msl.d.MslUserRequest<?>) request;
        try {
            String wrapper;
            Object tag;
            Map<String, String> headers = new HashMap<>();
            if (request instanceof com.netflix.mediaclient.service.msl.d.NetworkError) {
                com.netflix.mediaclient.service.msl.d.NetworkError<?> api = (com.netflix.mediaclient.service.msl.d.NetworkError<?>) request;
                if (api.isCanceled()) {
                    return;
                }
                api.JSONException(headers);
                wrapper = client.values(clientContext.NoConnectionError().values(), "POST", headers, null, api.reinitForVppa());
                tag = api.send();
            } else {
                com.netflix.mediaclient.service.msl.d.MslPathRequest<?> config = (com.netflix.mediaclient.service.msl.d.MslPathRequest<?>) request;
                config.prepare(values_3, AuthFailureError_3.NetworkError(ConfigurationAgent.class));
                config.eventAdded();
                headers.putAll(config.getLogTag());
                wrapper = client.values(config.canSendEvent(), "GET", headers, query(config.logVx(), config.ExtLogger()), null);
                tag = config.getUrl();
            }
            MSLUserCredentialRegistry user = credentialed.getUserCredentialRegistry();
            com.netflix.mediaclient.util.l10n.MslResponse answer = client.AuthFailureError(clientContext.NoConnectionError().JSONException().toExternalForm(),
                    wrapper.getBytes(StandardCharsets.UTF_8), null, user == null ? null : user.valueOf(), user == null ? null : user.JSONException(),
                    Boolean.FALSE, tag, Collections.emptyList(), true, true);
            com.netflix.msl.client.ApiHttpWrapper response = client.NetworkError(answer.payload);
            NetworkError_3.post(() -> deliver(request, response));
        } catch (MslErrorException e) {
            fail(request, JSONException(e));
        } catch (Exception e) {
            NetflixStatus status = new NetflixStatus(StatusCode.MSL_GENERIC_NETWORK_ERROR);
            status.setMessage(String.valueOf(e));
            fail(request, status);
        }
    }

    private static void deliver(com.netflix.mediaclient.a.NetworkRequest request, com.netflix.msl.client.ApiHttpWrapper response) {
        if (request instanceof com.netflix.mediaclient.service.msl.d.NetworkError) {
            ((com.netflix.mediaclient.service.msl.d.NetworkError<?>) request).deliverResponse(response);
        } else {
            ((com.netflix.mediaclient.service.msl.d.MslPathRequest<?>) request).deliverResponse(response);
        }
    }

    private void fail(com.netflix.mediaclient.a.NetworkRequest request, Status status) {
        NetworkError_3.post(() -> {
            if (request instanceof com.netflix.mediaclient.service.msl.d.NetworkError) {
                ((com.netflix.mediaclient.service.msl.d.NetworkError<?>) request).values(status);
            } else {
                ((com.netflix.mediaclient.service.msl.d.MslPathRequest<?>) request).values(status);
            }
        });
    }

    /** The query: the parameters, then one path=P per requested path, P as given (already formatted, e.g. ["ngpConfig"]), URL-encoded. */
    private static String query(Map<String, String> params, java.util.List<String> paths) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        if (paths != null) {
            for (String path : paths) {
                query.append(query.length() == 0 ? "" : "&").append("path=").append(URLEncoder.encode(path, "UTF-8"));
            }
        }
        return query.toString();
    }
}
