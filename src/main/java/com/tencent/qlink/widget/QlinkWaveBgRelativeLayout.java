/*
 * A RelativeLayout that draws five thin concentric rings in R.color.white_off_20, centred on the
 * middle of its bottom edge. Every size is derived from the current width and height on each
 * onDraw, so the rings rescale with the view.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QlinkWaveBgRelativeLayout extends RelativeLayout {

    public QlinkWaveBgRelativeLayout(Context context) {
        super(context);
    }

    public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 以底边中点为圆心画同心圆
        float cx = getHeight();
        // drawCircle takes cy as the x coordinate and cx as the y coordinate, so the centre is at
        // half the width and on the bottom edge.
        float cy = getWidth() / 2f;

        // 最小的半径
        float minRadius = getHeight() / 6f;
        // 每圈间距为最小半径的5分之1
        float margin = minRadius / 5f;

        // 同心圆，画笔一致就行了
        Paint paint = new Paint();
        // 开启抗锯齿效果
        paint.setAntiAlias(true);
        // 设置画笔的颜色
        paint.setColor( this.getResources().getColor(R.color.white_off_20));
        // 设置画笔的宽度
        paint.setStrokeWidth(1);
        // 设置画笔风格
        paint.setStyle(Paint.Style.STROKE);
        // 开始绘制5个同心圆
        canvas.drawCircle(cy, cx, minRadius, paint);
        // 同心圆的第2层
        float secondRadius = (minRadius + minRadius + margin);
        // Each ring adds minRadius plus margin to the previous radius. For a height of 300,
        // minRadius is 50 and margin is 10, giving radii of 50, 110, 170, 230 and 290.
        canvas.drawCircle(cy, cx, secondRadius, paint);
        float thirdRadius = (secondRadius + minRadius + margin);
        canvas.drawCircle(cy, cx, thirdRadius, paint);
        float fourthRadius = (thirdRadius + minRadius + margin);
        canvas.drawCircle(cy, cx, fourthRadius, paint);
        float fifthRadius = (fourthRadius + minRadius + margin);
        canvas.drawCircle(cy, cx, fifthRadius, paint);

    }
}
