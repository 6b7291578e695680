/*
 * Supplies the key request data for a message, or throws MslKeyExchangeException.
 */
package com.netflix.msl.client;

import com.netflix.msl.MslKeyExchangeException;

public interface KeyRequestDataProvider<DATA extends com.netflix.msl.e.KeyRequestData> {
    DATA getKeyRequestData() throws MslKeyExchangeException;
}
