// Stand-in for the MSL core library (com.netflix.msl): MslUser, the user a message context may name.
package com.netflix.msl;

public interface MslUser {
}
