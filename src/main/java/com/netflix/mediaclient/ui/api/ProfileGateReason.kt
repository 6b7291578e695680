package com.netflix.mediaclient.ui.api

/** Why the profile gate is shown; passed to the screen by name. */
enum class ProfileGateReason {
    ssoTokenSignIn,
    currentProfileDeletedElsewhere,
    currentProfilePinLocked
}
