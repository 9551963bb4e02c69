/*
 * Forwards the tab host's title-bar clicks and back presses to the mood-posting activity that is
 * currently shown. Until setCurrentActivity stores that activity, the click and back handlers do
 * nothing.
 */
package com.syteria.publish.ui.controller;

import android.app.Activity;
import android.view.View;

import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.publish.ui.activity.QZonePublishMoodTabActivity;

public class QZonePublishMoodController extends QZonePublishMoodTabControllerBase
{
	private QZonePublishMoodActivity mActivty = null;

	public QZonePublishMoodController(QZonePublishMoodTabActivity tabActivity)
	{
		super(tabActivity);
	}

	@Override
	public void onTitleBarLeftButtonClick(View v)
	{
		// Both the activity and its listener are checked because either may still be null when the
		// tab host fires a click.
		if (mActivty != null && mActivty.mLeftButtonClickListener != null)
		{
			mActivty.mLeftButtonClickListener.onClick(v);
		}
	}

	@Override
	public void onTitleBarRightButtonClick(View v)
	{
		if (mActivty != null && mActivty.btnPostMoodOnClick != null)
		{
			mActivty.btnPostMoodOnClick.onClick(v);
		}

	}

	@Override
	public void onBack()
	{
		if (mActivty != null)
		{
			mActivty.doOnBack();
		}

	}

	@Override
	public void setCurrentActivity(Activity activity)
	{
		if (activity instanceof QZonePublishMoodActivity)
		{
			mActivty = (QZonePublishMoodActivity)activity;
			// Gives the activity the shared tab host this controller received at construction.
			mActivty.setTabHostActivity(mTabActivity);
		}
	}

	public void beforeTabLeaving()
	{
		mActivty.hideMoodKeyboard();
	}
}
