/*
 * Wraps one paragraph piece as a layout view. Its start and end offsets are taken from the piece
 * when the node is built, and its right edge reports the trailing offset the caller sets, not a
 * measured width.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.property.TextPiece;

/**
 * A paragraph: its lines one under the other, with the space it keeps above and below.
 */
public class ParentNode extends BaseView {
    private int leadingOffset;
    private int trailingOffset;

    public ParentNode(TextPiece paragraph) {
        piece = paragraph;
        startOffset = paragraph.getStart();
        endOffset = paragraph.getEnd();
    }

    @Override
    public short getType() {
        return 5;
    }

    public void setLeadingOffset(int offset) {
        leadingOffset = offset;
    }

    public void setTrailingOffset(int offset) {
        trailingOffset = offset;
    }

    @Override
    public int getRightEdge() {
        // Returns 0 until setTrailingOffset is called, because no width is computed here.
        return trailingOffset;
    }

    /** Adds the label cell of a list item. */
    public void addCell(TextCell cell) {
        addChild(cell);
    }
}
