/*
 * Keeps the pinch zoom in its own Matrix and rebuilds the shown matrix as a fit-to-view scale
 * followed by that zoom, on every pinch step and every size change; scale tracks the zoom's total
 * factor so it can be clamped.
 */
package com.symedor.mobx.utils.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that pinching zooms, between its fitted size and five times it.
 */
public class PinchImageView extends AppCompatImageView {
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // The new total is clamped to [1, 5] and divided by the old one to get this step:
                // at 4 with a gesture of 1.5, 6 is clamped to 5 and the step is 1.25.
                float factor = Math.max(1f, Math.min(5f, scale * gesture.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place.
                zoom.postScale(factor, factor, gesture.getFocusX(), gesture.getFocusY());
                setImageMatrix(fitted());
                return true;
            }
        });
    }

    private Matrix fitted() {
        Matrix matrix = new Matrix();
        // Without a drawable, or with one of no intrinsic width, only the zoom applies and no
        // division by zero occurs.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                    (float) getHeight() / getDrawable().getIntrinsicHeight());
            matrix.setScale(fit, fit);
        }
        matrix.postConcat(zoom);
        return matrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // MATRIX is needed for setImageMatrix to take effect, and the fit is recomputed because it
        // depends on the view's size.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(fitted());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
