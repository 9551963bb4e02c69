/*
 * Shows three switches from MailManager's stored state and sends each toggle to the server through
 * MailHandler. The observer is registered at create and removed at destroy. Both of its callbacks
 * redraw from the manager, so the switches always end up showing stored state, and that is how a
 * refused change springs back. After a first draw from local state, create asks the server for the
 * switches.
 */
package com.tencent.biz.bindqqemail.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.FormSwitchItem;

import java.util.HashMap;

/**
 * Mail-notice settings: receive notices (switch 40344), notify of them (40343) and do not disturb
 * (40532). A change goes to the server through MailHandler; a refused change turns the switch back.
 */
public class MailSettingActivity extends MailBaseActivity implements CompoundButton.OnCheckedChangeListener {
  public static final String TAG = "MailSettingActivity";

  private FormSwitchItem receiveSwitch;
  private FormSwitchItem notifySwitch;
  private FormSwitchItem noDisturbSwitch;
  private MailManager mailManager;
  private MailHandler mailHandler;

  private final MailObserver observer = new MailObserver() {
    @Override
    public void onSetRoamSwitch(boolean isSuccess, Object[] result) {
      if (!isSuccess) {
        showToast(getString(R.string.mail_setting_failed), 1);
      }
      refreshSwitches();
    }

    @Override
    public void onGetRoamSwitch(boolean isSuccess, HashMap switches) {
      refreshSwitches();
    }
  };

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState) {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.mail_setting_activity);
    setTitle(R.string.mail_setting_title);
    entrance = getIntent().getIntExtra("entrance", 1);
    receiveSwitch = (FormSwitchItem) findViewById(R.id.mail_setting_receive);
    notifySwitch = (FormSwitchItem) findViewById(R.id.mail_setting_notify);
    noDisturbSwitch = (FormSwitchItem) findViewById(R.id.mail_setting_no_disturb);
    receiveSwitch.setText(getString(R.string.mail_setting_receive));
    notifySwitch.setText(getString(R.string.mail_setting_notify));
    noDisturbSwitch.setText(getString(R.string.mail_setting_no_disturb));
    mailManager = (MailManager) app.getManager(180);
    mailHandler = (MailHandler) app.getBusinessHandler(98);
    addObserver(observer);
    refreshSwitches();
    mailHandler.getRoamSwitch();
    return true;
  }

  private void refreshSwitches() {
    // One receive state drives the first two switches: 2 means notices are off, 0 means receive
    // and notify, and any other value means receive without notify. For example, state 1 gives
    // receive on and notify off.
    int state = mailManager.getMsgReceiveState();
    setQuietly(receiveSwitch, state != 2);
    setQuietly(notifySwitch, state == 0);
    setQuietly(noDisturbSwitch, mailManager.isNoDisturb());
    // Notify can only be changed while receive is on.
    notifySwitch.setEnabled(state != 2);
  }

  private void setQuietly(FormSwitchItem item, boolean checked) {
    // The listener is detached while the value is set, so a redraw does not fire onCheckedChanged
    // and send the same value back to the server.
    item.setOnCheckedChangeListener(null);
    item.setChecked(checked);
    item.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    int type;
    // Any switch other than the first two is treated as do-not-disturb.
    if (button == receiveSwitch.getSwitch()) {
      type = 40344;
    } else if (button == notifySwitch.getSwitch()) {
      type = 40343;
    } else {
      type = 40532;
    }
    mailHandler.setRoamSwitch(type, checked);
  }

  @Override
  protected void doOnDestroy() {
    removeObserver(observer);
    super.doOnDestroy();
  }
}
