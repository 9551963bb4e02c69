// Stand-in for the host's guide overlay (com.tencent.mobileqq.widget.GuideViewBuilder): a
// full-screen layer that shows guide views placed below an anchor view; a tap closes it.
package com.tencent.mobileqq.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

public class GuideViewBuilder {
    public static class GuideLayoutParams extends FrameLayout.LayoutParams {
        public int offsetX;
        public int offsetY;

        public GuideLayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }

    private final Activity activity;
    private final FrameLayout layer;
    private View anchor;

    public GuideViewBuilder(Activity activity) {
        this.activity = activity;
        this.layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }

    public void setAnchorView(View anchor, int index) {
        this.anchor = anchor;
    }

    public void addGuideView(int index, View view, GuideLayoutParams params) {
        int[] at = new int[2];
        if (anchor != null) anchor.getLocationInWindow(at);
        params.leftMargin = at[0] + params.offsetX;
        params.topMargin = at[1] + params.offsetY;
        layer.addView(view, params);
    }

    public Dialog show(DialogInterface.OnDismissListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layer);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }
}
