/*
 * Serves the photo category pages from the activity they pass in and from the shared common
 * environment. Network state, the single-friend picker and reports go to AlbumEnvCommon's
 * instance, while the title text and the intent are read from or written to the activity itself.
 * The class keeps no state, so any instance gives the same answers.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;

/**
 * The photo category pages' section ({@code AlbumEnvInitializer} installs it): network, friends'
 * picker, reports and the screen's intent and title go through the album environment.
 */
public class AlbumPhotoCategoryImpl extends AlbumPhotoCategory {
    @Override
    public void gotoSelectSingleFriendsPage(Activity activity, int requestCode, int titleId) {
        // Hands on the title id before the request code, the reverse of this method's own
        // parameter order. Both are ints, so swapping them here would still compile and would only
        // show at run time.
        AlbumEnvCommon.getInstance().gotoSelectSingleFriendsPage(activity, titleId, requestCode);
    }

    @Override
    public boolean moduleCheckNetworkConnect(Activity activity) {
        // The activity is not consulted; the answer is whatever the common environment reports at
        // the moment of the call.
        return AlbumEnvCommon.getInstance().isNetworkAvailable();
    }

    @Override
    public String getTitleBarTitleText(Activity activity) {
        // A null title yields null rather than the text "null"; otherwise the CharSequence is
        // flattened, which drops any styling spans.
        return activity.getTitle() == null ? null : activity.getTitle().toString();
    }

    @Override
    public Intent getIntent(Activity activity) {
        // Returns the activity's own intent object, so changes to its extras are seen by the
        // activity too.
        return activity.getIntent();
    }

    @Override
    public void setTitleBarTitleText(Activity activity, String pageTitle) {
        // Sets the activity's own title, which is what getTitleBarTitleText reads back.
        activity.setTitle(pageTitle);
    }

    @Override
    public void report(String action, String category, String extra) {
        AlbumEnvCommon.getInstance().report(action, category, extra);
    }

    // The category pages' title bar, progress and events: those pages are not in the tree (no file
    // calls these), so they do nothing and answer empty.
    @Override
    public void hideProgressBar(Activity activity) {
    }

    @Override
    public void showProgressBar(Activity activity) {
    }

    @Override
    public int getTitleBarLeftViewPaddingLeft(Activity activity) {
        return 0;
    }

    @Override
    public int getTitleBarLeftViewPaddingTop(Activity activity) {
        return 0;
    }

    @Override
    public int getTitleBarLeftViewPaddingRight(Activity activity) {
        return 0;
    }

    @Override
    public int getTitleBarLeftViewPaddingBottom(Activity activity) {
        return 0;
    }

    @Override
    public void photoCategoryDelInterestedThings(Activity activity) {
    }

    @Override
    public void photoCategoryAddInterestedThings(Activity activity) {
    }

    @Override
    public void photoCategoryDetailsRegisterEventObserver(Activity activity) {
    }

    @Override
    public void photoCategoryDetailsUnregisterEventObserver(Activity activity) {
    }

    @Override
    public void moduleShowNoNetworkTips(Activity activity) {
    }

    @Override
    public void onCreateRightContainer(Activity activity) {
    }

    @Override
    public void setRightMoreButtonContentDescription(Activity activity, String contentDescription) {
    }

    @Override
    public void setRightMoreButtonResource(Activity activity, int rightMoreBtnId) {
    }

    @Override
    public void setRightMoreButtonVisibility(Activity activity, int visibility) {
    }

    @Override
    public void setRightContainerListener(Activity activity, View.OnClickListener infoBoxOnClickListener) {
    }

    @Override
    public void setTitleBarLeftViewPadding(Activity activity, int left, int top, int right, int bottom) {
    }

    @Override
    public void setTitleBarLeftViewBackgroundResource(Activity activity, int resId) {
    }

    @Override
    public void setTitleBarLeftViewOnClick(Activity activity, View.OnClickListener listener) {
    }

    @Override
    public void setTitleBarLeftViewText(Activity activity, String textShow) {
    }

    @Override
    public void setTitleBarRightViewVisibility(Activity activity, int visibility) {
    }
}
