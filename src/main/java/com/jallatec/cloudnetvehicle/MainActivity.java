/*
 * Builds a four-tab home screen that adds all four fragments at once and then shows or hides them
 * as tabs change, so a hidden page keeps its state. The tab titles and the fragments array are
 * matched by index, and the first entry starts selected and visible. While the activity is
 * started, it listens for a sticky MessageEvent3, which switches to the monitor tab and passes the
 * event's certId to the monitor fragment.
 */
package com.jallatec.cloudnetvehicle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.jallatec.cloudnetvehicle.entity.MessageEvent3;
import com.jallatec.cloudnetvehicle.mvp.home.monitor.HomeMonitorFragment;
import com.jallatec.cloudnetvehicle.mvp.home.my.MyFragment;
import com.jallatec.cloudnetvehicle.mvp.home.page.HomeAlarmFragment;
import com.jallatec.cloudnetvehicle.mvp.home.page.HomeCarFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：监控、车辆、报警、我的四个页面，启动时全部创建，切换时只显示选中的一个
 */
public class MainActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private HomeMonitorFragment homeMonitorFragment;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeMonitorFragment = new HomeMonitorFragment();
        // homeMonitorFragment is kept in its own field because getMonitorMsg calls showCar on it,
        // and it must stay at index 0, the tab that getMonitorMsg selects.
        fragments = new Fragment[]{homeMonitorFragment, new HomeCarFragment(), new HomeAlarmFragment(), new MyFragment()};
        String[] tabs = {"监控", "车辆", "报警", "我的"};
        tabLayout = findViewById(R.id.main_tablayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // tabs needs at least as many entries as fragments, or tabs[i] throws. Passing true
            // marks only the first tab as selected, and the listener is attached later, so this
            // selection runs no transaction.
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]), i == 0);
            transaction.add(R.id.main_content, fragments[i]);
            if (i != 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.length; i++) {
                    // Selecting tab 2, for example, shows fragments[2] and hides fragments 0, 1
                    // and 3 in one commit.
                    if (i == tab.getPosition()) {
                        transaction.show(fragments[i]);
                    } else {
                        transaction.hide(fragments[i]);
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 只在页面可见时订阅：车辆详情发出的粘性事件在回到首页时送达
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * 车辆详情的“监控调度”：切到监控页并定位到该车辆
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMonitorMsg(MessageEvent3 messageEvent) {
        // Removing the sticky copy stops the next onStart registration from delivering the same
        // event again.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        // If another tab is selected, this fires onTabSelected, which shows the monitor fragment;
        // if the monitor tab is already selected, it is already visible.
        tabLayout.getTabAt(0).select();
        homeMonitorFragment.showCar(messageEvent.getCertId());
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
