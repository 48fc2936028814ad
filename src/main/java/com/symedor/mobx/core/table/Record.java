/*
 * Stores a note's table row as an array of Counter cells, each read as a start and a length.
 */
package com.symedor.mobx.core.table;

import com.symedor.mobx.document.list.Counter;

/**
 * A table row of a note: its cells, each a start and a length.
 */
public class Record {
    private final Counter[] cells;

    public Record(Counter... cells) {
        this.cells = cells;
    }

    /** The cell at the index, or null past the last one. */
    public Counter getCounter(int index) {
        // A negative index still throws ArrayIndexOutOfBoundsException; only indexes at or past
        // the length give null.
        return index < cells.length ? cells[index] : null;
    }
}
