/*
 * Shows the signed-in user's name, account and group, and offers logout. On view creation it asks
 * IUserInfoPresenterImpl for the user; success stores groupId and groupName in prefs and then
 * posts MessageEvent1, which the monitor and alarm fragments subscribe to in order to reload.
 * Logout goes through ILoginOutPresenterImpl to the inner loginOutView, which empties the stored
 * token and group and finishes the activity. Both flows show errors through showErrInfo.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.base.BaseFragment;
import com.jallatec.cloudnetvehicle.entity.MessageEvent1;
import com.jallatec.cloudnetvehicle.mvp.IContract;
import com.jallatec.cloudnetvehicle.mvp.home.my.contract.ILoginOutContract;
import com.jallatec.cloudnetvehicle.mvp.home.my.presenter.ILoginOutPresenterImpl;
import com.jallatec.cloudnetvehicle.mvp.home.my.presenter.IUserInfoPresenterImpl;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.utils.Toa;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的：登录用户信息与退出登录
 */
public class MyFragment extends BaseFragment implements IContract.IView {

    private TextView userNameTv;
    private TextView userAccountTv;
    private TextView userGroupTv;
    private IUserInfoPresenterImpl iUserInfoPresenter;
    private ILoginOutPresenterImpl iLoginOutPresenter;

    /**
     * 退出登录的结果：清除令牌与分组后关闭页面
     */
    private final ILoginOutContract.IView loginOutView = new ILoginOutContract.IView() {
        @Override
        public void success(String success) {
            PrefsUtil prefsUtil = PrefsUtil.getInstance(getContext());
            // The token and both group entries are emptied before finish, so anything started
            // afterwards reads empty values.
            prefsUtil.putString("key_token", "");
            prefsUtil.putString(KEY_GROUP_ID, "");
            prefsUtil.putString(KEY_GROUP_NAME, "");
            // The server's text is shown through showErrInfo, which skips it when it is empty.
            showErrInfo(success);
            getActivity().finish();
        }

        @Override
        public void showErrInfo(String errMessage) {
            MyFragment.this.showErrInfo(errMessage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        userNameTv = view.findViewById(R.id.user_name_tv);
        userAccountTv = view.findViewById(R.id.user_account_tv);
        userGroupTv = view.findViewById(R.id.user_group_tv);
        iLoginOutPresenter = new ILoginOutPresenterImpl(getActivity(), loginOutView);
        // A logout request is sent only on tap, once per tap.
        view.findViewById(R.id.login_out_tv).setOnClickListener(v -> iLoginOutPresenter.getMessage());
        iUserInfoPresenter = new IUserInfoPresenterImpl(getActivity(), this);
        // User info is fetched on each view creation, not on resume.
        iUserInfoPresenter.getMessage();
        return view;
    }

    @Override
    public String getPar() {
        // An empty JSON object, which IUserInfoModelImpl posts as the application/json body.
        return "{}";
    }

    @Override
    public void success(String success) {
        // success is the data object as JSON text. fastjson's getString returns null for a missing
        // key, so the fields below would read, for example, "账号：null".
        JSONObject user = JSON.parseObject(success);
        userNameTv.setText(user.getString("userName"));
        userAccountTv.setText("账号：" + user.getString("account"));
        userGroupTv.setText("分组：" + user.getString("groupName"));
        PrefsUtil prefsUtil = PrefsUtil.getInstance(getContext());
        // The values are stored before the event is posted, so a subscriber that reads them sees
        // the new group.
        prefsUtil.putString(KEY_GROUP_ID, user.getString("groupId"));
        prefsUtil.putString(KEY_GROUP_NAME, user.getString("groupName"));
        EventBus.getDefault().post(new MessageEvent1());
    }

    @Override
    public void showErrInfo(String errMessage) {
        if (!TextUtils.isEmpty(errMessage)) {
            Toa.newShowShort(getView(), errMessage);
        }
    }
}
