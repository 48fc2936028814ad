/*
 * Holds one slide shape's identity, placement, colours and text as final values fixed at
 * construction. Only the animation slot changes afterwards, through setAnimation. A group shape
 * reuses all of these fields through CPageWindow.
 */
package com.symedor.mobx.common.shape;

import com.symedor.mobx.animation.Animation;
import com.symedor.mobx.java.awt.Margin;

/**
 * A shape of a slide: its id, the group it belongs to (-1 for none), its place on the slide, its
 * colours and text, and the animation that is playing on it.
 */
public class CPageSelect {
    private final int shapeId;
    private final int groupId;
    /**
     * Kept by reference: getBounds hands out this same Margin, so changes made through it show in
     * the shape.
     */
    private final Margin bounds;
    private final int fillColor;
    private final int lineColor;
    private final String text;
    /**
     * The only mutable field. It is null until setAnimation is called, and setting null clears it.
     */
    private Animation animation;

    public CPageSelect(int shapeId, int groupId, Margin bounds, int fillColor, int lineColor, String text) {
        this.shapeId = shapeId;
        this.groupId = groupId;
        this.bounds = bounds;
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.text = text;
    }

    public int getShapeId() {
        return shapeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public Margin getBounds() {
        return bounds;
    }

    /** The fill colour, 0 for none. */
    public int getFillColor() {
        return fillColor;
    }

    /** The outline colour, 0 for none. */
    public int getLineColor() {
        return lineColor;
    }

    /** The shape's text, or null. */
    public String getText() {
        return text;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }
}
