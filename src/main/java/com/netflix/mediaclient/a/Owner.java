/*
 * Marker interface with no methods; CallbackRegistry keys its callback groups by it.
 */
package com.netflix.mediaclient.a;

public interface Owner {
}
