package com.netflix.msl.g;

import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.b.EntityAuthenticationScheme;

/**
 * Implementations reject an entity by throwing MslEntityAuthException; returning normally lets
 * processing go on.
 */
public interface EntityAuthListener {
    
    /**
     * Callback method for an entity.
     * 
     * @param entityIdentity identity of the entity.
     * @param scheme the entity authentication scheme.
     * @throws MslEntityAuthException if there is an entity authentication
     *         error.
     */
	void handle(String entityIdentity, EntityAuthenticationScheme scheme) throws MslEntityAuthException;
}
