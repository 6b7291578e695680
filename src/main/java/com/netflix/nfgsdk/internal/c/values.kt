/*
 * Reads the stored current profile id and returns it RSA-encrypted and Base64-encoded, or null
 * when none is stored. The RSA modulus, public exponent, key algorithm name and cipher
 * transformation are not literals. decryptChars rebuilds each of them from the character table,
 * which initTables loads in the object's init block, so loading must finish before any decoding.
 * decryptChars keeps its working state in static fields of NoConnectionError and holds a lock
 * taken from that class while it runs. The request and cursor counters are rewritten from each
 * other, modulo 128, as NetworkError and encrypt run.
 */
package com.netflix.nfgsdk.internal.c

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.e.d.NoConnectionError
import com.netflix.mediaclient.util.RenewUserAuthenticationData as logD
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

object values {

    /**
     * Counter kept in 0..127 by the modulo in every update; it is always derived from cursor.
     */
    private var request: Int = 1
    /**
     * Counter kept in 0..127; each update derives it from request.
     */
    private var cursor: Int = 0

    /**
     * Source of encoded entries for decryptChars; when it is null, decryptChars falls back to
     * shortTable.
     */
    private var byteTable: ByteArray? = null
    private var shortTable: ShortArray? = null
    /**
     * Added to every table position that decryptChars reads, so index arguments are relative to
     * it.
     */
    private var authOffset: Int = 0
    /**
     * Added to lengthSeed and to any length read from the table.
     */
    private var base: Int = 0
    /**
     * Added to firstChar to give the first decoded character.
     */
    private var charBase: Int = 0

    /**
     * Exposes the singleton as a static field for Java callers.
     */
    @JvmField
    val JSONException: values = this

    init {
        // Must run before anything calls decryptChars, because every decode reads the tables and
        // offsets set here.
        initTables()
        cursor = (request + 79) % 128

        // With request starting at 1, cursor becomes 80, which is even, so this branch is not
        // taken.
        if (cursor % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    /**
     * Rebuilds an RSA public key from two hex strings produced by decryptChars, then encrypts the
     * UTF-8 bytes of profileId. Exceptions from KeyFactory or Cipher are not caught here and reach
     * the caller.
     */
    private fun encrypt(profileId: String): String? {

        // Rebuild the RSA public key spec.
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // The decoded text is parsed in radix 16, so it must decode to hex digits only.
        val bigIntegerModulus = BigInteger(
            decryptChars(
                (when {
                    // Each comparison of this kind adds -1, 0 or 1 to the argument, taken from the
                    // sign of the library result.
                    packedPositionForChild < 0L -> -1
                    packedPositionForChild == 0L -> 0
                    else -> 1
                }) - 958324898,
                (-90 - (when {
                    complexToFraction > 0.0f -> 1
                    complexToFraction == 0.0f -> 0
                    else -> -1
                })).toShort(),
                TextUtils.getOffsetBefore("", 0) + 2110555673,
                (TextUtils.indexOf("", "", 0) + 61).toByte(),
                -562179404 - View.getDefaultSize(0, 0),
            ).intern(), 16
        )
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val complexToFloat = TypedValue.complexToFloat(0)
        val bigIntegerPublicExponent = BigInteger(
            decryptChars(
                -958325405 - (when {
                    convertQuartSecToDecDegrees > 0.0 -> 1
                    convertQuartSecToDecDegrees == 0.0 -> 0
                    else -> -1
                }),
                (-30 - KeyEvent.normalizeMetaState(0)).toShort(),
                2093778439 - Color.rgb(0, 0, 0),
                (73 - TextUtils.indexOf("", "", 0, 0)).toByte(),
                -562178893 - (when {
                    complexToFloat > 0.0f -> 1
                    complexToFloat == 0.0f -> 0
                    else -> -1
                }),
            ).intern(), 16
        )

        // Build the RSA key.
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        // The decoded name picks the KeyFactory algorithm that turns the modulus and exponent into
        // a public key.
        val key = KeyFactory.getInstance(
            decryptChars(
                -958325408 - KeyEvent.keyCodeFromString(""),
                (Color.green(0) - 64).toShort(),
                (when {
                    packedPositionForGroup < 0L -> -1
                    packedPositionForGroup == 0L -> 0
                    else -> 1
                }) + 2110555689,
                (TextUtils.indexOf("", "", 0, 0) - 107).toByte(),
                -562178888 - (ViewConfiguration.getJumpTapTimeout() shr 16),
            ).intern()
        ).generatePublic(RSAPublicKeySpec(bigIntegerModulus, bigIntegerPublicExponent))

        // Encrypt the profile id.
        val length = PointF.length(0.0f, 0.0f)
        // The decoded text is the transformation string passed to Cipher.getInstance.
        val cipher = Cipher.getInstance(
            decryptChars(
                -958325391 - (when {
                    length > 0.0f -> 1
                    length == 0.0f -> 0
                    else -> -1
                }),
                (Color.argb(0, 0, 0, 0) - 37).toShort(),
                2110555689 - Drawable.resolveOpacity(0, 0),
                (View.getDefaultSize(0, 0) - 78).toByte(),
                TextUtils.lastIndexOf("", '0', 0, 0) - 562178885,
            ).intern()
        )
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val bytes = profileId.toByteArray(Charsets.UTF_8)
        // The stream is read to its end, and all the bytes go to a single doFinal call, which
        // yields the whole ciphertext at once.
        val cipherText = cipher.doFinal(ByteArrayInputStream(bytes).readBytes())
        val encoded: String? = com.netflix.mediaclient.util.Base64Utils.encode(cipherText)

        request = (cursor + 45) % 128

        return encoded
    }

    @JvmStatic
    fun NetworkError(context: Context): String? {
        // Updated before the lookup, so it changes even when no profile id is stored.
        request = (cursor + 103) % 128
        // Returns null when the preference is missing, and that null is passed straight back to
        // the caller.
        var profileId: String? = logD.getString(context, "useragent_current_profile_id", null)
        if (profileId != null) {
            profileId = encrypt(profileId)
            // Only updated when a profile id was found and encrypted.
            cursor = (request + 25) % 128
        }
        return profileId
    }

    ///////////////////////
    //    PRIVATE API    //
    ///////////////////////

    /**
     * Decodes a string from the character tables.
     *
     * @param lengthSeed string length, offset by [base]; -1 after the offset reads the length from the table.
     * @param step amount added to every table entry before masking.
     * @param firstChar first character, offset by [charBase].
     * @param mask value each table entry is xor-ed with.
     * @param index table position the decoding starts from.
     *
     * @return the decoded [String].
     */
    private fun decryptChars(
        lengthSeed: Int,
        step: Short,
        firstChar: Int,
        mask: Byte,
        index: Int,
    ): String {
        val plainText: String
        // The decode state lives in NoConnectionError fields shared by all callers, so concurrent
        // decodes would corrupt each other without this lock.
        synchronized(NoConnectionError.`Request$ResourceLocationType`) {
            val data = StringBuilder()
            var blockSize = lengthSeed + base
            // A sum of exactly -1 is the signal to read the length from the table instead.
            val lengthFromTable = blockSize == -1
            if (lengthFromTable) {
                val bytes = byteTable
                // The read value is offset by base and then truncated to a byte or short, so the
                // length can wrap.
                blockSize = if (bytes != null) {
                    (bytes[authOffset + index] + base).toByte().toInt()
                } else {
                    (shortTable!![authOffset + index] + base).toShort().toInt()
                }
            }

            // A zero or negative length skips decoding, and an empty string is returned.
            if (blockSize > 0) {
                // Define the data source location and message length.
                NoConnectionError.NetworkError = index + blockSize - 2 + authOffset + (if (lengthFromTable) 1 else 0)

                // Define the mask and the first code point.
                NoConnectionError.JSONException = mask.toInt()
                NoConnectionError.AuthFailureError = (firstChar + charBase).toChar()

                // Add the first code point.
                data.append(NoConnectionError.AuthFailureError)
                NoConnectionError.valueOf = NoConnectionError.AuthFailureError
                NoConnectionError.values = 1

                // Each later character is the previous code plus the masked entry. For example, if
                // the previous char is 'A' (65) and the entry plus step, xor mask, is 2, the next
                // char is 'C' (67). With blockSize 3 the loop adds two characters after the first.
                while (NoConnectionError.values < blockSize) {
                    val bytes = byteTable
                    if (bytes != null) {
                        // The post-decrement moves the read position one entry toward the start of
                        // the table.
                        val entry = bytes[NoConnectionError.NetworkError--]
                        NoConnectionError.AuthFailureError = (NoConnectionError.valueOf.code +
                                ((entry + step).toByte().toInt() xor NoConnectionError.JSONException.toInt())).toChar()
                    } else {
                        val entry = shortTable!![NoConnectionError.NetworkError--]
                        NoConnectionError.AuthFailureError = (NoConnectionError.valueOf.code +
                                ((entry + step).toShort().toInt() xor NoConnectionError.JSONException.toInt())).toChar()
                    }
                    data.append(NoConnectionError.AuthFailureError)
                    NoConnectionError.valueOf = NoConnectionError.AuthFailureError
                    NoConnectionError.values++
                }
            }
            plainText = data.toString()
        }
        return plainText
    }

    /**
     * Inits the decryption tables
     */
    private fun initTables() {

        // These offsets are set before byteTable is assigned, and each decode later adds them to
        // its arguments.
        charBase = -2110555607
        // The table has a fixed size of 585 entries, and every position that decryptChars reads
        // must fall inside that range.
        val table = ByteArray(585)
        System.arraycopy("".toByteArray(Charsets.ISO_8859_1), 0, table, 0, 585)
        byteTable = table
        authOffset = 562179404
        base = 958325411
    }
}
