/*
 * Reads the stored group id and group name into gid and stationStr in onCreate. It then registers
 * the fragment with EventBus only when a public @Subscribe method exists, and unregisters it in
 * onDestroy if it is registered.
 */
package com.jallatec.cloudnetvehicle.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jallatec.cloudnetvehicle.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 页面基类：gid、stationStr 为登录用户的分组ID与分组名称；有 @Subscribe 方法的子类在存活期间
 * 注册到 EventBus
 */
public class BaseFragment extends Fragment {

    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_NAME = "key_group_name";

    protected String gid;
    protected String stationStr;

    protected void init() {
        PrefsUtil prefsUtil = PrefsUtil.getInstance(getContext());
        gid = prefsUtil.getString(KEY_GROUP_ID, "");
        stationStr = prefsUtil.getString(KEY_GROUP_NAME, "");
    }

    private boolean hasSubscriber() {
        // getMethods returns only public methods, including inherited ones, which matches what
        // EventBus accepts. EventBus register throws for a class with no public @Subscribe method,
        // and this check avoids that.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before registration, so gid and stationStr are set before any event can
        // arrive; both fall back to empty strings when nothing was stored.
        init();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matches the conditional register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
