/* Stand-in for the AMap map SDK (not served): UI switches are only stored. */
package com.amap.api.maps;

/**
 * Switches are only stored and change nothing on the map, unlike AMap's controls and gestures.
 */
public class UiSettings {
    private boolean zoomControlsEnabled = true, myLocationButtonEnabled, rotateGesturesEnabled = true, tiltGesturesEnabled = true;
    private int logoBottomMargin;

    UiSettings() {}

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }
}
