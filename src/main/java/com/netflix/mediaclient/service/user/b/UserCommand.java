/*
 * Base class for user commands that look up their agents in an AgentRegistry. The constructor
 * captures the current profile id and whether it is non-blank. setListener passes the active
 * profile and that flag to the configuration agent, stores the listener and runs the subclass's
 * execute. fetchProfiles sends an account data request through the MSL agent. Its callback updates
 * the profile list on success, runs the profile gate check, and then reports OK.
 */
package com.netflix.mediaclient.service.user.b;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.ActiveProfile;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.c.AccountDataRequest;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.util.StringUtils;

abstract class UserCommand implements Command {
    protected ResultListener listener;
    private com.netflix.mediaclient.service.AgentRegistry agentRegistry;
    private String profileGuid;
    /**
     * Set once at construction, so this flag reflects the profile id as it was then, not any later
     * change.
     */
    private boolean hasProfileGuid;

    UserCommand(com.netflix.mediaclient.service.AgentRegistry agentRegistry) {
        this.agentRegistry = agentRegistry;
        profileGuid = ((UserAgentImpl) this.agentRegistry.NetworkError(UserAgent.class)).Request$ResourceLocationType().getCurrentProfileId();
        hasProfileGuid = StringUtils.isNotBlank(profileGuid);
    }

    /**
     * The listener is stored before execute runs because execute can report at once.
     * NotifyCommand, for example, calls listener.onResult directly inside execute.
     */
    @Override
    public final void setListener(ResultListener listener) {
        agentRegistry.NetworkError(ConfigurationAgent.class).JSONException(((UserAgentImpl) agentRegistry.NetworkError(UserAgent.class)).Request$ResourceLocationType().getActiveProfile(), hasProfileGuid, null);
        this.listener = listener;
        execute();
    }

    protected final UserAgentImpl getUserAgent() {
        return (UserAgentImpl) agentRegistry.NetworkError(UserAgent.class);
    }

    protected final ConfigurationAgent getConfigurationAgent() {
        return agentRegistry.NetworkError(ConfigurationAgent.class);
    }

    protected final com.netflix.mediaclient.service.msl.MslAgentImpl getMslAgent() {
        return (com.netflix.mediaclient.service.msl.MslAgentImpl) agentRegistry.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class);
    }

    /**
     * The listener receives Statuses.OK whether or not the request succeeded, so a caller cannot
     * learn of a failed refresh from the reported status.
     */
    public final void fetchProfiles() {
        AccountDataRequest.valueOf callback = new AccountDataRequest.valueOf() {
            @Override
            public void NetworkError(com.netflix.nfgsdk.internal.graphql.data.d.Request result, Status res) {
                // updateProfiles is called only on success. On failure the response's profile list
                // is not used.
                if (res.isSuccess()) {
                    getUserAgent().Request$ResourceLocationType().updateProfiles(result.NetworkError(), true);
                    com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent_init", "Profile list refreshed...");
                } else {
                    com.netflix.mediaclient.e.VolleyErrors.error("nf_userAgent_init", "Profile list refreshed failed...");
                }
                com.netflix.mediaclient.e.VolleyErrors.error("nf_userAgent_init", "Profile list refreshed failed, verify if pin is locked...");
                // The profile gate check runs after both a successful and a failed refresh.
                getUserAgent().Request$ResourceLocationType().checkProfileGate(true);
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent_init", "UserAgent initialized...");

                // The listener was set in setListener before execute ran, so it is available here
                // when the response arrives.
                listener.onResult(com.netflix.mediaclient.android.app.Statuses.OK);
            }
        };

        com.netflix.mediaclient.service.msl.MslAgentImpl manager = (com.netflix.mediaclient.service.msl.MslAgentImpl) agentRegistry.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class);
        ((UserAgentImpl) agentRegistry.NetworkError(UserAgent.class)).NoConnectionError();
        ActiveProfile manifest = ((UserAgentImpl) agentRegistry.NetworkError(UserAgent.class)).Request$ResourceLocationType().getActiveProfile();
        // The request wraps the callback and is bound to the active profile, then handed to the
        // MSL agent to send.
        com.netflix.mediaclient.service.msl.d.MslUserRequest<com.netflix.nfgsdk.internal.graphql.data.d.Request> mslAgentCallback = new AccountDataRequest(callback);
        mslAgentCallback.JSONException(manifest);
        manager.JSONException(mslAgentCallback);
    }

    /**
     * Subclass work. setListener calls it synchronously, after the configuration agent call and
     * after the listener is stored.
     */
    protected abstract void execute();
}
