/*
 * Serializable holder of a file and its selection flag. The file starts null and the flag false
 * until they are set.
 */
package com.symedor.mobx.model;

import java.io.File;
import java.io.Serializable;

/**
 * A file the tools made, and whether the user has selected it. My Work's tabs keep their lists
 * in their saved state.
 */
public class FileItem implements Serializable {
    private File file;
    private boolean selected;

    public File getFile() {
        return file;
    }

    /**
     * The file can be replaced here, unlike PdfFile's fixed file.
     */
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
