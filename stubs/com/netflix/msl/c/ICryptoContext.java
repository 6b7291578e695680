// Stand-in for the MSL core library (com.netflix.msl.c): ICryptoContext. Plain: there is no crypto,
// so a crypto context only marks that keys were established with a master token.
package com.netflix.msl.c;

public interface ICryptoContext {
    ICryptoContext PLAIN = new ICryptoContext() {
    };
}
