/*
 * Classifies files by extension: getExtension reduces a path to its lower-case extension, which
 * callers check against the two fixed sets.
 */
package com.symedor.mobx.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File kinds by extension: images, and files a WebView shows.
 */
public class FileTypes {
    public static final Set<String> IMAGE_EXTENSIONS =
            new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));
    public static final Set<String> WEB_VIEW_EXTENSIONS =
            new HashSet<>(Arrays.asList("xml", "html", "htm", "txt", "json"));

    /** The lower-case extension of a path, e.g. "xml" for "/a/b.XML", or "" for none. */
    public static String getExtension(String path) {
        // Only the last path segment is searched, so a dot in a folder name, as in "/a.b/c", still
        // gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Locale.US keeps the lowercasing independent of the device language. Only the last dot
        // counts, so ".profile" gives "profile".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
