/*
 * Builds the compiled selection tree for the upiSetHandle field once, when the object initializes,
 * with its handle argument bound to the operation variable "handle". __typename decides which of
 * four single-type fragments applies. The success branch selects the handle's fullHandle, and each
 * of the three error branches selects an alert through lists reused from AlertFieldsSelections.
 * One __typename field and one fragment-building helper are shared across the tree.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiSetHandleOutcomeType
import com.netflix.nfgsdk.internal.graphql.data.fragment.c.AlertFieldsSelections

/** Selections of the upiSetHandle field: the success's handle, or an error's alert. */
object UpiSetHandleSelections {
    /**
     * This one field instance is reused at the outcome level, inside each error fragment and
     * inside handle.
     */
    private val typename = CompiledField.Builder("__typename", StringType.type.notNull()).build()

    /**
     * The type condition and the sole possible type are the same name, so
     * error("UPIHandleModerationError") matches only that __typename.
     */
    private fun error(type: String) = CompiledFragment.Builder(type, listOf(type)).selections(listOf(
        typename,
        CompiledField.Builder("alert", AlertFieldsSelections.alertType).selections(AlertFieldsSelections.alert).build()
    )).build()

    /**
     * The outcome type is not wrapped in notNull(), so a null result is accepted here.
     */
    private val upiSetHandle: List<CompiledSelection> = listOf(
        CompiledField.Builder("upiSetHandle", UpiSetHandleOutcomeType.type)
            .arguments(listOf(CompiledArgument("handle", CompiledVariable("handle"))))
            .selections(listOf(
                typename,
                CompiledFragment.Builder("UPISetHandleSuccess", listOf("UPISetHandleSuccess")).selections(listOf(
                    CompiledField.Builder("handle", UpiHandleType.type).selections(listOf(
                        typename, CompiledField.Builder("fullHandle", StringType.type).build())).build()
                )).build(),
                error("UPIHandleValidationError"),
                error("UPIHandleModerationError"),
                error("UPIHandleUnavailableError"),
            )).build()
    )

    /**
     * Every call returns the same prebuilt list.
     */
    @JvmStatic
    fun upiSetHandle(): List<CompiledSelection> = upiSetHandle
}
