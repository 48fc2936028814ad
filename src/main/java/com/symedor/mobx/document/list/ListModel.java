/*
 * Holds the numbering state of one list. All nine Counter levels are created up front, so getLevel
 * never returns null for levels 0 to 8. The last and nested levels numbered are tracked beside
 * them, and the note id is fixed at construction.
 */
package com.symedor.mobx.document.list;

/**
 * A numbered list: a counter for each of its nine levels and the level numbered last.
 */
public class ListModel {
    private final Counter[] levels = new Counter[9];
    private final int noteId;
    private byte lastLevel, nestedLevel;

    public ListModel(int noteId) {
        this.noteId = noteId;
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new Counter();
        }
    }

    /** The note whose list this one continues, or -1. */
    public int getNoteId() {
        return noteId;
    }

    /**
     * Returns the array itself, so changes to its counters show in the model.
     */
    public Counter[] getLevels() {
        return levels;
    }

    /**
     * Levels outside 0 to 8 throw ArrayIndexOutOfBoundsException.
     */
    public Counter getLevel(int level) {
        return levels[level];
    }

    public byte getLastLevel() {
        return lastLevel;
    }

    public void setLastLevel(byte level) {
        lastLevel = level;
    }

    public byte getNestedLevel() {
        return nestedLevel;
    }

    public void setNestedLevel(byte level) {
        nestedLevel = level;
    }
}
