/*
 * Builds the alert selections once at initialization. localizedString is nested under title and
 * message, and through label under both actions, so changing it changes all four. It must stay
 * declared above label and alert because properties initialize in order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.c

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.AlertDialog
import com.netflix.nfgsdk.internal.graphql.data.a.AlertDialogAction
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.LocalizedStringType

/**
 * Selections of the localizedStringFields fragment (`__typename value`) and of the alertFields
 * fragment, each spread under `__typename` as in the documents.
 */
object AlertFieldsSelections {
    /**
     * The same non-null __typename field is used at the outer level and again inside the
     * LocalizedString condition, so those objects select it twice.
     */
    private val typename = CompiledField.Builder("__typename", StringType.type.notNull()).build()

    /** `{ __typename ...localizedStringFields }` */
    val localizedString: List<CompiledSelection> = listOf(
        typename,
        CompiledFragment.Builder("LocalizedString", listOf("LocalizedString"))
            .selections(listOf(typename, CompiledField.Builder("value", StringType.type).build())).build()
    )

    private val label = listOf(
        CompiledField.Builder("label", LocalizedStringType.type).selections(localizedString).build()
    )

    /** `{ __typename ...alertFields }` */
    val alert: List<CompiledSelection> = listOf(
        typename,
        CompiledFragment.Builder("AlertDialog", listOf("AlertDialog")).selections(listOf(
            CompiledField.Builder("title", LocalizedStringType.type).selections(localizedString).build(),
            CompiledField.Builder("message", LocalizedStringType.type).selections(localizedString).build(),
            CompiledField.Builder("errorCode", StringType.type).build(),
            CompiledField.Builder("dismissAction", AlertDialogAction.type).selections(label).build(),
            CompiledField.Builder("secondaryAction", AlertDialogAction.type).selections(label).build(),
        )).build()
    )

    /**
     * Exposes the AlertDialog schema type next to the selections whose condition names it.
     */
    val alertType = AlertDialog.type
}
