/*
 * Slot states persisted by ordinal; fromOrdinal returns null for unknown values.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

enum class SyncSource {
    REMOTE,
    LOCAL,
    CONFLICT;

    companion object {
        fun fromOrdinal(ordinal: Int): SyncSource? =
            entries.find { it.ordinal == ordinal }
    }
}
