/*
 * Carries one vehicle's data as a flat bean that fastjson fills by name, as ICarDetailsModelImpl
 * does with the details response, so each JSON key reaches its field through the matching setter.
 * Almost every value stays a string exactly as received, so numbers and times must be parsed by
 * the caller; coordinates are doubles and the feature flags are booleans. The only logic beyond
 * plain accessors is in setSlist, which keeps slist from ever being null.
 */
package com.jallatec.cloudnetvehicle.entity;

import java.util.ArrayList;

/**
 * 车辆信息：车辆列表、车辆详情和消息队列推送共用。JSON 字段名即属性名。
 */
public class CarListEntity {

    /**
     * certId is the value that MainActivity passes from MessageEvent3 to showCar, so it identifies
     * a vehicle across screens.
     */
    private String certId;
    private String carId;
    /**
     * groupId is a plain string, and nothing here checks it against the group id that BaseFragment
     * reads from preferences.
     */
    private String groupId;
    private String certColor;
    private String carType;
    /**
     * Status fields are strings too, so any check against a code is a string comparison, and the
     * field is null when the key is missing.
     */
    private String pictureColorStatus;
    private String gprsStatus;
    private String positionResult;
    private String funCode;
    /**
     * accFlag is a string, unlike the boolean ...Flag fields further down, so it is compared as
     * text.
     */
    private String accFlag;
    /**
     * Speed, oil, load and temperature values are strings, and a missing key leaves null rather
     * than zero, so display code must handle null before parsing.
     */
    private String speed;
    private String recorderSpeed;
    private String direction;
    private String loctime;
    /**
     * loctime and time are two separate strings; nothing here orders or compares them.
     */
    private String time;
    private String oil;
    private String vehicleLoad;
    private String temp;
    /**
     * tempView and doorView are separate strings next to temp, middleDoor and backDoor. Nothing
     * here derives one from the others, so each must come in the data.
     */
    private String tempView;
    private String middleDoor;
    private String backDoor;
    private String doorView;
    private String loadPort;
    private String unloadPort;
    private String durationStoppingTime;
    /**
     * Durations, mileage and counts such as continueDrivingTime, todayTotalMile and unloadCount
     * are kept as received text, and the entity neither formats nor sums them.
     */
    private String continueDrivingTime;
    private String continueParkingTime;
    private String todayTotalMile;
    private String totalTrain;
    private String totalSquare;
    private String alarmDetail;
    private String scheduleStatus;
    private String loginDashTime;
    private String taskStartTime;
    /**
     * The JSON key follows the accessor name exactly: logoutDashtime keeps its lowercase t, unlike
     * loginDashTime. Renaming the accessors to match would stop the current key from mapping.
     */
    private String logoutDashtime;
    private String loginBuildTime;
    private String waitUnloadTime;
    private String unloadTime;
    private String unloadCount;
    private String lastUnloadTime;
    /**
     * buildingName here is separate from the station labels that BaseMapAppCompatActivity draws
     * from its own buildingName key.
     */
    private String buildingName;
    /**
     * The same case rule as logoutDashtime applies: the lowercase t must match the incoming key.
     */
    private String logoutBuildtime;
    /**
     * Because the field name starts with set, its setter is setSetRestTime, and under bean naming
     * that still maps the key setRestTime.
     */
    private String setRestTime;
    private String restTime;
    private String queueTime;
    /**
     * Coordinates are primitives, so a missing key reads as 0.0 and cannot be told apart from a
     * real zero. The lat/lon pair and the marsLat/marsLon pair are stored separately, and nothing
     * here converts between them.
     */
    private double lat;
    private double lon;
    private double marsLat;
    private double marsLon;
    /**
     * Feature flags default to false when absent. Their getters use the is prefix, which bean
     * mapping treats as the property midDoorFlag, and so on for the others.
     */
    private boolean midDoorFlag;
    private boolean backDoorFlag;
    private boolean oilFlag;
    private boolean loadFlag;
    private boolean temperatureFlag;
    private boolean unloadPortFlag;
    private boolean loadPortFlag;
    /** 展示用的文字行，由页面生成，从不为 null */
    private ArrayList<String> slist = new ArrayList<>();
    /** 视频通道 */
    private ArrayList<String> list;

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCertColor() {
        return certColor;
    }

    public void setCertColor(String certColor) {
        this.certColor = certColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPictureColorStatus() {
        return pictureColorStatus;
    }

    public void setPictureColorStatus(String pictureColorStatus) {
        this.pictureColorStatus = pictureColorStatus;
    }

    public String getGprsStatus() {
        return gprsStatus;
    }

    public void setGprsStatus(String gprsStatus) {
        this.gprsStatus = gprsStatus;
    }

    public String getPositionResult() {
        return positionResult;
    }

    public void setPositionResult(String positionResult) {
        this.positionResult = positionResult;
    }

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getAccFlag() {
        return accFlag;
    }

    public void setAccFlag(String accFlag) {
        this.accFlag = accFlag;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLoctime() {
        return loctime;
    }

    public void setLoctime(String loctime) {
        this.loctime = loctime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTempView() {
        return tempView;
    }

    public void setTempView(String tempView) {
        this.tempView = tempView;
    }

    public String getMiddleDoor() {
        return middleDoor;
    }

    public void setMiddleDoor(String middleDoor) {
        this.middleDoor = middleDoor;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public void setBackDoor(String backDoor) {
        this.backDoor = backDoor;
    }

    public String getDoorView() {
        return doorView;
    }

    public void setDoorView(String doorView) {
        this.doorView = doorView;
    }

    public String getLoadPort() {
        return loadPort;
    }

    public void setLoadPort(String loadPort) {
        this.loadPort = loadPort;
    }

    public String getUnloadPort() {
        return unloadPort;
    }

    public void setUnloadPort(String unloadPort) {
        this.unloadPort = unloadPort;
    }

    public String getDurationStoppingTime() {
        return durationStoppingTime;
    }

    public void setDurationStoppingTime(String durationStoppingTime) {
        this.durationStoppingTime = durationStoppingTime;
    }

    public String getContinueDrivingTime() {
        return continueDrivingTime;
    }

    public void setContinueDrivingTime(String continueDrivingTime) {
        this.continueDrivingTime = continueDrivingTime;
    }

    public String getContinueParkingTime() {
        return continueParkingTime;
    }

    public void setContinueParkingTime(String continueParkingTime) {
        this.continueParkingTime = continueParkingTime;
    }

    public String getTodayTotalMile() {
        return todayTotalMile;
    }

    public void setTodayTotalMile(String todayTotalMile) {
        this.todayTotalMile = todayTotalMile;
    }

    public String getTotalTrain() {
        return totalTrain;
    }

    public void setTotalTrain(String totalTrain) {
        this.totalTrain = totalTrain;
    }

    public String getTotalSquare() {
        return totalSquare;
    }

    public void setTotalSquare(String totalSquare) {
        this.totalSquare = totalSquare;
    }

    public String getAlarmDetail() {
        return alarmDetail;
    }

    public void setAlarmDetail(String alarmDetail) {
        this.alarmDetail = alarmDetail;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getLoginDashTime() {
        return loginDashTime;
    }

    public void setLoginDashTime(String loginDashTime) {
        this.loginDashTime = loginDashTime;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public String getLogoutDashtime() {
        return logoutDashtime;
    }

    public void setLogoutDashtime(String logoutDashtime) {
        this.logoutDashtime = logoutDashtime;
    }

    public String getLoginBuildTime() {
        return loginBuildTime;
    }

    public void setLoginBuildTime(String loginBuildTime) {
        this.loginBuildTime = loginBuildTime;
    }

    public String getWaitUnloadTime() {
        return waitUnloadTime;
    }

    public void setWaitUnloadTime(String waitUnloadTime) {
        this.waitUnloadTime = waitUnloadTime;
    }

    public String getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(String unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getUnloadCount() {
        return unloadCount;
    }

    public void setUnloadCount(String unloadCount) {
        this.unloadCount = unloadCount;
    }

    public String getLastUnloadTime() {
        return lastUnloadTime;
    }

    public void setLastUnloadTime(String lastUnloadTime) {
        this.lastUnloadTime = lastUnloadTime;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getLogoutBuildtime() {
        return logoutBuildtime;
    }

    public void setLogoutBuildtime(String logoutBuildtime) {
        this.logoutBuildtime = logoutBuildtime;
    }

    public String getSetRestTime() {
        return setRestTime;
    }

    public void setSetRestTime(String setRestTime) {
        this.setRestTime = setRestTime;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(String queueTime) {
        this.queueTime = queueTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        // Setters store values unchanged with no range check, so any double, including NaN, is
        // accepted.
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getMarsLat() {
        return marsLat;
    }

    public void setMarsLat(double marsLat) {
        this.marsLat = marsLat;
    }

    public double getMarsLon() {
        return marsLon;
    }

    public void setMarsLon(double marsLon) {
        this.marsLon = marsLon;
    }

    public boolean isMidDoorFlag() {
        return midDoorFlag;
    }

    public void setMidDoorFlag(boolean midDoorFlag) {
        this.midDoorFlag = midDoorFlag;
    }

    public boolean isBackDoorFlag() {
        return backDoorFlag;
    }

    public void setBackDoorFlag(boolean backDoorFlag) {
        this.backDoorFlag = backDoorFlag;
    }

    public boolean isOilFlag() {
        return oilFlag;
    }

    public void setOilFlag(boolean oilFlag) {
        this.oilFlag = oilFlag;
    }

    public boolean isLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    public boolean isTemperatureFlag() {
        return temperatureFlag;
    }

    public void setTemperatureFlag(boolean temperatureFlag) {
        this.temperatureFlag = temperatureFlag;
    }

    public boolean isUnloadPortFlag() {
        return unloadPortFlag;
    }

    public void setUnloadPortFlag(boolean unloadPortFlag) {
        this.unloadPortFlag = unloadPortFlag;
    }

    public boolean isLoadPortFlag() {
        return loadPortFlag;
    }

    public void setLoadPortFlag(boolean loadPortFlag) {
        this.loadPortFlag = loadPortFlag;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds lines changes this entity.
     */
    public ArrayList<String> getSlist() {
        return slist;
    }

    public void setSlist(ArrayList<String> slist) {
        // A null argument is replaced by a new empty list, which keeps getSlist safe to iterate
        // without a check.
        this.slist = slist == null ? new ArrayList<>() : slist;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        // Unlike setSlist, this stores null as is, so getList can return null and callers must
        // check for it.
        this.list = list;
    }
}
