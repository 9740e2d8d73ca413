/* Stand-in for the AMap map SDK (not served): a polyline kept as plain state. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private static final int TEXTURE_COLOR = 0xFF3A8EE6;
    private final List<Polyline> owner;
    private final Runnable repaint;
    private final float width;
    private final int color;
    private final BitmapDescriptor texture;
    private volatile List<LatLng> points;

    /** Created by AMap.addPolyline; owner is the map's polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> owner, Runnable repaint) {
        this.owner = owner;
        this.repaint = repaint;
        width = options.getWidth();
        color = options.getColor();
        texture = options.customTexture;
        points = options.getPoints();
    }

    public void remove() {
        owner.remove(this);
        repaint.run();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        repaint.run();
    }

    /** Used by MapView.onDraw; a texture is drawn as one colour (its centre pixel, or a fixed blue). */
    public void draw(Canvas canvas, Projection projection) {
        List<LatLng> pts = points;
        if (pts.size() < 2) return;
        int c = color;
        // AMap draws a custom texture's image along the line; here it only sets the stroke colour,
        // and a missing bitmap or a centre pixel with alpha below 128 gives the fixed blue.
        if (texture != null) {
            Bitmap b = texture.getBitmap();
            c = b == null ? TEXTURE_COLOR : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            if (Color.alpha(c) < 128) c = TEXTURE_COLOR;
        }
        Path path = new Path();
        for (int i = 0; i < pts.size(); i++) {
            Point s = projection.toScreenLocation(pts.get(i));
            if (i == 0) path.moveTo(s.x, s.y);
            else path.lineTo(s.x, s.y);
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(width);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setColor(c);
        canvas.drawPath(path, p);
    }
}
