/*
 * Nests in OutcomeType the GraphQL union UPIHandleAvailabilityOutcome, with members from
 * UPIHandleAvailable, UpiHandleUnavailableType and UpiHandleUnavailableErrorType.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class UpiHandleAvailability {
  class OutcomeType {
    companion object {
      val type: UnionType = UnionType(
              name = "UPIHandleAvailabilityOutcome",
              UPIHandleAvailable.type,
              UpiHandleUnavailableType.type,
              UpiHandleUnavailableErrorType.type
      )
    }
  }
}
