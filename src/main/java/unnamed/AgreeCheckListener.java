/*
 * Each change of the binding form's switch stores its new checked state as the form's SSL flag
 * through setSslEnabled; nothing else happens.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * The binding form's SSL switch.
 */
public class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MailBindingPopAcitivty activity;

	public AgreeCheckListener(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		MailBindingPopAcitivty.setSslEnabled(activity, checked);
	}
}
