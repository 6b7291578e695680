package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.CustomScalarType

/**
 *
 * The `ID` scalar type represents a unique identifier, often used to refetch an object or as key for a cache. The ID type is serialized in the same way as a String; however, defining it as an ID signifies that it is not intended to be human‐readable.
 */
class IdType {
  companion object {
    /**
     * ID values serialize as strings, so they reach Kotlin as plain kotlin.String.
     */
    val type: CustomScalarType = CustomScalarType(
            name = "ID",
            className = "kotlin.String"
    )
  }
}
