package com.netflix.msl.i;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.MslCodec;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

import java.util.Objects;

/**
 * <p>Master token requirements, holding the "pdi" flag.</p>
 */
public final class MasterTokenData implements MslCodec {
	

	/**
	 * This flag is the only state; equals and hashCode depend on it alone.
	 */
	private final boolean hasPdi;
	
    public final boolean hasPdi() {
        return hasPdi;
    } 

    /**
     * Create a new master token data object from its encoded representation.
     * 
     * @param mtData master token data object.
     * @throws MslEncodingException if there is an error parsing the data.
     */
    public MasterTokenData(final MslObject mtData) throws MslEncodingException {
        try {
        	// Both calls on "pdi" must return true. The second call runs only when the first one
        	// returns true.
        	hasPdi = mtData.has("pdi") && mtData.getBoolean("pdi");
        } catch (final MslEncoderException e) {
            // The message includes the whole mtData object.
            throw new MslEncodingException(com.netflix.msl.MslError.MSL_PARSE_ERROR, "mastertoken requirements" + mtData, e);
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        // This uses an exact class match rather than instanceof.
        if (obj == null || getClass() != obj.getClass()) return false;
        final MasterTokenData that = (MasterTokenData) obj;
        return this.hasPdi == that.hasPdi;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(hasPdi);
    }


    /* (non-Javadoc)
     * @see com.netflix.msl.io.MslCodec#encode(com.netflix.msl.io.EncoderFactory, com.netflix.msl.io.EncoderFormat)
     */
    @Override
    public byte[] encode(final EncoderFactory format, final EncoderFormat options) throws MslEncoderException {
        // The object is built first and then encoded with the same format and options.
        final MslObject mtData = decode(format, options);
        return format.encode(mtData, options);
    }

	/* (non-Javadoc)
	 * @see com.netflix.msl.io.MslCodec#decode(com.netflix.msl.io.EncoderFactory, com.netflix.msl.io.EncoderFormat)
	 */
	@Override
	public MslObject decode(EncoderFactory format, EncoderFormat options) throws MslEncoderException {
        final MslObject mtData = format.createObject();
       
        // A false flag writes nothing, so the encoded object stays empty.
        if (hasPdi) mtData.put("pdi", hasPdi);

        return mtData;
	}
}
