// Stand-in for the MSL core library (com.netflix.msl.i, tokens): TokenFactory. Plain: a client
// issues no tokens, so it has no members.
package com.netflix.msl.i;

public interface TokenFactory {
}
