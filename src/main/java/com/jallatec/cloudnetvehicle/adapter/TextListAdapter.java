/*
 * Shows each string of a list as one text row inflated from item_text_list. The list is held by
 * reference, not copied, so later changes to it appear only after the adapter is notified.
 */
package com.jallatec.cloudnetvehicle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.cloudnetvehicle.R;

import java.util.ArrayList;

/**
 * 车辆条目内两列的文字网格
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ViewHolder> {

    private ArrayList<String> mList;

    public TextListAdapter(ArrayList<String> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it and needs no
        // null check.
        return mList != null ? mList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.text_tv);
        }
    }
}
