/*
 * A line box whose layout places its runs in two passes over the children. First, the largest
 * ascent offset among the TextRun children becomes the baseline. Then each run moves down so that
 * its ascent offset meets that baseline. The height becomes the lowest child bottom but at least
 * maxAscent, and the width is left as it was.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.Cell;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.property.TextPiece;

/**
 * A line of a paragraph: its runs side by side, on one baseline.
 */
public class LineState extends BaseView {
    private int indent;
    private int maxAscent;

    public LineState(TextPiece paragraph) {
        piece = paragraph;
    }

    @Override
    public short getType() {
        return 6;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setMaxAscent(int maxAscent) {
        this.maxAscent = maxAscent;
    }

    /** Puts the runs on the line's baseline: the lowest text top of its runs. */
    public void layout(Cell cell, Bounds bounds, CharacterProperties props, TextCell label, int width, int flags) {
        int baseline = 0;
        for (BaseView child = getFirstChild(); child != null; child = child.getNext()) {
            if (child instanceof TextRun) {
                baseline = Math.max(baseline, ((TextRun) child).getAscentOffset());
            }
        }
        int lineHeight = 0;
        for (BaseView child = getFirstChild(); child != null; child = child.getNext()) {
            if (child instanceof TextRun) {
                // For example, runs with ascent offsets 10 and 14 give a baseline of 14, so the
                // first run moves to y 4 and the second to y 0. Other children keep their y but
                // still count toward the height.
                child.setOffsetY(baseline - ((TextRun) child).getAscentOffset());
            }
            lineHeight = Math.max(lineHeight, child.getOffsetY() + child.getHeight());
        }
        setSize(getWidth(), Math.max(lineHeight, maxAscent));
    }
}
