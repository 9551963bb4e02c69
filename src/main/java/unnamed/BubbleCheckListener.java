/*
 * Each toggle on the environment screen writes the new state as that account's bubble-check
 * setting, so the setting follows the switch at once.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

import cooperation.readinjoy.ReadInJoyHelper;

/**
 * Turns the news-feed bubble check on or off for the account.
 */
public class BubbleCheckListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public BubbleCheckListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    ReadInJoyHelper.setBubbleCheckEnabled(this.activity.app, isChecked);
  }
}
