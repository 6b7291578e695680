/*
 * Builds the compiled selection tree that Apollo uses to read the ngpProfileSwitch field. The top
 * field passes two arguments taken from query variables and returns an NGPProfileSwitchOutcome
 * union. That union selects __typename, and then either the success branch with the token, profile
 * and user or the failure branch with the reason and localized text. Each list is built once and
 * shared.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**
 * Selection tree for the ngpProfileSwitch field. Nested lists precede their users, since
 * initializers run in order.
 */
public object NgpProfileSwitchSelections {
  /**
   * Holds the single required token string, nested under accessToken on success.
   */
  private val tokenSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "token",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
    ).build()
  )

  /**
   * Holds the profile's id and loggingId, and both are required whenever ngpProfile is present.
   */
  private val profileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type =
          com.netflix.nfgsdk.internal.graphql.data.a.IdType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "loggingId",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
    ).build()
  )

  /**
   * Holds only the id, which is read from the nullable ngpAuthenticatedUser.
   */
  private val idSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type =
          com.netflix.nfgsdk.internal.graphql.data.a.IdType.type.notNull()
    ).build()
  )

  /**
   * On success, accessToken and ngpProfile are required, while ngpAuthenticatedUser may be null.
   */
  private val authenticatedSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accessToken",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NGPAccessToken.type.notNull()
    ).selections(tokenSelections).build(),
    CompiledField.Builder(
      name = "ngpProfile",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileType.type.notNull()
    ).selections(profileSelections).build(),
    CompiledField.Builder(
      name = "ngpAuthenticatedUser",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NGPAuthenticatedUser.type
    ).selections(idSelections).build()
  )

  /**
   * value may be null, even inside a non-null localizedString.
   */
  private val valueSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "value",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type
    ).build()
  )

  /**
   * In the failure branch reason is required, while localizedString may be null and reads only its
   * value.
   */
  private val switchFailureSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reason",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "localizedString",
      type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType.type
    ).selections(valueSelections).build()
  )

  /**
   * __typename is selected ahead of the two fragments so the success or failure branch can be
   * chosen per response.
   */
  private val switchSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPProfileSwitchSuccess",
      possibleTypes = listOf("NGPProfileSwitchSuccess")
    )
      .selections(authenticatedSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPProfileSwitchFailure",
      possibleTypes = listOf("NGPProfileSwitchFailure")
    )
      .selections(switchFailureSelections).build()
  )

  /**
   * The targetProfileGuid argument takes the variable named profileGuid. The argument name and the
   * variable name differ, and renaming either one breaks the binding.
   */
  private val profileSwitchField: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "ngpProfileSwitch",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchOutcomeType.type
    ).arguments(listOf(
      CompiledArgument(
        name = "profileAccessPin",
        value = CompiledVariable("profileAccessPin")
      ),
      CompiledArgument(
        name = "targetProfileGuid",
        value = CompiledVariable("profileGuid")
      )
    )).selections(switchSelections).build()
  )

  @JvmStatic
  public fun ngpProfileSwitch(): List<CompiledSelection> = profileSwitchField
}
