/*
 * Process-wide registry that groups UserAgentCallback maps per Owner; unregister drops an owner's
 * group and removes each of its callbacks from the shared callbacks map.
 */
package com.netflix.mediaclient.a;

import com.netflix.mediaclient.service.user.UserAgentCallback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    public static CallbackRegistry INSTANCE = new CallbackRegistry();
    private final Map<UserAgentCallback, UserAgentCallback> callbacks = new HashMap<>();
    private final Map<Owner, Map<UserAgentCallback, UserAgentCallback>> ownerCallbacks = new HashMap<>();

    private CallbackRegistry() {
    }

    /**
     * A repeat call for an already registered owner keeps its existing map.
     */
    public final void register(Owner owner) {
        if (this.ownerCallbacks.get(owner) == null) {
            this.ownerCallbacks.put(owner, new HashMap());
        }
    }

    public final void unregister(Owner owner) {
        Map<UserAgentCallback, UserAgentCallback> map = this.ownerCallbacks.remove(owner);
        // An owner never registered, or already removed, yields null and nothing happens.
        if (map != null) {
            for (UserAgentCallback callback : map.keySet()) {
                this.callbacks.remove(callback);
            }
        }
    }
}
