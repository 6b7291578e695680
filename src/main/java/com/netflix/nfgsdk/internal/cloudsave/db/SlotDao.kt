package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Queries on slot_table, as generated in SlotDaoImpl. Every state parameter is a SyncSource ordinal.
 */
interface SlotDao {

    /** INSERT OR REPLACE: a row with the same profile, slot and state is overwritten. */
    suspend fun insertSlot(slot: Slot)

    suspend fun deleteSlot(profileGuid: String, slotId: String)

    suspend fun deleteSlotByState(profileGuid: String, slotId: String, state: Int)

    suspend fun deleteSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String)

    /** Deletes every row of the slot except the one in [state]. */
    suspend fun deleteSlotByStateNot(profileGuid: String, slotId: String, state: Int)

    /** Slot ids stored for [profileGuid], one per row. */
    suspend fun getSlotIds(profileGuid: String): List<String>

    suspend fun getSlotIdsByState(profileGuid: String, state: Int): List<String>

    suspend fun getSlot(profileGuid: String, slotId: String, state: Int): Slot?

    suspend fun getSlotByRequestUuid(profileGuid: String, slotId: String, requestUuid: String): Slot?

    suspend fun getLastSnapshotId(profileGuid: String, slotId: String, state: Int): String?

    suspend fun getSlots(profileGuid: String): List<Slot>
}
