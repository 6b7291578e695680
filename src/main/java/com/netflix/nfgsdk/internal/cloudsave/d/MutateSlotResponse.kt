/*
 * Holds the outcome of one slot save: status, slot, returned snapshot, error text and request id.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus

data class MutateSlotResponse(val responseStatus: CloudSaveStatus, val slotId: String, val currentSnapshotId: String?, val base64String: String?, val errorMessage: String?, val requestUuid: String)
