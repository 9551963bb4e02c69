/*
 * Saves the switch's state with commit under the key that EnvSwitchActivity.getTenPayKey returns
 * for this activity. The key is looked up again on every change rather than held fixed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Keeps the pay server's test-environment switch in the envSwitch settings.
 */
public class TenPaySwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public TenPaySwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.getTenPayKey(this.activity), isChecked).commit();
  }
}
