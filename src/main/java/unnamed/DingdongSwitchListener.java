/*
 * Writes the test-case switch's state to the activity's preferences under DINGDONG_TESTCASE_KEY.
 * It uses commit, which writes synchronously before the listener returns.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Keeps the Dingdong test-case switch in the envSwitch settings.
 */
public class DingdongSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public DingdongSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.DINGDONG_TESTCASE_KEY, isChecked).commit();
  }
}
