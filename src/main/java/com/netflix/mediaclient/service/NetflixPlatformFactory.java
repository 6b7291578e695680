/*
 * Builds the platform by creating a fixed set of agents, each given the names it depends on, and
 * hands them to NetflixPlatformImpl. The name arrays chain the agents: the configuration agent
 * lists "network", the MSL agent "config", the user agent "msl", the reflected agent "msl" and
 * "user", and the SSO agent "user". The logging and network agents list none. Any failure, checked
 * or not, is rethrown unchanged through sneakyThrow.
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;

final class NetflixPlatformFactory {
    private static final String[] MSL_DEPS = {"msl"};
    private static final String[] MSL_USER_DEPS = {"msl", "user"};
    private static final String[] CONFIG_DEPS = {"config"};
    /**
     * NO_NAMES and NO_DEPENDENCIES are both empty; AgentGraph treats an empty array the same as
     * null, meaning no dependencies.
     */
    private static final String[] NO_NAMES = new String[0];
    private static final String[] NETWORK_DEPS = {"network"};
    private static final String[] NO_DEPENDENCIES = new String[0];
    private static final String[] USER_DEPS = {"user"};

    private NetflixPlatformFactory() {
    }

    /**
     * Synchronized on the class, so concurrent callers build platforms one at a time; a null
     * context ends in IllegalArgumentException.
     */
    static synchronized NetflixPlatformImpl JSONException(PlatformClientContext clientContext) {
        try {
            if (clientContext == null) {
                throw new IllegalArgumentException("Application context can not be null!");
            }
            // Raw List, so the reflectively created Object can be added; the final toArray into
            // Agent[] throws ArrayStoreException if that object is not an Agent.
            List agentList = new ArrayList<>();
            Context applicationContext = clientContext.NetworkError();
            com.netflix.mediaclient.service.e.SdkLoggingPlatform connectivityAgent = com.netflix.mediaclient.service.e.LoggingSetup.start(applicationContext);
            agentList.add(new com.netflix.mediaclient.service.e.LoggingAgent(clientContext, connectivityAgent, NO_DEPENDENCIES));
            com.netflix.mediaclient.net.values httpStack = new com.netflix.mediaclient.net.values(applicationContext);
            agentList.add(new com.netflix.mediaclient.service.b.NetworkAgentImpl(clientContext, NO_NAMES, httpStack));
            // One DrmCryptoStore instance is shared by the configuration agent and the MSL agent.
            com.netflix.mediaclient.service.configuration.a.DrmCryptoStore configStore = new com.netflix.mediaclient.service.configuration.a.DrmCryptoStore();
            agentList.add(new com.netflix.mediaclient.service.configuration.ConfigurationAgentImpl(clientContext, NETWORK_DEPS, configStore));
            agentList.add(new com.netflix.mediaclient.service.msl.MslAgentImpl(clientContext, configStore, CONFIG_DEPS));
            agentList.add(new UserAgentImpl(clientContext, MSL_DEPS));
            String[] dependenciesList = MSL_USER_DEPS;
            Object reflectedAgent;
            // This agent's class is resolved at runtime and created through reflection
            try {
                Object[] paramObjects = new Object[2];
                paramObjects[0] = clientContext;
                paramObjects[1] = dependenciesList;
                // The resolved class must declare a constructor taking (PlatformClientContext,
                // String[]).
                reflectedAgent = ((Class) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError(TextUtils.indexOf("", '0') + 194, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36, (char) (59070 - (ViewConfiguration.getFadingEdgeLength() >> 16)))).getDeclaredConstructor(PlatformClientContext.class, String[].class).newInstance(paramObjects);
            } catch (Throwable th) {
                // Reflection wraps constructor failures in InvocationTargetException, so the cause
                // is rethrown to surface the agent's own exception; a failure with no cause, such
                // as a missing constructor, is rethrown as it is.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            agentList.add(reflectedAgent);
            agentList.add(new com.netflix.mediaclient.service.user.SsoAgent(clientContext, USER_DEPS));
            return new NetflixPlatformImpl(clientContext, (Agent[]) agentList.toArray(new Agent[agentList.size()]), null);
        } catch (Throwable th) {
            // sneakyThrow never returns normally; writing throw here only makes the catch block
            // end in a throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T a no-op, so a checked exception passes through
        // unwrapped, and the RuntimeException return type lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
