/*
 * Oval snapshot holding the ElementState fields plus the axis-aligned bounds rectangle. Each copy
 * gets its own RectF, so resizing the live oval later never changes a committed copy.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.RectF;

final class OvalState extends ElementState
{

    @Override
    protected final Object clone() throws CloneNotSupportedException
    {
        return copyState();
    }

    private OvalState copyState() throws CloneNotSupportedException
    {
        OvalState state = (OvalState)super.copy();
        super.copyFrom(state);
        state.bounds = new RectF(bounds);
        return state;
    }

    @Override
    protected final ElementState copy() throws CloneNotSupportedException
    {
        return copyState();
    }

    final OvalElement owner;
    protected RectF bounds;

    OvalState(OvalElement ovalElement)
    {
        bounds = new RectF();
        owner = ovalElement;
    }
}
