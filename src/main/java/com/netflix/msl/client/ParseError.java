package com.netflix.msl.client;

import com.netflix.msl.MslKeyExchangeException;

public interface ParseError<DATA extends com.netflix.msl.e.KeyRequestData> {
    /**
     * May return null; ServerError then reports an empty set of key request data.
     */
    DATA logVDump() throws MslKeyExchangeException;
}
