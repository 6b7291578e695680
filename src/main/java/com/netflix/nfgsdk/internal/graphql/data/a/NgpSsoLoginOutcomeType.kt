/*
 * Declares the GraphQL union NGPSSOLoginOutcome, with members from NGPSSOLoginSuccess.type and
 * NgpSsoLoginFailureType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NgpSsoLoginOutcomeType {
  companion object {
    val type: UnionType = UnionType(
            name = "NGPSSOLoginOutcome",
            NGPSSOLoginSuccess.type,
            NgpSsoLoginFailureType.type
    )
  }
}
