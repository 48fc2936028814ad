/*
 * Sets and tests single bits of an int through one shared instance.
 */
package com.symedor.mobx.core.view;

/**
 * Bit flags of a layout pass: bit 0 forces the first run, bit 1 lets lines break past the height,
 * bit 2 lets words break and bit 3 sizes a paragraph to its widest line.
 */
public class StyleFlags {
    private static final StyleFlags instance = new StyleFlags();

    public static StyleFlags getInstance() {
        return instance;
    }

    /**
     * Java shift distances wrap at 32. For example, adjust(0, 0, true) gives 1, adjust(1, 1, true)
     * gives 3, and test(3, 1) is true.
     */
    public boolean test(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    public int adjust(int flags, int bit, boolean on) {
        return on ? flags | (1 << bit) : flags & ~(1 << bit);
    }
}
