/*
 * Holds the Apollo ObjectType descriptor for "NGPProgress_Slot", which is also a member of the
 * fetch-outcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgress_Slot {
  companion object {
    val type: ObjectType = ObjectType("NGPProgress_Slot")
  }
}
