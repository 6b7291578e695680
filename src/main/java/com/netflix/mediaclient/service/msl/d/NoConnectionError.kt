/*
 * Replaces every run of one or more whitespace characters with one space.
 */
package com.netflix.mediaclient.service.msl.d

object NoConnectionError {
    @JvmStatic
    fun collapseSpaces(query: String): String {
        return query.replace("\\s+".toRegex(), " ")
    }
}
