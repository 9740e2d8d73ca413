/*
 * A plain vertical LinearLayoutManager that also implements ILayoutManager by returning itself, so
 * it can be passed to PullRecycler.setLayoutManager.
 */
package com.jallatec.cloudnetvehicle.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向线性布局
 */
public class CustomLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
