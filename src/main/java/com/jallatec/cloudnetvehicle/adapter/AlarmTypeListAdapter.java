/*
 * Shows AlarmTypeListEntity options as checkable rows from item_alarm_type_list. Each row draws a
 * checked or unchecked icon and a matching text colour from the entity's isChecked flag. The
 * adapter never changes that flag itself. A tap on a row's RelativeLayout only passes the holder
 * and position to the OnItemClickListener, so a row's look changes only when the row is bound
 * again.
 */
package com.jallatec.cloudnetvehicle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.AlarmTypeListEntity;

import java.util.List;

public class AlarmTypeListAdapter extends RecyclerView.Adapter<AlarmTypeListAdapter.ViewHolder> {

    //数据
    private List<AlarmTypeListEntity> mList;

    /**
     * Needed to resolve text colours through ContextCompat while binding.
     */
    private Context context;

    public AlarmTypeListAdapter(List<AlarmTypeListEntity> list,Context context) {
        this.mList = list;
        this.context = context;
    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过LayoutInflater来实例化一个布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_type_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 将数据和View进行绑定
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list and its entries are used here and in getItemCount without null checks, so mList
        // must be non-null and must hold no null entries.
        final AlarmTypeListEntity alarmTypeListEntity = mList.get(position);
        String alarmName = alarmTypeListEntity.getAlarmName();
        if (!TextUtils.isEmpty(alarmName)) {
            holder.tv.setText(alarmName);
        } else {
            // Clears the text so that a recycled row does not keep the previous row's name.
            holder.tv.setText("");
        }

        // Both branches set the icon and the colour, which keeps a recycled row from showing
        // another row's checked state.
        if (alarmTypeListEntity.isChecked()) {
            holder.iv.setBackgroundResource(R.mipmap.check_alarm_type2);
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.colors_text11));
        } else {
            holder.iv.setBackgroundResource(R.mipmap.check_alarm_type1);
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.colors_text13));
        }

        //添加点击事件
        holder.rl.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });
    }

    /**
     * 定义 ViewHolder，加速
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView iv;
        public RelativeLayout rl;

        //通过构造函数注入属性
        public ViewHolder(View view) {
            super(view);
            tv     = view.findViewById(R.id.alarm_name_tv);
            iv     = view.findViewById(R.id.check_image_view);
            rl     = view.findViewById(R.id.check_alarm_type_rl);
        }
    }

    /**
     * 获取条目数
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    private AlarmTypeListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public void setOnItemClickListener(final AlarmTypeListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
