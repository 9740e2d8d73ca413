/*
 * Merges incoming vehicle records into the CarListEntity held on a map Marker, and fills a
 * marker's info-window views from that held entity. addMarkerMap reaches the held entity through a
 * Text stored as the marker's object, while addCarMarkerMap reads it directly from the marker's
 * object. Both window methods go through the marker's Text, swap the marker icon via ParChange,
 * write values into TextViews found in the passed view, and call getAddress, which fills the
 * address TextView later from an asynchronous callback. The window methods show whatever the last
 * merge left in the Text's entity. getCenterOfGravityPoint averages coordinates on the unit sphere
 * to get a geographic centre.
 */
package com.jallatec.cloudnetvehicle.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.mvp.IContract;
import com.jallatec.cloudnetvehicle.mvp.home.monitor.model.getAddressModelImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：公共方法
 */
public class CommonMethod {

    /**
     * 用新数据更新标记点（Text）上的车辆信息
     */
    public static CarListEntity addMarkerMap(CarListEntity carListEntity, Marker mMarker) {

        // With a marker present, its object is cast to Text and that Text's object to
        // CarListEntity. A marker holding anything else throws ClassCastException, and a marker
        // whose object is null throws NullPointerException at the next line.
        if (mMarker != null) {
            Text text = (Text) mMarker.getObject();
            CarListEntity cachedEntity = (CarListEntity) text.getObject();
            // The branch is chosen from funCode and positionResult. A heartbeat (funCode
            // "NOTICE_LINK") patches status, id, duration and port fields onto the held entity and
            // keeps its coordinates. A non-empty positionResult other than "0" makes the incoming
            // entity the result. Anything else merges the incoming position and sensor fields into
            // the held entity.
            if (!TextUtils.isEmpty(carListEntity.getFunCode()) && "NOTICE_LINK".equals(carListEntity.getFunCode())) {//心跳
                // positionResult is copied even when it is empty or null. The fields below it are
                // copied only when non-empty, so a blank value in a heartbeat keeps the held
                // value.
                cachedEntity.setPositionResult(carListEntity.getPositionResult());
                if (!TextUtils.isEmpty(carListEntity.getPictureColorStatus())) {
                    cachedEntity.setPictureColorStatus(carListEntity.getPictureColorStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGprsStatus())) {
                    cachedEntity.setGprsStatus(carListEntity.getGprsStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGroupId())) {
                    cachedEntity.setGroupId(carListEntity.getGroupId());//区域ID
                }
                if (!TextUtils.isEmpty(carListEntity.getCarId())) {
                    cachedEntity.setCarId(carListEntity.getCarId());//车辆ID
                }
                if (!TextUtils.isEmpty(carListEntity.getContinueDrivingTime())) {
                    cachedEntity.setContinueDrivingTime(carListEntity.getContinueDrivingTime());
                }
                //动土弹窗  继续拌车时长   继续停车时长
                if (!TextUtils.isEmpty(carListEntity.getContinueParkingTime())) {
                    cachedEntity.setContinueParkingTime(carListEntity.getContinueParkingTime());
                }
                if (!TextUtils.isEmpty(carListEntity.getLoadPort())) {
                    cachedEntity.setLoadPort(carListEntity.getLoadPort());
                }
                if (!TextUtils.isEmpty(carListEntity.getUnloadPort())) {
                    cachedEntity.setUnloadPort(carListEntity.getUnloadPort());
                }
                // The held object is mutated in place and returned, so the Text keeps pointing at
                // the current data without being reassigned.
                return cachedEntity;
            } else if (!TextUtils.isEmpty(carListEntity.getPositionResult()) && !"0".equals(carListEntity.getPositionResult())) {
                // An empty oil value or the literal text "null" falls back to the held oil value.
                if (TextUtils.isEmpty(carListEntity.getOil()) || "null".equals(carListEntity.getOil())) {
                    carListEntity.setOil(cachedEntity.getOil());
                }
                // The held car type and port flags replace whatever the incoming entity carries.
                // showNewInfoWindow decides its duration and port rows from these fields.
                carListEntity.setCarType(cachedEntity.getCarType());
                carListEntity.setUnloadPortFlag(cachedEntity.isUnloadPortFlag());
                carListEntity.setLoadPortFlag(cachedEntity.isLoadPortFlag());
                // Here the incoming object is returned, and the entity inside the marker's Text is
                // not changed. The window methods read only from the Text, so they show the old
                // record until the caller stores the returned entity there.
                return carListEntity;
            } else {
                // Merge branch. positionResult is again copied unconditionally, and most other
                // fields are copied only when they carry a value.
                cachedEntity.setPositionResult(carListEntity.getPositionResult());
                // Oil is copied only when it is a real value, so "" or "null" keeps the held
                // reading.
                if (!TextUtils.isEmpty(carListEntity.getOil()) && !"null".equals(carListEntity.getOil())) {
                    cachedEntity.setOil(carListEntity.getOil());
                }
                if (!TextUtils.isEmpty(carListEntity.getTime())) {
                    cachedEntity.setTime(carListEntity.getTime());//更换时间
                }
                // Each coordinate is checked on its own. For example, an incoming lat of NaN with
                // lon 121.47 keeps the old latitude but takes the new longitude.
                if (!Double.isNaN(carListEntity.getLat()) && !Double.isInfinite(carListEntity.getLat())) {
                    cachedEntity.setLat(carListEntity.getLat());
                }
                if (!Double.isNaN(carListEntity.getLon()) && !Double.isInfinite(carListEntity.getLon())) {
                    cachedEntity.setLon(carListEntity.getLon());
                }
                if (!Double.isNaN(carListEntity.getMarsLat()) && !Double.isInfinite(carListEntity.getMarsLat())) {
                    cachedEntity.setMarsLat(carListEntity.getMarsLat());//更换位置
                }
                if (!Double.isNaN(carListEntity.getMarsLon()) && !Double.isInfinite(carListEntity.getMarsLon())) {
                    cachedEntity.setMarsLon(carListEntity.getMarsLon());
                }
                if (!TextUtils.isEmpty(carListEntity.getSpeed())) {
                    cachedEntity.setSpeed(carListEntity.getSpeed());
                }
                if (!TextUtils.isEmpty(carListEntity.getDirection())) {
                    cachedEntity.setDirection(carListEntity.getDirection());
                }
                // recorderSpeed is checked only for null, not emptiness, so an empty string does
                // overwrite the held value.
                if (carListEntity.getRecorderSpeed() != null) {
                    cachedEntity.setRecorderSpeed(carListEntity.getRecorderSpeed());
                }
                if (!TextUtils.isEmpty(carListEntity.getAccFlag())) {
                    cachedEntity.setAccFlag(carListEntity.getAccFlag());
                }
                if (!TextUtils.isEmpty(carListEntity.getPictureColorStatus())) {
                    cachedEntity.setPictureColorStatus(carListEntity.getPictureColorStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGprsStatus())) {
                    cachedEntity.setGprsStatus(carListEntity.getGprsStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getAlarmDetail())) {
                    cachedEntity.setAlarmDetail(carListEntity.getAlarmDetail());//更换报警信息
                }
                // These fields are copied without any check. A record that lacks them sets the
                // held values to null and turns every flag false, which hides the matching rows in
                // showNewInfoWindow.
                cachedEntity.setTempView(carListEntity.getTempView());//温度
                cachedEntity.setTemp(carListEntity.getTemp());//温度阈值
                cachedEntity.setBackDoor(carListEntity.getBackDoor());//后门状态
                cachedEntity.setDoorView(carListEntity.getDoorView());//后门阈值
                cachedEntity.setLoadFlag(carListEntity.isLoadFlag());//载重开关
                cachedEntity.setBackDoorFlag(carListEntity.isBackDoorFlag());//后门状态开关
                cachedEntity.setOilFlag(carListEntity.isOilFlag());//油表量开关
                cachedEntity.setMiddleDoor(carListEntity.getMiddleDoor());//中门状态
                cachedEntity.setTemperatureFlag(carListEntity.isTemperatureFlag());//温度开关
                cachedEntity.setMidDoorFlag(carListEntity.isMidDoorFlag());//中门状态开关
                cachedEntity.setDurationStoppingTime(carListEntity.getDurationStoppingTime());//连续停车时长
                //动土弹窗  继续拌车时长   继续停车时长
                if (!TextUtils.isEmpty(carListEntity.getContinueDrivingTime())) {
                    cachedEntity.setContinueDrivingTime(carListEntity.getContinueDrivingTime());
                }
                if (!TextUtils.isEmpty(carListEntity.getContinueParkingTime())) {
                    cachedEntity.setContinueParkingTime(carListEntity.getContinueParkingTime());
                }
                // Port states here also reject the literal "null". The heartbeat branch above
                // rejects only empty values.
                if (!TextUtils.isEmpty(carListEntity.getLoadPort()) && !"null".equals(carListEntity.getLoadPort())) {
                    cachedEntity.setLoadPort(carListEntity.getLoadPort());//装料口状态
                }
                if (!TextUtils.isEmpty(carListEntity.getUnloadPort()) && !"null".equals(carListEntity.getUnloadPort())) {
                    cachedEntity.setUnloadPort(carListEntity.getUnloadPort());//卸料口状态
                }
                return cachedEntity;
            }

        } else {
            // When there is no marker yet, the incoming entity is returned as is, except that a
            // missing or "null" oil becomes "0" so the window's oil text has a number.
            if (TextUtils.isEmpty(carListEntity.getOil()) || "null".equals(carListEntity.getOil())) {
                carListEntity.setOil("0");
            }
            return carListEntity;
        }
    }


    /**
     * 用新数据更新标记点上的车辆信息
     */
    public static CarListEntity addCarMarkerMap(CarListEntity carListEntity, Marker mMarker) {

        if (mMarker != null) {
            // In this variant the marker's object is the CarListEntity itself, with no Text in
            // between. Any other object type throws ClassCastException.
            CarListEntity cachedEntity = (CarListEntity) mMarker.getObject();
            if (!TextUtils.isEmpty(carListEntity.getFunCode()) && "NOTICE_LINK".equals(carListEntity.getFunCode())) {//心跳
                // Unlike addMarkerMap, a heartbeat overwrites positionResult only when the
                // incoming value is empty or "0". For example, held "1" with heartbeat "0" becomes
                // "0", and held "0" with heartbeat "1" stays "0".
                if (TextUtils.isEmpty(carListEntity.getPositionResult()) || "0".equals(carListEntity.getPositionResult())) {
                    cachedEntity.setPositionResult(carListEntity.getPositionResult());
                }

                if (!TextUtils.isEmpty(carListEntity.getPictureColorStatus())) {
                    cachedEntity.setPictureColorStatus(carListEntity.getPictureColorStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGprsStatus())) {
                    cachedEntity.setGprsStatus(carListEntity.getGprsStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGroupId())) {
                    cachedEntity.setGroupId(carListEntity.getGroupId());//区域ID
                }
                if (!TextUtils.isEmpty(carListEntity.getCarId())) {
                    cachedEntity.setCarId(carListEntity.getCarId());//车辆ID
                }
                // This heartbeat path leaves the duration and port fields untouched, because this
                // variant never copies them.
                return cachedEntity;
            } else if (!TextUtils.isEmpty(carListEntity.getPositionResult()) && !"0".equals(carListEntity.getPositionResult())) {
                if (TextUtils.isEmpty(carListEntity.getOil()) || "null".equals(carListEntity.getOil())) {
                    carListEntity.setOil(cachedEntity.getOil());
                }
                // Only oil is borrowed from the held entity here. Car type and port flags are not,
                // unlike in addMarkerMap.
                return carListEntity;
            } else {
                // This merge is the same as addMarkerMap's except that driving/parking durations
                // and load/unload port states are not merged.
                cachedEntity.setPositionResult(carListEntity.getPositionResult());
                if (!TextUtils.isEmpty(carListEntity.getOil()) && !"null".equals(carListEntity.getOil())) {
                    cachedEntity.setOil(carListEntity.getOil());
                }
                if (!TextUtils.isEmpty(carListEntity.getTime())) {
                    cachedEntity.setTime(carListEntity.getTime());//更换时间
                }
                if (!Double.isNaN(carListEntity.getLat()) && !Double.isInfinite(carListEntity.getLat())) {
                    cachedEntity.setLat(carListEntity.getLat());
                }
                if (!Double.isNaN(carListEntity.getLon()) && !Double.isInfinite(carListEntity.getLon())) {
                    cachedEntity.setLon(carListEntity.getLon());
                }
                if (!Double.isNaN(carListEntity.getMarsLat()) && !Double.isInfinite(carListEntity.getMarsLat())) {
                    cachedEntity.setMarsLat(carListEntity.getMarsLat());//更换位置
                }
                if (!Double.isNaN(carListEntity.getMarsLon()) && !Double.isInfinite(carListEntity.getMarsLon())) {
                    cachedEntity.setMarsLon(carListEntity.getMarsLon());
                }
                if (!TextUtils.isEmpty(carListEntity.getSpeed())) {
                    cachedEntity.setSpeed(carListEntity.getSpeed());
                }
                if (!TextUtils.isEmpty(carListEntity.getDirection())) {
                    cachedEntity.setDirection(carListEntity.getDirection());
                }
                if (carListEntity.getRecorderSpeed() != null) {
                    cachedEntity.setRecorderSpeed(carListEntity.getRecorderSpeed());
                }
                if (!TextUtils.isEmpty(carListEntity.getAccFlag())) {
                    cachedEntity.setAccFlag(carListEntity.getAccFlag());
                }
                if (!TextUtils.isEmpty(carListEntity.getPictureColorStatus())) {
                    cachedEntity.setPictureColorStatus(carListEntity.getPictureColorStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getGprsStatus())) {
                    cachedEntity.setGprsStatus(carListEntity.getGprsStatus());
                }
                if (!TextUtils.isEmpty(carListEntity.getAlarmDetail())) {
                    cachedEntity.setAlarmDetail(carListEntity.getAlarmDetail());//更换报警信息
                }
                cachedEntity.setTempView(carListEntity.getTempView());//温度
                cachedEntity.setTemp(carListEntity.getTemp());//温度阈值
                cachedEntity.setBackDoor(carListEntity.getBackDoor());//后门状态
                cachedEntity.setDoorView(carListEntity.getDoorView());//后门阈值
                cachedEntity.setLoadFlag(carListEntity.isLoadFlag());//载重开关
                cachedEntity.setBackDoorFlag(carListEntity.isBackDoorFlag());//后门状态开关
                cachedEntity.setOilFlag(carListEntity.isOilFlag());//油表量开关
                cachedEntity.setMiddleDoor(carListEntity.getMiddleDoor());//中门状态
                cachedEntity.setTemperatureFlag(carListEntity.isTemperatureFlag());//温度开关
                cachedEntity.setMidDoorFlag(carListEntity.isMidDoorFlag());//中门状态开关
                cachedEntity.setDurationStoppingTime(carListEntity.getDurationStoppingTime());//连续停车时长


                return cachedEntity;
            }

        } else {
            if (TextUtils.isEmpty(carListEntity.getOil()) || "null".equals(carListEntity.getOil())) {
                carListEntity.setOil("0");
            }
            return carListEntity;
        }
    }

    /**
     * 单个车辆数 弹窗
     */
    public static void showNewInfoWindow(Marker mMarker, View view, Context context, GeocodeSearch geocoderSearch) {
        // A marker without a Text returns before the icon or any view is changed.
        Text text = (Text) mMarker.getObject();
        if (text == null) {
            return;
        }

        CarListEntity carListEntity = (CarListEntity) text.getObject();
        // The marker icon becomes the large variant that ParChange maps from the colour status, so
        // the selected car stands out while its window is open.
        BitmapDescriptor bigCarState = BitmapDescriptorFactory.fromResource(ParChange.getBigCarState(carListEntity.getPictureColorStatus()));
        mMarker.setIcon(bigCarState);
        String certId = carListEntity.getCertId();
        String speed = carListEntity.getSpeed();
        String recorderSpeed = carListEntity.getRecorderSpeed();
        //设置获取的值
        TextView tv_carid = view.findViewById(R.id.tv_carid);//车牌
        TextView tv_fuel = view.findViewById(R.id.tv_fuel);//油表量
        TextView tv_current_speed = view.findViewById(R.id.tv_current_speed);//当前速度
        TextView tv_reported_time = view.findViewById(R.id.tv_reported_time);//上报时间
        TextView tv_alarm_desc = view.findViewById(R.id.tv_alarm_desc);//报警信息描述
        TextView tv_temperature = view.findViewById(R.id.tv_temperature);//温度
        TextView tv_car_door = view.findViewById(R.id.tv_car_door);//车门状态
        TextView vehicle_load_tv = view.findViewById(R.id.vehicle_load_tv);//车辆载重
        TextView tv_state = view.findViewById(R.id.tv_state);//车辆状态
        TextView tv_address = view.findViewById(R.id.tv_address);//定位地址
        // The address request starts here, but its text arrives later through the callback in
        // getAddress, after the rest of the window has been filled.
        getAddress(carListEntity.getMarsLat(), carListEntity.getMarsLon(), tv_address, context);

        //展示连续停车时长  停车时长  装料口状态  蛟龙卸料状态
        TextView tv_parking_duration_1 = view.findViewById(R.id.tv_parking_duration_1);
        TextView tv_parking_duration_2 = view.findViewById(R.id.tv_parking_duration_2);
        TextView tv_loading_status_1 = view.findViewById(R.id.tv_loading_status_1);
        TextView tv_loading_status_2 = view.findViewById(R.id.tv_loading_status_2);

        boolean unloadPortFlag = carListEntity.isUnloadPortFlag();//蛟龙卸料开关阈值
        boolean loadPortFlag = carListEntity.isLoadPortFlag();//装料口开关阈值
        String loadPort = carListEntity.getLoadPort();//装料口状态
        String unloadPort = carListEntity.getUnloadPort();//卸料口状态
        String carType = carListEntity.getCarType();//车类型 动土车
        String continueDrivingTime = carListEntity.getContinueDrivingTime();//继续拌车时长
        String continueParkingTime = carListEntity.getContinueParkingTime();//继续停车时长

        // Only car type "8" shows the two duration rows. The first row shows continueDrivingTime
        // and the second shows continueParkingTime, and an empty value shows a dash placeholder.
        // Every other type hides both rows.
        if ("8".equals(carType)) {//动土车
            if (!TextUtils.isEmpty(continueDrivingTime)) {
                tv_parking_duration_1.setText("\u8fde\u7eed\u505c\u8f66\u65f6\u957f\uff1a" + continueDrivingTime);
            } else {
                tv_parking_duration_1.setText("\u8fde\u7eed\u505c\u8f66\u65f6\u957f\uff1a--");
            }

            if (!TextUtils.isEmpty(continueParkingTime)) {
                tv_parking_duration_2.setText("\u505c\u8f66\u65f6\u957f\uff1a" + continueParkingTime);
            } else {
                tv_parking_duration_2.setText("\u505c\u8f66\u65f6\u957f\uff1a--");
            }

            tv_parking_duration_1.setVisibility(View.VISIBLE);
            tv_parking_duration_2.setVisibility(View.VISIBLE);
        } else {
            tv_parking_duration_1.setVisibility(View.GONE);
            tv_parking_duration_2.setVisibility(View.GONE);
        }

        // Only car type "1" can show the port rows. Each row appears only when its own flag is
        // true, so the load and unload rows can show independently.
        if ("1".equals(carType)) {
            if (loadPortFlag) {//装料口开关打开
                tv_loading_status_1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(loadPort)) {
                    tv_loading_status_1.setText("\u88c5\u6599\u53e3\u72b6\u6001\uff1a" + loadPort);
                } else {
                    tv_loading_status_1.setText("\u88c5\u6599\u53e3\u72b6\u6001\uff1a--");
                }
            } else {
                tv_loading_status_1.setVisibility(View.GONE);
            }

            if (unloadPortFlag) {//蛟龙卸料开关打开
                if (!TextUtils.isEmpty(unloadPort)) {
                    tv_loading_status_2.setText("\u86df\u9f99\u5378\u6599\u72b6\u6001\uff1a" + unloadPort);
                } else {
                    tv_loading_status_2.setText("\u86df\u9f99\u5378\u6599\u72b6\u6001\uff1a--");
                }
                tv_loading_status_2.setVisibility(View.VISIBLE);
            } else {
                tv_loading_status_2.setVisibility(View.GONE);
            }
        } else {
            tv_loading_status_1.setVisibility(View.GONE);
            tv_loading_status_2.setVisibility(View.GONE);
        }

        // An empty certId leaves the plate TextView with whatever text it already had.
        if (!TextUtils.isEmpty(certId)) {//车牌
            tv_carid.setText(certId);
        }

        boolean midDoorFlag = carListEntity.isMidDoorFlag();
        boolean backDoorFlag = carListEntity.isBackDoorFlag();
        boolean oilFlag = carListEntity.isOilFlag();
        boolean loadFlag = carListEntity.isLoadFlag();
        boolean temperatureFlag = carListEntity.isTemperatureFlag();
        String tempView = carListEntity.getTempView();
        String middleDoor = carListEntity.getMiddleDoor();
        String backDoor = carListEntity.getBackDoor();
        String oil = carListEntity.getOil();
        String vehicleLoad = carListEntity.getVehicleLoad();
        ArrayList<String> slist = carListEntity.getSlist();

        // slist belongs to the entity and is cleared on every call. Without this, each reopening
        // of the window would append the same entries again.
        slist.clear();
        if (temperatureFlag) {//温度
            tv_temperature.setText("\u6e29\u5ea6\uff1a" + tempView);
            tv_temperature.setVisibility(View.VISIBLE);
        } else {
            tv_temperature.setVisibility(View.GONE);
        }
        //车门状态  车辆载重  油表量
        tv_car_door.setVisibility(View.GONE);
        vehicle_load_tv.setVisibility(View.GONE);
        tv_fuel.setVisibility(View.GONE);
        // With both door flags false, no door entry is added and the later entries move up one
        // slot.
        if (midDoorFlag && backDoorFlag) {//车门状态
            slist.add("\u8f66\u95e8\u72b6\u6001\uff1a" + middleDoor + " | " + backDoor);
        } else if (midDoorFlag && backDoorFlag == false) {
            slist.add("\u4e2d\u95e8\u72b6\u6001\uff1a" + middleDoor);
        } else if (midDoorFlag == false && backDoorFlag) {
            slist.add("\u540e\u95e8\u72b6\u6001\uff1a" + backDoor);
        }

        if (loadFlag) {//车辆载重
            // A load of "", "null" or "0" shows the dash placeholder instead of a tonnage.
            if (!TextUtils.isEmpty(vehicleLoad) && !"null".equals(vehicleLoad) && !"0".equals(vehicleLoad)) {
                slist.add("\u8f66\u8f86\u8f7d\u91cd\uff1a" + vehicleLoad + " \u5428");
            } else {
                slist.add("\u8f66\u8f86\u8f7d\u91cd\uff1a--");
            }
        }

        if (oilFlag) {//油表量
            // Oil is appended as stored. addMarkerMap defaults a missing oil to "0" only when the
            // marker does not exist yet.
            slist.add("\u6cb9\u8868\u91cf\uff1a" + oil + "L");
        }
        // The loop fills at most three slots. slist holds at most three entries here: one door
        // entry, one load entry and one oil entry.
        for (int i = 0; i < slist.size(); i++) {
            if (i == 0) {
                tv_car_door.setText(slist.get(i));
                tv_car_door.setVisibility(View.VISIBLE);
            }

            if (i == 1) {
                vehicle_load_tv.setText(slist.get(i));
                vehicle_load_tv.setVisibility(View.VISIBLE);
            }

            if (i == 2) {
                tv_fuel.setText(slist.get(i));
                tv_fuel.setVisibility(View.VISIBLE);
            }
        }

        String accFlag = carListEntity.getAccFlag();
        String positionResult = carListEntity.getPositionResult();
        // The state line is built from the Position_status string resource, with ParChange texts
        // for the ACC flag and the position result as its two arguments.
        tv_state.setText(context.getString(R.string.Position_status, ParChange.getAccState(accFlag), ParChange.getPosBackPosState(positionResult)));
        tv_current_speed.setText("\u901f\u5ea6\uff1a" + speed + " | " + recorderSpeed + "\uff08\u8bb0\u5f55\u4eea\uff09" + " km/h");

        // The time row is shown only when a time string exists, and hidden otherwise so no empty
        // label remains.
        if (!TextUtils.isEmpty(carListEntity.getTime())) {
            tv_reported_time.setVisibility(View.VISIBLE);
            tv_reported_time.setText("\u5b9a\u4f4d\u65f6\u95f4\uff1a" + carListEntity.getTime());
        } else {
            tv_reported_time.setVisibility(View.GONE);
        }
        // An empty or "null" alarm detail shows the dash placeholder instead of a blank.
        if (!TextUtils.isEmpty(carListEntity.getAlarmDetail()) && !"null".equals(carListEntity.getAlarmDetail())) {
            tv_alarm_desc.setText("\u62a5\u8b66\u4fe1\u606f\uff1a" + carListEntity.getAlarmDetail());
        } else {
            tv_alarm_desc.setText("\u62a5\u8b66\u4fe1\u606f\uff1a--");
        }

    }


    /**
     * 弹出公共弹窗的方法
     */
    public static void showInfoWindow(Marker mMarker, View view, Context context, GeocodeSearch geocoderSearch) {
        // Unlike showNewInfoWindow, this method dereferences the Text without a null check and
        // always writes oil, load, trip and volume rows. Its extra rows come from the scheduling
        // fields.
        Text text = (Text) mMarker.getObject();
        CarListEntity carListEntity = (CarListEntity) text.getObject();
        BitmapDescriptor bigCarState = BitmapDescriptorFactory.fromResource(ParChange.getBigCarState(carListEntity.getPictureColorStatus()));
        mMarker.setIcon(bigCarState);

        String certId = carListEntity.getCertId();
        String speed = carListEntity.getSpeed();
        String recorderSpeed = carListEntity.getRecorderSpeed();
        //设置获取的值
        TextView tv_carid = view.findViewById(R.id.tv_carid);//车牌
        TextView tv_fuel = view.findViewById(R.id.tv_fuel);//油料
        TextView tv_current_speed = view.findViewById(R.id.tv_current_speed);//当前速度
        TextView tv_reported_time = view.findViewById(R.id.tv_reported_time);//上报时间
        TextView tv_alarm_desc = view.findViewById(R.id.tv_alarm_desc);//报警信息描述

        TextView tv_transport_capacity = view.findViewById(R.id.tv_transport_capacity);//运输量
        TextView vehicle_load_tv = view.findViewById(R.id.vehicle_load_tv);//车辆载重

        TextView window_text_tv1 = view.findViewById(R.id.window_text_tv1);//点名进场  签到进场 点名退场
        TextView window_text_tv2 = view.findViewById(R.id.window_text_tv2);//开始出勤 开始计价 签到出场
        TextView window_text_tv3 = view.findViewById(R.id.window_text_tv3);//签到退场 缺排时长  开始出勤
        TextView window_text_tv4 = view.findViewById(R.id.window_text_tv4);//签到进场  签到退场
        TextView window_text_tv5 = view.findViewById(R.id.window_text_tv5);//待卸时长
        TextView window_text_tv6 = view.findViewById(R.id.window_text_tv6);//卸料时长
        TextView window_text_tv7 = view.findViewById(R.id.window_text_tv7);//卸料次数
        TextView window_text_tv8 = view.findViewById(R.id.window_text_tv8);//签到进场  签到退场
        TextView window_text_tv9 = view.findViewById(R.id.window_text_tv9);//当前作业点
        LinearLayout last_text_ll = view.findViewById(R.id.last_text_ll);
        TextView daily_volume_tv = view.findViewById(R.id.daily_volume_tv);//日方量
        TextView times_day = view.findViewById(R.id.times_day);//日趟次
        TextView tv_state = view.findViewById(R.id.tv_state);//车辆状态
        TextView tv_position_state = view.findViewById(R.id.tv_position_state);
        TextView tv_address = view.findViewById(R.id.tv_address);//定位地址
        getAddress(carListEntity.getMarsLat(), carListEntity.getMarsLon(), tv_address, context);

        if (!TextUtils.isEmpty(certId)) {
            tv_carid.setText(certId);
        }
        // Oil is formatted through the Oil_surface string resource rather than by concatenation.
        tv_fuel.setText(context.getString(R.string.Oil_surface, carListEntity.getOil()));
        String accFlag = carListEntity.getAccFlag();
        String positionResult = carListEntity.getPositionResult();
        tv_state.setText(context.getString(R.string.Position_status, ParChange.getAccState(accFlag), ParChange.getPosBackPosState(positionResult)));

        // scheduleStatus picks the row contents. "6" and "7" fill all nine rows and show
        // last_text_ll, and differ only in row 8 (lastUnloadTime versus logoutBuildtime). "3"
        // fills two rest rows and hides rows 3–5. "1", "2" and "5" put the building name in row 5.
        // "0" and "4" show queue time in row 2. Any other non-empty status changes no row text or
        // visibility.
        if (!TextUtils.isEmpty(carListEntity.getScheduleStatus())) {
            String scheduleStatus = carListEntity.getScheduleStatus();
            if (scheduleStatus.equals("6")) {//装货出车
                last_text_ll.setVisibility(View.VISIBLE);
                window_text_tv1.setText(context.getString(R.string.Text_Str1, carListEntity.getLoginDashTime()));
                window_text_tv2.setText(context.getString(R.string.Text_Str2, carListEntity.getTaskStartTime()));
                window_text_tv3.setText(context.getString(R.string.Text_Str3, carListEntity.getLogoutDashtime()));

                window_text_tv4.setText(context.getString(R.string.Text_Str4, carListEntity.getLoginBuildTime()));
                window_text_tv5.setText(context.getString(R.string.Text_Str5, carListEntity.getWaitUnloadTime()));
                window_text_tv6.setText(context.getString(R.string.Text_Str6, carListEntity.getUnloadTime()));
                window_text_tv7.setText(context.getString(R.string.Text_Str7, carListEntity.getUnloadCount()));
                window_text_tv8.setText(context.getString(R.string.Text_Str8, carListEntity.getLastUnloadTime()));
                window_text_tv9.setText(context.getString(R.string.Text_Str9, carListEntity.getBuildingName()));
            } else if (scheduleStatus.equals("7")) {//卸货出车
                last_text_ll.setVisibility(View.VISIBLE);
                window_text_tv1.setText(context.getString(R.string.Text_Str1, carListEntity.getLoginDashTime()));
                window_text_tv2.setText(context.getString(R.string.Text_Str2, carListEntity.getTaskStartTime()));
                window_text_tv3.setText(context.getString(R.string.Text_Str3, carListEntity.getLogoutDashtime()));

                window_text_tv4.setText(context.getString(R.string.Text_Str4, carListEntity.getLoginBuildTime()));
                window_text_tv5.setText(context.getString(R.string.Text_Str5, carListEntity.getWaitUnloadTime()));
                window_text_tv6.setText(context.getString(R.string.Text_Str6, carListEntity.getUnloadTime()));
                window_text_tv7.setText(context.getString(R.string.Text_Str7, carListEntity.getUnloadCount()));
                window_text_tv8.setText(context.getString(R.string.Text_Str10, carListEntity.getLogoutBuildtime()));
                window_text_tv9.setText(context.getString(R.string.Text_Str9, carListEntity.getBuildingName()));
            } else if (scheduleStatus.equals("3")) {//休息
                last_text_ll.setVisibility(View.GONE);
                window_text_tv1.setText(context.getString(R.string.Text_Str11, carListEntity.getSetRestTime()));
                window_text_tv2.setText(context.getString(R.string.Text_Str12, carListEntity.getRestTime()));
                window_text_tv3.setVisibility(View.GONE);
                window_text_tv4.setVisibility(View.GONE);
                window_text_tv5.setVisibility(View.GONE);
            } else if (scheduleStatus.equals("1") || scheduleStatus.equals("2") || scheduleStatus.equals("5")) {//点名进场  签到进场 点名退场
                last_text_ll.setVisibility(View.GONE);
                window_text_tv1.setText(context.getString(R.string.Text_Str1, carListEntity.getLoginDashTime()));
                window_text_tv2.setText(context.getString(R.string.Text_Str2, carListEntity.getTaskStartTime()));
                window_text_tv3.setText(context.getString(R.string.Text_Str3, carListEntity.getLogoutDashtime()));
                window_text_tv5.setText(context.getString(R.string.Text_Str9, carListEntity.getBuildingName()));
            } else if (scheduleStatus.equals("0") || scheduleStatus.equals("4")) {//未进场   缺排
                last_text_ll.setVisibility(View.GONE);
                window_text_tv1.setText(context.getString(R.string.Text_Str1, carListEntity.getLoginDashTime()));
                window_text_tv2.setText("\u6392\u961f\u65f6\u957f\uff1a" + carListEntity.getQueueTime());
                window_text_tv3.setText(context.getString(R.string.Text_Str2, carListEntity.getTaskStartTime()));
                window_text_tv4.setText(context.getString(R.string.Text_Str9, carListEntity.getBuildingName()));
                window_text_tv5.setVisibility(View.GONE);
            }
        } else {
            // With no scheduleStatus, rows 1–5 and last_text_ll are hidden. Rows 6–9 lie inside
            // last_text_ll in the layout branches above, which hide it together with them.
            window_text_tv1.setVisibility(View.GONE);
            window_text_tv2.setVisibility(View.GONE);
            window_text_tv3.setVisibility(View.GONE);
            window_text_tv4.setVisibility(View.GONE);
            window_text_tv5.setVisibility(View.GONE);
            last_text_ll.setVisibility(View.GONE);
        }


        // Daily trip count and volume are concatenated as stored, whatever the schedule status.
        times_day.setText("\u5f53\u65e5\u8d9f\u6b21\uff1a" + carListEntity.getTotalTrain());
        daily_volume_tv.setText("\u5f53\u65e5\u65b9\u91cf\uff1a" + carListEntity.getTotalSquare());

        String vehicleLoad = carListEntity.getVehicleLoad();
        // A load of "", "null" or "0" shows the dash placeholder, as in showNewInfoWindow.
        if (!TextUtils.isEmpty(vehicleLoad) && !"null".equals(vehicleLoad) && !"0".equals(vehicleLoad)) {
            vehicle_load_tv.setText("\u8f66\u8f86\u8f7d\u91cd\uff1a" + vehicleLoad + " \u5428");
        } else {
            vehicle_load_tv.setText("\u8f66\u8f86\u8f7d\u91cd\uff1a--");
        }
        tv_current_speed.setText("\u901f\u5ea6\uff1a" + speed + " | " + recorderSpeed + "\uff08\u8bb0\u5f55\u4eea\uff09" + " km/h");

        if (!TextUtils.isEmpty(carListEntity.getTime())) {
            tv_reported_time.setVisibility(View.VISIBLE);
            tv_reported_time.setText("\u5b9a\u4f4d\u65f6\u95f4\uff1a" + carListEntity.getTime());
        } else {
            tv_reported_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(carListEntity.getAlarmDetail()) && !"null".equals(carListEntity.getAlarmDetail())) {
            tv_alarm_desc.setText("\u62a5\u8b66\u4fe1\u606f\uff1a" + carListEntity.getAlarmDetail());
        } else {
            tv_alarm_desc.setText("\u62a5\u8b66\u4fe1\u606f\uff1a--");
        }

    }


    //地址解析
    public static void getAddress(double marsLat, double marsLon, TextView tv_address, Context context) {
        // Coordinates that are NaN or infinite skip the request, and the label is shown with no
        // address.
        if (!Double.isNaN(marsLat) && !Double.isNaN(marsLon) && !Double.isInfinite(marsLat) && !Double.isInfinite(marsLon)) {
            // getAddressModelImpl is built only from an Activity. Any other Context logs and
            // returns without writing tv_address, so its previous text remains.
            if (!(context instanceof Activity)) {
                Logger.e("lyt", "Context must be an Activity");
                return;
            }
            // The query appends the doubles as Java prints them. For example, 31.23 and 121.47 give
            // "?marsLat=31.23&marsLon=121.47". Very small magnitudes appear in exponent form, such
            // as 1.0E-4.
            new getAddressModelImpl(context).getMessage("?marsLat=" + marsLat + "&marsLon=" + marsLon, new IContract.IListener() {
                @Override
                public void onSuccess(String data) {
                    // A null response shows the label with no address. Otherwise the response text
                    // follows the label.
                    if (data != null) {
                        tv_address.setText("\u5b9a\u4f4d\u5730\u70b9\uff1a" + data);
                    } else {
                        tv_address.setText("\u5b9a\u4f4d\u5730\u70b9\uff1a");
                    }
                }

                @Override
                public void onFailure(String data) {
                    // A failed request logs its message and shows a failure text in the address
                    // view.
                    Logger.e("lyt", "\u5730\u5740\u89e3\u6790\u5931\u8d25\uff1a" + data);
                    tv_address.setText("\u5b9a\u4f4d\u5730\u70b9\uff1a\u89e3\u6790\u5931\u8d25");
                }
            });
        } else {
            tv_address.setText("\u5b9a\u4f4d\u5730\u70b9\uff1a");
        }
    }


    /**
     * Computes the geographic centre by turning each point into a unit vector, averaging the
     * vectors and converting back. For example, (0,0) and (0,90) give vectors (1,0,0) and (0,1,0),
     * average (0.5,0.5,0), and so (0,45). With (0,179) and (0,-179), the vectors average to about
     * (-0.9998,0,0), giving longitude 180, where a plain degree average would give 0. An empty
     * list divides 0 by 0, so NaN reaches LatLng.
     */
    public static LatLng getCenterOfGravityPoint(List<LatLng> mpoint) {
        Logger.e("mpoint" + mpoint.size());
        double totalX = 0;
        double totalY = 0;
        double totalZ = 0;
        int total = mpoint.size();

        for (LatLng point : mpoint) {
            // Converts degrees to radians, because Math.cos and Math.sin take radians.
            double lon = point.longitude * Math.PI / 180;
            double lat = point.latitude * Math.PI / 180;
            double x = Math.cos(lat) * Math.cos(lon);
            double y = Math.cos(lat) * Math.sin(lon);
            double z = Math.sin(lat);
            totalX += x;
            totalY += y;
            totalZ += z;
        }
        // Dividing by the count gives a mean vector shorter than unit length. The atan2 calls
        // below depend only on ratios, so this length does not affect the angles.
        totalX = totalX / total;
        totalY = totalY / total;
        totalZ = totalZ / total;
        // Longitude comes from the x/y direction. Latitude is z measured against the horizontal
        // length hyp, which keeps it within -90 to 90 degrees.
        double longitude = Math.atan2(totalY, totalX);
        double hyp = Math.sqrt(totalX * totalX + totalY * totalY);
        double latitude = Math.atan2(totalZ, hyp);
        // Converts the angles back to degrees, latitude first, matching the LatLng(latitude,
        // longitude) argument order.
        return new LatLng(latitude * 180 / Math.PI,
                longitude * 180 / Math.PI);
    }

    /**
     * The pattern prints at most eleven fraction digits and uses no grouping separators.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("###################.###########");


}
