/*
 * A mutable counter with two uses. count and nestedCount hold list numbering state, while start
 * and length, set only by the two-argument constructor, describe a table cell.
 */
package com.symedor.mobx.document.list;

/**
 * A counter: the count of a list level, or the start and length of a table cell.
 */
public class Counter {
    private int count, nestedCount, start, length;

    /**
     * Leaves every value at 0; ListModel creates its levels this way.
     */
    public Counter() {
    }

    public Counter(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNestedCount() {
        return nestedCount;
    }

    public void setNestedCount(int nestedCount) {
        this.nestedCount = nestedCount;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }
}
