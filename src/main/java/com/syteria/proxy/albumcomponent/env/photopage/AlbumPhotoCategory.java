/*
 * Abstract service locator for the category details page. init installs one implementation, and g
 * returns it, throwing a RuntimeException while none is set. Every method except report takes the
 * page's Activity and either acts on its title bar, right container, progress bar and event
 * observers, or reads values back from them.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 分类详情页
 */
public abstract class AlbumPhotoCategory {
    
    /**
     * Stays null until init runs, and is shared by every caller of g.
     */
    static private AlbumPhotoCategory instance;
    
    /**
     * Fails fast with a RuntimeException instead of returning null when init has not run.
     */
    static public AlbumPhotoCategory g() {
        if (instance == null) {
            throw new RuntimeException("AlbumClassificationSeciton not init");
        }
        return instance;
    }
    
    /**
     * Replaces any previous implementation for all callers without a check; null brings back the
     * throwing state.
     */
    static public void init(AlbumPhotoCategory impl) {
        AlbumPhotoCategory.instance = impl;
    }

    public abstract void gotoSelectSingleFriendsPage(Activity activity, int requestCode, int titleId);

    public abstract boolean moduleCheckNetworkConnect(Activity activity);

    public abstract void hideProgressBar(Activity activity);

    public abstract void showProgressBar(Activity activity);

    public abstract String getTitleBarTitleText(Activity activity);

    /**
     * There are four padding getters, one per side, matching the four int arguments of
     * setTitleBarLeftViewPadding. A caller can read them, adjust one side and write all four back.
     */
    public abstract int getTitleBarLeftViewPaddingLeft(Activity activity);

    public abstract int getTitleBarLeftViewPaddingTop(Activity activity);

    public abstract int getTitleBarLeftViewPaddingRight(Activity activity);

    public abstract int getTitleBarLeftViewPaddingBottom(Activity activity);

    public abstract void photoCategoryDelInterestedThings(Activity activity);

    public abstract void photoCategoryAddInterestedThings(Activity activity);

    /**
     * Register and unregister both take only the activity. The implementation must therefore keep
     * whatever observer it registered so that it can remove it later.
     */
    public abstract void photoCategoryDetailsRegisterEventObserver(Activity activity);

    public abstract void photoCategoryDetailsUnregisterEventObserver(Activity activity);

    public abstract void moduleShowNoNetworkTips(Activity activity);

    public abstract Intent getIntent(Activity activity);

    public abstract void onCreateRightContainer(Activity activity);

    public abstract void setRightMoreButtonContentDescription(Activity activity, String contentDescription);

    public abstract void setRightMoreButtonResource(Activity activity, int rightMoreBtnId);

    public abstract void setRightMoreButtonVisibility(Activity activity, int visibility);

    public abstract void setRightContainerListener(Activity activity, View.OnClickListener infoBoxOnClickListener);

    public abstract void setTitleBarLeftViewPadding(Activity activity, int left, int top, int right, int bottom);

    public abstract void setTitleBarLeftViewBackgroundResource(Activity activity, int resId);

    public abstract void setTitleBarTitleText(Activity activity, String pageTitle);

    public abstract void setTitleBarLeftViewOnClick(Activity activity, View.OnClickListener listener);

    public abstract void setTitleBarLeftViewText(Activity activity, String textShow);

    public abstract void setTitleBarRightViewVisibility(Activity activity, int visibility);

    /**
     * The only method without an Activity parameter: it takes three Strings and returns nothing.
     */
    public abstract void report(String action, String category, String extra);
}
