/*
 * Steps through a Slide's page ranges one step at a time and draws the result. loadDocument resets
 * state, builds a per-shape cache from step index to animation, attaches those animations to the
 * matching shapes, and starts or cancels the whole-page transition. goNext, skipToEnd and
 * renderBitmap then call loadPage, which applies range pageIndex-1: it moves the highlight
 * rectangle, stores a new fade or rotate animation in the cache, and gives it to the
 * AnimationManager. Going back is done by reloading and replaying from the start. drawPage and
 * drawScaled pass the document, scale and cache to PageDrawer.
 */
package com.symedor.mobx.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.symedor.mobx.common.shape.CPageSelect;
import com.symedor.mobx.common.shape.CPageWindow;
import com.symedor.mobx.java.awt.Dimension;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.animation.Animation;
import com.symedor.mobx.animation.AnimationManager;
import com.symedor.mobx.animation.BaseAnimation;
import com.symedor.mobx.animation.FadeAnimation;
import com.symedor.mobx.animation.PageRange;
import com.symedor.mobx.animation.RotateAnimation;
import com.symedor.mobx.slideshow.model.Slide;
import com.symedor.mobx.slideshow.view.SlideView;
import com.symedor.mobx.ui.widget.zoom.ZoomView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageRenderer {
	private Rect highlightRect;
	private Rect bounds;
	private Paint paint;
	private Animation transition;
	/**
	 * Maps a shape id to a map from step index to that step's animation. It is emptied on every
	 * reset and handed to PageDrawer for drawing.
	 */
	private Map<Integer, Map<Integer, Animation>> entryCache; // document dependent
	private AnimationManager animationManager;
	private Slide document;
	/**
	 * Number of ranges already applied. 0 means none, and step n uses range n-1.
	 */
	private int pageIndex = 0;
	/**
	 * Given to each animation created from here on. setDuration does not change animations that
	 * already exist, except that the page transition picks it up on its next load.
	 */
	private int duration = 1200;
	private SlideView model;
	
	// Initializer for a renderer
	public PageRenderer(SlideView model, Slide document) {
		this.model = model;
		this.document = document;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setTextSize(24f);
		bounds = new Rect();
	}
	
	/**
	 * True when no document is set or after destroy, which clears it.
	 */
	public boolean hasNoDocument() {
		return document==null;
	}

	/**
	 * With no page ranges the document counts as both the first and the last page.
	 */
	public boolean isFirstPage() {
		List<PageRange> pageRanges = document.getPageRanges();
		if (pageRanges==null)
			return true;
		return pageIndex <= 0;
	}

	public boolean isLastPage() {
		List<PageRange> pageRanges = document.getPageRanges();
		if (pageRanges==null)
			return true;
		// Last once every range has been applied. With 3 ranges, pageIndex 3 is the last page.
		return pageIndex >= pageRanges.size();
	}
	
	/**
	 * From pageIndex 4, dstIndex is 3: the reload clears the steps, then steps 1 to 3 replay
	 * without animation. At pageIndex 0 the loop does not run.
	 */
	public void goPrevious() {
		// PageRenderer has no functionality for going backwards
		//   therefore, must reload everything until reaching 'current-1'
		int dstIndex = pageIndex-1;
		// reset sets pageIndex back to 0 when a cache already exists, which the replay loop
		// depends on.
		loadDocument(document, false);
		while (pageIndex<dstIndex) {
			pageIndex++;
			loadPage(pageIndex, false);
		}
	}
	
	/**
	 * Advances one step and plays its animation.
	 */
	public void goNext() {
		pageIndex++;
		loadPage(pageIndex, true);
	}
	
	/**
	 * Applies the remaining steps without animation until pageIndex equals the range count.
	 */
	public void skipToEnd() {
		while (!isLastPage()) {
			pageIndex++;
			loadPage(pageIndex, false);
		}
	}
	
	public Rect getBounds() {
		return bounds;
	}

	/**
	 * Ready when no manager has been fetched yet or its current animation has finished.
	 */
	public boolean isReady() {
		if (animationManager != null) {
			return animationManager.isFinished();
		}
		return true;
	}
	
	/**
	 * Drops the paint, model and document, releases the animation manager and empties the cache.
	 */
	public void destroy() {
		paint = null;
		model = null;
		document = null;
		if (animationManager != null) {
			animationManager.release();
			animationManager = null;
		}
		if (entryCache != null) {
			entryCache.clear();
			entryCache = null;
		}
	}

	/**
	 * Order matters: reset runs while the old document is still set, so its shapes lose their
	 * animations before the new document is stored.
	 */
	public void loadDocument(Slide document, boolean playAnimation) {

		reset();
		this.document = document;
		if (document == null) {
			return;
		}

		// Initializes animation definitions and caches them
		List<PageRange> pageRanges = document.getPageRanges();
		if (pageRanges != null) {
			// For each range, the first step index not yet cached gets one FadeAnimation, which is
			// stored for every index from start to end and attached to shapes that have none yet;
			// the break stops after one. For shape 7, ranges 0–2 and then 1–3 give A at 0–2; the
			// second finds 1 and 2 cached, creates B at 3 and overwrites 1–3, leaving 0→A and
			// 1–3→B.
			for (int i = 0, count = pageRanges.size(); i < count; i++) {
				PageRange range = pageRanges.get(i);
				// locate the cached animations of this shape
				Map<Integer, Animation> ranges = entryCache.get(range.getShapeId());
				if (ranges == null) {
					ranges = new HashMap<Integer, Animation>();
					entryCache.put(range.getShapeId(), ranges);
				}
				for (int index = range.getStart(); index <= range.getEnd(); index++) {
					Animation entry = ranges.get(index);
					if (entry != null) {
						continue;
					}
					entry = new FadeAnimation(range, duration);
					for (int j = range.getStart(), jn = range.getEnd(); j <= jn; j++) {
						ranges.put(j, entry);
					}
					attachEntry(range.getShapeId(), entry);
					break;
				}
			}
		}
		
		// obtain the animation manager on first use
		if (animationManager == null) {
			// Fetched once from the model's control and kept across later loads.
			animationManager = model.getControl().getAnimationManager();
		}
		
		// animation of the whole page
		if (document.hasTransition()) {
			if (transition == null) {
				// Created once and reused, so later loads only update its duration.
				transition = new FadeAnimation(new PageRange(-3, (byte)0), duration);
			} else {
				transition.setDuration(duration);
			}
			animationManager.setAnimation(transition);
			if (playAnimation) {
				// The frame interval is 1000 divided by the frame rate, using integer division.
				// For example, a frame rate of 25 gives 40.
				animationManager.startAnimation(1000/transition.getFrameRate());
			} else {
				animationManager.cancelAnimation();
			}
		}
		
	}

	/**
	 * Callers pass a pageIndex from 1 to the range count, because step n reads range n-1.
	 */
	private void loadPage(int pageIndex, boolean playAnimation) {
		BaseAnimation entry;
		List<PageRange> pageRanges = document.getPageRanges();
		if (pageRanges == null) {
			return;
		}
		PageRange range = pageRanges.get(pageIndex - 1);
		updateHighlight(range.getShapeId(), model.getZoom());
		// Type 1 gets a rotate animation and every other type gets a fade.
		if (range.getType() != 1) {
			entry = new FadeAnimation(range, duration);
		} else {
			entry = new RotateAnimation(range, duration);
		}
		// Uses the shape's map that loadDocument created. Only the entry at the range's start
		// index is replaced.
		Map<Integer, Animation> ranges = entryCache.get(range.getShapeId());
		ranges.put(range.getStart(), entry);
		showEntry(range.getShapeId(), entry, playAnimation);
	}

	/**
	 * Finds the first shape whose id matches and that has bounds, and turns its left, top, width
	 * and height into a zoomed Rect. For example, 10, 20, 100, 50 at zoom 2 gives (20, 40, 220,
	 * 140). The Rect object is reused between calls. If no shape qualifies, highlightRect is set
	 * to null.
	 */
	private void updateHighlight(int pageNo, float zoom) {
		Rect rect = null;
		Margin margin;
		CPageSelect shape;
		int left, top, right, bottom, count = document.getShapeCount();
		for (int i = 0; i < count; i++) {
			shape = document.getShape(i);
			if (shape.getShapeId() != pageNo) {
				continue;
			}
			margin = shape.getBounds();
			if (margin == null) {
				continue;
			}
			left = Math.round(margin.left * zoom);
			top = Math.round(margin.top * zoom);
			right = Math.round(margin.width * zoom);
			bottom = Math.round(margin.height * zoom);
			rect = highlightRect;
			if (rect == null) {
				rect = new Rect(left, top, right+left, bottom+top);
				highlightRect = rect;
			} else {
				rect.set(left, top, right+left, bottom+top);
			}
			return;
		}
		highlightRect = null;
	}

	/**
	 * The first call only creates the cache and leaves pageIndex alone. Later calls empty the
	 * cache and set pageIndex to 0. Either way it cancels any running animation, resets the
	 * editor, and detaches and releases every shape's animation.
	 */
	private void reset() {
		if (entryCache == null) {
			entryCache = new HashMap<Integer, Map<Integer, Animation>>();
		} else {
			entryCache.clear();
			pageIndex = 0;
		}
		if (animationManager != null) {
			animationManager.cancelAnimation();
		}
		if (model.getEditor() != null) {
			model.getEditor().reset();
		}
		// detach animation entries from document
		if (document != null) {
			CPageSelect shape;
			int i = 0, count = document.getShapeCount();
			for (; i < count; i++) {
				shape = document.getShape(i);
				releaseItem(shape);
			}
		}
	}
	
	/**
	 * Attaches the animation to every shape whose own id or group id matches, replacing any it
	 * already has. This differs from attachEntry, which skips animated shapes.
	 */
	private void showEntry(int id, Animation entry, boolean animate) {
		// hand the animation to the manager
		animationManager.setAnimation(entry);
		// assign this animation to matching layers
		CPageSelect shape;
		int i = 0, count = document.getShapeCount();
		for (; i < count; i++) {
			shape = document.getShape(i);
			if (shape.getShapeId() != id && shape.getGroupId() != id) {
				continue;
			}
			attachItem(shape, entry);
		}
		if (animate) {
			animationManager.startAnimation(1000/entry.getFrameRate());
		} else {
			animationManager.cancelAnimation();
		}
	}
	
	// attaches the animation to the shape, or to every shape of a group
	private void attachItem(CPageSelect shape, Animation entry) {
		// A CPageWindow passes the animation down to each member shape, recursively, so only leaf
		// shapes hold animations.
		if (shape instanceof CPageWindow) {
			CPageSelect[] items = ((CPageWindow)shape).getShapes();
			for (CPageSelect member : items) {
				attachItem(member, entry);
			}
		} else {
			shape.setAnimation(entry);
		}
	}
	
	/**
	 * Used while building the cache. It leaves shapes that already have an animation unchanged, so
	 * the first range covering a shape decides its initial animation.
	 */
	private void attachEntry(int id, Animation entry) {
		CPageSelect shape;
		int i = 0, count = document.getShapeCount();
		for (; i < count; i++) {
			shape = document.getShape(i);
			if (shape.getShapeId() != id && shape.getGroupId() != id) {
				continue;
			}
			if (shape.getAnimation() != null) {
				continue;
			}
			attachItem(shape, entry);
		}
	}
	
	/**
	 * Walks into CPageWindow members just as attachItem does, clearing each leaf's animation
	 * before releasing it.
	 */
	private void releaseItem(CPageSelect shape) {
		if (shape instanceof CPageWindow) {
			CPageSelect[] items = ((CPageWindow)shape).getShapes();
			for (CPageSelect member : items) {
				releaseItem(member);
			}
		} else {
			Animation entry = shape.getAnimation();
			if (entry != null) {
				shape.setAnimation(null);
				entry.release();
			}
		}
	}


	/**
	 * Index 3 applies steps 1 and 2 before rendering. The final reset clears the cache and
	 * detaches the animations, but the document stays set.
	 */
	public Bitmap renderBitmap(Slide doc, int index) {
		// Load document for rendering; loadDocument releases the previous one before it takes this
		// one
		this.loadDocument(doc, false);
		// load the animations of all pages before the requested one
		while (this.pageIndex < index-1) {
			this.pageIndex++;
			this.loadPage(this.pageIndex, false);
		}
		// Render
		Bitmap bitmap =
				PageDrawer.getInstance().render(this.model,
						this.model.getEditor(),
						doc,
						this.entryCache);
		// Reset
		this.reset();
		return bitmap;
	}

	public void release() {
		this.reset();
	}

	/* Sets the duration passed to newly created animations */
	public void setDuration(int duration) {
		// Affects only animations created after this call.
		this.duration = duration;
	}
	
	/* Draws page contents scaled to fit the canvas clip bounds */
	public void drawScaled(Canvas canvas, float fScale, int prefWidth, int prefHeight) {
		// Shrinks the scale to fit the clip when its size differs from the preferred size. For
		// example, a 400x300 clip with 800x800 preferred multiplies the scale by min(0.5, 0.375) =
		// 0.375.
		Rect rect = canvas.getClipBounds();
		if (rect.width() != prefWidth || rect.height() != prefHeight) {
			fScale *= Math.min((float)rect.width()/prefWidth, (float)rect.height()/prefHeight);
		}
		PageDrawer.getInstance().draw(canvas,
				model,
				model.getEditor(),
				document,
				fScale,
				entryCache);
	}
	
	/* Draws the page centred in the view */
	public void drawPage(Canvas canvas, float fScale, ZoomView zoomView) {
		// While the transition is not done, its current scale is multiplied in. Scales at or
		// below 0.001 skip drawing.
		if ((transition != null) && (transition.getState() != Animation.ANIMATION_STATE_DONE)) {
			// apply current animation frame effect on reference scale
			fScale *= transition.getCurrentState().getScale();
			// Skipping draws at or below this scale avoids a zero-size render rectangle.
			if (fScale <= 0.001f) {
				return; // nothing to draw
			}
		}
		// Centres the page in the view. A view 1080 wide with a page rendered 800 wide gives left
		// 140. bounds keeps the rendered size in canvas coordinates after the translate.
		Dimension pageSize = model.getPageSize();
		int renderWidth = (int)(pageSize.width*fScale);
		int renderHeight = (int)(pageSize.height*fScale);
		int left = (model.getWidth()-renderWidth)/2;
		int top = (model.getHeight()-renderHeight)/2;
		canvas.save();
		canvas.translate(left, top);
		canvas.clipRect(0, 0, renderWidth, renderHeight);
		bounds.set(0, 0, renderWidth, renderHeight);
		PageDrawer.getInstance().draw(canvas,
				model,
				model.getEditor(),
				document,
				fScale,
				entryCache);
		canvas.restore();

		// The zoom view stays hidden while the transition runs. Once it is done, the zoom view is
		// laid over the rendered page at the same scale.
		if (zoomView != null) {
			if ((transition != null) && (transition.getState() != Animation.ANIMATION_STATE_DONE)) {
				zoomView.setVisibility(View.INVISIBLE);
			} else {
				zoomView.setZoom(fScale);
				zoomView.layout(left, top, renderWidth+left, renderHeight+top);
				zoomView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only swaps the reference. It does not reset state or rebuild the entry cache, unlike
	 * loadDocument.
	 */
	public void setDocument(Slide activeDocument) {
		document = activeDocument;
	}
}
