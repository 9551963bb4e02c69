/*
 * Writes the switch's new state to the activity's prefs under the key from
 * EnvSwitchActivity.getJiPingKey.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Keeps the JiPing switch in the envSwitch settings.
 */
public class JiPingSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public JiPingSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // commit runs on every toggle, so each change is stored separately as soon as the switch
    // moves.
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.getJiPingKey(this.activity), isChecked).commit();
  }
}
