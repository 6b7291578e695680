package com.netflix.msl.g;

import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.b.ServerError;

/**
 * Implementations reject an entity by throwing MslEntityAuthException; returning normally lets
 * processing go on.
 */
public interface EntityAuthListener {
    
    /**
     * Callback method for an entity.
     * 
     * @param entityIdentity identity of the entity.
     * @param serverError the error.
     * @throws MslEntityAuthException if there is an entity authentication
     *         error.
     */
	void handle(String entityIdentity, ServerError serverError) throws MslEntityAuthException;
}
