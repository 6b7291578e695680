/*
 * Checks the rules the calls rest on, using the harness without a shared setup, so each test signs
 * in itself. The helpers wrap save, read and getSlotIds in await, and saved builds a saveSlot
 * answer that carries only a typename, to play each kind of refusal. The tests cover gating on
 * platform, profile and profile switch, the purge at sign-out, answers to calls cut off by
 * sign-out, the conflict flow, how refusals map to statuses, and offline work that goes out later.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.CONFLICT
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.LOCAL
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.REMOTE
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the cloud save calls rest on: gates, conflicts, server refusals, offline work and its later upload. */
@RunWith(RobolectricTestRunner::class)
class CloudSaveRulesTest : CloudSaveHarness() {
    /**
     * data may be null; such a save is refused before any request.
     */
    private fun save(data: ByteArray?, id: String = "s") = await<CloudSave.SaveSlotResult> { cb -> cloudSave.saveSlot(id, SlotInfo().apply { dataBytes = data }) { cb(it) } }
    private fun read(id: String = "s") = await<CloudSave.ReadSlotResult> { cb -> cloudSave.readSlot(id) { cb(it) } }
    private fun ids() = await<CloudSave.GetSlotIdsResult> { cb -> cloudSave.getSlotIds { cb(it) } }
    /**
     * Only the typename is given, so each answer stands for one kind of server outcome.
     */
    private fun saved(type: String) = """{"data":{"ngpProgress_saveSlot":{"__typename":"$type"}}}"""

    @Test
    fun noCallPassesWithoutASignedInProfileAndAProfileSwitchVoidsTheAnswer() {
        // signIn has not run, so no user has reached the SDK.
        assertEquals(CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED, ids().status)
        guid = null
        signIn()
        // With a null guid no profile is selected, and the call fails without sending anything.
        assertEquals(CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED, save(byteArrayOf(1)).status)
        assertEquals(0, sent.size)

        guid = "p1"
        // onSend runs while the double handles the request, so the guid changes to p2 between the
        // send and the answer.
        onSend = { guid = "p2" }
        answers += """{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_Slot","slotClientId":"s","currentSnapshot":${snapshot("x", "AQI=")}}}}"""
        val read = read()
        // The answer belongs to p1's request, so it is dropped: the result carries no data.
        assertEquals(CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH, read.status)
        assertNull(read.slotInfo.dataBytes)
        guid = "p1"
        answers += """{"data":{"ngpProgress_slots":[{"slotClientId":"a","currentSnapshot":{"id":"1"}}]}}"""
        // onSend is still set, so this call is switched to p2 as well and returns an empty list
        // instead of "a".
        assertEquals(CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH to emptyList<String>(), ids().let { it.status to it.slotIds })
    }

    @Test
    fun signOutPurgesTheCacheAndSignInServesAgain() {
        signIn()
        repeat(5) {  // the purge once raced the cancel of the running requests
            store(Slot("p1", "s", "AQ==", REMOTE.ordinal, "x", null))
            userListeners.forEach { it.onLogout(UserAgent.LogoutReason.values()[0]) }
            // The purge runs asynchronously, so this polls for up to 100 × 10 ms before asserting.
            repeat(100) { if (rows("s").isNotEmpty()) Thread.sleep(10) }
            assertEquals(emptyList<Slot>(), rows("s"))
            // Each user state change after the logout serves as the next sign-in.
            userListeners.forEach { it.onUserStateChanged() }
        }
        offline()
        // Offline with no answer queued, getSlotIds still answers OK, so calls are served again
        // after the last sign-in.
        assertEquals(CloudSaveStatus.OK, ids().status)
    }

    @Test
    fun aRequestRunningAtTheSignOutIsStillAnswered() {
        signIn()
        // Offline, no call reaches the double, so no answers need to be queued.
        offline()
        val calls = listOf<((CloudSaveStatus) -> Unit) -> Unit>({ cb -> cloudSave.getSlotIds { cb(it.status) } },
            { cb -> cloudSave.readSlot("s") { cb(it.status) } }, { cb -> cloudSave.deleteSlot("s") { cb(it.status) } },
            { cb -> cloudSave.saveSlot("s", SlotInfo().apply { dataBytes = byteArrayOf(1) }) { cb(it.status) } },
            { cb -> cloudSave.resolveConflict("s", CloudSaveResolution.KEEP_REMOTE) { cb(it.status) } })
        for (call in calls) {  // each is answered, whether it ends before the sign-out or is cut off by it
            userListeners.forEach { it.onUserStateChanged() }
            await<CloudSaveStatus> { cb ->
                call(cb)
                // The logout fires right after the call starts, before await idles the looper;
                // await fails the test if no status arrives.
                userListeners.forEach { it.onLogout(UserAgent.LogoutReason.values()[0]) }
            }
        }
    }

    @Test
    fun aConflictKeepsBothVersionsUntilTheGameKeepsOne() {
        signIn()
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap0", null))
        // The server refuses the save with a conflict and returns its current snapshot snap9.
        answers += """{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SlotConflictError","currentSnapshot":${snapshot("snap9", "CQ==")}}}}"""
        val conflict = save(byteArrayOf(1, 2))
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, conflict.status)
        assertArrayEquals(byteArrayOf(1, 2), conflict.conflictResolution.local.dataBytes)
        assertArrayEquals(byteArrayOf(9), conflict.conflictResolution.remote.dataBytes)
        // The cache keeps the server's version at snap9 plus a CONFLICT row holding the game's
        // bytes with no snapshot id.
        assertEquals(listOf(REMOTE.ordinal to "snap9", CONFLICT.ordinal to null), rows("s").map { it.state to it.lastSnapshotId })
        answers += """{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_Slot","slotClientId":"s","currentSnapshot":${snapshot("snap9", "CQ==")}}}}"""
        val read = read()
        // A read during the conflict still reports it, and the local side keeps the game's bytes
        // 1, 2.
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, read.status)
        assertArrayEquals(byteArrayOf(1, 2), read.conflictResolution.local.dataBytes)

        val kept = await<CloudSave.ResolveConflictResult> { cb -> cloudSave.resolveConflict("s", CloudSaveResolution.KEEP_REMOTE) { cb(it) } }
        assertEquals(CloudSaveStatus.OK, kept.status)
        // KEEP_REMOTE leaves one row, with the content of snap9.
        assertEquals(listOf("CQ=="), rows("s").map { it.content })
        // Only the save and the read went out, so keeping the remote version sent no request.
        assertEquals(2, sent.size)

        // the upload of the kept version fails on the way
        store(Slot("p1", "s", "AQI=", CONFLICT.ordinal, null, "r1"))
        // The double now throws as it sends, so the upload for KEEP_LOCAL fails and the call
        // reports ERROR_NETWORK.
        onSend = { throw IOException("unreachable") }
        assertEquals(CloudSaveStatus.ERROR_NETWORK,
            await<CloudSave.ResolveConflictResult> { cb -> cloudSave.resolveConflict("s", CloudSaveResolution.KEEP_LOCAL) { cb(it) } }.status)
    }

    @Test
    fun serverRefusalsOfASave() {
        signIn()
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap0", null))
        assertEquals(CloudSaveStatus.ERROR_VALIDATION, save(null).status)
        assertEquals(0, sent.size)
        // The four answers are used in order by the next four saves.
        answers += listOf(saved("NGPProgress_SlotLimitExceededError"), saved("NGPProgress_SizeLimitExceededError"),
            saved("NGPProgress_SlotVersionMismatchError"), """{"errors":[{"message":"down"}],"data":null}""")
        assertEquals(CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED, save(byteArrayOf(1)).status)
        assertEquals(CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED, save(byteArrayOf(1)).status)
        // A version mismatch is reported as ERROR_INTERNAL.
        assertEquals(CloudSaveStatus.ERROR_INTERNAL, save(byteArrayOf(1)).status)
        // After the refusals no row is left for the slot, including the REMOTE row stored at
        // snap0.
        assertEquals(emptyList<Slot>(), rows("s"))
        // unreachable: the save stays pending
        assertEquals(CloudSaveStatus.ERROR_NETWORK, save(byteArrayOf(1)).status)
        // The failed send leaves the save as one LOCAL row.
        assertEquals(listOf(LOCAL.ordinal), rows("s").map { it.state })
    }

    @Test
    fun offlineWorkIsServedFromTheCacheAndUploadedByTheNextRead() {
        signIn()
        store(Slot("p1", "s", "AA==", REMOTE.ordinal, "snap0", null))
        offline()
        // Offline, the delete of the cached slot answers OK without a request.
        assertEquals(CloudSaveStatus.OK, await<CloudSave.DeleteSlotResult> { cb -> cloudSave.deleteSlot("s") { cb(it) } }.status)
        assertEquals(CloudSaveStatus.OK, save(byteArrayOf(7), "n").status)
        // The offline save of "n" is read back from the cache; "z" has no row, so its read fails.
        assertArrayEquals(byteArrayOf(7), read("n").slotInfo.dataBytes)
        assertEquals(CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, read("z").status)
        assertEquals(0, sent.size)

        online()
        // Two answers are queued: the pending delete and then the slot fetch.
        answers += """{"data":{"ngpProgress_deleteSlot":{"__typename":"NGPProgress_DeleteSlotSuccess","slotClientId":"s","lastSnapshotId":"snap0"}}}"""
        answers += """{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_SlotNotFoundError"}}}"""
        assertEquals(CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, read().status)
        // The read of "s" first sends the pending delete, naming snap0, and then fetches the slot;
        // no other request goes out.
        assertEquals(listOf("NgpProgressDeleteSlot", "NgpProgressGetSlot"), names())
        assertEquals("""{"slotName":"s","snapShotId":"snap0"}""", vars(0))
        // The server does not know the slot, so the read fails and no row is left.
        assertEquals(emptyList<Slot>(), rows("s"))
    }
}
