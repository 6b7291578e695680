/*
 * Groups an Apollo HttpEngine with an optional coroutine dispatcher, an enabled flag and a label.
 */
package com.netflix.nfgsdk.internal.graphql.b.d

import com.apollographql.apollo3.network.http.HttpEngine
import kotlinx.coroutines.CoroutineDispatcher

interface NetworkConfig {
    val dispatcher: CoroutineDispatcher?
    val httpEngine: HttpEngine
    val isEnabled: Boolean
    val label: String
}
