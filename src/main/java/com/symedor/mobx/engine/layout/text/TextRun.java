/*
 * Pairs a document with an index into its TextStore, both fixed at construction.
 */
package com.symedor.mobx.engine.layout.text;

import com.symedor.mobx.document.model.TreeOwner;

/**
 * A text of a document's text store: the document and the text's index there.
 */
public class TextRun {
    private final TreeOwner story;
    private final int index;

    public TextRun(TreeOwner story, int index) {
        this.story = story;
        this.index = index;
    }

    public TreeOwner getStory() {
        return story;
    }

    public int getIndex() {
        return index;
    }
}
