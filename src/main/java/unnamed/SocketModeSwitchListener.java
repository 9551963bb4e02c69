/*
 * Writes the switch's new state to the activity's preferences under WEBSO_MODE_KEY. It uses
 * commit, so the value is written synchronously before the callback returns.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Keeps the web-socket (webso) mode switch in the envSwitch settings.
 */
public class SocketModeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public SocketModeSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.WEBSO_MODE_KEY, isChecked).commit();
  }
}
