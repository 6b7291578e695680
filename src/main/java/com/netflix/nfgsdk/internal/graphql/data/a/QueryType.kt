/*
 * Declares the GraphQL object type Query as an Apollo ObjectType with no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class QueryType {
  companion object {
    val type: ObjectType = ObjectType(
            name = "Query"
    )
  }
}
