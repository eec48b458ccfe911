/*
 * Returns the current local time as text, whose format depends on the device's OS version.
 */
package com.talrivan.cupid.utils;

import android.os.Build;

import java.time.LocalDateTime;
import java.util.Date;

public class TimeUtil {

    /**
     * @return API 26 及以上为 {@link LocalDateTime#toString()} 格式，否则为 {@link Date#toString()} 格式
     */
    public static String getCurDate() {
        String curDateStr;
        // LocalDateTime exists only from API 26 (O), so older devices take the Date branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime curDate = LocalDateTime.now();
            curDateStr = curDate.toString();
        } else {
            long curDate = System.currentTimeMillis();
            curDateStr = new Date(curDate).toString();
        }
        return curDateStr;
    }
}
