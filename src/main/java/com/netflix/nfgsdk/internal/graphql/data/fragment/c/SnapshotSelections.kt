/*
 * Describes the same shape SnapshotAdapters reads. id and base64Data are non-null, matching the
 * adapters' required checks, while directDownload is nullable.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.c

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.IdType
import com.netflix.nfgsdk.internal.graphql.data.a.StringType

/**
 * Selections of the snapshot fragment: `id directDownload { base64Data }`.
 */
object SnapshotSelections {
    /**
     * Declared above snapshotSelections, which nests it, since properties initialize in order.
     */
    private val directDownloadSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "base64Data", type = StringType.type.notNull()).build()
    )

    private val snapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = IdType.type.notNull()).build(),
        CompiledField.Builder(
            name = "directDownload",
            type = com.netflix.nfgsdk.internal.graphql.data.a.DirectDownloadType.type
        ).selections(directDownloadSelections).build()
    )

    @JvmStatic
    fun snapshot(): List<CompiledSelection> = snapshotSelections
}
