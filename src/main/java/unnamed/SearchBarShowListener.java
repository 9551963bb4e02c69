/*
 * Reacts only to the end of the content view's show animation, and then only by clearing that
 * animation from the content view of the given MailListActivity. Start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.biz.bindqqemail.activity.MailListActivity;

/**
 * Once the content has slid back down under the title bar, it stays where it is.
 */
public class SearchBarShowListener implements Animation.AnimationListener {

	final MailListActivity activity;
	final int height;

	public SearchBarShowListener(MailListActivity activity, int height) {
		this.activity = activity;
		this.height = height;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MailListActivity.getContentView(activity).clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
