/*
 * callBack2 stores the callback and, if the service is already bound, pushes it straight away.
 * onServiceConnected pushes whatever is stored, so either order works.
 */
package com.jallatec.cloudnetvehicle.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定 MqttMessageService：回调可在连接前或连接后设置，连接后交给服务
 */
public class MyServiceConnection implements ServiceConnection {

    private MqttMessageService mqttMessageService;
    private IMessageCallBack iMessageCallBack;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Binders of any other type are ignored, and mqttMessageService stays null.
        if (service instanceof MqttMessageService.CustomBinder) {
            mqttMessageService = ((MqttMessageService.CustomBinder) service).getService();
            mqttMessageService.setCallBack(iMessageCallBack);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The stored callback is kept and is pushed again when the service reconnects.
        mqttMessageService = null;
    }

    public void callBack2(IMessageCallBack callBack) {
        iMessageCallBack = callBack;
        if (mqttMessageService != null) {
            mqttMessageService.setCallBack(callBack);
        }
    }

    public void setCallBack2Null() {
        // Going through callBack2 also clears the callback on a bound service, so it stops
        // receiving messages.
        callBack2(null);
    }
}
