/*
 * Declares an enum type holding exactly one constant, msl.
 */
package com.netflix.mediaclient.service.error.a;

public enum ErrorType {
    msl
}
