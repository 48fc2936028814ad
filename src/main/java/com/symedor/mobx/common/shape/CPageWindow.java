/*
 * A group shape that keeps its member shapes as the array given. It passes 0 colours and null text
 * to CPageSelect, so a group itself has no fill, outline or text.
 */
package com.symedor.mobx.common.shape;

import com.symedor.mobx.java.awt.Margin;

/**
 * A group of shapes, which animate together.
 */
public class CPageWindow extends CPageSelect {
    private final CPageSelect[] shapes;

    public CPageWindow(int shapeId, int groupId, Margin bounds, CPageSelect[] shapes) {
        super(shapeId, groupId, bounds, 0, 0, null);
        this.shapes = shapes;
    }

    public CPageSelect[] getShapes() {
        return shapes;
    }
}
