package com.netflix.cl.model.game;

/**
 * Cloud save write operation; a conflict resolution writes the local or the remote slot.
 */
public enum CloudSaveWriteType {
    deleteSlot, resolveSlotLocal, resolveSlotRemote, saveSlot
}
