/*
 * Declares the logout roles: the presenter takes no arguments, the model reports to an IListener,
 * and the view receives the server's success text or an error message.
 */
package com.jallatec.cloudnetvehicle.mvp.home.my.contract;

/**
 * 退出登录
 */
public interface ILoginOutContract {

    interface IView {
        void success(String success);
        void showErrInfo(String errMessage);
    }

    interface IListener {
        void onSuccess(String success);
        void onFailure(String errMessage);
    }

    interface IModel {
        void getMessage(IListener listener);
    }

    interface IPresenter {
        void getMessage();
    }
}
