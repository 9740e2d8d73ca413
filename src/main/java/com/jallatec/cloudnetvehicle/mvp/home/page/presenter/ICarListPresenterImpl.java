package com.jallatec.cloudnetvehicle.mvp.home.page.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.entity.CarListEntity;
import com.jallatec.cloudnetvehicle.mvp.home.page.contract.ICarListContract;
import com.jallatec.cloudnetvehicle.mvp.home.page.model.ICarListModelImpl;

import java.util.List;

/**
 * Acts as the model's listener and hands the three lists to the view unchanged. A pending request
 * keeps this presenter and the view reachable until it completes.
 */
public class ICarListPresenterImpl implements ICarListContract.IPresenter, ICarListContract.IListener {
    private ICarListContract.IView iView;
    private ICarListModelImpl iCarListModel;

    public ICarListPresenterImpl(Context context, ICarListContract.IView iView) {
        this.iView = iView;
        this.iCarListModel = new ICarListModelImpl(context);
    }


    @Override
    public void getMessage() {
        // Parameters are read from the view at call time, so repeated calls reflect the view's
        // current state.
        iCarListModel.getMessage(iView.getPar(),this);
    }


    @Override
    public void onSuccess(List<CarListEntity> allCars, List<CarListEntity> onLineCars, List<CarListEntity> offLineCars) {
        // The lists pass through in all, online, offline order. They have the same type, so the
        // compiler cannot catch a swap.
        iView.success(allCars,onLineCars,offLineCars);
    }

    @Override
    public void onFailure(String errMessage) {
        iView.showErrInfo(errMessage);
    }
}
