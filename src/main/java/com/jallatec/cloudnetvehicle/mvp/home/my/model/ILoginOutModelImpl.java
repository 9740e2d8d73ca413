/*
 * Sends an authenticated POST with no body to Urls.LOGIN_OUT and reports through
 * ILoginOutContract.IListener. A reply with success true passes data as text to onSuccess; any
 * other reply passes errMessage to onFailure. A body that cannot be parsed, or a transport error,
 * also ends in onFailure.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my.model;

import android.content.Context;

import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.mvp.home.my.contract.ILoginOutContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录，成功时把服务端的提示交给监听
 */
public class ILoginOutModelImpl implements ILoginOutContract.IModel {
    private Context mContext;
    public ILoginOutModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(final ILoginOutContract.IListener listener) {
        // The token is read at call time. When none is stored, the header is "Bearer " with
        // nothing after it.
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        OkGo.<String>post(Urls.LOGIN_OUT).headers("Authorization", "Bearer " + token).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","退出登录："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            if (jsonBean.getBoolean("success")){
                                // optString turns a missing data into "", which MyFragment's
                                // showErrInfo then skips, so no toast appears.
                                listener.onSuccess(jsonBean.optString("data"));
                            }else {
                                // A missing success or errMessage throws JSONException, which is
                                // reported as the generic parse error.
                                listener.onFailure(jsonBean.getString("errMessage"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            listener.onFailure("数据解析错误");
                        }
                    }

                    @Override
                    protected void onErrorHandled(String errMessage) {
                        listener.onFailure(errMessage);
                    }
                });
    }
}
