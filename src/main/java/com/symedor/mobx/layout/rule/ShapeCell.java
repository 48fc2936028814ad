/*
 * Draws a text run and then outlines a shape over the same box. draw first paints the run through
 * the superclass, then strokes an oval, rectangle, triangle or diamond chosen by style.shape. The
 * Paint and Path it reuses are built in bindSource and dropped in release.
 */
package com.symedor.mobx.layout.rule;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.symedor.mobx.property.TextPiece;

public class ShapeCell extends TextRun {
    protected Paint shapePaint;
    protected Path path;

    public ShapeCell() {
        super();
    }

    public ShapeCell(TextPiece from, TextPiece to) {
        super(from, to);
    }

    // Outlines an oval, a rectangle, a triangle or a diamond over the cell
    private void drawShape(Canvas canvas, int x, int y, float scale) {
        // left and top are unscaled layout coordinates; they are scaled and then shifted by the x
        // and y passed to draw, and the width and height are scaled the same way.
        int dx = (int) (left * scale) + x;
        int dy = (int) (top * scale) + y;
        int w = (int) (getWidth() * scale);
        int h = (int) (getHeight() * scale);
        // Any shape value outside 0 to 3 adds no outline.
        if (style.shape == 0) {
            RectF oval = new RectF(dx, dy, dx + w, dy + h);
            // A 360-degree arc with useCenter false gives a closed ellipse inside the cell's
            // rectangle.
            canvas.drawArc(oval, 0, 360, false, shapePaint);
        } else if (style.shape == 1) {
            canvas.drawRect(dx, dy, w + dx, h + dy, shapePaint);
        } else if (style.shape == 2) {
            // The one Path is reused, so it is reset before each shape.
            path.reset();
            path.moveTo(dx + (w / 2), dy);
            path.lineTo(dx, dy + h);
            path.lineTo(dx + w, dy + h);
            path.close();
            canvas.drawPath(path, shapePaint);
        } else if (style.shape == 3) {
            path.reset();
            // The diamond touches the middle of each edge: with w 40, h 20 and dx, dy 0 its points
            // are (20,0), (0,10), (20,20) and (40,10).
            path.moveTo(dx + (w / 2), dy);
            path.lineTo(dx, dy + (h / 2));
            path.lineTo(dx + (w / 2), dy + h);
            path.lineTo(dx + w, dy + (h / 2));
            path.close();
            canvas.drawPath(path, shapePaint);
        }
    }

    @Override
    public void draw(Canvas canvas, int x, int y, float scale) {
        super.draw(canvas, x, y, scale);
        // The shape is drawn after the text, so the outline lies on top of it.
        drawShape(canvas, x, y, scale);
    }

    @Override
    public void bindSource(TextPiece piece, TextPiece defaults) {
        super.bindSource(piece, defaults);
        // shapePaint and path exist only after bindSource, so it must run before draw.
        shapePaint = new Paint();
        shapePaint.setColor(style.color);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    public short getType() {
        return 14;
    }

    @Override
    public void release() {
        super.release();
        // The inherited paint is cleared here as well as the shape objects.
        paint = null;
        shapePaint = null;
        path = null;
    }
}
