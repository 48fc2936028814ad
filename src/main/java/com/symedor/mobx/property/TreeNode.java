/*
 * Stores a half-open range [start, end) and a property map that each node creates for itself, so
 * subclasses supply only their type and any text of their own. getText reads the story over that
 * range and gives an empty string when there is no story.
 */
package com.symedor.mobx.property;

/**
 * A piece of the text story: its range [start, end) and its properties. Its text is the story's
 * text over that range, unless a subclass holds its own.
 */
public abstract class TreeNode implements TextPiece {
    private long start, end;
    private PropertyMap properties = new SparsePropertyMap();

    @Override
    public String getText(TextStory ts) {
        return ts == null ? "" : ts.getTextRange(start, end);
    }

    @Override
    public void setStart(long start) {
        this.start = start;
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public void release() {
        // Only the properties are emptied; the range stays as it was.
        properties.clear();
    }
}
