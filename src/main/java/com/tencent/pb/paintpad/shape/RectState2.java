/*
 * Holds a RectElement2's rect on top of the base ElementState; clone and cloneBase both build a
 * snapshot through copyState.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.RectF;

final class RectState2 extends ElementState {
    final RectElement2 owner;
    protected RectF rect = new RectF();

    RectState2(RectElement2 rectElement) {
    	owner = rectElement;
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
     * After copyBaseTo fills the base fields, the rect is replaced with its own RectF, so the
     * snapshot does not follow later edits to the live rect.
     */
    private RectState2 copyState() throws CloneNotSupportedException {
    	RectState2 elementstate = (RectState2)super.cloneBase();
        super.copyBaseTo(elementstate);
        elementstate.rect = new RectF(rect);
        return elementstate;
    }

}
