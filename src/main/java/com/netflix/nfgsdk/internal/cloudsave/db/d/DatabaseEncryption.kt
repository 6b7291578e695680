/*
 * Lets the cloud-save Room database be encrypted with SQLCipher: values() without arguments
 * reports whether the key store holds a valid key, and values(builder) sets an open-helper factory
 * keyed from the bytes returned by getOrCreateKey().
 */
package com.netflix.nfgsdk.internal.cloudsave.db.d

import android.content.Context
import androidx.room.RoomDatabase
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveDatabase
import com.netflix.nfgsdk.internal.cloudsave.db.EncryptionKeyStore
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

internal class DatabaseEncryption(context: Context) {
    private val helper = EncryptionKeyStore(context)
    fun values() = helper.hasValidKey()
    // Opens the database through SQLCipher with the stored passphrase
    fun values(roomBuilder: RoomDatabase.Builder<CloudSaveDatabase>) : RoomDatabase.Builder<CloudSaveDatabase> =
        roomBuilder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(helper.getOrCreateKey())))

    companion object NetworkError
}
