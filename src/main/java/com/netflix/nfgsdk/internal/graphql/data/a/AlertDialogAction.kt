/*
 * Holds the Apollo InterfaceType descriptor for the GraphQL interface "AlertDialogAction".
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

class AlertDialogAction {
  companion object {
    val type: InterfaceType = InterfaceType("AlertDialogAction")
  }
}
