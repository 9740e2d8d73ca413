/*
 * Shows the home page's vehicle list under three tabs (all, online, offline), with a filter on
 * certificate number. A load starts on resume, on a MessageEvent1 event, or on pull-to-refresh.
 * The presenter calls back success with three lists, which toList copies into the tab lists while
 * building each car's display lines. setList and initList then fill mData, the one list the
 * adapter holds, from the selected tab's list and the query text. Tapping an item opens a detail,
 * oil or temperature screen for result, and that result makes the next onResume skip one reload.
 */
package com.jallatec.cloudnetvehicle.mvp.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.adapter.CarListAdapter;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.entity.MessageEvent1;
import com.jallatec.cloudnetvehicle.mvp.car.CarDetailsActivity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.ICarListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.presenter.ICarListPresenterImpl;
import com.jallatec.cloudnetvehicle.mvp.oil.OilMonitorActivity;
import com.jallatec.cloudnetvehicle.mvp.temperature.TemperatureMonitorActivity;
import com.jallatec.cloudnetvehicle.utils.Function;
import com.jallatec.cloudnetvehicle.utils.Toa;
import com.jallatec.cloudnetvehicle.view.ClearEditText;
import com.jallatec.cloudnetvehicle.view.RecyclerViewDividerItemDecoration;
import com.jallatec.cloudnetvehicle.view.recycler.CustomLinearLayoutManager;
import com.jallatec.cloudnetvehicle.view.recycler.ILayoutManager;
import com.jallatec.cloudnetvehicle.view.recycler.PullRecycler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCarFragment extends BaseFragment implements ICarListContract.IView {

    private PullRecycler recycler;

    /**
     * This is the same list instance the adapter is built with in setUpAdapter, so it is only
     * cleared and refilled, never reassigned; it holds exactly what is on screen.
     */
    private List<CarListEntity> mData = new ArrayList<>();
    /**
     * These are the source lists for tabs 0, 1 and 2, refilled in place by toList on each
     * successful load.
     */
    private List<CarListEntity> allCarList = new ArrayList<>();
    private List<CarListEntity> onLineCarList = new ArrayList<>();
    private List<CarListEntity> offLineCarList = new ArrayList<>();

    private TextView allTv;
    private TextView lineTv;
    private TextView offlineTv;

    private CarListAdapter mAdapter;

    private ICarListPresenterImpl iCarListPresenter;
    private ClearEditText carQueryEditText;
    private SmartRefreshLayout smartRefreshLayout;

    private TabLayout carTablayout;

    private LinearLayout showData;

    /**
     * onActivityResult clears this flag and runs before onResume on return from a screen started
     * for result, so that return skips one reload; onResume then sets it back to true.
     */
    boolean isResult = true;

    private String groupId;
    private String stationId;
    private int action = 1;

    /**
     * This pattern matches the literal text °C, which toList strips from the temperature string;
     * an escaped non-letter matches itself.
     */
    String regEx = "\\°C";

    /**
     * Holds the last selected tab position, recorded in success.
     */
    int tabTag = 0;

    /**
     * Reloads the list on the main thread whenever a MessageEvent1 is posted through EventBus; the
     * event's content is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getActivityMsg(MessageEvent1 messageEvent) {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_car, container, false);
        initView(view);
        // Creating the presenter after initView works because the refresh listener reads
        // iCarListPresenter only when a pull happens.
        iCarListPresenter = new ICarListPresenterImpl(getActivity(), this);
        return view;
    }

    /**
     * Runs init() and then starts a fetch only when stationStr is non-empty; otherwise the list
     * keeps its previous contents.
     */
    private void initData() {
        init();
        if (!TextUtils.isEmpty(stationStr))
            iCarListPresenter.getMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume");
        // Example: after returning from CarDetailsActivity, isResult is false, so this pass skips
        // initData and re-arms the flag, and the next ordinary resume reloads again.
        if (isResult)
            initData();
        else isResult = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isResult = false;
    }

    private void initView(View view) {
        carTablayout = view.findViewById(R.id.car_tablayout);
        // Positions 0, 1 and 2 are both the tab tags set below and the indices that setList and
        // initList map to allCarList, onLineCarList and offLineCarList; success reads the count
        // views through getTabAt(0..2).
        String[] tabs = {"车辆总数", "在线车辆", "离线车辆"};
        for (int i = 0; i < tabs.length; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_view_car, null);
            tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = tabView.findViewById(R.id.tv_tab_des);
            title.setText(tabs[i]);
            TabLayout.Tab tab = carTablayout.newTab();
            tab.setCustomView(tabView);
            tab.setTag(i);
            carTablayout.addTab(tab);
        }

        // 添加tablayout的的选择监听器
        carTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabTag = tab.getTag() + "";
                // Switching tabs re-applies the current query text to the newly selected list.
                initList(carQueryEditText.getText().toString());
                Logger.e("下标" + tabTag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        showData = view.findViewById(R.id.show_data);

        recycler = view.findViewById(R.id.pullRecycler);
        setUpAdapter();
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        // Pull and load-more on the recycler are off, so refreshing is done only by the
        // surrounding SmartRefreshLayout, which also has load-more off.
        recycler.enablePullToRefresh(false);
        recycler.enableLoadMore(false);
        recycler.setNoData();

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(
                (RefreshLayout refreshLayout) ->
                        iCarListPresenter.getMessage()
        );

        carQueryEditText = view.findViewById(R.id.car_query_edit_text);
        carQueryEditText.addTextChangedListener(new FuzzyQueryTextChangeListener());
        // The editor action only hides the keyboard, because filtering already happens as the text
        // changes; returning true consumes the action.
        carQueryEditText.setOnEditorActionListener((v, actionId, event) -> {
            Function.hideSoftKeyboard(getActivity());
            return true;
        });
    }

    /**
     * Maps a tab position, given as a string, to its source list; any value other than "0", "1" or
     * "2" leaves mData empty and shows the empty-state view.
     */
    private void setList(String tabTag) {
        mData.clear();
        if ("2".equals(tabTag)) {
            mData.addAll(offLineCarList);
        } else if ("1".equals(tabTag)) {
            mData.addAll(onLineCarList);
        } else if ("0".equals(tabTag)) {
            mData.addAll(allCarList);
        }
        mAdapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            showData.setVisibility(View.VISIBLE);
        } else {
            showData.setVisibility(View.GONE);
        }
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerViewDividerItemDecoration(20);
    }

    protected void setUpAdapter() {
        mAdapter = new CarListAdapter(mData, getContext());
        mAdapter.setOnItemClickListener((View view, int position, int id) -> {
            // Taps are ignored unless the list is loaded and gid is non-empty. id tells which part
            // of the row was tapped, and position indexes mData, the filtered list, not the full
            // tab list.
            if (mData.size() > 0 && !TextUtils.isEmpty(gid)) {
                if (id == 0) { // 点击了车辆
                    Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                    intent.putExtra("carId", mData.get(position).getCarId());
                    intent.putExtra("groupId", gid);
                    // All three screens share request code 10000; only the fact that a result
                    // arrived matters, through isResult.
                    startActivityForResult(intent, 10000);
                } else if (id == 1) { // 点击了油量
                    Intent intent = new Intent(getActivity(), OilMonitorActivity.class);
                    // Unlike the detail screen, the oil and temperature screens take the group
                    // from the car entity rather than from gid.
                    intent.putExtra("certId", mData.get(position).getCertId());
                    intent.putExtra("certColor", mData.get(position).getCertColor());
                    intent.putExtra("carId", mData.get(position).getCarId());
                    intent.putExtra("groupId", mData.get(position).getGroupId());
                    startActivityForResult(intent, 10000);
                } else if (id == 2) { // 点击了温度
                    Intent intent = new Intent(getActivity(), TemperatureMonitorActivity.class);
                    intent.putExtra("carId", mData.get(position).getCarId());
                    intent.putExtra("certId", mData.get(position).getCertId());
                    intent.putExtra("certColor", mData.get(position).getCertColor());
                    intent.putExtra("groupId", mData.get(position).getGroupId());
                    startActivityForResult(intent, 10000);
                }
            }
        });
    }

    protected ILayoutManager getLayoutManager() {
        return new CustomLinearLayoutManager(getContext());
    }

    /**
     * Replaces tabList's contents with cars and rebuilds each entity's display lines (slist) in
     * place. Clearing slist first means a repeated call does not duplicate lines.
     */
    private void toList(List<CarListEntity> tabList, List<CarListEntity> cars) {
        tabList.clear();
        for (int i = 0; i < cars.size(); i++) {
            CarListEntity obj = cars.get(i); // 车辆
            boolean midDoorFlag = obj.isMidDoorFlag();// 中门开关状态:is门打开
            boolean backDoorFlag = obj.isBackDoorFlag();// 后门开关状态:is门打开
            boolean oilFlag = obj.isOilFlag();// 是否包含油量
            boolean loadFlag = obj.isLoadFlag();// 是否包含载重
            boolean temperatureFlag = obj.isTemperatureFlag();// 是否包含温度
            String velocity = obj.getSpeed(); // 车速
            String recorderSpeed = obj.getRecorderSpeed();// 行驶记录仪速度
            boolean unloadPortFlag = obj.isUnloadPortFlag();//是否包含卸料口状态
            boolean loadPortFlag = obj.isLoadPortFlag();//是否包含装料口状态
            String loadPort = obj.getLoadPort();
            // A missing port state is shown as "--".
            if (TextUtils.isEmpty(loadPort)) loadPort = "--";
            String unloadPort = obj.getUnloadPort();
            if (TextUtils.isEmpty(unloadPort)) unloadPort = "--";
            String carType = obj.getCarType();
            String temperature = obj.getTempView();// 温度
            // Example: a tempView of "25.3°C" becomes "25.3" after every °C is removed and the
            // result is trimmed.
            Matcher m = Pattern.compile(regEx).matcher(temperature);
            temperature = m.replaceAll("").trim();

            String middleDoor = obj.getMiddleDoor();// 中门开关状态
            String backDoor = obj.getBackDoor();// 后门开关状态
            String oilV = obj.getOil();// 车辆油量
            String load = obj.getVehicleLoad();// 载重
            // slist belongs to the entity and is rebuilt from scratch here, so a repeated load
            // does not duplicate lines, and the lines travel with the entity into tabList and
            // mData.
            ArrayList<String> list = cars.get(i).getSlist();
            list.clear();
            // Port lines appear only for carType "1", and only for ports whose flag is set.
            if ("1".equals(carType)) {
                if (loadPortFlag) {
                    list.add("装料口状态：" + loadPort);
                }
                if (unloadPortFlag) {
                    list.add("蛟龙卸料状态：" + unloadPort);
                }
            }
            Logger.e("list" + cars.get(i).getCertId() + "装料口状态" + loadPortFlag + "蛟龙卸料状态" + unloadPortFlag);
            // The speed line is always present and shows speed and recorder speed separated by a
            // bar.
            list.add("速度（km/h）：" + velocity + " | " + recorderSpeed);
            if (temperatureFlag) {
                list.add("温度（°C）：" + temperature);
            }
            // With both door flags set there is one combined line, middle door first; a single
            // flag gives only that door's line, and neither flag gives no door line.
            if (midDoorFlag && backDoorFlag) {
                list.add("车门状态：" + middleDoor + " | " + backDoor);
            } else if (midDoorFlag && !backDoorFlag) {
                list.add("中门状态：" + middleDoor);
            } else if (!midDoorFlag && backDoorFlag) {
                list.add("后门状态：" + backDoor);
            }
            if (oilFlag) {
                list.add("油量（L）：" + oilV);
            }
            if (loadFlag) {
                // An empty value, the text "null" or "0" is shown as "--".
                if (TextUtils.isEmpty(load) || "null".equals(load) || "0".equals(load)) {
                    list.add("载重（t）：" + "--");
                } else {
                    list.add("载重（t）：" + load);
                }
            }
            tabList.add(cars.get(i));
        }
    }

    @Override
    public void success(List<CarListEntity> allCars, List<CarListEntity> onLineCars, List<CarListEntity> offLineCars) {
        // Clearing the query fires the text watcher, which refills mData from the old lists;
        // setList at the end replaces that with the new data, so a refresh always drops the
        // filter.
        carQueryEditText.setText("");
        toList(allCarList, allCars);
        toList(onLineCarList, onLineCars);
        toList(offLineCarList, offLineCars);
        // Each tab's custom view holds a count taken from the delivered list sizes; for example,
        // 12 cars in allCars writes "12" on tab 0.
        TextView mAll = carTablayout.getTabAt(0).getCustomView().findViewById(R.id.all_car_tv);
        mAll.setText("" + allCars.size());
        TextView online = carTablayout.getTabAt(1).getCustomView().findViewById(R.id.all_car_tv);
        online.setText("" + onLineCars.size());
        TextView offline = carTablayout.getTabAt(2).getCustomView().findViewById(R.id.all_car_tv);
        offline.setText("" + offLineCars.size());
        // Stops the pull-to-refresh spinner, whether the load was started by a pull or by
        // initData.
        smartRefreshLayout.finishRefresh();
        tabTag = carTablayout.getSelectedTabPosition();
        setList(tabTag + "");
    }

    @Override
    public String getPar() {
        // Builds the presenter's request body from queryType "1", pageNum and pageSize "0", and
        // the current gid, serialized by fastjson into a JSON object string.
        Map<String, String> map = new HashMap<>();
        map.put("queryType", "1");
        map.put("pageNum", "0");
        map.put("pageSize", "0");
        map.put("groupId", gid);
        return JSON.toJSONString(map);
    }

    @Override
    public void showErrInfo(String info) {
        // The spinner is stopped on failure too, and a toast appears only for a non-empty message.
        smartRefreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(info)) {
            Toa.newShowShort(smartRefreshLayout, info);
        }
    }


    /**
     * Filters on every edit, after the text has changed, by passing the whole current text to
     * initList.
     */
    private final class FuzzyQueryTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            initList(s.toString());
        }
    }

    /**
     * Refills mData from the selected tab's list: an empty query shows every car, otherwise only
     * cars whose certId contains the query as a case-sensitive substring. Cars with an empty
     * certId never match a non-empty query. Example: the query "A12" keeps certId "XA123" but not
     * "xa123".
     */
    private void initList(String s) {
        mData.clear();
        String tabTag = carTablayout.getSelectedTabPosition() + "";
        if (!TextUtils.isEmpty(s)) {
            if ("2".equals(tabTag)) {
                for (int i = 0; i < offLineCarList.size(); i++) {
                    String certId = offLineCarList.get(i).getCertId();
                    if (!TextUtils.isEmpty(certId)) {
                        if (certId.contains(s)) {
                            mData.add(offLineCarList.get(i));
                        }
                    }
                }
            } else if ("1".equals(tabTag)) {
                for (int i = 0; i < onLineCarList.size(); i++) {
                    String certId = onLineCarList.get(i).getCertId();
                    if (!TextUtils.isEmpty(certId)) {
                        if (certId.contains(s)) {
                            mData.add(onLineCarList.get(i));
                        }
                    }
                }
            } else if ("0".equals(tabTag)) {
                for (int i = 0; i < allCarList.size(); i++) {
                    String certId = allCarList.get(i).getCertId();
                    if (!TextUtils.isEmpty(certId)) {
                        if (certId.contains(s)) {
                            mData.add(allCarList.get(i));
                        }
                    }
                }
            }
        } else {
            if ("2".equals(tabTag)) {
                mData.addAll(offLineCarList);
            } else if ("1".equals(tabTag)) {
                mData.addAll(onLineCarList);
            } else if ("0".equals(tabTag)) {
                mData.addAll(allCarList);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty-state view appears whenever nothing matches, including when the tab's own list
        // is empty.
        if (mData.size() == 0) {
            showData.setVisibility(View.VISIBLE);
        } else {
            showData.setVisibility(View.GONE);
        }
    }

}
