package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Gateway handling list of available slot ids operation network requests.
 */
internal class GetSlotIdsRequest(private val userAgent: UserAgent) {

    /**
     * Loads slot ids from network.
     *
     * @return [SlotIdsResponse] containing request status and the list of slot ids
     */
    suspend fun NetworkError(): SlotIdsResponse {
        val query = com.netflix.nfgsdk.internal.graphql.data.NgpProgressGetSlotIdsQuery()
        val repository = userAgent.values()
        val response = repository.query(query)
        // Missing data or a missing slot list gives ERROR_NETWORK with an empty list. An empty
        // list from the server is still OK.
        return when (val slotIds = response.data?.ngpProgress_slots?.map { slot -> slot.slotClientId }) {
            null -> SlotIdsResponse(
                CloudSaveStatus.ERROR_NETWORK,
                emptyList()
            )
            else -> SlotIdsResponse(CloudSaveStatus.OK, slotIds)
        }
    }
}
