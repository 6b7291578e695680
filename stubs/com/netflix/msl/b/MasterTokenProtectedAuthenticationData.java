// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

import com.netflix.msl.g.MslContext;
import com.netflix.msl.io.MslObject;

/** Master-token protected entity data: new entity data presented under a master token held before. */
public final class MasterTokenProtectedAuthenticationData extends EntityAuthenticationData {
    private final com.netflix.msl.i.MasterToken masterToken;
    private final EntityAuthenticationData authdata;

    public MasterTokenProtectedAuthenticationData(MslContext ctx, com.netflix.msl.i.MasterToken masterToken, EntityAuthenticationData authdata, com.netflix.msl.c.ICryptoContext cryptoContext) {
        super(SdkEntityAuthenticationScheme.MT_PROTECTED, authdata.getIdentity());
        this.masterToken = masterToken;
        this.authdata = authdata;
    }

    @Override
    protected MslObject getAuthData() {
        return new MslObject().put("mastertoken", masterToken.toMslObject()).put("authdata", authdata.toMslObject());
    }
}
