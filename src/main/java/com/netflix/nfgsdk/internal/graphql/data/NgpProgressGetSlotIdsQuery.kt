/*
 * Describes the parameterless GraphQL query that lists every save slot by client id, each with the
 * id of its current snapshot, so the Apollo runtime can run it. The runtime takes the query text
 * from document, parses the answer into Data through the adapter taken from
 * HttpResult.SlotsAdapter, and builds the field tree from rootField. rootField gets its field name
 * from decrypt in the companion.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.e.d.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.a.QueryType

class NgpProgressGetSlotIdsQuery : Query<NgpProgressGetSlotIdsQuery.Data> {
    override fun id(): String = ""

    override fun document(): String =
        "query NgpProgressGetSlotIds { ngpProgress_slots { slotClientId currentSnapshot { id } } }"

    override fun name(): String = "NgpProgressGetSlotIds"

    override fun adapter(): Adapter<Data> =
        com.netflix.nfgsdk.internal.graphql.data.d.HttpResult.SlotsAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        decrypt("", 1 - Color.alpha(0)).intern(),
        QueryType.type,
    )
        .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressGetSlotIdsSelections.ngpProgressSlots())
        .build()

    /**
     * Left empty because the document declares no variables.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
    }

    data class Data(
        val ngpProgress_slots: List<NgpProgress_slot>,
    ) : Query.Data

    data class NgpProgress_slot(
        val slotClientId: String,
        val currentSnapshot: CurrentSnapshot,
    )

    data class CurrentSnapshot(
        val id: String,
    )

    companion object {
        private val decryptionKey: Long = 7769225100412386243L

        // Decodes an obfuscated string literal; the first four decoded chars are a seed and are skipped.
        private fun decrypt(encrypted: String, offset: Int): String {
            val chars = encrypted.toCharArray()
            // The loop counters live in static fields of `Request$ResourceLocationType`, so
            // decodes are serialized on its values lock. Two threads sharing those counters would
            // overwrite each other's index.
            synchronized(`Request$ResourceLocationType`.values) {
                val decoded = `Request$ResourceLocationType`.values(decryptionKey, chars, offset)
                `Request$ResourceLocationType`.valueOf = 4
                while (`Request$ResourceLocationType`.valueOf < decoded.size) {
                    `Request$ResourceLocationType`.NetworkError = `Request$ResourceLocationType`.valueOf - 4
                    // Each char past the seed is XORed with one seed char, chosen by index mod 4,
                    // and with its position past the seed times decryptionKey, then cut to 16
                    // bits. At index 6, for example, that is seed char 2 and 2 × decryptionKey.
                    decoded[`Request$ResourceLocationType`.valueOf] =
                        (decoded[`Request$ResourceLocationType`.valueOf].code.toLong()
                            xor decoded[`Request$ResourceLocationType`.valueOf % 4].code.toLong()
                            xor (`Request$ResourceLocationType`.NetworkError.toLong() * decryptionKey)).toInt().toChar()
                    `Request$ResourceLocationType`.valueOf++
                }
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
