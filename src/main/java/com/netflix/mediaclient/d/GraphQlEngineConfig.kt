/*
 * Configures the GraphQL network layer: no custom dispatcher, persisted queries off, the base URL
 * as label, and one HTTP engine made from the context and request sender. The companion adds two
 * static helpers for Java callers: one redraws a text's links without underlines, one reads a
 * whole file into memory.
 */
package com.netflix.mediaclient.d

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.b.DataRequestSender
import com.netflix.nfgsdk.internal.graphql.b.d.NetworkConfig
import kotlinx.coroutines.CoroutineDispatcher
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import com.netflix.nfgsdk.internal.graphql.a.b.e.DataRequestHttpEngine as NetflixHttpEngine

class GraphQlEngineConfig(
    private val context: Context,
    private val graphQlBaseUrl: String,
    private val dataRequestSender: DataRequestSender
) : NetworkConfig {

    /**
     * Passed to ApolloClientHolder, null means Dispatchers.IO and false means no persisted
     * queries.
     */
    override val dispatcher: CoroutineDispatcher? = null
    override val isEnabled = false
    override val label = graphQlBaseUrl

    /**
     * One engine per config, returned on every read.
     */
    override val httpEngine: HttpEngine = NetflixHttpEngine(context, dataRequestSender)

    companion object {

        /**
         * Sets [link] as the text, with the underlines of its URL spans removed.
         */
        @JvmStatic
        fun TextView.stripLinkUnderlines(link: Spannable) {
            // The span array is taken before the loop, so removing and adding spans does not
            // disturb it; each replacement keeps the original URL and range.
            link.getSpans(0, link.length, URLSpan::class.java).forEach { span ->
                val start = link.getSpanStart(span)
                val end = link.getSpanEnd(span)
                link.removeSpan(span)
                val strippedSpan = object : URLSpan(span.url) {
                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the link color and underline; the underline is then turned
                        // off, keeping the color.
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // Flag 0 is used, so the original span's flags are not carried over.
                link.setSpan(strippedSpan, start, end, 0)
            }
            setText(link)
        }

        /**
         * Reads the file at [path], which may carry a file:// prefix, into a byte array.
         */
        @JvmStatic
        fun readFileBytes(path: String): ByteArray {
            return readFileBytes(File(path.replaceFirst("file://", "")))
        }

        // Checks run in order, so a missing path reports not-found before the directory or
        // permission checks.
        private fun readFileBytes(file: File): ByteArray = when {
            !file.exists() -> {
                throw FileNotFoundException("File '$file' does not exist")
            }
            file.isDirectory -> {
                throw IOException("File '$file' exists but is a directory")
            }
            !file.canRead() -> {
                throw IOException("File '$file' cannot be read")
            }
            else -> {
                val input = FileInputStream(file)
                try {
                    val output = ByteArrayOutputStream()
                    copyStream(input, output)
                    output.toByteArray()
                } finally {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        // a failed close is ignored
                    }
                }
            }
        }

        private fun copyStream(input: InputStream, output: OutputStream): Long {
            val buffer = ByteArray(4096)
            var count = 0L
            var n: Int
            // read returns -1 at end of stream; each chunk of up to 4096 bytes is written as read,
            // and the total returned is ignored by readFileBytes.
            while (-1 != input.read(buffer).also { n = it }) {
                output.write(buffer, 0, n)
                count += n
            }
            return count
        }
    }
}
