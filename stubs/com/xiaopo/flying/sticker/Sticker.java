// Stand-in for the sticker library's Sticker (see README, "Stand-ins"): something drawn on a
// StickerView, placed by its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Unlike the real class, this has no getDrawable, setDrawable or setAlpha to implement.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker at its own origin; the view applies the matrix. */
    public abstract void draw(Canvas canvas);

    /** Whether the point, in the view's coordinates, falls on the sticker. */
    public boolean contains(float x, float y) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
