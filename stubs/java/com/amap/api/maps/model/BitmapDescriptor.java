/* Stand-in for the AMap map SDK (not served): a drawable resource id, decoded lazily. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.MapView;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;
    private boolean decoded;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Decodes the resource on first call and returns null while no context can be found, whereas
     * AMap's descriptor holds a bitmap from the moment its factory makes it.
     */
    public synchronized Bitmap getBitmap() {
        if (decoded) return bitmap;
        Context ctx = MapView.sAppContext;
        if (ctx == null) ctx = currentApplication();
        if (ctx == null) return null; // try again once a context exists
        decoded = true;
        try {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
        } catch (Exception ignored) {
        }
        if (bitmap == null) { // e.g. a vector or shape drawable
            try {
                Drawable d = ctx.getDrawable(resId);
                int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    d.setBounds(0, 0, w, h);
                    d.draw(new Canvas(b));
                    bitmap = b;
                }
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public int getWidth() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getHeight();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
