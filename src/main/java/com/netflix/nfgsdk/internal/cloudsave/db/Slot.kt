/*
 * Cached slot row; state holds a SyncSource ordinal.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

data class Slot(
    val profileGuid: String,
    val slotId: String,
    val content: String?,
    val state: Int,
    val lastSnapshotId: String?,
    val requestUuid: String?,
)
