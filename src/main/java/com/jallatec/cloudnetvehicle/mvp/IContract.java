/*
 * Generic MVP contract with string input and output: the view supplies the request string through
 * getPar, the model answers through IListener, and the view takes the result through success or
 * showErrInfo.
 */
package com.jallatec.cloudnetvehicle.mvp;

/**
 * 通用契约：参数与结果都是字符串
 */
public interface IContract {

    interface IView {
        String getPar();  //获取参数
        void success(String success);  //得到数据
        void showErrInfo(String errMessage);
    }

    interface IListener {
        void onSuccess(String data);
        void onFailure(String errMessage);
    }

    interface IModel {
        void getMessage(String par, IListener listener);
    }

    interface IPresenter {
        void getMessage();
    }
}
