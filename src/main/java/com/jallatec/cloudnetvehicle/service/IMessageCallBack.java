/*
 * Receives pushed car positions through getMessage and call-car messages through
 * getCallCarMessage. MqttMessageService calls getMessage from the MQTT client's thread.
 */
package com.jallatec.cloudnetvehicle.service;

import com.jallatec.cloudnetvehicle.entity.CallCarEntity;
import com.jallatec.cloudnetvehicle.entity.CarListEntity;

/**
 * 消息队列推送回调
 */
public interface IMessageCallBack {

    void getMessage(CarListEntity carListEntity);

    void getCallCarMessage(CallCarEntity callCarEntity);
}
