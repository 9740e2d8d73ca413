/*
 * Fetches user info for a view. getMessage reads the request parameters from the view's getPar and
 * passes them, with this presenter as callback, to IUserInfoModelImpl. The model's onSuccess or
 * onFailure text goes straight back to the view's success or showErrInfo.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.mvp.IContract;
import com.jallatec.cloudnetvehicle.mvp.home.my.model.IUserInfoModelImpl;

/**
 * @Description :我的界面presenterImpl实现类
 */
public class IUserInfoPresenterImpl implements IContract.IPresenter, IContract.IListener {

    private IContract.IView iView;

    private IUserInfoModelImpl iUserInfoModel;

    public IUserInfoPresenterImpl(Context context, IContract.IView iView) {
        this.iView = iView;
        iUserInfoModel =new IUserInfoModelImpl(context);
    }

    @Override
    public void getMessage() {
        iUserInfoModel.getMessage(iView.getPar(),this);
    }

    @Override
    public void onSuccess(String success) {
        iView.success(success);
    }

    @Override
    public void onFailure(String info) {
        iView.showErrInfo(info);
    }
}
