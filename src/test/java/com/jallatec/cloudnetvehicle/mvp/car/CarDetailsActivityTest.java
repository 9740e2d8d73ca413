/*
 * Robolectric tests that open CarDetailsActivity for car 7 against canned HTTP replies held in
 * TestSupport, then check its text rows, map overlays, buttons, failure handling and shutdown.
 * setUp stores group id 1001 in preferences and answers that group's building list request with
 * one three-point area, so every opened screen can draw a station polygon. Each test puts its own
 * reply for the details path before opening. load() registers that reply, opens the screen and
 * blocks until both the plate and the single marker appear, so later assertions see a loaded
 * screen. tearDown destroys any controller still held and then closes the support.
 */
package com.jallatec.cloudnetvehicle.mvp.car;

import static com.jallatec.cloudnetvehicle.TestSupport.car;
import static com.jallatec.cloudnetvehicle.TestSupport.ok;
import static com.jallatec.cloudnetvehicle.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.TestSupport;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.entity.MessageEvent3;
import com.jallatec.cloudnetvehicle.mvp.oil.OilMonitorActivity;
import com.jallatec.cloudnetvehicle.mvp.trajectory.TrackPlayActivity;
import com.jallatec.cloudnetvehicle.mvp.video.VideoListPlayActivity;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {

    /**
     * Request path prefix for one car's details; the car id is appended, and CarDetailsLiveTest
     * reuses it for its own reply.
     */
    static final String DETAILS = "monitoring-service/app/monitoring/car/info/";

    private TestSupport support;
    /**
     * Kept in a field so tearDown can destroy it; a test that destroys it itself sets it to null.
     */
    private ActivityController<CarDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        support = new TestSupport();
        // The group id must be in preferences before the screen opens, and the building list path
        // below ends with the same 1001.
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString(BaseFragment.KEY_GROUP_ID, "1001");
        support.replies.put("monitoring-service/app/monitoring/getBuildingListOfGroupIdChild/1001",
                ok(JSON.parseArray("[{\"buildingName\":\"城东搅拌站\",\"points\":[{\"lat\":31.81,\"lon\":117.21},"
                        + "{\"lat\":31.81,\"lon\":117.22},{\"lat\":31.80,\"lon\":117.22}]}]")));
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test failed before opening or already destroyed the screen, which avoids a
        // second destroy.
        if (controller != null) {
            controller.destroy();
        }
        support.close();
    }

    /** opens car details for car 7, as the car list does */
    static ActivityController<CarDetailsActivity> open() {
        // Static so CarDetailsLiveTest opens the screen the same way; setup() runs create, start
        // and resume, so the details request is sent during this call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class)
                .putExtra("carId", "7").putExtra("groupId", "1001");
        return Robolectric.buildActivity(CarDetailsActivity.class, intent).setup();
    }

    static AMap map(CarDetailsActivity activity) {
        // The map is reached through the MapView in the layout, not through a field of the
        // activity.
        return ((MapView) activity.findViewById(R.id.schedule_map)).getMap();
    }

    private CarDetailsActivity load(JSONObject car) {
        support.replies.put(DETAILS + "7", ok(car));
        controller = open();
        CarDetailsActivity activity = controller.get();
        // Replies are handled off the test thread, so the test polls; waiting for the marker as
        // well as the plate makes sure the map has been updated too.
        waitUntil(() -> "皖A77777".equals(activity.tv1.getText().toString()) && map(activity).getMapScreenMarkers().size() == 1);
        return activity;
    }

    @Test
    public void showsTheCarItsMarkerTrackAndStationAreas() {
        JSONObject car = car("7", "皖A77777", "1", 31.82, 117.22);
        car.put("loadFlag", true);
        car.put("vehicleLoad", "0");
        car.put("temperatureFlag", true);
        // With loadFlag, a load of "0" and temperatureFlag set, the checks below cover which
        // measurement lines are shown and in what order.
        CarDetailsActivity activity = load(car);

        assertEquals("车辆详情", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("速度（km/h）：40 | 38", activity.ct1.getText().toString());
        assertEquals("当日里程（km）：86.4", activity.ct2.getText().toString());
        // oil and load go first for this car type; the temperature line is the third and not shown
        assertEquals("油量（L）：65.2", activity.ct3.getText().toString());
        // A load of "0" is shown as the "--" placeholder, not as a number.
        assertEquals("载重（t）：--", activity.ct4.getText().toString());
        assertEquals("12-16 08:30:00", activity.tv3.getText().toString());
        assertEquals(View.VISIBLE, activity.moreTv.getVisibility());

        AMap map = map(activity);
        assertEquals(new LatLng(31.82, 117.22), map.getMapScreenMarkers().get(0).getPosition());
        assertEquals(270f, map.getMapScreenMarkers().get(0).getRotateAngle(), 0.01f);
        // Exactly one polyline exists once details are in: the track begins at the details
        // position.
        assertEquals(1, map.getPolylines().size());
        assertEquals(new LatLng(31.82, 117.22), map.getCameraPosition().target);

        // The station polygon comes from the building list reply in setUp and may arrive after the
        // car, so it is waited for on its own.
        waitUntil(() -> map.getPolygons().size() == 1);
        Text name = map.getTexts().get(0);
        assertEquals("城东搅拌站", name.getText());
        // The station name is visible at the starting camera and hidden after zooming out to level
        // 10, so its visibility follows the zoom; both states are polled because the screen reacts
        // after the camera change.
        waitUntil(name::isVisible);
        map.moveCamera(CameraUpdateFactory.zoomTo(10));
        waitUntil(() -> !name.isVisible());
    }

    @Test
    public void aFailedReplyShowsItsMessage() {
        // A failure reply for the details path; its message is expected as a toast.
        support.replies.put(DETAILS + "7", TestSupport.fail("车辆不存在"));
        controller = open();
        waitUntil(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The title row stays GONE when details never arrived.
        assertEquals(View.GONE, controller.get().findViewById(R.id.car_details_title_ll).getVisibility());
    }

    @Test
    public void buttonsAndTheMorePopupOpenTheCarsScreens() {
        JSONObject car = car("7", "皖A77777", "1", 31.82, 117.22);
        // The channel names reach the video screen as a string array list extra named list.
        car.put("list", JSON.parseArray("[\"通道1\",\"通道2\"]"));
        CarDetailsActivity activity = load(car);

        activity.findViewById(R.id.car_details_tv1).performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against only the starts that follow it.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("[通道1, 通道2]", video.getStringArrayListExtra("list").toString());

        activity.findViewById(R.id.car_details_tv3).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackPlayActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("皖A77777", track.getStringExtra("certId"));

        // only the oil entry: this car has oil but no temperature
        activity.moreTv.performClick();
        // The more popup is shown through the window manager, so it is read from the application
        // shadow rather than from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.car_oil_tv).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.car_temperature_tv).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.popup_line).getVisibility());
        content.findViewById(R.id.car_oil_tv).performClick();
        // Choosing an entry dismisses the popup before the oil screen starts.
        assertFalse(popup.isShowing());
        Intent oil = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilMonitorActivity.class.getName(), oil.getComponent().getClassName());
        assertEquals("7", oil.getStringExtra("carId"));

        activity.findViewById(R.id.car_details_tv2).performClick();
        // tv2 posts a sticky MessageEvent3 and finishes the screen; removing the sticky event
        // reads it and keeps it from reaching later tests.
        MessageEvent3 event = EventBus.getDefault().removeStickyEvent(MessageEvent3.class);
        assertEquals("皖A77777", event.getCertId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beforeItsDetailsALivePositionShowsTheCarButItsButtonsDoNothing() {
        support.replies.put(DETAILS + "7", TestSupport.fail("车辆不存在"));
        controller = open();
        CarDetailsActivity activity = controller.get();
        waitUntil(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A live position fed straight to the screen's message callback, without MQTT; the JSON
        // round trip turns the test map into a CarListEntity.
        activity.iGetMessageCallBack.getMessage(JSON.parseObject(car("7", "皖A77777", "1", 31.83, 117.25).toJSONString(), CarListEntity.class));
        waitUntil(() -> "皖A77777".equals(activity.tv1.getText().toString()));

        activity.findViewById(R.id.car_details_tv1).performClick();
        activity.findViewById(R.id.car_details_tv2).performClick();
        activity.findViewById(R.id.car_details_tv3).performClick();
        activity.moreTv.performClick();
        // Without details none of the buttons starts a screen or shows a popup, even though the
        // live position filled the plate.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingTheScreenEndsItsMarkerThread() throws Exception {
        CarDetailsActivity activity = load(car("7", "皖A77777", "1", 31.82, 117.22));
        // The marker thread is a private field, so reflection reads it before the screen is
        // destroyed.
        Field field = CarDetailsActivity.class.getDeclaredField("mMarkerHandlerThread");
        field.setAccessible(true);
        HandlerThread thread = (HandlerThread) field.get(activity);
        controller.destroy();
        controller = null;
        // join waits at most five seconds, so a thread still running fails the assertion instead
        // of hanging the test.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aHeartbeatAddsNoTrackPoint() {
        CarDetailsActivity activity = load(car("7", "皖A77777", "1", 31.82, 117.22));
        JSONObject heartbeat = car("7", "皖A77777", "1", 0, 0);
        // A heartbeat carries position 0,0, which must not be added to the track.
        heartbeat.put("funCode", "NOTICE_LINK");
        activity.iGetMessageCallBack.getMessage(JSON.parseObject(heartbeat.toJSONString(), CarListEntity.class));
        activity.iGetMessageCallBack.getMessage(JSON.parseObject(car("7", "皖A77777", "1", 31.83, 117.25).toJSONString(), CarListEntity.class));
        AMap map = map(activity);
        // The second message is sent after the heartbeat, so once its position shows, the
        // heartbeat has been handled as well.
        waitUntil(() -> new LatLng(31.83, 117.25).equals(map.getMapScreenMarkers().get(0).getPosition()));
        // The track holds only the details position and the later live position.
        assertEquals(Arrays.asList(new LatLng(31.82, 117.22), new LatLng(31.83, 117.25)), map.getPolylines().get(0).getPoints());
    }
}
