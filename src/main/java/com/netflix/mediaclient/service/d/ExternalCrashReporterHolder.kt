package com.netflix.mediaclient.service.d

class ExternalCrashReporterHolder {
    companion object {
        private var reporter: ExternalCrashReporter? = null

        fun current(): ExternalCrashReporter? = reporter

        // Falls back to the built-in reporter when none is installed.
        fun getOrDefault(): ExternalCrashReporter {
            if (current() != null) {
                return current() as ExternalCrashReporter
            }
            return CrashReporterImpl
        }
    }
}
