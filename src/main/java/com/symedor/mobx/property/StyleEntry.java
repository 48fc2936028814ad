/*
 * Holds one style's property map and its parent's id, both fixed at construction; following
 * parentId through StyleRegistry.get walks the styles it inherits from.
 */
package com.symedor.mobx.property;

/**
 * A named style: its properties and the style it inherits from (-1 for none).
 */
public class StyleEntry {
    private final PropertyMap properties;
    private final int parentId;

    public StyleEntry(PropertyMap properties, int parentId) {
        this.properties = properties;
        this.parentId = parentId;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public int getParentId() {
        return parentId;
    }
}
