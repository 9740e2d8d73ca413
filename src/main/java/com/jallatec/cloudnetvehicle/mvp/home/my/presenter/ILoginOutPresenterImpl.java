/*
 * Relays a logout-screen request between a view and a model. getMessage hands this presenter to
 * ILoginOutModelImpl, which is built from the Context at construction, as its callback. The
 * model's onSuccess or onFailure text is passed unchanged to the view's success or showErrInfo.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my.presenter;

import android.content.Context;

import com.jallatec.cloudnetvehicle.mvp.home.my.contract.ILoginOutContract;
import com.jallatec.cloudnetvehicle.mvp.home.my.model.ILoginOutModelImpl;

/**
 * @Description :我的界面presenterImpl实现类
 */
public class ILoginOutPresenterImpl implements ILoginOutContract.IPresenter, ILoginOutContract.IListener {

    private ILoginOutContract.IView iView;

    private ILoginOutModelImpl iLoginOutModel;

    public ILoginOutPresenterImpl(Context context, ILoginOutContract.IView iView) {
        this.iView = iView;
        iLoginOutModel = new ILoginOutModelImpl(context);
    }

    @Override
    public void getMessage() {
        iLoginOutModel.getMessage(this);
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
