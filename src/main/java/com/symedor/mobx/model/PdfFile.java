/*
 * Serializable pair of a fixed file and a selection flag; only the flag can change after
 * construction.
 */
package com.symedor.mobx.model;

import java.io.File;
import java.io.Serializable;

/**
 * A PDF file in a list, and whether the user has selected it.
 */
public class PdfFile implements Serializable {
    private final File file;
    private boolean selected;

    public PdfFile(File file) {
        // A file made with this constructor starts unselected.
        this(file, false);
    }

    public PdfFile(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
