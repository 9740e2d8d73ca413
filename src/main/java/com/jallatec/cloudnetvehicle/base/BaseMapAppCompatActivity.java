/*
 * Gives subclasses a title-bar layout with a back button. For map screens it also fetches the
 * station polygons of the logged-in group and draws each one with a label at its centre.
 * initThreadHandler must run with the map before getStationArea or setAChange, because both post
 * work to the handler it creates. stationTexts and showStationName are shared by the drawing code
 * and the zoom-based label toggle, and the handler thread is stopped in onDestroy.
 */
package com.jallatec.cloudnetvehicle.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.utils.Toa;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的页面基类；地图页面在此加载并绘制所在分组的配料站区域
 */
public class BaseMapAppCompatActivity extends AppCompatActivity {

    /**
     * 缩放级别不小于此值时显示配料站名称
     */
    public static final float STATION_NAME_ZOOM = 14f;

    protected View titleBar;
    private AMap aMap;
    private Handler stationHandler;
    private HandlerThread stationThread;
    private final List<Text> stationTexts = new ArrayList<>();
    private boolean showStationName;

    /**
     * 把页面布局放在带返回的标题栏下面
     */
    public void setContentView(int layoutResID, String title) {
        // The base layout becomes the content view, and the page layout is inflated into
        // base_content with attach set to true, so the page sits under the title bar.
        super.setContentView(R.layout.activity_base_title);
        titleBar = findViewById(R.id.titleBar);
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ViewGroup content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * 配料站区域在单独的线程上绘制
     */
    protected void initThreadHandler(AMap aMap) {
        this.aMap = aMap;
        stationThread = new HandlerThread("stationArea");
        stationThread.start();
        // The handler runs on the new thread's looper, so drawing and visibility tasks run one at
        // a time in the order they were posted.
        stationHandler = new Handler(stationThread.getLooper());
    }

    protected void getStationArea() {
        String groupId = PrefsUtil.getInstance(this).getString(BaseFragment.KEY_GROUP_ID, "");
        String token = PrefsUtil.getInstance(this).getString("key_token", "");
        // groupId and token fall back to empty strings, which gives the bare STATION_AREA URL and
        // a header of just "Bearer ". tag(this) links the request to this activity for OkGo's
        // cancel-by-tag.
        OkGo.<String>get(Urls.STATION_AREA + groupId).headers("Authorization", "Bearer " + token).tag(this)
                .execute(new AbstractMySelfDefStringCallback(this) {
                    @Override
                    public void Success(Response<String> response) {
                        Logger.e("lyt", "配料站区域：" + response.body());
                        try {
                            JSONObject jsonBean = JSON.parseObject(response.body());
                            if (jsonBean.getBooleanValue("success")) {
                                JSONArray data = jsonBean.getJSONArray("data");
                                // Drawing runs on stationHandler, so this line needs
                                // initThreadHandler to have run first; otherwise stationHandler is
                                // null.
                                stationHandler.post(() -> drawStationArea(data));
                            } else {
                                onErrorHandled(jsonBean.getString("errMessage"));
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            onErrorHandled("数据解析错误");
                        }
                    }

                    @Override
                    protected void onErrorHandled(String errMessage) {
                        // titleBar is assigned only by the two-argument setContentView above.
                        Toa.newShowShort(titleBar, errMessage);
                    }
                });
    }

    private void drawStationArea(JSONArray data) {
        for (int i = 0; i < data.size(); i++) {
            JSONObject building = data.getJSONObject(i);
            JSONArray points = building.getJSONArray("points");
            // A building with no points is skipped, so it gets neither a polygon nor a label.
            if (points == null || points.isEmpty()) {
                continue;
            }
            List<LatLng> latLngs = new ArrayList<>();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int j = 0; j < points.size(); j++) {
                // getDoubleValue returns 0 for a missing lat or lon, which would place that vertex
                // at 0,0.
                LatLng latLng = new LatLng(points.getJSONObject(j).getDoubleValue("lat"), points.getJSONObject(j).getDoubleValue("lon"));
                latLngs.add(latLng);
                builder.include(latLng);
            }
            aMap.addPolygon(new PolygonOptions().addAll(latLngs).strokeWidth(4)
                    .strokeColor(ContextCompat.getColor(this, R.color.colors_text11))
                    .fillColor(ContextCompat.getColor(this, R.color.car_bg_color)));
            LatLngBounds bounds = builder.build();
            // The label goes at the centre of the bounding box, not the polygon's centroid. For
            // example, points spanning latitude 30.00 to 30.20 and longitude 120.00 to 120.10 give
            // a label at 30.10, 120.05.
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            Text text = aMap.addText(new TextOptions().text(building.getString("buildingName")).position(center)
                    .fontSize(28).fontColor(ContextCompat.getColor(this, R.color.colors_text13))
                    .visible(showStationName));
            stationTexts.add(text);
        }
    }

    /**
     * 地图视野变化：放大到能看清时才显示配料站名称
     */
    protected void setAChange(CameraPosition cameraPosition) {
        // With STATION_NAME_ZOOM at 14, a zoom of 13.9 hides the names and a zoom of 14.0 shows
        // them.
        showStationName = cameraPosition.zoom >= STATION_NAME_ZOOM;
        // This task runs on the same thread as drawing, so it also reaches every label from
        // drawing tasks posted before it.
        stationHandler.post(() -> {
            for (Text text : stationTexts) {
                text.setVisible(showStationName);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stationThread != null) {
            // quitSafely lets messages that are already due finish, then stops the looper.
            // stationThread is null if initThreadHandler never ran.
            stationThread.quitSafely();
        }
    }
}
