package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.cloudsave.db.d.DatabaseEncryption
import kotlin.math.min

/** Repository for the local cloud-save cache. */
class CloudSaveRepository(private val context: Context) {

    /**
     * Set by initialize(); touching it earlier throws because it is still uninitialized.
     */
    private lateinit var cloudSaveDatabase: CloudSaveDatabase

    // Prepares the database builder; when it reports false, the existing database file is deleted
    private val keyHelper = DatabaseEncryption(context)
    private val databaseName = "cloud_save_db"

    /**
     * Resolved on first use, so initialize() must run before any query method.
     */
    private val slotDao by lazy { cloudSaveDatabase.slotDao() }

    fun initialize() {
        if (!keyHelper.values()) {
            // Uses the same name as the builder below, so the file deleted is the one Room opens.
            context.deleteDatabase(databaseName)
        }
        val builder = Room.databaseBuilder(
            context,
            CloudSaveDatabase::class.java,
            databaseName,
        )
        // keyHelper adjusts the builder before build() creates the database instance.
        cloudSaveDatabase = keyHelper.values(builder).build()
    }

    suspend fun getSlotIds(profileGuid: String): List<String> =
        slotDao.getSlotIds(profileGuid)

    suspend fun getSlotIds(profileGuid: String, state: Int): List<String> =
        slotDao.getSlotIdsByState(profileGuid, state)

    suspend fun insertSlot(slot: Slot) {
        slotDao.insertSlot(slot)
    }

    suspend fun deleteSlot(profileGuid: String, slotId: String, state: Int) {
        slotDao.deleteSlotByState(profileGuid, slotId, state)
    }

    /** Deletes the row that the request [requestUuid] stored. */
    suspend fun deleteSlot(profileGuid: String, slotId: String, requestUuid: String) {
        slotDao.deleteSlotByRequestUuid(profileGuid, slotId, requestUuid)
    }

    /** Deletes every row of the slot except the one in [state]. */
    suspend fun deleteSlotByStateNot(profileGuid: String, slotId: String, state: Int) {
        slotDao.deleteSlotByStateNot(profileGuid, slotId, state)
    }

    suspend fun getLastSnapshotId(profileGuid: String, slotId: String, state: Int): String? =
        slotDao.getLastSnapshotId(profileGuid, slotId, state)

    /**
     * Same write as insertSlot; an update goes through insert.
     */
    suspend fun updateSlot(slot: Slot) {
        slotDao.insertSlot(slot)
    }

    suspend fun getContent(profileGuid: String, slotId: String, state: Int): String? =
        slotDao.getSlot(profileGuid, slotId, state)?.content

    suspend fun getSlot(profileGuid: String, slotId: String, state: Int): Slot? =
        slotDao.getSlot(profileGuid, slotId, state)

    suspend fun getSlot(profileGuid: String, slotId: String, requestUuid: String): Slot? =
        slotDao.getSlotByRequestUuid(profileGuid, slotId, requestUuid)

    suspend fun deleteSlots(profileGuid: String, slotId: String) {
        slotDao.deleteSlot(profileGuid, slotId)
    }

    /** Walks the slots of [profileGuid]; the values read here are not used. */
    suspend fun dumpSlots(profileGuid: String) {
        for (slot in slotDao.getSlots(profileGuid)) {
            slot.slotId
            SyncSource.fromOrdinal(slot.state)
            slot.requestUuid
            slot.content?.substring(0, min(slot.content!!.length, 10))
            slot.content?.length
            slot.lastSnapshotId?.substringAfterLast("/")
        }
    }

    /** Distinct ids of the slots of [profileGuid] whose state is not REMOTE. */
    suspend fun getNonRemoteSlotIds(profileGuid: String): List<String> {
        val slotIds = ArrayList<String>()
        // One slot id can have a row per state. For example, rows (a, LOCAL), (a, CONFLICT) and
        // (b, REMOTE) give [a, a].
        slotDao.getSlots(profileGuid)
            .filter { it.state != SyncSource.REMOTE.ordinal }
            .map { slotIds.add(it.slotId) }
        // distinct() keeps the first occurrence of each id, so [a, a] becomes [a].
        return slotIds.distinct()
    }

    /** Removes every row from all tables of the database. */
    fun clearAll() {
        // Room rejects this call on the main thread; the file and schema stay.
        cloudSaveDatabase.clearAllTables()
    }
}
