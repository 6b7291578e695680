/*
 * Outcome of a whole getPlayerIdentities request, apart from each player's status.
 */
package com.netflix.android.api.player;

public enum RequestStatus {
    OK,
    ERROR_NETWORK,
    ERROR_UNKNOWN,
    ERROR_PLATFORM_NOT_INITIALIZED,
    ERROR_LIMIT_EXCEEDED
}
