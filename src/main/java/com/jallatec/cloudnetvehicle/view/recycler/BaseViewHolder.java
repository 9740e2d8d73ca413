/*
 * A holder whose whole row is clickable. The constructor registers the holder as the row's click
 * listener, and each click is forwarded with the holder's current adapter position.
 */
package com.jallatec.cloudnetvehicle.view.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目：绑定数据，点击整行回调 onItemClick
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void onBindViewHolder(int position);

    public abstract void onItemClick(View view, int position);

    @Override
    public void onClick(View v) {
        // getAdapterPosition reflects moves made since binding. It is RecyclerView.NO_POSITION
        // (-1) while the adapter has pending changes or after the item was removed.
        onItemClick(v, getAdapterPosition());
    }
}
