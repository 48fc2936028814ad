/*
 * Walks external storage depth-first and collects every file whose name ends in ".pdf". Before
 * each directory entry it checks whether the given task has been cancelled, so a cancelled search
 * returns whatever it had found up to that point. findPdfFiles resets the shared list and then
 * starts the recursive scan at the storage root.
 */
package com.symedor.mobx.utils;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.symedor.mobx.activities.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PdfFileSearcher {

    private final SharedPreferences prefs;
    private final BaseActivity activity;
    private ArrayList<File> pdfFiles;

    public PdfFileSearcher(BaseActivity baseActivity) {
        activity = baseActivity;
        prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
    }

    public ArrayList<File> findPdfFiles(final AsyncTask task) {
        // A new list is made on each call, so a list returned by an earlier search is never
        // extended by a later one.
        pdfFiles = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        scanDirectory(root, task);
        return pdfFiles;
    }

    // Recursively collects all .pdf files below root, stopping early when the task is cancelled.
    private void scanDirectory(File root, AsyncTask task) {
        File[] files = root.listFiles();
        // listFiles returns null for an unreadable path or one that is not a directory, and such
        // entries are simply skipped.
        if (files != null) {
            for (File file : files) {
                if (task.isCancelled()) {
                    break;
                }
                if (file.isDirectory()) {
                    scanDirectory(file, task);
                } else {
                    // The match is case-sensitive, so a name ending in ".PDF" is not collected.
                    if (file.getName().endsWith(".pdf")) {
                        pdfFiles.add(file);
                    }
                }
            }
        }
    }
}
