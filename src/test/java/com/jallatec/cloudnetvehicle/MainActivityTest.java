/*
 * Robolectric tests that start MainActivity against the local TestSupport server and check its
 * screens end to end. They cover the logged-in user's group driving the car request, alarm sources
 * filtering the alarm list, logout emptying stored values, and the map keeping one marker per car.
 * setUp fixes every server reply and the stored token before building the activity, so the
 * activity's first requests are answered. Each test then switches tabs by title and waits on the
 * main looper for results.
 */
package com.jallatec.cloudnetvehicle;

import static com.jallatec.cloudnetvehicle.TestSupport.car;
import static com.jallatec.cloudnetvehicle.TestSupport.ok;
import static com.jallatec.cloudnetvehicle.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.entity.MessageEvent3;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Paths as keyed in TestSupport.replies; they are also used to read back the JSON bodies sent
     * to them.
     */
    static final String CARS = "monitoring-service/app/monitoring/home/car/list";
    static final String ALARMS = "alarm-service/app/alarm/list";

    private TestSupport support;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new TestSupport();
        // The user's groupId 1002 is what the car and alarm requests are expected to carry, unlike
        // the 1001 that TestSupport.car stores on each car.
        support.replies.put("base-service/app/operator/appLoginUserInfo",
                ok(JSON.parseObject("{\"userName\":\"张调度\",\"account\":\"dispatch01\",\"groupId\":\"1002\",\"groupName\":\"城北搅拌站\"}")));
        // Two cars: the first online, the second offline with ACC off. The same objects appear in
        // allCar and again in the online or offline list, which ok() serialises in full.
        JSONObject a = car("1", "皖A11111", "1", 31.80, 117.20);
        JSONObject b = car("2", "皖A22222", "0", 31.84, 117.24);
        b.put("accFlag", "0");
        JSONObject cars = new JSONObject();
        cars.put("allCar", new JSONArray().fluentAdd(a).fluentAdd(b));
        cars.put("onLineCar", new JSONArray().fluentAdd(a));
        cars.put("offLineCar", new JSONArray().fluentAdd(b));
        support.replies.put(CARS, ok(cars));
        support.replies.put("alarm-service/app/alarm/source/list",
                ok(JSON.parseArray("[{\"alarmSource\":\"1\",\"alarmName\":\"平台报警\"},{\"alarmSource\":\"3\",\"alarmName\":\"主动安全\"}]")));
        support.replies.put(ALARMS, ok(JSON.parseObject("{\"alarmList\":[]}")));
        // The address lookup reply; the map test expects the info window's address line to end
        // with this text.
        support.replies.put("base-service/map/parsing/", ok("徽州大道附近20米"));
        support.replies.put("base-service/app/operator/appLoginOut", ok("退出成功"));
        // The token must be stored before the activity is built, because the activity reads
        // preferences as it starts.
        PrefsUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString("key_token", "t0k3n");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every test begins only after the car list has been requested at least once.
        waitUntil(() -> !support.bodies(CARS).isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the server shuts down and okgo.server is cleared.
        controller.pause().stop().destroy();
        support.close();
    }

    /**
     * Selects each tab whose text equals the title, then idles the main looper once; waitUntil
     * with an always-true condition returns after a single idle.
     */
    private void tab(String title) {
        TabLayout tabs = activity.findViewById(R.id.main_tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        waitUntil(() -> true);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AMap map() {
        return ((MapView) activity.findViewById(R.id.monitor_map)).getMap();
    }

    @Test
    public void startLoadsTheUserThenTheCarsOfTheUsersGroup() {
        // The first car request carries the group id from the user-info reply. The drawer shows
        // the user name, and the group name after a prefix.
        assertEquals("1002", support.bodies(CARS).get(0).getString("groupId"));
        assertEquals("张调度", text(R.id.user_name_tv));
        assertEquals("分组：城北搅拌站", text(R.id.user_group_tv));
        tab("车辆");
        TabLayout carTabs = activity.findViewById(R.id.car_tablayout);
        // The first custom car tab shows the allCar count, which is 2.
        waitUntil(() -> "2".equals(((TextView) carTabs.getTabAt(0).getCustomView().findViewById(R.id.all_car_tv)).getText().toString()));
    }

    @Test
    public void alarmSourcesToggleTheAlarmsLoaded() {
        tab("报警");
        RecyclerView sources = activity.findViewById(R.id.alarm_type_recycler);
        // Waits for the second source row and exactly one alarm request. That first request has an
        // empty alarmSource, meaning no source filter.
        waitUntil(() -> sources.findViewHolderForAdapterPosition(1) != null && support.bodies(ALARMS).size() == 1);
        assertEquals("", support.bodies(ALARMS).get(0).getString("alarmSource"));

        support.replies.put(ALARMS, ok(JSON.parseObject("{\"alarmList\":[{\"certId\":\"皖A22222\",\"alarmName\":\"超速报警\","
                + "\"alarmLevel\":3,\"speed\":\"58\",\"recorderSpeed\":\"57\",\"alarmTimeView\":\"2026-12-16 08:26:14\"}]}")));
        // Position 1 is the second source, whose alarmSource is 3. Clicking it should send 3,
        // group 1002 and page size 30. The single level-3 alarm then shows its name in parentheses
        // and the high-risk label.
        sources.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView alarms = activity.findViewById(R.id.alarm_list_recycler);
        waitUntil(() -> alarms.findViewHolderForAdapterPosition(0) != null);
        JSONObject body = support.bodies(ALARMS).get(1);
        assertEquals("3", body.getString("alarmSource"));
        assertEquals("1002", body.getString("groupId"));
        assertEquals("30", body.getString("pageSize"));
        assertEquals("(超速报警)", text(R.id.alarm_title_tv));
        assertEquals("高风险", text(R.id.alarm_type_tv));

        support.replies.put(ALARMS, ok(JSON.parseObject("{\"alarmList\":[]}")));
        // Clicking the same source again turns the filter off: the third request's alarmSource is
        // empty again, and the empty reply shows the no-data text.
        sources.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> activity.findViewById(R.id.alarm_no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals("", support.bodies(ALARMS).get(2).getString("alarmSource"));
    }

    @Test
    public void logoutClearsTheTokenAndGroupAndFinishes() {
        tab("我的");
        activity.findViewById(R.id.login_out_tv).performClick();
        // Logout finishes the activity. Both keys then read back as empty strings rather than the
        // null default, so they were overwritten with "" and not removed.
        waitUntil(activity::isFinishing);
        assertEquals("", PrefsUtil.getInstance(activity).getString("key_token", null));
        assertEquals("", PrefsUtil.getInstance(activity).getString(BaseFragment.KEY_GROUP_ID, null));
    }

    @Test
    public void monitorShowsOneMarkerPerCarAndItsInfoWindow() {
        // The asserted camera target is the midpoint of the two cars: (31.80 + 31.84) / 2 = 31.82
        // and (117.20 + 117.24) / 2 = 117.22.
        waitUntil(() -> map().getMapScreenMarkers().size() == 2);
        LatLng center = map().getCameraPosition().target;
        assertEquals(31.82, center.latitude, 0.001);
        assertEquals(117.22, center.longitude, 0.001);

        // a reload merges into the existing markers
        support.replies.put(CARS, support.replies.get(CARS).replace("31.84", "31.85"));
        // Replacing the text 31.84 moves the second car's lat and marsLat to 31.85. Pause and
        // resume trigger another car request, and the marker count must stay at 2 rather than
        // grow.
        controller.pause().resume();
        waitUntil(() -> map().getMapScreenMarkers().get(1).getPosition().latitude == 31.85);
        assertEquals(2, map().getMapScreenMarkers().size());

        // Index 1 is the second car, whose latitude just changed.
        Marker marker = map().getMapScreenMarkers().get(1);
        android.graphics.Point point = map().getProjection().toScreenLocation(marker.getPosition());
        View mapView = activity.findViewById(R.id.monitor_map);
        // The tap goes 5 px above the marker's projected position, as a down and up pair at the
        // same point.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, point.x, point.y - 5, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, point.x, point.y - 5, 0));
        // The info window shows the plate, "ACC off" from accFlag 0 and "located" from
        // positionResult 0, as ParChange labels them. Its address comes from a request that
        // carries the moved marsLat and marsLon.
        waitUntil(() -> text(R.id.tv_address).endsWith("徽州大道附近20米"));
        assertEquals("皖A22222", text(R.id.tv_carid));
        assertEquals("状态：ACC关，已定位", text(R.id.tv_state));
        assertTrue(support.requests.stream().anyMatch(r -> r[0].contains("marsLat=31.85&marsLon=117.24")));
    }

    @Test
    public void monitorDispatchOpensTheMonitorOnThatCar() {
        tab("车辆");
        waitUntil(() -> map().getMapScreenMarkers().size() == 2);
        // posted by car details while this screen is stopped beneath it
        controller.pause().stop();
        // EventBus keeps a sticky event and delivers it to subscribers that register later, so the
        // stopped activity still gets it after restarting. The event names the first car;
        // afterwards the main tab should be back at position 0 with the map centred on that car.
        EventBus.getDefault().postSticky(new MessageEvent3(1, "皖A11111"));
        controller.restart().resume();
        // The car label exists only once the info window has been opened for the dispatched car.
        waitUntil(() -> activity.findViewById(R.id.tv_carid) != null);
        assertEquals("皖A11111", text(R.id.tv_carid));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.main_tablayout)).getSelectedTabPosition());
        assertTrue(activity.findViewById(R.id.monitor_map).isShown());
        assertEquals(new LatLng(31.80, 117.20), map().getCameraPosition().target);
    }
}
