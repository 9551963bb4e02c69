/*
 * Passes each new checked state to the form through ThirdPartEmailPopSetting.setSslEnabled. The
 * listener keeps no state of its own; the form holds the value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;

/**
 * The POP server form's SSL switch.
 */
public class SslSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final ThirdPartEmailPopSetting activity;

	public SslSwitchListener(ThirdPartEmailPopSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		ThirdPartEmailPopSetting.setSslEnabled(activity, checked);
	}
}
