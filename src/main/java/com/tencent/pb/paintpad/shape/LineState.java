/*
 * Holds a LineElement's two end points on top of the base ElementState; clone and cloneBase both
 * build a snapshot through copyState.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.PointF;

final class LineState extends ElementState {
    final LineElement owner;
    PointF startPoint;
    PointF endPoint;

	LineState(LineElement lineElement) {
    	startPoint = new PointF();
    	endPoint = new PointF();
    	owner = lineElement;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyState();
    }

    @Override
    protected ElementState cloneBase() throws CloneNotSupportedException {
        return copyState();
    }
    
    /**
     * After copyBaseTo fills the base fields, each point is replaced with a fresh PointF, so a
     * snapshot never shares points with the live state the touch handlers keep changing.
     */
    private LineState copyState() throws CloneNotSupportedException {
    	LineState elementstate = (LineState)super.cloneBase();
        super.copyBaseTo(elementstate);
        elementstate.startPoint = new PointF(startPoint.x, startPoint.y);
        elementstate.endPoint = new PointF(endPoint.x, endPoint.y);
        return elementstate;
    }

}
