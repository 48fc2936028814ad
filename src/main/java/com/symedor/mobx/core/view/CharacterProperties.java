/*
 * Mutable paragraph settings in two groups: the first lines hold margins, indents and labels, and
 * the rest hold per-position values and flags.
 */
package com.symedor.mobx.core.view;

/**
 * The layout settings of one paragraph: margins, indents and the list or text label it carries.
 * An indent, list or text id below 0 means none.
 */
public class CharacterProperties {
    public int leftMargin, rightMargin, topMargin, bottomMargin, maxWidth, spaceBefore;
    public int leftIndent = -1, rightIndent = -1, flowLength = -1;
    public int indent, listId = -1, textId = -1;
    public byte listLevel;

    public int revisionId, tabStopPosition, highlight, docPosition, tabCount, imageWidth;
    public int noteRef, fieldFlag, cellStart, cellEnd;
    public byte sizeFlag, breakFlag, cellIndex;
    public float scale;

    /**
     * Clears only the second group, so margins, indents and the list and text ids survive. noteRef
     * and cellIndex go back to -1 and scale goes back to 1, not 0.
     */
    public void reset() {
        revisionId = tabStopPosition = highlight = docPosition = tabCount = imageWidth = 0;
        noteRef = -1;
        fieldFlag = cellStart = cellEnd = 0;
        sizeFlag = breakFlag = 0;
        cellIndex = -1;
        scale = 1;
    }
}
