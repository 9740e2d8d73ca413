/*
 * Fetches one vehicle's details using a bearer token from preferences, checks the success flag
 * with org.json, and maps the data object to CarListEntity with fastjson. A network error, a false
 * success flag and an org.json parse error each end in listener.onFailure.
 */
package com.jallatec.cloudnetvehicle.mvp.car.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.mvp.car.contract.ICarDetailsContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按车辆ID获取车辆详情
 */
public class ICarDetailsModelImpl implements ICarDetailsContract.IModel {
    private Context mContext;
    public ICarDetailsModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(String par, final ICarDetailsContract.IListener listener) {
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        // par is appended directly to CAR_DETAILS, and the token falls back to an empty string.
        // Tagging with mContext lets OkGo cancel the request by that tag.
        OkGo.<String>get(Urls.CAR_DETAILS + par).headers("Authorization", "Bearer " + token).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","车辆详情："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            if (jsonBean.getBoolean("success")){
                                JSONObject data = jsonBean.getJSONObject("data");
                                // data is turned back into a string and parsed again so that
                                // fastjson can fill CarListEntity through its setters.
                                listener.onSuccess(JSON.parseObject(data.toString(), CarListEntity.class));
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
