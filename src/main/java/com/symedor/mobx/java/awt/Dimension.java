/*
 * A mutable pair of ints, both set by the only constructor.
 */
package com.symedor.mobx.java.awt;

/**
 * A width and a height.
 */
public class Dimension {
    public int width, height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
