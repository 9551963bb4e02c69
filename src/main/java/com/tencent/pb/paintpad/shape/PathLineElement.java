/*
 * A freehand stroke element. Touches during creation build an android Path plus matching lists of
 * raw points, one list per stroke, and afterwards the whole drawing can be dragged, rotated with
 * two fingers, or scaled from one corner handle. The Path is what gets drawn, while the point
 * lists drive hit testing and the bounds and handle position computed in update, so every edit
 * must change both the same way. Rotation is kept as an angle about the center of renderBounds and
 * is never baked into the points. While a stroke is drawn it is dimmed; after release, FadeStarter
 * starts an ObjectAnimator that brings alpha back to full.
 */
package com.tencent.pb.paintpad.shape;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.tencent.pb.paintpad.util.Logger;
import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.util.GeometryUtil;

import java.util.ArrayList;

public final class PathLineElement extends PaintElement
{

    /**
     * Starts fully opaque with the handle at the origin until update first runs. fadeStarter keeps
     * a reference to this element so it can reach fadeAnimator later.
     */
    public PathLineElement()
    {
        bounds = new RectF();
        alpha = 255;
        anchorPoint = (new float[] {
            0.0F, 0.0F
        });
        tempPoint = null;
        tempPath = new Path();
        matrix = new Matrix();
        style = 2;
        fadeStarter = new FadeStarter(this);
        setState(new PathState(this));
        commitChange();
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if (state().isVisible() && state().path != null)
        {
            canvas.save();
            // Draws the path and handle rotated about the center of renderBounds, the same center
            // update uses; save/restore removes the rotation afterwards.
            canvas.rotate(GeometryUtil.toDegrees(state().angle), state().renderBounds.centerX(), state().renderBounds.centerY());
            canvas.drawPath(state().path, PadPaint.getItemPaint(this));
            if (showHandles)
            {
                canvas.drawPath(state().path, PadPaint.getGuidePaint());
                // The handle is drawn at anchorPoint inside the rotated canvas, so it appears at
                // the rotated corner.
                HandleDrawer.drawHandle(canvas, anchorPoint[0], anchorPoint[1], getHandleSize());
            }
            canvas.restore();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        float distance;
        switch (motionevent.getAction() & 0xff)
        {
        case 0:
            downX = lastX = motionevent.getX();
            downY = lastY = motionevent.getY();
            // Touching down on the handle selects scale mode 3; anywhere else selects drag mode 1.
            if (isNearAnchor(lastX, lastY))
            {
                controlType = 3;
            }
            else
            {
                controlType = 1;
            }
            break;

        case 5:
            // A second finger switches to rotation and records the finger distance and angle as
            // the baseline.
            controlType = 2;
            lastSpan = GeometryUtil.length(motionevent.getX(1) - motionevent.getX(0), motionevent.getY(1) - motionevent.getY(0));
            lastAngle = (float)Math.atan2(motionevent.getY(1) - motionevent.getY(0), motionevent.getX(1) - motionevent.getX(0));
            break;

        case 2:
            switch (controlType)
            {

            default:
                break;
            
            case 1:
                // The path is translated by copying it into tempPath and adding it back through a
                // translate matrix. renderBounds is then recomputed from the moved path.
                float deltaX = motionevent.getX() - lastX;
                float deltaY = motionevent.getY() - lastY;
                matrix.reset();
                matrix.postTranslate(deltaX, deltaY);
                tempPath.reset();
                tempPath.addPath(state().path);
                state().path.reset();
                state().path.addPath(tempPath, matrix);
                state().path.computeBounds(this.state().renderBounds, true);
                
                // The stored points move by the same step so hit testing and update stay aligned
                // with the drawn path.
                for (ArrayList<PointF> pointList : state().pointLists)
                {
                    for (PointF point : pointList)
                    {
                        point.x += deltaX;
                        point.y += deltaY;
                    }
                }
                lastX = motionevent.getX();
                lastY = motionevent.getY();
                // update recomputes bounds and the anchor for the new position; returning here
                // defers the commit until release.
                this.update();
                return true;
              
            case 2:
                if (motionevent.getPointerCount() >= 2)
                {
                    float x = motionevent.getX(0);
                    float y = motionevent.getY(0);
                    float span = GeometryUtil.length(motionevent.getX(1) - x, motionevent.getY(1) - y);
                    float fingerAngle = (float)Math.atan2(motionevent.getY(1) - y, motionevent.getX(1) - x);
                    // The angle grows by how far the line between the two fingers has turned since
                    // the previous event.
                    float pathAngle = fingerAngle - lastAngle;
                    lastAngle = fingerAngle;
                    lastSpan = span;
                    PathState pathstate2 = state();
                    pathstate2.angle = pathstate2.angle + pathAngle;
                    this.update();
                    return true;
                }
                break;

            case 3:
                // The factor is the finger's horizontal distance from the center of bounds divided
                // by half the width of bounds. With centerX 100 and right 150, a finger at 175
                // gives 1.5. Because update then widens bounds, a finger held still at the new
                // right edge gives 1, so scaling does not compound between moves.
                scale = (motionevent.getX() - bounds.centerX()) / (bounds.right - bounds.centerX());
                Logger.info("PathLineElement", (new StringBuilder("path line scale: ")).append(scale).toString());
                // A finger left of the center gives a negative factor, which is ignored so the
                // stroke is never mirrored.
                if (!(scale < 0.0F))
                {
                    matrix.reset();
                    // The path and every stored point are scaled through the same matrix about the
                    // center of bounds, keeping them in step.
                    matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                    tempPath.reset();
                    tempPath.addPath(state().path);
                    state().path.reset();
                    state().path.addPath(tempPath, matrix);
                
                    for (ArrayList<PointF> pointList : state().pointLists)
                    {
                        for (int i = 0; i < pointList.size(); i++)
                        {
                            GeometryUtil.mapPoint(pointList.get(i), matrix);
                        }
                    }
                    // renderBounds must be refreshed before update, which takes its rotation
                    // center from it.
                    state().path.computeBounds(state().renderBounds, true);
                    this.update();
                }
                return true;
            }
            break;

        case 1:
            // Release commits only if the finger ended away from its down position; a tap commits
            // nothing.
            distance = motionevent.getX() - downX;
            float distancey = motionevent.getY() - downY;
            if (distance != 0.0F || distancey != 0.0F)
            {
                commitChange();
                return true;
            }
            break;
        }
        return true;
    }

    @Override
    public final void update()
    {
        // Takes the rotation center from renderBounds, the same one draw rotates about.
        centerX = state().renderBounds.centerX();
        centerY = state().renderBounds.centerY();
        int i = 0;
        for (ArrayList<PointF> pointList : state().pointLists)
        {
            for (PointF point : pointList)
            {
                // Each stored point is rotated about that center to where it appears on screen.
                // The counter i runs across all lists, so only the very first point seeds bounds
                // and the rest widen it. bounds ends up as the axis-aligned box of the rotated
                // stroke, which getBounds returns.
                tempPoint = GeometryUtil.rotatePointAround(point, state().angle, centerX, centerY);
                if (i == 0)
                {
                    bounds.left = bounds.right = tempPoint.x;
                    bounds.top = bounds.bottom = tempPoint.y;
                }
                else
                {
                    bounds.left = Math.min(bounds.left, tempPoint.x);
                    bounds.right = Math.max(bounds.right, tempPoint.x);
                    bounds.top = Math.min(bounds.top, tempPoint.y);
                    bounds.bottom = Math.max(bounds.bottom, tempPoint.y);
                }
                // After mapping through PadPaint.transform, the largest x and largest y are kept
                // separately, so the anchor is the bottom-right corner of the transformed box and
                // need not lie on the stroke. For example, points (0,10) and (10,0) give an anchor
                // of (10,10).
                GeometryUtil.mapPoint(tempPoint, PadPaint.transform);
                if (i == 0)
                {
                    anchorPoint[0] = tempPoint.x;
                    anchorPoint[1] = tempPoint.y;
                }
                else
                {
                    anchorPoint[0] = Math.max(anchorPoint[0], tempPoint.x);
                    anchorPoint[1] = Math.max(anchorPoint[1], tempPoint.y);
                }
                i++;
            }

        }

        // map the anchor back into the unrotated, untransformed element space
        matrix.reset();
        // Inverting PadPaint.transform and then appending the reverse rotation undoes the two
        // forward steps in the opposite order. draw and isNearAnchor re-apply the rotation when
        // they use the anchor.
        PadPaint.transform.invert(matrix);
        matrix.postRotate(-GeometryUtil.toDegrees(state().angle), centerX, centerY);
        matrix.mapPoints(anchorPoint);
    }

    @Override
    public final boolean onCreateTouchEvent(MotionEvent motionevent)
    {
        Logger.info("PathLineElement", "onCreateTouchEvent");
        // The action is not masked here, unlike in onTouchEvent.
        switch (motionevent.getAction())
        {
        default:
            break;
        
        case 0:
            // Each down starts a new subpath and a new point list, so pointLists holds one list
            // per stroke.
            state().path.moveTo(motionevent.getX(), motionevent.getY());
            downX = lastX = motionevent.getX();
            prevX = downX;
            downY = lastY = motionevent.getY();
            prevY = downY;
            
            state().pointLists.add(new ArrayList<PointF>());
            state().pointLists.get(state().pointLists.size() - 1).add(
                new PointF(lastX, lastY));
            break;
        
        case 2:
            // If the finger lies within 8 of the segment between the previous two points, a
            // straight lineTo is added. Otherwise quadTo uses the last point as control and the
            // midpoint to the finger as end point, which rounds off corners.
            if (GeometryUtil.distanceToSegment(prevX, prevY, lastX, lastY, motionevent.getX(), motionevent.getY()) < 8F)
            {
                state().path.lineTo(motionevent.getX(), motionevent.getY());
            }
            else
            {
                state().path.quadTo(lastX, lastY, 
                    (motionevent.getX() + lastX) / 2.0F, (motionevent.getY() + lastY) / 2.0F);
            }
            // Shifts the history by one point so the next straightness test uses the two most
            // recent points.
            prevX = lastX;
            prevY = lastY;
            lastX = motionevent.getX();
            lastY = motionevent.getY();

            // The raw finger position is stored, not the curve's end point; hit testing and bounds
            // work from these points.
            state().pointLists.get(state().pointLists.size() - 1).add(
                new PointF(lastX, lastY));
            
            // Only after the finger leaves a radius of 20 around the start does the stroke count
            // as modified. At that point the fade animator is created, once per element, animating
            // alpha from 77 to 255 over 3 seconds with deceleration.
            if (!GeometryUtil.isWithinRadius(motionevent.getX(), motionevent.getY(), downX, downY, 20.0F))
            {
                state().modified = true;
                if (fadeAnimator == null)
                {
                    fadeAnimator = ObjectAnimator.ofInt(this, "alpha", new int[]
                        {
                            77, 255
                        });
                    fadeAnimator.setDuration(3000L);
                    fadeAnimator.setInterpolator(new DecelerateInterpolator());
                }
            }
            // Every move cancels any pending or running fade and drops alpha back to 77, so the
            // stroke stays dim while it is being drawn.
            mHandler.removeCallbacks(fadeStarter);
            if (fadeAnimator != null)
            {
                fadeAnimator.cancel();
            }
            alpha = 77;
            break;
        
        case 1:
        case 3:
            // Release (1) and cancel (3) both finish the stroke.
            if (state().renderBounds == null)
            {
                state().renderBounds = new RectF();
            }
            mHandler.removeCallbacks(fadeStarter);
            // The fade starts 500 ms after the finger lifts; removing the callback first leaves at
            // most one pending start.
            mHandler.postDelayed(fadeStarter, 500L);
            
            // The order matters: update reads the center of renderBounds, so computeBounds must
            // run first, and the commit then captures the finished state.
            state().path.computeBounds(state().renderBounds, true);
            this.update();
            commitChange();

            Logger.info("PathLineElement", (new StringBuilder("point list size: ")).append(state().pointLists.size()).toString());
            break;
        }
        return super.onCreateTouchEvent(motionevent);
    }

    @Override
    public final boolean checkSelect(float canvas_x, float canvas_y)
    {
        if (!state().isVisible())
        {
            return false;
        }
        RectF clickRectBounds = new RectF();
        // Rotating the touch back about the center of renderBounds puts it in the same unrotated
        // frame as the stored points.
        PointF point = GeometryUtil.rotatePoint(canvas_x, canvas_y, -state().angle, state().renderBounds.centerX(), state().renderBounds.centerY());
        float x = point.x;
        float y = point.y;
        for (ArrayList<PointF> pointList : state().pointLists)
        {
            // Each pair of consecutive points forms a rectangle grown by the touch tolerance, and
            // a touch inside any of them selects the stroke. This is looser than a distance test
            // for diagonal segments. A list with a single point forms no pair and can never be
            // hit.
            for (int i = 0; i < pointList.size() - 1; i++)
            {
                PointF point1 = pointList.get(i);
                PointF point2 = pointList.get(i + 1);
                clickRectBounds.left = Math.min(point1.x, point2.x) - getTouchTolerance();
                clickRectBounds.top = Math.min(point1.y, point2.y) - getTouchTolerance();
                clickRectBounds.right = Math.max(point1.x, point2.x) + getTouchTolerance();
                clickRectBounds.bottom = Math.max(point1.y, point2.y) + getTouchTolerance();
                if (clickRectBounds.contains(x, y))
                {
                    Logger.info("PathLineElement", "checkSelect: true");
                    return true;
                }
            }
        }
        Logger.info("PathLineElement", "checkSelect: false");
        return false;
    }

    private boolean isNearAnchor(float x, float y)
    {
        // anchorPoint is stored unrotated, so it is rotated about the center of renderBounds
        // before the within-handle-size test.
        PointF point = GeometryUtil.rotatePoint(anchorPoint[0], anchorPoint[1], state().angle, state().renderBounds.centerX(), state().renderBounds.centerY());
        return GeometryUtil.isWithinRadius(x, y, point.x, point.y, getHandleSize());
    }
    
    @Override
    public final boolean hitTest(float x, float y)
    {
        if (state().isVisible())
        {
            if (isNearAnchor(x, y))
            {
                return true;
            }
            else if (checkSelect(x, y))
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected final ElementState createState()
    {
        // Returns the live state object itself, not a copy.
        return state();
    }

    @Override
    public final int getType()
    {
        return 1;
    }

    private PathState state()
    {
        return (PathState)currentState;
    }

    /**
     * Touch-down position, compared on release to decide whether to commit.
     */
    private float downX;
    private float downY;
    /**
     * Previous event position; during creation it is also the quadTo control point.
     */
    private float lastX;
    private float lastY;
    /**
     * The point before lastX/lastY, used in the straight-line test during creation.
     */
    private float prevX;
    private float prevY;
    /**
     * Rotation center captured in update.
     */
    private float centerX;
    private float centerY;
    /**
     * Most recent scale factor from a handle drag.
     */
    private float scale;
    private float lastAngle;
    /**
     * Created lazily during the first stroke and reused afterwards; left package-visible so
     * FadeStarter can start it.
     */
    ObjectAnimator fadeAnimator;
    private Runnable fadeStarter;

    @Override
    public final RectF getBounds()
    {
        // Returns the same RectF that update rewrites in place.
        return bounds;
    }

    @Override
    public final int getAlpha()
    {
        Logger.info("pqr", (new StringBuilder("getAlpha ")).append(alpha).toString());
        return alpha;
    }
    /**
     * Axis-aligned box of the rotated stroke points, filled by update.
     */
    private RectF bounds;

    /**
     * The anchor is a two-float array so Matrix.mapPoints can transform it in place.
     */
    private float[] anchorPoint;
    private PointF tempPoint;
    /**
     * Scratch copy used while rebuilding the path through a matrix.
     */
    private Path tempPath;
    /**
     * Shared scratch matrix, reset before each use.
     */
    private Matrix matrix;
    private static long startTime = SystemClock.uptimeMillis();
    /**
     * 77 while a stroke is being drawn, 255 at rest.
     */
    private int alpha;

}
