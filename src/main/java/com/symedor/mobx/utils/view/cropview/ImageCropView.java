/*
 * Displays a bitmap scaled to fit the view and centred, with a fixed-ratio crop frame that can be
 * dragged across it and shading over the image outside the frame. setImageBitmap, setAspectRatio
 * and onSizeChanged all go through layoutFrame, which recomputes both rectangles and so resets the
 * frame to the centre. A drag only offsets cropRect, clamped to imageRect. getCroppedImage hands
 * both rectangles and the display scale to BitmapCropper to cut the matching bitmap region.
 */
package com.symedor.mobx.utils.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symedor.mobx.utils.view.cropview.crop.BitmapCropper;

/**
 * Shows a bitmap fitted into the view with a crop frame of a chosen aspect ratio, as large as the
 * image allows. The frame can be dragged over the image; getCroppedImage cuts it out.
 */
public class ImageCropView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Where the bitmap is drawn, in view pixels; after layoutFrame or a drag, cropRect lies inside
     * it.
     */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private int ratioWidth = 1, ratioHeight = 1;
    /**
     * Pointer position from the previous event, so each move adds only the distance since then.
     */
    private float lastX, lastY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutFrame();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        layoutFrame();
    }

    /** The part of the bitmap inside the crop frame. */
    public Bitmap getCroppedImage() {
        // View pixels per bitmap pixel; the bitmap is scaled evenly, so the width ratio also holds
        // for height. A bitmap must already be set, since it is dereferenced here.
        float scale = imageRect.width() / bitmap.getWidth();
        return new BitmapCropper(scale, bitmap.getWidth(), imageRect.top, imageRect.left,
                cropRect.top, cropRect.left, cropRect.width(), cropRect.height()).crop(bitmap);
    }

    /** Fits the image into the view (or its own size before layout) and centres the frame. */
    private void layoutFrame() {
        if (bitmap == null) {
            return;
        }
        // Before the first layout the size is 0, so the bitmap's own size stands in and the image
        // is drawn at scale 1 until onSizeChanged runs again.
        float viewWidth = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float viewHeight = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // The smaller ratio keeps the whole image visible: a 300x200 bitmap in a 480x800 view
        // scales by 1.6 to 480x320, with 240 px left above and below.
        float scale = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
        imageRect.set((viewWidth - width) / 2, (viewHeight - height) / 2,
                (viewWidth + width) / 2, (viewHeight + height) / 2);
        // The frame starts at full image width; if the ratio makes it too tall it is limited to
        // full height instead. For example, 480x320 at 1:1 first gives 480x480, which is too tall,
        // so the frame becomes 320x320.
        float frameWidth = width, frameHeight = width * ratioHeight / ratioWidth;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioWidth / ratioHeight;
        }
        cropRect.set(imageRect.centerX() - frameWidth / 2, imageRect.centerY() - frameHeight / 2,
                imageRect.centerX() + frameWidth / 2, imageRect.centerY() + frameHeight / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each step is clamped between the gaps on either side, so the frame stops at the
            // image edge. With 20 px left of the frame and 30 px right of it, a move of -50
            // becomes max(-20, min(30, -50)) = -20.
            float dx = Math.max(imageRect.left - cropRect.left,
                    Math.min(imageRect.right - cropRect.right, event.getX() - lastX));
            float dy = Math.max(imageRect.top - cropRect.top,
                    Math.min(imageRect.bottom - cropRect.bottom, event.getY() - lastY));
            cropRect.offset(dx, dy);
            invalidate();
        }
        // Stored for every action, including the first DOWN, so the first MOVE is measured from
        // where the finger landed; returning true keeps the rest of the gesture coming here.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Four bands shade the image outside the frame: full-width strips above and below it, then
        // side strips at the frame's height, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
