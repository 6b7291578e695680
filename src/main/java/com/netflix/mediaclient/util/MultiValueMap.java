package com.netflix.mediaclient.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each key maps to an ArrayList of values in insertion order. size(), keySet() and isEmpty() count
 * keys, not values.
 */
public final class MultiValueMap<K, V> implements MultiMap<K, V> {
	/** Backing map. */
	private LinkedHashMap<K, Collection<V>> map;

	/**
	 * Create a new empty map with the specified initial capacity.
	 *
	 * @param initialCapacity
	 *            the initial capacity.
	 * @throws IllegalArgumentException
	 *             if the initial capacity is negative.
	 */
	public MultiValueMap(int initialCapacity) {
		map = new LinkedHashMap<K, Collection<V>>(initialCapacity);
	}
	
	/** Default constructor. */
	public MultiValueMap() {
		map = new LinkedHashMap<K, Collection<V>>();
	}

	/**
	 * @return all of the values mapped to the given key. This is a direct
	 *         reference to the collected values, modifications to the
	 *         collection will modify all values associated with the given key.
	 */
	public final Collection<V> getAll(final K item) {
		// Returns the live list, or null when the key is absent. Changes to the result change this
		// map.
		return this.map.get(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void clear() {
		this.map.clear();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param key
	 *            key whose presence in this map is to be tested.
	 * @return {@code true} if this map contains a mapping for the specified
	 *         key.
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Override
	public final boolean containsKey(Object key) {
		return this.map.containsKey(key);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param value
	 *            to be checked for containment in the values of this map.
	 * @return {@code true} if any of the value collections contains the
	 *         value.
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	@Override
	public final boolean containsValue(Object value) {
		// Scans every key's list, so the cost grows with the total number of values.
		for (K item : this.map.keySet()) {
			Collection<V> v = this.map.get(item);
			if (v != null && v.contains(value)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return a collection of entries in this map. Each entry in the returned
	 *         collection is a MultiEntry.
	 * @see java.util.Map#entrySet()
	 */
	@Override
	public final Set<Map.Entry<K, V>> entrySet() {
		// A new set is built on every call, and changes to it or to its entries do not write back.
		// Repeated equal key/value pairs collapse into one entry because MultiEntry equality uses
		// both key and value.
		Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<Map.Entry<K, V>>();
		Set<Entry<K, Collection<V>>> collections = this.map.entrySet();

		for (Entry<K, Collection<V>> entry : collections) {
			Collection<V> col = entry.getValue();

			for (Iterator<V> itx = col.iterator(); itx.hasNext();) {
				Map.Entry<K, V> mentry = new MultiEntry<K, V>(entry.getKey(),
						itx.next());
				entrySet.add(mentry);
			}
		}

		return entrySet;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Note that this will yield the most recent value. {@link #getAll} is a more
	 * descriptive way of handling multiple values per key.
	 * 
	 * @param key
	 *            a key to return the associated value.
	 * @return the most recently added value associated with the
	 *         given key.
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Override
	public final V get(Object key) {
		Collection<V> col = this.map.get(key);
		V returnObject = null;

		if (col != null && (col.size() > 0)) {
			// put() appends, so the last list element is the most recently added value.
			returnObject = ((ArrayList<V>) col).get(((ArrayList<V>) col).size() - 1);
		}

		return returnObject;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#isEmpty()
	 */
	@Override
	public final boolean isEmpty() {
		return this.map.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#keySet()
	 */
	@Override
	public final Set<K> keySet() {
		// This is the backing map's live key view. Removing a key here drops all of its values.
		return this.map.keySet();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Note that if an element already exists it is added to a Collection of
	 * values associated to that key.
	 * 
	 * @param key
	 *            the key to append the value to.
	 * @param element
	 *            the value to append to the collection for the given key.
	 * @return the element stored.
	 * @see java.util.Map#put(Object, Object)
	 */
	@Override
	public final V put(K key, V element) {
		// Unlike Map.put, the previous value is kept: duplicates and nulls are appended, and the
		// element itself is returned.
		Collection<V> col = this.map.get(key);

		if (col == null) {
			col = new ArrayList<V>();
			this.map.put(key, col);
		}

		col.add(element);
		return element;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param data
	 *            a map whose key values will be added to this map.
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	@Override
	public final void putAll(final Map<? extends K, ? extends V> data) {
		if (data instanceof MultiMap) {
			// Determine key set and then acquire all the values for the given
			// key and add those values to the equivalent collection
			final MultiMap<K, V> multiMap = (MultiMap<K, V>) data;
			final Set<? extends K> keySet = data.keySet();

			// For keys not yet present, the source's own collection object is stored, so later
			// changes through either map are seen by both.
			for (K item : keySet) {
				final Collection<V> col = multiMap.getAll(item);
				final Collection<V> originalCollection = this.map.get(item);

				// Combine the input with the current values (Assumes duplicates
				// are allowed)
				if (originalCollection != null) {
					originalCollection.addAll(col);
				} else {
					// Simple reference overwrite
					this.map.put(item, col);
				}
			}
		} else {
			// Each value is appended through put(), so existing values for the key are kept.
			Set<? extends K> keySet = data.keySet();
			
			for (K item : keySet) {
				put(item, data.get(item));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Note that the most recently added value is disassociated with the given
	 * key and returned to the caller.  The most recent value added is assumed
	 * to be the last element in the backing List.
	 * 
	 * @param key
	 *            the key associated with the value to be removed.
         * @return the most recently added value previously associated with the
         *         given key.
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@Override
	public final V remove(Object key) {
		// Removes every value for the key, but returns only the last one.
		Collection<V> removedCol = this.map.remove(key);

		if (removedCol != null && removedCol.size() > 0) {
			return ((ArrayList<V>) removedCol).get(((ArrayList<V>) removedCol)
					.size() - 1);
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#size()
	 */
	@Override
	public final int size() {
		// A key holding three values counts once.
		return this.map.size();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return all of the values within this map (some may be contained within
	 *         sub collections within this map) loaded into a single collection.
	 * @see java.util.Map#values()
	 */
	@Override
	public final Collection<V> values() {
		// Flattened copy, ordered by key insertion and then by value order. For example, put(a,1),
		// put(b,2), put(a,3) gives [1, 3, 2].
		Collection<V> valueCollection = new ArrayList<V>();
		Set<Entry<K, Collection<V>>> colValues = this.map.entrySet();

		for (Iterator<Entry<K, Collection<V>>> it = colValues.iterator(); it
				.hasNext();) {
			Entry<K, Collection<V>> entry = it.next();
			Collection<V> collection = entry.getValue();

			for (V entity : collection) {
				valueCollection.add(entity);
			}
		}

		return valueCollection;
	}

	/** Entry implementation. */
	static class MultiEntry<K, V> implements Map.Entry<K, V> {
		/** key to be returned from getKey(). */
		private K key;

		/** Element to be returned from getValue(). */
		private V value;

		public MultiEntry(K key, V value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public K getKey() {
			return this.key;
		}

		@Override
		public V getValue() {
			return this.value;
		}

		@Override
		public V setValue(V value) {
			// Returns the new value rather than the previous one, and changes only this entry
			// object.
			this.value = value;
			return value;
		}

		@Override
		public boolean equals(Object obj) {
			// Check reference
			if (this == obj) {
				return true;
			}
			
			// Check null and class consistency
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			
			MultiEntry<K, V> entry = (MultiEntry<K, V>) obj;
			
			// Equal only when both key and value are equal; null matches null.
			return ((key != null) ? !key.equals(entry.key) : (entry.key != null)) ?
					false : ((value != null) ? value.equals(entry.value) : (entry.value == null));
		}

		@Override
		public int hashCode() {
			// Combines key and value as 31*keyHash + valueHash, so equal entries hash alike.
			return (31 * ((key != null) ? key.hashCode() : 0))
					+ ((value != null) ? value.hashCode() : 0);
		}
	}
}
