/*
 * Refreshes the profile list. It dumps the user agent's state unless the configuration agent's
 * check returns true, then fetches profiles, which report OK to the listener.
 */
package com.netflix.mediaclient.service.user.b;

final class RefreshProfilesCommand extends UserCommand {

    RefreshProfilesCommand(com.netflix.mediaclient.service.AgentRegistry agentRegistry) {
        super(agentRegistry);
    }

    @Override
    protected final void execute() {
        boolean isTrialAccountFromLogin = getConfigurationAgent().logDx();

        Boolean.valueOf(isTrialAccountFromLogin);
        if (!isTrialAccountFromLogin) {
            getUserAgent().getStateDump().dump();
        }

        fetchProfiles();
    }
}
