/*
 * Undoes the hiding done before the search dialog opened. When the dialog is dismissed, the title
 * bar is made visible first, and then the show animation given at construction starts on the
 * list's content view. The content therefore slides back while the bar is already in place.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.bindqqemail.activity.MailListActivity;

/**
 * When the search closes, the title bar comes back and the content slides down under it.
 */
public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {

	final MailListActivity activity;
	final int height;
	final View titleBar;
	final Animation showAnimation;

	public SearchDialogDismissListener(MailListActivity activity, int height, View titleBar, Animation showAnimation) {
		this.activity = activity;
		this.height = height;
		this.titleBar = titleBar;
		this.showAnimation = showAnimation;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		titleBar.setVisibility(View.VISIBLE);
		MailListActivity.getContentView(activity).startAnimation(showAnimation);
	}
}
