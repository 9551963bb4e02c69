/*
 * Draws a one-line permission label with an optional leading icon. setPermission picks the icon
 * from the permission visit value and sets the text. draw then paints the icon shifted down one dp
 * step, with the text to its right, or paints only the text when there is no icon.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.CellPermissionInfo;

public class PermissionArea extends LightSingleLineTextArea {
    Drawable mLeftDrawable;

    public PermissionArea(int type) {
        super(type);
    }

    public void setPermission(CellPermissionInfo info) {
        this.mLeftDrawable = null;
        // A resource id of 0 means this visit value has no icon, so mLeftDrawable stays null and
        // draw takes the text-only branch.
        int resId = FeedEnv.g().getIconDrawableFromFeed(info.permission_visit);
        if (resId != 0) {
            // The icon is a square two dp units shorter than the area, e.g. a height of 40 with
            // dp2 of 4 gives 36 by 36.
            int size = mHeight - AreaManager.dp2;
            mLeftDrawable = FeedGlobalEnv.getContext().getResources().getDrawable(resId);
            mLeftDrawable.setBounds(0, 0, size, size);
        } else {
            int size = mHeight;
        }

        this.setText(info.permission_info);
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (mLeftDrawable != null) {
            canvas.save();
            canvas.save();
            canvas.translate(0, AreaManager.dp1);
            mLeftDrawable.draw(canvas);

            // Popping the inner save undoes only the vertical dp1 shift, so the text moves right
            // by the icon width plus IMG_SPACE while keeping the original vertical position.
            canvas.restore();
            canvas.translate(mLeftDrawable.getBounds().right + FeedTextAreaEx.IMG_SPACE, 0);
            mSigleTextCell.draw(canvas, this.paint, mHeight, textColor, AreaManager.linkColor, 0);
            canvas.restore();
        } else {
            mSigleTextCell.draw(canvas, this.paint, mHeight, textColor, AreaManager.linkColor, 0);
        }
        return true;
    }
}
