// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Builds MslObjects from a reader's tokens. */
public class MslObjectReader extends EncoderStream {
    private final MslReader reader;
    private JsonToken next;

    public MslObjectReader(EncoderFactory factory, MslReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean hasNext() throws MslEncoderException {
        try {
            if (next == null) {
                next = reader.getParser().nextToken();
            }
        } catch (IOException e) {
            throw new MslEncoderParseException("Invalid encoding.", e);
        }
        return next != null;
    }

    @Override
    public MslObject next() throws MslEncoderException {
        if (!hasNext() || next != JsonToken.START_OBJECT) {
            throw new MslEncoderParseException("No MslObject at the current position.");
        }
        next = null;
        try {
            return (MslObject) read(JsonToken.START_OBJECT);
        } catch (IOException e) {
            throw new MslEncoderParseException("Invalid encoding.", e);
        }
    }

    private Object read(JsonToken token) throws IOException {
        JsonParser parser = reader.getParser();
        if (token == JsonToken.START_OBJECT) {
            MslObject mo = new MslObject();
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                String key = parser.getCurrentName();
                mo.put(key, read(parser.nextToken()));
            }
            return mo;
        }
        if (token == JsonToken.START_ARRAY) {
            List<Object> list = new ArrayList<>();
            for (JsonToken t = parser.nextToken(); t != JsonToken.END_ARRAY; t = parser.nextToken()) {
                list.add(read(t));
            }
            return list;
        }
        if (token == null) {
            throw new IOException("Unexpected end of input.");
        }
        return token == JsonToken.VALUE_NULL ? null : reader.readValue();
    }

    @Override
    public void close() throws MslEncoderException {
        try {
            reader.getParser().close();
        } catch (IOException e) {
            throw new MslEncoderException("Error closing the reader.", e);
        }
    }
}
