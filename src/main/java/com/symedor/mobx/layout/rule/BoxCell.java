/*
 * Draws a rectangular cell around child layout views and passes position queries on to them. draw
 * outlines the cell, can fill it with a set colour, then lets the base class draw the children.
 * extendBounds and findOffsetAt shift between this cell's coordinates and its children's using its
 * x, y and padding.
 */
package com.symedor.mobx.layout.rule;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.LayoutView;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;
import com.symedor.mobx.java.awt.Margin;

public class BoxCell extends BaseView {
    private short borderWidth;
    private int color;
    private boolean selected;
    private boolean hovered;

    public BoxCell(TextPiece content) {
        super();
        // -1 means no fill, so draw fills only after setColor has stored some other value.
        this.color = -1;
        piece = content;
    }

    @Override
    public Margin extendBounds(long offset, Margin margin, boolean useChildMargins) {
        LayoutView cell = findChild(offset, 6, useChildMargins);
        if (cell != null) {
            cell.extendBounds(offset, margin, useChildMargins);
        }
        // The child adds its part first, then this cell's position and padding are added, so the
        // margin ends up relative to this cell's parent; the same Margin is changed in place and
        // returned.
        margin.left += getX() + getPaddingLeft();
        margin.top += getY() + getPaddingTop();
        return margin;

    }

    @Override
    public void draw(Canvas canvas, int x, int y, float scale) {
        // A hovered cell that is not selected returns before super.draw, so neither its frame nor
        // its children are painted.
        if (isHovered() && !isSelected()) return;
        Paint paint = new Paint();
        int minHeight = getAttributes().getMinHeight();
        paint.setStyle(Paint.Style.STROKE);
        int dx = (int) (left * scale) + x;
        int dy = (int) (top * scale) + y;

        int w = (int) (getExtent((byte) 0) * scale);
        // The height never falls below the attribute minimum: height 12, minHeight 20 and scale 2
        // give 40 pixels.
        int h = (int) (Math.max(height, minHeight) * scale);
        canvas.drawRect(dx, dy, w + dx, h + dy, paint);
        if (color != -1) {
            int colorData = paint.getColor();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            // The fill starts one pixel in from the left and top so that the stroked frame stays
            // visible on those edges.
            canvas.drawRect(dx + 1, dy + 1, w + dx, h + dy, paint);
            paint.setColor(colorData);
        }
        super.draw(canvas, x, y, scale);
    }

    public void setBorderWidth(short borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long findOffsetAt(int x, int y, boolean isStart) {
        int localX = x - getX();
        int localY = y - getY();
        LayoutView child = getFirstChild();

        // Find the child whose vertical range holds the point
        if (child != null && localY > child.getY()) {
            // Stops at the child whose range [y, y + extent(1)) holds localY: with children at y 0
            // and 20, each 20 high, localY 25 stops at the second.
            while (child != null && (localY < child.getY() || localY >= child.getY() + child.getExtent((byte) 1))) {
                child = child.getNext();
            }
        }

        // A point above the first child or below every child falls back to the first child, and a
        // cell with no children returns -1.
        if (child == null) child = getFirstChild();
        if (child != null) return child.findOffsetAt(localX, localY, isStart);
        return -1;
    }

    @Override
    public short getType() {
        return 11;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void release() {
        super.release();
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHovered() {
        return hovered;
    }

    /**
     * True when there is no earlier sibling, or when every earlier sibling it checks has start and
     * end 0; a hovered cell skips the check on the sibling just before it, and every sibling is
     * cast to BoxCell.
     */
    public boolean isAtStart() {
        if (getPrevious() == null) return true;
        BoxCell prev = (BoxCell) getPrevious();
        if (isHovered()) return prev.isAtStart();
        if (prev.getStart((TextStory) null) != 0 || prev.getEnd((TextStory) null) != 0) return false;
        return prev.isAtStart();
    }

    public short getBorderWidth() {
        return borderWidth;
    }

    protected int getColor() {
        return color;
    }
}
