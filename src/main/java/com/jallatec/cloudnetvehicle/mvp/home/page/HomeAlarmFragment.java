/*
 * Shows alarm sources as toggleable grid items and the alarms for the checked sources. initData
 * runs on resume and on each MessageEvent1; it loads the sources once through alarmTypeView, whose
 * success then requests the alarm list. Later calls reload only the alarms, so check states
 * survive. Toggling a source flips its flag and requests the list again, with getPar joining the
 * checked sources into the query.
 */
package com.jallatec.cloudnetvehicle.mvp.home.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.adapter.AlarmListAdapter;
import com.jallatec.cloudnetvehicle.adapter.AlarmTypeListAdapter;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.AlarmListEntity;
import com.jallatec.cloudnetvehicle.entity.AlarmTypeListEntity;
import com.jallatec.cloudnetvehicle.entity.MessageEvent1;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmTypeListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.presenter.IAlarmListPresenterImpl;
import com.jallatec.cloudnetvehicle.mvp.home.page.presenter.IAlarmTypeListPresenterImpl;
import com.jallatec.cloudnetvehicle.utils.Toa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报警：报警来源（点击切换选中）与选中来源的报警列表
 */
public class HomeAlarmFragment extends BaseFragment implements IAlarmListContract.IView {

    private final List<AlarmTypeListEntity> alarmTypeList = new ArrayList<>();
    private final List<AlarmListEntity> alarmList = new ArrayList<>();
    private AlarmTypeListAdapter alarmTypeListAdapter;
    private AlarmListAdapter alarmListAdapter;
    private TextView noDataTv;
    private IAlarmTypeListPresenterImpl iAlarmTypeListPresenter;
    private IAlarmListPresenterImpl iAlarmListPresenter;

    /**
     * 报警来源的结果；两个契约的 success 擦除后同名，所以来源单独实现
     */
    private final IAlarmTypeListContract.IView alarmTypeView = new IAlarmTypeListContract.IView() {
        @Override
        public String getPar() {
            // Sources are requested with only the group ID.
            Map<String, String> map = new HashMap<>();
            map.put("groupId", gid);
            return JSON.toJSONString(map);
        }

        @Override
        public void success(List<AlarmTypeListEntity> list) {
            // Clear plus addAll keeps the same list object the adapter was built on.
            alarmTypeList.clear();
            alarmTypeList.addAll(list);
            alarmTypeListAdapter.notifyDataSetChanged();
            // Chained here so the alarm query is built only once sources exist.
            iAlarmListPresenter.getMessage();
        }

        @Override
        public void showErrInfo(String errMessage) {
            HomeAlarmFragment.this.showErrInfo(errMessage);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getActivityMsg(MessageEvent1 messageEvent) {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_alarm, container, false);
        RecyclerView typeRecycler = view.findViewById(R.id.alarm_type_recycler);
        typeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        alarmTypeListAdapter = new AlarmTypeListAdapter(alarmTypeList, getContext());
        alarmTypeListAdapter.setOnItemClickListener((holder, position) -> {
            // position indexes alarmTypeList directly because the adapter was built on that same
            // list.
            AlarmTypeListEntity alarmType = alarmTypeList.get(position);
            alarmType.setChecked(!alarmType.isChecked());
            alarmTypeListAdapter.notifyItemChanged(position);
            // Every toggle sends a new list request, and each reply replaces alarmList whole.
            iAlarmListPresenter.getMessage();
        });
        typeRecycler.setAdapter(alarmTypeListAdapter);

        RecyclerView listRecycler = view.findViewById(R.id.alarm_list_recycler);
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        alarmListAdapter = new AlarmListAdapter(alarmList);
        listRecycler.setAdapter(alarmListAdapter);
        noDataTv = view.findViewById(R.id.alarm_no_data_tv);

        iAlarmTypeListPresenter = new IAlarmTypeListPresenterImpl(getActivity(), alarmTypeView);
        iAlarmListPresenter = new IAlarmListPresenterImpl(getActivity(), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 来源只加载一次，保留选中状态；之后只刷新报警列表
     */
    private void initData() {
        init();
        if (TextUtils.isEmpty(stationStr)) {
            return;
        }
        // An empty list means no sources have been loaded. If the server returned none, every call
        // asks for them again.
        if (alarmTypeList.isEmpty()) {
            iAlarmTypeListPresenter.getMessage();
        } else {
            iAlarmListPresenter.getMessage();
        }
    }

    @Override
    public String getPar() {
        // Example: sources A (checked), B (unchecked), C (checked) give alarmSource "A,C". With
        // nothing checked, it is the empty string. Only page 1 of size Urls.PAGE_SIZE is asked
        // for.
        List<String> sources = new ArrayList<>();
        for (AlarmTypeListEntity alarmType : alarmTypeList) {
            if (alarmType.isChecked()) {
                sources.add(alarmType.getAlarmSource());
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("groupId", gid);
        map.put("alarmSource", TextUtils.join(",", sources));
        map.put("pageNum", "1");
        map.put("pageSize", Urls.PAGE_SIZE + "");
        return JSON.toJSONString(map);
    }

    @Override
    public void success(List<AlarmListEntity> list) {
        // The list is replaced, not appended to, so only the latest reply is shown.
        alarmList.clear();
        alarmList.addAll(list);
        alarmListAdapter.notifyDataSetChanged();
        // The no-data text is shown only when the reply is empty.
        noDataTv.setVisibility(alarmList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrInfo(String errMessage) {
        if (!TextUtils.isEmpty(errMessage)) {
            Toa.newShowShort(getView(), errMessage);
        }
    }
}
