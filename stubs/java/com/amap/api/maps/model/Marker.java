/* Stand-in for the AMap map SDK (not served): a marker kept as plain state; any change repaints the MapView. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final Runnable repaint;
    private volatile LatLng position;
    private volatile BitmapDescriptor icon;
    private volatile float rotateAngle, anchorU, anchorV;
    private volatile String title;
    private volatile Object object;
    private volatile Animation animation;
    private volatile boolean infoWindowShown;

    /** Created by AMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable repaint) {
        this.owner = owner;
        this.repaint = repaint;
        position = options.getPosition();
        take(options);
    }

    private void take(MarkerOptions o) {
        icon = o.getIcon();
        rotateAngle = o.getRotateAngle();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        title = o.getTitle();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setMarkerOptions(MarkerOptions options) {
        take(options);
        if (options.getPosition() != null) position = options.getPosition();
        repaint.run();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        repaint.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        repaint.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        repaint.run();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    /**
     * The animation is only stored and startAnimation plays nothing but returns true, while AMap
     * runs it on the marker.
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return true;
    }

    /**
     * The flag is only kept; draw paints no info window, unlike AMap, which shows one with the
     * title.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        repaint.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        repaint.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        owner.remove(this);
        repaint.run();
    }

    /** Used by MapView.onDraw: the icon rotated counter-clockwise by rotateAngle about its anchor. */
    public void draw(Canvas canvas, Projection projection) {
        LatLng pos = position;
        if (pos == null) return;
        Point s = projection.toScreenLocation(pos);
        BitmapDescriptor d = icon;
        Bitmap b = d == null ? null : d.getBitmap();
        if (b == null) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xFFE53935);
            canvas.drawCircle(s.x, s.y, 16f, p);
            return;
        }
        canvas.save();
        canvas.translate(s.x, s.y);
        canvas.rotate(-rotateAngle);
        canvas.drawBitmap(b, -anchorU * b.getWidth(), -anchorV * b.getHeight(), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
    }
}
