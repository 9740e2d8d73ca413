package com.jallatec.cloudnetvehicle.mvp.home.page.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.AlarmListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmListContract;
import com.jallatec.cloudnetvehicle.utils.PrefsUtil;
import com.jallatec.cloudnetvehicle.view.AbstractMySelfDefStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the caller's JSON to the alarm list endpoint with the stored bearer token. Reports either
 * the parsed list or one error message to the listener.
 */
public class IAlarmListModelImpl implements IAlarmListContract.IModel {
    private Context mContext;
    public IAlarmListModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(String par, final IAlarmListContract.IListener listener) {
        // With no stored token, the header is sent as "Bearer " followed by an empty string.
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),par);
        // Tagging with the context lets OkGo cancel this request by that tag.
        OkGo.<String>post(Urls.ALARM_LIST).headers("Authorization", "Bearer " + token).upRequestBody(body).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","报警列表："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            boolean success = jsonBean.getBoolean("success");
                            if (success){
                                JSONObject data = jsonBean.getJSONObject("data");
                                // isNull is true for both a missing and a JSON-null alarmList.
                                // getJSONArray would throw on either, so the view gets an empty
                                // list instead of an error.
                                if (!data.isNull("alarmList")){  //这里要判空
                                    JSONArray alarmList = data.getJSONArray("alarmList");
                                    List<AlarmListEntity> alarmListEntity = JSON.parseArray(alarmList.toString(), AlarmListEntity.class);
                                    listener.onSuccess(alarmListEntity);
                                }else {
                                    List<AlarmListEntity> alarmListEntity=new ArrayList<>();
                                    listener.onSuccess(alarmListEntity);
                                }


                            }else {
                                // If success is false and errMessage is missing, getString throws,
                                // and the catch reports the parse-error text instead.
                                String errMessage = jsonBean.getString("errMessage");
                                listener.onFailure(errMessage);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // A missing success or data field also ends here, so every malformed
                            // response reaches onFailure.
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
