/*
 * Hides the tapped hint view with GONE, so the space it held is freed for the rest of the layout.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * The hint under the list (opened from a chat) goes away when tapped.
 */
public class FooterClickListener implements View.OnClickListener {

	final TIMFMActivity activity;

	public FooterClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
