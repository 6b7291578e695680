// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): the kind of key material a
// crypto store restores a session from. Plain: it carries nothing.
package com.netflix.msl.e;

public interface KeySource {
}
