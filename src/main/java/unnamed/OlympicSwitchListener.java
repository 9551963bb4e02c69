/*
 * Sets the static PublicAccountConfigUtil.olympicLocalTime flag and saves the same value under
 * OLYMPIC_LOCAL_TIME_KEY.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * The Olympic pages use the phone's local time while on; the switch is kept in the envSwitch
 * settings.
 */
public class OlympicSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public OlympicSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // The static field changes the running process at once; the stored preference keeps the value
    // beyond this screen.
    PublicAccountConfigUtil.olympicLocalTime = isChecked;
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.OLYMPIC_LOCAL_TIME_KEY, isChecked).commit();
  }
}
