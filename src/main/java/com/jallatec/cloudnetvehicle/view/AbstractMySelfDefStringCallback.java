/*
 * Adapts OkGo's string callback so that subclasses receive successful responses unchanged and
 * failures as a single Chinese message. onError checks the exception type first and the HTTP
 * status only after that, so a timeout or an unreachable host is reported as a network problem.
 */
package com.jallatec.cloudnetvehicle.view;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求回调：成功交给 Success，失败转成一条提示交给 onErrorHandled
 */
public abstract class AbstractMySelfDefStringCallback extends StringCallback {

    protected Context mContext;

    public AbstractMySelfDefStringCallback(Context context) {
        this.mContext = context;
    }

    public abstract void Success(Response<String> response);

    protected abstract void onErrorHandled(String errMessage);

    @Override
    public void onSuccess(Response<String> response) {
        Success(response);
    }

    @Override
    public void onError(Response<String> response) {
        Throwable e = response.getException();
        if (e instanceof SocketTimeoutException) {
            onErrorHandled("网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onErrorHandled("网络连接失败，请检查网络");
        } else if (response.code() >= 400) {
            onErrorHandled("服务器错误（" + response.code() + "）");
        } else {
            onErrorHandled("请求失败");
        }
    }
}
