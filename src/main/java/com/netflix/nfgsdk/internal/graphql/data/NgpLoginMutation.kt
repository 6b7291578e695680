/*
 * Defines the NgpLogin GraphQL mutation as an Apollo Mutation. It holds the login variables,
 * supplies the operation text with its account and profile fragments, and hands variable writing
 * and response parsing to separate adapters. The response model puts the account fields under a
 * success branch or a failure cause under a failure branch of the ngpLogin result. The companion
 * builds the root field name at runtime with a block routine that keeps its working values in
 * shared static fields of Request and locks on Request.valueOf around that state.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.MutationType
import com.netflix.nfgsdk.internal.graphql.data.a.AcquisitionRecaptchaResult
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields

/**
 * Each property feeds one variable of the document; only recaptchaResult is nullable, matching the
 * one variable declared without a trailing !.
 */
data class NgpLoginMutation(
    val credentials: LoginCredentials,
    val recaptchaResult: AcquisitionRecaptchaResult?,
    val avatarDimension: ProfileAvatarDimension
) : Mutation<NgpLoginMutation.Data> {

    override fun id(): String {
        return ""
    }

    override fun document(): String {
        // Each inline fragment is requested with __typename, so the reply names its concrete type;
        // avatar size comes from the avatarDimension variable used inside profileFields.
        return "mutation NgpLogin(\$credentials: LoginCredentials!, \$recaptchaResult: AcquisitionRecaptchaResult, \$avatarDimension: ProfileAvatarDimension!) { ngpLogin(credentials: \$credentials, recaptchaResult: \$recaptchaResult) { __typename ... on LoginSuccess { account { __typename ...accountFields } } ... on LoginFailure { cause __typename } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"
    }

    override fun name(): String {
        return "NgpLogin"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        com.netflix.nfgsdk.internal.graphql.data.d.NgpLoginVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> {
        // Wraps the data adapter with Apollo's obj helper; false is its buffering flag.
        return com.netflix.nfgsdk.internal.graphql.data.d.AuthFailureError.NgpLoginAdapter.obj(false)
    }

    override fun rootField(): CompiledField {
        // The field name comes from decode with an empty input and a length of getOffsetBefore's
        // result plus 4; intern() lets equal names share one String instance.
        return CompiledField.Builder(
            decode(intArrayOf(), TextUtils.getOffsetBefore("", 0) + 4).intern(),
            MutationType.type,
        )
            .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpLoginSelections.selections())
            .build()
    }

    data class Account(
        val __typename: String,
        val accountFields: AccountFields
    )

    data class OnLoginSuccess(
        val account: Account
    )

    data class OnLoginFailure(
        val cause: LoginFailureCause,
        val __typename: String
    )

    /**
     * Both branches are nullable because at most one inline fragment matches a given __typename.
     */
    data class NgpLogin(
        val __typename: String,
        val onLoginSuccess: OnLoginSuccess?,
        val onLoginFailure: OnLoginFailure?
    )

    data class Data(
        val ngpLogin: NgpLogin?
    ) : Mutation.Data

    companion object {
        /**
         * Key words for decode, set by initKeyWords when the companion initializes; each call
         * works on a clone, so changes made while decoding stay off this array.
         */
        private lateinit var keyWords: IntArray

        init {
            initKeyWords()
        }

        // Decodes an obfuscated string using the shared cipher state held in Request.
        private fun decode(input: IntArray, i: Int): String {
            // The Request fields used below are shared static state, so the whole routine holds
            // this lock; without it, parallel calls would overwrite each other's halves and index.
            synchronized(com.e.d.Request.valueOf) {
                val cs = CharArray(4)
                // Each input Int yields two chars, so the output holds twice the input length.
                val cs1 = CharArray(input.size shl 1)
                val is1 = keyWords.clone()
                com.e.d.Request.JSONException_3 = 0
                // Input is consumed two Ints, one 64-bit block, per pass, so its length must be
                // even.
                while (com.e.d.Request.JSONException_3 < input.size) {
                    cs[0] = (input[com.e.d.Request.JSONException_3] shr 16).toChar()
                    cs[1] = input[com.e.d.Request.JSONException_3].toChar()
                    cs[2] = (input[com.e.d.Request.JSONException_3 + 1] shr 16).toChar()
                    cs[3] = input[com.e.d.Request.JSONException_3 + 1].toChar()
                    com.e.d.Request.AuthFailureError = (cs[0].code shl 16) + cs[1].code
                    com.e.d.Request.NetworkError = (cs[2].code shl 16) + cs[3].code
                    com.e.d.Request.AuthFailureError(is1)
                    // Sixteen rounds: XOR the left half with a key word, mix it through
                    // Request.values into the right half, then swap halves.
                    for (i1 in 0 until 16) {
                        com.e.d.Request.AuthFailureError =
                            com.e.d.Request.AuthFailureError xor is1[i1]
                        com.e.d.Request.NetworkError = com.e.d.Request.values(com.e.d.Request.AuthFailureError) xor com.e.d.Request.NetworkError
                        val i2: Int = com.e.d.Request.AuthFailureError
                        com.e.d.Request.AuthFailureError = com.e.d.Request.NetworkError
                        com.e.d.Request.NetworkError = i2
                    }
                    // Undo the last swap, then XOR with key words 16 and 17, so the key array
                    // needs at least 18 entries.
                    val i1: Int = com.e.d.Request.AuthFailureError
                    com.e.d.Request.AuthFailureError = com.e.d.Request.NetworkError
                    com.e.d.Request.NetworkError = i1
                    com.e.d.Request.NetworkError =
                        com.e.d.Request.NetworkError xor is1[16]
                    com.e.d.Request.AuthFailureError =
                        com.e.d.Request.AuthFailureError xor is1[17]
                    val i2: Int = com.e.d.Request.AuthFailureError
                    val i3: Int = com.e.d.Request.NetworkError
                    cs[0] = (com.e.d.Request.AuthFailureError ushr 16).toChar()
                    cs[1] = com.e.d.Request.AuthFailureError.toChar()
                    cs[2] = (com.e.d.Request.NetworkError ushr 16).toChar()
                    cs[3] = com.e.d.Request.NetworkError.toChar()
                    com.e.d.Request.AuthFailureError(is1)
                    cs1[com.e.d.Request.JSONException_3 shl 1] = cs[0]
                    cs1[(com.e.d.Request.JSONException_3 shl 1) + 1] = cs[1]
                    cs1[(com.e.d.Request.JSONException_3 shl 1) + 2] = cs[2]
                    cs1[(com.e.d.Request.JSONException_3 shl 1) + 3] = cs[3]
                    com.e.d.Request.JSONException_3 += 2
                }
                // Keeps only the first i chars, so i must not exceed twice the input length.
                val decodedString = String(cs1, 0, i)
                return decodedString
            }
        }

        private fun initKeyWords() {
            keyWords = intArrayOf()
        }
    }
}
