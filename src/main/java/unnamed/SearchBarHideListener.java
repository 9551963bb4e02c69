/*
 * Reacts only to the end of the title bar's hide animation. At that point the bar is set GONE and
 * the animation is cleared from the list's content view, and then the search dialog is shown.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.bindqqemail.activity.MailListActivity;

/**
 * Once the title bar has slid up, it is hidden and the search dialog opens.
 */
public class SearchBarHideListener implements Animation.AnimationListener {

	final MailListActivity activity;
	final View titleBar;

	public SearchBarHideListener(MailListActivity activity, View titleBar) {
		this.activity = activity;
		this.titleBar = titleBar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		titleBar.setVisibility(View.GONE);
		MailListActivity.getContentView(activity).clearAnimation();
		// A finishing activity gets no dialog, but the bar is still hidden and the content
		// animation is still cleared.
		if (!activity.isFinishing()) {
			MailListActivity.getSearchDialog(activity).show();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
