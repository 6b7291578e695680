/*
 * Declares the GraphQL interface type LocalizedString as an Apollo InterfaceType.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

class LocalizedStringType {
  companion object {
    val type: InterfaceType = InterfaceType(
            name = "LocalizedString"
    )
  }
}
