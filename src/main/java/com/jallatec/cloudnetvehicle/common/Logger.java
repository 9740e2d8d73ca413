/*
 * The one-argument form logs under Urls.TAG, and a null message is written as the text null.
 */
package com.jallatec.cloudnetvehicle.common;

import android.util.Log;

/**
 * 日志：只在 Urls.LOG_ENABLE 打开时输出
 */
public class Logger {

    public static void e(String msg) {
        e(Urls.TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Urls.LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
