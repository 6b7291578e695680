/*
 * Describes the fields requested under the top-level account field: __typename plus, for objects
 * of type Account, the selections supplied by the account fragment. The list is built once when
 * the companion is initialized and is returned as the same object on every call.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.fragment.c.AccountFieldsSelections as AccountFragment

public class NgpAccountSelections private constructor() {
  public companion object {
    @JvmField
    public val INSTANCE: NgpAccountSelections = NgpAccountSelections()

    /**
     * __typename is requested next to the fragment so the response's concrete type can be checked
     * against the Account condition.
     */
    private val accountSelections: List<CompiledSelection> = run {
      val accountFragmentSelections: List<CompiledSelection> = listOf(
          CompiledField.Builder(
              name = "__typename",
              type = StringType.type.notNull()
          ).build(),
          CompiledFragment.Builder(
              typeCondition = "Account",
              possibleTypes = listOf("Account")
          ).selections(
              selections = AccountFragment.accountFields()
          ).build()
      )

      // The account field's type has no notNull(), so the response may carry null for it.
      listOf(
          CompiledField.Builder(
              name = "account",
              type = com.netflix.nfgsdk.internal.graphql.data.a.AccountType.type
          ).selections(
              selections = accountFragmentSelections
          ).build()
      )
    }

    /**
     * Returns the same list instance each time; callers should treat it as read-only.
     */
    @JvmStatic
    public fun account(): List<CompiledSelection> = accountSelections
  }
}
