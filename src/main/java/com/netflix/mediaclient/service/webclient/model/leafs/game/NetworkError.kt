package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData as ProfileModel
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.d.Request
import com.netflix.nfgsdk.internal.graphql.data.fragment.valueOf

object NetworkError {

    @JvmStatic
    fun valueOf(profiles: List<valueOf.values>, ownerGuid: String): List<UserProfile> {
        val userProfiles = ArrayList<UserProfile>()
        for (v in profiles) {
            val profile = v.NetworkError()
            val primaryProfile = profile.valueOf() == ownerGuid
            // Kotlin assert runs only when JVM assertions are enabled. Otherwise a mismatch
            // between the owner GUID check and values() goes unreported.
            assert(primaryProfile == profile.values()) {
                ("primaryProfile " + primaryProfile
                        + " is not equal to isAccountOwner " + profile.values())
            }
            profile.valueOf()
            ProfileModel(profile).also(userProfiles::add)
        }
        return userProfiles
    }

    @JvmStatic
    fun JSONException(account: valueOf): Request {
        return Request(account.values(), account.JSONException())
    }
}
