/*
 * Implements MessageContext as a set of per-request options, filled in through the nested
 * NetworkError builder. ServerError() returns a fresh builder, its setters record values, and
 * values() passes them to the private constructor, which supplies defaults for nulls. Callers of
 * the MessageContext methods then read the encryption, integrity and replay flags, the user ID,
 * user authentication data, key request data and the payload to write. equals and hashCode cover
 * the same twelve options, so they stay consistent with each other.
 */
package com.netflix.msl.client;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.d.MessageServiceTokenBuilder;
import com.netflix.msl.d.MessageContext;
import com.netflix.msl.io.EventSender;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class ServerError implements MessageContext {
    private final boolean encrypted;
    private final boolean integrityProtected;
    private final boolean nonReplayable;
    private final String userId;
    private final com.netflix.msl.d.MessageDebugContext debugContext;
    private final com.netflix.msl.f.UserAuthenticationData userAuthData;
    private final byte[] payload;
    private final String remoteEntityIdentity;
    /**
     * Queried on every key request data call, so it must be non-null by the time NetworkError() is
     * called.
     */
    private final KeyRequestDataProvider keyRequestDataProvider;
    private final boolean sendEntityauthdataWithMasterToken;
    private final boolean restrictEntityauthdataWithMasterTokenToRenewal;
    /**
     * Never null after construction, because a null from the builder becomes an empty map.
     */
    private final Map<String, com.netflix.msl.c.ICryptoContext> serviceTokenCryptoContexts;

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ServerError)) {
            return false;
        }
        ServerError other = (ServerError) o;
        // The five flags are compared first. The three message flags are read through their
        // accessors and the two entity-auth flags are read directly.
        if (Request$ResourceLocationType() != other.Request$ResourceLocationType() || Request() != other.Request() || getLogTag() != other.getLogTag() || this.sendEntityauthdataWithMasterToken != other.sendEntityauthdataWithMasterToken || this.restrictEntityauthdataWithMasterTokenToRenewal != other.restrictEntityauthdataWithMasterTokenToRenewal) {
            return false;
        }
        String this$remoteEntityIdentity = values();
        String other$remoteEntityIdentity = other.values();
        if (this$remoteEntityIdentity == null) {
            if (other$remoteEntityIdentity != null) {
                return false;
            }
        } else if (!this$remoteEntityIdentity.equals(other$remoteEntityIdentity)) {
            return false;
        }
        com.netflix.msl.d.MessageDebugContext this$debugContext = logV();
        com.netflix.msl.d.MessageDebugContext other$debugContext = other.logV();
        if (this$debugContext == null) {
            if (other$debugContext != null) {
                return false;
            }
        } else if (!this$debugContext.equals(other$debugContext)) {
            return false;
        }
        String this$userId = VolleyError();
        String other$userId = other.VolleyError();
        if (this$userId == null) {
            if (other$userId != null) {
                return false;
            }
        } else if (!this$userId.equals(other$userId)) {
            return false;
        }
        com.netflix.msl.f.UserAuthenticationData this$userAuthData = this.userAuthData;
        com.netflix.msl.f.UserAuthenticationData other$userAuthData = other.userAuthData;
        if (this$userAuthData == null) {
            if (other$userAuthData != null) {
                return false;
            }
        } else if (!this$userAuthData.equals(other$userAuthData)) {
            return false;
        }
        // The payload is compared by content, so equal bytes held in different arrays still match.
        if (!Arrays.equals(this.payload, other.payload)) {
            return false;
        }
        KeyRequestDataProvider this$keyRequestDataProvider = this.keyRequestDataProvider;
        KeyRequestDataProvider other$keyRequestDataProvider = other.keyRequestDataProvider;
        if (this$keyRequestDataProvider == null) {
            if (other$keyRequestDataProvider != null) {
                return false;
            }
        } else if (!this$keyRequestDataProvider.equals(other$keyRequestDataProvider)) {
            return false;
        }
        // Map equality compares entries, so separate maps with the same keys and equal crypto
        // contexts match. Two contexts built without maps both hold empty maps and match.
        Map<String, com.netflix.msl.c.ICryptoContext> this$serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        Map<String, com.netflix.msl.c.ICryptoContext> other$serviceTokenCryptoContexts = other.serviceTokenCryptoContexts;
        if (this$serviceTokenCryptoContexts == null) {
            if (other$serviceTokenCryptoContexts != null) {
                return false;
            }
        } else if (!this$serviceTokenCryptoContexts.equals(other$serviceTokenCryptoContexts)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Follows equals field for field. A true flag adds 79, a false flag adds 97, a null adds
        // 43, and each step multiplies by 59. For example, encrypted true gives 138, and then
        // integrityProtected true gives 138*59+79 = 8221.
        int $result = 59 + (Request$ResourceLocationType() ? 79 : 97);
        $result = $result * 59 + (Request() ? 79 : 97);
        $result = $result * 59 + (getLogTag() ? 79 : 97);
        $result = $result * 59 + (this.sendEntityauthdataWithMasterToken ? 79 : 97);
        $result = $result * 59 + (this.restrictEntityauthdataWithMasterTokenToRenewal ? 79 : 97);
        String this$remoteEntityIdentity = values();
        $result = $result * 59 + (this$remoteEntityIdentity == null ? 43 : this$remoteEntityIdentity.hashCode());
        com.netflix.msl.d.MessageDebugContext this$debugContext = logV();
        $result = $result * 59 + (this$debugContext == null ? 43 : this$debugContext.hashCode());
        String this$userId = VolleyError();
        $result = $result * 59 + (this$userId == null ? 43 : this$userId.hashCode());
        com.netflix.msl.f.UserAuthenticationData this$userAuthData = this.userAuthData;
        $result = $result * 59 + (this$userAuthData == null ? 43 : this$userAuthData.hashCode());
        $result = $result * 59 + Arrays.hashCode(this.payload);
        KeyRequestDataProvider this$keyRequestDataProvider = this.keyRequestDataProvider;
        $result = $result * 59 + (this$keyRequestDataProvider == null ? 43 : this$keyRequestDataProvider.hashCode());
        Map<String, com.netflix.msl.c.ICryptoContext> this$serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        return $result * 59 + (this$serviceTokenCryptoContexts == null ? 43 : this$serviceTokenCryptoContexts.hashCode());
    }

    public final String toString() {
        // Prints the payload element by element through Arrays.toString, so a large body makes a
        // long string.
        return "ClientRequestMessageContext(encrypted=" + Request$ResourceLocationType() + ", integrityProtected=" + Request() + ", nonReplayable=" + getLogTag() + ", sendEntityauthdataWithMasterToken=" + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal=" + this.restrictEntityauthdataWithMasterTokenToRenewal + ", remoteEntityIdentity=" + values() + ", debugContext=" + logV() + ", userId=" + VolleyError() + ", userAuthData=" + this.userAuthData + ", payload=" + Arrays.toString(this.payload) + ", keyRequestDataProvider=" + this.keyRequestDataProvider + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ")";
    }

    /**
     * Accessor names differ from the fields they return, and the toString labels show the mapping:
     * Request$ResourceLocationType returns encrypted, Request returns integrityProtected,
     * getLogTag returns nonReplayable, logV returns debugContext, and VolleyError returns userId.
     */
    public final boolean Request$ResourceLocationType() {
        return this.encrypted;
    }

    public final boolean Request() {
        return this.integrityProtected;
    }

    public final boolean getLogTag() {
        return this.nonReplayable;
    }

    public final com.netflix.msl.d.MessageDebugContext logV() {
        return this.debugContext;
    }

    public final String VolleyError() {
        return this.userId;
    }

    public final Map<String, com.netflix.msl.c.ICryptoContext> valueOf() {
        return this.serviceTokenCryptoContexts;
    }

    @Nullable
    public final String values() {
        return this.remoteEntityIdentity;
    }

    private ServerError(Boolean encrypted, Boolean integrityProtected, Boolean nonReplayable, String userId, com.netflix.msl.d.MessageDebugContext debugContext, com.netflix.msl.f.UserAuthenticationData userAuthData, byte[] payload, String remoteEntityIdentity, KeyRequestDataProvider keyRequestDataProvider, Map<String, com.netflix.msl.c.ICryptoContext> serviceTokenCryptoContexts, boolean sendEntityauthdataWithMasterToken, boolean restrictEntityauthdataWithMasterTokenToRenewal) {
        // Null flags fall back to encrypted true, integrity-protected true and non-replayable
        // false. A builder that never set them therefore yields true, true, false.
        this.encrypted = encrypted != null ? encrypted.booleanValue() : true;
        this.integrityProtected = integrityProtected != null ? integrityProtected.booleanValue() : true;
        this.nonReplayable = nonReplayable != null ? nonReplayable.booleanValue() : false;
        this.userId = userId;
        this.debugContext = debugContext;
        this.userAuthData = userAuthData;
        // The payload array is kept by reference, so later changes through the builder's array
        // show up here.
        this.payload = payload;
        this.remoteEntityIdentity = remoteEntityIdentity;
        this.keyRequestDataProvider = keyRequestDataProvider;
        this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
        this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
        // Collections.emptyMap is immutable, so a map returned by valueOf() from an unset builder
        // rejects puts.
        this.serviceTokenCryptoContexts = serviceTokenCryptoContexts == null ? Collections.emptyMap() : serviceTokenCryptoContexts;
    }

    /**
     * Each call returns a new builder with every field unset.
     */
    public static NetworkError ServerError() {
        return new NetworkError();
    }

    /**
     * Returns the stored user authentication data only when no reauth code is given and the third
     * argument is true. The second argument is not read. For example, (null, false, true) gives
     * userAuthData, while (any code, x, true) or (null, x, false) gives null.
     */
    public final com.netflix.msl.f.UserAuthenticationData NetworkError(MessageContext.ReauthCode trustStore, boolean networkResponse, boolean primaryCryptoContext) {
        if (trustStore == null && primaryCryptoContext) {
            return this.userAuthData;
        }
        return null;
    }

    @Override
    public final Set<com.netflix.msl.e.KeyRequestData> NetworkError() throws MslKeyExchangeException {
        // A null from the provider becomes an empty set, and non-null data becomes a one-element
        // immutable set. A null provider throws NullPointerException here.
        com.netflix.msl.e.KeyRequestData keyRequestData = this.keyRequestDataProvider.getKeyRequestData();
        if (keyRequestData != null) {
            return Collections.singleton(keyRequestData);
        }
        return Collections.emptySet();
    }

    public final void AuthFailureError(com.netflix.msl.d.MessageOutputStream stream_out) throws IOException {
        // With no payload, nothing is written and the stream is not closed. With a payload, the
        // whole array is written and then the stream is closed.
        byte[] bArr = this.payload;
        if (bArr != null) {
            stream_out.write(bArr);
            stream_out.close();
        }
    }

    public final void JSONException(MessageServiceTokenBuilder headerData, boolean z) throws MslException {
    }

    public final void NetworkError(EventSender eventSender, InputStream istream) {
    }

    /**
     * NoConnectionError returns sendEntityauthdataWithMasterToken and ParseError returns
     * restrictEntityauthdataWithMasterTokenToRenewal. Both are false unless set in the builder.
     */
    public final boolean NoConnectionError() {
        return this.sendEntityauthdataWithMasterToken;
    }

    public final boolean ParseError() {
        return this.restrictEntityauthdataWithMasterTokenToRenewal;
    }

    public final boolean AuthFailureError() {
        return false;
    }

    public final com.netflix.msl.MslUser JSONException() {
        return null;
    }

    /**
     * A mutable builder whose fields mirror ServerError's. Boolean fields left unset stay null so
     * the constructor can apply its defaults. values() may be called repeatedly, and each call
     * makes a new context sharing the same payload array and map references.
     */
    public static class NetworkError {
        private Boolean encrypted;
        private Boolean integrityProtected;
        private Boolean nonReplayable;
        private String userId;
        private com.netflix.msl.d.MessageDebugContext debugContext;
        private com.netflix.msl.f.UserAuthenticationData userAuthData;
        private byte[] payload;
        private String remoteEntityIdentity;
        private KeyRequestDataProvider keyRequestDataProvider;
        private Map<String, com.netflix.msl.c.ICryptoContext> serviceTokenCryptoContexts;
        private boolean sendEntityauthdataWithMasterToken;
        private boolean restrictEntityauthdataWithMasterTokenToRenewal;

        /**
         * Package-private, so code outside this package gets builders through
         * ServerError.ServerError().
         */
        NetworkError() {
        }

        /**
         * Passing null restores the constructor default of false. A bare null is ambiguous with
         * AuthFailureError(byte[]) and needs a cast.
         */
        public NetworkError AuthFailureError(Boolean nonReplayable) {
            this.nonReplayable = nonReplayable;
            return this;
        }

        public NetworkError valueOf(com.netflix.msl.f.UserAuthenticationData userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        /**
         * The provider set here must be present before NetworkError() is called on the built
         * context.
         */
        public NetworkError JSONException(KeyRequestDataProvider keyRequestDataProvider) {
            this.keyRequestDataProvider = keyRequestDataProvider;
            return this;
        }

        /**
         * The MessageContext overloads are chosen by argument type: boolean sets this restriction flag
         * and String sets userId. A bare null argument is ambiguous and will not compile without a
         * cast.
         */
        public NetworkError valueOf(boolean restrictEntityauthdataWithMasterTokenToRenewal) {
            this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
            return this;
        }

        public NetworkError valueOf(com.netflix.msl.d.MessageDebugContext debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        /**
         * The array is stored, not copied, and each context built afterwards shares it.
         */
        public NetworkError AuthFailureError(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public NetworkError valueOf(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Setters return this so calls chain. For example,
         * ServerError().valueOf("u").NetworkError(true).values() builds a context for user u that
         * sends entity auth data with a master token.
         */
        public NetworkError NetworkError(boolean sendEntityauthdataWithMasterToken) {
            this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
            return this;
        }

        public String toString() {
            return "ClientRequestMessageContext.ClientRequestMessageContextBuilder(encrypted=" + this.encrypted + ", integrityProtected=" + this.integrityProtected + ", nonReplayable=" + this.nonReplayable + ", userId=" + this.userId + ", debugContext=" + this.debugContext + ", userAuthData=" + this.userAuthData + ", payload=" + Arrays.toString(this.payload) + ", remoteEntityIdentity=" + this.remoteEntityIdentity + ", keyRequestDataProvider=" + this.keyRequestDataProvider + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ", sendEntityauthdataWithMasterToken=" + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal=" + this.restrictEntityauthdataWithMasterTokenToRenewal + ")";
        }

        /**
         * Builds from the current field values, and the builder stays usable afterwards for
         * further contexts.
         */
        public ServerError values() {
            return new ServerError(this.encrypted, this.integrityProtected, this.nonReplayable, this.userId, this.debugContext, this.userAuthData, this.payload, this.remoteEntityIdentity, this.keyRequestDataProvider, this.serviceTokenCryptoContexts, this.sendEntityauthdataWithMasterToken, this.restrictEntityauthdataWithMasterTokenToRenewal);
        }
    }
}
