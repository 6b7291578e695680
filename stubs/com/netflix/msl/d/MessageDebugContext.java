// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

/** MessageDebugContext. Plain: nothing is traced. */
public interface MessageDebugContext {
}
