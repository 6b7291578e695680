/*
 * Extends Agent with overloaded operations on MSL error exceptions, network requests and strings.
 * One of them returns a Status for an MslErrorException, and one string-pair method may throw
 * MslException.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

public interface MslAgent extends Agent {
    Status JSONException(MslErrorException mslErrorException);

    void JSONException(String str, String str2) throws MslException;

    boolean JSONException(com.netflix.mediaclient.a.NetworkRequest request);

    void Request();

    boolean valueOf(String str);

    void values(com.netflix.mediaclient.a.NetworkRequest request);

    boolean values(String str, String str2);
}
