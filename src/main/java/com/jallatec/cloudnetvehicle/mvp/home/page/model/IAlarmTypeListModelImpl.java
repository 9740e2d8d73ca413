package com.jallatec.cloudnetvehicle.mvp.home.page.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.AlarmTypeListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmTypeListContract;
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
 * Fetches the alarm source list. Unlike the alarm list, data itself must be the JSON array.
 */
public class IAlarmTypeListModelImpl implements IAlarmTypeListContract.IModel {
    private Context mContext;
    public IAlarmTypeListModelImpl(Context context){
        this.mContext=context;
    }

    @Override
    public void getMessage(String par, final IAlarmTypeListContract.IListener listener) {
        String token = PrefsUtil.getInstance(mContext).getString("key_token", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),par);
        OkGo.<String>post(Urls.ALARM_TYPE_LIST).headers("Authorization", "Bearer " + token).upRequestBody(body).tag(mContext)
                .execute(new AbstractMySelfDefStringCallback(mContext) {
                    @Override
                    public void Success(Response<String> response) {
                        String body = response.body();
                        Logger.e("lyt","报警类型列表："+body);
                        try {
                            JSONObject jsonBean = new JSONObject(body);
                            boolean success = jsonBean.getBoolean("success");
                            if (success){
                                // There is no null check here. A missing or JSON-null data fails
                                // through the catch below rather than giving an empty list.
                                JSONArray data = jsonBean.getJSONArray("data");
                                List<AlarmTypeListEntity> alarmTypeListEntity=JSON.parseArray(data.toString(),AlarmTypeListEntity.class);
                                listener.onSuccess(alarmTypeListEntity);
                            }else {
                                // If errMessage is missing, this throws, and the parse-error text
                                // is reported instead.
                                String errMessage = jsonBean.getString("errMessage");
                                listener.onFailure(errMessage);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // A malformed body or missing success field ends here, so the view
                            // always sees a failure rather than nothing.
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
