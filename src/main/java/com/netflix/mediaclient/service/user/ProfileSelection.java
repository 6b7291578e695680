package com.netflix.mediaclient.service.user;

/**
 * A profile selection, online (ProfileSelector) or offline (SelectProfileTask).
 */
interface ProfileSelection {
    void NetworkError(String profileGuid, String pin, UserAgentCallback callback);
}
