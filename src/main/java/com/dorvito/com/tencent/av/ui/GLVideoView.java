/*
 * Holds what the room sets on one video view, such as bounds, paddings, tags, label text, border
 * and rotation, so that layout code and member lookups can read them back. The setters only store
 * values, and nothing is drawn. getBounds hands out a copy, and tags are stored under int keys.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.widget.ImageView;

/**
 * One video in the room's video layer. Rendering is a device here: this plain stand-in draws
 * nothing; it keeps what the room sets on the view (bounds, tags, label, border, rotation), so
 * the layer's layout and the room's member lookups work on it.
 */
public class GLVideoView {
    /**
     * These are this class's own visibility values, not android.view.View's constants. VISIBLE and
     * INVISIBLE here are 0 and 1, so View.GONE or View.INVISIBLE must not be passed in.
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    final Context context;
    final String selfUin;
    final Rect bounds = new Rect();
    final Rect paddings = new Rect();
    /**
     * Sparse storage keyed by small ints. getTag returns null for a key that was never set.
     */
    private final SparseArray<Object> tags = new SparseArray<>();
    public boolean keepAspect;
    int visibility = VISIBLE;
    int zOrderLevel;
    boolean smallMode;
    int rotationAngle;
    int backgroundColor;
    boolean renderEnabled;
    boolean showBorder;
    /**
     * Starts as CENTER_INSIDE until setScaleType changes it.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    int maxLength;
    String text = "";
    float textSize;
    int textColor;
    boolean textVisible;

    public GLVideoView(Context context, String selfUin) {
        this.context = context;
        this.selfUin = selfUin;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setZOrderLevel(int zOrderLevel) {
        this.zOrderLevel = zOrderLevel;
    }

    public void setSmallMode(boolean smallMode) {
        this.smallMode = smallMode;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        // Paddings are kept apart from bounds; layout does not subtract them.
        paddings.set(left, top, right, bottom);
    }

    public void layout(int left, int top, int right, int bottom) {
        // Stores the rectangle as given, without checking that left is less than right or top less
        // than bottom.
        bounds.set(left, top, right, bottom);
    }

    public Rect getBounds() {
        // Returns a new Rect each time, so a caller that changes it does not move the view.
        return new Rect(bounds);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    /** Tag 0 the member's uin, 1 the video source type, 2 "TAG_WAITING" for an invitee's seat. */
    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }
}
