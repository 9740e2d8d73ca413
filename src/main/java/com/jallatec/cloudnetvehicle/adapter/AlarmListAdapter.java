/*
 * Binds a list of AlarmListEntity records to rows inflated from item_alarm_list, on top of
 * BaseListAdapter, which asks this class for the row count, a single view type and new holders.
 * Each ItemViewHolder looks up its six text views once when it is created. On each bind it reads
 * one entry from the shared mData list and fills in plate, alarm name, place, risk level, speed
 * and time, putting "-" in place of empty values. Row clicks go to the OnItemClickListener stored
 * through setOnItemClickListener, along with the holder's adapter position.
 */
package com.jallatec.cloudnetvehicle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.AlarmListEntity;
import com.jallatec.cloudnetvehicle.view.recycler.BaseListAdapter;
import com.jallatec.cloudnetvehicle.view.recycler.BaseViewHolder;

import java.util.List;

public class AlarmListAdapter extends BaseListAdapter {

    /**
     * The reference is stored as given, not copied, and every ItemViewHolder reads it at bind
     * time, so changes made to that list show up here once the rows are bound again.
     */
    private List<AlarmListEntity> mData;

    public AlarmListAdapter(List<AlarmListEntity> data) {
        this.mData = data;
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false so that the parent's layout params apply while the
     * RecyclerView does the attaching; viewType is ignored because every row shares this one
     * layout.
     */
    private BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_list, parent, false);
        return new ItemViewHolder(view, parent.getContext());
    }

    /**
     * 只有一种数据类型
     */
    @Override
    protected int getDataViewType(int position) {
        // Always 0, which matches the single layout that getViewHolder inflates.
        return 0;
    }

    /**
     * 重写 getDataCount() 方法 获取列表数据
     */
    @Override
    protected int getDataCount() {
        // A null list counts as empty, so the base adapter gets zero data rows instead of a
        // NullPointerException.
        return mData != null ? mData.size() : 0;
    }

    public AlarmListEntity getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list still throws
        // from List.get.
        return mData == null ? null : mData.get(position);
    }


    /**
     * Declared as an inner (non-static) class so that binding and clicks can reach the enclosing
     * adapter's mData and mOnItemClickListener.
     */
    public class ItemViewHolder extends BaseViewHolder {
        public TextView tv0;//车牌号
        public TextView tv1;//报警名称
        public TextView tv2;//报警地点
        public TextView tv3;//风险等级
        public TextView tv4;//报警时间
        public TextView tv5;//速度
        /**
         * Used only to resolve the risk-level text colours through ContextCompat.
         */
        private Context context;

        //通过构造函数注入属性
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            tv0 = itemView.findViewById(R.id.alarm_car_tv);
            tv1 = itemView.findViewById(R.id.alarm_title_tv);
            tv2 = itemView.findViewById(R.id.alarm_content_tv);
            tv3 = itemView.findViewById(R.id.alarm_type_tv);
            tv4 = itemView.findViewById(R.id.alarm_time_tv);
            tv5 = itemView.findViewById(R.id.alarm_speed_tv);
            this.context = context;
        }

        @Override
        public void onBindViewHolder(int position) {
            // A null entry returns early and leaves the row showing whatever it held from its last
            // bind, because the recycled views are not reset first.
            final AlarmListEntity alarmListEntity = mData.get(position);
            if (alarmListEntity == null) {
                return;
            }

            String alarmName = alarmListEntity.getAlarmName();//报警名称
            String certId = alarmListEntity.getCertId();//车牌号
            String speed = alarmListEntity.getSpeed();//gps速度
            String recorderSpeed = alarmListEntity.getRecorderSpeed();//脉冲速度
            String posDesc = alarmListEntity.getPosDesc();//报警地点
            int alarmLevel = alarmListEntity.getAlarmLevel();//风险等级
            String alarmTimeView = alarmListEntity.getAlarmTimeView();//报警时间

            //车牌号
            if (!TextUtils.isEmpty(certId)) {
                tv0.setText(certId);
            } else {
                tv0.setText("-");
            }

            //报警名称
            if (!TextUtils.isEmpty(alarmName)) {
                // Wraps the name in parentheses, so a name like "Overspeed" is shown as
                // "(Overspeed)".
                tv1.setText("(" + alarmName + ")");
            } else {
                tv1.setText("-");
            }

            //报警地点
            if (!TextUtils.isEmpty(posDesc)) {
                tv2.setText(posDesc);
            } else {
                tv2.setText("-");
            }

            //风险等级
            if (alarmLevel == 1) {
                tv3.setText("低风险");
                tv3.setTextColor(ContextCompat.getColor(context, R.color.new_colors_text13));
            } else if (alarmLevel == 2) {
                tv3.setText("中风险");
                tv3.setTextColor(ContextCompat.getColor(context, R.color.new_colors_text11));
            } else if (alarmLevel == 3) {
                tv3.setText("高风险");
                tv3.setTextColor(ContextCompat.getColor(context, R.color.new_colors_text12));
            } else {
                tv3.setText("-");
                tv3.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            }

            //速度
            tv5.setText("速度(km/h)：" + speed + " | " + recorderSpeed);

            //报警时间
            if (!TextUtils.isEmpty(alarmTimeView)) {
                tv4.setText("报警时间：" + alarmTimeView);
            } else {
                tv4.setText("报警时间：-");
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            if (mOnItemClickListener != null) {
                // Reports getAdapterPosition() instead of the position argument, so the listener
                // receives the row's current place in the adapter even after items have moved.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; while it is null, row clicks are dropped.
     */
    private AlarmListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(final AlarmListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private AlarmListAdapter.OnItemRightClickListener mOnItemRightClickListener;

    public interface OnItemRightClickListener {
        void onItemRightClick(View view, int pos);
    }

    public void setOnItemRightClickListener(final AlarmListAdapter.OnItemRightClickListener listener) {
        this.mOnItemRightClickListener = listener;
    }

    private AlarmListAdapter.OnItemRight1ClickListener mOnItemRight1ClickListener;

    public interface OnItemRight1ClickListener {
        void onItemRight1Click(View view, int pos);
    }

    public void setOnItemRight1ClickListener(final AlarmListAdapter.OnItemRight1ClickListener listener) {
        this.mOnItemRight1ClickListener = listener;
    }

}
