/*
 * Shows one slide at a time through a single PageRenderer, with slideIndex naming the loaded
 * slide. next and previous move within the renderer's builds first and change slide only at the
 * last or first one. It registers itself with the BarState so each message leads to a redraw, and
 * each draw scales the page to fit the view.
 */
package com.symedor.mobx.slideshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.java.awt.Dimension;
import com.symedor.mobx.render.PageRenderer;
import com.symedor.mobx.slideshow.model.Slide;
import com.symedor.mobx.ui.widget.zoom.ZoomView;

import java.util.List;

/**
 * Plays slides: each drawn as large as the view allows by a PageRenderer, stepping through a
 * slide's builds before going on to the next slide.
 */
public class SlideView extends View implements BarState.MessageReceiver {
    private final BarState control;
    private final List<Slide> slides;
    private final Dimension pageSize;
    private final ZoomView zoomView;
    private final PageRenderer renderer;
    private int slideIndex;

    public SlideView(Context context, BarState control, List<Slide> slides, Dimension pageSize) {
        super(context);
        this.control = control;
        this.slides = slides;
        this.pageSize = pageSize;
        control.setMessageReceiver(this);
        zoomView = new ZoomView(context);
        // Needs at least one slide: the first is loaded straight away, so an empty list fails
        // here.
        renderer = new PageRenderer(this, slides.get(0));
        renderer.loadDocument(slides.get(0), true);
    }

    public BarState getControl() {
        return control;
    }

    public ZoomView getEditor() {
        return zoomView;
    }

    public float getZoom() {
        return zoomView.getZoom();
    }

    public Dimension getPageSize() {
        return pageSize;
    }

    /** The next build of the slide, or the next slide once all have played. */
    public void next() {
        if (!renderer.isLastPage()) {
            renderer.goNext();
        } else if (slideIndex < slides.size() - 1) {
            slideIndex++;
            renderer.loadDocument(slides.get(slideIndex), true);
        }
        invalidate();
    }

    /** Back one build, or to the end of the slide before. */
    public void previous() {
        if (!renderer.isFirstPage()) {
            renderer.goPrevious();
        } else if (slideIndex > 0) {
            slideIndex--;
            // The earlier slide is loaded with false and then taken through skipToEnd, the same
            // pair skipToEnd below uses for the last slide.
            renderer.loadDocument(slides.get(slideIndex), false);
            renderer.skipToEnd();
        }
        invalidate();
    }

    /** The last slide with all its builds played. */
    public void skipToEnd() {
        slideIndex = slides.size() - 1;
        renderer.loadDocument(slides.get(slideIndex), false);
        renderer.skipToEnd();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        // The smaller ratio keeps the whole page visible: a 1080×1920 view and a 960×540 page give
        // min(1.125, 3.56) = 1.125, leaving black above and below.
        float scale = Math.min((float) getWidth() / pageSize.width, (float) getHeight() / pageSize.height);
        renderer.drawPage(canvas, scale, zoomView);
    }

    @Override
    public void onMessage(int id, Object data) {
        // postInvalidate, unlike invalidate, can be called from any thread; the message's id and
        // data are not used.
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // renderer is final and built only in the constructor, so it is not recreated if the view
        // is attached again.
        renderer.destroy();
    }
}
