/*
 * Inflates a guide layout and shows it through ViewUtil as a full-screen popup over a translucent
 * black backdrop. Tapping its know_btn closes it, and the popup is returned so the caller can also
 * dismiss it.
 */
package com.belbebex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.belbebex.util.ViewUtil;

public class SetTopGuider{
    private Context mContext;
    public SetTopGuider(Context context){
        this.mContext = context;
    }
    public PopupWindow showGuide(PopupWindow.OnDismissListener onDismiss){
        LayoutInflater li = LayoutInflater.from(mContext);
        View content = li.inflate(R.layout.inc_belbebex_set_top_guide, null);
        final PopupWindow popup = ViewUtil.showInPopupWindow(mContext, content, new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(onDismiss);
        // Alpha 204 of 255 is about 80% opaque black. The popup background is transparent, so this
        // tint is what covers the screen.
        content.setBackgroundColor(Color.argb(204, 0, 0, 0));
        content.setContentDescription(mContext.getString(R.string.set_top_icon_decs));
        View btn = content.findViewById(R.id.know_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Dismissing here also runs the onDismiss listener registered above.
                    popup.dismiss();
            }
        });
        return popup;
    }
}
