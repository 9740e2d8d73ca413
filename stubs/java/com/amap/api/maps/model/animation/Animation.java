/* Stand-in for the AMap map SDK (not served): a marker animation; only its duration is kept. */
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
