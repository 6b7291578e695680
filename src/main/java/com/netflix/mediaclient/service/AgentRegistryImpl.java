/*
 * Holds the service agents passed in at construction, keyed by the string each agent's valueOf()
 * returns, and hands them out by name or by class. The constructor validates its inputs, starts a
 * shared HandlerThread, builds the activity tracker and the store API, and registers that tracker
 * for activity lifecycle callbacks on the Application. Two accessors return the same tracker under
 * two different types. Class lookups walk the map's values in HashMap order and return the first
 * instance match, so when two agents match one class, which one is returned is not defined.
 */
package com.netflix.mediaclient.service;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AgentRegistryImpl implements AgentRegistry
{

    private final Context appContext;
    /**
     * A later agent whose name key equals an earlier one's replaces it, so only the last agent
     * with a duplicate name stays reachable.
     */
    private final Map<String, Agent> agentsByName = new HashMap<>();
    private final com.netflix.mediaclient.android.app.ActivityTracker lifecycleCallbacks;
    /**
     * Its looper is used by callers, such as the platform, to build a handler for background agent
     * work.
     */
    private HandlerThread handlerThread = new HandlerThread("nfagent");
    private final NgpStoreApi storeApi;

    public AgentRegistryImpl(PlatformClientContext context, Agent[] agents)
    {
        if (agents == null)
        {
            throw new IllegalArgumentException("Agent list can not be null!");
        } else if (context == null)
        {
            throw new IllegalArgumentException("Game context can not be null!");
        } else if (context.NetworkError() == null)
        {
            throw new IllegalArgumentException("Android application context can not be null!");
        } else
        {
            // The thread starts only after all three null checks pass, so a rejected construction
            // leaves no thread running.
            this.handlerThread.start();
            this.appContext = context.NetworkError();

            int count = agents.length;

            for (int i = 0; i < count; i++)
            {
                Agent agent = agents[i];
                // A null element throws NullPointerException here, after the thread has already
                // been started.
                this.agentsByName.put(agent.valueOf(), agent);
            }

            this.lifecycleCallbacks = new com.netflix.mediaclient.android.app.ActivityTracker(context);
            // This registry is passed in while the constructor is still running; the map and the
            // tracker are already set at this point.
            this.storeApi = NgpStoreApi.createNgpStoreApi(context, this);
            ((Application) this.appContext.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    public final com.netflix.mediaclient.android.app.AppLifecycleTracker AuthFailureError()
    {
        return this.lifecycleCallbacks;
    }

    public final com.netflix.nfgsdk.b.SdkScreenVisibility NetworkError()
    {
        return this.lifecycleCallbacks;
    }

    public final Agent JSONException(String agentName)
    {
        // A null name returns null without touching the map; an unknown name also yields null from
        // the map lookup.
        return agentName == null ? null : this.agentsByName.get(agentName);
    }

    public final HandlerThread values()
    {
        return this.handlerThread;
    }

    public final Agent NetworkError(Class agentClass)
    {
        for (Agent a : this.agentsByName.values())
        {
            if (agentClass.isInstance(a))
            {
                return a;
            }
        }

        // Reached when no agent is an instance of the class, including when the registry holds no
        // agents.
        return null;
    }

    public final void JSONException(Class agentClass, AgentReadyListener listener)
    {
        if (agentClass == null)
        {
            throw new IllegalStateException(" registerAgentReadyListener - clazz is null");
        } else if (listener == null)
        {
            throw new IllegalStateException(" registerAgentReadyListener - listener is null");
        } else
        {

            // The agent is found the same way as in NetworkError(Class), but an unmatched class
            // throws instead of returning null; hasNext is checked before every next(), so the
            // loop ends on the first instance match or on the throw.
            Iterator service = this.agentsByName.values().iterator();

            Agent a;
            do
            {
                if (!service.hasNext())
                {
                    throw new IllegalStateException("Agent is not supported: " + agentClass.getSimpleName());
                }

                a = (Agent) service.next();
            } while (!agentClass.isInstance(a));

            a.valueOf();
            a.valueOf(listener);
        }
    }

    public final NgpStoreApi valueOf()
    {
        return this.storeApi;
    }
}
