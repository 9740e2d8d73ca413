/*
 * Bridges RecyclerView.Adapter to three narrower hooks: subclasses supply the count, the view type
 * and the holder. Binding is handed to the holder itself through BaseViewHolder.onBindViewHolder.
 * No header or footer rows are inserted, so adapter positions equal data positions.
 */
package com.jallatec.cloudnetvehicle.view.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目数、条目类型和 ViewHolder
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract int getDataViewType(int position);

    protected abstract int getDataCount();

    /**
     * Returns false for every position here; a subclass can override it to mark positions as
     * section headers.
     */
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder receives only the position, not the data item.
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getDataViewType(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }
}
