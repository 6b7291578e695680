package com.netflix.nfgsdk.internal.graphql.data.d

import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields

/**
 * The account read by the account query: the owner's guid, its profiles, the user (the owner's guid
 * and profile name) and the owner's profile, which is the one made current.
 */
class Request(private val ownerGuid: String, accountProfiles: List<AccountFields.Profile>) {
    private val profiles: List<UserProfile> =
        com.netflix.mediaclient.service.webclient.model.leafs.game.AccountMapper.toProfiles(accountProfiles, ownerGuid)

    fun AuthFailureError(): String = ownerGuid

    fun NetworkError(): List<UserProfile> = profiles

    fun valueOf(): UserProfile? = profiles.firstOrNull { it.getProfileGuid() == ownerGuid }

    fun values(): User = com.netflix.mediaclient.service.webclient.model.leafs.SimpleUser(ownerGuid, valueOf()?.getProfileName())
}
