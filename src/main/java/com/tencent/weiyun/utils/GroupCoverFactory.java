/*
 * Renders a square cover that looks like a stack of three copies of one icon, each drawn down and
 * to the left of the last, with a thin white frame between them. A translucent dark bar runs along
 * the bottom of the front copy. Canvas size, border width and bar height come from the
 * constructor.
 */
package com.tencent.weiyun.utils;

import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.qphone.base.util.QLog;

public class GroupCoverFactory {
    public static final String TAG = "GroupCoverFactory";
    public static final int LINE_WIDTH = 1;
    private int size = 0;
    private int borderWidth = 0;
    private int bottomBarHeight;

    public GroupCoverFactory(int size, int borderWidth, int bottomBarHeight) {
        this.borderWidth = borderWidth;
        this.size = size;
        this.bottomBarHeight = bottomBarHeight;
    }

    public Bitmap createGroupCover(Bitmap icon) {
        if (icon == null) {
            return null;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "bitmap size :" + icon.getWidth() + " height:" + icon.getHeight());
        }
        // Only the top-left square of the icon is used as the source, and it is scaled into each
        // copy.
        int srcSize = Math.min(icon.getWidth(), icon.getHeight());
        Bitmap mCoverBmp = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        Rect iconRect = new Rect(0, 0, srcSize, srcSize);

        int iconSize = this.size - this.borderWidth;
        Rect iconDst = new Rect(0, 0, iconSize, iconSize);

        Paint p = new Paint();
        // Opaque white, used for the frames between copies.
        p.setColor(Color.WHITE);

        // Each copy lands borderWidth/2 down and left of the previous one. With size 100 and
        // border 10, delta is 4 and the 90-pixel copies sit at (10,0), (5,5) and (0,10). The white
        // rects at (6,4) and (1,9) leave 1-pixel white lines along the top and right of each newer
        // copy.
        int delta = this.borderWidth / 2 - LINE_WIDTH;
        Canvas mCanvas = new Canvas(mCoverBmp);

        // 头像位置，在画布正中偏右一点
        int init_x = this.borderWidth;
        mCanvas.translate(init_x, 0);
        mCanvas.drawBitmap(icon, iconRect, iconDst, null);
        mCanvas.translate(-delta, delta);
        mCanvas.drawRect(iconDst, p);
        mCanvas.translate(-LINE_WIDTH, LINE_WIDTH);
        mCanvas.drawBitmap(icon, iconRect, iconDst, null);
        mCanvas.translate(-delta, delta);
        mCanvas.drawRect(iconDst, p);
        mCanvas.translate(-LINE_WIDTH, LINE_WIDTH);
        mCanvas.drawBitmap(icon, iconRect, iconDst, null);

        // 浮层
        Rect bmpRect = new Rect(0, this.size - bottomBarHeight, this.size - borderWidth, this.size); 
        p.setColor(0x55000000);
        mCanvas.drawRect(bmpRect, p);

        return mCoverBmp;
    }
    
}
