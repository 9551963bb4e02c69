/*
 * A rectangle shape, square-cornered or, as type 4, round-cornered, kept as an axis-aligned rect
 * plus a rotation about the rect's centre. onCreateTouchEvent spans the rect between the first
 * touch and the finger; onTouchEvent then moves it, scales it from a corner handle, or turns it
 * with a second finger. Drawing, hit testing, handle search and bounds all work by turning points
 * about the centre between screen space and the unrotated rect. Edits write straight into the
 * shared RectState2, and a lift calls commitState() unless the gesture was an unmoved tap.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tencent.pb.paintpad.util.Logger;
import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.util.GeometryUtil;

public final class RectElement2 extends PaintElement {
    /**
     * Screen position of the corner opposite the grabbed handle; it stays fixed while the finger
     * drags the other corner.
     */
    private PointF scaleAnchor;
    /**
     * Handle from findScaleHandle: 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left, 0 none.
     */
    private int scaleIndex;
    /**
     * Down position, compared on lift to decide whether to commit.
     */
    private float downX;
    private float downY;
    /**
     * Previous finger position for incremental moves; during creation, the first touch, which
     * stays the fixed corner.
     */
    private float lastX;
    private float lastY;
    /**
     * Last GeometryUtil.vectorAngle result between pointers 0 and 1 during a two-finger turn.
     */
    private float pinchDistance;

    private float anchorX = 0.0F;
    private float anchorY = 0.0F;

    /**
     * Starts as type 3, square-cornered, with an empty rect, and commits that state at once.
     */
    public RectElement2() {
        this.scaleIndex = 0;
        this.mType = 3;
        scaleAnchor = new PointF();
        setState(new RectState2(this));
        commitState();
    }

    private RectState2 getState(){
    	return (RectState2) state;
    }

    @Override
    protected ElementState createState() {
        // Returns the live state object, not a copy.
        return getState();
    }

    @Override
	public void draw(Canvas canvas) {
        if (!state.isVisible())
            return;
        // The canvas is turned about the rect's centre so the stored axis-aligned rect shows at
        // its rotation; restore() undoes the turn before anything else is drawn.
        canvas.save();
        canvas.rotate(GeometryUtil.toDegrees(getState().rotation), getState().rect.centerX(),
                getState().rect.centerY());

        // Type 4 draws corners of radius 20.
        if (mType == 4)
        	canvas.drawRoundRect(getState().rect, 20, 20, PadPaint.getItemPaint(this));
        else
        	canvas.drawRect(getState().rect, PadPaint.getItemPaint(this));
       
        canvas.restore();

        // The guide outline and the four corner handles go under the same turn, so the handles sit
        // on the visible corners.
        if (selected) {
            // 绘制辅助

            // 选择框也得做旋转处理
            canvas.save();

            canvas.rotate(GeometryUtil.toDegrees(state.rotation), getState().rect.centerX(),
                    getState().rect.centerY());

            if (mType == 4)
            	canvas.drawRoundRect(getState().rect, 20, 20, PadPaint.getGuidePaint());
            else
            	canvas.drawRect(getState().rect, PadPaint.getGuidePaint());
            
            // 伸缩控制点
            HandleDrawer.drawHandle(canvas, getState().rect.left, getState().rect.top, getHandleRadius());
            HandleDrawer.drawHandle(canvas, getState().rect.left, getState().rect.bottom, getHandleRadius());
            HandleDrawer.drawHandle(canvas, getState().rect.right, getState().rect.top, getHandleRadius());
            HandleDrawer.drawHandle(canvas, getState().rect.right, getState().rect.bottom, getHandleRadius());
            canvas.restore();
        }
    }
    
    @Override
    public boolean hitTest(float x, float y) {
        if (!state.isVisible())
            return false;
        
        // 将坐标反向转换
        PointF pointf = GeometryUtil.rotatePoint(x, y, -getState().rotation,
                getState().rect.centerX(), getState().rect.centerY());
        float transX = pointf.x;
        float transY = pointf.y;
        
        if (style == 1 && getState().rect.contains(transX, transY)) //实心，则包含即认为判中
        	return true;

        // 其余情况只检测边框
        RectF innerRect = new RectF(getState().rect);
        innerRect.inset(getTouchTolerance(), getTouchTolerance());
        	
        RectF holeRect = new RectF(getState().rect);
        holeRect.inset(-getTouchTolerance(), -getTouchTolerance());
        	          
        return !innerRect.contains(transX, transY) && holeRect.contains(transX, transY);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	lastX = downX = event.getX();
            lastY = downY = event.getY();
            // A corner handle takes priority; a touch anywhere else starts a move.
            scaleIndex = findScaleHandle(lastX, lastY);
            if (scaleIndex > 0) {
                controlType = 3;
                Logger.info("RectElement", (new StringBuilder())
                        .append("scale point index: ").append(scaleIndex).toString());
                // The anchor is the corner opposite the grabbed one, turned into screen space, so
                // it stays put while the rect is rescaled.
                switch (scaleIndex) {
                case 1: // '\001'
                    scaleAnchor = GeometryUtil
                            .rotatePoint(getState().rect.right,
                                    getState().rect.bottom,
                                    getState().rotation,
                                    getState().rect.centerX(),
                                    getState().rect.centerY());
                    break;
                case 2: // '\002'
                	scaleAnchor = GeometryUtil
                    .rotatePoint(getState().rect.left,
                            getState().rect.bottom,
                            getState().rotation,
                            getState().rect.centerX(),
                            getState().rect.centerY());
                    break;
                case 3: // '\003'
                	scaleAnchor = GeometryUtil
                    .rotatePoint(getState().rect.left,
                            getState().rect.top,
                            getState().rotation,
                            getState().rect.centerX(),
                            getState().rect.centerY());
                    break;
                case 4: // '\004'
                	scaleAnchor = GeometryUtil
                    .rotatePoint(getState().rect.right,
                            getState().rect.top,
                            getState().rotation,
                            getState().rect.centerX(),
                            getState().rect.centerY());
                    break;
                }
            } else {
                controlType = 1;
            }
            break;

        case MotionEvent.ACTION_UP:
            // A tap that lifts exactly where it went down commits nothing.
            if (event.getX() - downX != 0.0F || event.getY() - downY != 0.0F)
                commitState();
            break;

        case MotionEvent.ACTION_MOVE:
            switch (controlType) {
            case 2:
                // Rotation needs two pointers; the change in pointer angle since the previous
                // event is added to the rotation.
                if (event.getPointerCount() >= 2) {
                    float x = event.getX(0);
                    float y = event.getY(0);
                    float f1 = event.getX(1) - x;
                    float f2 = event.getY(1) - y;
                    float distance = GeometryUtil.vectorAngle(f1, f2);
                    float angle = pinchDistance - distance;
                    pinchDistance = distance;
                    getState().rotation += angle;
                }
                break;

            case 3:
            	
            	// The new centre is halfway between the fixed anchor and the finger, and both are
            	// turned back by -rotation about it to get the unrotated corners. Example:
            	// rotation 0, anchor (0, 0), finger (100, 50) give centre (50, 25) and rect (0, 0,
            	// 100, 50).
            	float cx = (event.getX() + scaleAnchor.x) / 2.0F;
                float cy = (event.getY() + scaleAnchor.y) / 2.0F;
                
                PointF leftop = GeometryUtil.rotatePoint(scaleAnchor.x, scaleAnchor.y, -getState().rotation, cx, cy);
                PointF rightbot = GeometryUtil.rotatePoint(event.getX(), event.getY(), -getState().rotation, cx, cy);
                // min/max keeps the rect ordered when the finger crosses past the anchor.
                getState().rect.left = Math.min(leftop.x, rightbot.x);
                getState().rect.top = Math.min(leftop.y, rightbot.y);
                getState().rect.right = Math.max(leftop.x, rightbot.x);
                getState().rect.bottom = Math.max(leftop.y, rightbot.y);
                // A fresh copy is stored so the snapshot does not share the live rect.
                getState().rectSnapshot = new RectF(getState().rect);
                break;

            default:
                // Any other control type shifts all four edges by the offset since the previous
                // event, keeping size and rotation.
                getState().rect.left += event.getX() - lastX;
                getState().rect.right += event.getX() - lastX;
                getState().rect.top += event.getY() - lastY;
                getState().rect.bottom += event.getY() - lastY;
                getState().rectSnapshot = new RectF(getState().rect);
                lastX = event.getX();
                lastY = event.getY();
                break;
            }
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger switches to rotation and records the starting angle between pointers
            // 0 and 1.
            controlType = 2;
            pinchDistance = GeometryUtil.vectorAngle(event.getX(1) - event.getX(0),
                    event.getY(1) - event.getY(0));
            break;
        }
        return true;
    }

    @Override
    public boolean onCreateTouchEvent(MotionEvent event) {
        Logger.info("RectElement", "onCreateTouchEvent");
        // The action is compared unmasked, so only single-pointer down, move and up reach these
        // cases.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// Creation starts from an empty rect at the first touch.
        	getState().rect.right = getState().rect.left = event.getX();
            lastX = event.getX();
            getState().rect.bottom = getState().rect.top = event.getY();
            lastY = event.getY();
            break;

        case MotionEvent.ACTION_MOVE:
        	// The rect spans the first touch and the finger, ordered by min/max whichever way the
        	// drag goes.
        	getState().rect.left = Math.min(lastX, event.getX());
        	getState().rect.top = Math.min(lastY, event.getY());
        	getState().rect.right = Math.max(lastX, event.getX());
        	getState().rect.bottom = Math.max(lastY, event.getY());
        	
        	// The rect is valid only once the finger is more than 20 from the first touch.
        	getState().valid = !GeometryUtil.isWithinDistance(event.getX(), event.getY(), lastX, lastY,
                    20F);
            break;

        case MotionEvent.ACTION_UP:
        default:
            break;
        }
        // After every creation event the snapshot and anchorX/anchorY follow the current rect, and
        // a lift commits it.
        getState().rectSnapshot = new RectF(getState().rect);
        anchorX = getState().rect.centerX();
        anchorY = getState().rect.centerY();
        if (event.getAction() == MotionEvent.ACTION_UP)
            commitState();
        return super.onCreateTouchEvent(event);
    }

    @Override
    public boolean isTouched(float x, float y) {
        if (!state.isVisible())
            return false;
        // Handles are checked first, within getHandleRadius() plus 25 of each turned corner, then
        // the rect itself through hitTest.
        if (findScaleHandle(x, y) > 0)
            return true;

        return hitTest(x, y);
    }
    
    @Override
    public void setType(int type) {
        mType = type;
    }
    
    @Override
    public int getType() {
        return mType;
    }
    
    /**
     * Turns the unrotated corner (px, py) into screen space and reports whether (x, y) lies within
     * getHandleRadius() + 25 of it.
     */
    private boolean isNearPoint(float px, float py, float x, float y) {
        PointF pointf = GeometryUtil.rotatePoint(px, py, getState().rotation,
                getState().rect.centerX(), getState().rect.centerY());
        return GeometryUtil.isWithinDistance(x, y, pointf.x, pointf.y, getHandleRadius() + 25F);
    }
    
    /**
     * Corners are tried top-left, top-right, bottom-left, bottom-right, returning 1, 2, 4, 3; on a
     * small rect with several corners in reach, the first match wins.
     */
    private int findScaleHandle(float x, float y) {
        if (isNearPoint(getState().rect.left, getState().rect.top, x, y))
            return 1;
        if (isNearPoint(getState().rect.right, getState().rect.top, x, y))
            return 2;
        if (isNearPoint(getState().rect.left, getState().rect.bottom, x, y))
        	return 4;
        if (isNearPoint(getState().rect.right, getState().rect.bottom, x, y))
            return 3;
        		
        	return 0;
    }

    @Override
    public RectF getBounds() {        
        // All four corners are turned into screen space and boxed with min/max, so bounds cover
        // the rotated rect; a 100 by 50 rect at a quarter turn gives a 50 by 100 box about the
        // same centre.
        PointF leftop  = GeometryUtil.rotatePoint(getState().rect.left, getState().rect.top, getState().rotation, getState().rect.centerX(), getState().rect.centerY());
        PointF leftbot = GeometryUtil.rotatePoint(getState().rect.left, getState().rect.bottom, getState().rotation, getState().rect.centerX(), getState().rect.centerY());
        PointF rightop = GeometryUtil.rotatePoint(getState().rect.right, getState().rect.top, getState().rotation, getState().rect.centerX(), getState().rect.centerY());
        PointF rightbt = GeometryUtil.rotatePoint(getState().rect.right, getState().rect.bottom, getState().rotation, getState().rect.centerX(), getState().rect.centerY());
        
        bounds.left   = Math.min( Math.min(leftop.x, leftbot.x), Math.min(rightop.x, rightbt.x) );
        bounds.right  = Math.max( Math.max(leftop.x, leftbot.x), Math.max(rightop.x, rightbt.x) );
        bounds.top    = Math.min( Math.min(leftop.y, leftbot.y), Math.min(rightop.y, rightbt.y) );
        bounds.bottom = Math.max( Math.max(leftop.y, leftbot.y), Math.max(rightop.y, rightbt.y) );
        // Returns the inherited bounds object, overwritten on each call.
        return bounds;
    }
    
    /**
     * Shape type code set by the constructor and setType; 4 selects rounded corners in draw.
     */
    private int mType;
}
