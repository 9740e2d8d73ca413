/*
 * Lists common phrases from CommonWordsEntity records for editing; each row, from
 * item_common_words_set_list, shows the text and a delete icon. onDataSetChanged replaces the list
 * and redraws every row. Only a tap on the delete icon reaches the OnItemClickListener, with the
 * holder and the position from the row's last bind. The adapter removes nothing itself, so rows
 * change only after a new list is passed to onDataSetChanged or the adapter is otherwise notified.
 */
package com.jallatec.cloudnetvehicle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.CommonWordsEntity;

import java.util.List;

public class CommonWordsSetAdapter extends RecyclerView.Adapter<CommonWordsSetAdapter.ViewHolder> {

    //数据
    private List<CommonWordsEntity> mList;

    private Context context;

    public void onDataSetChanged(List<CommonWordsEntity> data) {
        // The new list replaces the old reference and must not be null, because getItemCount calls
        // size() on it.
        this.mList = data;
        // Redrawing every row also rebinds the delete listeners, so the positions they report
        // match the new list.
        notifyDataSetChanged();
    }

    public CommonWordsSetAdapter(List<CommonWordsEntity> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过LayoutInflater来实例化一个布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_words_set_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 将数据和View进行绑定
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Entries are used without a null check, so the list must hold no null entries.
        CommonWordsEntity commonWordsEntity = mList.get(position);
        String content = commonWordsEntity.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.commonWordsTitleName.setText(content);
        } else {
            // Cleared so that a recycled row never shows an earlier phrase.
            holder.commonWordsTitleName.setText("");
        }

        //添加点击事件
        holder.deleteCommonWordsIv.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });
    }

    /**
     * 定义 ViewHolder，加速
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView commonWordsTitleName;
        public ImageView deleteCommonWordsIv;

        //通过构造函数注入属性
        public ViewHolder(View view) {
            super(view);
            commonWordsTitleName = view.findViewById(R.id.common_words_title_name);
            deleteCommonWordsIv = view.findViewById(R.id.delete_common_words_iv);
        }
    }

    /**
     * 获取条目数
     */
    @Override
    public int getItemCount() {
        // mList must be non-null; this count has no null guard.
        return mList.size();
    }

    private CommonWordsSetAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public void setOnItemClickListener(final CommonWordsSetAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
