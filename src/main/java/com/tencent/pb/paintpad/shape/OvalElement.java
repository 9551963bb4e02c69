/*
 * An ellipse element that is drawn by dragging out its bounding box and can then be moved, rotated
 * with two fingers, or resized from a corner handle. Its geometry lives in an OvalState as an
 * axis-aligned bounds rectangle plus a rotation angle about that rectangle's center. Every method
 * therefore either maps touch points back into the unrotated frame or maps corners out of it.
 * onCreateTouchEvent builds the first rectangle; after that, onTouchEvent picks a mode on the down
 * event and applies it on each move. Both call commitChange on release.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tencent.pb.paintpad.util.Logger;
import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.util.GeometryUtil;

public final class OvalElement extends PaintElement
{

    /**
     * Allocates the reusable focus and anchor points and installs a new OvalState with an empty
     * rectangle. commitChange is called only after setState, so it works on that fresh state.
     */
    public OvalElement()
    {
        scaleHandle = 0;
        focus1 = new PointF();
        focus2 = new PointF();
        anchor = new PointF();
        setState(new OvalState(this));
        commitChange();
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if (state().isVisible())
        {
            // Rotating the canvas about the rectangle's center draws the axis-aligned oval and its
            // handles at the element's angle. The opposite rotate at the end undoes this because
            // no save/restore is used, so the two calls must stay paired.
            canvas.rotate(GeometryUtil.toDegrees(state().angle), state().bounds.centerX(), state().bounds.centerY());
            canvas.drawOval(state().bounds, PadPaint.getItemPaint(this));
            if (showHandles)
            {
                canvas.drawOval(state().bounds, PadPaint.getGuidePaint());
                // The handles sit on the corners of the unrotated rectangle and turn with the
                // canvas.
                HandleDrawer.drawHandle(canvas, state().bounds.left, state().bounds.top, getHandleSize());
                HandleDrawer.drawHandle(canvas, state().bounds.left, state().bounds.bottom, getHandleSize());
                HandleDrawer.drawHandle(canvas, state().bounds.right, state().bounds.top, getHandleSize());
                HandleDrawer.drawHandle(canvas, state().bounds.right, state().bounds.bottom, getHandleSize());
            }
            canvas.rotate(-GeometryUtil.toDegrees(state().angle), state().bounds.centerX(), state().bounds.centerY());
        }
    }

    @Override
    public final boolean checkSelect(float px, float py)
    {
        if (!state().isVisible())
        {
            return false;
        }
        // Rotating the touch by the negative angle about the center brings it into the rectangle's
        // own frame, so the tests below can treat the oval as axis-aligned.
        PointF point = GeometryUtil.rotatePoint(px, py, -state().angle, state().bounds.centerX(), state().bounds.centerY());
        float x = point.x;
        float y = point.y;
        // With style 1, any point inside the bounding rectangle counts as a hit, including its
        // corners outside the ellipse; otherwise only the outline is tested.
        if (style == 0x00000001 && state().bounds.contains(x, y))
        {
            return true;
        }
        
        // foci of the ellipse lie on its longer axis
        float len = 0;
        float disToFocal = 0;
        // Wide case: the foci sit on the horizontal axis. For a 10-by-6 rectangle, len is 5 and
        // disToFocal is sqrt(25 − 9) = 4, so the foci lie 4 left and right of the center.
        if (state().bounds.right - state().bounds.left >= state().bounds.bottom - state().bounds.top)
        {
            len = (state().bounds.right - state().bounds.left) / 2.0F;
            disToFocal = (float)Math.sqrt(len * len - ((state().bounds.bottom - state().bounds.top) / 2f) * ((state().bounds.bottom - state().bounds.top) / 2f));
            focus1.x = state().bounds.centerX() - disToFocal;
            focus1.y = state().bounds.centerY();
            focus2.x = state().bounds.centerX() + disToFocal;
            focus2.y = state().bounds.centerY();
        }
        else
        {
            // Tall case: the same computation with width and height swapped, which puts the foci
            // above and below the center.
            len = (state().bounds.bottom - state().bounds.top) / 2.0F;
            disToFocal = (float)Math.sqrt(len * len - ((state().bounds.right - state().bounds.left) / 2f) * ((state().bounds.right - state().bounds.left) / 2f));
            focus1.x = state().bounds.centerX();
            focus1.y = state().bounds.centerY() - disToFocal;
            focus2.x = state().bounds.centerX();
            focus2.y = state().bounds.centerY() + disToFocal;
        }
        
        // a point on the outline has a distance sum to both foci equal to the major axis
        if (Math.abs(GeometryUtil.distance(new PointF(x, y), focus1) + 
                GeometryUtil.distance(new PointF(x, y), focus2) - len * 2.0F) < getTouchTolerance() * 2.0F + getStrokeWidth())
        {
            // A hit occurs when the distance sum differs from 2·len by less than twice the touch
            // tolerance plus the stroke width. In the 10-by-6 example, the point 5 right of center
            // sums to 1 + 9 = 10 and hits exactly.
            return true;
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        float f;
        // Masking with 0xff drops the pointer index so a second finger's ACTION_POINTER_DOWN
        // arrives as 5; the cases are DOWN 0, UP 1, MOVE 2 and POINTER_DOWN 5.
        switch (motionevent.getAction() & 0xff)
        {
        case 0:
            downX = lastX = motionevent.getX();
            downY = lastY = motionevent.getY();
            scaleHandle = getScaleHandle(lastX, lastY);
            // Grabbing a corner selects resize mode 3; anywhere else selects drag mode 1.
            if (scaleHandle > 0)
            {
                controlType = 3;
                Logger.info("Element", (new StringBuilder("scale point index: ")).append(scaleHandle).toString());
                // The anchor is the corner opposite the grabbed one, mapped to screen space with
                // the current angle, and it stays fixed while the grabbed corner follows the
                // finger. Handle 1 (top-left) anchors at bottom-right, 2 (top-right) at
                // bottom-left, 3 (bottom-right) at top-left and 4 (bottom-left) at top-right.
                switch (scaleHandle)
                {
                case 1:
                    anchor = GeometryUtil.rotatePoint(state().bounds.right, state().bounds.bottom, state().angle, state().bounds.centerX(), state().bounds.centerY());
                    break;
                case 2:
                    anchor = GeometryUtil.rotatePoint(state().bounds.left, state().bounds.bottom, state().angle, state().bounds.centerX(), state().bounds.centerY());
                    break;
                case 3:
                    anchor = GeometryUtil.rotatePoint(state().bounds.left, state().bounds.top, state().angle, state().bounds.centerX(), state().bounds.centerY());
                    break;
                case 4:
                    anchor = GeometryUtil.rotatePoint(state().bounds.right, state().bounds.top, state().angle, state().bounds.centerX(), state().bounds.centerY());
                    break;
                }
            }
            else
            {
                controlType = 1;
            }
            break;

        case 5:
            // A second finger switches to rotation. lastAngle stores the atan2 angle, in radians,
            // of the line from the first finger to the second.
            controlType = 2;
            lastAngle = (float)Math.atan2(motionevent.getY(1) - motionevent.getY(0), motionevent.getX(1) - motionevent.getX(0));
            break;

        case 2:
            switch (controlType)
            {

            case 2:
                // Rotation needs both fingers; a move with only one pointer left leaves the angle
                // unchanged.
                if (motionevent.getPointerCount() >= 2)
                {
                    float fX = motionevent.getX(0);
                    float fY = motionevent.getY(0);
                    f = (float)Math.atan2(motionevent.getY(1) - fY, motionevent.getX(1) - fX);
                    // The angle turns by as much as the line between the two fingers has turned.
                    float f3 = f - lastAngle;
                    lastAngle = f;
                    OvalState OvalState1 = state();
                    OvalState1.angle = OvalState1.angle + f3;
                }
                break;

            case 3:
                // The new center is the midpoint between the finger and the fixed anchor. Rotating
                // both points back by the angle about that center gives the corners of the new
                // axis-aligned rectangle. The min/max below keeps left ≤ right and top ≤ bottom
                // even when the finger crosses the anchor.
                float centerX = (motionevent.getX() + anchor.x) / 2.0F;
                float centerY = (motionevent.getY() + anchor.y) / 2.0F;
                PointF point1 = GeometryUtil.rotatePoint(anchor.x, anchor.y, -state().angle, centerX, centerY);
                PointF point2 = GeometryUtil.rotatePoint(motionevent.getX(), motionevent.getY(), -state().angle, centerX, centerY);
                state().bounds.left = Math.min(point1.x, point2.x);
                state().bounds.top = Math.min(point1.y, point2.y);
                state().bounds.right = Math.max(point1.x, point2.x);
                state().bounds.bottom = Math.max(point1.y, point2.y);
                // renderBounds gets its own copy, so later edits to bounds do not reach it.
                state().renderBounds = new RectF(state().bounds);
                break;

            default:
                // Drag mode, and any other mode, shifts all four edges by the finger's step since
                // the previous event. lastX/lastY are then advanced so that step is not applied
                // twice.
                state().bounds.left += motionevent.getX() - lastX;
                state().bounds.right += motionevent.getX() - lastX;
                state().bounds.top += motionevent.getY() - lastY;
                state().bounds.bottom += motionevent.getY() - lastY;
                state().renderBounds = new RectF(state().bounds);
                lastX = motionevent.getX();
                lastY = motionevent.getY();
                break;
            }
            break;

        case 1:
            // On release, a change is committed only if the finger ended away from where it went
            // down; a plain tap leaves the committed state alone.
            f = motionevent.getX() - downX;
            float f1 = motionevent.getY() - downY;
            if (f != 0.0F || f1 != 0.0F)
            {
                commitChange();
                return true;
            }
            break;
        }
        return true;
    }

    @Override
    public final boolean hitTest(float x, float y)
    {
        if (state().isVisible())
        {
            if (getScaleHandle(x, y) > 0)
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

    /**
     * Rotates the unrotated corner (px, py) to its on-screen position and tests whether the touch
     * (hx, hy) lies within the handle size plus 25 of it.
     */
    private boolean isNearHandle(float px, float py, float hx, float hy)
    {
        PointF point = GeometryUtil.rotatePoint(px, py, state().angle, state().bounds.centerX(), state().bounds.centerY());
        return GeometryUtil.isWithinRadius(hx, hy, point.x, point.y, getHandleSize() + 25f);
    }

    /**
     * Corners are tried in the order top-left, top-right, bottom-left, bottom-right, returning 1,
     * 2, 4, 3, or 0 when none is near. onTouchEvent depends on these codes to choose the opposite
     * anchor. On a small oval whose handle zones overlap, the earlier corner wins.
     */
    private int getScaleHandle(float x, float y)
    {
        return isNearHandle(state().bounds.left, state().bounds.top, x, y) ? 0x00000001 : 
               isNearHandle(state().bounds.right, state().bounds.top, x, y) ? 0x00000002 : 
               isNearHandle(state().bounds.left, state().bounds.bottom, x, y) ? 0x00000004 : 
               isNearHandle(state().bounds.right, state().bounds.bottom, x, y) ? 0x00000003 : 0;
    }

    @Override
    public final boolean onCreateTouchEvent(MotionEvent motionevent)
    {
        // Unlike onTouchEvent, the action is not masked here, so events that carry a pointer index
        // reach only the base class.
        switch (motionevent.getAction())
        {
        // The down point becomes a zero-size rectangle and is kept in lastX/lastY as the fixed
        // corner of the drag.
        case 0:
            RectF RectF1 = state().bounds;
            RectF RectF2 = state().bounds;
            float fx = motionevent.getX();
            RectF2.right = fx;
            RectF1.left = fx;
            lastX = motionevent.getX();
            RectF RectF4 = state().bounds;
            RectF RectF5 = state().bounds;
            float f3 = motionevent.getY();
            RectF5.bottom = f3;
            RectF4.top = f3;
            lastY = motionevent.getY();
            break;

        case 2:
            // Each move spans the rectangle between the start point and the finger; min/max keeps
            // the edges ordered when dragging up or left.
            state().bounds.left = Math.min(lastX, motionevent.getX());
            state().bounds.top = Math.min(lastY, motionevent.getY());
            state().bounds.right = Math.max(lastX, motionevent.getX());
            state().bounds.bottom = Math.max(lastY, motionevent.getY());
            // Here renderBounds is the same RectF object as bounds, not a copy.
            state().renderBounds = state().bounds;
            // modified turns true once the finger is more than 20 from the start point, and turns
            // back to false if the finger returns inside that radius.
            state().modified = !GeometryUtil.isWithinRadius(motionevent.getX(), motionevent.getY(), lastX, lastY, 20F);
            break;

        case 1:
            commitChange();
            break;
        }
        // Every event still goes on to the base class after this handling.
        return super.onCreateTouchEvent(motionevent);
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
        return 2;
    }

    private OvalState state()
    {
        return (OvalState)currentState;
    }

    /**
     * Scratch foci rewritten on every checkSelect call; they carry nothing between calls.
     */
    private PointF focus1;
    private PointF focus2;
    /**
     * Touch-down position, compared on release to decide whether to commit.
     */
    private float downX;
    private float downY;
    /**
     * Position of the previous event during editing; during creation it instead holds the fixed
     * start corner.
     */
    private float lastX;
    private float lastY;
    /**
     * Screen-space corner opposite the grabbed handle during a resize.
     */
    private PointF anchor;
    /**
     * Handle code from getScaleHandle, or 0 when no handle is grabbed.
     */
    private int scaleHandle;
    /**
     * Angle in radians of the two-finger line at the previous event.
     */
    private float lastAngle;

    @Override
    public final RectF getBounds()
    {
        // Rotates the four corners and takes their min/max to get the axis-aligned box around the
        // rotated rectangle. For example, a 10-by-6 rectangle turned a quarter turn yields a box 6
        // wide and 10 tall.
        PointF pLeftTop = GeometryUtil.rotatePoint(state().bounds.left, state().bounds.top, state().angle, state().bounds.centerX(), state().bounds.centerY());
        PointF pLeftBottom = GeometryUtil.rotatePoint(state().bounds.left, state().bounds.bottom, state().angle, state().bounds.centerX(), state().bounds.centerY());
        PointF pRightTop = GeometryUtil.rotatePoint(state().bounds.right, state().bounds.top, state().angle, state().bounds.centerX(), state().bounds.centerY());
        PointF pRightBottom = GeometryUtil.rotatePoint(state().bounds.right, state().bounds.bottom, state().angle, state().bounds.centerX(), state().bounds.centerY());
        
        rectBounds.left = Math.min(Math.min(pLeftTop.x, pLeftBottom.x), Math.min(pRightTop.x, pRightBottom.x));
        rectBounds.right =  Math.max(Math.max(pLeftTop.x, pLeftBottom.x), Math.max(pRightTop.x, pRightBottom.x));
        rectBounds.top = Math.min(Math.min(pLeftTop.y, pLeftBottom.y), Math.min(pRightTop.y, pRightBottom.y));
        rectBounds.bottom =  Math.max(Math.max(pLeftTop.y, pLeftBottom.y), Math.max(pRightTop.y, pRightBottom.y));
        // Each call overwrites and returns the same rectBounds object.
        return rectBounds;
    }
}
