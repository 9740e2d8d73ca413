/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.jallatec.cloudnetvehicle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒；无法解析时为 0
     */
    public static long changeDates(String date) {
        try {
            // Parsing uses the JVM default time zone, so the same text gives different
            // milliseconds on devices set to different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getDate2String(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
