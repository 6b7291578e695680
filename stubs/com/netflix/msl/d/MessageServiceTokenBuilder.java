// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

/** MessageServiceTokenBuilder. Plain: the client adds no service tokens. */
public class MessageServiceTokenBuilder {
}
