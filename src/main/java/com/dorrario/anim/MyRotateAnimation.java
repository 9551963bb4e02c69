/*
 * Rotates a view around its Y axis in 3D, moving from a start angle to an end angle and shifting
 * the result by a settable offset. On each frame the angle becomes a camera matrix centred on the
 * pivot, and it is reported to an optional listener.
 */
package com.dorrario.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴旋转的动画
 */
public class MyRotateAnimation extends Animation {
    private float startAngle;
    private float endAngle;
    /**
     * Added to every frame's angle and read on each frame, so changing it mid-run shifts the rest
     * of the rotation.
     */
    private float rotationOffset;
    private final float pivotX;
    private final float pivotY;
    private Camera camera;
    private MyRotateListener rotateListener;

    public void setRotationOffset(float rotationOffset) {
        this.rotationOffset = rotationOffset;
    }

    /**
     * 旋转动画的构造函数
     *
     * @param fromDegrees 开始旋转的角度
     * @param toDegrees   结束旋转的角度
     * @param pivotX      旋转中心的 X 坐标
     * @param pivotY      旋转中心的 Y 坐标
     */
    public MyRotateAnimation(float fromDegrees, float toDegrees, float pivotX,
                             float pivotY) {
        this.startAngle = fromDegrees;
        this.endAngle = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

    }

    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation depends on initialize having run
        // first, which the animation framework does before any frame is drawn.
        camera = new Camera();
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        final float fromDegrees = startAngle;
        // Example: from 0 to 180 at interpolatedTime 0.5 with an offset of 10 gives 100 degrees.
        float degrees = fromDegrees
                + ((endAngle - fromDegrees) * interpolatedTime);
        degrees += rotationOffset;
        final float centerX = this.pivotX;
        final float centerY = this.pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's rotation from adding onto the previous one on the
        // shared camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back afterwards makes the view
        // turn about (pivotX, pivotY) rather than about its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        // The listener gets the angle with the offset included, but the raw start and end angles.
        if (null != rotateListener) {
            rotateListener.onRotate(degrees, startAngle, endAngle);
        }
    }

    public void setRotateListener(MyRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public interface MyRotateListener {
        void onRotate(float angle, float startAngle, float endAngle);
    }
}
