/*
 * A content provider registered under the MediaStore authority that answers image queries from a
 * static list of files and reports all of them in one bucket. A test calls install or installIn
 * before the code under test queries. Those methods replace the list and the bucket name and then
 * register the provider. The list and name are static, so every instance and every later test
 * shares them until the next install. query builds one MatrixCursor row per file and fills each
 * requested column from the file or from a fixed value. The write methods change nothing.
 */
package com.symedor.mobx.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the images table of MediaStore for the files a test registers, all in one named bucket.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Every row reports this same bucket id, so code that groups by bucket sees exactly one
     * bucket.
     */
    public static final int BUCKET_ID = 7;
    private static final List<File> images = new ArrayList<>();
    /**
     * Bucket display name, which stays null until installIn runs.
     */
    private static String bucket;

    public static void install(File... files) {
        installIn("Pictures", files);
    }

    /**
     * The list is cleared before the new files are added, so a test sees only its own files, never
     * those of an earlier test.
     */
    public static void installIn(String bucketName, File... files) {
        bucket = bucketName;
        images.clear();
        for (File file : files) {
            images.add(file);
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A "DISTINCT " prefix is stripped so the cursor's column names match the MediaStore
        // constants the switch below compares against. The projection must therefore be non-null
        // and non-empty.
        String[] columns = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            columns[i] = projection[i].replace("DISTINCT ", "");
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        // A leading DISTINCT marks a bucket listing, and because all files share one bucket, only
        // the first row is emitted. For example, three files queried with a DISTINCT first column
        // give one row, and an empty list gives none.
        boolean distinctBuckets = projection[0].startsWith("DISTINCT ");
        for (int row = 0; row < images.size() && !(distinctBuckets && row > 0); row++) {
            File file = images.get(row);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.Images.Media._ID:
                        // _ID is 1-based by position, so the first registered file gets 1 and the
                        // third gets 3.
                        values[i] = row + 1;
                        break;
                    case MediaStore.Images.Media.DATA:
                        values[i] = file.getAbsolutePath();
                        break;
                    case MediaStore.Images.Media.DISPLAY_NAME:
                        values[i] = file.getName();
                        break;
                    case MediaStore.Images.Media.BUCKET_ID:
                        values[i] = BUCKET_ID;
                        break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                        values[i] = bucket;
                        break;
                    default:
                        // Any other column, such as a date or size, gets the row number plus one
                        // as a long, so the third file yields 3L.
                        values[i] = row + 1L;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
