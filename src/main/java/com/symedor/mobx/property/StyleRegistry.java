/*
 * Keeps one shared map from style id to StyleEntry, reached through getInstance; get returns null
 * for an id with no entry.
 */
package com.symedor.mobx.property;

import java.util.HashMap;
import java.util.Map;

/**
 * The styles by id.
 */
public class StyleRegistry {
    private static final StyleRegistry instance = new StyleRegistry();
    private final Map<Integer, StyleEntry> styles = new HashMap<>();

    public static StyleRegistry getInstance() {
        return instance;
    }

    public StyleEntry get(int id) {
        return styles.get(id);
    }
}
