package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL String scalar type, mapped to kotlin.String.
 */
class StringType {
  companion object {
    /**
     * The second argument names the Kotlin class that String values decode to.
     */
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
