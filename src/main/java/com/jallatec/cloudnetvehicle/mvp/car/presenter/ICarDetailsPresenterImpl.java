/*
 * Relays a car detail request from the view to ICarDetailsModelImpl and hands the reply back
 * unchanged. getMessage reads the query from iView.getPar() and passes this presenter as the
 * listener, so onSuccess goes to iView.success and onFailure goes to iView.showErrInfo.
 */
package com.jallatec.cloudnetvehicle.mvp.car.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.mvp.car.contract.ICarDetailsContract;
import com.jallatec.cloudnetvehicle.mvp.car.model.ICarDetailsModelImpl;

/**
 * 车辆详情 presenter：结果原样交给界面
 */
public class ICarDetailsPresenterImpl implements ICarDetailsContract.IPresenter, ICarDetailsContract.IListener {
    private ICarDetailsContract.IView iView;
    private ICarDetailsModelImpl iCarDetailsModel;

    public ICarDetailsPresenterImpl(Context context, ICarDetailsContract.IView iView) {
        this.iView = iView;
        this.iCarDetailsModel = new ICarDetailsModelImpl(context);
    }

    @Override
    public void getMessage() {
        // The view's parameter is read at call time, so each request uses whatever getPar returns
        // at that moment.
        iCarDetailsModel.getMessage(iView.getPar(), this);
    }

    @Override
    public void onSuccess(CarListEntity carListEntity) {
        iView.success(carListEntity);
    }

    @Override
    public void onFailure(String errMessage) {
        iView.showErrInfo(errMessage);
    }
}
