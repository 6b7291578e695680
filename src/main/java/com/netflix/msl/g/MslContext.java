package com.netflix.msl.g;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.i.TokenFactory;
import com.netflix.msl.io.EncoderFactory;

import java.util.Date;
import java.util.Random;
import java.util.SortedSet;

/**
 * MSL context. Keeps the trusted network time; implementations supply the
 * remaining settings and objects.
 */
public abstract class MslContext {
	/**
	 * Each constant wraps exactly one reauthentication code; valueOf(code) below is the reverse
	 * lookup.
	 */
	public static enum ReauthCode {
		ENTITY_REAUTH(com.netflix.msl.MslConstants.ResponseCode.ENTITY_REAUTH),
		ENTITYDATA_REAUTH(com.netflix.msl.MslConstants.ResponseCode.ENTITYDATA_REAUTH);

		/**
		 * Returns the reauthentication payload error for the specified
		 * reauthentication error code.
		 * 
		 * @param reauthCode the reauthentication error code.
		 * @return the reauthentication payload error.
		 * @throws IllegalArgumentException if there is no reauthentication
		 *         payload error for the specified code.
		 */
		public static ReauthCode valueOf(final com.netflix.msl.MslConstants.ResponseCode reauthCode) {
			// Linear scan over all constants; the list has two entries, so no lookup table is
			// kept.
			for (final ReauthCode e : values()) {
				// Codes are compared by reference, not with equals().
				if (e.reauthCode == reauthCode)
					return e;
			}
			// A code with no matching constant is rejected here, so the method never returns null.
			throw new IllegalArgumentException("Unknown reauthentication code value " + reauthCode + ".");
		}
		
		/** Reauthentication error code. */
		private final com.netflix.msl.MslConstants.ResponseCode reauthCode;
		
		/**
		 * Create a new reauthentication payload error with the specified
		 * reauthentication error code.
		 * 
		 * @param reauthCode reauthentication error code.
		 */
		private ReauthCode(final com.netflix.msl.MslConstants.ResponseCode reauthCode) {
			this.reauthCode = reauthCode;
		}
	}

    /** Milliseconds per second. */
    private static final long MILLISECONDS_PER_SECOND = 1000L;
    
    /** Current time offset relative to server time (seconds since UNIX Epoch). */
    private volatile long timeOffset = 0;
    /** Clock set flag. */
    private volatile boolean timeSet = false;
    
    /**
     * <p>Set the specified time as the current trusted network time.</p>
     * 
     * <p>The offset to the local clock is kept in whole seconds.</p>
     * 
     * @param time the current time.
     */
    public final void setTime(final Date time) {
        // The local clock is cut to whole seconds before the offset is taken, so any sub-second
        // part is dropped.
        final long systemTimeSec = currentTimeMillis() / MILLISECONDS_PER_SECOND;
        // Example: network time 2000.7 s and local 1000.2 s give 2000 - 1000 = 1000. The offset
        // may be negative when the local clock runs ahead.
        timeOffset = (time.getTime() / MILLISECONDS_PER_SECOND) - systemTimeSec;
        // The flag is written after the offset. A reader that sees the flag set through getTime()
        // also sees this offset or a later one.
        timeSet = true;
    }
    
    /**
     * Returns the current trusted network time.
     * 
     * @return the date representing the current trusted network time or
     *         {@code null} if time is not set.
     */
    public final Date getTime() {
    	// If time has not been set then return null;
    	if (!timeSet)
    		return null;
    	// Example: local 1500 ms becomes 1 s; with an offset of 10 that gives 11 s.
    	final long acceptedTime = currentTimeMillis() / MILLISECONDS_PER_SECOND + timeOffset;
        // The result is always a whole number of seconds, so the example above returns 11000 ms.
        return new Date(acceptedTime * MILLISECONDS_PER_SECOND);
    }

    public abstract boolean isEnabled();
    
    public abstract com.netflix.msl.e.KeyExchangeScheme getKeyExchangeScheme(String name);
    
    /**
     * Returns the current time.
     * 
     * @return the current time in milliseconds since the UNIX epoch.
     */
    public abstract long currentTimeMillis();
    
    /**
     * Returns the source of random data.
     * 
     * @return a source of random data.
     */
    public abstract Random getRandom();
    
    public abstract EncoderFactory getMslEncoderFactory();
    
    public abstract com.netflix.msl.f.UserAuthenticationScheme getUserAuthenticationScheme(String name);
    
    public abstract SortedSet<com.netflix.msl.e.KeyExchangeFactory> getKeyExchangeFactories();
    
    public abstract com.netflix.msl.e.KeyExchangeFactory getKeyExchangeFactory(com.netflix.msl.e.KeyExchangeScheme scheme);

    public abstract MslStore getMslStore();

    public abstract TokenFactory getTokenFactory();
    
    public abstract com.netflix.msl.c.ICryptoContext getMslCryptoContext() throws MslCryptoException;
	
    public abstract EntityAuthenticationScheme getEntityAuthenticationScheme(String name);
    
    public abstract com.netflix.msl.b.EntityAuthenticationFactory getEntityAuthenticationFactory(EntityAuthenticationScheme scheme);

	
	public abstract com.netflix.msl.d.MessageCapabilities getMessageCapabilities();

	
	public abstract com.netflix.msl.f.UserAuthenticationFactory getUserAuthenticationFactory(com.netflix.msl.f.UserAuthenticationScheme keysFormat);

	/**
	 * Map a reauthentication payload error to its counterpart.
	 * 
	 * @param reauthCode the reauthentication payload error.
	 * @return the mapped error.
	 */
	public abstract com.netflix.msl.b.EntityAuthenticationData getEntityAuthenticationData(ReauthCode reauthCode);
}
