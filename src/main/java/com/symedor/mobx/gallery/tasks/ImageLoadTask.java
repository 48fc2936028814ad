/*
 * Runs a MediaLoader query for images off the main thread. Before the work starts, it shows the
 * given progress bar. A type of "data" lists the images of bucketId; any other type lists image
 * folders.
 */
package com.symedor.mobx.gallery.tasks;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.utils.MediaLoader;

import java.util.ArrayList;

public class ImageLoadTask extends AsyncTask<MediaLoader, Void, ArrayList<GalleryItem>> {
    private String type;
    private int bucketId;
    @SuppressLint("StaticFieldLeak")
    private ProgressBar progressBar;

    /**
     * type must not be null, because load calls equals on it.
     */
    protected ImageLoadTask(ProgressBar progressBar, String type, int bucketId) {
        this.progressBar = progressBar;
        this.type = type;
        this.bucketId = bucketId;
    }

    /**
     * Only the first loader is used, so an execute call with no arguments throws
     * ArrayIndexOutOfBoundsException. The task passes itself in so the loader can poll isCancelled
     * between rows.
     */
    protected ArrayList<GalleryItem> load(MediaLoader... mediaLoaders) {
        if (type.equals("data"))
            return mediaLoaders[0].loadImages(this, bucketId);
        else return mediaLoaders[0].loadFolders(this);

    }

    @Override
    protected ArrayList<GalleryItem> doInBackground(MediaLoader... mediaLoaders) {
        return load(mediaLoaders);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread, so touching the view here is allowed.
        progressBar.setVisibility(View.VISIBLE);
    }
}
