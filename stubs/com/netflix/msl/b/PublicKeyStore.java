// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): the key material
// used to check a server's entity data. Plain: it holds nothing.
package com.netflix.msl.b;

public interface PublicKeyStore {
}
