/*
 * Resolves a coordinate to address text with an authenticated GET and reports through
 * IContract.IListener. par is appended to Urls.MAP_PARSING as given, so it must carry its own
 * query string. A reply with success true passes data to onSuccess, or null when data is absent or
 * JSON null; any other reply passes errMessage to onFailure. Unparsable bodies and transport
 * errors also end in onFailure.
 */
package com.jallatec.cloudnetvehicle.mvp.home.monitor.model;

import android.content.Context;

import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.mvp.IContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址解析：par 为查询串（?marsLat=..&marsLon=..），data 为地址文字
 */
public class getAddressModelImpl implements IContract.IModel {
    private Context mContext;
    public getAddressModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(String par, final IContract.IListener listener) {
        // The token is read at call time. When none is stored, the header is "Bearer " with
        // nothing after it.
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        OkGo.<String>get(Urls.MAP_PARSING + par).headers("Authorization", "Bearer " + token).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","地址解析："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            if (jsonBean.getBoolean("success")){
                                // isNull is checked first because org.json's getString would
                                // return the text "null" for a JSON null and throw for a missing
                                // key.
                                listener.onSuccess(jsonBean.isNull("data") ? null : jsonBean.getString("data"));
                            }else {
                                // A missing success or errMessage throws JSONException, which is
                                // caught below and reported as the generic parse error.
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
