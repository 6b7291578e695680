/*
 * Describes, as Apollo compiled selection trees, which fields two GraphQL operations request: an
 * SSO login that takes an ssoToken, and a public-user lookup that takes userIds. Each private list
 * is one level of a tree, and the trees are declared leaf first. Kotlin runs object property
 * initializers in declaration order, so an outer list that referenced a later one would capture
 * null. Union results are read through __typename plus one inline fragment per concrete type. The
 * public functions hand back the root lists, and the variables locale, ssoToken and userIds are
 * filled from the operation's variables when it runs.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

public object NgpSsoLoginSelections {
  /**
   * The Account fragment contributes whatever AccountFieldsSelections.accountFields() lists.
   * __typename is selected next to it so the parser can check the typeCondition "Account" before
   * applying those fields.
   */
  private val accountFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Account",
      possibleTypes = listOf("Account")
    )
      .selections(com.netflix.nfgsdk.internal.graphql.data.fragment.c.AccountFieldsSelections.accountFields()).build()
  )

  private val accountFieldSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "account",
      type =
          com.netflix.nfgsdk.internal.graphql.data.a.AccountType.type.notNull()
    ).selections(accountFragmentSelections).build()
  )

  /**
   * The locale argument is bound to the operation variable "locale", so any operation that uses
   * this tree must declare that variable. The returned value is a nullable String.
   */
  private val localeValueSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "value",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type
    ).arguments(listOf(
      CompiledArgument(
        name = "locale",
        value = CompiledVariable("locale")
      )
    )).build()
  )

  /**
   * Fields for the failure branch: cause is non-null, while localizedString may be null and, when
   * present, carries only the locale-dependent value.
   */
  private val failureSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cause",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureCause.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "localizedString",
      type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType.type
    ).selections(localeValueSelections).build()
  )

  /**
   * The parser reads __typename and applies only the fragment whose possibleTypes contains it. For
   * example, "NGPSSOLoginFailure" yields cause and localizedString, and a type matching neither
   * fragment yields only __typename.
   */
  private val ssoLoginSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPSSOLoginSuccess",
      possibleTypes = listOf("NGPSSOLoginSuccess")
    )
      .selections(accountFieldSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPSSOLoginFailure",
      possibleTypes = listOf("NGPSSOLoginFailure")
    )
      .selections(failureSelections).build()
  )

  /**
   * ngpSSOLogin is not wrapped in notNull, so a null outcome is a valid response and callers must
   * allow for it.
   */
  private val ngpSSOLoginField: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "ngpSSOLogin",
      type = com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginOutcomeType.type
    ).arguments(listOf(
      CompiledArgument(
        name = "ssoToken",
        value = CompiledVariable("ssoToken")
      )
    )).selections(ssoLoginSelections).build()
  )

  /**
   * JvmStatic lets Java call this as a static method, and every call returns the same prebuilt
   * list.
   */
  @JvmStatic
  public fun ngpSSOLoginSelections(): List<CompiledSelection> = ngpSSOLoginField

  /**
   * A separate tree for the ngpPublicUsers field, again declared leaf first for the same
   * initialization-order reason.
   */
  public object NgpPublicUsersSelections {
    private val fullHandleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "fullHandle",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type
      ).build()
    )

    private val handleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "handle",
        type = com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleType.type
      ).selections(fullHandleSelections).build()
    )

    /**
     * In the NGPPublicUser branch, id is non-null, and publicIdentity may be null; when present it
     * reaches handle and then fullHandle.
     */
    private val publicIdentitySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type =
            com.netflix.nfgsdk.internal.graphql.data.a.IdType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "publicIdentity",
        type = com.netflix.nfgsdk.internal.graphql.data.a.PublicIdentity.type
      ).selections(handleSelections).build()
    )

    /**
     * This value field takes no locale argument, unlike the login tree's localeValueSelections.
     */
    private val valueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "value",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type
      ).build()
    )

    /**
     * Used by the NGPPublicUserNotFoundError branch: userId is non-null, and localizedDescription
     * may be null.
     */
    private val userSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "userId",
        type =
            com.netflix.nfgsdk.internal.graphql.data.a.IdType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "localizedDescription",
        type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType.type
      ).selections(valueSelections).build()
    )

    private val localizedValueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "value",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type
      ).build()
    )

    /**
     * This list has the same shape as userSelections but is built separately and attached to the
     * NGPPublicUserLookupError branch.
     */
    private val localizedUserSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "userId",
        type =
            com.netflix.nfgsdk.internal.graphql.data.a.IdType.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "localizedDescription",
        type = com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType.type
      ).selections(localizedValueSelections).build()
    )

    /**
     * There are three outcome branches, and each response element matches at most one of them by
     * __typename; an unlisted type keeps only __typename.
     */
    private val publicUserSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = com.netflix.nfgsdk.internal.graphql.data.a.StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPPublicUser",
        possibleTypes = listOf("NGPPublicUser")
      )
        .selections(publicIdentitySelections).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPPublicUserNotFoundError",
        possibleTypes = listOf("NGPPublicUserNotFoundError")
      )
        .selections(userSelections).build(),
      CompiledFragment.Builder(
        typeCondition = "NGPPublicUserLookupError",
        possibleTypes = listOf("NGPPublicUserLookupError")
      )
        .selections(localizedUserSelections).build()
    )

    /**
     * The type notNull().list() means the list itself may be null, but none of its elements may
     * be. userIds comes from the operation variable of the same name.
     */
    private val ngpPublicUsersField: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "ngpPublicUsers",
        type = com.netflix.nfgsdk.internal.graphql.data.a.NgpPublicUserOutcomeType.type.notNull().list()
      ).arguments(listOf(
        CompiledArgument(
          name = "userIds",
          value = CompiledVariable("userIds")
        )
      )).selections(publicUserSelections).build()
    )

    /**
     * Returns the same cached root list on every call and is exposed to Java as a static method
     * through JvmStatic.
     */
    @JvmStatic
    public fun ngpPublicUsers(): List<CompiledSelection> = ngpPublicUsersField
  }
}
