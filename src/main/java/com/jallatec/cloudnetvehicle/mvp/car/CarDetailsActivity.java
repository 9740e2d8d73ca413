/*
 * Shows one vehicle's details screen: an AMap map with the car's marker and a growing track line,
 * and text fields for its plate, status, time, speed, mileage and sensor readings. The car id
 * comes from the launching intent and is handed to the presenter, whose reply arrives in success.
 * Live positions come from the bound MQTT service callback, filtered by that id. Both sources post
 * ADD_MARKER messages to a handler on a dedicated HandlerThread, which appends the point, redraws
 * the line, moves or creates the single marker and refits the camera, while the text fields are
 * filled on the UI thread. Buttons open video, track playback, oil and temperature screens, or
 * post a sticky event and close.
 */
package com.jallatec.cloudnetvehicle.mvp.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.base.BaseMapAppCompatActivity;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.entity.CallCarEntity;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.entity.MessageEvent3;
import com.jallatec.cloudnetvehicle.entity.TracePlayControl;
import com.jallatec.cloudnetvehicle.mvp.car.contract.ICarDetailsContract;
import com.jallatec.cloudnetvehicle.mvp.car.presenter.ICarDetailsPresenterImpl;
import com.jallatec.cloudnetvehicle.mvp.oil.OilMonitorActivity;
import com.jallatec.cloudnetvehicle.mvp.temperature.TemperatureMonitorActivity;
import com.jallatec.cloudnetvehicle.mvp.trajectory.TrackPlayActivity;
import com.jallatec.cloudnetvehicle.mvp.video.VideoListPlayActivity;
import com.jallatec.cloudnetvehicle.service.IMessageCallBack;
import com.jallatec.cloudnetvehicle.service.MqttMessageService;
import com.jallatec.cloudnetvehicle.service.MyServiceConnection;
import com.jallatec.cloudnetvehicle.utils.CommonMethod;
import com.jallatec.cloudnetvehicle.utils.DateUtils;
import com.jallatec.cloudnetvehicle.utils.DisplayUtil;
import com.jallatec.cloudnetvehicle.utils.ParChange;
import com.jallatec.cloudnetvehicle.utils.Toa;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CarDetailsActivity extends BaseMapAppCompatActivity implements ICarDetailsContract.IView {
    /**
     * setInfo sets this header block visible on each update it draws.
     */
    private LinearLayout carDetailsTitleLL;
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    public TextView moreTv;
    private PopupWindow popupWindow;
    public TextView tv4;
    public ImageView iv1;
    public ImageView iv2;
    public TextView ct1;
    public TextView ct2;
    public TextView ct3;
    public TextView ct4;
    /**
     * Read from the "carId" intent extra; it must not be null, because the MQTT callback calls
     * equals on it for every message.
     */
    private String carId;
    private String groupId;
    private ICarDetailsPresenterImpl iCarDetailsPresenter;
    /**
     * The detail entity, set only in success and set to null in onDestroy; the buttons and the
     * popup read their ids and flags from it.
     */
    private CarListEntity carDetailsEntity;
    private MapView mMapView;
    private MyServiceConnection serviceConnection;
    /**
     * Every position with non-zero coordinates, in arrival order; the polyline and the camera
     * bounds are both rebuilt from this whole list on each update.
     */
    private List<CarListEntity> trackPointList = new ArrayList<>();
    private AMap mAMap;
    /**
     * The single car marker: created on the first position, then changed in place for every later
     * one.
     */
    private Marker carMarker;
    /**
     * Holds the PolylineOptions for the track, built once in addPlayPoints and reused for every
     * redraw.
     */
    private TracePlayControl mControl;
    /**
     * The track line now on the map; each redraw removes it and adds a new one.
     */
    private Polyline polyline;
    private GeocodeSearch trackPlayGeocoderSearch;
    /**
     * Registered on the service connection in onCreate; only positions whose car id equals this
     * screen's carId are passed on, and call-car messages are ignored.
     */
    IMessageCallBack iGetMessageCallBack = new IMessageCallBack() {
        @Override
        public void getMessage(CarListEntity carListEntity) {
            if (carId.equals(carListEntity.getCarId())) {
                // Message.obtain takes a message from the system pool instead of allocating a new
                // one for every position.
                Message msg = Message.obtain();
                msg.what = MarkerHandler.ADD_MARKER;
                msg.obj = carListEntity;
                mMarkerHandler.sendMessage(msg);
            }
        }

        @Override
        public void getCallCarMessage(CallCarEntity callCarEntity) {
        }
    };

    //线程
    private Handler mMarkerHandler;
    /**
     * A HandlerThread can be started only once, so initThreadHandler() must not run twice for the
     * same activity.
     */
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details, "车辆详情");

        initView();
        // Must run before the presenter request and the service binding, since both can post to
        // mMarkerHandler.
        initThreadHandler();

        // The presenter gets this activity both as its context and as the IView whose getPar,
        // success and showErrInfo make up the contract.
        iCarDetailsPresenter = new ICarDetailsPresenterImpl(this, this);
        iCarDetailsPresenter.getMessage();

        /**
         * 这个模型对应地图轨迹路线的绘制
         * */
        mControl = new TracePlayControl();
        mMapView = findViewById(R.id.schedule_map);
        // MapView needs the activity lifecycle passed on: onCreate with the saved state must come
        // before getMap in initAmap, and onResume, onPause and onDestroy below pass on the rest.
        mMapView.onCreate(savedInstanceState);

        initAmap();
        serviceConnection = new MyServiceConnection();
        Intent intent = new Intent(CarDetailsActivity.this, MqttMessageService.class);
        // The callback is set on the connection right after bindService; onDestroy clears it
        // before unbinding, in the reverse order.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceConnection.callBack2(iGetMessageCallBack);
    }

    private void initView() {
        carDetailsTitleLL = findViewById(R.id.car_details_title_ll);
        // groupId is passed on only to the track playback screen; the popup's screens use the
        // entity's own group id instead.
        groupId = getIntent().getStringExtra("groupId");
        carId = getIntent().getStringExtra("carId");

        tv1 = findViewById(R.id.title1);
        tv2 = findViewById(R.id.title2);
        tv3 = findViewById(R.id.title3);

        iv1 = findViewById(R.id.image_type1);
        iv2 = findViewById(R.id.image_type2);

        ct1 = findViewById(R.id.car_list_text1);
        ct2 = findViewById(R.id.car_list_text2);
        ct3 = findViewById(R.id.car_list_text3);
        ct4 = findViewById(R.id.car_list_text4);

        TextView carDetailsTv1 = findViewById(R.id.car_details_tv1);
        TextView carDetailsTv2 = findViewById(R.id.car_details_tv2);
        TextView carDetailsTv3 = findViewById(R.id.car_details_tv3);

        // These handlers, and the popup, read carDetailsEntity, which is set only in success. A
        // live position can show them before that, so until then a tap does nothing.
        carDetailsTv1.setOnClickListener(view -> {
            if (carDetailsEntity == null) {
                return;
            }
            Intent intent = new Intent(CarDetailsActivity.this, VideoListPlayActivity.class);
            intent.putExtra("certId", carDetailsEntity.getCertId());
            intent.putExtra("carId", carDetailsEntity.getCarId());
            intent.putExtra("certColor", carDetailsEntity.getCertColor());
            intent.putExtra("list", carDetailsEntity.getList());
            startActivity(intent);
        });
        carDetailsTv2.setOnClickListener(view -> {
            if (carDetailsEntity == null) {
                return;
            }
            // A sticky post keeps the event after it is sent, so a subscriber that registers after
            // this screen finishes still receives code 1 with the plate.
            EventBus.getDefault().postSticky(new MessageEvent3(1, carDetailsEntity.getCertId()));
            //监控调度跳转
            finish();
        });
        carDetailsTv3.setOnClickListener(view -> {
            if (carDetailsEntity == null) {
                return;
            }
            Intent intent = new Intent(CarDetailsActivity.this, TrackPlayActivity.class);
            intent.putExtra("certId", carDetailsEntity.getCertId());
            intent.putExtra("certColor", carDetailsEntity.getCertColor());
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        });
        //创建popup
        moreTv = findViewById(R.id.more_list_tv);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carDetailsEntity == null) {
                    return;
                }
                createPopupWindow(moreTv);
            }
        });
    }

    /**
     * Builds a new popup on every tap; any popup already open is dismissed first, so at most one
     * is shown. Width is a fixed 250 px and height wraps the content.
     */
    private PopupWindow createPopupWindow(View anchor) {
        // 关闭已有的弹窗后重新创建
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(anchor, 250, WindowManager.LayoutParams.WRAP_CONTENT, true);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_window_view3, null);

        TextView carOilTv = view.findViewById(R.id.car_oil_tv);
        TextView carTemperatureTv = view.findViewById(R.id.car_temperature_tv);
        View popupLineView = view.findViewById(R.id.popup_line);

        boolean oilFlag = carDetailsEntity.isOilFlag();
        boolean temperatureFlag = carDetailsEntity.isTemperatureFlag();

        // The divider shows only when both entries do; for example, oil true and temperature false
        // gives the oil entry alone with no divider.
        if (oilFlag && temperatureFlag) {
            popupLineView.setVisibility(View.VISIBLE);
        } else {
            popupLineView.setVisibility(View.GONE);
        }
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
        carOilTv.setOnClickListener(v -> {
            // The popup is dismissed before the next screen starts, so it is not still open over
            // this screen on return.
            popupWindow.dismiss();
            Intent intent=new Intent(CarDetailsActivity.this,OilMonitorActivity.class);
            intent.putExtra("certId",carDetailsEntity.getCertId());
            intent.putExtra("certColor",carDetailsEntity.getCertColor());
            intent.putExtra("carId",carDetailsEntity.getCarId());
            intent.putExtra("groupId",carDetailsEntity.getGroupId());
            startActivity(intent);
        });
        carTemperatureTv.setOnClickListener(v -> {
            popupWindow.dismiss();
            Intent intent=new Intent(CarDetailsActivity.this,TemperatureMonitorActivity.class);
            intent.putExtra("certId",carDetailsEntity.getCertId());
            intent.putExtra("certColor",carDetailsEntity.getCertColor());
            intent.putExtra("carId",carDetailsEntity.getCarId());
            intent.putExtra("groupId",carDetailsEntity.getGroupId());
            startActivity(intent);
        });

        popupWindow.setTouchable(true);
        popupWindow.setContentView(view);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown as a drop-down under the anchor, which is the more button.
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /**
     * 初始化地图
     */
    private void initAmap() {
        // getMap is called only once; later calls reuse the same AMap.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        initThreadHandler(mAMap);

        getStationArea();
        //地址解析
        try {
            trackPlayGeocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //控件位置调整
        // 隐藏缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置logo位置
        mAMap.getUiSettings().setLogoBottomMargin(720);
        //隐藏定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        //不可旋转
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        //关闭地图可倾斜手势
        mAMap.getUiSettings().setTiltGesturesEnabled(false);

        // Returning true consumes the tap, so AMap's default marker-click handling, such as
        // showing the info window, does not run.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only a finished camera move is passed on; changes during a gesture or animation
                // are ignored.
                setAChange(cameraPosition);

            }
        });
    }

    /**
     * Runs on the marker thread, called from handleMessage; view updates are sent to the UI thread
     * with runOnUiThread, because views may only be touched there.
     */
    private void showMarkerToMap(CarListEntity carListEntity) {
        LatLng zPoint = new LatLng(carListEntity.getMarsLat(), carListEntity.getMarsLon());
        String certId = carListEntity.getCertId();

        String direction = carListEntity.getDirection();
        //修改marker
        // An empty direction is replaced with "0" so that building the rotation angle does not
        // fail.
        MarkerOptions zMarkerOption = getMarkerOptions(zPoint, TextUtils.isEmpty(carListEntity.getDirection()) ? "0" : direction, carListEntity.getPictureColorStatus(), false);
        if (carMarker != null) {
            Logger.e("修改marker");
            // The previous position's entity keeps the plate and car type, so these values from
            // the detail request carry over to later live updates; oil is kept only when the new
            // value is empty.
            CarListEntity object = (CarListEntity) carMarker.getObject();
            carListEntity.setCertId(object.getCertId());
            carListEntity.setCarType(object.getCarType());
            if (TextUtils.isEmpty(carListEntity.getOil())) {
                carListEntity.setOil(object.getOil());
            }
            // New options replace the icon and rotation, and the position is set again afterwards;
            // the entity stored on the marker is swapped for the newest one.
            carMarker.setMarkerOptions(zMarkerOption);
            carMarker.setObject(carListEntity);
            carMarker.setPosition(zPoint);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setInfo(carListEntity);
                }
            });
        } else {
            carMarker = mAMap.addMarker(zMarkerOption);
            // The first marker grows from scale 0 to 1 over 1000 ms; later updates move it without
            // animation.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setDuration(1000);
            carMarker.setAnimation(animation);
            carMarker.startAnimation();
            carMarker.setObject(carListEntity);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setInfo(carListEntity);
                }
            });
        }
        // The options carry a title and snippet, so the info window is hidden to keep it off the
        // map.
        carMarker.hideInfoWindow();
    }

    /**
     * 构建车辆的marker，按方向旋转图标
     */
    private MarkerOptions getMarkerOptions(LatLng latLng, String direction, String pictureColorStatus, boolean isClass1) {
        // Turns the direction text into the marker rotation: for example "90" gives 360 - 90 =
        // 270. A non-numeric direction makes parseFloat throw; the caller only handles the empty
        // case. The centre anchor makes the icon turn about its middle.
        float rotateAngle = 360f - Float.parseFloat(direction);
        return new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title("title").snippet("content").draggable(false)
                .rotateAngle(rotateAngle).icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_marker));
    }

    /**
     * 转化展示文字的 Marker
     */
    private TextOptions getCarTextOptions(String text, int spSize, LatLng latLng) {
        // The sp size is converted to pixels for the font, and the text is centred both ways on
        // the given point.
        return new TextOptions().text(text).fontSize(DisplayUtil.sp2px(this, spSize)).backgroundColor
                (ContextCompat.getColor(this, R.color.car_bg_color)).fontColor(ContextCompat.getColor(this, R.color.colors_text13)).
                position(latLng).align(TextOptions.ALIGN_CENTER_VERTICAL, TextOptions.ALIGN_CENTER_HORIZONTAL);
    }

    /**
     * Places a label just under the marker icon: the point is turned into screen pixels, moved
     * down by half the icon height plus 10 px, then turned back. For example, y 500 with an icon
     * 60 high gives 500 + 30 + 10 = 540. The result depends on the current zoom.
     */
    private LatLng getCarTextLatLng(MarkerOptions markerOptions, LatLng latLng) {
        float markerHeight = markerOptions.getIcon().getHeight();
        Projection projection = mAMap.getProjection();
        Point origin = projection.toScreenLocation(latLng);
        Point point = new Point(origin.x, (int) ((origin.y) + (markerHeight / 2.0f) + 10f));
        return projection.fromScreenLocation(point);
    }

    @Override
    public void success(CarListEntity carListEntity) {
        carDetailsEntity = carListEntity;
        // The raw latitude and longitude are copied into the Mars fields, so the detail
        // coordinates are drawn unchanged.
        carDetailsEntity.setMarsLat(carDetailsEntity.getLat());
        carDetailsEntity.setMarsLon(carDetailsEntity.getLon());

        // A zero latitude or longitude skips both the camera move and the marker message, so the
        // text block stays empty until a live position arrives.
        if (carDetailsEntity.getMarsLat() != 0 && carDetailsEntity.getMarsLon() != 0) {
            LatLng zPoint = new LatLng(carDetailsEntity.getMarsLat(), carDetailsEntity.getMarsLon());
            //移动并缩放到车辆位置
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(zPoint, 16.3f), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
            Message msg = Message.obtain();
            msg.what = MarkerHandler.ADD_MARKER;
            msg.obj = carDetailsEntity;
            // The detail result takes the same path as the live positions, so it becomes the first
            // point of the track.
            mMarkerHandler.sendMessage(msg);
        }
    }
    /**
     * The backslash before the degree sign only escapes a literal character, so the pattern
     * matches the text "°C"; setInfo removes it so "25.3°C" becomes "25.3".
     */
    String regEx = "\\°C";
    /**
     * Must run on the UI thread; in this activity it is called only from runOnUiThread in
     * showMarkerToMap.
     */
    private void setInfo(CarListEntity carListEntity) {
        carDetailsTitleLL.setVisibility(View.VISIBLE);

        String certId = carListEntity.getCertId();
        String pictureColorStatus = carListEntity.getPictureColorStatus();
        String carType = carListEntity.getCarType();

        String durationStoppingTime = carListEntity.getDurationStoppingTime();
        String loctime = carListEntity.getLoctime();
        String recorderSpeed = carListEntity.getRecorderSpeed();
        String todayTotalMile = carListEntity.getTodayTotalMile();
        String speed = carListEntity.getSpeed();

        // An empty plate leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(certId)) {
            tv1.setText(certId);
        }

        iv1.setBackgroundResource(ParChange.setCarTypeImage(carType));
        iv2.setBackgroundResource(ParChange.setCarListTypeImage(pictureColorStatus));

        // The stop duration shows only when it is non-empty and the status is "0", "2" or "99";
        // for example, status "1" hides it even if a duration is present.
        if (!TextUtils.isEmpty(durationStoppingTime)) {
            if (!TextUtils.isEmpty(pictureColorStatus)) {
                if ("0".equals(pictureColorStatus) || "2".equals(pictureColorStatus) || "99".equals(pictureColorStatus)) {
                    tv2.setText(durationStoppingTime);
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);
                }
            } else {
                tv2.setVisibility(View.GONE);
            }
        } else {
            tv2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(loctime)) {
            // The location time is parsed by DateUtils and shown as month-day and time, for
            // example "05-14 08:30:12".
            loctime = DateUtils.getDate2String("MM-dd HH:mm:ss", DateUtils.changeDates(loctime));
            tv3.setText(loctime);
        } else {
            tv3.setText("");
        }
        ct1.setText("速度（km/h）：" + speed + " | " + recorderSpeed);
        // Empty mileage shows "--" in place of a number.
        if (!TextUtils.isEmpty(todayTotalMile)) {
            ct2.setText("当日里程（km）：" + todayTotalMile);
        } else {
            ct2.setText("当日里程（km）：--");
        }

        boolean midDoorFlag = carListEntity.isMidDoorFlag();
        boolean backDoorFlag = carListEntity.isBackDoorFlag();
        boolean oilFlag = carListEntity.isOilFlag();
        boolean loadFlag = carListEntity.isLoadFlag();
        boolean temperatureFlag = carListEntity.isTemperatureFlag();

        // The more button shows only when the popup would have an entry, oil or temperature.
        if(oilFlag||temperatureFlag){
            moreTv.setVisibility(View.VISIBLE);
        }else{
            moreTv.setVisibility(View.GONE);
        }

        String temperature = carListEntity.getTempView();
        // A null tempView would make matcher throw, so every entity drawn here needs a temperature
        // string.
        temperature= Pattern.compile(regEx).matcher(temperature).replaceAll("").trim();
        String middleDoor = carListEntity.getMiddleDoor();
        String backDoor = carListEntity.getBackDoor();
        String oil = carListEntity.getOil();
        String load = carListEntity.getVehicleLoad();

        // For car types "20" and "21", temperature and doors go first; for all other types, oil
        // and load go first. Only the first two entries of slist are shown, in ct3 and ct4, and
        // the rest are not displayed. The entity's own slist is rebuilt, so a live update that
        // merged into the same entity shows its new values rather than the first ones.
        carListEntity.getSlist().clear();
        if ("20".equals(carType) || "21".equals(carType)) {
            if (temperatureFlag) {
                carListEntity.getSlist().add("温度（°C）：" + temperature);
            }
            if (midDoorFlag && backDoorFlag) {
                carListEntity.getSlist().add("车门状态：" + middleDoor + " | " + backDoor);
            } else if (midDoorFlag && !backDoorFlag) {
                carListEntity.getSlist().add("中门状态：" + middleDoor);
            } else if (!midDoorFlag && backDoorFlag) {
                carListEntity.getSlist().add("后门状态：" + backDoor);
            }
            if (oilFlag) {
                if (!TextUtils.isEmpty(oil)) {
                    carListEntity.getSlist().add("油量（L）：" + oil);
                } else {
                    carListEntity.getSlist().add("油量（L）：--");
                }
            }
            if (loadFlag) {
                // The load counts as missing when it is empty, the text "null" or "0"; for example
                // "0" gives "载重（t）：--".
                if (!TextUtils.isEmpty(load) && !"null".equals(load) && !"0".equals(load)) {
                    carListEntity.getSlist().add("载重（t）：" + load);
                } else {
                    carListEntity.getSlist().add("载重（t）：--");
                }
            }

            ArrayList<String> slist = carListEntity.getSlist();
            // Example: type "20" with temperature and both door flags set puts the temperature in
            // ct3 and the door pair in ct4; an oil entry would be third.
            for (int i = 0; i < slist.size(); i++) {
                if (i == 0) {
                    ct3.setText(slist.get(i));
                    ct3.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    ct4.setText(slist.get(i));
                    ct4.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Example: type "10" with oil "50" and the load flag set but no load value puts
            // "油量（L）：50" in ct3 and "载重（t）：--" in ct4.
            if (oilFlag) {
                if (!TextUtils.isEmpty(oil)) {
                    carListEntity.getSlist().add("油量（L）：" + oil);
                } else {
                    carListEntity.getSlist().add("油量（L）：--");
                }
            }
            if (loadFlag) {
                if (!TextUtils.isEmpty(load) && !"null".equals(load) && !"0".equals(load)) {
                    carListEntity.getSlist().add("载重（t）：" + load);
                } else {
                    carListEntity.getSlist().add("载重（t）：--");
                }
            }
            if (temperatureFlag) {
                carListEntity.getSlist().add("温度（°C）：" + temperature);
            }
            if (midDoorFlag && backDoorFlag) {
                carListEntity.getSlist().add("车门状态：" + middleDoor + " | " + backDoor);
            } else if (midDoorFlag && !backDoorFlag) {
                carListEntity.getSlist().add("中门状态：" + middleDoor);
            } else if (!midDoorFlag && backDoorFlag) {
                carListEntity.getSlist().add("后门状态：" + backDoor);
            }
            ArrayList<String> slist = carListEntity.getSlist();
            for (int i = 0; i < slist.size(); i++) {
                if (i == 0) {
                    ct3.setText(slist.get(i));
                    ct3.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    ct4.setText(slist.get(i));
                    ct4.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Gives the presenter the car id read from the launching intent.
     */
    @Override
    public String getPar() {
        return carId;
    }

    @Override
    public void showErrInfo(String errInfo) {
        // Shows the error briefly, anchored on the base activity's title bar.
        Toa.newShowShort(titleBar, errInfo);
    }

    /**
     * Runs on the marker thread. Each call rebuilds latLngs from the whole trackPointList and
     * replaces the drawn line, so the cost grows with the track. With no points yet it adds an
     * empty line.
     */
    private void addPlayPoints() {
        Logger.e("车辆详情轨迹");
        // Cleared first; otherwise every redraw would append the full track again.
        latLngs.clear();
        if (polyline != null) {
            polyline.remove();
        }
        if (mControl.normalLine == null) {
            // Built once with a 20 px width and a textured line; later calls only replace its
            // points.
            mControl.normalLine = new PolylineOptions();
            mControl.normalLine.width(20f);
            mControl.normalLine.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.normal_line));
        }
        for (CarListEntity carListEntity : trackPointList) {
            LatLng zPoint = new LatLng(carListEntity.getMarsLat(), carListEntity.getMarsLon());
            latLngs.add(zPoint);
        }
        mControl.normalLine.setPoints(latLngs);
        polyline = mAMap.addPolyline(mControl.normalLine);

    }

    /**
     * Working list for addPlayPoints, kept as a field and refilled on each redraw.
     */
    List<LatLng> latLngs = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded against null, unlike onResume, which assumes onCreate has set the map view.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is detached and the service unbound before the thread quits, so new
        // positions are stopped at their source first.
        serviceConnection.setCallBack2Null();
        unbindService(serviceConnection);
        // The marker thread ends here; positions it has not drawn yet are dropped.
        mMarkerHandlerThread.quit();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mAMap != null) {
            // Removes the marker and the track line from the map.
            mAMap.clear();
        }
        if (carDetailsEntity != null) {
            carDetailsEntity = null;
        }
    }

    private void initThreadHandler() {
        // start must come before getLooper; getLooper waits until the new thread has prepared its
        // looper.
        mMarkerHandlerThread.start();
        mMarkerHandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
    }

    /**
     * An inner class, so it reaches the activity's fields; its handleMessage runs on the marker
     * thread, not the main thread. ADD_MARKER is the only message it acts on.
     */
    class MarkerHandler extends Handler {
        static final int ADD_MARKER = 0x0;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // For each position: append it to the track, redraw the whole polyline, move or create
            // the marker, then fit the camera to every point so far. Positions from the detail
            // request and from MQTT pass through here in arrival order. As in success, a zero
            // latitude or longitude (a heartbeat) is no position and adds no track point.
            switch (msg.what) {
                case ADD_MARKER:
                    CarListEntity carListEntity = (CarListEntity) msg.obj;
                    if (carListEntity.getMarsLat() != 0 && carListEntity.getMarsLon() != 0) {
                        trackPointList.add(carListEntity);
                    }

                    //绘制轨迹
                    addPlayPoints();
                    //将车添加到marker里面
                    CarListEntity mergedEntity = CommonMethod.addCarMarkerMap(carListEntity, carMarker);
                    //显示车辆marker
                    showMarkerToMap(mergedEntity);
                    //自适应缩放
                    zoomToSpan();

                    break;
            }
        }

    }

    /**
     * 批量添加点，自适应缩放。
     */

    public void zoomToSpan() {
        // Does nothing when no point has been recorded yet; otherwise it jumps, with no animation,
        // to fit every track point with 100 px padding.
        if (trackPointList != null && trackPointList.size() > 0) {
            if (mAMap == null) {
                return;
            }
            LatLngBounds latLngBounds = getLatLngBounds(trackPointList);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
        }
    }

    /**
     * 根据轨迹点构建经纬度范围
     */
    private LatLngBounds getLatLngBounds(List<CarListEntity> trackPoints) {
        // The builder widens the bounds to take in each point; zoomToSpan calls this only with a
        // non-empty list, so build has at least one point.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < trackPoints.size(); i++) {
            CarListEntity trackPoint = trackPoints.get(i);
            LatLng latLng = new LatLng(trackPoint.getMarsLat(), trackPoint.getMarsLon());
            boundsBuilder.include(latLng);
        }
        return boundsBuilder.build();
    }
}
