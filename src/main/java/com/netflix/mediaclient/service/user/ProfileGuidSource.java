package com.netflix.mediaclient.service.user;

/**
 * Supplies the guid of a profile (e.g. the active one) when it is needed.
 */
public interface ProfileGuidSource {
    String valueOf();
}
