package com.netflix.mediaclient.servicemgr.interface_.user;

/**
 * The signed-in account: its owner guid and name.
 */
public interface User {
    String getProfileName();

    String getUserGuid();
}
