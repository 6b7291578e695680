/*
 * Describes one Apollo query that asks the server whether a UPI handle is available, with the
 * handle as its only input. Apollo takes the query text from document(), writes handle through
 * serializeVariables, and parses the reply with adapter() into the nested Data classes.
 * rootField() builds the root field from UpiHandleAvailabilitySelections and gets the field name
 * from decode, which keeps its loop index in a shared static field and so runs under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.e.d.getLogTag
import com.netflix.nfgsdk.internal.graphql.data.a.QueryType
import com.netflix.nfgsdk.internal.graphql.data.d.UpiHandleAvailabilityVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.UpiHandleAvailabilityResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * handle is the only state, and equals, hashCode and toString use it alone, so two queries with
 * the same handle compare equal and hash alike.
 */
class UpiHandleAvailabilityQuery(
    val handle: String,
) : Query<UpiHandleAvailabilityQuery.Data> {

    override fun id(): String = ""

    /**
     * The reply is a union, and only UPIHandleAvailable and UPIHandleUnavailableError get inline
     * fragments, so any other member type fills just __typename.
     */
    override fun document(): String =
        "query upiHandleAvailability(\$handle: String!) { upiHandleAvailability(handle: \$handle) { __typename ... on UPIHandleAvailable { localizedDescription { __typename ...localizedStringFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"

    override fun name(): String {
        return "upiHandleAvailability"
    }

    override fun serializeVariables(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters) {
        // The query text declares the handle variable as String!, which matches the non-null
        // handle property.
        UpiHandleAvailabilityVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): com.apollographql.apollo3.api.Adapter<Data> = UpiHandleAvailabilityResponseAdapter.obj()

    /**
     * The root field is typed as QueryType.type, and its name is rebuilt by decode and interned.
     */
    override fun rootField(): com.apollographql.apollo3.api.CompiledField =
        com.apollographql.apollo3.api.CompiledField.Builder(decode("", TextUtils.indexOf("", '0', 0, 0) + 5).intern(), QueryType.type)
            .selections(com.netflix.nfgsdk.internal.graphql.data.c.UpiHandleAvailabilitySelections.upiHandleAvailability())
            .build()

    // Decodes an obfuscated string two chars at a time with a 16-round block cipher.
    private fun decode(s: String, start: Int): String {
        // The lock guards getLogTag.values, the shared loop index, so two callers cannot overwrite
        // each other's position.
        return synchronized(getLogTag.NetworkError) {
        val chars = s.toCharArray()
        val result = CharArray(chars.size)
            getLogTag.values = 0
            val pair = CharArray(2)
            // Each pass reads two chars, so the input length must be even or chars[values + 1]
            // runs past the end.
            while (getLogTag.values < chars.size) {
                pair[0] = chars[getLogTag.values]
                pair[1] = chars[getLogTag.values + 1]
                // sum starts at 58224 and drops by 40503 each round, giving 17721 after round one
                // and -22782 after round two.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    // Each round first adjusts pair[1] from pair[0] and then pair[0] from the new
                    // pair[1], and toChar() keeps only the low 16 bits.
                    pair[1] = (pair[1].code - (((pair[0].code + sum) xor ((pair[0].code shl 4) + keyC.code)) xor ((pair[0].code ushr 5) + keyA.code))).toChar()
                    pair[0] = (pair[0].code - (((pair[1].code + sum) xor ((pair[1].code shl 4) + keyB.code)) xor ((pair[1].code ushr 5) + keyD.code))).toChar()
                    sum -= 40503
                    round++
                }
                result[getLogTag.values] = pair[0]
                result[getLogTag.values + 1] = pair[1]
                getLogTag.values += 2
            }
            // Only the first start chars are returned, so start must not exceed the input length.
            String(result, 0, start)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpiHandleAvailabilityQuery) return false
        if (handle != other.handle) return false
        return true
    }

    override fun hashCode(): Int = handle.hashCode()

    override fun toString(): String = "UpiHandleAvailabilityQuery(handle=$handle)"

    data class Data(val upiHandleAvailability: UpiHandleAvailability?) : Query.Data

    /**
     * At most one of the two on... branches is filled, and __typename decides which one.
     */
    data class UpiHandleAvailability(
        val __typename: String,
        val onUPIHandleAvailable: OnUPIHandleAvailable?,
        val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?,
    )

    data class OnUPIHandleAvailable(
        val localizedDescription: LocalizedDescription?,
    )

    data class LocalizedDescription(
        val __typename: String,
        val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields,
    )

    data class OnUPIHandleUnavailableError(
        val alert: Alert?,
    )

    data class Alert(
        val __typename: String,
        val alertFields: AlertFields,
    )

    /**
     * These four key chars feed every decode round, with keyC and keyA used when updating pair[1]
     * and keyB and keyD used when updating pair[0].
     */
    companion object {
        private const val keyA: Char = '\u5310'
        private const val keyB: Char = '\u4360'
        private const val keyC: Char = '\u0460'
        private const val keyD: Char = '\u0b86'
    }
}
