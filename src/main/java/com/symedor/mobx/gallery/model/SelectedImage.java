/*
 * Describes a chosen image by its path and id, with an optional thumbnail and a checked flag, and
 * can travel through a Parcel. writeToParcel and the Parcel constructor must use the same field
 * order.
 */
package com.symedor.mobx.gallery.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class SelectedImage implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array.
     */
    public static final Creator<SelectedImage> CREATOR = new Creator<SelectedImage>() {
        @Override
        public SelectedImage createFromParcel(Parcel in) {
            return new SelectedImage(in);
        }

        @Override
        public SelectedImage[] newArray(int size) {
            return new SelectedImage[size];
        }
    };
    private int id;
    private String path;
    private Bitmap thumbnail;
    private boolean checked = false;

    /**
     * The reads follow the order written in writeToParcel (path, id, thumbnail, checked); changing
     * one side without the other corrupts every field read after it.
     */
    protected SelectedImage(Parcel in) {
        path = in.readString();
        id = in.readInt();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        checked = in.readByte() != 0;
    }

    /**
     * The thumbnail stays null and checked stays false.
     */
    public SelectedImage(String path, int id) {
        this.path = path;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(id);
        dest.writeParcelable(thumbnail, flags);
        // The boolean is stored as one byte, 1 or 0, and is read back as != 0.
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
