package com.symedor.mobx.property;

/**
 * Map from short keys to int values; a missing key yields Integer.MIN_VALUE.
 */
public interface PropertyMap {

/**
 * A stored Integer.MIN_VALUE cannot be told apart from a missing key.
 */
public int get(short key);
public PropertyMap copy();

public void put(short key, int value);
public void clear();

}
