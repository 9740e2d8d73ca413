/*
 * Draws the cars returned for the group in gid as markers on an AMap map, each paired with a plate
 * label, and opens an in-layout info panel when a marker is tapped or when showCar finds a plate.
 * initData runs on onResume and on each MessageEvent1, and it asks the car list presenter only
 * when stationStr is not empty; success then creates or moves markers keyed by car ID. A marker's
 * object is its Text, and the Text's object is the latest CarListEntity, so code goes from marker
 * to Text to car. The MapView gets onCreate, onResume, onPause and onDestroy from the fragment's
 * matching lifecycle calls.
 */
package com.jallatec.cloudnetvehicle.mvp.home.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.entity.MessageEvent1;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.ICarListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.presenter.ICarListPresenterImpl;
import com.jallatec.cloudnetvehicle.utils.CommonMethod;
import com.jallatec.cloudnetvehicle.utils.ParChange;
import com.jallatec.cloudnetvehicle.utils.Toa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监控：所有车辆在地图上，标记的 object 为车牌文字（Text），文字的 object 为车辆；点击标记弹出
 * 车辆信息窗
 */
public class HomeMonitorFragment extends BaseFragment implements ICarListContract.IView {

    private MapView mMapView;
    private AMap mAMap;
    private FrameLayout infoWindowFl;
    private ICarListPresenterImpl iCarListPresenter;
    /**
     * 车辆ID 对应的标记
     */
    private final Map<String, Marker> markerMap = new HashMap<>();

    /**
     * Delivered on the main thread, so the reload and the map updates that follow run where views
     * may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getActivityMsg(MessageEvent1 messageEvent) {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_monitor, container, false);
        mMapView = view.findViewById(R.id.monitor_map);
        // The saved state is forwarded before getMap is called, as the MapView needs.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // Returning true consumes the click, so AMap's own info window and camera move do not run
        // and the custom panel is shown instead.
        mAMap.setOnMarkerClickListener(marker -> {
            showInfoWindow(marker);
            return true;
        });
        infoWindowFl = view.findViewById(R.id.info_window_fl);
        // Tapping the panel only hides it. Its contents stay until the next showInfoWindow clears
        // them.
        infoWindowFl.setOnClickListener(v -> infoWindowFl.setVisibility(View.GONE));
        iCarListPresenter = new ICarListPresenterImpl(getActivity(), this);
        return view;
    }

    private void initData() {
        // init() runs before the check, so stationStr is tested after init. When stationStr is
        // empty, no request is sent and the map keeps what it shows.
        init();
        if (!TextUtils.isEmpty(stationStr))
            iCarListPresenter.getMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Reloading on every resume refreshes positions each time the fragment becomes visible
        // again.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
    }

    private void showInfoWindow(Marker marker) {
        // Clears the previous content so the panel holds only one info view at a time.
        infoWindowFl.removeAllViews();
        // Inflated against the panel without attaching (false), so the panel's layout params
        // apply; it is added explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.info_window_new, infoWindowFl, false);
        CommonMethod.showNewInfoWindow(marker, view, getActivity(), null);
        infoWindowFl.addView(view);
        infoWindowFl.setVisibility(View.VISIBLE);
    }

    /**
     * 监控调度：定位到该车牌的车辆并弹出信息窗
     */
    public void showCar(String certId) {
        // Searches all markers by plate text, and the first label equal to certId wins. Example:
        // with certId "X1" and a label reading "X1", the camera jumps to that marker at zoom 16
        // and the panel opens. If no label matches, nothing happens.
        for (Marker marker : markerMap.values()) {
            // The cast holds because every marker in markerMap gets a Text object in success.
            if (((Text) marker.getObject()).getText().equals(certId)) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16f));
                showInfoWindow(marker);
                return;
            }
        }
    }

    @Override
    public String getPar() {
        // Asks for the car list with queryType "1", pageNum "0", pageSize "0" and the current gid,
        // sent as a fastjson string.
        Map<String, String> map = new HashMap<>();
        map.put("queryType", "1");
        map.put("pageNum", "0");
        map.put("pageSize", "0");
        map.put("groupId", gid);
        return JSON.toJSONString(map);
    }

    /**
     * 新车辆加标记；已有的标记合并新数据（CommonMethod.addMarkerMap）后移动。首次加载时镜头移到
     * 所有车辆的重心
     */
    @Override
    public void success(List<CarListEntity> allCars, List<CarListEntity> onLineCars, List<CarListEntity> offLineCars) {
        // Read before the loop, because the loop fills markerMap.
        boolean firstLoad = markerMap.isEmpty();
        List<LatLng> points = new ArrayList<>();
        for (CarListEntity car : allCars) {
            // Returns null for a car that has not been drawn yet, and that null selects the
            // creation branch below.
            Marker marker = markerMap.get(car.getCarId());
            // From here on, the entity returned by CommonMethod.addMarkerMap supplies the
            // coordinates, plate and icon state, not the raw car.
            CarListEntity carListEntity = CommonMethod.addMarkerMap(car, marker);
            LatLng latLng = new LatLng(carListEntity.getMarsLat(), carListEntity.getMarsLon());
            if (marker == null) {
                Text text = mAMap.addText(new TextOptions().text(carListEntity.getCertId()).position(latLng).fontSize(26)
                        .backgroundColor(ContextCompat.getColor(getContext(), R.color.car_bg_color))
                        .fontColor(ContextCompat.getColor(getContext(), R.color.colors_text13))
                        .align(TextOptions.ALIGN_CENTER_HORIZONTAL, TextOptions.ALIGN_TOP));
                // Anchor (0.5, 1) puts the bottom centre of the icon on the car's point. The label
                // is made first and attached with setObject, so showCar can find the marker by
                // plate.
                marker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(latLng));
                marker.setObject(text);
                markerMap.put(car.getCarId(), marker);
            }
            // Runs for both new and existing markers. The label takes the latest entity, and the
            // label and marker both move to the new point, so refreshes update in place instead of
            // adding markers.
            Text text = (Text) marker.getObject();
            text.setObject(carListEntity);
            text.setPosition(latLng);
            marker.setPosition(latLng);
            // The icon is set again on every update, so a change in getPictureColorStatus shows on
            // the next load.
            marker.setIcon(BitmapDescriptorFactory.fromResource(ParChange.getBigCarState(carListEntity.getPictureColorStatus())));
            points.add(latLng);
        }
        // The camera moves only on the first non-empty load, to the centre of gravity of all
        // points at zoom 12; later refreshes keep the user's view. An empty first list leaves
        // markerMap empty, so the next load still counts as first.
        if (firstLoad && !points.isEmpty()) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CommonMethod.getCenterOfGravityPoint(points), 12f));
        }
    }

    @Override
    public void showErrInfo(String errMessage) {
        // Empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(errMessage)) {
            Toa.newShowShort(getView(), errMessage);
        }
    }
}
