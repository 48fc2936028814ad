/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, in the default time zone,
 * with month names in the default locale.
 */
package com.symedor.mobx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** A time in milliseconds as date and time, e.g. "16 Dec 2026, 06:40". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
