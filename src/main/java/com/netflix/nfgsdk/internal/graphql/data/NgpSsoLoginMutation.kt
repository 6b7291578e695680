/*
 * Holds the GraphQL mutation that signs in with an SSO token. It returns either the account with
 * its profiles or a failure cause with a localized message, chosen by __typename. The
 * avatarDimension and locale variables are used deep in the query text: one for the avatar field
 * in the profile fragment, the other for the localized failure string. NgpSsoLoginVariablesAdapter
 * writes the variables and NgpSsoLoginResponseAdapter parses the answer. rootField takes its field
 * name from decode, which runs keyed rounds over the shared fields of Request, aliased here as
 * CipherState.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.e.d.Request as CipherState
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.a.MutationType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.d.NgpSsoLoginVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.NgpSsoLoginResponseAdapter

class NgpSsoLoginMutation(
    val ssoToken: String,
    val avatarDimension: ProfileAvatarDimension,
    val locale: String?,
) : Mutation<NgpSsoLoginMutation.Data> {

    override fun id(): String = ""

    override fun document(): String =
        "mutation NgpSSOLogin(\$ssoToken: String!, \$avatarDimension: ProfileAvatarDimension!, \$locale: String) { ngpSSOLogin(ssoToken: \$ssoToken) { __typename ... on NGPSSOLoginSuccess { account { __typename ...accountFields } } ... on NGPSSOLoginFailure { cause localizedString { value(locale: \$locale) } } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    override fun name(): String {
        return ""
    }

    /**
     * Passes the whole mutation object to NgpSsoLoginVariablesAdapter instead of writing each
     * variable here.
     */
    override fun serializeVariables(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters) {
        NgpSsoLoginVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): com.apollographql.apollo3.api.Adapter<Data> = NgpSsoLoginResponseAdapter.obj()

    override fun rootField(): com.apollographql.apollo3.api.CompiledField =
        com.apollographql.apollo3.api.CompiledField.Builder(decode(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 5).intern(), MutationType.type)
            .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpSsoLoginSelections.ngpSSOLoginSelections())
            .build()

    // Decodes an obfuscated string block by block, using the shared cipher state.
    private fun decode(data: IntArray, length: Int): String {
        val ints = data
        // All loop state lives in static fields of CipherState, so decodes are serialized on its
        // valueOf lock. A concurrent decode would overwrite the index and both halves.
        return synchronized(CipherState.valueOf) {
        val chars = CharArray(4)
        // result holds two chars per input int. With four ints, blocks are written at positions 0
        // to 3 and 4 to 7, and length then trims the string.
        val result = CharArray(ints.size shl 1)
        // keys is a clone, so whatever AuthFailureError(keys) does to it leaves decodeTable
        // unchanged for the next call.
        val keys = decodeTable.clone()
            CipherState.JSONException_3 = 0
            // Ints are taken in pairs, so the index steps by 2. ints.size must be even, or
            // ints[index + 1] goes out of bounds.
            while (CipherState.JSONException_3 < ints.size) {
                chars[0] = (ints[CipherState.JSONException_3] shr 16).toChar()
                chars[1] = ints[CipherState.JSONException_3].toChar()
                chars[2] = (ints[CipherState.JSONException_3 + 1] shr 16).toChar()
                chars[3] = ints[CipherState.JSONException_3 + 1].toChar()
            // The four 16-bit chars are regrouped into two 32-bit halves, high char first.
            CipherState.AuthFailureError = (chars[0].code shl 16) + chars[1].code
            CipherState.NetworkError = (chars[2].code shl 16) + chars[3].code
                CipherState.AuthFailureError(keys)
                // Each of the 16 rounds XORs the left half with keys[k], mixes it into the right
                // half through values, then swaps the halves.
                for (k in 0..15) {
                CipherState.AuthFailureError = CipherState.AuthFailureError xor keys[k]
                CipherState.NetworkError = CipherState.values(CipherState.AuthFailureError) xor CipherState.NetworkError
                    val temp = CipherState.AuthFailureError
                CipherState.AuthFailureError = CipherState.NetworkError
                CipherState.NetworkError = temp
                }
                // This swap undoes the one left by the last round, before the final keys are
                // applied.
                val temp = CipherState.AuthFailureError
            CipherState.AuthFailureError = CipherState.NetworkError
            CipherState.NetworkError = temp
                // keys[16] and keys[17] are applied to the two halves last, and the halves are
                // then split back into high and low chars.
                val second = CipherState.NetworkError xor keys[16]
            CipherState.NetworkError = second
                val first = CipherState.AuthFailureError xor keys[17]
            CipherState.AuthFailureError = first
                chars[0] = (first ushr 16).toChar()
                chars[1] = first.toChar()
                chars[2] = (second ushr 16).toChar()
                chars[3] = second.toChar()
                CipherState.AuthFailureError(keys)
                result[CipherState.JSONException_3 shl 1] = chars[0]
                result[(CipherState.JSONException_3 shl 1) + 1] = chars[1]
                result[(CipherState.JSONException_3 shl 1) + 2] = chars[2]
                result[(CipherState.JSONException_3 shl 1) + 3] = chars[3]
                CipherState.JSONException_3 += 2
            }
            String(result, 0, length)
        }
    }

    /**
     * Compares ssoToken, avatarDimension and locale in that order. A null locale equals only
     * another null locale.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NgpSsoLoginMutation) return false
        if (ssoToken != other.ssoToken) return false
        if (avatarDimension != other.avatarDimension) return false
        if (locale != other.locale) return false
        return true
    }

    /**
     * Combines the three values with the usual 31 multiplier. A null locale adds 0, consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = ssoToken.hashCode()
        result = 31 * result + avatarDimension.hashCode()
        result = 31 * result + (locale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NgpSSOLoginMutation(ssoToken=$ssoToken, avatarDimension=$avatarDimension, locale=$locale)"

    data class Data(val ngpSSOLogin: NgpSSOLogin?) : Mutation.Data

    /**
     * The two on* fields correspond to the document's two inline fragments, NGPSSOLoginSuccess and
     * NGPSSOLoginFailure.
     */
    data class NgpSSOLogin(
        val __typename: String,
        val onNGPSSOLoginSuccess: OnNGPSSOLoginSuccess?,
        val onNGPSSOLoginFailure: OnNGPSSOLoginFailure?,
    )

    data class OnNGPSSOLoginSuccess(
        val account: Account,
    )

    data class Account(
        val __typename: String,
        val accountFields: com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields,
    )

    data class OnNGPSSOLoginFailure(
        val cause: NgpSsoLoginFailureCause,
        val localizedString: LocalizedString?,
    )

    data class LocalizedString(
        val value: String?,
    )

    companion object {
        private val decodeTable: IntArray = intArrayOf()
    }
}
