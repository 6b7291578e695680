/*
 * Extends Throwable directly, so a catch block for Exception does not catch it.
 */
package com.netflix.mediaclient.service.configuration.a

class ConfigurationException : Throwable {
    constructor(message: String) : super(message)

    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
