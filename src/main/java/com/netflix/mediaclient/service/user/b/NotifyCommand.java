package com.netflix.mediaclient.service.user.b;

/**
 * Does no work and reports the same fixed status as soon as it starts.
 */
final class NotifyCommand extends UserCommand {

    NotifyCommand(com.netflix.mediaclient.service.AgentRegistry agentRegistry) {
        super(agentRegistry);
    }

    @Override
    protected final void execute() {
        // Notify listeners of user done by calling listener
        listener.onResult(com.netflix.mediaclient.android.app.Statuses.OK);
    }
}
