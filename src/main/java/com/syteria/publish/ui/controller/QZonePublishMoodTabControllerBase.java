/*
 * Defines what every publish tab controller must handle: title-bar button clicks, back presses,
 * attaching the shown activity, and leaving the tab. The tab host passes itself in at construction
 * and is kept for subclasses in mTabActivity.
 */
package com.syteria.publish.ui.controller;

import android.app.Activity;
import android.view.View;

import com.syteria.publish.ui.activity.QZonePublishMoodTabActivity;

public abstract class QZonePublishMoodTabControllerBase
{

	protected QZonePublishMoodTabActivity mTabActivity = null;

	public QZonePublishMoodTabControllerBase(QZonePublishMoodTabActivity tabActivity)
	{
		mTabActivity = tabActivity;
	}

	public abstract void onTitleBarLeftButtonClick(View v);

	public abstract void onTitleBarRightButtonClick(View v);

	public abstract void onBack();

	public abstract void setCurrentActivity(Activity activity);

	public abstract void beforeTabLeaving();
}
