package com.netflix.mediaclient.service.user;

/**
 * Why the current profile is being set (UserAgentStore.setCurrentProfile).
 */
public enum ProfileSetReason {
    /** Restored from storage at start-up. */
    restoreProfile,
    /** Set by a sign-in; it does not start a new profile session. */
    login,
    /** The current profile was deleted on another device. */
    currentProfileDeleted,
    /** The user switched profiles. */
    switchProfile
}
