/*
 * Declares the crash-reporting contract: setting an API key, reporting errors, leaving
 * breadcrumbs, initializing, and building and fetching a CrashReporterConfig.
 */
package com.netflix.mediaclient.service.d

import android.content.Context
import com.netflix.android.api.common.CrashReporterConfig

interface ExternalCrashReporter {
    fun setApiKey(apiKey: String)
    fun reportError(throwable: Throwable)
    fun leaveBreadcrumb(message: String)
    fun initialize(context: Context)
    fun setupConfig(context: Context)
    fun getConfig(context: Context): CrashReporterConfig
}
