/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties itself
 * when that icon is tapped. A TextWatcher toggles the icon on every text change, and onTouchEvent
 * checks whether a finger lifted over the icon's area. The two parts share one signal: whether the
 * right compound-drawable slot is filled.
 */
package com.jallatec.cloudnetvehicle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jallatec.cloudnetvehicle.R;

/**
 * 带清除图标的输入框：有文字时右侧显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Delegating with the platform editTextStyle keeps the normal EditText look when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.delete_icon);
        // The icon is a square the size of the text in pixels, so it lines up with one line of
        // text. setCompoundDrawables draws with the bounds set here rather than intrinsic ones, so
        // these bounds are required.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; drawables already set on the left, top and bottom are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts when the finger lifts while the icon is visible and x lies right of the
        // width minus the total right padding, which includes the icon's width. Only ACTION_UP is
        // tested, so the press starts as a normal touch.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing fires the watcher, which hides the icon again. Returning true consumes the
            // event, so no cursor move or click follows.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
