/*
 * Holds the GraphQL query that resolves a list of user ids to public user entries, each of them a
 * union member, along with the adapters that read and write its answer. DataAdapter reads the
 * nullable list through a buffered UserAdapter. UserAdapter reads __typename, then rewinds once
 * per type condition and hands the whole object to PublicUserAdapter or ErrorAdapter. Those
 * delegate nested objects to PublicIdentityAdapter, HandleAdapter and DescriptionAdapter. Both
 * error members share one type and one adapter because they select the same fields.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.a.QueryType

/**
 * Looks up the public identities of other players by user id. Each entry of the answer is one
 * member of a union: the public user, a not-found error or a lookup error, told apart by
 * __typename; the matching on* field is set, the others stay null.
 */
class NgpPublicUsersQuery(val userIds: List<String>) : Query<NgpPublicUsersQuery.Data> {
    override fun id(): String = ""

    override fun document(): String =
        "query NgpPublicUsers(\$userIds: [ID!]!) { ngpPublicUsers(userIds: \$userIds) { __typename ... on NGPPublicUser { id publicIdentity { __typename handle { fullHandle } } } ... on NGPPublicUserNotFoundError { __typename userId localizedDescription { value } } ... on NGPPublicUserLookupError { __typename userId localizedDescription { value } } } }"

    override fun name(): String = "NgpPublicUsers"

    /**
     * Writes userIds as a JSON array of strings under the name the document declares. An empty
     * list becomes [].
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userIds")
        StringAdapter.list().toJson(writer, customScalarAdapters, userIds)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    /**
     * The selection tree is taken from NgpPublicUsersSelections, which is nested in
     * NgpSsoLoginSelections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type)
        .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpSsoLoginSelections.NgpPublicUsersSelections.ngpPublicUsers())
        .build()

    /**
     * ngpPublicUsers is null when the server returns null for it or leaves the key out.
     */
    data class Data(val ngpPublicUsers: List<NgpPublicUser>?) : Query.Data

    /**
     * For any given __typename at most one on* field is non-null, since each possibleTypes check
     * matches a single concrete name. An unknown typename leaves all three null.
     */
    data class NgpPublicUser(
        val __typename: String,
        val onNGPPublicUser: OnNGPPublicUser?,
        val onNGPPublicUserNotFoundError: OnNGPPublicUserError?,
        val onNGPPublicUserLookupError: OnNGPPublicUserError?,
    )

    data class OnNGPPublicUser(val id: String, val publicIdentity: PublicIdentity?)

    data class PublicIdentity(val __typename: String, val handle: Handle?)

    data class Handle(val fullHandle: String?)

    /** Both error members carry the requested user id and an optional description. */
    data class OnNGPPublicUserError(val userId: String, val localizedDescription: LocalizedDescription?)

    data class LocalizedDescription(val value: String?)

    object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var users: List<NgpPublicUser>? = null
            while (true) {
                // obj(true) buffers each entry so UserAdapter can rewind. list() reads a JSON
                // array, and nullable() accepts a JSON null for the whole list.
                when (reader.selectName(listOf("ngpPublicUsers"))) {
                    // buffered: each entry is read again per type condition
                    0 -> users = UserAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                    else -> return Data(users)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("ngpPublicUsers")
            UserAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.ngpPublicUsers)
        }
    }

    /**
     * Reads one list entry. It must receive a buffered reader, which DataAdapter's obj(true)
     * provides, because matches rewinds it up to three times.
     */
    object UserAdapter : Adapter<NgpPublicUser> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpPublicUser {
            var typename: String? = null
            // The loop ends at the first selectName result other than 0. checkNotNull then throws
            // IllegalStateException if __typename was never read.
            while (reader.selectName(listOf("__typename")) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            checkNotNull(typename) { "__typename was not found" }
            // Each check rewinds first, so every matching sub-adapter starts reading at the
            // beginning of the entry object, whatever an earlier check consumed.
            fun matches(type: String): Boolean {
                reader.rewind()
                return possibleTypes(type).evaluate(customScalarAdapters.variables(), typename)
            }
            // For example, typename NGPPublicUserLookupError fails the first two checks and sets
            // only lookupError, which is read with ErrorAdapter.
            val user = if (matches("NGPPublicUser")) PublicUserAdapter.fromJson(reader, customScalarAdapters) else null
            val notFound = if (matches("NGPPublicUserNotFoundError")) ErrorAdapter.fromJson(reader, customScalarAdapters) else null
            val lookupError = if (matches("NGPPublicUserLookupError")) ErrorAdapter.fromJson(reader, customScalarAdapters) else null
            return NgpPublicUser(typename, user, notFound, lookupError)
        }

        /**
         * When both error fields are set, only the not-found one is written, because of the elvis.
         * The fields of the matched member follow __typename in the same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpPublicUser) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onNGPPublicUser?.let { PublicUserAdapter.toJson(writer, customScalarAdapters, it) }
            (value.onNGPPublicUserNotFoundError ?: value.onNGPPublicUserLookupError)
                ?.let { ErrorAdapter.toJson(writer, customScalarAdapters, it) }
        }
    }

    object PublicUserAdapter : Adapter<OnNGPPublicUser> {
        /**
         * A missing id makes the !! throw NullPointerException. A missing or null publicIdentity
         * stays null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNGPPublicUser {
            var id: String? = null
            var publicIdentity: PublicIdentity? = null
            while (true) {
                when (reader.selectName(listOf("id", "publicIdentity"))) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // obj() without buffering is enough here, since PublicIdentityAdapter never
                    // rewinds.
                    1 -> publicIdentity = PublicIdentityAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> return OnNGPPublicUser(id!!, publicIdentity)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnNGPPublicUser) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("publicIdentity")
            PublicIdentityAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
        }
    }

    object PublicIdentityAdapter : Adapter<PublicIdentity> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicIdentity {
            var typename: String? = null
            var handle: Handle? = null
            while (true) {
                // Unlike the union adapters, this one reads __typename as an ordinary field, in
                // any order, and needs no rewind. A missing __typename makes the !! throw.
                when (reader.selectName(listOf("__typename", "handle"))) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> return PublicIdentity(typename!!, handle)
                }
            }
        }

        /**
         * Writes __typename and handle in the order the document selects them. A null handle is
         * written as JSON null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicIdentity) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("handle")
            HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    }

    object HandleAdapter : Adapter<Handle> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Handle {
            var fullHandle: String? = null
            // A missing fullHandle key and a JSON null for it both give a Handle whose fullHandle
            // is null.
            while (reader.selectName(listOf("fullHandle")) == 0) {
                fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return Handle(fullHandle)
        }

        /**
         * Always writes the fullHandle key, writing JSON null when the value is null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Handle) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }

    /**
     * Serves both error members. UserAdapter decides which field the result lands in, not this
     * adapter.
     */
    object ErrorAdapter : Adapter<OnNGPPublicUserError> {
        /**
         * A missing userId throws NullPointerException at the !!. The description may be absent or
         * null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNGPPublicUserError {
            var userId: String? = null
            var description: LocalizedDescription? = null
            while (true) {
                when (reader.selectName(listOf("userId", "localizedDescription"))) {
                    0 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> description = DescriptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> return OnNGPPublicUserError(userId!!, description)
                }
            }
        }

        /**
         * Writes userId and localizedDescription. nullable() turns a null description into JSON
         * null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnNGPPublicUserError) {
            writer.name("userId")
            StringAdapter.toJson(writer, customScalarAdapters, value.userId)
            writer.name("localizedDescription")
            DescriptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.localizedDescription)
        }
    }

    object DescriptionAdapter : Adapter<LocalizedDescription> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedDescription {
            var value: String? = null
            // Reads only the value key. An absent or null value gives a LocalizedDescription whose
            // value is null.
            while (reader.selectName(listOf("value")) == 0) {
                value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return LocalizedDescription(value)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedDescription) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }
}
