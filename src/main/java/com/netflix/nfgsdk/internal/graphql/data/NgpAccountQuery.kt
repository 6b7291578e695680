/*
 * Defines a GraphQL query that fetches the account's owner guid and the fields of each of its
 * profiles, with avatar urls sized by the dimension passed in. serializeVariables sends the
 * query's one variable. DataAdapter parses the response and hands the account object to
 * AccountAdapter. AccountAdapter reads __typename, then rewinds so the shared account fragment
 * adapter can read the same object from its start.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.QueryType
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFieldsAdapters

/** Reads the signed-in account with its profiles again (account refresh); avatars come in [avatarDimension]. */
class NgpAccountQuery(val avatarDimension: ProfileAvatarDimension) : Query<NgpAccountQuery.Data> {
    override fun id(): String = ""

    /**
     * The operation declares $avatarDimension as non-null and uses it only inside profileFields.
     * Both fragments travel in this one document because accountFields spreads profileFields.
     */
    override fun document(): String =
        "query NgpAccount(\$avatarDimension: ProfileAvatarDimension!) { account { __typename ...accountFields } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    override fun name(): String = "NgpAccount"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The name written here must match the variable the document declares, or the server gets
        // no value for it.
        writer.name("avatarDimension")
        com.netflix.nfgsdk.internal.graphql.data.a.b.ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, avatarDimension)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type)
        .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpAccountSelections.account())
        .build()

    data class Data(val account: Account?) : Query.Data

    data class Account(val __typename: String, val accountFields: AccountFields)

    object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var account: Account? = null
            // selectName returns the index of a listed key and skips others, so the loop ends at
            // the end of the object. If "account" never appears, account stays null, the same as
            // for {"account": null}, which gives Data(null).
            while (reader.selectName(listOf("account")) == 0) {
                // obj(true) buffers the whole account object so AccountAdapter can rewind it.
                // nullable() lets a JSON null through.
                account = AccountAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            }
            return Data(account)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("account")
            AccountAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.account)
        }
    }

    object AccountAdapter : Adapter<Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Account {
            var typename: String? = null
            while (reader.selectName(listOf("__typename")) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // Without this rewind, the fragment adapter would start after __typename and the
            // fields already passed over.
            reader.rewind()
            // An account object without __typename fails here with IllegalStateException.
            return Account(checkNotNull(typename) { "__typename was not found" },
                AccountFieldsAdapters.AccountFieldsAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Account) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment fields go into the same object as __typename, the flat layout fromJson
            // reads back.
            AccountFieldsAdapters.AccountFieldsAdapter.toJson(writer, customScalarAdapters, value.accountFields)
        }
    }
}
