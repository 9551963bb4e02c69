/*
 * Routes the tab host's title-bar and back events to the secret-post web activity, choosing the
 * behaviour by whether the title bar is in edit mode. setEditTitleButtons enters edit mode and
 * switches to title style 2. In edit mode, either button calls the activity's edit handler,
 * restores style 1 and clears the flag. Otherwise the buttons send a click report and either open
 * the cancel sheet or trigger the activity's right-button action.
 */
package com.syteria.publish.ui.controller;

import android.app.Activity;
import android.view.View;

import com.syteria.common.event.EventCenter;
import com.syteria.network.report.ClickReport;
import com.syteria.publish.ui.activity.QZonePublishMoodTabActivity;
import com.syteria.publish.ui.activity.QzonePublishSecretShuoShuoH5Activity;

public class QZonePublishSecretMoodController extends QZonePublishMoodTabControllerBase
{
	private QzonePublishSecretShuoShuoH5Activity mActivty;
	/**
	 * True while the title bar shows edit buttons; either title-bar click clears it.
	 */
	private boolean isEditTitleButtons = false;
	
	public QZonePublishSecretMoodController(QZonePublishMoodTabActivity tabActivity)
	{
		super(tabActivity);
	}

	@Override
	public void onTitleBarLeftButtonClick(View v)
	{
		/**
		 * isEditTitleButtons 是标题栏是否是编辑状态，编辑状态下的左按钮调用onEditLeftButtonClick，并把标题栏置成普通状态。
		 * */
		
		if (isEditTitleButtons){  //这是表明结束编辑状态，恢复成普通标题栏
			if (null != mActivty)
				mActivty.onEditLeftButtonClick();
			if (mTabActivity != null)
			{
				mTabActivity.setTitleBarStyle(1);
			}
			isEditTitleButtons = false;
		}else{
			// Left and right clicks send different report codes, "6" here and "5" on the right
			// button.
			ClickReport.report("438", "6", "6", true);
			
			if (null != mActivty){
				mActivty.hideKeyBoard();
				mActivty.showCancelActionSheet();
			}
		}
	}

	@Override
	public void onTitleBarRightButtonClick(View v)
	{
		// Returns before any report is sent, so no report goes out when no activity is attached.
		if (mActivty == null )
			return;
		
		if (isEditTitleButtons ){ //结束编辑状态，点击右边的完成
			QzonePublishSecretShuoShuoH5Activity.onEditRightButtonClick();
			if (mTabActivity != null)
			{
				mTabActivity.setTitleBarStyle(1);
			}
			isEditTitleButtons = false;
		}
		else{
			ClickReport.report("438", "6", "5", true);
			
			mActivty.hideKeyBoard();
			mActivty.onRightButtonClick();
		}
	}

	@Override
	public void onBack()
	{
		if (null != mActivty){
			// The keyboard is hidden before the cancel sheet opens, as in the left-button path.
			mActivty.hideKeyBoard();
			mActivty.showCancelActionSheet();
		}
	}

	@Override
	public void setCurrentActivity(Activity activity)
	{
		if (activity instanceof QzonePublishSecretShuoShuoH5Activity)
		{
			mActivty = (QzonePublishSecretShuoShuoH5Activity)activity;
			mActivty.setTabHostActivity(mTabActivity);
			// Gives the activity a reference to this controller so the activity can call back into
			// it.
			mActivty.setController(this);
		}
	}

	public void beforeTabLeaving()
	{
		mActivty.hideKeyBoard();
	}
	
	public void setEditTitleButtons(boolean isEditTitleButtons)
	{
		this.isEditTitleButtons = isEditTitleButtons;
		
		if (mTabActivity != null) {
			// Style 2 is the edit-mode title bar; the handlers restore style 1 when editing ends.
			mTabActivity.setTitleBarStyle(2);
		}
	}
	
	public void updateFeedsAndPopup(){
		if (mTabActivity != null)
		{
			// Finishes the whole tab host, not only this tab's activity, then notifies the Feed
			// channel.
			mTabActivity.finish();
		}
		EventCenter.getInstance().post("Feed", 25);
	}
}
