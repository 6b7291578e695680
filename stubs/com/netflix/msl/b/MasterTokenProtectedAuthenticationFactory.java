// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

/** Factory for master-token protected entity data; the master token is the one it protects with. */
public final class MasterTokenProtectedAuthenticationFactory extends EntityAuthenticationFactory {
    public MasterTokenProtectedAuthenticationFactory(com.netflix.msl.i.MasterToken masterToken) {
    }
}
