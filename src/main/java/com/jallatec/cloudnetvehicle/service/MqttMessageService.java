/*
 * A bound service that keeps one MQTT client subscribed to TOPIC and hands each position message
 * to the current IMessageCallBack. onCreate runs connect on a new thread so the network work stays
 * off the main thread. connect and onDestroy are synchronized, so closing waits for a connect in
 * progress. Callers attach through CustomBinder and setCallBack, and messages that arrive while no
 * callback is set are dropped.
 */
package com.jallatec.cloudnetvehicle.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.jallatec.cloudnetvehicle.common.Logger;
import com.jallatec.cloudnetvehicle.common.Urls;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 消息队列服务：连接 MQTT 服务器（系统属性 mqtt.server，默认 Urls.HOST_SERVICE；登录名和密码取
 * 系统属性 mqtt.user、mqtt.password，默认 Urls 中的值），订阅车辆位置主题，每条消息按
 * CarListEntity 解析后交给回调
 */
public class MqttMessageService extends Service implements MqttCallback {

    public static final String TOPIC = "cloudnetvehicle/car/position";

    private MqttClient mqttClient;
    /**
     * volatile because it is written from the binding side and read on the MQTT callback thread.
     */
    private volatile IMessageCallBack iMessageCallBack;

    public class CustomBinder extends Binder {
        public MqttMessageService getService() {
            return MqttMessageService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A failed first connect is only logged. Paho's automatic reconnect applies only after a
        // connection has once succeeded.
        new Thread(this::connect, "mqtt-connect").start();
    }

    private synchronized void connect() {
        try {
            mqttClient = new MqttClient(System.getProperty("mqtt.server", Urls.HOST_SERVICE),
                    "cloudnetvehicle-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(System.getProperty("mqtt.user", Urls.MQ_USER_NAME));
            options.setPassword(System.getProperty("mqtt.password", Urls.MQ_PASS_WORD).toCharArray());
            // With a clean session, the broker keeps no subscriptions or queued messages between
            // connections.
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // The callback is set before connect and subscribe, so no early message arrives
            // without a handler.
            mqttClient.setCallback(this);
            mqttClient.connect(options);
            // QoS 1 means at-least-once delivery, so the same position can arrive more than once.
            mqttClient.subscribe(TOPIC, 1);
        } catch (MqttException e) {
            Logger.e("lyt", "消息队列连接失败：" + e);
        }
    }

    /**
     * Passing null stops delivery; later messages are then dropped.
     */
    public void setCallBack(IMessageCallBack callBack) {
        iMessageCallBack = callBack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new CustomBinder();
    }

    @Override
    public void connectionLost(Throwable cause) {
        Logger.e("lyt", "消息队列断开：" + cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The field is read once into a local, so a concurrent setCallBack(null) cannot clear it
        // between the check and the call.
        IMessageCallBack callBack = iMessageCallBack;
        if (callBack == null) {
            return;
        }
        try {
            // The payload is decoded as UTF-8 JSON. Runtime exceptions from parsing or from the
            // callback are logged here, because an exception thrown out of messageArrived would
            // make Paho drop the connection.
            callBack.getMessage(JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8), CarListEntity.class));
        } catch (RuntimeException e) {
            Logger.e("lyt", "消息解析错误：" + e);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        try {
            if (mqttClient != null) {
                // disconnect is called only when connected, since Paho throws otherwise. close
                // still runs to release the client.
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
                mqttClient.close();
            }
        } catch (MqttException e) {
            Logger.e("lyt", "消息队列关闭失败：" + e);
        }
    }
}
