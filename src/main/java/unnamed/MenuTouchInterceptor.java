/*
 * Watches touches for the popup menu: an ACTION_OUTSIDE event dismisses the menu, hides the mask
 * layout and consumes the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.widget.PopupMenuDialog;

/**
 * A touch outside the tab menu closes it (and its mask) without reaching the list.
 */
public class MenuTouchInterceptor implements View.OnTouchListener {

	final TIMFMActivity activity;
	final PopupMenuDialog menu;
	final FrameLayout maskLayout;

	public MenuTouchInterceptor(TIMFMActivity activity, PopupMenuDialog menu, FrameLayout maskLayout) {
		this.activity = activity;
		this.menu = menu;
		this.maskLayout = maskLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			menu.dismiss();
			maskLayout.setVisibility(View.GONE);
			return true;
		}
		// Any other action returns false, so the touch goes on to normal handling.
		return false;
	}
}
