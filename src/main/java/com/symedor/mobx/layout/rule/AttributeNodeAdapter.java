package com.symedor.mobx.layout.rule;

/**
 * The layout attributes of a box that its neighbours read.
 */
public interface AttributeNodeAdapter {
    /** Whether the box keeps an indent on its right. */
    boolean hasRightIndent();

    /** The least height the box is drawn with. */
    int getMinHeight();
}
