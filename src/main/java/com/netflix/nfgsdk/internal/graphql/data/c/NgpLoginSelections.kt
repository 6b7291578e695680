package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.logDx
import com.netflix.nfgsdk.internal.graphql.data.a.logVDump
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

object NgpLoginSelections {
	private val accountSelections = listOf(
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(logVx.values.valueOf())
		).build(),
		CompiledFragment.Builder(
			typeCondition = "Account",
			possibleTypes = listOf(
				"Account"
			)
		)
		.selections(
			selections = com.netflix.nfgsdk.internal.graphql.data.fragment.c.values.NetworkError()
		)
		.build()
	)

	private val accountFieldSelections = listOf(
		CompiledField.Builder(
			name = "account",
			type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.JSONException.AuthFailureError.JSONException())
		)
		.selections(
			selections = accountSelections
		)
		.build()
	)

	private val loginFailureSelections = listOf(
		CompiledField.Builder(
			name = "cause",
			type = CompiledNotNullType(logVDump.values.valueOf())
		).build(),
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(logVx.values.valueOf())
		).build()
	)

	private val loginResultSelections = listOf(
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(logVx.values.valueOf())
		).build(),
		CompiledFragment.Builder(
			typeCondition = "LoginSuccess",
			possibleTypes = listOf(
				"LoginSuccess"
			)
		)
		.selections(
			selections = accountFieldSelections
		)
		.build(),
		CompiledFragment.Builder(
			typeCondition = "LoginFailure",
			possibleTypes = listOf(
				"LoginFailure"
			)
		)
		.selections(
			selections = loginFailureSelections
		)
		.build()
	)

	private val ngpLoginSelections = listOf(
		CompiledField.Builder(
			name = "ngpLogin",
			type = logDx.JSONException.valueOf()
		)
		.arguments(
			listOf<CompiledArgument>(
				CompiledArgument(
					"credentials",
					CompiledVariable("credentials")
				),
				CompiledArgument(
					"recaptchaResult",
					CompiledVariable("recaptchaResult")
				)
			)
		)
		.selections(
			selections = loginResultSelections
		)
		.build()
	)

	@JvmStatic
	fun selections(): List<CompiledSelection> {
		return ngpLoginSelections
	}
}
