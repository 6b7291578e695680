/*
 * Builds the Apollo compiled selection tree for the ngpLogin field, whose result is told apart by
 * __typename into LoginSuccess, which carries the account with fields from
 * AccountFieldsSelections, or LoginFailure, which carries a cause. Kotlin initializes object
 * properties in textual order, so the lists are declared bottom-up and each one exists before the
 * list that nests it is built.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.a.LoginOutcomeType
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.StringType

object NgpLoginSelections {
	/**
	 * __typename is selected next to the Account fragment so that a response object can be matched
	 * against the fragment's type condition.
	 */
	private val accountSelections = listOf(
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(StringType.type)
		).build(),
		CompiledFragment.Builder(
			typeCondition = "Account",
			possibleTypes = listOf(
				"Account"
			)
		)
		.selections(
			selections = com.netflix.nfgsdk.internal.graphql.data.fragment.c.AccountFieldsSelections.accountFields()
		)
		.build()
	)

	/**
	 * The account field is non-null, so a LoginSuccess response must include it.
	 */
	private val accountFieldSelections = listOf(
		CompiledField.Builder(
			name = "account",
			type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.AccountType.type)
		)
		.selections(
			selections = accountSelections
		)
		.build()
	)

	/**
	 * A failure has only a non-null cause besides its __typename.
	 */
	private val loginFailureSelections = listOf(
		CompiledField.Builder(
			name = "cause",
			type = CompiledNotNullType(LoginFailureCause.type)
		).build(),
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(StringType.type)
		).build()
	)

	/**
	 * Only the fragment whose type condition equals the returned __typename applies, so a response
	 * gets either the account branch or the cause branch.
	 */
	private val loginResultSelections = listOf(
		CompiledField.Builder(
			name = "__typename",
			type = CompiledNotNullType(StringType.type)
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

	/**
	 * ngpLogin is not wrapped in CompiledNotNullType, so its result is nullable; both arguments
	 * are bound to operation variables of the same name, which the operation must declare.
	 */
	private val ngpLoginSelections = listOf(
		CompiledField.Builder(
			name = "ngpLogin",
			type = LoginOutcomeType.type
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

	/**
	 * Every call returns the same list instance built when the object was initialized.
	 */
	@JvmStatic
	fun selections(): List<CompiledSelection> {
		return ngpLoginSelections
	}
}
