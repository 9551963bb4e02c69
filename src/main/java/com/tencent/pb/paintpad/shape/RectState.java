/*
 * Rectangle snapshot holding the ElementState fields plus a bounds RectF. copy replaces the RectF
 * with a fresh one, so a snapshot never shares its bounds with the live state.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.RectF;

final class RectState extends ElementState
{
    RectF bounds = new RectF();

    RectState(RectElement rectElement)
    {
        owner = rectElement;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    protected final ElementState copy() throws CloneNotSupportedException
    {
        RectState state = (RectState)super.copy();
        super.copyFrom(state);
        state.bounds = new RectF(bounds);
        return state;
    }

    final RectElement owner;
}
