/*
 * Holds one public, mutable PolylineOptions field, which is null until assigned.
 */
package com.jallatec.cloudnetvehicle.entity;

import com.amap.api.maps.model.PolylineOptions;

/**
 * 地图轨迹路线的绘制样式
 */
public class TracePlayControl {

    public PolylineOptions normalLine;
}
