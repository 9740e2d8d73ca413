/* Stand-in for the AMap map SDK (not served): a map text kept as plain state. */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.List;

public final class Text {
    private static final float PAD = 6f;
    private final List<Text> owner;
    private final Runnable repaint;
    private final int fontSize, fontColor, backgroundColor, align;
    private volatile String text;
    private volatile LatLng position;
    private volatile Object object;
    private volatile boolean visible;

    /** Created by AMap.addText; owner is the map's text list. */
    public Text(TextOptions options, List<Text> owner, Runnable repaint) {
        this.owner = owner;
        this.repaint = repaint;
        text = options.getText();
        position = options.getPosition();
        fontSize = options.getFontSize();
        fontColor = options.fontColor;
        backgroundColor = options.backgroundColor;
        align = options.alignX | options.alignY; // either argument may carry either axis
        visible = options.visible;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        repaint.run();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        owner.remove(this);
        repaint.run();
    }

    /** Used by MapView.onDraw: a background box with the text, placed by the align flags. */
    public void draw(Canvas canvas, Projection projection) {
        String t = text;
        LatLng pos = position;
        if (!visible || t == null || pos == null) return;
        Point s = projection.toScreenLocation(pos);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(fontSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        float w = p.measureText(t) + 2 * PAD, h = fm.descent - fm.ascent + 2 * PAD;
        float left = (align & TextOptions.ALIGN_LEFT) != 0 ? s.x : (align & TextOptions.ALIGN_RIGHT) != 0 ? s.x - w : s.x - w / 2;
        float top = (align & TextOptions.ALIGN_TOP) != 0 ? s.y : (align & TextOptions.ALIGN_BOTTOM) != 0 ? s.y - h : s.y - h / 2;
        p.setColor(backgroundColor);
        canvas.drawRect(left, top, left + w, top + h, p);
        p.setColor(fontColor);
        canvas.drawText(t, left + PAD, top + PAD - fm.ascent, p);
    }
}
