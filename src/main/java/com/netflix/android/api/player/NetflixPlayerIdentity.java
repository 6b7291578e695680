package com.netflix.android.api.player;

import java.util.List;
import java.util.Map;

/** Who is playing, and the public identities of other players. */
public interface NetflixPlayerIdentity {
    /** null until the SDK is ready or while no profile is selected. */
    PlayerIdentity getCurrentPlayer();

    void getPlayerIdentities(List<String> playerIds, GetPlayerIdentitiesCallback callback);

    interface GetPlayerIdentitiesCallback {
        void onGetPlayerIdentities(GetPlayerIdentitiesResult result);
    }

    /** status is that of the request; identities maps each found player id to its own result. */
    final class GetPlayerIdentitiesResult {
        public RequestStatus status;
        public String description;
        public Map<String, PlayerIdentityResult> identities;
    }

    final class PlayerIdentityResult {
        public PlayerIdentity playerIdentity;
        public PlayerIdentityStatus status;
    }
}
