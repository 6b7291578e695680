/*
 * Drives startup of the platform and game agents and reports a single final outcome to waiting
 * callbacks. The constructor builds the registry from the platform agents, gives every agent that
 * registry, builds the dependency graph and schedules a reflective task on the registry's thread.
 * JSONException() arms a 90-second timeout and starts the agents the graph hands back;
 * agentListener then starts dependents as each agent succeeds. onAgentFailed ends the run on the
 * first error, on the timeout, or when a success leaves the graph's completion check true. The
 * started and completed flags make starting idempotent and let only the first outcome through;
 * callbacks registered later get the stored result directly.
 */
package com.netflix.mediaclient.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.ThreadUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class NetflixPlatformImpl implements NetflixPlatform
{

    /**
     * Main-looper handler that carries both the init timeout and the debounced network check.
     */
    private final Handler mainHandler;
    private final AgentRegistry registry;
    private final AtomicBoolean started;
    /**
     * Flips to true on the first onAgentFailed call; every later call returns before recording an
     * outcome or notifying callbacks.
     */
    private final AtomicBoolean completed;
    private final AgentGraph agentGraph;
    /**
     * Callbacks that arrive before completion wait here until notifyCallbacks drains and clears
     * the set.
     */
    private final Set<PlatformCallback> pendingCallbacks;
    private final PlatformClientContext clientContext;
    /**
     * 90 seconds, that is 90,000 ms, before onTimeout reports INIT_SERVICE_TIMEOUT.
     */
    private long timeoutMillis = TimeUnit.SECONDS.toMillis(90);
    private final Handler agentHandler;
    private final Runnable timeoutRunnable = () -> NetflixPlatformImpl.this.onTimeout();
    /**
     * Holds Statuses.UNKNOWN until the first onAgentFailed replaces it with the real status and
     * the agent involved.
     */
    private ParseError lastError;

    private final InitCallback agentListener = new InitCallback()
    {
        public void values(Agent agent, Status status)
        {
            ThreadUtils.checkMainThread();

            if (status.isError())
            {
                agent.valueOf();
                status.getStatusCode();
                // On failure, the agents the graph returns are walked: those whose
                // AuthFailureError() is false are passed to values() with this listener, the same
                // call used to start agents.
                Agent[] initializedServiceAgents = NetflixPlatformImpl.this.agentGraph.values();
                int i = initializedServiceAgents.length;

                for (int k = 0; k < i; k++)
                {
                    Agent a = initializedServiceAgents[k];

                    if (!a.AuthFailureError())
                    {
                        ((BaseAgent) a).values(this);
                    } else
                    {
                        a.valueOf();
                    }
                }

                // The run ends here with the failed agent recorded; because completed is now set,
                // callbacks from agents handed to values() above cannot change the outcome.
                NetflixPlatformImpl.this.onAgentFailed(status, "failedAgent=" + agent.valueOf(), agent);
            } else
            {
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_NetflixPlatformImpl", "Service agent successfully initiated: %s", agent.valueOf());
                // Dependents of the agent that just succeeded, looked up by its name.
                Agent[] servicesThatDependOn = NetflixPlatformImpl.this.agentGraph.NetworkError(agent.valueOf());
                if (servicesThatDependOn.length < 1)
                {
                    com.netflix.mediaclient.e.VolleyErrors.debug("nf_NetflixPlatformImpl", "No dependencies on service %s, check if we are done.", agent.valueOf());

                    // Only a success with no dependents can end the run, and only when the graph's
                    // AuthFailureError() check passes, which reports OK.
                    if (NetflixPlatformImpl.this.agentGraph.AuthFailureError())
                    {
                        NetflixPlatformImpl.this.onAgentFailed(com.netflix.mediaclient.android.app.Statuses.OK, "", null);
                    }
                } else
                {
                    com.netflix.mediaclient.e.VolleyErrors.debug("nf_NetflixPlatformImpl", "Service %s has %d services that depended on it.", new Object[] {agent.valueOf(), Integer.valueOf(servicesThatDependOn.length) });
                    int j = servicesThatDependOn.length;

                    for (int k = 0; k < j; k++)
                    {
                        Agent current = servicesThatDependOn[k];

                        // A dependent is started only when its NetworkError check for the finished
                        // agent's name returns true.
                        if (current.NetworkError(agent.valueOf()))
                        {
                            com.netflix.mediaclient.e.VolleyErrors.debug("nf_NetflixPlatformImpl", "Service agent initialization started: %s", current.valueOf());
                            ((BaseAgent) current).values(NetflixPlatformImpl.this.agentListener);
                        }
                    }
                }
            }

        }
    };
    private final Runnable networkCheckRunnable;

    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            com.netflix.mediaclient.e.VolleyErrors.info("nf_NetflixPlatformImpl", "mNetworkChangeReceiver onReceive");
            // Debounce: each broadcast removes the pending check and reposts it, so a burst of
            // changes less than 1000 ms apart runs onNetworkChanged once, one second after the
            // last broadcast.
            NetflixPlatformImpl.this.mainHandler.removeCallbacks(NetflixPlatformImpl.this.networkCheckRunnable);
            NetflixPlatformImpl.this.mainHandler.postDelayed(NetflixPlatformImpl.this.networkCheckRunnable, 1000L);
        }
    };

    NetflixPlatformImpl(PlatformClientContext gamePlatformContext, Agent[] platformAgents, Agent[] gameAgents)
    {
        this.completed = new AtomicBoolean(false);
        this.lastError = new ParseError(com.netflix.mediaclient.android.app.Statuses.UNKNOWN, null);
        this.started = new AtomicBoolean(false);
        this.pendingCallbacks = new HashSet();
        this.networkCheckRunnable = () -> NetflixPlatformImpl.this.onNetworkChanged();
        // Construction must happen on the main thread, before any handler or agent is set up.
        ThreadUtils.checkMainThread();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.registry = new AgentRegistryImpl(gamePlatformContext, platformAgents);
        // Both platform and game agents receive the registry, though only the platform agents are
        // stored in it by name.
        this.attachPlatform(platformAgents);
        this.attachPlatform(gameAgents);
        this.agentGraph = new AgentGraph(platformAgents, gameAgents);
        ParseError.AuthFailureError(gamePlatformContext);
        // Handler on the registry's background thread, so the delayed task below runs off the main
        // thread.
        this.agentHandler = new Handler(this.registry.values().getLooper());
        // Calls two static entry points of a class resolved at runtime
        this.agentHandler.postDelayed(() ->
        {
            // Runs 3000 ms after construction; the two invocations run in order, and if the first
            // throws, the second is skipped.
            try
            {
                Context firstContext = gamePlatformContext.NetworkError();
                try
                {
                    Object[] args = {firstContext};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) + 37, TextUtils.indexOf("", "") + 36,
                            (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))
                            .getMethod("valueOf", Context.class).invoke(null, args);
                } catch (Throwable invocationError)
                {
                    // Unwraps the cause, such as the target exception inside an
                    // InvocationTargetException, so the underlying error is the one rethrown.
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw invocationError;
                }

                Context secondContext = gamePlatformContext.NetworkError();
                try
                {
                    Object[] args = {secondContext};
                    int first = 38 - TextUtils.getCapsMode("", 0, 0);
                    int second = 36 - TextUtils.indexOf("", "");
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError(first, second,
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)))
                            .getMethod("NetworkError", Context.class).invoke(null, args);
                } catch (Throwable invocationError)
                {
                    Throwable cause = invocationError.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw invocationError;
                }
            } catch (Throwable failure)
            {
                // The throwable leaves the runnable unchecked and propagates out on the registry's
                // looper thread.
                throw rethrow(failure);
            }

        }, 3000L);
        com.netflix.mediaclient.util.DeviceInfo.readMemoryLevel(gamePlatformContext.NetworkError());
        // Assigned last; onAgentFailed reads it, and that only runs once JSONException() has
        // posted the timeout or started agents.
        this.clientContext = gamePlatformContext;
    }

    /**
     * A null array is skipped; every element must extend BaseAgent or the cast throws
     * ClassCastException.
     */
    private void attachPlatform(Agent[] agents)
    {
        if (agents != null)
        {
            int count = agents.length;

            for (int i = 0; i < count; i++)
            {
                Agent started = agents[i];
                ((BaseAgent) started).valueOf(this.registry);
            }

        }
    }

    public final AgentRegistry valueOf()
    {
        return this.registry;
    }

    private synchronized void onAgentFailed(Status status, String what, Agent agent)
    {
        ThreadUtils.checkMainThread();
        // Cleared on every call, even late ones, but completed has been set by then, so
        // JSONException() still returns early afterwards.
        this.started.set(false);
        if (status.isSuccess())
        {
            // On success, starts listening for connectivity changes so onNetworkChanged can reset
            // the retry agent's backoff.
            Objects.requireNonNull(ParseError.NetworkError()).NetworkError().registerReceiver(this.networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        // The first report wins: for example, a timeout firing after a success returns here, and
        // lastError keeps the success.
        if (this.completed.getAndSet(true))
        {
            return;
        }

        this.lastError = new ParseError(status, agent);
        // Cancels the pending timeout so it cannot report again after a real outcome.
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        this.notifyCallbacks(status);
        if (status.isError())
        {
            // Errors are logged with both the status code's name and its numeric value.
            Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.drm, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, null)));
        }

        DebugEvents.sendInitEvent(this.clientContext.NetworkError(), status);
    }

    private void notifyCallbacks(Status status)
    {
        // On success each callback gets the registry's UserAgent lookup, which is null if no agent
        // matches; on failure it gets the status.
        for (PlatformCallback callback : this.pendingCallbacks)
        {
            if (status.isSuccess())
            {
                callback.AuthFailureError(this.registry.NetworkError(UserAgent.class));
            } else
            {
                callback.JSONException(status);
            }
        }

        // Cleared so each queued callback is notified once.
        this.pendingCallbacks.clear();
    }

    public final synchronized void JSONException(PlatformCallback callback)
    {
        // Calling hashCode() on a null callback throws NullPointerException before anything is
        // queued.
        callback.hashCode();
        // After completion the answer comes straight from lastError instead of being queued; both
        // paths are synchronized on this instance, so no callback slips between queueing and
        // notification.
        if (this.completed.get())
        {
            if (this.lastError.valueOf.isSuccess())
            {
                callback.AuthFailureError(this.registry.NetworkError(UserAgent.class));
            } else
            {
                callback.JSONException(this.lastError.valueOf);
            }

            return;
        }
        this.pendingCallbacks.add(callback);
    }

    public final <T extends Agent> void values(Class<T> agentClass, AgentReadyListener<T> listener)
    {
        ThreadUtils.checkMainThread();
        this.registry.JSONException(agentClass, listener);
    }

    private void onTimeout()
    {
        this.onAgentFailed(com.netflix.mediaclient.android.app.Statuses.INIT_SERVICE_TIMEOUT, "timeout", null);
    }

    public final synchronized void JSONException()
    {
        // A second call while a run is in flight returns here; the completed check below stops any
        // restart after an outcome, so agents start at most once per instance.
        if (this.started.getAndSet(true))
        {
            return;
        }
        if (this.completed.get())
        {
            return;
        }
        // Both graph calls run before the timeout is armed and before the start set is read.
        this.agentGraph.valueOf();
        this.agentGraph.NetworkError();
        long timeout = this.timeoutMillis;
        // Armed before any agent starts, so an agent that never calls back still ends the run
        // after 90 seconds.
        this.mainHandler.postDelayed(this.timeoutRunnable, timeout);
        Agent[] agentToStart = this.agentGraph.JSONException().toArray(new Agent[0]);
        Agent[] agentNamesInit = agentToStart;
        int index = agentToStart.length;

        for (int a = 0; a < index; a++)
        {
            Agent a1 = agentNamesInit[a];
            ((BaseAgent) a1).values(this.agentListener);
        }

    }

    public final synchronized boolean AuthFailureError()
    {
        // True only once a successful outcome has been recorded in lastError.
        return this.lastError.valueOf.isSuccess();
    }

    private void onNetworkChanged()
    {

        com.netflix.mediaclient.util.ConnectivityUtils.NetworkType type;
        NetworkInfo ni;
        if ((ni = com.netflix.mediaclient.util.ConnectivityUtils.getActiveNetworkInfo(ParseError.NetworkError().NetworkError())) != null)
        {
            switch (ni.getType())
            {
                case 1:
                    type = com.netflix.mediaclient.util.ConnectivityUtils.NetworkType.wifi;
                    break;
                case 9:
                    type = com.netflix.mediaclient.util.ConnectivityUtils.NetworkType.wired;
                    break;

                default:
                    type = com.netflix.mediaclient.util.ConnectivityUtils.NetworkType.mobile;
            }
        }

        // The retry agent's backoff is reset only when its ServerError() check returns true.
        com.netflix.mediaclient.service.e.RetryAgent agent = this.registry.NetworkError(com.netflix.mediaclient.service.e.RetryAgent.class);
        if (agent.ServerError())
        {
            agent.resetBackoff();
        }

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Erasure makes the cast to T unchecked at runtime, so checked exceptions pass through;
        // the RuntimeException return type only lets callers write throw rethrow(x) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
