/*
 * Turns a box type number into a new box. A line gets the paragraph, a run gets both the paragraph
 * and the piece, and a label cell gets neither.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.property.TextPiece;

/**
 * Makes the boxes of a layout by type: 6 a line of a paragraph, 7 a run of text in a paragraph
 * and 13 the label cell of a list item.
 */
public class NodeFactory {
    public static BaseView create(BarState state, TextPiece piece, TextPiece paragraph, int type) {
        switch (type) {
            case 6:
                return new LineState(paragraph);
            case 7:
                return new TextRun(paragraph, piece);
            case 13:
                return new TextCell();
            default:
                // Any other type throws IllegalArgumentException, so callers may pass only 6, 7 or
                // 13.
                throw new IllegalArgumentException("No box of type " + type);
        }
    }
}
