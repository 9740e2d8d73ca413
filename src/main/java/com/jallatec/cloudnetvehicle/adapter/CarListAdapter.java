/*
 * Lists vehicles from CarListEntity records on rows inflated from item_car_list, built on
 * BaseListAdapter with one view type and no section headers. Each ItemViewHolder finds its views
 * once and gives its nested RecyclerView a two-column grid. On each bind it fills in the plate,
 * the car-type and score images, the parking time and the location time, and shows or hides the
 * oil and temperature views. It also shows driving and parking durations for car type "8" and sets
 * a new TextListAdapter built from the entity's slist. Clicks on the row, the oil view and the
 * temperature view all reach the same OnItemClickListener, with a kind of 0, 1 or 2 to tell them
 * apart.
 */
package com.jallatec.cloudnetvehicle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.utils.DateUtils;
import com.jallatec.cloudnetvehicle.utils.ParChange;
import com.jallatec.cloudnetvehicle.view.recycler.BaseListAdapter;
import com.jallatec.cloudnetvehicle.view.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseListAdapter {

    private List<CarListEntity> mData;
    /**
     * Read by each holder's constructor to build the grid layout manager, so it is set in the
     * adapter constructor before any row is created.
     */
    private Context context;

    public CarListAdapter(List<CarListEntity> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent);
    }

    private BaseViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false);
        return new CarListAdapter.ItemViewHolder(view);
    }

    /**
     * 只有一种数据类型
     */
    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    /**
     * 重写 getDataCount() 方法 获取列表数据
     */
    @Override
    protected int getDataCount() {
        // A null list counts as empty, so the base adapter gets zero data rows.
        return mData != null ? mData.size() : 0;
    }

    public CarListEntity getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list still throws
        // from List.get.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public boolean isSectionHeader(int position) {
        // Reports no section header at any position.
        return false;
    }


    public class ItemViewHolder extends BaseViewHolder {
        public TextView tv4;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView carOilTv,carTemperatureTv;
        public ImageView iv1,iv2;
        public TextView ct1,ct2;
        public RecyclerView recyclerView;//门店集合
        public LinearLayout oilTempLl;

        //通过构造函数注入属性
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.title1);
            tv2 = itemView.findViewById(R.id.title2);
            tv3 = itemView.findViewById(R.id.title3);

            iv1 = itemView.findViewById(R.id.image_type1);
            iv2 = itemView.findViewById(R.id.image_type2);

            ct1 = itemView.findViewById(R.id.car_list_text1);
            ct2 = itemView.findViewById(R.id.car_list_text2);
            oilTempLl = itemView.findViewById(R.id.oil_temp_ll);
            carOilTv = itemView.findViewById(R.id.car_oil_tv);
            carTemperatureTv = itemView.findViewById(R.id.car_temperature_tv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            //设置布局管理器
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void onBindViewHolder(int position) {
            final CarListEntity carListEntity = mData.get(position);
            if (carListEntity == null) {
                return;
            }

            String certId = carListEntity.getCertId();//车牌号
            String pictureColorStatus = carListEntity.getPictureColorStatus();//评分颜色
            String carType = carListEntity.getCarType();//车辆类型
            String durationStoppingTime = carListEntity.getDurationStoppingTime();//停车时长
            String loctime = carListEntity.getLoctime();//gps时间
            String continueDrivingTime = carListEntity.getContinueDrivingTime();//连续开车时长
            String continueParkingTime = carListEntity.getContinueParkingTime();//停车时长

            boolean oilFlag = carListEntity.isOilFlag();//油量开关状态
            boolean temperatureFlag = carListEntity.isTemperatureFlag();//温度开关状态

            // The container is shown when either flag is set, and each child view follows its own
            // flag. For example, oilFlag true with temperatureFlag false shows the container
            // holding only the oil view. With neither flag set, all three views are hidden.
            if (oilFlag || temperatureFlag) {
                oilTempLl.setVisibility(View.VISIBLE);
                if (oilFlag) {
                    carOilTv.setVisibility(View.VISIBLE);
                } else {
                    carOilTv.setVisibility(View.GONE);
                }
                if (temperatureFlag) {
                    carTemperatureTv.setVisibility(View.VISIBLE);
                } else {
                    carTemperatureTv.setVisibility(View.GONE);
                }
            } else {
                oilTempLl.setVisibility(View.GONE);
                carOilTv.setVisibility(View.GONE);
                carTemperatureTv.setVisibility(View.GONE);
            }

            String recorderSpeed = carListEntity.getRecorderSpeed();//脉冲速度
            String speed = carListEntity.getSpeed();//gps速度

            //车牌号
            if (!TextUtils.isEmpty(certId)) {
                tv1.setText(certId);
            } else {
                tv1.setText("-");
            }

            //车型&评分图片
            iv1.setBackgroundResource(ParChange.setCarTypeImage(carType));
            // ParChange turns carType and pictureColorStatus into the background resource ids for
            // the two images.
            iv2.setBackgroundResource(ParChange.setCarListTypeImage(pictureColorStatus));

            //停车时长
            if (!TextUtils.isEmpty(durationStoppingTime)) {
                tv2.setText(durationStoppingTime);
                tv2.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
            }

            //定位时间
            if (!TextUtils.isEmpty(loctime)) {
                // loctime is parsed by DateUtils.changeDates and re-formatted with the "MM-dd
                // HH:mm:ss" pattern, so the year is not shown.
                String reportDate = DateUtils.getDate2String("MM-dd HH:mm:ss", DateUtils.changeDates(loctime));
                tv3.setText(reportDate);
            } else {
                tv3.setText("");
            }

            //连续停车和连续开车
            if ("8".equals(carType)) {
                ct1.setVisibility(View.VISIBLE);
                ct2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(continueDrivingTime)) {
                    ct1.setText("连续开车时长：" + continueDrivingTime);
                } else {
                    ct1.setText("连续开车时长：--");
                }

                if (!TextUtils.isEmpty(continueParkingTime)) {
                    ct2.setText("停车时长：" + continueParkingTime);
                } else {
                    ct2.setText("停车时长：--");
                }
            } else {
                ct1.setVisibility(View.GONE);
                ct2.setVisibility(View.GONE);
            }

            //门店集合
            ArrayList<String> slist = carListEntity.getSlist();
            // A new TextListAdapter is created on every bind, so a recycled row's nested list
            // always shows the current entity's slist.
            TextListAdapter adapter = new TextListAdapter(slist);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Oil and temperature taps report kind 1 and kind 2 with the position captured at this
            // bind; the row tap below reports kind 0.
            carOilTv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, 1);
                }
            });

            carTemperatureTv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, 2);
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            if (mOnItemClickListener != null) {
                // The row click uses getAdapterPosition(), whereas the two view clicks above use
                // the position captured when the row was bound.
                mOnItemClickListener.onItemClick(view, getAdapterPosition(), 0);
            }
        }
    }

    /**
     * Shared by all three click kinds; while it is null, every click is ignored.
     */
    private CarListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, int kind);
    }

    public void setOnItemClickListener(final CarListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
