/*
 * Shows a short toast with the given view's context, and does nothing when the view is null.
 */
package com.jallatec.cloudnetvehicle.utils;

import android.view.View;
import android.widget.Toast;

/**
 * 提示
 */
public class Toa {

    public static void newShowShort(View view, String msg) {
        if (view != null) {
            Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
