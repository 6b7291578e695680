package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * A profile of the signed-in account. The gamer ids and token are known only after the profile
 * has been selected (a profile switch), and the ucid only after a switch online.
 */
interface UserProfile {
    var gamerProfileId: String?
    var loggingId: String?
    var gamerAccessToken: String?
    val isPrimaryProfile: Boolean
    val isProfilePinLocked: Boolean
    val avatarUrl: String?
    val primaryLanguage: String?
    var fullHandle: String?
    var handleConfiguration: HandleConfiguration?
    var ucid: String?

    fun getProfileName(): String

    fun isKidsProfile(): Boolean

    fun getProfileGuid(): String
}
