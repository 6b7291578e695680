/*
 * Builds the compiled selection tree for the upiHandleAvailability field once, when the object
 * initializes, and returns it through a static accessor. The field's handle argument is bound to
 * the operation variable "handle". Inside the outcome, __typename is selected next to two
 * fragments so the parser can tell which branch applies. The available branch carries a localized
 * description and the unavailable-error branch carries an alert, and both reuse lists from
 * AlertFieldsSelections.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleAvailability
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType
import com.netflix.nfgsdk.internal.graphql.data.fragment.c.AlertFieldsSelections

/** Selections of the upiHandleAvailability field: a description when available, else an alert. */
object UpiHandleAvailabilitySelections {
    /**
     * The outcome type is not wrapped in notNull(), so a null result is accepted, while __typename
     * inside it is required.
     */
    private val upiHandleAvailability: List<CompiledSelection> = listOf(
        CompiledField.Builder("upiHandleAvailability", UpiHandleAvailability.OutcomeType.type)
            .arguments(listOf(CompiledArgument("handle", CompiledVariable("handle"))))
            .selections(listOf(
                CompiledField.Builder("__typename", StringType.type.notNull()).build(),
                CompiledFragment.Builder("UPIHandleAvailable", listOf("UPIHandleAvailable")).selections(listOf(
                    CompiledField.Builder("localizedDescription", LocalizedStringType.type)
                        .selections(AlertFieldsSelections.localizedString).build()
                )).build(),
                CompiledFragment.Builder("UPIHandleUnavailableError", listOf("UPIHandleUnavailableError")).selections(listOf(
                    CompiledField.Builder("alert", AlertFieldsSelections.alertType)
                        .selections(AlertFieldsSelections.alert).build()
                )).build(),
            )).build()
    )

    /**
     * Every call returns the same list instance built at initialization.
     */
    @JvmStatic
    fun upiHandleAvailability(): List<CompiledSelection> = upiHandleAvailability
}
