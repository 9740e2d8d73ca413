/*
 * Immutable event that holds a type code and a vehicle certId. MainActivity receives it as a
 * sticky event and uses certId.
 */
package com.jallatec.cloudnetvehicle.entity;

/**
 * 监控调度：切换到监控页并定位到该车辆
 */
public class MessageEvent3 {

    private int type;
    private String certId;

    public MessageEvent3(int type, String certId) {
        this.type = type;
        this.certId = certId;
    }

    public int getType() {
        return type;
    }

    public String getCertId() {
        return certId;
    }
}
