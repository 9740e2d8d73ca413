package com.jallatec.cloudnetvehicle.mvp.home.page.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.entity.AlarmListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.IAlarmListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.model.IAlarmListModelImpl;

import java.util.List;

/**
 * Acts as the model's listener and hands results to the view unchanged. A pending request keeps
 * this presenter, and so the view, reachable until it completes.
 */
public class IAlarmListPresenterImpl implements IAlarmListContract.IPresenter, IAlarmListContract.IListener {
    private IAlarmListContract.IView iView;
    private IAlarmListModelImpl iAlarmListModel;

    public IAlarmListPresenterImpl(Context context, IAlarmListContract.IView iView) {
        this.iView = iView;
        this.iAlarmListModel = new IAlarmListModelImpl(context);
    }


    @Override
    public void getMessage() {
        // Parameters are read from the view at call time, so each call sends the view's current
        // state.
        iAlarmListModel.getMessage(iView.getPar(),this);
    }

    @Override
    public void onSuccess(List<AlarmListEntity> alarmList) {
        iView.success(alarmList);
    }

    @Override
    public void onFailure(String errMessage) {
        iView.showErrInfo(errMessage);
    }
}
