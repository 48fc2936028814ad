/*
 * Immutable description of one build step, read through getters only; every field is fixed at
 * construction.
 */
package com.symedor.mobx.animation;

/**
 * One build step of a slide: the shape it acts on, the range of its paragraphs (start to end,
 * inclusive), its effect type (1 rotates, others fade) and its state (0 appears, 1 emphasises,
 * 2 disappears).
 */
public class PageRange {
    private final int shapeId;
    private final int start;
    private final int end;
    private final byte type;
    private final byte state;

    public PageRange(int shapeId, byte state) {
        // The short form covers paragraph 0 alone with type 0; e.g. PageRange(7, (byte) 2) is
        // shape 7, paragraphs 0 to 0, a fade, disappearing.
        this(shapeId, 0, 0, (byte) 0, state);
    }

    public PageRange(int shapeId, int start, int end, byte type, byte state) {
        // Values are stored unchecked; start is not compared with end.
        this.shapeId = shapeId;
        this.start = start;
        this.end = end;
        this.type = type;
        this.state = state;
    }

    public int getShapeId() {
        return shapeId;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public byte getType() {
        return type;
    }

    public byte getState() {
        return state;
    }
}
