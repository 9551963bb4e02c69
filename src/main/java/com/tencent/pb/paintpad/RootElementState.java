/*
 * Holds the root element's view state: a transform matrix, a scale that starts at 1, and the list
 * of elements. Both clone entry points go through one copy helper.
 */
package com.tencent.pb.paintpad;

import android.graphics.Matrix;

import com.tencent.pb.paintpad.shape.ElementState;
import com.tencent.pb.paintpad.shape.PaintElement;

import java.util.ArrayList;

final class RootElementState extends ElementState
{
    final RootElement parent;
    Matrix mMatrix;
    ArrayList<PaintElement> elements;
    float scale;

    RootElementState(RootElement parent) {
        // A scale of 1 leaves sizes unchanged until some other value is set.
        this.scale = 1.0f;
        this.parent = parent;
        this.mMatrix = new Matrix();
        this.elements = new ArrayList<>();
    }

    @Override
    protected final ElementState cloneState() throws CloneNotSupportedException {
        return copyState();
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return copyState();
    }

    // The copy gets its own matrix but shares the element list.
    private RootElementState copyState() throws CloneNotSupportedException {
        RootElementState state = (RootElementState) super.cloneState();
        super.copyTo(state);
        state.mMatrix = new Matrix(this.mMatrix);
        // Because both states point to one list, adding an element through either state changes
        // what both of them see.
        state.elements = this.elements;
        return state;
    }
}
