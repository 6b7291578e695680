/*
 * Holds the shared Apollo schema descriptor for the GraphQL Image object type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public object ImageType {
  public val type: ObjectType = ObjectType(
    name = "Image",
  )

  public fun typeOf(): ObjectType = type
}
