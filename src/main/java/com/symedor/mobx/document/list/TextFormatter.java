/*
 * Builds a list label from a counter through one shared instance, choosing the nested or the main
 * count by the page mode.
 */
package com.symedor.mobx.document.list;

import com.symedor.mobx.core.view.Cell;

/**
 * The label of a list item: the number it gets next, e.g. "3.".
 */
public class TextFormatter {
    private static final TextFormatter instance = new TextFormatter();

    public static TextFormatter getInstance() {
        return instance;
    }

    public String format(ListModel model, Counter level, Cell page, byte listLevel) {
        int count = page.mode == 1 ? level.getNestedCount() : level.getCount();
        // The label is one past the chosen count: a count of 2 gives "3.".
        return (count + 1) + ".";
    }
}
