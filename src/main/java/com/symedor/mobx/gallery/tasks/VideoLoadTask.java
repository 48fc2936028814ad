/*
 * Runs a MediaLoader query for videos off the main thread and shows the progress bar first. A type
 * of "data" lists the videos of bucketId; any other type lists video folders. The extension passes
 * through unchanged, and an empty extension means no file-name filter.
 */
package com.symedor.mobx.gallery.tasks;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.utils.MediaLoader;

import java.util.ArrayList;

public class VideoLoadTask extends AsyncTask<MediaLoader, Void, ArrayList<GalleryItem>> {
    private String type;
    private int bucketId;
    @SuppressLint("StaticFieldLeak")
    private ProgressBar progressBar;
    private String extension;

    /**
     * type must not be null, because load calls equals on it.
     */
    protected VideoLoadTask(ProgressBar progressBar, String type, int bucketId, String extension) {
        this.progressBar = progressBar;
        this.type = type;
        this.bucketId = bucketId;
        this.extension = extension;
    }

    /**
     * Only mediaLoaders[0] is used, and the task passes itself so the loader can stop early when
     * isCancelled becomes true.
     */
    protected ArrayList<GalleryItem> load(MediaLoader... mediaLoaders) {
        if (type.equals("data"))
            return mediaLoaders[0].loadVideos(this, bucketId, extension);
        else return mediaLoaders[0].loadVideoFolders(this, extension);
    }

    @Override
    protected ArrayList<GalleryItem> doInBackground(MediaLoader... mediaLoaders) {
        return load(mediaLoaders);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        progressBar.setVisibility(View.VISIBLE);
    }

}
