/*
 * Declares the GraphQL scalar Boolean, which CustomScalarType maps to the Kotlin class
 * kotlin.Boolean.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

class BooleanType {
  companion object {
    val type: CustomScalarType = CustomScalarType(
            name = "Boolean",
            className = "kotlin.Boolean"
    )
  }
}
