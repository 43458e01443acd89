/*
 * Turns feed timestamps into Date objects and Date objects into display strings through a set of
 * shared SimpleDateFormat instances. Parsing builds a fresh strict format per call, fitted to the
 * shape of the input, so it shares no state. Formatting goes through formatDate, which locks each
 * shared format while it is used, because one SimpleDateFormat instance must not be used by two
 * threads at once. formatDateToString adds relative wording for recent times and falls back to the
 * full date for older ones.
 */
package com.belravel.common.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the feeds' ISO 8601 timestamps and formats dates for display, in the device's time
 * zone. The *_AUS formats put the day before the month, as Australian apps show dates. A null
 * date cannot be formatted: the format methods throw ParseException for it.
 */
public class DateFormatter {

    /**
     * Locale for the *_AUS formats, so day and month names and the am/pm marker follow Australian
     * English.
     */
    private static final Locale AUS = new Locale("en", "AU");

    /** "7:30 PM" */
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("h:mm a", Locale.US);
    /** "7:30 PM AEST" */
    public static final SimpleDateFormat TIME_FORMATTER_TZ = new SimpleDateFormat("h:mm a z", Locale.US);
    /** "March 4" */
    public static final SimpleDateFormat DATE_FORMATTER_NO_YEAR = new SimpleDateFormat("MMMM d", Locale.US);
    /** "Mar 4, 2023" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    /** "Mar 4" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT_NO_YEAR = new SimpleDateFormat("MMM d", Locale.US);
    /** "4 Mar" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT_NO_YEAR_AUS = new SimpleDateFormat("d MMM", AUS);
    /** "Sat, Mar 4" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORT_NO_YEAR = new SimpleDateFormat("EEE, MMM d", Locale.US);
    /** "Sat 4 Mar" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORT_NO_YEAR_AUS = new SimpleDateFormat("EEE d MMM", AUS);
    /** "Sat 7:30 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR = new SimpleDateFormat("EEE h:mm a", Locale.US);
    /** "Sat 7:30 pm" (the am/pm marker as the Australian locale writes it) */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR_AUS = new SimpleDateFormat("EEE h:mm a", AUS);
    /** "Saturday, March 4" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_MONTH_NO_YEAR = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
    /** "Sat, Mar 4 7:30 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_MONTH_DAY_TIME = new SimpleDateFormat("EEE, MMM d h:mm a", Locale.US);
    /** "Sat | Mar 4" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_MONTH_DAY_ONLY_SEPARATOR = new SimpleDateFormat("EEE | MMM d", Locale.US);
    /** "Mar" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_ONLY = new SimpleDateFormat("MMM", Locale.US);
    /** "4" */
    public static final SimpleDateFormat DATE_FORMATTER_DAY_ONLY = new SimpleDateFormat("d", Locale.US);
    /** "Saturday 7:30 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_WEEK_TIME_ONLY = new SimpleDateFormat("EEEE h:mm a", Locale.US);

    /**
     * Private formats, reached only through formatNumericDate and formatDateToString.
     */
    private static final SimpleDateFormat NUMERIC_DATE = new SimpleDateFormat("M/d/yyyy", Locale.US);
    private static final SimpleDateFormat FULL_DATE = new SimpleDateFormat("MMMM d, yyyy", Locale.US);

    /**
     * Parses "2023-03-04T19:30:00Z", "2023-03-04T19:30:00+11:00", "2023-03-04T19:30:00.000+1100"
     * or "2023-03-04T19:30:00" (device time zone); a date alone ("2023-03-04") is midnight.
     */
    public static Date parseIso8601(String timestamp) throws ParseException {
        // Null, empty or blank input throws ParseException at offset 0 instead of reaching a
        // format.
        if (timestamp == null || timestamp.trim().length() == 0) {
            throw new ParseException("Empty timestamp", 0);
        }
        String s = timestamp.trim();
        String zone = null;
        // A trailing Z is UTC, rewritten as "+0000" so that the RFC 822 "Z" pattern letter can
        // read it.
        if (s.endsWith("Z") || s.endsWith("z")) {
            zone = "+0000";
            s = s.substring(0, s.length() - 1);
        } else {
            int t = s.indexOf('T');
            // The last sign after the T starts the offset; requiring it after the T keeps the
            // dashes of a date alone from being taken as an offset. E.g.
            // "2023-03-04T19:30:00+11:00": T at 10, '+' at 19, zone "+1100", and s becomes
            // "2023-03-04T19:30:00".
            int sign = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
            if (t > 0 && sign > t) {
                zone = s.substring(sign).replace(":", "");
                s = s.substring(0, sign);
            }
        }
        // Fractional seconds are dropped after the zone is cut off, so ".000+1100" loses its
        // ".000" and keeps the zone.
        int dot = s.indexOf('.');
        if (dot > 0) s = s.substring(0, dot);

        String pattern;
        // The pattern is chosen by shape: no T means a date alone, 16 characters such as
        // "2023-03-04T19:30" means no seconds, and anything else is read with seconds.
        if (s.indexOf('T') < 0) pattern = "yyyy-MM-dd";
        else if (s.length() == "yyyy-MM-ddTHH:mm".length()) pattern = "yyyy-MM-dd'T'HH:mm";
        else pattern = "yyyy-MM-dd'T'HH:mm:ss";

        SimpleDateFormat format;
        if (zone != null) {
            format = new SimpleDateFormat(pattern + "Z", Locale.US);
            // The stripped offset is added back without its colon, so it matches the "Z" appended
            // to the pattern.
            s = s + zone;
        } else {
            format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getDefault());
        }
        // Strict parsing makes impossible values such as "2023-02-30" throw ParseException instead
        // of rolling over into the next month.
        format.setLenient(false);
        return format.parse(s);
    }

    /** The date in the given format. */
    public static String formatDate(Date date, SimpleDateFormat format) throws ParseException {
        if (date == null) throw new ParseException("No date", 0);
        // Locking the shared format keeps two threads from mixing their dates in the same
        // instance.
        synchronized (format) {
            return format.format(date);
        }
    }

    /** "7:30 PM", or "7:30 PM AEST" with the time zone. */
    public static String formatTime(Date date, boolean showTimeZone) throws ParseException {
        return formatDate(date, showTimeZone ? TIME_FORMATTER_TZ : TIME_FORMATTER);
    }

    /** "3/4/2023" */
    public static String formatNumericDate(Date date) throws ParseException {
        return formatDate(date, NUMERIC_DATE);
    }

    /**
     * The date in the pattern the server gave (a SimpleDateFormat pattern); with no pattern, in
     * the fallback format. A bad pattern throws IllegalArgumentException.
     */
    public static String formatDateTime(Date date, String pattern, SimpleDateFormat fallback) throws ParseException {
        if (pattern == null || pattern.trim().length() == 0) return formatDate(date, fallback);
        // A new format per call in the device's locale, so server patterns are never shared
        // between threads.
        return formatDate(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /** A media date in capitals: "JUST NOW", "5 MINUTES AGO", "3 HOURS AGO", else "MARCH 4, 2023". */
    public static String formatDateToString(long millis) throws ParseException {
        // A negative age (a future time) skips every relative branch and falls through to the full
        // date.
        long age = System.currentTimeMillis() - millis;
        if (age >= 0 && age < 60 * 1000L) return "JUST NOW";
        if (age >= 0 && age < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 90 seconds gives "1 MINUTE AGO" and 59 seconds gives
            // "JUST NOW".
            long minutes = age / (60 * 1000L);
            return minutes + (minutes == 1 ? " MINUTE AGO" : " MINUTES AGO");
        }
        if (age >= 0 && age < 24 * 60 * 60 * 1000L) {
            // Whole hours, rounded down: 23 hours 59 minutes gives "23 HOURS AGO"; from 24 hours
            // on the full date is shown.
            long hours = age / (60 * 60 * 1000L);
            return hours + (hours == 1 ? " HOUR AGO" : " HOURS AGO");
        }
        return formatDate(new Date(millis), FULL_DATE).toUpperCase(Locale.US);
    }
}
