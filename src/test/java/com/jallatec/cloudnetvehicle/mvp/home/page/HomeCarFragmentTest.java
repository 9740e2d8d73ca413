/*
 * Tests HomeCarFragment hosted in a bare AppCompatActivity against a canned home car list reply
 * with three cars: a and b in the online list, c in the offline list, all three in the full list.
 * setUp writes the group id and name to preferences before adding the fragment with commitNow, so
 * its view exists at once and its first request carries the group. count() reads the number on a
 * tab's custom view, and rows() joins the plates of the adapter's current items, which is what the
 * tab and text filter leave shown. The tests cover tab counts, plate filtering, row text, clicks
 * into other screens and one toast per failed load.
 */
package com.jallatec.cloudnetvehicle.mvp.home.page;

import static com.jallatec.cloudnetvehicle.TestSupport.car;
import static com.jallatec.cloudnetvehicle.TestSupport.ok;
import static com.jallatec.cloudnetvehicle.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.TestSupport;
import com.jallatec.cloudnetvehicle.adapter.CarListAdapter;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.mvp.car.CarDetailsActivity;
import com.jallatec.cloudnetvehicle.mvp.oil.OilMonitorActivity;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.recycler.PullRecycler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeCarFragmentTest {

    private TestSupport support;
    private ActivityController<AppCompatActivity> controller;
    private View root;

    @Before
    public void setUp() throws Exception {
        support = new TestSupport();
        JSONObject a = car("1", "皖A11111", "1", 31.82, 117.22);
        // The temperature flag makes row a list a temperature line in its grid.
        a.put("temperatureFlag", true);
        JSONObject b = car("2", "皖A22222", "1", 31.83, 117.23);
        // Type 8 makes row b show its continuous driving and parking times instead of the grid.
        b.put("carType", "8");
        b.put("continueDrivingTime", "0小时35分");
        b.put("continueParkingTime", "0小时0分");
        JSONObject c = car("3", "皖B33333", "0", 31.84, 117.24);
        JSONObject data = new JSONObject();
        // The same objects a and b go into both the full and the online list.
        data.put("allCar", new JSONArray().fluentAdd(a).fluentAdd(b).fluentAdd(c));
        data.put("onLineCar", new JSONArray().fluentAdd(a).fluentAdd(b));
        data.put("offLineCar", new JSONArray().fluentAdd(c));
        support.replies.put("monitoring-service/app/monitoring/home/car/list", ok(data));

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Preferences are written after the host exists but before the fragment is added, so they
        // are present when the fragment first loads.
        PrefsUtil.getInstance(controller.get()).putString(BaseFragment.KEY_GROUP_ID, "1001");
        PrefsUtil.getInstance(controller.get()).putString(BaseFragment.KEY_GROUP_NAME, "城东搅拌站");
        HomeCarFragment fragment = new HomeCarFragment();
        // commitNow runs the transaction at once, so getView on the next line is not null.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        support.close();
    }

    private String count(int tab) {
        TabLayout tabs = root.findViewById(R.id.car_tablayout);
        // Each tab uses a custom view, and its count text is the all_car_tv inside it.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.all_car_tv)).getText().toString();
    }

    private String rows() {
        RecyclerView recycler = ((PullRecycler) root.findViewById(R.id.pullRecycler)).getRecyclerView();
        CarListAdapter adapter = (CarListAdapter) recycler.getAdapter();
        StringBuilder plates = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            plates.append(adapter.getItem(i).getCertId()).append(' ');
        }
        // trim drops the trailing space, and an empty adapter gives "".
        return plates.toString().trim();
    }

    @Test
    public void loadsTheGroupsCarsIntoTabsFiltersByPlateAndSwitchesTabs() {
        // Tabs 0, 1 and 2 hold the full, online and offline lists: 3, 2 and 1 cars.
        waitUntil(() -> "3".equals(count(0)));
        assertEquals("2", count(1));
        assertEquals("1", count(2));
        // bodies records request bodies per path; the first request carries the group id from
        // preferences.
        assertEquals("1001", support.bodies("monitoring-service/app/monitoring/home/car/list").get(0).getString("groupId"));
        assertEquals("皖A11111 皖A22222 皖B33333", rows());
        // show_data is the empty-list notice, hidden while rows exist.
        assertEquals(View.GONE, root.findViewById(R.id.show_data).getVisibility());

        // the first row's grid shows the speed line and, with the temperature flag, the temperature without its unit
        RecyclerView recycler = ((PullRecycler) root.findViewById(R.id.pullRecycler)).getRecyclerView();
        CarListAdapter adapter = (CarListAdapter) recycler.getAdapter();
        assertEquals("[速度（km/h）：40 | 38, 温度（°C）：25.3, 油量（L）：65.2]", adapter.getItem(0).getSlist().toString());
        // a type 8 car's row shows its continuous driving time, then its parking time
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        View typeEight = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("连续开车时长：0小时35分", ((TextView) typeEight.findViewById(R.id.car_list_text1)).getText().toString());
        assertEquals("停车时长：0小时0分", ((TextView) typeEight.findViewById(R.id.car_list_text2)).getText().toString());

        ((TextView) root.findViewById(R.id.car_query_edit_text)).setText("A2");
        // "A2" is a substring of 皖A22222 only, so one row is left.
        assertEquals("皖A22222", rows());
        ((TextView) root.findViewById(R.id.car_query_edit_text)).setText("");

        ((TabLayout) root.findViewById(R.id.car_tablayout)).getTabAt(2).select();
        // Selecting tab 2 shows only the offline car c.
        assertEquals("皖B33333", rows());
        ((TextView) root.findViewById(R.id.car_query_edit_text)).setText("A");
        // The filter acts on the selected tab: 皖B33333 has no "A", so no row is left and the empty
        // notice shows.
        assertEquals("", rows());
        assertEquals(View.VISIBLE, root.findViewById(R.id.show_data).getVisibility());
    }

    @Test
    public void aRowOpensCarDetailsAndItsOilEntryTheOilScreen() {
        waitUntil(() -> "3".equals(count(0)));
        RecyclerView recycler = ((PullRecycler) root.findViewById(R.id.pullRecycler)).getRecyclerView();
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        View row = recycler.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is car b, so the details intent carries carId 2 and the group id from preferences.
        row.performClick();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("carId"));
        assertEquals("1001", details.getStringExtra("groupId"));

        // The oil entry inside a row passes the plate as certId, while the details screen gets the
        // car id.
        row.findViewById(R.id.car_oil_tv).performClick();
        Intent oil = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OilMonitorActivity.class.getName(), oil.getComponent().getClassName());
        assertEquals("皖A22222", oil.getStringExtra("certId"));
    }

    @Test
    public void failedLoadsShowOneMessageEach() {
        waitUntil(() -> "3".equals(count(0)));
        String path = "monitoring-service/app/monitoring/home/car/list";
        // Each case pairs a reply with its expected toast: a body that is not JSON, a failure
        // reply, and no reply at all, which by the expected message answers with 404.
        String[][] cases = {{"not json", "数据解析错误"}, {TestSupport.fail("分组不存在"), "分组不存在"}, {null, "服务器错误（404）"}};
        for (String[] failure : cases) {
            if (failure[0] == null) {
                support.replies.remove(path);
            } else {
                support.replies.put(path, failure[0]);
            }
            // Pausing and resuming makes the fragment load again, so each case triggers one
            // request and one toast.
            controller.pause().resume();
            waitUntil(() -> failure[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // the last good lists stay
        assertEquals("3", count(0));
    }
}
