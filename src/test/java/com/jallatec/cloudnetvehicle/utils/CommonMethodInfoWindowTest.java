/*
 * Checks CommonMethod.showInfoWindow filling the info_window_schedule layout from a CarListEntity.
 * show() puts the car on the map as a marker whose object is a Text whose object is the car, so
 * showInfoWindow reaches the car through two object links. okgo.server is pointed at a closed
 * local port while each test runs and cleared afterwards. The tests check all nine rows and the
 * load text for status "6", two rows for status "3", and no rows for an empty status.
 */
package com.jallatec.cloudnetvehicle.utils;

import static com.jallatec.cloudnetvehicle.R.id.*;
import static com.jallatec.cloudnetvehicle.R.string.*;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.*;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodInfoWindowTest {

    private AppCompatActivity activity;
    private MapView mapView;

    @Before
    public void setUp() {
        // the address lookup goes to a closed local port, never outside
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mapView = new MapView(activity);
        activity.setContentView(mapView);
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM do not inherit the closed port.
        System.clearProperty("okgo.server");
    }

    /**
     * Every time field is filled, so any row that shows has a value to compare; the load "0"
     * drives the placeholder check.
     */
    private static CarListEntity car(String scheduleStatus) {
        CarListEntity car = new CarListEntity();
        car.setCertId("皖A12345");
        car.setMarsLat(31.82);
        car.setMarsLon(117.22);
        car.setScheduleStatus(scheduleStatus);
        car.setLoginDashTime("07:10");
        car.setTaskStartTime("07:30");
        car.setLogoutDashtime("07:50");
        car.setLoginBuildTime("08:20");
        car.setWaitUnloadTime("15分钟");
        car.setUnloadTime("25分钟");
        car.setUnloadCount("3");
        car.setLastUnloadTime("11:40");
        car.setLogoutBuildtime("11:55");
        car.setBuildingName("滨湖工地");
        car.setSetRestTime("12:00-13:00");
        car.setRestTime("35分钟");
        car.setVehicleLoad("0");
        return car;
    }

    /** the car on the map as the app puts it (marker -> Text -> car), shown in a new window */
    private View show(CarListEntity car) {
        LatLng position = new LatLng(car.getMarsLat(), car.getMarsLon());
        Marker marker = mapView.getMap().addMarker(new MarkerOptions().position(position));
        Text plate = mapView.getMap().addText(new TextOptions().text(car.getCertId()).position(position));
        plate.setObject(car);
        marker.setObject(plate);
        // Inflated without a parent, so the window is checked on its own, not as part of the map
        // view.
        View view = LayoutInflater.from(activity).inflate(R.layout.info_window_schedule, null);
        CommonMethod.showInfoWindow(marker, view, activity, null);
        return view;
    }

    private void assertRow(View window, int id, int format, String value) {
        // The expected text is the string resource formatted with the value, so the test follows
        // the resource text instead of fixing it.
        assertEquals(activity.getString(format, value), ((TextView) window.findViewById(id)).getText().toString());
    }

    private static void assertGone(View window, int... ids) {
        // Each given id must be GONE; the first one that is not fails the test.
        for (int id : ids) assertEquals(View.GONE, window.findViewById(id).getVisibility());
    }

    @Test
    public void loadingStatusFillsAllNineRows() {
        CarListEntity car = car("6");
        View window = show(car);
        assertEquals(View.VISIBLE, window.findViewById(last_text_ll).getVisibility());
        assertRow(window, window_text_tv1, Text_Str1, car.getLoginDashTime());
        assertRow(window, window_text_tv2, Text_Str2, car.getTaskStartTime());
        assertRow(window, window_text_tv3, Text_Str3, car.getLogoutDashtime());
        assertRow(window, window_text_tv4, Text_Str4, car.getLoginBuildTime());
        assertRow(window, window_text_tv5, Text_Str5, car.getWaitUnloadTime());
        assertRow(window, window_text_tv6, Text_Str6, car.getUnloadTime());
        assertRow(window, window_text_tv7, Text_Str7, car.getUnloadCount());
        assertRow(window, window_text_tv8, Text_Str8, car.getLastUnloadTime());
        assertRow(window, window_text_tv9, Text_Str9, car.getBuildingName());
        // a load of "0" counts as none and shows the placeholder
        assertEquals("车辆载重：--", ((TextView) window.findViewById(vehicle_load_tv)).getText().toString());
    }

    @Test
    public void restAndMissingStatusHideTheirRows() {
        CarListEntity car = car("3");
        View rest = show(car);
        // Status "3" reuses rows 1 and 2 with the formats Text_Str11 and Text_Str12 for the rest
        // times.
        assertRow(rest, window_text_tv1, Text_Str11, car.getSetRestTime());
        assertRow(rest, window_text_tv2, Text_Str12, car.getRestTime());
        assertGone(rest, window_text_tv3, window_text_tv4, window_text_tv5, last_text_ll);

        // An empty status shows none of the first five rows and hides the lower block.
        assertGone(show(car("")), window_text_tv1, window_text_tv2, window_text_tv3,
                window_text_tv4, window_text_tv5, last_text_ll);
    }
}
