package com.symedor.mobx.model;

import java.io.File;

/**
 * A file the tools made, and whether the user has selected it.
 */
public class FileItem {
    private File file;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
