/*
 * Drives each public CloudSave call against the harness, with profile p1 signed in before every
 * test. A test seeds the slot cache with store, queues a canned GraphQL answer, waits for the
 * callback, and then checks three things: the result, the operation name or variables the request
 * carried, and the cache rows the slot is left with. rows reads one row per sync source, so a
 * row's state and lastSnapshotId show whether the cache took the server's version.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.CONFLICT
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.LOCAL
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.REMOTE
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each CloudSave call of the game, from CloudSaveImpl through the cache and the GraphQL request to the callback. */
@RunWith(RobolectricTestRunner::class)
class CloudSaveCallsTest : CloudSaveHarness() {
    /**
     * Every call needs a delivered user with a selected profile, so each test starts signed in as
     * p1.
     */
    @Before
    fun signedIn() = signIn()

    @Test
    fun listSlotsMergesServerAndPendingIdsAndDropsSlotsTheServerLost() {
        // "gone" is a server-side row that the coming answer no longer lists; "new" is a LOCAL row
        // with no snapshot id yet.
        store(Slot("p1", "gone", "AQ==", REMOTE.ordinal, "s0", null), Slot("p1", "new", "Ag==", LOCAL.ordinal, null, "r1"))
        answers += """{"data":{"ngpProgress_slots":[{"slotClientId":"a","currentSnapshot":{"id":"1"}}]}}"""
        val result = await<CloudSave.GetSlotIdsResult> { cb -> cloudSave.getSlotIds { cb(it) } }
        assertEquals(listOf("NgpProgressGetSlotIds"), names())
        assertEquals(CloudSaveStatus.OK, result.status)
        // The server's ids come first and pending local ids follow, so "a" from the answer
        // precedes "new".
        assertEquals(listOf("a", "new"), result.slotIds)
        // The slot the server dropped is removed from the cache as well as from the list.
        assertEquals(emptyList<Slot>(), rows("gone"))
        // server unreachable: the pending ids still answer
        answers += """{"errors":[{"message":"down"}],"data":null}"""
        assertEquals(listOf("new"), await<CloudSave.GetSlotIdsResult> { cb -> cloudSave.getSlotIds { cb(it) } }.slotIds)
    }

    @Test
    fun saveSlotUploadsAndKeepsTheServerVersion() {
        // The cached REMOTE row at snap0 is the version the upload is made against.
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap0", null))
        answers += """{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SaveSlotSuccess","slot":{"slotClientId":"s","currentSnapshot":${snapshot("snap1", "AQI=")}}}}}"""
        val result = await<CloudSave.SaveSlotResult> { cb -> cloudSave.saveSlot("s", SlotInfo().apply { dataBytes = byteArrayOf(1, 2) }) { cb(it) } }
        assertEquals(CloudSaveStatus.OK, result.status)
        // The request carries the slot name, the cached snapshot id snap0, the new bytes in base64
        // and a crc string.
        assertEquals("""{"slotName":"s","snapShotId":"snap0","base64Data":"AQI=","crc":"3066839698"}""", vars(0))
        // Success leaves a single REMOTE row at the answer's snap1; no LOCAL row stays behind.
        assertEquals(listOf(REMOTE.ordinal to "snap1"), rows("s").map { it.state to it.lastSnapshotId })
    }

    @Test
    fun readSlotFetchesTheServerSnapshot() {
        // Nothing is cached, so the result and the cache row both come from this answer alone.
        answers += """{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_Slot","slotClientId":"s","currentSnapshot":${snapshot("snap1", "AQI=")}}}}"""
        val result = await<CloudSave.ReadSlotResult> { cb -> cloudSave.readSlot("s") { cb(it) } }
        // A read sends only the slot name.
        assertEquals("""{"slotName":"s"}""", vars(0))
        assertEquals(CloudSaveStatus.OK, result.status)
        assertArrayEquals(byteArrayOf(1, 2), result.slotInfo.dataBytes)
        assertEquals(listOf("snap1"), rows("s").map { it.lastSnapshotId })
    }

    @Test
    fun deleteSlotSendsTheKnownSnapshot() {
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap0", null))
        answers += """{"data":{"ngpProgress_deleteSlot":{"__typename":"NGPProgress_DeleteSlotSuccess","slotClientId":"s","lastSnapshotId":"snap0"}}}"""
        val result = await<CloudSave.DeleteSlotResult> { cb -> cloudSave.deleteSlot("s") { cb(it) } }
        assertEquals(CloudSaveStatus.OK, result.status)
        // The delete names snap0, the snapshot the cache knows for the slot, and success clears
        // every row of it.
        assertEquals("""{"slotName":"s","snapShotId":"snap0"}""", vars(0))
        assertEquals(emptyList<Slot>(), rows("s"))
    }

    @Test
    fun keepLocalUploadsTheConflictingVersionOverTheServers() {
        // The cache holds the server's version at snap2 and the game's conflicting version as a
        // CONFLICT row.
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap2", null), Slot("p1", "s", "AQI=", CONFLICT.ordinal, null, "r1"))
        answers += """{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SaveSlotSuccess","slot":{"slotClientId":"s","currentSnapshot":${snapshot("snap3", "AQI=")}}}}}"""
        val result = await<CloudSave.ResolveConflictResult> { cb -> cloudSave.resolveConflict("s", CloudSaveResolution.KEEP_LOCAL) { cb(it) } }
        assertEquals(CloudSaveStatus.OK, result.status)
        // KEEP_LOCAL uploads the CONFLICT row's content against snap2; it is the same data as in
        // the save test, so the crc matches too.
        assertEquals("""{"slotName":"s","snapShotId":"snap2","base64Data":"AQI=","crc":"3066839698"}""", vars(0))
        // The CONFLICT row is gone, and the REMOTE row now stands at the server's new snap3.
        assertEquals(listOf(REMOTE.ordinal to "snap3"), rows("s").map { it.state to it.lastSnapshotId })
    }
}
