package com.netflix.android.api.cloudsave;

/**
 * The two versions of a slot in conflict, this device's and the server's; the game picks one with
 * CloudSave.resolveConflict. Either may be null.
 */
public final class ConflictResolution {
    public final SlotInfo local;
    public final SlotInfo remote;

    public ConflictResolution(SlotInfo local, SlotInfo remote) {
        this.local = local;
        this.remote = remote;
    }
}
