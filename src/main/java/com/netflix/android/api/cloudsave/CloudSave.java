/*
 * Asynchronous save-slot operations of the current profile: each call takes a callback, and the
 * result object handed to its onResult carries a CloudSaveStatus. Save, read and delete results
 * may also carry a ConflictResolution with the local and remote versions of a slot. The game
 * answers a conflict through resolveConflict, using the same slot id.
 */
package com.netflix.android.api.cloudsave;

import java.util.List;

/** Save slots of the current profile, kept on the device and on the server. Results arrive on the main thread. */
public interface CloudSave {
    void getSlotIds(GetSlotIdsCallback callback);

    void saveSlot(String slotId, SlotInfo slotInfo, SaveSlotCallback callback);

    void readSlot(String slotId, ReadSlotCallback callback);

    void deleteSlot(String slotId, DeleteSlotCallback callback);

    /**
     * Called after a conflicting result, with the slot id that reported the conflict.
     */
    void resolveConflict(String slotId, CloudSaveResolution resolution, ResolveConflictCallback callback);

    interface GetSlotIdsCallback {
        void onResult(GetSlotIdsResult result);
    }

    interface SaveSlotCallback {
        void onResult(SaveSlotResult result);
    }

    interface ReadSlotCallback {
        void onResult(ReadSlotResult result);
    }

    interface DeleteSlotCallback {
        void onResult(DeleteSlotResult result);
    }

    interface ResolveConflictCallback {
        void onResult(ResolveConflictResult result);
    }

    final class GetSlotIdsResult {
        public CloudSaveStatus status;
        /**
         * The ids that saveSlot, readSlot and deleteSlot take.
         */
        public List<String> slotIds;
    }

    /** conflictResolution is set only with SLOT_CONFLICT. */
    final class SaveSlotResult {
        public CloudSaveStatus status;
        public ConflictResolution conflictResolution;
    }

    final class ReadSlotResult {
        public CloudSaveStatus status;
        public SlotInfo slotInfo;
        public ConflictResolution conflictResolution;
    }

    final class DeleteSlotResult {
        public CloudSaveStatus status;
        public ConflictResolution conflictResolution;
    }

    final class ResolveConflictResult {
        public CloudSaveStatus status;
    }
}
