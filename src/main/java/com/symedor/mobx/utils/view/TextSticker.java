/*
 * Draws its lines with two paints kept in step: paint fills the letters and carries the shadow,
 * outline strokes the same glyphs. Size and typeface are set on both. width and height change only
 * in resizeText, so after new text or a new size they keep their old values until it is called
 * again.
 */
package com.symedor.mobx.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker of text: one or more lines in a typeface, size and colour, with an optional shadow
 * and outline. resizeText sizes the sticker to its text.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] lines = {""};
    private int width, height;

    public TextSticker(Context context) {
        // scaledDensity turns sp into pixels and follows the user's font size setting.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        outline.setStyle(Paint.Style.STROKE);
    }

    public void setText(String text) {
        // String.split drops trailing empty strings, so trailing newlines add no lines; empty text
        // is still one empty line.
        lines = text.split("\n");
    }

    /** The size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(size * density);
        outline.setTextSize(size * density);
    }

    public void setTypeface(Typeface typeface, int style) {
        paint.setTypeface(Typeface.create(typeface, style));
        outline.setTypeface(paint.getTypeface());
    }

    /** The colour of the letters and of their outline. */
    public void setTextColor(int color, int outlineColor) {
        paint.setColor(color);
        outline.setColor(outlineColor);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (radius > 0) {
            paint.setShadowLayer(radius, dx, dy, color);
        } else {
            paint.clearShadowLayer();
        }
    }

    /** Sizes the sticker to its longest line and its number of lines. */
    public void resizeText() {
        width = 1;
        for (String line : lines) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        // Measured with paint alone: three lines with a font spacing of 20.4 give ceil(61.2) = 62.
        // Both sizes are at least 1.
        height = Math.max(1, (int) Math.ceil(paint.getFontSpacing() * lines.length));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        // Starting at minus the ascent puts the top of the first line at y 0 within the sticker.
        float y = -paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, 0, y, paint);
            // The outline is stroked only when its colour differs from the fill, so choosing the
            // same colour turns it off.
            if (outline.getColor() != paint.getColor()) {
                canvas.drawText(line, 0, y, outline);
            }
            y += paint.getFontSpacing();
        }
    }
}
