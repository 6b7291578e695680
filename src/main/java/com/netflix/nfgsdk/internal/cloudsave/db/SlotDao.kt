package com.netflix.nfgsdk.internal.cloudsave.db

interface SlotDao {

    /**
     * Overloads differ only in the third parameter: Int state versus String requestUuid.
     */
    suspend fun getSlot(profileGuid: String, slotId: String, state: Int): Slot?

    suspend fun getSlot(profileGuid: String, slotId: String, requestUuid: String): Slot?

    suspend fun getSlots(profileGuid: String): List<Slot>

    /**
     * state is a SyncSource ordinal, as in every state parameter here.
     */
    suspend fun deleteSlot(profileGuid: String, slotId: String, state: Int)

    suspend fun setRequestUuid(profileGuid: String, slotId: String, requestUuid: String)

    suspend fun setState(profileGuid: String, slotId: String, state: Int)

    suspend fun deleteSlots(profileGuid: String, slotId: String)

    /** Slot ids stored for [profileGuid]. */
    suspend fun getSlotIds(profileGuid: String): List<String>

    /**
     * updateSlot also writes through this call.
     */
    suspend fun insert(slot: Slot)

    suspend fun getSlotIds(profileGuid: String, state: Int): List<String>

    suspend fun getContent(profileGuid: String, slotId: String, state: Int): String?
}
