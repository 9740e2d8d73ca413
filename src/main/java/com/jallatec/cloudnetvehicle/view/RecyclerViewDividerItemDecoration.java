/*
 * Adds a fixed gap, in pixels, below every item of a RecyclerView and leaves the other sides
 * untouched.
 */
package com.jallatec.cloudnetvehicle.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距（像素）
 */
public class RecyclerViewDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item also gets the gap, so the list ends with trailing space.
        outRect.bottom = space;
    }
}
