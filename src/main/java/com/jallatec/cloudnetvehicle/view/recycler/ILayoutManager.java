/*
 * Lets PullRecycler accept any object that can hand over a RecyclerView layout manager.
 */
package com.jallatec.cloudnetvehicle.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * PullRecycler 使用的布局管理器
 */
public interface ILayoutManager {

    RecyclerView.LayoutManager getLayoutManager();
}
