/*
 * Implements ExternalCrashReporter as a singleton whose only working part is configuration.
 * initialize calls setupConfig, which builds a CrashReporterConfig from a package-derived tag and
 * a context-derived value and stores it, and getConfig returns that stored instance. Setting the
 * API key, reporting errors and leaving breadcrumbs are accepted and do nothing.
 */
package com.netflix.mediaclient.service.d

import android.content.Context
import com.netflix.android.api.common.CrashReporterConfig
import com.netflix.nfgsdk.internal.c.values

object CrashReporterImpl : ExternalCrashReporter {
    private val packageNames: List<String> = listOf("com.netflix.starfire")

    /**
     * Set only by setupConfig, so calling getConfig before initialize or setupConfig throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: CrashReporterConfig
    override fun setApiKey(apiKey: String) {
        // No-op in this implementation.
    }

    override fun initialize(context: Context) {
        setupConfig(context)
        "init with projectId " + config.projectId
    }

    override fun reportError(throwable: Throwable) {
        // No-op in this implementation.
    }

    override fun leaveBreadcrumb(message: String) {
        // No-op in this implementation, like reportError.
    }

    /**
     * Ignores its context and returns whatever the last setupConfig call stored.
     */
    override fun getConfig(context: Context): CrashReporterConfig =
        config

    /**
     * Replaces any earlier config on each call.
     */
    override fun setupConfig(context: Context) {
        val packageTag = getPackageTag(context)
        val ui_version = values.NetworkError(context)

        config = CrashReporterConfig(packageTag, ui_version)
    }

    private fun getPackageTag(context: Context) =
        if (isPackageAllowed(context)) {
            ""
        } else ""

    /**
     * Needs an exact match of the app's package name against the list.
     */
    private fun isPackageAllowed(context: Context) =
        packageNames.contains(context.packageName)
}
