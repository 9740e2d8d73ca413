package com.jallatec.cloudnetvehicle.mvp.home.page.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.entity.AlarmTypeListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmTypeListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.model.IAlarmTypeListModelImpl;

import java.util.List;

/**
 * Acts as the model's listener and hands results to the view unchanged. A pending request keeps
 * this presenter, and so the view, reachable until it completes.
 */
public class IAlarmTypeListPresenterImpl implements IAlarmTypeListContract.IPresenter, IAlarmTypeListContract.IListener {
    private IAlarmTypeListContract.IView iView;
    private IAlarmTypeListModelImpl iAlarmTypeListModel;

    public IAlarmTypeListPresenterImpl(Context context, IAlarmTypeListContract.IView iView) {
        this.iView = iView;
        this.iAlarmTypeListModel = new IAlarmTypeListModelImpl(context);
    }


    @Override
    public void getMessage() {
        // Parameters are read from the view at call time, so repeated calls reflect the view's
        // current state.
        iAlarmTypeListModel.getMessage(iView.getPar(),this);
    }

    @Override
    public void onSuccess(List<AlarmTypeListEntity> alarmTypeList) {
        iView.success(alarmTypeList);
    }

    @Override
    public void onFailure(String errMessage) {
        iView.showErrInfo(errMessage);
    }
}
