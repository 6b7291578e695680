package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>JSON MSL reader.</p>
 */
public final class JsonMslReader extends MslReader {
    private final JsonParser parser;

    /**
     * Create a new JSON MSL reader from the provided bytes.
     *
     * @param data encoded data.
     * @throws MslEncoderParseException if there is an error creating the reader.
     */
    public JsonMslReader(final byte[] data) throws MslEncoderParseException {
        try {
            // The shared factory rejects duplicate field names, so such input fails while parsing.
            // Single-quoted names and strings are accepted here, which strict JSON would reject.
            parser = DeepLinkSharedContext.JsonFactoryHolder.FACTORY.createParser(data);
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            // Only parser creation errors are wrapped here. Later read errors surface from the
            // parsing methods.
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    /**
     * Create a new JSON MSL reader from the provided stream.
     *
     * @param data encoded data.
     * @throws MslEncoderParseException if there is an error creating the reader.
     */
    public JsonMslReader(final InputStream data) throws MslEncoderParseException {
        try {
            parser = DeepLinkSharedContext.JsonFactoryHolder.FACTORY.createParser(data);
            parser.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        } catch (final IOException e) {
            throw new MslEncoderParseException("Could not create Jackson JsonParser", e);
        }
    }

    @Override
    protected final JsonParser getParser() {
        return parser;
    }

    @Override
    protected final Object readValue() throws IOException {
        // Returns the current token's text, so numbers and booleans also arrive as text values.
        final String data = parser.getText();
        return new MslTextValue(data);
    }
}
