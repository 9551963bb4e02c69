/*
 * Turns each generic onUpdate call into a typed callback and casts the data to the type that its
 * code carries; unknown codes are dropped. Every callback does nothing here, so a subclass
 * overrides only the ones it listens for.
 */
package com.tencent.biz.bindqqemail;

import com.tencent.mobileqq.app.BusinessObserver;

import java.util.HashMap;

/**
 * Receives MailHandler's answers by their notifyUI codes: 1 encrypt, 2 decrypt, 3 set switch,
 * 4 get switches, 5 set block mail, 6 fetch block mail. Screens override the ones they need.
 */
public class MailObserver implements BusinessObserver {
  public void onEncryptPsw(boolean isSuccess, byte[] cipherText) {
  }

  /** result holds the plain text and the renewed cipher text or null. */
  public void onDecryptPsw(boolean isSuccess, Object[] result) {
  }

  /** result holds the switch type and the value asked for. */
  public void onSetRoamSwitch(boolean isSuccess, Object[] result) {
  }

  public void onGetRoamSwitch(boolean isSuccess, HashMap switches) {
  }

  public void onSetRoamBlockMail(boolean isSuccess) {
  }

  public void onGetRoamBlockMail(boolean isSuccess) {
  }

  @Override
  public void onUpdate(int type, boolean isSuccess, Object data) {
    // Data of the wrong type for its code throws ClassCastException here; for example, code 4 with
    // an Object[] fails.
    switch (type) {
    case 1:
      onEncryptPsw(isSuccess, (byte[]) data);
      break;
    case 2:
      onDecryptPsw(isSuccess, (Object[]) data);
      break;
    case 3:
      onSetRoamSwitch(isSuccess, (Object[]) data);
      break;
    case 4:
      onGetRoamSwitch(isSuccess, (HashMap) data);
      break;
    // The block-mail answers carry no data, so only the success flag is passed on.
    case 5:
      onSetRoamBlockMail(isSuccess);
      break;
    case 6:
      onGetRoamBlockMail(isSuccess);
      break;
    default:
      break;
    }
  }
}
