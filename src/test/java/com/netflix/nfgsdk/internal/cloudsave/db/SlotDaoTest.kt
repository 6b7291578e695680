package com.netflix.nfgsdk.internal.cloudsave.db

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The slot cache the cloud save jobs keep their states in: one row per slot and state, so a slot in
 * conflict holds its local and its remote version side by side.
 */
@RunWith(RobolectricTestRunner::class)
class SlotDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CloudSaveDatabase::class.java).build()
    private val dao = db.slotDao()
    private val remote = SyncSource.REMOTE.ordinal
    private val local = SyncSource.LOCAL.ordinal
    private val conflict = SyncSource.CONFLICT.ordinal

    @After
    fun close() = db.close()

    @Test
    fun versionsOfOneSlotLiveSideBySide() = runBlocking {
        dao.insertSlot(Slot("p", "s", "cmVtb3Rl", remote, "snap1", null))
        dao.insertSlot(Slot("p", "s", "bG9jYWw=", local, null, "req1"))
        dao.insertSlot(Slot("p", "s", "Y29uZmxpY3Q=", conflict, null, "req1"))
        dao.insertSlot(Slot("p", "s", "bG9jYWwy", local, null, "req2"))  // replaces the LOCAL row
        dao.insertSlot(Slot("other", "s", null, local, null, "req3"))

        assertEquals("bG9jYWwy", dao.getSlot("p", "s", local)!!.content)
        assertEquals("snap1", dao.getLastSnapshotId("p", "s", remote))
        assertEquals(listOf("s"), dao.getSlotIdsByState("p", remote))
        assertEquals(3, dao.getSlots("p").size)

        // keeping the remote version drops every other row of the slot, of this profile only
        dao.deleteSlotByStateNot("p", "s", remote)
        assertEquals(listOf(remote), dao.getSlots("p").map { it.state })
        assertEquals(1, dao.getSlots("other").size)
    }

    @Test
    fun aRequestOnlyTouchesItsOwnRow() = runBlocking {
        dao.insertSlot(Slot("p", "s", "cmVtb3Rl", remote, "snap1", null))
        dao.insertSlot(Slot("p", "s", "bG9jYWw=", local, null, "req1"))

        assertEquals(local, dao.getSlotByRequestUuid("p", "s", "req1")!!.state)
        dao.deleteSlotByRequestUuid("p", "s", "req2")
        assertEquals(2, dao.getSlots("p").size)
        dao.deleteSlotByRequestUuid("p", "s", "req1")
        assertNull(dao.getSlot("p", "s", local))
        assertEquals("snap1", dao.getSlot("p", "s", remote)!!.lastSnapshotId)

        dao.deleteSlot("p", "s")
        assertEquals(emptyList<String>(), dao.getSlotIds("p"))
    }
}
