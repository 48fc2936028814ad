/*
 * A callback with the entered text and a flag for whether the dialog was cancelled.
 */
package com.symedor.mobx.interfaces;

/**
 * Receives the text entered in a single-field dialog.
 */
public interface OnRenameListener {
    void onRename(String text, boolean cancelled);
}
