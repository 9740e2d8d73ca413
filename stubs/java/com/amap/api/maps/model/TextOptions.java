/* Stand-in for the AMap map SDK (not served): map text builder options. */
package com.amap.api.maps.model;

public final class TextOptions {
    public static final int ALIGN_LEFT = 1, ALIGN_RIGHT = 2, ALIGN_CENTER_HORIZONTAL = 4,
            ALIGN_TOP = 8, ALIGN_BOTTOM = 16, ALIGN_CENTER_VERTICAL = 32;

    private String text;
    private LatLng position;
    private int fontSize = 20;
    int backgroundColor = 0xFFFFFFFF, fontColor = 0xFF000000;
    int alignX = ALIGN_CENTER_HORIZONTAL, alignY = ALIGN_CENTER_VERTICAL;
    boolean visible = true;
    float zIndex;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * The zIndex is kept but Text never reads it, so texts draw in list order, while AMap stacks
     * them by zIndex.
     */
    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getFontSize() {
        return fontSize;
    }
}
