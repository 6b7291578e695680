/*
 * Outcome for one player id in a GetPlayerIdentitiesResult's identities map.
 */
package com.netflix.android.api.player;

public enum PlayerIdentityStatus {
    OK,
    NOT_FOUND,
    UNAVAILABLE
}
