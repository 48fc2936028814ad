/*
 * Implements the tree every layout box lives in: each box's children form a doubly linked list
 * under it, and each box stores its own text range. Queries walk the tree in both directions.
 * findChild and extendBounds go down by text offset, findOffsetAt goes down by point, and draw
 * goes down with a growing canvas origin. getHost and the registry getters go up until a root box
 * answers. The box also serves as its own attribute adapter, with neutral values.
 */
package com.symedor.mobx.core.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.engine.layout.text.TextStore;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.layout.rule.AttributeNodeAdapter;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;

/**
 * The base of every layout box: its text range, its position in its parent and its size, and the
 * chain of its children. Positions are relative to the parent.
 */
public class BaseView implements LayoutView, AttributeNodeAdapter {
    /**
     * Set by subclasses; recycle clears it.
     */
    protected TextPiece piece;
    protected long startOffset;
    protected long endOffset;
    /**
     * left and top back several accessor pairs at once: getX, getOffsetX and setPosition all read
     * or write these same two fields.
     */
    protected int left;
    protected int top;
    protected int width;
    protected int height;
    /**
     * Maintained only by addChild and removeChild. The parent link also decides where getHost and
     * the registry getters find their answer.
     */
    private BaseView parent;
    private BaseView next;
    private BaseView previous;
    private BaseView firstChild;
    private BaseView lastChild;

    @Override
    public short getType() {
        return 0;
    }

    public TextPiece getPiece() {
        return piece;
    }

    @Override
    public long getStart(TextStory story) {
        return startOffset;
    }

    public void setStart(long start) {
        startOffset = start;
    }

    @Override
    public long getEnd(TextStory story) {
        return endOffset;
    }

    @Override
    public void setEnd(long end) {
        endOffset = end;
    }

    @Override
    public void setPosition(int x, int y) {
        left = x;
        top = y;
    }

    @Override
    public int getOffsetX() {
        return left;
    }

    @Override
    public int getOffsetY() {
        return top;
    }

    public void setOffsetX(int x) {
        left = x;
    }

    public void setOffsetY(int y) {
        top = y;
    }

    public int getX() {
        return left;
    }

    @Override
    public int getY() {
        return top;
    }

    public void setX(int x) {
        left = x;
    }

    public void setY(int y) {
        top = y;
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
    public void setWidth(int width) {
        this.width = width;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Any direction other than 0, not only 1, returns the height.
     */
    @Override
    public int getExtent(byte direction) {
        return direction == 0 ? width : height;
    }

    @Override
    public int getRightEdge() {
        return 0;
    }

    public int getPaddingLeft() {
        return 0;
    }

    public int getPaddingTop() {
        return 0;
    }

    public AttributeNodeAdapter getAttributes() {
        return this;
    }

    @Override
    public boolean hasRightIndent() {
        return false;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    @Override
    public BaseView getParent() {
        return parent;
    }

    @Override
    public BaseView getNext() {
        return next;
    }

    @Override
    public BaseView getPrevious() {
        return previous;
    }

    @Override
    public BaseView getFirstChild() {
        return firstChild;
    }

    public BaseView getLastChild() {
        return lastChild;
    }

    /**
     * Appends in constant time. The child is not unlinked from an earlier parent, so it must not
     * already sit in another chain.
     */
    public void addChild(BaseView child) {
        child.parent = this;
        child.previous = lastChild;
        child.next = null;
        if (lastChild == null) {
            firstChild = child;
        } else {
            lastChild.next = child;
        }
        lastChild = child;
    }

    /** Unlinks the child; with release, its resources go too. */
    public void removeChild(LayoutView view, boolean release) {
        // The cast requires a BaseView, and the view must be a child of this box, because its
        // links are used without checking.
        BaseView child = (BaseView) view;
        if (child.previous == null) {
            firstChild = child.next;
        } else {
            child.previous.next = child.next;
        }
        if (child.next == null) {
            lastChild = child.previous;
        } else {
            child.next.previous = child.previous;
        }
        // Clearing the links lets the child be added to another box afterwards.
        child.parent = child.next = child.previous = null;
        if (release) {
            child.release();
        }
    }

    /** The first child of the type (any type when negative) whose range holds the offset. */
    public LayoutView findChild(long offset, int type, boolean atEnd) {
        for (BaseView child = firstChild; child != null; child = child.next) {
            // A box covers [start, end), so an offset equal to a child's end matches only with
            // atEnd. For example, offset 10 falls in a child covering [5, 10) only when atEnd is
            // true. When two children both hold the offset, the earlier one wins.
            boolean holds = offset >= child.startOffset
                    && (offset < child.endOffset || atEnd && offset == child.endOffset);
            if (holds && (type < 0 || child.getType() == type)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public Margin extendBounds(long offset, Margin margin, boolean atEnd) {
        // Recurses to the deepest box holding the offset, and each level adds its own offset on
        // the way back. For example, a paragraph at y 40 holding a line at y 12 holding a leaf run
        // at x 30 adds 30 across and 52 down to the margin.
        LayoutView child = findChild(offset, -1, atEnd);
        if (child == null) {
            return measureRange(offset, margin, atEnd);
        }
        child.extendBounds(offset, margin, atEnd);
        margin.left += getOffsetX();
        margin.top += getOffsetY();
        return margin;
    }

    /** The position of the offset in a box without children: its own corner. */
    public Margin measureRange(long offset, Margin margin, boolean atEnd) {
        // Left and top accumulate while only the height is overwritten, so the margin's starting
        // left and top become part of the result.
        margin.left += getOffsetX();
        margin.top += getOffsetY();
        margin.height = getHeight();
        return margin;
    }

    @Override
    public long findOffsetAt(int x, int y, boolean closest) {
        // Moves the point into this box's own frame, which is the frame its children's left and
        // top are given in.
        int childX = x - left;
        int childY = y - top;
        BaseView child = firstChild;
        // Picks the first child whose bottom lies below y, stopping at the last child. A point
        // below all children therefore goes to the last one, and a point above them to the first.
        // Only y chooses the child; x is passed on. With no children, the answer is this box's
        // start offset.
        while (child != null && child.next != null && childY >= child.top + child.height) {
            child = child.next;
        }
        return child == null ? startOffset : child.findOffsetAt(childX, childY, closest);
    }

    /** Whether the box, drawn at x, y with the scale, reaches into the rectangle. */
    public boolean intersects(Rect rect, int x, int y, float scale) {
        // A null or empty rectangle counts as a hit, and a zero width or height is treated as 1 so
        // empty boxes are still tested. For example, width 0 and height 10 at (5, 5) with scale 2
        // tests the rectangle (5, 5, 7, 25).
        return rect == null || rect.isEmpty() || Rect.intersects(rect, new Rect(x, y,
                x + (int) (Math.max(width, 1) * scale), y + (int) (Math.max(height, 1) * scale)));
    }

    /** Draws the children; x and y are the parent's origin on the canvas. */
    public void draw(Canvas canvas, int x, int y, float scale) {
        // This box's origin on the canvas. Each child adds its own scaled left and top to it, the
        // same sum used for the child's intersects test.
        int originX = x + (int) (left * scale);
        int originY = y + (int) (top * scale);
        // Children outside the canvas clip are skipped, and none of their descendants are visited.
        Rect clip = canvas.getClipBounds();
        for (BaseView child = firstChild; child != null; child = child.next) {
            if (child.intersects(clip, originX + (int) (child.left * scale), originY + (int) (child.top * scale), scale)) {
                child.draw(canvas, originX, originY, scale);
            }
        }
    }

    @Override
    public ControlHost getHost() {
        // Asks each parent in turn until a box overrides this, as Page does; a box with no parent
        // gives null.
        return parent == null ? null : parent.getHost();
    }

    /** The texts the layout refers to by id, held by the document the boxes belong to. */
    public TextStore getTextRegistry() {
        return parent == null ? null : parent.getTextRegistry();
    }

    /** The lists the layout refers to by id, held by the document the boxes belong to. */
    public TreeOwner getListRegistry() {
        return parent == null ? null : parent.getListRegistry();
    }

    public void recycle() {
        piece = null;
    }

    /** Releases the children and then this box. */
    public void release() {
        // Reads the next link before releasing each child, so the walk does not depend on what the
        // child's release changes.
        BaseView child = firstChild;
        while (child != null) {
            BaseView following = child.next;
            child.release();
            child = following;
        }
        // Only this box's child list is cleared; the released children still name this box as
        // their parent.
        firstChild = lastChild = null;
        recycle();
    }
}
