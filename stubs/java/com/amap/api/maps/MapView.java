/* Stand-in for the AMap map SDK (not served): a plain view that paints the AMap's overlays. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;

public class MapView extends FrameLayout {
    /** Application context, used by BitmapDescriptor to decode resources. */
    public static volatile Context sAppContext;
    private static final float TOUCH_SLOP_PX = 48f;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context app = context.getApplicationContext();
        sAppContext = app != null ? app : context;
        setWillNotDraw(false);
        map = new AMap(this);
    }

    /**
     * These lifecycle methods do nothing here and the overlays are drawn at once, whereas AMap's
     * MapView must be passed onCreate, onResume, onPause and onDestroy to create, run and free its
     * map.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        Projection p = map.getProjection();
        for (Polygon g : map.getPolygons()) g.draw(canvas, p);
        for (Polyline l : map.getPolylines()) l.draw(canvas, p);
        for (Marker m : map.getMapScreenMarkers()) m.draw(canvas, p);
        for (Text t : map.getTexts()) t.draw(canvas, p);
    }

    /**
     * Only a finger lift is used, to pick the nearest marker within the slop, and every event is
     * consumed with no pan or zoom, unlike AMap, which moves the camera on drag and pinch
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AMap.OnMarkerClickListener listener = map.markerClickListener;
            Projection p = map.getProjection();
            Marker best = null;
            double bestDist = TOUCH_SLOP_PX;
            for (Marker m : map.getMapScreenMarkers()) {
                if (m.getPosition() == null) continue;
                Point s = p.toScreenLocation(m.getPosition());
                double d = Math.hypot(s.x - event.getX(), s.y - event.getY());
                if (d <= bestDist) {
                    bestDist = d;
                    best = m;
                }
            }
            if (best != null && listener != null) listener.onMarkerClick(best);
        }
        return true;
    }
}
