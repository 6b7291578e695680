// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An encodable object: named values that are strings, numbers, booleans, MslObjects or lists of
 * these. Values read from the wire arrive as MslTextValue; the getters convert them.
 */
public final class MslObject {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public boolean has(String key) {
        return map.get(key) != null;
    }

    public Object opt(String key) {
        return map.get(key);
    }

    public Set<String> keys() {
        return map.keySet();
    }

    /**
     * No check is made on the key or on the value's type here, unlike the MSL library, which
     * throws IllegalArgumentException for a null key or an unsupported value; in both, a null
     * value removes the key.
     */
    public MslObject put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    /**
     * Any value is turned into text here, unlike the MSL library, which throws MslEncoderException
     * when the value is not a String.
     */
    public String getString(String key) throws MslEncoderException {
        return String.valueOf(require(key));
    }

    public String optString(String key) {
        Object v = map.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public long getLong(String key) throws MslEncoderException {
        Object v = require(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(v.toString());
        } catch (NumberFormatException e) {
            throw new MslEncoderException("MslObject[" + key + "] is not a number.", e);
        }
    }

    public boolean getBoolean(String key) throws MslEncoderException {
        Object v = require(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if ("true".equals(v.toString()) || "false".equals(v.toString())) {
            return Boolean.parseBoolean(v.toString());
        }
        throw new MslEncoderException("MslObject[" + key + "] is not a boolean.");
    }

    public MslObject getMslObject(String key) throws MslEncoderException {
        Object v = require(key);
        if (!(v instanceof MslObject)) {
            throw new MslEncoderException("MslObject[" + key + "] is not an MslObject.");
        }
        return (MslObject) v;
    }

    private Object require(String key) throws MslEncoderException {
        Object v = map.get(key);
        if (v == null) {
            throw new MslEncoderException("MslObject[" + key + "] not found.");
        }
        return v;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MslObject && map.toString().equals(((MslObject) o).map.toString());
    }

    @Override
    public int hashCode() {
        return map.toString().hashCode();
    }

    @Override
    public String toString() {
        return "MslObject" + map;
    }
}
