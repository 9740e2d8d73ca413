package com.jallatec.cloudnetvehicle.entity;

/**
 * 用户信息已就绪，车辆列表重新加载
 */
public class MessageEvent1 {
}
