package com.symedor.mobx.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.symedor.mobx.animation.Animation;
import com.symedor.mobx.common.shape.CPageSelect;
import com.symedor.mobx.common.shape.CPageWindow;
import com.symedor.mobx.java.awt.Dimension;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.slideshow.model.Slide;
import com.symedor.mobx.slideshow.view.SlideView;
import com.symedor.mobx.ui.widget.zoom.ZoomView;

import java.util.Map;

/**
 * Draws a slide: a white page, and on it each shape's fill, outline and text, faded and rotated
 * as the animation playing on the shape says.
 */
public class PageDrawer {
    private static final PageDrawer instance = new PageDrawer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static PageDrawer getInstance() {
        return instance;
    }

    /** The slide drawn at its own size. */
    public Bitmap render(SlideView model, ZoomView editor, Slide slide, Map<Integer, Map<Integer, Animation>> animations) {
        Dimension size = model.getPageSize();
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), model, editor, slide, 1f, animations);
        return bitmap;
    }

    public synchronized void draw(Canvas canvas, SlideView model, ZoomView editor, Slide slide, float scale,
                                  Map<Integer, Map<Integer, Animation>> animations) {
        Dimension size = model.getPageSize();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, size.width * scale, size.height * scale, paint);
        for (int i = 0; i < slide.getShapeCount(); i++) {
            drawShape(canvas, slide.getShape(i), scale);
        }
    }

    private void drawShape(Canvas canvas, CPageSelect shape, float scale) {
        if (shape instanceof CPageWindow) {
            for (CPageSelect child : ((CPageWindow) shape).getShapes()) {
                drawShape(canvas, child, scale);
            }
            return;
        }
        int alpha = 255, rotation = 0;
        Animation animation = shape.getAnimation();
        if (animation != null && animation.getCurrentState() != null) {
            alpha = animation.getCurrentState().getAlpha();
            rotation = animation.getCurrentState().getRotation();
        }
        Margin bounds = shape.getBounds();
        if (alpha <= 0 || bounds == null) {
            return;
        }
        RectF rect = new RectF(bounds.left * scale, bounds.top * scale,
                (bounds.left + bounds.width) * scale, (bounds.top + bounds.height) * scale);
        canvas.save();
        canvas.rotate(rotation, rect.centerX(), rect.centerY());
        if (shape.getFillColor() != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shape.getFillColor());
            paint.setAlpha(alpha * Color.alpha(shape.getFillColor()) / 255);
            canvas.drawRect(rect, paint);
        }
        if (shape.getLineColor() != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, 2 * scale));
            paint.setColor(shape.getLineColor());
            paint.setAlpha(alpha * Color.alpha(shape.getLineColor()) / 255);
            canvas.drawRect(rect, paint);
        }
        if (shape.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setAlpha(alpha);
            paint.setTextSize(18 * scale);
            float y = rect.top + 8 * scale - paint.ascent();
            for (String line : shape.getText().split("[\\r\\n\\u000b]")) {
                canvas.drawText(line, rect.left + 8 * scale, y, paint);
                y += paint.getFontSpacing();
            }
        }
        canvas.restore();
    }
}
