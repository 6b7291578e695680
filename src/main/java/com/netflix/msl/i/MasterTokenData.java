package com.netflix.msl.i;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.NoConnectionError;
import com.netflix.msl.io.VolleyError;
import com.netflix.msl.io.getLogTag;

import java.util.Objects;

/**
 * <p>Master token requirements, holding the "pdi" flag.</p>
 */
public final class MasterTokenData implements com.netflix.msl.io.ParseError {
	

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
    public MasterTokenData(final getLogTag mtData) throws MslEncodingException {
        try {
        	// Both calls on "pdi" must return true. The second call runs only when the first one
        	// returns true.
        	hasPdi = mtData.ServerError("pdi") && mtData.NetworkError("pdi");
        } catch (final MslEncoderException e) {
            // The message includes the whole mtData object.
            throw new MslEncodingException(com.netflix.msl.NetworkError.NetworkError, "mastertoken requirements" + mtData, e);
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
     * @see com.netflix.msl.io.ParseError#JSONException(com.netflix.msl.io.NoConnectionError, com.netflix.msl.io.VolleyError)
     */
    @Override
    public byte[] JSONException(final NoConnectionError format, final VolleyError options) throws MslEncoderException {
        // The object is built first and then encoded with the same format and options.
        final getLogTag mtData = values(format, options);
        return format.JSONException(mtData, options);
    }

	/* (non-Javadoc)
	 * @see com.netflix.msl.io.ParseError#values(com.netflix.msl.io.NoConnectionError, com.netflix.msl.io.VolleyError)
	 */
	@Override
	public getLogTag values(NoConnectionError format, VolleyError options) throws MslEncoderException {
        final getLogTag mtData = format.AuthFailureError();
       
        // A false flag writes nothing, so the encoded object stays empty.
        if (hasPdi) mtData.NetworkError("pdi", hasPdi);

        return mtData;
	}
}
