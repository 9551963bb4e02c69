/*
 * The root of the element tree. Its state holds the shared transform, the extra offset and the
 * scale. Each time a state is set, those values are copied into PadPaint's static fields and the
 * pad is redrawn.
 */
package com.tencent.pb.paintpad;

import android.graphics.RectF;

import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.shape.ElementState;
import com.tencent.pb.paintpad.shape.PaintElement;

final class RootElement extends PaintElement {
    final PaintPad pad;

    public RootElement(PaintPad pad) {
        // pad is assigned before setState because setState calls pad.update(). In the other order
        // pad would still be null at that call.
        this.pad = pad;
        setState(new RootElementState(this));
        getState().isRoot = true;
    }

    public static void prepare() {}

    protected final RootElementState getState() {
        return (RootElementState) this.elementState;
    }

    @Override
    protected final void setState(ElementState state) {
        super.setState(state);
        // The transform is reset before the concat so that it equals the state's matrix instead of
        // stacking on an earlier one.
        PadPaint.transform.reset();
        PadPaint.transform.postConcat(getState().mMatrix);
        PadPaint.extraOffset = getState().extraOffset;
        PadPaint.scale = getState().scale;
        this.pad.update();
    }

    @Override
    protected final ElementState getElementState() {
        return getState();
    }

    @Override
    public final boolean contains(float x, float y) {
        // The root never matches a hit test, returns null bounds and reports type -1. Callers of
        // getBounds must therefore handle null.
        return false;
    }

    @Override
    public final RectF getBounds() {
        return null;
    }

    @Override
    public final int getType() {
        return -1;
    }
}
