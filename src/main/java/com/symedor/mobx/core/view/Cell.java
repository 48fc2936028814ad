/*
 * A single mode value that TextFormatter.format reads to choose its counter.
 */
package com.symedor.mobx.core.view;

/**
 * What a layout pass knows of the page it fills: mode 1 counts list numbers separately from the
 * main text.
 */
public class Cell {
    public int mode;
}
