/*
 * Runs a callback at most once per interval even across crashes. It stamps the start time into
 * SharedPreferences before running and removes the stamp afterwards. A stamp left behind means an
 * earlier run never reached releaseGuard, so a call within the interval gets onBlocked instead of
 * run. mShouldRelease carries the decision from checkCooldown to releaseGuard, so protect must
 * call them in that order on the same instance.
 */
package com.tencent.secprotocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ByteCodeCrashProtector {

  public interface IProtectedMethod {

    void run();

    void onBlocked();
  }

  private static final Object sLock = new Object();
  private static final Object sFlushLock = new Object();
  private SharedPreferences mPrefs = null;
  private boolean mShouldRelease = false;
  private String mKey = null;
  private long mIntervalMs;
  private Context mContext = null;
  private String mLabel = null;

  public ByteCodeCrashProtector(Context context, SharedPreferences preferences, String key,
      long interval) {
    mContext = context;
    mPrefs = preferences;
    mKey = key;
    mIntervalMs = interval;
  }

  public void protect(IProtectedMethod method) {
    if (method == null) {
      return;
    }
    if (!checkCooldown()) {
      method.run();
    } else {
      method.onBlocked();
    }
    releaseGuard();
  }

  private synchronized boolean checkCooldown() {
    boolean blocked = false;
    try {
      mShouldRelease = true;
      long lastTime = mPrefs.getLong(mKey, 0);
      long now = System.currentTimeMillis();
      long delta = now - lastTime;
      // Example: with an interval of 60000 and a stamp 10000 ms old, delta is 10000, so the call
      // is blocked. A zero stamp means no unfinished earlier run. A non-positive delta, such as
      // after the clock moves back, is not blocked.
      if (lastTime != 0 && delta < mIntervalMs && delta > 0) {
        blocked = true;
        // A blocked call keeps the old stamp, so later calls stay blocked until the interval
        // passes and the else branch overwrites it.
        mShouldRelease = false;
      } else {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(mKey, now);
        // commit writes synchronously, so the stamp is stored before run starts.
        editor.commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return blocked;
  }

  private synchronized void releaseGuard() {
    if (!mShouldRelease) {
      return;
    }
    try {
      SharedPreferences.Editor editor = mPrefs.edit();
      editor.remove(mKey);
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
