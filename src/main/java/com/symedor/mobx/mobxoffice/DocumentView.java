/*
 * Draws a text story on one page that grows as it is laid out. The page is created in
 * onSizeChanged once the width exceeds twice the padding, and a LayoutWorkerThread then fills it.
 * Each frame message from the control posts a new measure and draw on the UI thread. Drawing and
 * bounds lookups lock the page, so they never run while it is being changed. The worker is stopped
 * on detach and restarted on attach, while the page itself is kept.
 */
package com.symedor.mobx.mobxoffice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.layout.rule.LayoutWorkerThread;
import com.symedor.mobx.layout.rule.Page;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;

import java.util.List;

/**
 * Shows a document's text story laid out on one long page. The page is laid out a paragraph at a
 * time by a LayoutWorkerThread once the view knows its width; each paragraph grows the view.
 */
public class DocumentView extends View implements ControlHost, BarState.MessageReceiver {
    /**
     * The margin in pixels on every side. The page is laid out at the view width minus twice this
     * value.
     */
    private static final int PADDING = 16;
    private final BarState control;
    private final TextStory story;
    private final List<TextPiece> paragraphs;
    private final Paint highlightPaint = new Paint();
    private final Rect highlight = new Rect();
    /**
     * Null until the first size with enough width arrives. After that it is never replaced, so
     * later width changes do not lay the page out again.
     */
    private Page page;
    /**
     * Null while the view is detached or before the page exists.
     */
    private LayoutWorkerThread worker;

    public DocumentView(Context context, BarState control, TextStory story, List<TextPiece> paragraphs) {
        super(context);
        this.control = control;
        this.story = story;
        this.paragraphs = paragraphs;
        // Registers this view as the control's message receiver, so frame messages reach
        // onMessage.
        control.setMessageReceiver(this);
        highlightPaint.setColor(0x66FFC107);
    }

    @Override
    public BarState getControl() {
        return control;
    }

    /** The laid-out page, or null before the view has its width. */
    public Page getPage() {
        return page;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first usable size creates the page. A width of 32 or less (2 × 16) leaves it
        // null; for example, w = 400 lays the page out at 368.
        if (page == null && w > 2 * PADDING) {
            page = new Page(story, paragraphs, this, w - 2 * PADDING);
            worker = new LayoutWorkerThread(page);
            worker.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the laid-out height plus padding at top and bottom, but never less than the spec's
        // size, so the view still fills its space while the page is short or missing.
        int height = page == null ? 0 : page.getHeight() + 2 * PADDING;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.max(height, MeasureSpec.getSize(heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (page != null) {
            // The lock keeps the worker from changing the page while it is drawn.
            synchronized (page) {
                page.draw(canvas, PADDING, PADDING, 1f);
            }
        }
        if (!highlight.isEmpty()) {
            canvas.drawRect(highlight, highlightPaint);
        }
    }

    /** Each laid-out paragraph grows the page: measure and draw again. */
    @Override
    public void onMessage(int id, Object data) {
        if (id == BarState.MESSAGE_FRAME) {
            // Messages can arrive off the UI thread, so the layout and draw requests are posted to
            // it.
            post(() -> {
                requestLayout();
                invalidate();
            });
        }
    }

    /**
     * Marks the text from start to end, laying out the page that far first, and returns the
     * marked rectangle: the page gives the corners of both offsets.
     */
    public Rect showRange(long start, long end) {
        // Lays out paragraphs on the calling thread until the page reaches the end offset or
        // nothing is pending. This ensures both offsets have bounds before they are looked up.
        while (page.getEnd(story) < end && page.hasPending()) {
            page.processNext();
        }
        Margin from, to;
        synchronized (page) {
            from = page.extendBounds(start, new Margin(), false);
            to = page.extendBounds(end, new Margin(), true);
        }
        // Equal tops mean both ends lie on one line, so the mark stops at the end offset.
        // Otherwise it runs to the page width and covers only the first line; for example,
        // from.top 40 and to.top 60 give right = page width.
        int right = to.top == from.top ? to.left : page.getWidth();
        // Page coordinates are shifted by the padding so they match where onDraw places the page.
        highlight.set(PADDING + from.left, PADDING + from.top, PADDING + right, PADDING + from.top + from.height);
        requestLayout();
        invalidate();
        // Returns the view's own rectangle, not a copy, so a later call changes it.
        return highlight;
    }

    public void clearHighlight() {
        highlight.setEmpty();
        invalidate();
    }

    /** Back from a slide show, which detached the view: the rest of the page is laid out again. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a page that already exists gets a new worker here. Before the first size,
        // onSizeChanged creates both the page and the worker.
        if (page != null && worker == null) {
            worker = new LayoutWorkerThread(page);
            worker.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (worker != null) {
            // The field is cleared so that reattaching starts a fresh worker.
            worker.shutdown();
            worker = null;
        }
    }
}
