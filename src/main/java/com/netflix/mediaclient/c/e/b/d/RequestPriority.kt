package com.netflix.mediaclient.c.e.b.d

/**
 * Four priority levels; ordinal grows from LOW to IMMEDIATE.
 */
enum class RequestPriority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
