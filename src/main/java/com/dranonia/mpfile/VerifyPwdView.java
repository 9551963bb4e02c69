/*
 * Builds a password form from one layout and wires its button to either a remote check or a local
 * one. The remote form stores the password in the data center and starts a request. A broadcast
 * receiver then matches the reply by request id, hides the loading bar and calls onSuccess. The
 * local form asks the data center directly and answers through LocalVerifyPsw. A create method
 * must run before startVerify, and finish must follow createVerifyView to unregister the receiver.
 */
package com.dranonia.mpfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.dranonia.R;
import com.dranonia.activity.DranoNiaBaseActivity;
import com.dranonia.app.DataLineHandler_MpFile;

import cooperation.qqdataline.MpFileConstant;

/**
 * The password form a PC with an access password asks for. The password goes with a new connect
 * request (mode 2); the PC's answer to that request (result 0) ends the form. The local form
 * checks the password this session already gave.
 */
public class VerifyPwdView
{
  public interface VerifyPswEvent
  {
    void onSuccess();

    void onRequestStarted(long requestId);
  }

  public interface LocalVerifyPsw
  {
    void onSuccess();

    void onFailed();
  }

  private final DranoNiaBaseActivity activity;
  private EditText passwordInput;
  private Button okButton;
  private ProgressBar loading;
  private VerifyPswEvent event;
  private long requestId;
  /**
   * Stops the receiver from being registered twice when createVerifyView runs again, and lets
   * finish unregister it only once.
   */
  private boolean receiverRegistered;

  private final BroadcastReceiver hostInfoReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Drops broadcasts with no extras, those that arrive before any request has started
      // (requestId still 0), and those for another request.
      if ((intent.getExtras() == null) || (requestId == 0L) || (intent.getLongExtra(MpFileConstant.KEY_SESSION_ID, 0L) != requestId)) {
        return;
      }
      // Any other status or result leaves the loading bar shown and the button disabled.
      if ((intent.getIntExtra(MpFileConstant.KEY_CONNECT_STATUS, -1) == 0) && (intent.getIntExtra("result", -1) == 0))
      {
        stopLoading();
        if (event != null) {
          event.onSuccess();
        }
      }
    }
  };

  public VerifyPwdView(DranoNiaBaseActivity activity)
  {
    this.activity = activity;
  }

  public View createVerifyView(ViewGroup parent, final VerifyPswEvent event)
  {
    this.event = event;
    View view = inflate(parent);
    this.okButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        String password = passwordInput.getText().toString();
        if (password.length() == 0) {
          return;
        }
        // An empty password sends nothing; otherwise the button stays disabled until stopLoading,
        // so each click starts at most one request.
        startLoading();
        MpfileDataCenter dataCenter = ((DataLineHandler_MpFile)activity.appInterface.getDranoNiaHandler()).getDataCenter();
        dataCenter.setPassword(password);
        requestId = dataCenter.startTransfer(2, 0L);
        event.onRequestStarted(requestId);
      }
    });
    if (!this.receiverRegistered)
    {
      IntentFilter filter = new IntentFilter("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
      // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
      ContextCompat.registerReceiver(this.activity, this.hostInfoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
      this.receiverRegistered = true;
    }
    return view;
  }

  public View createLocalVerifyView(ViewGroup parent, VerifyPswEvent event, final LocalVerifyPsw localVerify)
  {
    this.event = event;
    View view = inflate(parent);
    this.okButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MpfileDataCenter dataCenter = ((DataLineHandler_MpFile)activity.appInterface.getDranoNiaHandler()).getDataCenter();
        // The typed text, empty included, is compared at once, with no request, receiver or
        // loading bar.
        if (dataCenter.checkPassword(passwordInput.getText().toString())) {
          localVerify.onSuccess();
        } else {
          localVerify.onFailed();
        }
      }
    });
    return view;
  }

  private View inflate(ViewGroup parent)
  {
    // Each create call replaces the three view fields, so later calls act on the newest form; the
    // caller attaches the returned view.
    View view = LayoutInflater.from(this.activity).inflate(R.layout.qfile_mpfile_verify_pwd, parent, false);
    this.passwordInput = (EditText)view.findViewById(R.id.mpfile_pwd_input);
    this.okButton = (Button)view.findViewById(R.id.mpfile_pwd_ok);
    this.loading = (ProgressBar)view.findViewById(R.id.mpfile_pwd_loading);
    return view;
  }

  /** Shows the empty form, ready for the password. */
  public void startVerify()
  {
    this.passwordInput.setText("");
    this.passwordInput.requestFocus();
    stopLoading();
  }

  private void startLoading()
  {
    this.loading.setVisibility(View.VISIBLE);
    this.okButton.setEnabled(false);
  }

  public void stopLoading()
  {
    // Returns when no form has been inflated yet; startVerify has no such guard and needs a form
    // first.
    if (this.loading == null) {
      return;
    }
    this.loading.setVisibility(View.GONE);
    this.okButton.setEnabled(true);
  }

  public void onChangePwdFinished()
  {
    stopLoading();
  }

  public void finish()
  {
    if (this.receiverRegistered)
    {
      this.activity.unregisterReceiver(this.hostInfoReceiver);
      this.receiverRegistered = false;
    }
    this.event = null;
  }
}
