/*
 * Keeps one database passphrase in StorageHolder's storage under a fixed alias, returning the
 * stored value when it is not blank and otherwise generating one from 32 strong random bytes.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

import android.content.Context
import com.netflix.mediaclient.b.StorageHolder
import com.netflix.mediaclient.util.AuthorizationCredentials
import com.netflix.mediaclient.util.SdkKeyStore
import com.netflix.mediaclient.util.StringUtils
import java.security.SecureRandom

class EncryptionKeyStore(private val ctx: Context) {

    private val keyAlias = "cloud_save_encryption_key"

    private val keystore by lazy { SdkKeyStore(ctx) }

    /**
     * Any storage exception becomes null, so hasValidKey reports false and getOrCreateKey
     * generates a new key.
     */
    private fun readKey(): String? =
        runCatching { StorageHolder.INSTANCE.storage().get(keyAlias) }.getOrNull()

    fun hasValidKey() = StringUtils.isNotBlank(readKey())

    fun getOrCreateKey(): CharArray {
        readKey()?.takeIf { StringUtils.isNotBlank(it) }?.let { return it.toCharArray() }

        val rawByteKey = ByteArray(32)
        SecureRandom.getInstanceStrong().nextBytes(rawByteKey)
        val pw = AuthorizationCredentials.toHex(rawByteKey)
        // A failed put is swallowed, and the new key is still returned to this caller even though
        // it was not stored.
        runCatching { StorageHolder.INSTANCE.storage().put(keyAlias, pw) }
        return pw.toCharArray()
    }

    companion object
}
