/*
 * Saves the switch's state with commit under the key that getWebTraceKey returns for this
 * activity, looking the key up again on each change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Keeps the web-trace switch in the envSwitch settings.
 */
public class WebTraceSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public WebTraceSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.getWebTraceKey(this.activity), isChecked).commit();
  }
}
