/*
 * Holds a snapshot fragment's data: a required id and an optional direct download carrying one
 * base64Data string.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class Snapshot(
  val id: String,
  val directDownload: DirectDownload?,
) : Fragment.Data {
  data class DirectDownload(
    val base64Data: String,
  )

  override fun toString(): String = "Snapshot(id=$id, directDownload=$directDownload)"
}
