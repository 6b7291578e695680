package com.netflix.mediaclient.util;

import java.util.Collection;
import java.util.Map;

/**
 * A {@code Map} extension with multiple values per key support with various
 * accessors and mutators.
 */
public interface MultiMap<K, V> extends Map<K, V> {

	/**
	 * @return all of the values under the associated key.
	 */
	public Collection<V> getAll(K item);
}
