package com.jallatec.cloudnetvehicle.mvp.home.page.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.ICarListContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the home page car lists: all, offline and online. They arrive as three parallel arrays
 * inside data.
 */
public class ICarListModelImpl implements ICarListContract.IModel {
    private Context mContext;
    public ICarListModelImpl(Context context){
        this.mContext=context;
    }
    @Override
    public void getMessage(String par, final ICarListContract.IListener listener) {
        // The body and token are both ready before the request is built, so these two lines can be
        // swapped.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),par);
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        OkGo.<String>post(Urls.CAR_LIST).upRequestBody(body).headers("Authorization", "Bearer " + token).tag(mContext).
                execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","首页车辆："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            boolean success = jsonBean.getBoolean("success");
                            if (success){
                                JSONObject data = jsonBean.getJSONObject("data");
                                // All three arrays are required. If any one is missing or JSON
                                // null, the whole response fails with the parse-error text, even
                                // when the other two are present.
                                JSONArray allCar = data.getJSONArray("allCar");
                                JSONArray offLineCar = data.getJSONArray("offLineCar");
                                JSONArray onLineCar = data.getJSONArray("onLineCar");
                                List<CarListEntity> allCarList= JSON.parseArray(allCar.toString(),CarListEntity.class);
                                List<CarListEntity> offLineList= JSON.parseArray(offLineCar.toString(),CarListEntity.class);
                                List<CarListEntity>onLineList= JSON.parseArray(onLineCar.toString(),CarListEntity.class);
                                // Offline is parsed before online, but the listener takes online
                                // second. Keep this argument order when touching either side.
                                listener.onSuccess(allCarList, onLineList,offLineList);
                            }else {
                                // If errMessage is missing, getString throws and the parse-error
                                // text is reported instead.
                                String errMessage = jsonBean.getString("errMessage");
                                listener.onFailure(errMessage);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            listener.onFailure("数据解析错误");
                        }
                    }

                    @Override
                    protected void onErrorHandled(String errMessage) {
                        // Failures from the callback base class are forwarded unchanged.
                        listener.onFailure(errMessage);
                    }
                });
    }
}
