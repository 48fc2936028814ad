/*
 * One shared table of the open document's notes, keyed by boxed id. getNote returns null for any
 * id the table does not hold.
 */
package com.symedor.mobx.core.tree;

import java.util.HashMap;
import java.util.Map;

/**
 * The notes of the open document, by id.
 */
public class NoteTable {
    private static final NoteTable instance = new NoteTable();
    private final Map<Integer, NoteEntry> notes = new HashMap<>();

    public static NoteTable getInstance() {
        return instance;
    }

    public NoteEntry getNote(int id) {
        return notes.get(id);
    }
}
