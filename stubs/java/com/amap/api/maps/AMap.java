/* Stand-in for the AMap map SDK (not served): camera and overlays kept as plain state. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;
    static final int DEFAULT_WIDTH = 1080, DEFAULT_HEIGHT = 1920;

    private final MapView view;
    private final Runnable repaint;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Text> texts = new CopyOnWriteArrayList<>();
    volatile OnMarkerClickListener markerClickListener;
    private volatile OnCameraChangeListener cameraListener;
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    AMap(MapView view) {
        this.view = view;
        this.repaint = view::postInvalidate;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * The duration is ignored here: the camera jumps at once and onFinish runs before this
     * returns, whereas AMap animates over the duration and calls onFinish when the animation ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = apply(update);
        OnCameraChangeListener l = cameraListener;
        if (l != null) {
            l.onCameraChange(p);
            l.onCameraChangeFinish(p);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    private <T> T add(List<T> list, T overlay) {
        list.add(overlay);
        repaint.run();
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(markers, new Marker(options, markers, repaint));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(polylines, new Polyline(options, polylines, repaint));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(polygons, new Polygon(options, polygons, repaint));
    }

    public Text addText(TextOptions options) {
        return add(texts, new Text(options, texts, repaint));
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        texts.clear();
        repaint.run();
    }

    /**
     * Returns every marker added, wherever it lies, unlike AMap, which gives only the markers
     * inside the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Text> getTexts() {
        return new ArrayList<>(texts);
    }

    private boolean laidOut() {
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    private int width() {
        return laidOut() ? view.getWidth() : DEFAULT_WIDTH;
    }

    private int height() {
        return laidOut() ? view.getHeight() : DEFAULT_HEIGHT;
    }

    private synchronized CameraPosition apply(CameraUpdate u) {
        CameraPosition c = camera;
        LatLng target = u.target != null ? u.target : c.target;
        float zoom = Float.isNaN(u.zoom) ? c.zoom : u.zoom;
        if (u.bounds != null) {
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double cx = Projection.unitX(target.longitude), cy = Projection.unitY(target.latitude);
            double spanX = 2 * Math.max(Math.abs(Projection.unitX(sw.longitude) - cx), Math.abs(Projection.unitX(ne.longitude) - cx));
            double spanY = 2 * Math.max(Math.abs(Projection.unitY(sw.latitude) - cy), Math.abs(Projection.unitY(ne.latitude) - cy));
            double availW = Math.max(1, width() - 2.0 * u.padding), availH = Math.max(1, height() - 2.0 * u.padding);
            double z = MAX_ZOOM;
            if (spanX > 0) z = Math.min(z, Math.log(availW / (Projection.TILE * spanX)) / Math.log(2));
            if (spanY > 0) z = Math.min(z, Math.log(availH / (Projection.TILE * spanY)) / Math.log(2));
            zoom = (float) z;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        camera = new CameraPosition(target, zoom, 0f, 0f);
        repaint.run();
        return camera;
    }
}
