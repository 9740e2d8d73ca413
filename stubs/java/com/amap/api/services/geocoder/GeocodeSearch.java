/* Stand-in for the AMap services SDK (not served): only keeps its context; no searches. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    private final Context context;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }
}
