/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat,
 * creating a new formatter on each call. A parse failure is printed and returned as null, and
 * transForMilliSecond passes that null on instead of throwing.
 */
package com.fenrorex.globalsurf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    public static Date formatDate(String time, String format) {
        // The Simplified Chinese locale is fixed for parsing, so month and day names must be in
        // that locale.
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        Date date = null;
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the default locale and time zone, and time must be non-null because unboxing a null
     * Long throws NullPointerException.
     */
    public static String formateDate(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * Formats the current moment, so "yyyy" gives the current year.
     */
    public static String formateDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static Long transForMilliSecond(String time, String format) {
        Date date = formatDate(time, format);
        if (date == null) {
            return null;
        } else {
            return transForMilliSecond(date);
        }
    }

    public static Long transForMilliSecond(Date date) {
        if (date == null) {
            return null;
        } else {
            return date.getTime();
        }
    }

}
