// Stand-in for the MSL core library (com.netflix.msl.i, tokens): plain, no crypto.
package com.netflix.msl.i;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

import java.util.Date;

/**
 * MasterToken: the session the peer issued to this entity, sent in plain text. Times are seconds
 * since the epoch.
 */
public final class MasterToken {
    private final String identity;
    private final long serialNumber;
    private final long sequenceNumber;
    private final long renewalTime;
    private final long expirationTime;

    public MasterToken(String identity, long serialNumber, long sequenceNumber, long renewalTime, long expirationTime) {
        this.identity = identity;
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;
        this.renewalTime = renewalTime;
        this.expirationTime = expirationTime;
    }

    public static MasterToken parse(MslObject mo) throws MslEncodingException {
        try {
            return new MasterToken(mo.getString("identity"), mo.getLong("serial"), mo.getLong("sequence"), mo.getLong("renewal"), mo.getLong("expiration"));
        } catch (MslEncoderException e) {
            throw new MslEncodingException(com.netflix.msl.MslError.MSL_PARSE_ERROR, "mastertoken " + mo, e);
        }
    }

    public MslObject toMslObject() {
        return new MslObject().put("identity", identity).put("serial", serialNumber).put("sequence", sequenceNumber)
                .put("renewal", renewalTime).put("expiration", expirationTime);
    }

    public String getIdentity() {
        return identity;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    /** A null time (not known yet) counts as renewable, so the peer may issue a fresh token. */
    public boolean isRenewable(Date now) {
        return now == null || now.getTime() / 1000 >= renewalTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MasterToken && ((MasterToken) o).serialNumber == serialNumber && ((MasterToken) o).sequenceNumber == sequenceNumber;
    }

    @Override
    public int hashCode() {
        return (int) (serialNumber * 31 + sequenceNumber);
    }

    @Override
    public String toString() {
        return "MasterToken" + toMslObject();
    }
}
