/*
 * Shows the mail notification setting. Depending on the mail manager's receive state, it shows
 * either a panel with a notification switch or a panel with an open button. The open button asks
 * the mail handler to turn the roam switch on and holds the screen with a blocking progress
 * dialog. mailObserver is added in doOnCreate and removed in doOnDestroy. The observer and the
 * switch listener reach this screen's handler, switch and quiet setter through the static
 * accessors.
 */
package com.tencent.biz.bindqqemail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.util.BaseApplication;

import unnamed.NotifyCheckedChangeListener;
import unnamed.NotifyMailObserver;

public class BindQQEmailNotifyActivity
  extends BindQQBaseActivity
  implements View.OnClickListener
{
  private View settingPanel;
  private Button openButton;
  private MailManager emailMgr;
  private MailHandler bindHandler;
  private FormSwitchItem notifySwitch;
  private View openPanel;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  private MailObserver mailObserver;
  
  public BindQQEmailNotifyActivity()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.checkedChangeListener = new NotifyCheckedChangeListener(this);
    this.mailObserver = new NotifyMailObserver(this);
  }
  
  public static MailHandler getBindHandler(BindQQEmailNotifyActivity activity)
  {
    return activity.bindHandler;
  }
  
  public static FormSwitchItem getNotifySwitch(BindQQEmailNotifyActivity activity)
  {
    return activity.notifySwitch;
  }
  
  public static void setSwitchChecked(BindQQEmailNotifyActivity activity, CompoundButton button, boolean checked)
  {
    activity.setCheckedQuietly(button, checked);
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    setContentView(2130903102);
    setTitle(2131369629);
    this.settingPanel = findViewById(2131297156);
    this.openPanel = findViewById(2131297145);
    this.notifySwitch = ((FormSwitchItem)findViewById(2131297142));
    setLeftViewName(2131369635);
    this.openButton = ((Button)findViewById(2131297151));
    this.openButton.setOnClickListener(this);
    // Fetched once by id; openNotify does nothing while it is null.
    this.bindHandler = ((MailHandler)this.app.getBusinessHandler(98));
    addObserver(this.mailObserver);
    this.emailMgr = ((MailManager)this.app.getManager(180));
    // Runs after the panels and switch are looked up and the observer is added, since it writes to
    // those views.
    refreshSwitchState();
    return true;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131296794: 
      onBackEvent();
      break;
    case 2131297151: 
      openNotify();
      break;
    default: 
      break;
    }
  }
  
  // Changes the checked state without triggering the change listener
  private void setCheckedQuietly(CompoundButton button, boolean checked)
  {
    // The switch receives checkedChangeListener only here, so it has none until a refresh shows
    // the settings panel.
    if (button != null)
    {
      button.setOnCheckedChangeListener(null);
      button.setChecked(checked);
      button.setOnCheckedChangeListener(this.checkedChangeListener);
    }
  }
  
  private void openNotify()
  {
    // Offline, only a toast is shown; no request or dialog starts.
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      showToast(getString(2131366469), 1);
      return;
    }
    if (this.bindHandler != null)
    {
      this.bindHandler.setRoamSwitch(40344, true);
      showBlockingProgressDialog(0);
    }
  }
  
  /**
   * A null manager counts as state 0. State 2 shows the open panel. Any other state shows the
   * settings panel, with the switch on only for 0; e.g. 1 gives an unchecked switch.
   */
  public void refreshSwitchState()
  {
    int state;
    if (this.emailMgr != null) {
      state = this.emailMgr.getMsgReceiveState();
    } else {
      state = 0;
    }
    if (state != 2)
    {
      this.settingPanel.setVisibility(View.VISIBLE);
      this.openPanel.setVisibility(View.GONE);
      setCheckedQuietly(this.notifySwitch.getSwitch(), state == 0);
    }
    else
    {
      this.settingPanel.setVisibility(View.GONE);
      this.openPanel.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    removeObserver(this.mailObserver);
  }
}
