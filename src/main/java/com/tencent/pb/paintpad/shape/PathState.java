/*
 * Snapshot of a freehand drawing: the drawn Path and one list of raw points per stroke, on top of
 * the shared ElementState fields. Copies are deep, so a committed snapshot is unaffected when the
 * live path or points are edited.
 */
package com.tencent.pb.paintpad.shape;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

final class PathState extends ElementState
{

    @Override
    protected final Object clone() throws CloneNotSupportedException
    {
        return copyState();
    }

    private void copyInto(PathState pathlineelementstate)
    {
        super.copyFrom(pathlineelementstate);
        if (path == null)
        {
            pathlineelementstate.path = null;
        }
        else
        {
            // A null path stays null in the copy; otherwise the copy gets its own Path.
            pathlineelementstate.path = new Path(path);
        }
        
        for (ArrayList<PointF> pointList : pointLists)
        {
            ArrayList<PointF> list = new ArrayList<PointF>();
            pathlineelementstate.pointLists.add(list);
            // Each point becomes a new PointF, because drags and scaling move the live points in
            // place.
            for (PointF point : pointList)
            {
                list.add(new PointF(point.x, point.y));
            }
        }
    }

    @Override
    protected final ElementState copy() throws CloneNotSupportedException
    {
        return copyState();
    }

    private PathState copyState() throws CloneNotSupportedException
    {
        PathState state = (PathState)super.copy();
        // The copy gets its own outer list before copyInto fills it, so new lists are never
        // appended to the list the source uses.
        state.pointLists = new ArrayList<ArrayList<PointF>>();
        copyInto(state);
        return state;
    }

    final PathLineElement owner;
    Path path;
    ArrayList<ArrayList<PointF>> pointLists;

    PathState(PathLineElement pathlineelement)
    {
        path = new Path();
        pointLists = new ArrayList<ArrayList<PointF>>();
        owner = pathlineelement;
    }
}
