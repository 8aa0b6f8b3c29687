package com.ixlerel.dev20707.app690517;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the app stores them: UTC text that sorts in time order.
 */
public final class TimeUtils {
    /**
     * Zero-padded, fixed width and always UTC, so string order equals time order, e.g. "2024-01-02
     * 10:30:00.000".
     */
    private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * The stored form first, then the feeds' own: RFC 822 (RSS) and ISO 8601 (Atom, RDF).
     */
    private static final String[] FORMATS = {STORED_FORMAT, "EEE, d MMM yyyy HH:mm:ss Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};

    private TimeUtils() {
    }

    public static String currentTimestamp() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        return dateFormat(STORED_FORMAT).format(date);
    }

    /**
     * Null when the text is null or in none of the known forms.
     */
    public static Date parseDate(String text) {
        // The first pattern that parses wins. Text with a zone is converted, so "12:30:00 +0200"
        // becomes 10:30 UTC.
        if (text != null) {
            for (String pattern : FORMATS) {
                try {
                    return dateFormat(pattern).parse(text.trim());
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        return null;
    }

    private static SimpleDateFormat dateFormat(String pattern) {
        // Locale.US keeps day and month names parseable on any device locale. Each call gets a new
        // SimpleDateFormat because instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
