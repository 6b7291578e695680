// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

/** EntityAuthenticationScheme: the scheme names the wire carries. */
public class EntityAuthenticationScheme {
    /** A device named by its ESN alone. */
    public static final EntityAuthenticationScheme NONE = new EntityAuthenticationScheme("NONE");
    public static final EntityAuthenticationScheme RSA = new EntityAuthenticationScheme("RSA");
    public static final EntityAuthenticationScheme ECC = new EntityAuthenticationScheme("ECC");

    private final String name;

    protected EntityAuthenticationScheme(String name) {
        this.name = name;
    }

    public final String valueOf() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
