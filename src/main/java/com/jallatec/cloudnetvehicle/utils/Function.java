/*
 * Hides the on-screen keyboard for whichever view currently has focus in the given activity.
 */
package com.jallatec.cloudnetvehicle.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用功能
 */
public class Function {

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window token to give InputMethodManager, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
