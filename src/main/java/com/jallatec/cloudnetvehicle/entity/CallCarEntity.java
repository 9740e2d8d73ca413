package com.jallatec.cloudnetvehicle.entity;

/**
 * 车辆定位（点名）消息
 */
public class CallCarEntity {
}
