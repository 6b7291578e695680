// Stand-in for the MSL core library (com.netflix.msl.a): a source of the installation's unique id.
package com.netflix.msl.a;

public interface NetworkError {
    String NetworkError();
}
