/*
 * A base Android view for a profile cover decoration that remembers its host activity weakly and
 * the account it shows, then refreshes its data on a background handler thread. Call init first to
 * set the activity, the uin and whether the viewer is the logged-in user. notifyUpdateAllResource
 * posts a WeakRefRunnable that calls updateData only if the view still exists. The hook methods
 * here do nothing or return fixed values until a subclass overrides them.
 */
package com.syteria.cover.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.lang.ref.WeakReference;

public class QzoneComponentDecorator extends View {
    private static final String TAG = "QzoneComponentDecorator";
    protected static final int MSG_AVATAR_CLICK = 1193;
    protected static final int MSG_AVATAR_LONG_CLICK = 1195;
    protected static final int MSG_VIP_CLICK = 1194;
    protected static final int MSG_VIP_LONG_CLICK = 1196;
    public static final int timeStamp = 110;

    protected int mAvatarTranslateOffsetX = ViewUtils.dip2px(11f);
    protected int mAvatarTranslateOffsetY = ViewUtils.dpToPx(27f);
    protected int mAvatarWidth = ViewUtils.dip2px(65f);
    /**
     * Computed once when the class loads and shared by every instance, unlike the per-instance
     * avatar sizes above.
     */
    protected static int mAvatarWidgetWidth = ViewUtils.dip2px(67f);
    protected static int mAvatarWidthHeight = ViewUtils.dip2px(83f);
    protected static int mRenewBgWidth = ViewUtils.dip2px(30f);
    protected static int mRenewBgHeight = ViewUtils.dip2px(30f);
    protected static int mRenewBgOffsetY = ViewUtils.dip2px(52f);
    protected static int mTieWidth = ViewUtils.dip2px(62f);
    protected static final int AVATAR_SHOW = 0;
    protected static final int AVATAR_HIDE = 1;
    protected static boolean mIsAvatarTouching = false;
    /**
     * Volatile so the value written in init is visible to code running on another thread, such as
     * updateData on the handler thread.
     */
    protected volatile boolean mIsHost;
    protected static volatile Drawable mTieDrawable = null;

    protected WeakReference<Activity> mActivity;
    protected String mUin;

    public QzoneComponentDecorator(Context context) {
        super(context);
    }

    public QzoneComponentDecorator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QzoneComponentDecorator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
    
    public void init(Activity activity, String uin) {
        this.mActivity = new WeakReference(activity);
        this.mUin = uin;
        // Host only when uin equals the logged-in account's uin string; a null uin makes equals
        // return false, so it is treated as a guest.
        if (!LoginData.getInstance().getUinString().equals(uin)) {
            this.mIsHost = false;
        }
        else {
            this.mIsHost = true;
        }
    }

    public void notifyUpdateAllResource() {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "notifyUpdateAllResource");
        }
        WeakRefRunnable runnable = new WeakRefRunnable(this);
        // Runs updateData on the shared named handler thread after this method returns, not on the
        // UI thread.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(runnable);
    }

    protected void updateData() {
    }

    protected void performClickQbossVip() {
    }

    /**
     * Returns 1, the same value as AVATAR_HIDE, unless a subclass overrides it.
     */
    protected int getShowAvatarDressUp() {
        return 1;
    }

    protected boolean hasQbossAdv() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Holds the decorator weakly so a pending update does not keep the view alive
    static class WeakRefRunnable implements Runnable {
        private WeakReference<QzoneComponentDecorator> mWeakRef = null;

        public WeakRefRunnable(QzoneComponentDecorator model) {
            mWeakRef = new WeakReference<QzoneComponentDecorator>(model);
        }

        @Override// java.lang.Runnable
        public void run() {
            // If the view was garbage-collected before the task ran, the update is skipped.
            if (mWeakRef != null && mWeakRef.get() != null) {
                mWeakRef.get().updateData();
            }
        }
    }

}
