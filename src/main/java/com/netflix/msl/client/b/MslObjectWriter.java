/*
 * Serialises an MslObject tree into JSON bytes with a Jackson generator, recursing through nested
 * objects and lists. Leaf values are mapped by type, and anything unrecognised is written as its
 * toString() text.
 */
package com.netflix.msl.client.b;

import com.fasterxml.jackson.core.JsonGenerator;
import com.netflix.msl.io.DeepLinkSharedContext;
import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes an MslObject. Both formats are written as JSON text: the binary MSL encoding is not part
 * of this SDK's stand-in. Byte arrays become Base64 strings.
 */
public final class MslObjectWriter {
    public MslObjectWriter(EncoderFormat format, EncoderFactory factory) {
    }

    /**
     * The generator is closed by try-with-resources, which flushes it before out.toByteArray()
     * runs; a generator IOException is rethrown as MslEncoderException.
     */
    public byte[] AuthFailureError(MslObject mo) throws MslEncoderException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JsonGenerator generator = DeepLinkSharedContext.getJsonFactory().createGenerator(out)) {
            write(generator, mo);
        } catch (IOException e) {
            throw new MslEncoderException("Error encoding MslObject.", e);
        }
        return out.toByteArray();
    }

    private static void write(JsonGenerator generator, Object value) throws IOException {
        // Types are checked in this order, and fields follow the order of mo.keys(). For example,
        // Integer 5 is written as the number 5, but Double 1.5 falls through to the last branch
        // and becomes the string "1.5".
        if (value instanceof MslObject) {
            MslObject mo = (MslObject) value;
            generator.writeStartObject();
            for (String key : mo.keys()) {
                generator.writeFieldName(key);
                write(generator, mo.opt(key));
            }
            generator.writeEndObject();
        } else if (value instanceof List) {
            generator.writeStartArray();
            for (Object item : (List<?>) value) {
                write(generator, item);
            }
            generator.writeEndArray();
        } else if (value instanceof Boolean) {
            generator.writeBoolean((Boolean) value);
        } else if (value instanceof Long || value instanceof Integer) {
            generator.writeNumber(((Number) value).longValue());
        } else if (value instanceof byte[]) {
            generator.writeString(com.netflix.msl.g.MslBase64.values((byte[]) value));
        } else if (value == null) {
            generator.writeNull();
        } else {
            generator.writeString(value.toString());
        }
    }
}
