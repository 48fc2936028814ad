/*
 * Owns the document's side data: one TextStore made along with it, lists by id, and note rows by
 * id.
 */
package com.symedor.mobx.document.model;

import com.symedor.mobx.core.table.Record;
import com.symedor.mobx.document.list.ListModel;
import com.symedor.mobx.engine.layout.text.TextStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The open document beside its text story: its stored texts, its lists and its notes.
 */
public class TreeOwner {
    private final TextStore textStore = new TextStore();
    private final Map<Integer, ListModel> lists = new HashMap<>();
    private final Map<Integer, Record> noteTable = new HashMap<>();

    public TextStore getTextStore() {
        return textStore;
    }

    /**
     * Returns null when no list has the id.
     */
    public ListModel getList(Integer id) {
        return lists.get(id);
    }

    /**
     * Returns the map itself, not a copy, so callers add and remove rows directly.
     */
    public Map<Integer, Record> getNoteTable() {
        return noteTable;
    }
}
