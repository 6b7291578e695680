// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

import com.netflix.msl.io.EncoderFormat;

import java.util.Collections;
import java.util.Set;

/** MessageCapabilities: the encoder formats this entity reads. */
public final class MessageCapabilities {
    private final Set<EncoderFormat> encoderFormats;

    public MessageCapabilities(Set<EncoderFormat> encoderFormats) {
        this.encoderFormats = encoderFormats == null ? Collections.<EncoderFormat>emptySet() : encoderFormats;
    }

    public Set<EncoderFormat> getEncoderFormats() {
        return encoderFormats;
    }
}
