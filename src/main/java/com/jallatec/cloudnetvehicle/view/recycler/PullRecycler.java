/*
 * A FrameLayout that creates one RecyclerView filling the frame and forwards layout-manager,
 * item-decoration and adapter calls to it. getRecyclerView exposes the inner list for anything
 * that is not forwarded.
 */
package com.jallatec.cloudnetvehicle.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包装 RecyclerView 的列表控件，可开关下拉刷新与加载更多
 */
public class PullRecycler extends FrameLayout {

    private final RecyclerView recyclerView;
    private boolean pullToRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noData;

    public PullRecycler(Context context) {
        this(context, null);
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is built in code, not inflated, so XML attributes given to this view apply only
        // to the frame.
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(ILayoutManager manager) {
        // The inner list uses whatever manager the ILayoutManager hands back.
        recyclerView.setLayoutManager(manager.getLayoutManager());
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(BaseListAdapter adapter) {
        // Only a BaseListAdapter is accepted, so rows are created and bound through that class's
        // hooks.
        recyclerView.setAdapter(adapter);
    }

    public void enablePullToRefresh(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /**
     * 没有更多数据：不再加载更多
     */
    public void setNoData() {
        noData = true;
    }
}
