/*
 * Converts a text size in sp to whole pixels using scaledDensity, which includes the user's
 * font-size setting.
 */
package com.jallatec.cloudnetvehicle.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 13 sp at scale 1.5 gives
        // 19.5 + 0.5 = 20.
        return (int) (spValue * fontScale + 0.5f);
    }
}
