/*
 * Reads image and video records from the MediaStore through one ContentResolver and turns them
 * into GalleryItem lists. loadFolders and loadVideoFolders run one query over bucket names and
 * ids. They then run one more query per bucket, plus one for an "All" entry with id 0, to find a
 * file that exists on disk for each folder entry. loadImages and loadVideos query one bucket, or
 * every bucket when the id is 0, and turn the rows into items in newest-first order. Every loop
 * checks the calling task's isCancelled before each row and returns whatever it has collected so
 * far.
 */
package com.symedor.mobx.gallery.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.module.utils.CommonUtils;
import com.symedor.mobx.gallery.model.GalleryItem;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.helper.StringUtil;

public class MediaLoader {
    /**
     * Taken from the context in the constructor and used by every query in the class.
     */
    private ContentResolver resolver;

    public MediaLoader(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * A bucketId of 0 drops the WHERE clause, so it searches all images. The sort on DATE_MODIFIED
     * has no direction, which SQL treats as ascending.
     */
    private File findImageFile(int bucketId) {
        Cursor cursor;
        if (bucketId == 0) {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DISPLAY_NAME}, null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED);
        } else {
            // The bucket id goes into the selection text inside quotes, and selectionArgs is null.
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID
                            + "='" + bucketId
                            + "'", null,
                    MediaStore.Images.Media.DATE_MODIFIED);
        }
        // Because the cursor is ascending and findFirstFile walks backwards, the result is the
        // most recently modified image that still exists. For rows modified at 100, 200 and 300
        // where the file from 300 was deleted, the 200 row wins.
        return findFirstFile(cursor);
    }

    /**
     * Runs the same queries as findImageFile against the video table, including bucketId 0 meaning
     * all buckets.
     */
    private File findVideoFile(int bucketId, String extension) {
        Cursor cursor;
        if (bucketId == 0) {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME}, null,
                    null,
                    MediaStore.Video.Media.DATE_MODIFIED);
        } else {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Video.Media.BUCKET_ID
                            + "='" + bucketId
                            + "'", null,
                    MediaStore.Video.Media.DATE_MODIFIED);
        }
        // This cursor is ascending too, but it is walked forwards, so the result is the
        // earliest-modified existing video that matches.
        return findFirstFileWithSuffix(cursor, extension);
    }

    // Walks from the last row backwards and returns the first file that exists.
    private File findFirstFile(Cursor cursor) {
        // A null cursor or an empty cursor yields null.
        if (cursor != null) {
            // moveToLast returns false on an empty cursor, so the loop is skipped and the cursor
            // is still closed below.
            if (cursor.moveToLast()) {
                do {
                    final String data = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Files.
                                            FileColumns.DATA));
                    File file = new File(data);
                    // The cursor is closed before the early return, because the close below is
                    // reached only when no row qualifies.
                    if (file.exists() && data.length() > 0
                    ) {
                        cursor.close();
                        return file;
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return null;
    }

    // Returns the first existing file whose path ends with the extension, or any existing file if none is given.
    private File findFirstFileWithSuffix(Cursor cursor, String extension) {
        if (cursor != null) {
            // It walks forwards from the first row, unlike findFirstFile.
            if (cursor.moveToFirst()) {
                do {
                    final String data = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Files.
                                            FileColumns.DATA));
                    File file = new File(data);
                    if (file.exists() && data.length() > 0
                    ) {
                        // A null or empty extension accepts the first existing file.
                        if (TextUtils.isEmpty(extension)) {
                            cursor.close();
                            return file;
                        }
                        // Only the path is lowercased, so the extension must already be lower
                        // case. ".mp4" matches "/x/CLIP.MP4", but ".MP4" never matches anything.
                        if (data.toLowerCase().endsWith(extension)) {
                            cursor.close();
                            return file;
                        }

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return null;
    }

    /**
     * The cursor is sorted ascending and walked from the last row backwards, so items are appended
     * newest first. On cancellation the list keeps the rows added so far.
     */
    private void addImages(Cursor cursor, AsyncTask task, ArrayList<GalleryItem> albums) {
        if (cursor != null) {
            if (cursor.moveToLast())
                while (!task.isCancelled()) {
                    int id = cursor.getInt(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media._ID));
                    String name = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.DATA));
                    Long dateAdded = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.DATE_ADDED));
                    Long dateModified = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.DATE_MODIFIED));
                    Long dateTaken = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.DATE_TAKEN));
                    String fileName = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.DISPLAY_NAME));

                    File file = new File(name);
                    // File.length returns 0 both for a missing file and for an empty one, so both
                    // are skipped.
                    if (file.length() != 0) {
                        // dateModified goes through CommonUtils.convertDate before it is stored,
                        // while dateAdded and dateTaken are stored as read. The day label is built
                        // from dateTaken.
                        albums.add(new GalleryItem(id, name, dateAdded,
                                CommonUtils.convertDate(dateModified), dateTaken, fileName, CommonUtils.getDateInDayFormat(dateTaken), true, false));
                    }
                    // The loop ends once the first row has been handled and moveToPrevious returns
                    // false.
                    if (!cursor.moveToPrevious()) {
                        break;
                    }
                }
            // Reached both after a full walk and after cancellation, so the cursor is always
            // closed when it is not null.
            cursor.close();
        }
    }

    /**
     * The cursor here is sorted DESC and walked forwards, so videos are also appended newest
     * first.
     */
    private void addVideos(Cursor cursor, AsyncTask task, ArrayList<GalleryItem> albums, String extension) {
        if (cursor != null) {
            if (cursor.moveToFirst())
                while (!task.isCancelled()) {
                    int id = cursor.getInt(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media._ID));
                    String name = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.DATA));
                    Long dateAdded = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.DATE_ADDED));
                    Long dateModified = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.DATE_MODIFIED));
                    Long dateTaken = cursor.getLong(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.DATE_TAKEN));
                    String fileName = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.DISPLAY_NAME));
                    File file = new File(name);
                    if (file.length() != 0) {
                        // The extension filter is applied to each row here. An empty extension
                        // keeps every non-empty file.
                        if (TextUtils.isEmpty(extension)) {
                            albums.add(new GalleryItem(id, name, dateAdded,
                                    CommonUtils.convertDate(dateModified), dateTaken, fileName, CommonUtils.getDateInDayFormat(dateTaken), false, true));
                        } else {
                            // The same comparison as findFirstFileWithSuffix: a lowercased path
                            // against the extension as given.
                            if (name.toLowerCase().endsWith(extension)) {
                                albums.add(new GalleryItem(id, name, dateAdded,
                                        CommonUtils.convertDate(dateModified), dateTaken, fileName, CommonUtils.getDateInDayFormat(dateTaken), false, true));
                            }
                        }
                    }
                    // Stops after the last row, when moveToNext returns false.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            cursor.close();
        }
    }

    /**
     * One query lists the distinct bucket name and id pairs. Each bucket then costs one more
     * findImageFile query to pick its cover file.
     */
    public ArrayList<GalleryItem> loadFolders(AsyncTask task) {
        ArrayList<GalleryItem> albums = new ArrayList<>();
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID},
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The "All" entry uses bucket id 0, which loadImages reads as no bucket filter. It
                // is added first, and only when the bucket cursor has at least one row and some
                // image file exists.
                File all = findImageFile(0);
                if (all != null)
                    albums.add(new GalleryItem("All", 0, "All", false, true, all));
                // Cancellation is checked before each bucket, so a cancelled task returns only the
                // folders built so far.
                while (!task.isCancelled()) {

                    int bucketId = cursor.getInt(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.BUCKET_ID));
                    String name = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    // Buckets with a blank display name are skipped. Buckets where no image file
                    // exists get no entry at all.
                    if (!StringUtil.isBlank(name)) {
                        File file = findImageFile(bucketId);
                        if (file != null)
                            albums.add(new GalleryItem(name, bucketId, name, false, true, file));
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return albums;
    }

    /**
     * Works like loadFolders but against the video table, passing the extension to each cover
     * lookup. Blank bucket names are not skipped here, and a bucket appears only if it has a video
     * matching the extension.
     */
    public ArrayList<GalleryItem> loadVideoFolders(AsyncTask task, String extension) {
        ArrayList<GalleryItem> albums = new ArrayList<>();
        // DISTINCT covers name and id together, so each bucket is one row.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.BUCKET_ID},
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The "All" cover uses bucket id 0, and with it the extension filter, so "All" is
                // left out when no video matches.
                File all = findVideoFile(0, extension);
                if (all != null)
                    albums.add(new GalleryItem("All", 0, "All", true, false, all));
                // Checked before each bucket. A cancelled task returns the partial list, and the
                // cursor is still closed.
                while (!task.isCancelled()) {
                    int bucketId = cursor.getInt(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.BUCKET_ID));

                    String name = cursor.getString(
                            cursor.getColumnIndex(
                                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                    File file = findVideoFile(bucketId, extension);
                    if (file != null)
                        albums.add(new GalleryItem(name, bucketId, name, true, false, file));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return albums;
    }

    /**
     * A bucketId of 0 lists every image. Otherwise only rows of that bucket are listed. The query
     * sorts ascending, and addImages reverses that order by walking backwards.
     */
    public ArrayList<GalleryItem> loadImages(AsyncTask task, int bucketId) {
        ArrayList<GalleryItem> albums = new ArrayList<>();
        Cursor cursor;
        if (bucketId == 0) {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DISPLAY_NAME}, null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED);
        } else {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID
                            + "='" + bucketId
                            + "'", null,
                    MediaStore.Images.Media.DATE_MODIFIED);
        }
        addImages(cursor, task, albums);
        return albums;
    }

    /**
     * A bucketId of 0 lists every video. The query sorts DESC, so addVideos walks forwards and the
     * result is newest first, the same as loadImages.
     */
    public ArrayList<GalleryItem> loadVideos(AsyncTask task, int bucketId, String extension) {
        ArrayList<GalleryItem> albums = new ArrayList<>();
        Cursor cursor;
        if (bucketId == 0) {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME}, null,
                    null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } else {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Video.Media.BUCKET_ID
                            + "='" + bucketId
                            + "'", null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        }
        // The extension filter and the cancellation checks both happen inside addVideos.
        addVideos(cursor, task, albums, extension);
        return albums;
    }
}
