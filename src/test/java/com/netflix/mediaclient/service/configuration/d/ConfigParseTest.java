/*
 * Feeds JSON strings straight to ConfigParser.parse and checks the NgpConfigData it exposes
 * through the AuthFailureError field. It covers every flag being read, missing flags taking
 * defaults, the value wrapper being optional, and the two ways an answer without a config behaves.
 */
package com.netflix.mediaclient.service.configuration.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.service.webclient.volley.ParsingException;

import org.junit.Test;

import java.util.Collections;

/**
 * The configuration answer read into NgpConfigData, with the flags the agents enforce.
 */
public class ConfigParseTest {
    @Test
    public void readsTheNgpConfigNodeAndItsFlags() throws Exception {
        // Several JSON keys differ from the field names: enableWidevineL1 lands in
        // isWidevineL1Enabled, revokedPkgs in revokedPkgList and
        // consolidated_logging_specification in consolidatedLoggingSpecification.
        NgpConfigData config = ConfigParser.parse("{\"value\":{\"ngpConfig\":{\"isBlacklisted\":true,\"disableSso\":true,"
                + "\"disableSharedLogout\":true,\"revokedPkgs\":[\"com.example.old\"],\"enableWidevineL1\":true,\"forcedDeviceCategory\":\"TABLET\","
                + "\"consolidated_logging_specification\":[{\"type\":\"crash\",\"disableChancePercentagePerUserSession\":100}]}}}").AuthFailureError;
        assertTrue(config.isBlacklisted);
        assertTrue(config.disableSso);
        assertTrue(config.disableSharedLogout);
        assertTrue(config.isWidevineL1Enabled);
        assertEquals(Collections.singletonList("com.example.old"), config.revokedPkgList);
        assertEquals("TABLET", config.forcedDeviceCategory);
        assertEquals("crash", config.consolidatedLoggingSpecification.get(0).type);
        assertEquals(100, config.consolidatedLoggingSpecification.get(0).disableChancePercentagePerUserSession);

        // Without the value wrapper the node is still found; an empty node gives false flags and
        // an empty, non-null package list.
        NgpConfigData plain = ConfigParser.parse("{\"ngpConfig\":{}}").AuthFailureError;
        assertFalse(plain.isBlacklisted);
        assertTrue(plain.revokedPkgList.isEmpty());
    }

    @Test
    public void anEmptyAnswerFailsAndAnAnswerWithoutTheNodeHasNoConfig() throws Exception {
        // An empty object throws ParsingException, while an object with some other key parses but
        // carries a null config, so callers must check for null.
        assertThrows(ParsingException.class, () -> ConfigParser.parse("{}"));
        assertNull(ConfigParser.parse("{\"other\":1}").AuthFailureError);
    }
}
