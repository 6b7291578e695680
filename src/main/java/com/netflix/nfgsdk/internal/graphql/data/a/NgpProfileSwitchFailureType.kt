package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents an NGP Profile Switch failure.
 */
public object NgpProfileSwitchFailureType {
  /**
   * Declares no interfaces, unlike the types here that implement ErrorInterfaceType.
   */
  public val type: ObjectType = ObjectType(
    name = "NGPProfileSwitchFailure",
  )

  public fun typeOf(): ObjectType = type
}
