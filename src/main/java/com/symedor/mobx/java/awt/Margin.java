/*
 * Mutable public fields, all 0 on creation; extendBounds adds into them.
 */
package com.symedor.mobx.java.awt;

/**
 * A rectangle as its left and top corner and its size.
 */
public class Margin {
    public int left, top, width, height;
}
