/*
 * A straight-line shape on the paint pad: onCreateTouchEvent lays it down by dragging from a first
 * touch, and onTouchEvent later edits it by moving the whole segment, dragging either end, or
 * turning it about its midpoint with a second finger. Both end points live in the shared
 * LineState, and every edit that moves them calls update(), which rebuilds the angle and hitArea
 * that hitTest and isTouched read. Those tests only match the current points after update() has
 * run on them. A gesture is committed through commitState() on lift, unless it was a tap that
 * ended where it began.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.util.GeometryUtil;
import com.tencent.pb.paintpad.util.VectorMath;

public final class LineElement extends PaintElement
{


	/**
	 * Compared with the lift position in onTouchEvent, so an unmoved tap skips commitState().
	 */
	private float downX; // 记录初始点击坐标X
	private float downY; // 记录初始点击坐标Y

	private float length;
	/**
	 * Box around the segment in the frame turned by -angle about the end point, widened by stroke
	 * width plus touch tolerance; rebuilt by update() and read by hitBody.
	 */
	private RectF hitArea = new RectF();
    private RectF scratchRect = new RectF();
    /**
     * Last GeometryUtil.vectorAngle result for the vector from pointer 0 to pointer 1; each
     * two-finger move turns the line by the change since then.
     */
    private float pinchDistance;
    /**
     * Derived in update() from the start-minus-end vector; hitBody and update() both turn points
     * by its negation so they share one frame.
     */
    private float angle = 0.0F;

	public LineElement()
	{
		// Both end points start at (0, 0), the PointF default, and that starting state is
		// committed at once.
		setState(new LineState(this));
		commitState();
	}

    private LineState getState(){
    	return (LineState) state;
    }

    /**
     * Hands back the live state object itself, not a copy.
     */
    @Override
    protected ElementState createState() {
        return getState();
    }

	@Override
	public void draw(Canvas canvas)
	{
		if (!getState().isVisible())
			return;
		
		// 绘制线段
		canvas.drawLine(getState().startPoint.x, getState().startPoint.y, getState().endPoint.x, getState().endPoint.y,
			PadPaint.getItemPaint(this));
		
		// When selected, the guide paint goes over the same segment with a handle on each end; the
		// start handle is drawn last, so it lies on top where the two overlap.
		if (selected)
		{
			// 绘制辅助线
			canvas.drawLine(getState().startPoint.x, getState().startPoint.y, getState().endPoint.x, getState().endPoint.y, PadPaint.getGuidePaint());
			
			// 结束点
			HandleDrawer.drawHandle(canvas, getState().endPoint.x, getState().endPoint.y, getHandleRadius());
			
			// 开始点
			HandleDrawer.drawHandle(canvas, getState().startPoint.x, getState().startPoint.y, getHandleRadius());
		}
	}

	/**
	 * Turns the touch by -angle about the end point, the same turn update() gave the segment, so a
	 * plain box test on hitArea follows a slanted line.
	 */
	private boolean hitBody(float x, float y) {
		PointF ft = GeometryUtil.rotatePoint(x, y, -angle, getState().endPoint.x, getState().endPoint.y);
		return hitArea.contains(ft.x, ft.y);		
	}
	
	// 是否命中控件编辑框
	@Override
	public boolean hitTest(float x, float y)
	{
		if (!getState().isVisible())
			return false;
		// Only the body counts here; isTouched also accepts the end handles.
		return hitBody(x, y);
	}

	@Override
	public boolean isTouched(float x, float y)
	{
		if (!getState().isVisible())
			return false;
		// Accepts the body or a touch within getHandleRadius() of either end.
		return hitBody(x, y) || isNearStart(x, y) || isNearEnd(x, y);
	}

	private boolean isNearStart(float x, float y)
	{
		return GeometryUtil.isWithinDistance(x, y, getState().startPoint.x,
				getState().startPoint.y, getHandleRadius());
	}

	private boolean isNearEnd(float x, float y)
	{
		return GeometryUtil.isWithinDistance(x, y, getState().endPoint.x,
				getState().endPoint.y, getHandleRadius());
	}

	@Override
	public boolean onCreateTouchEvent(MotionEvent evt)
	{
		switch (evt.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A new line starts as a single point at the first touch.
			getState().endPoint.x = getState().startPoint.x = evt.getX();
			getState().endPoint.y = getState().startPoint.y = evt.getY();
			break;

		case MotionEvent.ACTION_UP:
			commitState();
			break;

		// During creation only the end point follows the finger; the start stays at the first
		// touch.
		case MotionEvent.ACTION_MOVE:
			getState().endPoint.x = evt.getX();
			getState().endPoint.y = evt.getY();
			
		    // update() must run here so that hitArea matches the new end point before the next hit
		    // test.
		    update();

			// The line is valid only once its end is more than 20 from its start; a tap or short
			// drag leaves valid false.
			getState().valid = !GeometryUtil.isWithinDistance(getState().endPoint.x, getState().endPoint.y,
					getState().startPoint.x, getState().startPoint.y, 20F);
			break;
		}
		return super.onCreateTouchEvent(evt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Masking off the pointer index lets ACTION_POINTER_DOWN match below when a second finger
		// lands.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouchX = downX = event.getX();
                lastTouchY = downY = event.getY();
                // The end handle is checked first, so on a line shorter than two handle radii a
                // touch near both ends drags the end point; a touch near neither moves the whole
                // line.
                if (isNearEnd(event.getX(), event.getY())) {
                    controlType = 4; // 拖动结束点
                }
                else if (isNearStart(event.getX(), event.getY())) {
                    controlType = 5; // 拖动开始点
                } else                    
                    controlType = 1; // 整体移动
                break;

            case MotionEvent.ACTION_UP:
                // A tap that lifts exactly where it went down commits nothing.
                if (event.getX() != downX || event.getY() != downY)
                {
                    commitState();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int state = controlType;
                switch (state)
                {

                    case 1: { // 整体移动
                        if (controlType == 1) {
                            // The offset is from the previous move event, not the down point,
                            // because lastTouchX/lastTouchY are refreshed after every move.
                            getState().startPoint.offset(event.getX() - lastTouchX, event.getY() - lastTouchY);
                            getState().endPoint.offset(event.getX() - lastTouchX, event.getY() - lastTouchY);
                            update();
                        }
                    }
                    break;
                    case 2: // 旋转
                        // Rotation waits for two pointers; with fewer, the move does nothing.
                        if (event.getPointerCount() >= 2)
                        {
                            float xPoint = event.getX(0);
                            float yPoint = event.getY(0);
                            float x2Point = event.getX(1);
                            float y2Point = event.getY(1);
                            float lengthPinch = GeometryUtil.vectorAngle(x2Point - xPoint,
                                    y2Point - yPoint);
                            // The turn is the change in pointer angle since the last event: 0.50
                            // before and 0.45 now turns the line by 0.05.
                            float angle = pinchDistance - lengthPinch;
                            pinchDistance = lengthPinch;
                            
                            // 计算中点
                            float centerX = (getState().endPoint.x + getState().startPoint.x) / 2.0F;
                            float centerY = (getState().endPoint.y + getState().startPoint.y) / 2.0F;
                            // 两端绕中点旋转
                            GeometryUtil.rotateInPlace(getState().endPoint, angle, centerX, centerY);
                            GeometryUtil.rotateInPlace(getState().startPoint, angle, centerX, centerY);
                            update();
                        }
                        break;

                    case 4: { // 拖动结束点
                    	getState().endPoint.x = event.getX();
                        getState().endPoint.y = event.getY();
                        update();
                    }
                    break;
                    case 5: { // 拖动开始点
                        getState().startPoint.x = event.getX();
                        getState().startPoint.y = event.getY();
                        update();
                    }
                    break;

                }

                lastTouchX= event.getX();
                lastTouchY= event.getY();

                break;
            // A second finger switches to rotation for the rest of the gesture and records the
            // starting angle between the two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                controlType = 2;
                float xPoint = event.getX(1);
                float yPoint = event.getY(1);
                float x2Point = event.getX(0);
                float y2Point = event.getY(0);
                pinchDistance = GeometryUtil.vectorAngle(xPoint - x2Point, yPoint - y2Point);
                break;
        }
        return true;
	}
	
    @Override
    public void update() {        	
    	length = GeometryUtil.distance(getState().startPoint, getState().endPoint);
    	
    	// 计算偏移向量，长度
        PointF p0 = GeometryUtil.transformPoint(getState().startPoint);
        PointF p1 = GeometryUtil.transformPoint(getState().endPoint);
        
        PointF p  = new PointF();
        p.x = (p0.x - p1.x);
        p.y = (p0.y - p1.y);
        // 计算角度
        angle = -VectorMath.fromCartesian(p.x, p.y).angle;
    	
        // 得到旋转后位置
        PointF f0 = new PointF(getState().startPoint.x, getState().startPoint.y);
        PointF f1 = new PointF(getState().endPoint.x, getState().endPoint.y);
        // Copies of both ends are turned by -angle about the end point; the end stays where it is
        // and the start lands in the frame hitBody tests in.
        GeometryUtil.rotateInPlace(f0, -angle, getState().endPoint.x, getState().endPoint.y);
        GeometryUtil.rotateInPlace(f1, -angle, getState().endPoint.x, getState().endPoint.y);
        
        hitArea.left = Math.min(f0.x, f1.x);
        hitArea.top = Math.min(f0.y, f1.y);
        hitArea.right = Math.max(f0.x, f1.x);
        hitArea.bottom = Math.max(f0.y, f1.y);
        // Example: turned ends at (0, 0) and (100, 0), stroke width 4 and touch tolerance 10 grow
        // hitArea by 14 on every side to (-14, -14, 114, 14).
        hitArea.inset(-getStrokeWidth() - getTouchTolerance(), -getStrokeWidth() - getTouchTolerance());
    }
    
	@Override
	public int getType()
	{
		return 7;
	}

	@Override
	public RectF getBounds()
	{
		// Fills and returns the inherited bounds object, so each call overwrites the last result;
		// ends (10, 10) and (50, 30) with stroke width 4 give (8, 8, 52, 32).
		bounds.left = Math.min(getState().startPoint.x, getState().endPoint.x);
		bounds.right = Math.max(getState().startPoint.x, getState().endPoint.x);
		bounds.top = Math.min(getState().startPoint.y, getState().endPoint.y);
		bounds.bottom = Math.max(getState().startPoint.y, getState().endPoint.y);
		bounds.inset(-getStrokeWidth() / 2f, -getStrokeWidth() / 2f);
		return bounds;
	}

}
