/*
 * Builds the accountFields tree once, when the object initializes, and accountFields() hands out
 * that same list on every call. Each polymorphic level begins with the shared __typename field,
 * followed by type conditions that apply only when the object's type name matches. The small lists
 * are reused across branches, so editing typename or reason changes every place that includes
 * them. Properties are initialized top to bottom, so a list must be declared above any list that
 * nests it.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.ImageType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSizeLimitExceededErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.BooleanType
import com.netflix.nfgsdk.internal.graphql.data.a.Profile
import com.netflix.nfgsdk.internal.graphql.data.a.PublicIdentity
import com.netflix.nfgsdk.internal.graphql.data.a.IdType
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.IntType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleConfigurationOutcomeType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleType

/**
 * Selections of the accountFields fragment (`ownerGuid profiles { __typename ...profileFields }`)
 * and of the profileFields fragment it spreads.
 */
object AccountFieldsSelections {
    /**
     * Leaf fields take the default empty selections; fields built here carry no arguments, which
     * is why avatar is built by hand below.
     */
    private fun field(name: String, type: CompiledType, selections: List<CompiledSelection> = emptyList()) =
        CompiledField.Builder(name, type).selections(selections).build()

    /**
     * The possible-types list holds only the condition's own type, so the fragment applies to
     * objects of exactly that type name.
     */
    private fun on(type: String, selections: List<CompiledSelection>) =
        CompiledFragment.Builder(type, listOf(type)).selections(selections).build()

    private val typename = field("__typename", StringType.type.notNull())
    private val reason = listOf(field("reason", StringType.type))

    private val handleConfiguration = listOf(
        typename,
        on("UPIHandleConfiguration", listOf(
            field("handleMinLength", IntType.type),
            field("handleMaxLength", IntType.type),
            field("handlePattern", StringType.type),
            field("isHandleRequired", BooleanType.type.notNull()))),
        on("FeatureConfigurationUnavailable", reason)
    )

    /**
     * avatar binds its dimension argument to the avatarDimension variable, so any operation using
     * these selections must declare it. handleConfiguration sits two type conditions deep, under
     * UPIConfiguration.
     */
    private val profileFields = listOf(
        field("guid", IdType.type.notNull()),
        field("userId", IdType.type.notNull()),
        field("name", StringType.type),
        field("isAccountOwner", BooleanType.type),
        field("isKids", BooleanType.type),
        field("isPinLocked", BooleanType.type),
        field("primaryLanguage", StringType.type),
        CompiledField.Builder("avatar", ImageType.type)
            .arguments(listOf(CompiledArgument("dimension", CompiledVariable("avatarDimension"))))
            .selections(listOf(field("url", StringType.type))).build(),
        field("publicIdentity", PublicIdentity.type,
            listOf(field("handle", UpiHandleType.type, listOf(field("fullHandle", StringType.type))))),
        field("publicIdentityConfiguration", NgpProgressSizeLimitExceededErrorType.UpiConfigurationOutcomeType.type, listOf(
            typename,
            on("UPIConfiguration", listOf(
                field("handleConfiguration", UpiHandleConfigurationOutcomeType.type, handleConfiguration))),
            on("FeatureUnavailable", reason)))
    )

    /**
     * profiles is a non-null list of non-null Profile objects, each read through the Profile
     * condition.
     */
    private val accountFields = listOf(
        field("ownerGuid", IdType.type.notNull()),
        field("profiles", Profile.type.notNull().list().notNull(),
            listOf(typename, on("Profile", profileFields)))
    )

    @JvmStatic
    fun accountFields(): List<CompiledSelection> = accountFields
}
