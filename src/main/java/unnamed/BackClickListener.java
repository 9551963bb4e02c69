/*
 * A click on the activation screen's back sends the app back to the main tab, then finishes that
 * screen.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQActiveEmailActivity;

/**
 * Leaving the activation screen goes back to the main window.
 */
public class BackClickListener implements View.OnClickListener {

	final BindQQActiveEmailActivity activity;

	public BackClickListener(BindQQActiveEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.backToMainTab();
		activity.finish();
	}
}
