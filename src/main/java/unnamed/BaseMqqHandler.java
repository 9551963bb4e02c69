/*
 * The handler always uses the main looper, so steps the binding screens post to it run on the UI
 * thread even when posted from elsewhere.
 */
package unnamed;

import android.os.Looper;

import com.tencent.biz.bindqqemail.activity.BindQQBaseActivity;

import mqq.os.MqqHandler;

/**
 * The binding screens' main-thread handler: the screens post their delayed steps to it.
 */
public class BaseMqqHandler extends MqqHandler {

	final BindQQBaseActivity activity;

	public BaseMqqHandler(BindQQBaseActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
