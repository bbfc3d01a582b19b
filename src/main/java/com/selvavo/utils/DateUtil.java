/*
 * Builds dates that lie a given number of 30-day blocks before the current time, either as a Date
 * or as text formatted by FormatUitls.formatDateY_M_D, and gives today's formatted date.
 */
package com.selvavo.utils;

import java.util.Date;

public class DateUtil {

    public static String month(long pre) {
        long count = pre * 30;
        long nowTime = System.currentTimeMillis();
        // Computed in long milliseconds: pre = 2 subtracts 60 days, which is 5,184,000,000 ms.
        long time = nowTime - (count * 24 * 60 * 60 * 1000);
        LogCat.e(" month time is  " + time);
        return FormatUitls.formatDateY_M_D(time);
    }

    public static Date monthDate(long pre) {
        long count = pre * 30;
        long nowTime = System.currentTimeMillis();
        long time = nowTime - (count * 24 * 60 * 60 * 1000);
        return new Date(time);
    }

    public static String today() {
        long time = System.currentTimeMillis();
        LogCat.e(" today time is  " + time);
        return FormatUitls.formatDateY_M_D(time);
    }
}
