/*
 * Declares an item that carries text content, a position, a velocity and a range, is measured and
 * then advanced by update(dt), and is painted onto a Canvas. It also hit-tests clicks, reports
 * them through a listener and belongs to a BulletChannel. Position, range and measuring come
 * first, then the per-frame calls to update and render.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.syteria.proxy.feedcomponent.widget.BulletChannel;

public interface IBullet {
    void setOnClickListener(OnBulletClickListener mOnBulletClickListener);

    void setContent(String content);

    void setPosition(PointF position);

    void setTag(Object tag);

    void setBackgroundDrawable(Drawable drawable);

    void setBackgroundPadding(RectF rectF);

    float getWidth();

    float getHeight();

    void setMaxLine(int i);

    void setRange(RectF range);

    boolean inRange();

    boolean hasMeasured();

    boolean isDirty();

    void setBulletGap(float gap);

    void setTextSize(float size);

    void setTextColor(int color);

    void measure(int width, int height);

    void measureOnce(int width, int height);

    void draw(Canvas canvas, float x, float y);

    void render(Canvas canvas);

    void update(float dt);

    boolean canGetNext();

    boolean isClicked(float x, float y);

    void setCanGetNext(boolean canGetNext);

    void setVelocity(PointF velocity);

    void performClickEvent();

    void setBulletParentView(View view);

    /**
     * Passed to setOnClickListener; onClick receives the clicked item itself.
     */
    interface OnBulletClickListener {
        void onClick(IBullet item);
    }

    BulletChannel getBulletBulletChannel();

    void setChannel(BulletChannel channel);
}
