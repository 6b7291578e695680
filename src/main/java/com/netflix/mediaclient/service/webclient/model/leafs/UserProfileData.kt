package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileFields
import org.json.JSONException
import org.json.JSONObject

/**
 * Netflix UserProfile data.
 */
class UserProfileData : UserProfile {

    /**
     * The guid representing the profile.
     */
    private var guid: String? = null

    /**
     * The name associated with the profile.
     */
    private var name: String? = null

    /**
     * Whether or not the profile is a kid's profile.
     *
     * JSON data may not have isKids field therefore default value is false.
     */
    private var isKidsProfileValue = false

    /**
     * The unique id of this profile for gaming.
     */
    override var gamerProfileId: String? = null

    override var loggingId: String? = null

    override var gamerAccessToken: String? = null

    /**
     * Whether or not the profile is the primary profile.
     */
    override var isPrimaryProfile = false
        private set

    /**
     * Whether or not the profile is protected by pin.
     */
    override var isProfilePinLocked = false
        private set

    /**
     * The avatar associated with the profile.
     */
    override var avatarUrl: String? = null
        private set

    override var primaryLanguage: String? = null
        private set

    override var fullHandle: String? = null

    override var handleConfiguration: HandleConfiguration? = null

    override var ucid: String? = null

    /**
     * Gets profile name.
     *
     * @return The profile name.
     */
    override fun getProfileName(): String {
        // Throws NullPointerException when name is null, which the JSON constructor allows for a
        // missing or null "name".
        return name!!
    }

    /**
     * Gets whether or not the profile is a kid's profile.
     *
     * @return true, if it is a kid's profile; otherwise, false.
     */
    override fun isKidsProfile(): Boolean {
        return isKidsProfileValue
    }

    /**
     * Gets profile guid.
     *
     * @return The guid of the profile.
     */
    override fun getProfileGuid(): String {
        // Throws NullPointerException when guid is null, which the JSON constructor allows for a
        // missing or null "guid".
        return guid!!
    }

    /**
     * Constructs a new UserProfileData object and initializes all fields from the ProfileFields profile fragment.
     *
     * @param profile Profile fragment data
     */
    constructor(profile: ProfileFields) {
        guid = profile.guid
        ucid = profile.userId
        name = profile.name
        // Absent boolean flags default to false.
        isKidsProfileValue = profile.isKids ?: false
        isProfilePinLocked = profile.isPinLocked ?: false
        isPrimaryProfile = profile.isAccountOwner ?: false
        primaryLanguage = profile.primaryLanguage
        avatarUrl = profile.avatar?.url
        fullHandle = profile.publicIdentity?.handle?.fullHandle

        // A handle configuration is built only when minLength, maxLength and pattern are all
        // present. Otherwise handleConfiguration stays null.
        profile.publicIdentityConfiguration?.onUPIConfiguration?.handleConfiguration?.onUPIHandleConfiguration?.let { config ->
            if (config.handleMinLength != null && config.handleMaxLength != null && config.handlePattern != null)
            handleConfiguration =
                HandleConfiguration(
                    config.handleMinLength!!,
                    config.handleMaxLength!!,
                    config.handlePattern!!,
                    config.isHandleRequired
                )
        }
    }

    /**
     * Constructs a new UserProfileData object and initializes all fields from the JSON data.
     *
     * @param json JSON data object containing the ProfileData parameters.
     */
    constructor(json: JSONObject) {
        // One JSONException (for example, "isKids" holding a non-boolean string) stops parsing.
        // Fields read before it keep their values, and later ones keep their defaults.
        try {
            guid = if (json.isNull("guid")) null else json.getString("guid")
            name = if (json.isNull("name")) null else json.getString("name")
            // org.json isNull is true both for a missing key and for an explicit JSON null, so
            // each field treats the two the same way.
            isPrimaryProfile = if (json.isNull(IS_PRIMARY_PROFILE)) DEFAULT_IS_ADULT_VALUE
            else json.getBoolean(IS_PRIMARY_PROFILE)
            isProfilePinLocked = if (json.isNull(IS_PROFILE_PIN_LOCKED)) DEFAULT_IS_PIN_LOCKED_VALUE
            else json.getBoolean(IS_PROFILE_PIN_LOCKED)

            // Reads isKids from JSON data. JSON data may not have isKids field.
            isKidsProfileValue = if (json.isNull("isKids")) DEFAULT_IS_KIDS_VALUE else json.getBoolean("isKids")

            // Grabs the avatar out and stores the url in our avatarUrl string.
            val avatarInfo = if (json.isNull("avatar")) null else json.getJSONObject("avatar")
            avatarInfo?.let {
                // An avatar object without "url" leaves avatarUrl null.
                avatarUrl = if (avatarInfo.isNull("url")) null else avatarInfo.getString("url")
            }
            gamerProfileId = if (json.isNull("profileGamingId")) null else json.getString("profileGamingId")
            gamerAccessToken = if (json.isNull("gamerAccessToken")) null else json.getString("gamerAccessToken")
            loggingId = if (json.isNull("profileLoggingId")) null else json.getString("profileLoggingId")
            primaryLanguage = if (json.isNull("primaryLanguage")) null else json.getString("primaryLanguage")
            fullHandle = if (json.isNull("fullHandle")) null else json.getString("fullHandle")
            ucid = if (json.isNull("ucid")) null else json.getString("ucid")

            // Read the profile handle configuration
            var minHandleLength = -1
            // -1 marks a length that is absent.
            var maxHandleLength = -1
            var handlePattern: String? = null
            val handleConfigurationJson = if (json.isNull("handleConfiguration")) null else json.getJSONObject("handleConfiguration")
            handleConfigurationJson?.let {
                minHandleLength =
                    if (it.isNull("minHandleLength")) -1 else it.getInt("minHandleLength")
                maxHandleLength =
                    if (it.isNull("maxHandleLength")) -1 else it.getInt("maxHandleLength")
                handlePattern =
                    if (it.isNull("handlePattern")) null else it.getString("handlePattern")
                val isHandleRequired =
                    if (it.isNull("isHandleRequired")) false else it.getBoolean("isHandleRequired")
                var hasHandleConfiguration = false
                // Zero counts as a valid length. Only the -1 sentinel or a negative value fails
                // the check.
                if (minHandleLength >= 0 && maxHandleLength >= 0 && handlePattern != null) {
                    hasHandleConfiguration = true
                }
                // Kotlin assert runs only when JVM assertions are enabled. Without them, an
                // incomplete configuration leaves handleConfiguration null.
                assert(hasHandleConfiguration) { "Invalid handle configuration in handle configuration JSON object $it" }
                if (hasHandleConfiguration)
                    handleConfiguration = HandleConfiguration(minHandleLength, maxHandleLength, handlePattern!!, isHandleRequired)
            }

        } catch (e: JSONException) {
            // Ignored; fields not read yet keep their defaults.
        }
    }

    /**
     * Gets a JSONObject representation of this object.
     */
    override fun toString(): String {
        // Writes the same keys the JSON constructor reads, so the output can be parsed back into
        // an equal profile.
        val json = JSONObject()
        try {
            // A null guid or name throws NullPointerException here. The JSONException catch does
            // not handle it.
            json.put("guid", getProfileGuid())
            if (StringUtils.isNotBlank(gamerProfileId)) {
                json.put("profileGamingId", gamerProfileId)
            }
            if (StringUtils.isNotBlank(loggingId)) {
                json.put("profileLoggingId", loggingId)
            }
            if (StringUtils.isNotBlank(gamerAccessToken)) {
                json.put("gamerAccessToken", gamerAccessToken)
            }
            json.put("name", getProfileName())
            json.put(IS_PRIMARY_PROFILE, isPrimaryProfile)
            json.put(IS_PROFILE_PIN_LOCKED, isProfilePinLocked)
            json.put("isKids", isKidsProfileValue)
            if (StringUtils.isNotBlank(primaryLanguage)) {
                json.put("primaryLanguage", primaryLanguage)
            }
            if (StringUtils.isNotBlank(avatarUrl)) {
                // Nested as {"avatar": {"url": ...}} to match the shape the JSON constructor
                // expects.
                val url = JSONObject()
                json.put("avatar", url)
                url.put("url", avatarUrl)
            }
            if (StringUtils.isNotBlank(fullHandle)) {
                json.put("fullHandle", fullHandle)
            }
            // Unlike the other optional fields, ucid is written whenever it is non-null.
            if (ucid != null) {
                json.put("ucid", ucid)
            }
            val handleConfiguration = this.handleConfiguration
            if (handleConfiguration != null) {
                val handleConfigurationJson = JSONObject()
                handleConfigurationJson.put("minHandleLength", handleConfiguration.minLength)
                handleConfigurationJson.put("maxHandleLength", handleConfiguration.maxLength)
                handleConfigurationJson.put("handlePattern", handleConfiguration.pattern)
                handleConfigurationJson.put("isHandleRequired", handleConfiguration.isHandleRequired)
                json.put("handleConfiguration", handleConfigurationJson)
            }
        } catch (e: JSONException) {
            // Ignored.
        }
        return json.toString()
    }

    companion object {

        /**
         * The default value to give isKids if the JSON Object does not have this field.
         */
        private const val DEFAULT_IS_KIDS_VALUE = false

        /**
         * The default value to give isPrimary if the JSON Object does not have this field.
         */
        private const val DEFAULT_IS_ADULT_VALUE = false

        /**
         * The default value to give isPinLocked if the JSON Object does not have this field.
         */
        private const val DEFAULT_IS_PIN_LOCKED_VALUE = false

        /**
         * These keys are shared by the JSON constructor and toString. Changing one breaks
         * round-tripping of stored profiles.
         */
        private const val IS_PRIMARY_PROFILE = "isPrimary"

        private const val IS_PROFILE_PIN_LOCKED = "isPinLocked"
    }
}
