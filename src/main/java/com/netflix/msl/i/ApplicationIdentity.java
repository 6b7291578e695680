package com.netflix.msl.i;

/**
 * Application identity is the application name (identity) and key version.
 */
public final class ApplicationIdentity {
    /**
     * Construct a new application identity instance.
     * 
     * @param identity application identity.
     * @param keyVersion application key version number.
     */
    public ApplicationIdentity(final String identity, final int keyVersion) {
        this.identity = identity;
        this.keyVersion = keyVersion;
    }
    
    /**
     * @return application identity.
     */
    public final String getIdentity() {
        return identity;
    }
    
    /**
     * @return application key version number.
     */
    public final int getKeyVersion() {
        return keyVersion;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        // The class is final, so instanceof gives the same result as an exact class check and
        // keeps equals symmetric.
        if (!(obj instanceof ApplicationIdentity))
            return false;
        final ApplicationIdentity that = (ApplicationIdentity)obj;
        // A null identity equals only another null identity.
        if ((this.identity == null || that.identity == null) && this.identity != that.identity)
            return false;
        // Two identities are equal only when both the identity and the key version match.
        if ((this.identity != null && !this.identity.equals(that.identity)) || this.keyVersion != that.keyVersion)
            return false;
        return true;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike. Example: ("app",
        // 3) hashes the string "app:3". A null identity becomes "null".
        return (identity + ":" + keyVersion).hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ApplicationIdentity(")
            .append("identity=").append(identity)
            .append(", keyVersion=").append(keyVersion)
            .append(")");
        return sb.toString();
    }

    /** application identity. */
    private final String identity;
    /** key version number. */
    private final int keyVersion;
}
