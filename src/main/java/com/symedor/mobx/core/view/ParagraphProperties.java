/*
 * A mutable character style; reset restores the defaults.
 */
package com.symedor.mobx.core.view;

import android.graphics.Color;

/**
 * The character style of a run of text. PropertyCodec.fillParagraph fills it from the run's and
 * its paragraph's properties.
 */
public class ParagraphProperties {
    public int fontSize, styleId, color, border, highlightColor = -1, fieldType, shape = -1;
    public int fontScale = 100;
    public boolean bold, italic, underline, doubleUnderline, strike;
    public int hidden, verticalAlign;
    public short highlight;
    public byte breakBefore, textDirection;
    public String fontName;

    /**
     * A new instance has fontSize 0 and color 0 from its field defaults, and only reset sets 12
     * and black. The other field initializers already match what reset sets.
     */
    public void reset() {
        fontSize = 12;
        styleId = 0;
        color = Color.BLACK;
        border = 0;
        highlightColor = -1;
        fieldType = 0;
        shape = -1;
        fontScale = 100;
        bold = italic = underline = doubleUnderline = strike = false;
        hidden = verticalAlign = 0;
        highlight = 0;
        breakBefore = textDirection = 0;
        fontName = null;
    }
}
