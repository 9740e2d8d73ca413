/*
 * Fetches the signed-in user with an authenticated POST whose JSON body is par, and reports
 * through IContract.IListener. On success true, the data object is passed on as JSON text;
 * otherwise errMessage is passed on. A body that is not JSON, that lacks success, or whose data is
 * not an object becomes the generic parse error message.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my.model;

import android.content.Context;

import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.mvp.IContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取登录用户信息，data 原样（JSON 文本）交给监听
 */
public class IUserInfoModelImpl implements IContract.IModel {
    private Context mContext;
    public IUserInfoModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(String par, final IContract.IListener listener) {
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        // par is sent as raw UTF-8 JSON. MyFragment passes "{}".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),par);
        OkGo.<String>post(Urls.USER_INFO).headers("Authorization", "Bearer " + token).upRequestBody(body).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","用户信息："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            if (jsonBean.getBoolean("success")){
                                // getJSONObject throws when data is missing, null or not an
                                // object, so such a success reply still ends in onFailure.
                                // toString re-serializes the object so the view can parse it with
                                // fastjson.
                                listener.onSuccess(jsonBean.getJSONObject("data").toString());
                            }else {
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
