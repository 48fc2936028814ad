/*
 * Defines the contract the layout tree is walked through: the text range, the position relative to
 * the parent, the size, the sibling and child links, and the two mappings between offsets and
 * points. BaseView implements all of it.
 */
package com.symedor.mobx.core.view;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.property.TextStory;

/**
 * A box of the laid-out document: a page, a paragraph, a line or a run. Offsets are positions in
 * the text story; a box covers [start, end).
 */
public interface LayoutView {
    short getType();

    /**
     * The story is passed in, but BaseView ignores it and returns its stored offset.
     */
    long getStart(TextStory story);

    long getEnd(TextStory story);

    void setEnd(long end);

    int getOffsetX();

    int getOffsetY();

    int getY();

    void setPosition(int x, int y);

    int getWidth();

    int getHeight();

    void setWidth(int width);

    /** 0 gives the width, 1 the height. */
    int getExtent(byte direction);

    /** The space this box keeps below itself. */
    int getRightEdge();

    LayoutView getParent();

    LayoutView getNext();

    LayoutView getPrevious();

    LayoutView getFirstChild();

    /** The offset nearest to the point, given in the parent's coordinates. */
    long findOffsetAt(int x, int y, boolean closest);

    /** Adds the position of the offset, relative to the parent, to the margin. */
    Margin extendBounds(long offset, Margin margin, boolean atEnd);

    ControlHost getHost();
}
