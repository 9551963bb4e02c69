/*
 * Placeholder row for a favorite of an unrecognized type. It shows a fixed icon and title and
 * removes the action view's click listener. createIntent returns null, so no detail screen is
 * built.
 */
package com.belbebex.activity;

import android.content.Intent;

import com.belbebex.data.FavoriteData;

import mqq.app.BaseActivity;

public class UnknownItemViewHolder extends BaseItemViewHolder {
    public UnknownItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);
        this.thumbView.setImageResource(2131169165);
        this.titleView.setText(this.activity.getString(2131634926));
        this.actionView.setOnClickListener(null);
    }

    @Override
    protected Intent createIntent() {
        return null;
    }
}
