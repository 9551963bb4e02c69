/*
 * Shows a contact's head image as the view's background, keyed by the uin passed to setUin.
 * refreshBackground asks the head manager (4) for the uin's head type and the bitmap manager (12)
 * for the matching bitmap, then wraps that bitmap in a BitmapDrawable. Two observers are
 * registered while the view is attached. headObserver reruns refreshBackground when the head
 * manager reports the same uin, and bitmapObserver sets a pushed bitmap directly when its key
 * carries the same uin. Every constructor calls initialize, so app is set before attach, detach or
 * setUin use it.
 */
package com.sydatra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongObserver;
import com.sydatra.manager.DingdongBitmapManager;
import com.sydatra.manager.DingdongHeadManager;
import com.tencent.common.app.BaseApplicationImpl;

public class DingdongHeadImageView extends ImageView {

    /**
     * Plugin runtime used to reach managers 4 and 12; each view looks it up once, in initialize.
     */
    protected DingdongAppInterface app;
    protected String uin;

    private DingdongObserver headObserver = new DingdongObserver() {
        @Override
        public void update(Object param) {
            // Rebuilds from the managers rather than using param, so the head type is read again
            // as well.
            refreshBackground();
        }

        @Override
        public boolean matches(Object param) {
            // The parameter is cast to String and compared with the current uin, so updates for
            // other contacts are ignored.
            String paramStr = (String) param;
            if (uin == null) {
                return false;
            }
            return uin.equals(paramStr);
        }
    };
    private DingdongObserver bitmapObserver = new DingdongObserver() {
        @Override
        public void update(Object param) {
            // Applies the pushed bitmap without asking the head manager for the head type.
            BitmapDrawable drawable;
            // The BitmapDrawable constructor that takes Resources exists from API 4 and
            // setBackground from API 16; older releases use the deprecated forms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                drawable = new BitmapDrawable(getResources(), (Bitmap) param);
            }
            else {
                drawable = new BitmapDrawable((Bitmap) param);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            }
            else {
                setBackgroundDrawable(drawable);
            }
        }

        @Override
        public boolean matches(Object param) {
            if (uin == null)
                return false;
            if (param instanceof DingdongBitmapManager.ContactHeadBitmapKeyObject){
                return ((DingdongBitmapManager.ContactHeadBitmapKeyObject) param).uin.equals(uin);
            }
            return false;
        }
    };

    public DingdongHeadImageView(Context context) {

        super(context);
        initialize();
    }

    public DingdongHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DingdongHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are added on every attach and removed on every detach, so a view moved between
        // windows registers again each time.
        DingdongBitmapManager bitmapMgr = (DingdongBitmapManager) app.getDingdongManager(12);
        bitmapMgr.addObserver(bitmapObserver);
        DingdongHeadManager headMgr = (DingdongHeadManager) app.getDingdongManager(4);
        headMgr.addObserver(headObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        DingdongHeadManager headMgr = (DingdongHeadManager) app.getDingdongManager(4);
        headMgr.removeObserver(headObserver);

        DingdongBitmapManager bitmapMgr = (DingdongBitmapManager) app.getDingdongManager(12);
        bitmapMgr.removeObserver(bitmapObserver);
    }

    @Override
    public void setClickable(boolean enable) {
        super.setClickable(enable);
        updateClickState();
    }

    protected void initialize() {
        app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        updateClickState();
    }

    private void updateClickState(){
    }

    public void setUin(String uin) {
        // The argument must not be null, because equals is called on it; passing the current uin
        // again does nothing.
        if (!uin.equals(this.uin)) {
            this.uin = uin;
            refreshBackground();
        }
    }

    @SuppressWarnings("deprecation")
    private void refreshBackground() {
        Bitmap bm = null;
        DingdongHeadManager headMgr = (DingdongHeadManager) app.getDingdongManager(4);
        DingdongBitmapManager bitmapMgr = (DingdongBitmapManager) app.getDingdongManager(12);

        int headType = headMgr.getHeadType(uin);

        bm = bitmapMgr.getContactHead(uin, headType);
        BitmapDrawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            drawable = new BitmapDrawable(getResources(), bm);
        }
        else {
            drawable = new BitmapDrawable(bm);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        }
        else {
            setBackgroundDrawable(drawable);
        }
    }
}
