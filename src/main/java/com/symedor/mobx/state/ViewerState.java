/*
 * Gives each viewer an abstract onAction entry for menu controls and a Logger of its own, whose
 * report method logs failures.
 */
package com.symedor.mobx.state;

import com.symedor.mobx.utils.LogUtils;

/**
 * The viewer that the menu bars act on: each button and field reports its action here.
 */
public abstract class ViewerState {
    private final LogUtils.Logger logger = new LogUtils.Logger();

    /** A button or field with the given id was used; text is the field's text, or null. */
    public abstract void onAction(int id, String text);

    public LogUtils.Logger getLogger() {
        return logger;
    }
}
