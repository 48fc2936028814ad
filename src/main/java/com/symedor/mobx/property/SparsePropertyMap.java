package com.symedor.mobx.property;

public class SparsePropertyMap
implements PropertyMap
{

/**
 * These are parallel arrays where only the first size entries are valid. Keys stay unique because
 * put overwrites an existing key.
 */
private short[] keys = new short[10] ;
// all values are converted to int
private int[] values = new int[10] ;
private int size=0;

/**
 * This is a linear scan. The int key is compared with the widened short keys.
 */
private int indexOfKey(int key){
    for(int i =0; i<size;i++){
        if(keys[i] == key ) return i;
    }
    return -1;
}


/**
 * Looks the key up in the style and then in its parent styles.
  */
private int findInParent(StyleEntry entry, short key){
    // Style properties must be a SparsePropertyMap or the cast throws. The non-inherited lookup
    // follows only parent ids, so the parent chain must end at a negative id or the recursion
    // never stops.
    int v = ((SparsePropertyMap)entry.getProperties()).lookup(key, false);
    if(v != Integer.MIN_VALUE) return v;
    if(entry.getParentId() >= 0)
        return findInParent( StyleRegistry.getInstance().get(entry.getParentId()), key);
    else
        return Integer.MIN_VALUE;
}

private int lookup(short key, boolean inherited){
    // first, search in current
    int i = indexOfKey(key);
    if(i>=0) return values[i];
    if(!inherited) return Integer.MIN_VALUE;

    // keys below 0x0FFF fall back to the style stored under key 0
    int v = Integer.MIN_VALUE;
    // Keys 0x0FFF and above skip the key-0 style. Key 4096, for example, goes straight to the next
    // step.
    if(key<0x0FFF){
        i = indexOfKey(0);
        if(i>=0) v = findInParent( StyleRegistry.getInstance().get(values[i]), key);
    }

    if(v != Integer.MIN_VALUE) return v;

    // and finally, try the style stored under key 4096
    i = indexOfKey(4096);
    // The key-4096 style is tried for every key when nothing was found earlier.
    if(i>=0) v = findInParent( StyleRegistry.getInstance().get(values[i]), key);

    return v;
}

@Override
public int get(short key) {
    return lookup( key, true ); // search in style registry
}

@Override
public PropertyMap copy() {
    // The copy's arrays are trimmed to size, so its first put grows them by 5. An empty map copies
    // to zero-length arrays.
    SparsePropertyMap n = new SparsePropertyMap();
 n.size = size;
 n.keys = new short[size];
 System.arraycopy(keys,0,n.keys,0,size);
 n.values = new int[size];
 System.arraycopy(values,0,n.values,0,size);
 return n;
}

private void grow(){
final int chunk = 5;

short[] nKeys = new short[size+chunk];
System.arraycopy(keys, 0, nKeys, 0, size);
keys = nKeys;

int[] nValues = new int[size+chunk];
System.arraycopy(values, 0, nValues, 0, size);
values = nValues;

}

@Override
public void put(short key, int value) {
// The arrays grow whenever they are full, even if the key already exists and no new slot is used.
if(size >= keys.length) grow();

int i = indexOfKey(key);
if(i>=0) {
values[i] = value;
}else{
    keys[size] = key;
    values[size] = value;
    size++;
}
}

@Override
public void clear() {
    keys = new short[0];
    values = new int[0];
    size = 0;
}

@Override
public Object clone() throws CloneNotSupportedException {
    // Returns a copy made by copy(), not a field-by-field Object.clone.
    return copy();
}

}
