/*
 * Declares the GraphQL scalar Int, which CustomScalarType maps to the Kotlin class kotlin.Int.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

class IntType {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            name = "Int",
            className = "kotlin.Int"
    )
  }
}
