/*
 * Helpers that show a view in a full-screen focusable popup, draw a view into an ARGB_8888 bitmap,
 * and encode a bitmap as JPEG bytes; the bitmap from viewToBitmap can be passed straight to
 * bitmapToJpegBytes.
 */
package com.belbebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;

public class ViewUtil {
    /**
     * Wraps contentView in a new FrameLayout and shows the popup at offset 0,0 with both
     * dimensions matching the parent. Because the popup is focusable it takes touch and key focus.
     * The shown popup is returned so the caller can dismiss it.
     */
    public static PopupWindow showInPopupWindow(Context context, View contentView, Drawable background){
        PopupWindow pop = new PopupWindow(context);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        FrameLayout root = new FrameLayout(context);
        root.addView(contentView);
        pop.setBackgroundDrawable(background);
        pop.setContentView(root);
        View anchor = new View(context);
        pop.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        return pop;
    }

    /**
     * Returns null when the view or its layout params are missing. A view without a window token
     * has not been laid out by a window, so it is measured and laid out here first. The bitmap
     * takes the measured size. A background color of 0 leaves the bitmap transparent.
     */
    public static Bitmap viewToBitmap(View view, int backgroudColor){
        if (view == null || view.getLayoutParams() == null) return null;
        if (!view.isDrawingCacheEnabled()){
            view.setDrawingCacheEnabled(true);
        }
        if (view.getWindowToken() == null){
            view.measure(view.getMeasuredWidth(), view.getMeasuredHeight());
            view.layout(0,0,view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bm = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        if (backgroudColor != 0){
            bm.eraseColor(backgroudColor);
        }
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);
        return bm;
    }

    public static byte[] bitmapToJpegBytes(Bitmap bm){
        if (bm == null || bm.getByteCount() == 0) return null;
        // The starting buffer is one eighth of the raw pixel bytes and grows if the JPEG output is
        // larger. For example, 100x100 ARGB_8888 is 40000 bytes, which gives 5000.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(bm.getByteCount() >> 3);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        return byteStream.toByteArray();
    }
}
