/*
 * Base for detail-view sections that pair a Context with one optional View; visibility and click
 * calls reach that view only after setView has supplied it, and subclasses override the empty
 * setData and onRecycled hooks.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.content.Context;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public abstract class AbsFeedDetailUiContainer {

    protected Context context;
    View view;

    public AbsFeedDetailUiContainer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setVisibility(int visibility) {
        if(view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        if(view != null) {
            return view.getVisibility();
        }
        // With no view attached, the container reports GONE, since nothing can be on screen.
        return View.GONE;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if(view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setData(BusinessFeedData feedData) {
    }

    public void onRecycled() {
    }
}
