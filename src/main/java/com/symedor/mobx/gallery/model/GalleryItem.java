/*
 * Holds one gallery entry, either a single media row or a folder summary, and is Serializable so
 * it can be passed as a whole. The two constructors fill different subsets of fields. Any field a
 * constructor does not set stays at its default of 0, null or false until a setter changes it.
 * count, order, rank and selected are the only values that can change after construction.
 */
package com.symedor.mobx.gallery.model;

import java.io.File;
import java.io.Serializable;

public class GalleryItem implements Serializable {
    /**
     * Only some of these fields have getters, so order, rank, dateLabel and the date fields are
     * write-only from outside the class.
     */
    private int id, bucketId, order, rank, count;
    private String path, bucketName, displayName, dateLabel, fileName;
    private boolean video, folder, selected;
    private long dateAdded, dateModified, dateTaken;
    private File file;

    public GalleryItem() {
    }

    /**
     * Used for individual media rows and sets no bucket fields, so getBucketId returns 0 and
     * getBucketName returns null.
     */
    public GalleryItem(int id, String path, long dateAdded, long dateModified, long dateTaken, String fileName, String dateLabel, boolean video, boolean folder) {
        this.id = id;
        this.path = path;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.dateTaken = dateTaken;
        this.fileName = fileName;
        this.dateLabel = dateLabel;
        this.video = video;
        this.folder = folder;
    }

    /**
     * Used for folder entries and sets no id or path, so getPath returns null and the entry's
     * preview comes from getFile.
     */
    public GalleryItem(String bucketName, int bucketId, String displayName, boolean folder, boolean video, File file) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.displayName = displayName;
        this.folder = folder;
        this.video = video;
        this.file = file;
    }

    /**
     * Neither constructor sets count, so it stays 0 until this setter is called.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isVideo() {
        return video;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public File getFile() {
        return file;
    }
}
