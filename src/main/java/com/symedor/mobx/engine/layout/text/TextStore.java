/*
 * Keeps texts in an ArrayList by index. getText answers null instead of throwing for a negative
 * index or one past the end.
 */
package com.symedor.mobx.engine.layout.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts of a document kept apart from its story, by index.
 */
public class TextStore {
    private final List<String> texts = new ArrayList<>();

    /** The text at the index, or null when there is none. */
    public String getText(int index) {
        return index >= 0 && index < texts.size() ? texts.get(index) : null;
    }
}
