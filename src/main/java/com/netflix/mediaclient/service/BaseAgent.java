/*
 * Runs an agent's one-time initialization on a background thread and delivers the outcome on the
 * handler's looper thread. values(InitCallback) marks init as called and starts a thread that runs
 * the subclass's ParseError(). The outcome arrives through AuthFailureError(Status), which runInit
 * calls itself when ParseError throws; that status decides what waiting listeners receive.
 * Dependency readiness is tracked per name through NetworkError(String), and the network helpers
 * reach a NetworkAgent through the registry set by valueOf(AgentRegistry).
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.ThreadUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base agent: init runs once; the result goes to the init callback and to ready listeners, all
 * posted to the handler.
 */
public abstract class BaseAgent implements Agent {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so agents must be built
     * on a looper thread.
     */
    public final Handler NetworkError_3 = new Handler();
    /**
     * Package name of the context's application, read once in the constructor.
     */
    protected final String JSONException_3;
    /**
     * Set by valueOf(AgentRegistry); a_(NetworkRequest) and values() look up the NetworkAgent
     * here, so it must be set before either is called.
     */
    public AgentRegistry AuthFailureError_3;
    public PlatformClientContext valueOf_3;
    /**
     * Listeners waiting for init to finish; AuthFailureError(Status) empties it.
     */
    private List<AgentReadyListener> readyListeners;
    /**
     * Null while init is pending; ServerError() and isFatalError() read it.
     */
    private Status initStatus;
    /**
     * Set when runInit starts; AuthFailureError(Status) measures the elapsed time from it.
     */
    private long initStartTime;
    private InitCallback initCallback;
    private String[] dependencies;
    /**
     * Set true by the first values(InitCallback) call and never reset.
     */
    private boolean initCalled;
    /**
     * Every listed dependency starts as FALSE until NetworkError(String) marks it.
     */
    private Map<String, Boolean> dependencyStates = new HashMap<>();
    public Context values_3;

    /**
     * A null dependsOn means no dependencies; a null context throws before any other field is
     * assigned.
     */
    public BaseAgent(PlatformClientContext clientContext, String[] dependsOn) {
        this.readyListeners = Collections.synchronizedList(new ArrayList<>());
        if (clientContext == null) {
            throw new IllegalArgumentException("Client context can not be null!");
        } else {
            this.valueOf_3 = clientContext;
            this.values_3 = clientContext.NetworkError();
            this.dependencies = dependsOn;
            this.JSONException_3 = this.valueOf_3.NetworkError().getPackageName();
            if (dependsOn != null) {
                int count = dependsOn.length;

                for (int i = 0; i < count; ++i) {
                    String dependency = dependsOn[i];
                    // A name listed twice gives a single map entry.
                    this.dependencyStates.put(dependency, Boolean.FALSE);
                }

            }
        }
    }

    public void valueOf(AgentRegistry aRegistry) {
        this.AuthFailureError_3 = aRegistry;
    }

    /**
     * Synchronized, so two racing calls cannot both pass the initCalled check, and a second call
     * leaves the first callback in place.
     */
    public final synchronized void values(InitCallback initCallback) {
        ThreadUtils.checkMainThread();
        this.getClass().getSimpleName();
        // Only the first call records the callback and schedules runInit.
        if (this.initCalled) {
            new IllegalStateException(this.getClass().getSimpleName() + " init already called!");
        } else {
            this.initCalled = true;
            this.initCallback = initCallback;
            (new com.netflix.mediaclient.android.app.BackgroundExecutor()).execute(() ->
            {
                // Runs on the new thread, so ParseError and any status it reports happen off the
                // caller's thread.
                this.runInit();
            });
        }
    }

    private void runInit() {
        this.getClass().getSimpleName();
        this.initStartTime = System.currentTimeMillis();

        // Any throwable from ParseError becomes a failure status, is logged, and is reported
        // through AuthFailureError(Status).
        try {
            this.ParseError();
        } catch (Throwable failure) {
            this.valueOf();
            // Any throwable maps to INTERNAL_ERROR, logged under the drm error type with the
            // throwable's class, message and stack as the cause.
            Status status = com.netflix.mediaclient.android.app.Statuses.INTERNAL_ERROR;
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.drm, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, ExtCLUtils.toError(com.netflix.mediaclient.util.d.ErrorCategory.clientFailure.name(), null, failure))));
            // This is the only status runInit reports; when ParseError returns normally, nothing
            // here reports, so initStatus stays null and listeners keep waiting until something
            // else calls AuthFailureError(Status).
            this.AuthFailureError(status);
        }
    }

    /**
     * Subclass init work, run on the background thread by runInit; a throw from it becomes an
     * INTERNAL_ERROR status.
     */
    protected abstract void ParseError() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Records the init status, posts the init callback, then drains waiting listeners.
     */
    public final synchronized void AuthFailureError(Status status) {
        this.initStatus = status;
        this.getClass().getSimpleName();
        Integer.valueOf(status.getStatusCode().valueOf());
        Long.valueOf(System.currentTimeMillis() - this.initStartTime);
        // A null callback, from values(InitCallback) given null or never called, skips the post.
        if (this.initCallback != null) {
            this.NetworkError_3.post(() ->
            {
                this.notifyInitCallback(status);
            });
        }

        // This method and valueOf(AgentReadyListener) are both synchronized on this, so no
        // listener is added through that path while the list is walked.
        Iterator iterator = this.readyListeners.iterator();

        while (iterator.hasNext()) {
            AgentReadyListener listener = (AgentReadyListener) iterator.next();
            // Example: a success status posts onReady to each waiting listener, an error status
            // posts onFailed, and a status that is neither throws at the first waiting listener
            // before clear() is reached.
            if (this.ServerError()) {
                this.NetworkError_3.post(() ->
                {
                    this.notifyReady(listener);
                });
            } else if (this.isFatalError()) {
                this.NetworkError_3.post(listener::onFailed);
            } else {
                // Waiting listeners require a status that is either ready or fatal.
                throw new IllegalArgumentException("Invalid state!");
            }
        }

        // Cleared so each listener is notified once; later registrations are answered directly by
        // valueOf(AgentReadyListener).
        this.readyListeners.clear();
    }

    /**
     * Posted to the handler, so the callback runs on the looper of the thread that built the
     * agent.
     */
    private void notifyInitCallback(Status status) {
        this.initCallback.values(this, status);
    }

    private void notifyReady(AgentReadyListener readyHolder) {
        readyHolder.onReady(this);
    }

    /**
     * False while pending and after a non-success status.
     */
    public final synchronized boolean ServerError() {
        return this.initStatus != null && this.initStatus.isSuccess();
    }

    private synchronized boolean isFatalError() {
        return this.initStatus != null && this.initStatus.isError();
    }

    /**
     * True once values(InitCallback) was called, even while init is still running.
     */
    public final boolean AuthFailureError() {
        return this.initCalled;
    }

    /**
     * Marks one dependency ready and reports whether all are now ready; throws for a null name,
     * the agent's own name, or a name not listed. Example: with dependencies {A, B},
     * NetworkError("A") gives false, then NetworkError("B") gives true, while "a" throws because
     * the match is case-sensitive.
     */
    public final synchronized boolean NetworkError(String agentName) {
        boolean valid = false;
        // The self check ignores case, while the dependency match is case-sensitive.
        if (agentName != null && !agentName.equalsIgnoreCase(this.valueOf()) && this.dependencies != null) {
            int count = this.dependencies.length;

            for (int i = 0; i < count; ++i) {
                String dependency = this.dependencies[i];
                if (agentName.equals(dependency)) {
                    valid = true;
                    break;
                }
            }
        }

        if (!valid) {
            throw new IllegalArgumentException(agentName + " is not dependency of service agent: " + this.getClass().getSimpleName());
        } else {
            this.dependencyStates.put(agentName, Boolean.TRUE);
            return this.allDependenciesReady();
        }
    }

    /**
     * Returns false at the first value that is null or FALSE, and true only when every value is
     * TRUE.
     */
    private synchronized boolean allDependenciesReady() {
        // An agent with no dependencies is always ready.
        if (this.dependencies != null && this.dependencies.length > 0) {
            Collection vals = this.dependencyStates.values();
            Iterator iterator = vals.iterator();

            Boolean v;
            do {
                if (!iterator.hasNext()) {
                    this.valueOf();
                    return true;
                }

                v = (Boolean) iterator.next();
            } while (v != null && v);

            this.valueOf();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the constructor's array itself, not a copy; it may be null.
     */
    public final String[] NetworkError() {
        return this.dependencies;
    }

    /**
     * If init has already finished, the answer is posted at once; otherwise the listener waits for
     * AuthFailureError(Status).
     */
    public final synchronized void valueOf(AgentReadyListener readyHolder) {
        // Synchronized with AuthFailureError(Status), so a listener is either queued before the
        // status lands and drained there, or sees the status here.
        if (this.ServerError()) {
            this.NetworkError_3.post(() ->
            {
                this.notifyReadyListener(readyHolder);
            });
        } else if (this.isFatalError()) {
            this.NetworkError_3.post(readyHolder::onFailed);
        } else {
            this.readyListeners.add(readyHolder);
        }
    }

    private void notifyReadyListener(AgentReadyListener readyHolder) {
        readyHolder.onReady(this);
    }

    /**
     * Hands the request to the NetworkAgent found by class in the registry.
     */
    protected final void a_(com.netflix.mediaclient.a.NetworkRequest userAccountInterface) {
        // Requires the registry set by valueOf(AgentRegistry) and a NetworkAgent in it, or this
        // throws.
        com.netflix.mediaclient.service.b.NetworkAgent agent = this.AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.b.NetworkAgent.class);
        if (agent == null) {
            throw new IllegalStateException("NetworkAgent not found!");
        } else {
            agent.send(userAccountInterface);
        }
    }

    public final Context a_() {
        return this.values_3;
    }

    public final PlatformClientContext JSONException() {
        return this.valueOf_3;
    }

    /**
     * Overridable; the default returns the GraphQL client of the registry's NetworkAgent and needs
     * the registry set first.
     */
    public com.netflix.nfgsdk.internal.graphql.b.GraphQlClient values() {
        // Throws IllegalStateException when no NetworkAgent is registered.
        com.netflix.mediaclient.service.b.NetworkAgent agent = this.AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.b.NetworkAgent.class);
        if (agent == null) {
            throw new IllegalStateException("Network agent null - GraphQlRepository");
        } else {
            return agent.values();
        }
    }
}
