/*
 * Models a profile record and its nested avatar, public identity and identity configuration
 * objects as immutable value classes, and converts them to and from JSON with Apollo adapters.
 * Each adapter object inside ResponseAdapter reads one JSON object key by key through
 * JsonReader.selectName and builds the matching class, while toJson writes the same keys back in a
 * fixed order. The two configuration objects are polymorphic. Their adapters read __typename
 * first, rewind, and fill each branch whose type condition matches that name, leaving the other
 * branches null. Every class defines equals, hashCode and toString over all of its properties, so
 * instances with the same field values compare and hash as equal.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Root fragment data. guid and userId are the only non-nullable properties; every other property,
 * including the three nested objects, may be null when the response omits it or sends null.
 */
class ProfileFields(
  val guid: String,
  val userId: String,
  val name: String?,
  val isAccountOwner: Boolean?,
  val isKids: Boolean?,
  val isPinLocked: Boolean?,
  val primaryLanguage: String?,
  val avatar: Avatar?,
  val publicIdentity: PublicIdentity?,
  val publicIdentityConfiguration: PublicIdentityConfiguration?,
) : Fragment.Data {
  /**
   * Compares every property in declaration order and returns false at the first mismatch. Nested
   * objects use their own equals, so the comparison is structural all the way down.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileFields) return false
    if (guid != other.guid) return false
    if (userId != other.userId) return false
    if (name != other.name) return false
    if (isAccountOwner != other.isAccountOwner) return false
    if (isKids != other.isKids) return false
    if (isPinLocked != other.isPinLocked) return false
    if (primaryLanguage != other.primaryLanguage) return false
    if (avatar != other.avatar) return false
    if (publicIdentity != other.publicIdentity) return false
    if (publicIdentityConfiguration != other.publicIdentityConfiguration) return false
    return true
  }

  /**
   * Folds each property into the result with the multiply-by-31 scheme, using 0 for a null
   * property, so instances that equals treats as equal always hash the same. The products may
   * overflow Int, which wraps around silently in Kotlin arithmetic.
   */
  override fun hashCode(): Int {
    var __result = guid.hashCode()
    __result = 31 * __result + userId.hashCode()
    __result = 31 * __result + (name?.hashCode() ?: 0)
    __result = 31 * __result + (isAccountOwner?.hashCode() ?: 0)
    __result = 31 * __result + (isKids?.hashCode() ?: 0)
    __result = 31 * __result + (isPinLocked?.hashCode() ?: 0)
    __result = 31 * __result + (primaryLanguage?.hashCode() ?: 0)
    __result = 31 * __result + (avatar?.hashCode() ?: 0)
    __result = 31 * __result + (publicIdentity?.hashCode() ?: 0)
    __result = 31 * __result + (publicIdentityConfiguration?.hashCode() ?: 0)
    return __result
  }

  /**
   * Prints every property by name, and nested objects render through their own toString, for
   * example avatar=Avatar(url=null).
   */
  override fun toString(): String =
      """ProfileFields(guid=$guid, userId=$userId, name=$name, isAccountOwner=$isAccountOwner, isKids=$isKids, isPinLocked=$isPinLocked, primaryLanguage=$primaryLanguage, avatar=$avatar, publicIdentity=$publicIdentity, publicIdentityConfiguration=$publicIdentityConfiguration)"""

  /**
   * Wrapper for the profile's avatar object, whose single url field may be null.
   */
  class Avatar(
    val url: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Avatar) return false
      if (url != other.url) return false
      return true
    }

    override fun hashCode(): Int = url?.hashCode() ?: 0

    override fun toString(): String = """Avatar(url=$url)"""
  }

  /**
   * A PublicIdentity whose handle is null is different from a null publicIdentity on the parent,
   * which means the whole object was null or absent.
   */
  class PublicIdentity(
    val handle: Handle?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentity) return false
      if (handle != other.handle) return false
      return true
    }

    override fun hashCode(): Int = handle?.hashCode() ?: 0

    override fun toString(): String = """PublicIdentity(handle=$handle)"""
  }

  /**
   * Result of a polymorphic field. __typename holds the concrete type name, and each on… property
   * is set only when that name satisfies the matching type condition; the others stay null.
   */
  class PublicIdentityConfiguration(
    val __typename: String,
    val onUPIConfiguration: OnUPIConfiguration?,
    val onFeatureUnavailable: OnFeatureUnavailable?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PublicIdentityConfiguration) return false
      if (__typename != other.__typename) return false
      if (onUPIConfiguration != other.onUPIConfiguration) return false
      if (onFeatureUnavailable != other.onFeatureUnavailable) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + (onUPIConfiguration?.hashCode() ?: 0)
      __result = 31 * __result + (onFeatureUnavailable?.hashCode() ?: 0)
      return __result
    }

    override fun toString(): String =
        """PublicIdentityConfiguration(__typename=$__typename, onUPIConfiguration=$onUPIConfiguration, onFeatureUnavailable=$onFeatureUnavailable)"""
  }

  /**
   * Handle object nested in PublicIdentity; fullHandle may be null.
   */
  class Handle(
    val fullHandle: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Handle) return false
      if (fullHandle != other.fullHandle) return false
      return true
    }

    override fun hashCode(): Int = fullHandle?.hashCode() ?: 0

    override fun toString(): String = """Handle(fullHandle=$fullHandle)"""
  }

  /**
   * Fields read when the configuration's __typename satisfies the UPIConfiguration condition.
   * handleConfiguration is itself polymorphic.
   */
  class OnUPIConfiguration(
    val handleConfiguration: HandleConfiguration?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnUPIConfiguration) return false
      if (handleConfiguration != other.handleConfiguration) return false
      return true
    }

    override fun hashCode(): Int = handleConfiguration?.hashCode() ?: 0

    override fun toString(): String = """OnUPIConfiguration(handleConfiguration=$handleConfiguration)"""
  }

  /**
   * Second polymorphic level, resolved the same way as PublicIdentityConfiguration but with the
   * UPIHandleConfiguration and FeatureConfigurationUnavailable conditions.
   */
  class HandleConfiguration(
    val __typename: String,
    val onUPIHandleConfiguration: OnUPIHandleConfiguration?,
    val onFeatureConfigurationUnavailable: OnFeatureConfigurationUnavailable?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HandleConfiguration) return false
      if (__typename != other.__typename) return false
      if (onUPIHandleConfiguration != other.onUPIHandleConfiguration) return false
      if (onFeatureConfigurationUnavailable != other.onFeatureConfigurationUnavailable) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + (onUPIHandleConfiguration?.hashCode() ?: 0)
      __result = 31 * __result + (onFeatureConfigurationUnavailable?.hashCode() ?: 0)
      return __result
    }

    override fun toString(): String =
        """HandleConfiguration(__typename=$__typename, onUPIHandleConfiguration=$onUPIHandleConfiguration, onFeatureConfigurationUnavailable=$onFeatureConfigurationUnavailable)"""
  }

  /**
   * Handle constraints. The two length bounds and the pattern may be null, while isHandleRequired
   * is a non-null Boolean that the adapter requires in the JSON.
   */
  class OnUPIHandleConfiguration(
    val handleMinLength: Int?,
    val handleMaxLength: Int?,
    val handlePattern: String?,
    val isHandleRequired: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnUPIHandleConfiguration) return false
      if (handleMinLength != other.handleMinLength) return false
      if (handleMaxLength != other.handleMaxLength) return false
      if (handlePattern != other.handlePattern) return false
      if (isHandleRequired != other.isHandleRequired) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = handleMinLength?.hashCode() ?: 0
      __result = 31 * __result + (handleMaxLength?.hashCode() ?: 0)
      __result = 31 * __result + (handlePattern?.hashCode() ?: 0)
      // true contributes 1 and false contributes 0. Example: with all three nullable fields null
      // and isHandleRequired true, the result stays 0 through the first three steps and ends as
      // 31*0+1 = 1.
      __result = 31 * __result + (if (isHandleRequired) 1 else 0)
      return __result
    }

    override fun toString(): String =
        """OnUPIHandleConfiguration(handleMinLength=$handleMinLength, handleMaxLength=$handleMaxLength, handlePattern=$handlePattern, isHandleRequired=$isHandleRequired)"""
  }

  /**
   * Reason object for the FeatureConfigurationUnavailable branch of HandleConfiguration.
   */
  class OnFeatureConfigurationUnavailable(
    val reason: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnFeatureConfigurationUnavailable) return false
      if (reason != other.reason) return false
      return true
    }

    override fun hashCode(): Int = reason?.hashCode() ?: 0

    override fun toString(): String = """OnFeatureConfigurationUnavailable(reason=$reason)"""
  }

  /**
   * Reason object for the FeatureUnavailable branch of PublicIdentityConfiguration. It has the
   * same shape as OnFeatureConfigurationUnavailable but is a distinct type, so equals never
   * matches one against the other.
   */
  class OnFeatureUnavailable(
    val reason: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnFeatureUnavailable) return false
      if (reason != other.reason) return false
      return true
    }

    override fun hashCode(): Int = reason?.hashCode() ?: 0

    override fun toString(): String = """OnFeatureUnavailable(reason=$reason)"""
  }

  /**
   * Groups one stateless adapter object per class. Nested objects are reached through obj(), which
   * handles the surrounding object braces. The on… adapters are called bare, so their fields are
   * read from and written into the parent object.
   */
  class ResponseAdapter {
    object ProfileFieldsAdapter : Adapter<ProfileFields> {
      /**
       * Key order matters: selectName returns the index of the matched key in this list, and the
       * when branches in fromJson depend on those indexes. Adding or reordering a key means
       * updating both.
       */
      private val names: List<String> = listOf("guid", "userId", "name",
          "isAccountOwner", "isKids", "isPinLocked", "primaryLanguage", "avatar", "publicIdentity",
          "publicIdentityConfiguration")
      /**
       * Writes only the key/value pairs. Whoever calls it opens and closes the enclosing object,
       * for example an obj() wrapper. Keys appear in the same order as names, and null values are
       * written as JSON null rather than left out.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFields)  {
        writer.name("guid")
        StringAdapter.toJson(writer, customScalarAdapters, value.guid)
        writer.name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("isAccountOwner")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountOwner)
        writer.name("isKids")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKids)
        writer.name("isPinLocked")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPinLocked)
        writer.name("primaryLanguage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryLanguage)
        writer.name("avatar")
        // obj() wraps the nested adapter with the object braces, and nullable() turns a null value
        // into JSON null.
        AvatarAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.avatar)
        writer.name("publicIdentity")
        PublicIdentityAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.publicIdentity)
        writer.name("publicIdentityConfiguration")
        // Uses the buffered obj(true) form to match the reading side, where the configuration
        // adapter rewinds the reader inside this object.
        PublicIdentityConfigurationAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.publicIdentityConfiguration)
      }
      /**
       * Keys may arrive in any order. Each one is dispatched by its index, and a repeated key
       * overwrites the earlier value.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          ProfileFields {
        // Locals start as null so that a missing key can be detected after the loop.
        var guid: String? = null
        var userId: String? = null
        var name: String? = null
        var isAccountOwner: Boolean? = null
        var isKids: Boolean? = null
        var isPinLocked: Boolean? = null
        var primaryLanguage: String? = null
        var avatar: Avatar? = null
        var publicIdentity: PublicIdentity? = null
        var publicIdentityConfiguration: PublicIdentityConfiguration? = null
        loop@ while (true) {
          // Any result outside 0..9 ends the loop, which is how reading reaches the end of the
          // object.
          when (reader.selectName(names)) {
            0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            3 -> isAccountOwner = NullableBooleanAdapter.fromJson(reader,
                customScalarAdapters)
            4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            5 -> isPinLocked = NullableBooleanAdapter.fromJson(reader,
                customScalarAdapters)
            6 -> primaryLanguage = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
            7 -> avatar = AvatarAdapter.obj().nullable()
                .fromJson(reader, customScalarAdapters)
            8 -> publicIdentity =
                PublicIdentityAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
            // Read through the buffered obj(true) wrapper so that
            // PublicIdentityConfigurationAdapter can rewind within this object.
            9 -> publicIdentityConfiguration =
                PublicIdentityConfigurationAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // guid and userId are the only required fields. If either key was absent, `!!` throws a
        // NullPointerException here instead of building a partial ProfileFields. The other fields stay
        // null when their keys are missing.
        return ProfileFields(
          guid = guid!!,
          userId = userId!!,
          name = name,
          isAccountOwner = isAccountOwner,
          isKids = isKids,
          isPinLocked = isPinLocked,
          primaryLanguage = primaryLanguage,
          avatar = avatar,
          publicIdentity = publicIdentity,
          publicIdentityConfiguration = publicIdentityConfiguration
        )
      }
    }

    /**
     * Single-key adapter: the loop stores url when it finds it and stops on any other result, so
     * an object without url yields Avatar(url = null).
     */
    object AvatarAdapter : Adapter<Avatar> {
      private val names: List<String> = listOf("url")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar)  {
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar {
        var url: String? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return Avatar(
          url = url
        )
      }
    }

    /**
     * Delegates the handle object to HandleAdapter through obj().nullable(), so a JSON null handle
     * becomes handle = null.
     */
    object PublicIdentityAdapter : Adapter<PublicIdentity> {
      private val names: List<String> = listOf("handle")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicIdentity)  {
        writer.name("handle")
        HandleAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.handle)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          PublicIdentity {
        var handle: Handle? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> handle = HandleAdapter.obj().nullable()
                .fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return PublicIdentity(
          handle = handle
        )
      }
    }

    /**
     * Same single-key pattern as AvatarAdapter, applied to fullHandle.
     */
    object HandleAdapter : Adapter<Handle> {
      private val names: List<String> = listOf("fullHandle")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Handle)  {
        writer.name("fullHandle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Handle {
        var fullHandle: String? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return Handle(
          fullHandle = fullHandle
        )
      }
    }

    /**
     * Reads the polymorphic configuration in passes: one pass for __typename, then one per type
     * condition, each after a rewind.
     */
    object PublicIdentityConfigurationAdapter : Adapter<PublicIdentityConfiguration> {
      private val names: List<String> = listOf("__typename")
      /**
       * Writes __typename first, then flattens each non-null branch's fields into the same object.
       * The branch adapters write no key of their own.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicIdentityConfiguration)  {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters,
            value.__typename)
        if (value.onUPIConfiguration != null) {
          OnUPIConfigurationAdapter.toJson(writer, customScalarAdapters,
              value.onUPIConfiguration)
        }
        if (value.onFeatureUnavailable != null) {
          OnFeatureUnavailableAdapter.toJson(writer, customScalarAdapters,
              value.onFeatureUnavailable)
        }
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          PublicIdentityConfiguration {
        var __typename: String? = null
        // Only __typename is in names, so this first pass picks up that key and leaves the branch
        // fields for later.
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // Without __typename no branch can be chosen, so a missing key fails the whole read
        // instead of returning an empty configuration.
        if (__typename == null) {
          throw IllegalStateException("__typename was not found")
        }

        // Each inline fragment whose type condition matches re-reads the object from the start.
        reader.rewind()
        // possibleTypes(...).evaluate is true when __typename is one of the listed types. Example:
        // __typename "UPIConfiguration" reads OnUPIConfiguration here, and the FeatureUnavailable
        // check below yields null.
        val onUPIConfiguration = if(possibleTypes("UPIConfiguration").evaluate(
              customScalarAdapters.variables(),
              __typename
            )) {
          // Called bare, without obj(), because the branch fields sit in the same object whose
          // braces the outer wrapper already manages.
          OnUPIConfigurationAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }

        // This rewind runs whether or not the first branch read anything, so the second check
        // always starts from the object's first field.
        reader.rewind()
        val onFeatureUnavailable = if(possibleTypes("FeatureUnavailable").evaluate(
              customScalarAdapters.variables(),
              __typename
            )) {
          OnFeatureUnavailableAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
        // Both branch properties are null when __typename matches neither condition. The object is
        // still returned, carrying only its type name.
        return PublicIdentityConfiguration(
          __typename = __typename,
          onUPIConfiguration = onUPIConfiguration, onFeatureUnavailable = onFeatureUnavailable)
      }
    }

    /**
     * Reads the UPIConfiguration branch. handleConfiguration goes through obj(true) because
     * HandleConfigurationAdapter also rewinds.
     */
    object OnUPIConfigurationAdapter : Adapter<OnUPIConfiguration> {
      private val names: List<String> = listOf("handleConfiguration")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUPIConfiguration)  {
        writer.name("handleConfiguration")
        HandleConfigurationAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.handleConfiguration)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          OnUPIConfiguration {
        var handleConfiguration: HandleConfiguration? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> handleConfiguration =
                HandleConfigurationAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return OnUPIConfiguration(
          handleConfiguration = handleConfiguration
        )
      }
    }

    /**
     * Mirrors PublicIdentityConfigurationAdapter one level down: read the type name, rewind, then
     * run one check per branch.
     */
    object HandleConfigurationAdapter : Adapter<HandleConfiguration> {
      private val names: List<String> = listOf("__typename")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleConfiguration)  {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters,
            value.__typename)
        // Each non-null branch is merged into this object after __typename, which matches what
        // fromJson reads back.
        if (value.onUPIHandleConfiguration != null) {
          OnUPIHandleConfigurationAdapter.toJson(writer, customScalarAdapters,
              value.onUPIHandleConfiguration)
        }
        if (value.onFeatureConfigurationUnavailable != null) {
          OnFeatureConfigurationUnavailableAdapter.toJson(writer, customScalarAdapters,
              value.onFeatureConfigurationUnavailable)
        }
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          HandleConfiguration {
        var __typename: String? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // Same rule as the outer configuration: with no __typename, no result is produced.
        if (__typename == null) {
          throw IllegalStateException("__typename was not found")
        }

        // Each inline fragment whose type condition matches re-reads the object from the start.
        reader.rewind()
        // Example: __typename "FeatureConfigurationUnavailable" skips this branch, leaving
        // onUPIHandleConfiguration null, and the next check reads the reason.
        val onUPIHandleConfiguration = if(possibleTypes("UPIHandleConfiguration").evaluate(
              customScalarAdapters.variables(),
              __typename
            )) {
          OnUPIHandleConfigurationAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }

        // Rewound again so the second branch adapter sees every field, whatever the first check
        // did.
        reader.rewind()
        val onFeatureConfigurationUnavailable = if(possibleTypes("FeatureConfigurationUnavailable").evaluate(
              customScalarAdapters.variables(),
              __typename
            )) {
          OnFeatureConfigurationUnavailableAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
        // As with the outer configuration, both branches may be null when __typename matches
        // neither condition.
        return HandleConfiguration(
          __typename = __typename,
          onUPIHandleConfiguration = onUPIHandleConfiguration, onFeatureConfigurationUnavailable =
            onFeatureConfigurationUnavailable)
      }
    }

    /**
     * Reads the handle constraints. Three keys are optional, and isHandleRequired is required.
     */
    object OnUPIHandleConfigurationAdapter : Adapter<OnUPIHandleConfiguration> {
      private val names: List<String> = listOf("handleMinLength", "handleMaxLength", "handlePattern",
          "isHandleRequired")
      /**
       * isHandleRequired goes through the non-null BooleanAdapter. The other three are written as
       * JSON null when unset.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUPIHandleConfiguration)  {
        writer.name("handleMinLength")
        NullableIntAdapter.toJson(writer, customScalarAdapters,
            value.handleMinLength)
        writer.name("handleMaxLength")
        NullableIntAdapter.toJson(writer, customScalarAdapters,
            value.handleMaxLength)
        writer.name("handlePattern")
        NullableStringAdapter.toJson(writer, customScalarAdapters,
            value.handlePattern)
        writer.name("isHandleRequired")
        BooleanAdapter.toJson(writer, customScalarAdapters,
            value.isHandleRequired)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          OnUPIHandleConfiguration {
        var handleMinLength: Int? = null
        var handleMaxLength: Int? = null
        var handlePattern: String? = null
        // Held as Boolean? only so that a missing key can be detected; the constructor call below
        // converts it to non-null.
        var isHandleRequired: Boolean? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> handleMinLength = NullableIntAdapter.fromJson(reader,
                customScalarAdapters)
            1 -> handleMaxLength = NullableIntAdapter.fromJson(reader,
                customScalarAdapters)
            2 -> handlePattern = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
            3 -> isHandleRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        // isHandleRequired!! throws a NullPointerException when the key never appeared, so an
        // incomplete constraint object is never built.
        return OnUPIHandleConfiguration(
          handleMinLength = handleMinLength,
          handleMaxLength = handleMaxLength,
          handlePattern = handlePattern,
          isHandleRequired = isHandleRequired!!
        )
      }
    }

    /**
     * Reads the reason for the FeatureConfigurationUnavailable branch; a missing key gives reason
     * = null.
     */
    object OnFeatureConfigurationUnavailableAdapter : Adapter<OnFeatureConfigurationUnavailable> {
      private val names: List<String> = listOf("reason")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnFeatureConfigurationUnavailable)  {
        writer.name("reason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          OnFeatureConfigurationUnavailable {
        var reason: String? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return OnFeatureConfigurationUnavailable(
          reason = reason
        )
      }
    }

    /**
     * Same reason-only shape as the adapter above, but it builds OnFeatureUnavailable for the
     * outer configuration's FeatureUnavailable branch.
     */
    object OnFeatureUnavailableAdapter : Adapter<OnFeatureUnavailable> {
      private val names: List<String> = listOf("reason")
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnFeatureUnavailable)  {
        writer.name("reason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
      }
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          OnFeatureUnavailable {
        var reason: String? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
        }
        return OnFeatureUnavailable(
          reason = reason
        )
      }
    }
  }
}
