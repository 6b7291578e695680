/*
 * Maps the GraphQL account fragment into the app's types. Each fragment profile is wrapped in a
 * UserProfileData and returned as a UserProfile, in input order. The whole account becomes a
 * Request built from its owner guid and profile list.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData as ProfileModel
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.d.Request
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields

object AccountMapper {

    @JvmStatic
    fun toProfiles(profiles: List<AccountFields.Profile>, ownerGuid: String): List<UserProfile> {
        // An empty profile list gives an empty result list.
        val userProfiles = ArrayList<UserProfile>()
        for (v in profiles) {
            val profile = v.profileFields
            // True only for the profile whose guid equals ownerGuid; for example, owner "A" with
            // profiles A then B gives true, then false.
            val primaryProfile = profile.guid == ownerGuid
            // Kotlin assert runs only when JVM assertions are enabled. Otherwise a mismatch
            // between the owner GUID check and values() goes unreported.
            assert(primaryProfile == profile.isAccountOwner) {
                ("primaryProfile " + primaryProfile
                        + " is not equal to isAccountOwner " + profile.isAccountOwner)
            }
            profile.guid
            // The wrapper is built from the profile fields alone, and the result is appended so
            // output order matches input order.
            ProfileModel(profile).also(userProfiles::add)
        }
        return userProfiles
    }

    @JvmStatic
    fun toAccount(account: AccountFields): Request {
        // The raw profile list is passed through as it is, not the mapped UserProfile list.
        return Request(account.ownerGuid, account.profiles)
    }
}
