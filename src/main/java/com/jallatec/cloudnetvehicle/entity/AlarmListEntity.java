/*
 * Plain data holder for one alarm, with a getter and setter per field and no validation or
 * conversion. Unset strings read as null and alarmLevel reads as 0.
 */
package com.jallatec.cloudnetvehicle.entity;

/**
 * 报警信息
 */
public class AlarmListEntity {

    private String alarmName;
    private String certId;
    /**
     * Both speeds are strings, so callers must parse them before comparing or computing with them.
     */
    private String speed;
    private String recorderSpeed;
    private String posDesc;
    /**
     * alarmLevel is the only numeric field, and an absent value cannot be told apart from level 0.
     */
    private int alarmLevel;
    private String alarmTimeView;

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getRecorderSpeed() {
        return recorderSpeed;
    }

    public void setRecorderSpeed(String recorderSpeed) {
        this.recorderSpeed = recorderSpeed;
    }

    public String getPosDesc() {
        return posDesc;
    }

    public void setPosDesc(String posDesc) {
        this.posDesc = posDesc;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getAlarmTimeView() {
        return alarmTimeView;
    }

    public void setAlarmTimeView(String alarmTimeView) {
        this.alarmTimeView = alarmTimeView;
    }
}
