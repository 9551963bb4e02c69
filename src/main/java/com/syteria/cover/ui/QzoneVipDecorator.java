/*
 * Shows the owner's combined VIP icon stretched to fill the view. updateData looks up the owner's
 * VIP info. A zero yellowVipType, or no info at all, clears the icon. Otherwise it takes whatever
 * icon getComVipIcon returns now and swaps in the one its listener later delivers. mIcon is
 * volatile because the listener may write it off the UI thread while onDraw reads it there.
 */
package com.syteria.cover.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.syteria.proxy.vipcomponent.VipComponentProxy;
import com.syteria.proxy.vipcomponent.adapter.VipResourcesListener;
import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;

/** The VIP mark beside the home page's avatar: the owner's combined VIP icon, when the owner is a VIP. */
public class QzoneVipDecorator extends QzoneComponentDecorator {
    private boolean mClickable;
    private volatile Drawable mIcon;

    public QzoneVipDecorator(Context context) {
        super(context);
    }

    public QzoneVipDecorator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** {@code clickable}: a tap opens the VIP page. */
    public void init(Activity activity, String uin, boolean clickable) {
        init(activity, uin);
        mClickable = clickable;
    }

    @Override
    protected void updateData() {
        QzoneVipInfo info = VipComponentProxy.g.getServiceInterface().getVipInfo(mUin);
        // A yellowVipType of 0 is treated as not a VIP, so no icon is drawn.
        if (info == null || info.yellowVipType == 0) {
            mIcon = null;
        } else {
            mIcon = VipComponentProxy.g.getUiInterface().getComVipIcon(info.vipLevel, info.yellowVipType, info.isAnnualVip,
                    false, 0, info.getVipDressUrl(), new VipResourcesListener() {
                        public void onLoaded(Drawable drawable) {
                            mIcon = drawable;
                            postInvalidate();
                        }

                        public void onFailed() {
                        }
                    });
        }
        // Redraws at once, so a cleared icon disappears without waiting for a load.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once into a local, so a listener writing mIcon mid-draw cannot null it between the
        // check and the draw.
        Drawable icon = mIcon;
        if (icon != null) {
            // The icon is stretched to the full view bounds, whatever its own size.
            icon.setBounds(0, 0, getWidth(), getHeight());
            icon.draw(canvas);
        }
    }
}
