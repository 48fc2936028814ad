/*
 * Wraps the PropertyMap of a note's reference, fixed at construction and returned as the same
 * object.
 */
package com.symedor.mobx.core.tree;

import com.symedor.mobx.property.PropertyMap;

/**
 * A note: the properties that say what it refers to.
 */
public class NoteEntry {
    private final PropertyMap reference;

    public NoteEntry(PropertyMap reference) {
        this.reference = reference;
    }

    public PropertyMap getReference() {
        return reference;
    }
}
