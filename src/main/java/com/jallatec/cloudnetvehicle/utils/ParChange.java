/*
 * Maps the status codes that vehicle records carry as strings to drawable resource ids and short
 * Chinese labels for the list, map and info views. Each method compares with
 * constant.equals(value), so a null code never throws and falls through to the final default, like
 * any unknown code.
 */
package com.jallatec.cloudnetvehicle.utils;

import com.jallatec.cloudnetvehicle.R;

/**
 * 参数转换：车辆类型、状态颜色转图片，ACC、定位状态转文字
 */
public class ParChange {

    /**
     * 车辆类型图片：1 搅拌车，8 渣土车，20、21 冷藏车
     */
    public static int setCarTypeImage(String carType) {
        if ("1".equals(carType)) {
            return R.mipmap.car_type_mixer;
        } else if ("8".equals(carType)) {
            return R.mipmap.car_type_muck;
        } else if ("20".equals(carType) || "21".equals(carType)) {
            return R.mipmap.car_type_cold;
        }
        // Any type other than 1, 8, 20 or 21, including null, gets the generic icon.
        return R.mipmap.car_type_other;
    }

    /**
     * 列表状态图片：0 停车，1 行驶，2 怠速，3 报警，其他离线
     */
    public static int setCarListTypeImage(String pictureColorStatus) {
        if ("0".equals(pictureColorStatus)) {
            return R.mipmap.car_status_stopped;
        } else if ("1".equals(pictureColorStatus)) {
            return R.mipmap.car_status_driving;
        } else if ("2".equals(pictureColorStatus)) {
            return R.mipmap.car_status_idle;
        } else if ("3".equals(pictureColorStatus)) {
            return R.mipmap.car_status_alarm;
        }
        // Any code outside 0–3, for example 4 or null, falls through here and shows the offline
        // icon.
        return R.mipmap.car_status_offline;
    }

    /**
     * 地图上的大图标，状态同 setCarListTypeImage
     */
    public static int getBigCarState(String pictureColorStatus) {
        // The codes and branch order must stay in step with setCarListTypeImage, so that a car
        // shows the same state in the list and on the map.
        if ("0".equals(pictureColorStatus)) {
            return R.mipmap.car_big_stopped;
        } else if ("1".equals(pictureColorStatus)) {
            return R.mipmap.car_big_driving;
        } else if ("2".equals(pictureColorStatus)) {
            return R.mipmap.car_big_idle;
        } else if ("3".equals(pictureColorStatus)) {
            return R.mipmap.car_big_alarm;
        }
        return R.mipmap.car_big_offline;
    }

    public static String getAccState(String accFlag) {
        if ("1".equals(accFlag)) {
            return "ACC开";
        } else if ("0".equals(accFlag)) {
            return "ACC关";
        }
        // A null or unexpected flag shows dashes instead of on or off.
        return "ACC--";
    }

    /**
     * 定位状态：空或 0 为已定位，其他为未定位
     */
    public static String getPosBackPosState(String positionResult) {
        // The null check comes before isEmpty, so a missing field counts as located rather than
        // throwing. Only a non-empty value other than 0 gives the not-located label.
        if (positionResult == null || positionResult.isEmpty() || "0".equals(positionResult)) {
            return "已定位";
        }
        return "未定位";
    }
}
