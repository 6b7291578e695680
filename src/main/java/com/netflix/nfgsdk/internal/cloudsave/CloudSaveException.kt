/*
 * An exception that carries a message and a cause, and checks on construction that the message is
 * not null. The parameter name given to that check comes from a private routine that shifts each
 * character of an encoded string, then may rotate and reverse the result.
 */
package com.netflix.nfgsdk.internal.cloudsave

import android.text.TextUtils
import android.view.ViewConfiguration
import com.e.d.ParseError
import kotlin.jvm.internal.Intrinsics

class CloudSaveException(
    message: String,
    throwable: Throwable,
) : Exception(message, throwable) {
    /**
     * A null message from a Java caller makes this check throw, with the decoded, interned text
     * used as the parameter name in that error.
     */
    init {
        Intrinsics.checkNotNullParameter(
            message,
            decode(
                "\n\n\ufff8\ufffe\ufffc\u0004\ufffc",
                6 - TextUtils.indexOf("", '0', 0, 0),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 5,
                false,
                (ViewConfiguration.getTouchSlop() shr 8) + 240,
            ).intern()
        )
    }

    companion object {
        // Shifts every char by [shift] minus [offset], then optionally rotates and reverses the result
        private fun decode(
            encoded: String,
            length: Int,
            rotation: Int,
            reverse: Boolean,
            shift: Int,
        ): String {
            val chars = encoded.toCharArray()
            // The loop counter and current char live in shared ParseError fields, so the lock on
            // ParseError.valueOf keeps concurrent calls of this method from overwriting each
            // other's progress; encoded must hold at least length chars.
            synchronized(ParseError.valueOf) {
                val decoded = CharArray(length)
                ParseError.NetworkError = 0
                while (ParseError.NetworkError < length) {
                    ParseError.AuthFailureError = chars[ParseError.NetworkError]
                    decoded[ParseError.NetworkError] =
                        (ParseError.AuthFailureError + shift).toChar()
                    var shifted = decoded[ParseError.NetworkError]
                    // Char arithmetic wraps around rather than failing, e.g. code 65 plus shift 10
                    // minus offset 5 gives code 70.
                    shifted -= offset
                    decoded[ParseError.NetworkError] = shifted
                    val index = ParseError.NetworkError
                    ParseError.NetworkError = index + 1
                }
                // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                // cdeab; a rotation above length makes arraycopy throw.
                if (rotation > 0) {
                    ParseError.JSONException = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    System.arraycopy(
                        copy,
                        0,
                        decoded,
                        length - ParseError.JSONException,
                        ParseError.JSONException
                    )
                    System.arraycopy(
                        copy,
                        ParseError.JSONException,
                        decoded,
                        0,
                        length - ParseError.JSONException
                    )
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    ParseError.NetworkError = 0
                    while (ParseError.NetworkError < length) {
                        reversed[ParseError.NetworkError] =
                            decoded[length - ParseError.NetworkError - 1]
                        val index = ParseError.NetworkError
                        ParseError.NetworkError = index + 1
                    }
                    return String(reversed)
                }
                return String(decoded)
            }
        }

        /**
         * One value shared by every decode call and subtracted from each char.
         */
        private var offset = 135
    }
}
