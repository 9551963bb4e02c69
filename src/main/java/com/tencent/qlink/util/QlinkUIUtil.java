/*
 * Collects UI-side helpers for the qlink screens: screen power and brightness control on an
 * Activity window, a seconds-to-clock formatter, notification sound and vibration gated by
 * per-account preferences and phone state, rate-limited toasts shown on the main thread, and entry
 * to and exit from the file manager. Sound plays through two paths: resource sounds go through
 * AudioUtil after isNotificationEnabled passes, and URI sounds go through the single shared
 * mediaPlayer field. Toasts by resource id share one process-wide throttle kept in a static map.
 * openFileManager and exitFileManager pair up, the first acquiring the file-browser keep lock and
 * the second releasing it.
 */
package com.tencent.qlink.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class QlinkUIUtil {

    /**
     * Toast modes map as follows: MODE_ONE becomes QQToast type 3, MODE_THREE becomes 0, and
     * MODE_TWO or any other value becomes 2.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
    /**
     * Shared by playUriSound and its completion listener. It is null when no player is loaded.
     */
    public static MediaPlayer mediaPlayer;

    static final long[] SHORT_VIBRATE_PATTERN = new long[] { 100, 200, 200, 100 };
    /**
     * Vibrator patterns alternate off and on durations in milliseconds, beginning with an initial
     * delay.
     */
    static final long[] LONG_VIBRATE_PATTERN = new long[] { 1500, 1500, 1500, 1500 };

    public static boolean isScreenOn(final Context ctx) {
        boolean screenOn = false;
        try {
            // A missing service or any other exception is printed and reported as screen off.
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            //如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
            screenOn = pm.isScreenOn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return screenOn;
    }
	
	public static int getScreenWidth(final Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(final Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 根据秒数，格式化显示时间
     */
    public static String formatDuration(int duration) {

        // Hours appear only when duration exceeds 3600. For example, 3725 gives hour 1 and sHour
        // "01", leaving 125, which is 2 min 5 s, so the result is "01:02:05". An input of 75 gives
        // "01:15".
        int hour = duration / 3600;
        String sHour = "00";
        if (duration > 3600) {
            // Hours of 10 or more are printed unpadded, so 36005 starts with "10".
            if (hour < 10 && hour != 0) {
                sHour = "0" + hour;
            } else {
                sHour = Integer.toString(hour);
            }
        }

        int leftDur = 0;
        if (duration != 0) {
            // Exactly 3600 keeps sHour "00" and leftDur 3600, which gives min 60 and the result
            // "60:00".
            if (duration > 3600) {
                leftDur = duration % 3600;
            } else {
                leftDur = duration;
            }
        }

        int min = 0;
        if (leftDur != 0) {
            if (leftDur >= 60) {
                min = leftDur / 60;
                int sec = leftDur % 60;

                if (sec != 0) {
                    leftDur = sec;
                } else {
                    leftDur = 0;
                }
            } else {
                min = 0;
            }
        } else {
            min = 0;
        }

        String sMin;

        int sec = 0;
        if (leftDur != 0) {
            sec = leftDur;
        } else {
            sec = 0;
        }

        String sSec;

        // Minutes and seconds are each padded to two digits.
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = Integer.toString(min);
        }

        if (sec < 10) {
            sSec = "0" + sec;
        } else {
            sSec = Integer.toString(sec);
        }

        // sHour stays "00" for any duration up to 3600, so the hour part is dropped.
        if ("00".equalsIgnoreCase(sHour)) {
            return sMin + ":" + sSec;
        } else {
            return sHour + ":" + sMin + ":" + sSec;
        }
    }

    public static void setScreenKeepOn(final Activity acy, boolean isOn) {
        if (acy == null) {
            return;
        }
        Window window = acy.getWindow();
        if (window == null) {
            return;
        }
        // Both branches set FLAG_KEEP_SCREEN_ON. Turning on also wakes the screen with
        // FLAG_TURN_SCREEN_ON, while turning off only dims the window to brightness 0.1.
        if (isOn) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            wl.screenBrightness = -1.0f; //亮度跟随系统设置
            window.setAttributes(wl);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            WindowManager.LayoutParams wl = window.getAttributes();
            // dim the screen
            wl.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            wl.screenBrightness = 0.1f;
            window.setAttributes(wl);
        }
    }

    public static void setWakeLockHeld(final PowerManager.WakeLock wl, boolean isOn) {
        // wl must be non-null, and the caller must balance acquire and release calls on the same
        // WakeLock.
        if (isOn) {
            wl.acquire();
        } else {
            wl.release();
        }
    }

    public static boolean isNotificationEnabled(QlinkAppInterface app, Context context) {

        boolean isAllowPlaySound = false;

        // Returns false when either argument is null. Otherwise it starts from the per-account
        // notify preference, keyed by the resource string plus the uin and defaulting to true. If
        // there is no uin, the value stays false.
        if (app != null && context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApp());

            if (app.getCurrentAccountUin() != null) {
                String uin = app.getCurrentAccountUin();
                if (uin != null) {
                    isAllowPlaySound = prefs.getBoolean(app.getApp().getString(R.string.pref_key_question_notify) + uin, true);
                }
            }

            // Every phone check must also pass: the AudioUtil ringer mode is not 0, the phone is
            // not in vibrate mode, the ring volume is above zero, and no call is in progress.
            isAllowPlaySound = AudioUtil.getRingerMode() != 0 && isAllowPlaySound && !QlinkPhoneStatusTools.isVibrateMode(context)
                    && !QlinkPhoneStatusTools.isRingVolumeZero(context)&& QlinkPhoneStatusTools.isCallIdle(context);
        }
        return isAllowPlaySound;
    }

    public static void playAudioEffect(QlinkAppInterface app, Context context, int resId, boolean isplay) {
        // Plays only when isNotificationEnabled allows it, so all the preference and phone-state
        // checks apply here too.
        if (isNotificationEnabled(app, context)) {
            AudioUtil.playSound(resId, isplay);
        }
    }

    public static void stopAudio(QlinkAppInterface app) {
        if (app != null) {
            AudioUtil.stopSound();
        }
    }

    public static void playUriSound(QlinkAppInterface app, Context context, Uri uri) {
        if (!isNotificationEnabled(app, context)) {
            return;
        }
        try {
            // Only one URI sound plays at a time. A sound still playing makes this call a no-op,
            // and a finished player is released before a new one is built.
            if (mediaPlayer != null) {
                // a sound is still playing, do not interrupt it
                if (mediaPlayer.isPlaying()) {
                    return;
                }
                // Release errors are ignored, and the field is cleared either way.
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                } finally {
                    mediaPlayer = null;
                }
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            // The listener releases the player and clears the shared field, so the next call
            // starts from null.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                    QlinkUIUtil.mediaPlayer = null;
                }
            });
            // prepare is synchronous and blocks the calling thread. Any failure from setDataSource
            // through start is swallowed, so a bad URI simply plays nothing.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(false);
        } catch (Exception e) {
        }
    }

    public static void notifyNewMessage(QlinkAppInterface app, Context context, String uin
                                        , Vibrator vibrator, boolean needAVStatus) {
        // app must be non-null here. The current account uin takes priority over the uin argument.
        // With neither, sound stays allowed and vibration uses the global preference key with no
        // uin suffix.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApp());

        boolean isAllowPlaySound = true;
        boolean isAllowVibration = prefs.getBoolean(app.getApp().getString(R.string.pref_key_question_vibration), true);

		String strUin = null;
		if (app.getCurrentAccountUin() != null) {
			strUin = app.getCurrentAccountUin();
		} else if(null != uin) {
			strUin = uin;
		}
        if (null != strUin) {
            isAllowPlaySound = prefs.getBoolean(app.getApp().getString(R.string.pref_key_question_notify) + strUin, true);
            isAllowVibration = prefs.getBoolean(app.getApp().getString(R.string.pref_key_question_vibration) + strUin, true);
        }

        // An AudioUtil ringer mode of 0 suppresses both vibration and sound.
        if (0 != AudioUtil.getRingerMode()) {
            // Vibration also requires an idle call and needAVStatus false.
            if (isAllowVibration && QlinkPhoneStatusTools.isCallIdle(context) && !needAVStatus) {
                vibrateLong(vibrator);
            }

            isAllowPlaySound = isAllowPlaySound && !QlinkPhoneStatusTools.isVibrateMode(context)
                    && !QlinkPhoneStatusTools.isRingVolumeZero(context)&& QlinkPhoneStatusTools.isCallIdle(context)
                    && !needAVStatus;
            if (isAllowPlaySound) {
                // playAudioEffect checks isNotificationEnabled again, and that check reads the
                // notify preference only for the current account uin, never for the uin argument.
                playAudioEffect(app, context, R.raw.ar_install_noti, true);
            }
        }
    }

    public static void vibrateLong(Vibrator vibrator) {
        if (vibrator != null) {
            // Repeat index 0 loops the whole pattern until cancelVibrate is called on the same
            // Vibrator.
            vibrator.vibrate(LONG_VIBRATE_PATTERN, 0);
        }
    }

    public static void cancelVibrate(Vibrator vibrator) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }


    public static void setScreenBrightnessFull(final Activity acy) {
        final Window window = acy.getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
		// 1 is the maximum window brightness override. setScreenBrightnessAuto undoes it.
		lpa.screenBrightness = 1;
		window.setAttributes(lpa);
    }

    public static void setScreenBrightnessAuto(final Activity acy) {
        final Window window = acy.getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
		lpa.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(lpa);
    }

    /**
     * Minimum gap in milliseconds between two shows of the same toast resource.
     */
    private static final long DEFAULT_EXPRIES = 2 * 1000;
    /**
     * Computed once when the class loads, as the title bar height minus 5 dp, so BaseApplication's
     * context must already exist when this class is first used.
     */
    private static int toastYOffset = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height) - (int) DisplayUtils.dpToPx(BaseApplication.getContext(), 5);
    /**
     * Holds at most one entry, because a new resource id clears the map.
     */
    private static Map<Integer, Long> lastToastTimes = new HashMap<Integer, Long>();

    /**
     * Returns true when the toast may be shown. For example, resource A shown at t=0 is blocked at
     * t=1500 and shown again at t=2500, since 0+2000 < 2500. A blocked call leaves the stored time
     * unchanged. Any other id resets the map, so alternating A and B shows every call.
     */
    private static boolean isToastThrottled(int resId) {
        if (lastToastTimes.containsKey(resId)) {
            long lastTime = lastToastTimes.get(resId);
            long curTime = SystemClock.uptimeMillis();
            if (lastTime + DEFAULT_EXPRIES < curTime) {
                lastToastTimes.put(resId, curTime);
                return true;
            } else {
                return false;
            }
        } else {
            lastToastTimes.clear();
            lastToastTimes.put(resId, SystemClock.uptimeMillis());
            return true;
        }
    }


	/**
	 * When this is false, setAccessibleDescription leaves views untouched.
	 */
	public static boolean accessibilityEnabled = true;

	public static void setAccessibleDescription(View view, String description) {
		if (!accessibilityEnabled) {
			return;
		}

		// The view is made focusable so accessibility services can move to it and read the
		// description.
		view.setFocusable(true);
		view.setContentDescription(description);
	}

    public static void toast(final int resId, final int mode) {
        // Only this resource-id variant is rate limited.
        if (!isToastThrottled(resId)) {
            return;
        }

        int type = 2;
        if (MODE_ONE == mode) {
            type = 3;
        } else if (MODE_THREE == mode) {
            type = 0;
        }

        Looper mainLooper = Looper.getMainLooper();
        // Off the main thread, the toast is posted to the main Looper. The type is copied into a
        // final local so the Runnable can use it.
        if (Thread.currentThread() != mainLooper.getThread()) {
            final int tt = type;
            Handler handler = new Handler(mainLooper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    QQToast.makeText(BaseApplication.getContext(), tt, resId, Toast.LENGTH_SHORT).showWithYOffset(toastYOffset);
                }
            });
        } else {
            QQToast.makeText(BaseApplication.getContext(), type, resId, Toast.LENGTH_SHORT).showWithYOffset(toastYOffset);
        }
    }
    /**
     * Uses the same mode mapping and thread handling as the resource-id version, but with no rate
     * limiting.
     */
    public static void toast(final String msg, int mode) {
        int type = 2;
        if (MODE_ONE == mode) {
            type = 3;
        } else if (MODE_THREE == mode) {
            type = 0;
        }
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() != mainLooper.getThread()) {
            final int tt = type;
            Handler handler = new Handler(mainLooper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    QQToast.makeText(BaseApplication.getContext(), tt, msg, Toast.LENGTH_SHORT).showWithYOffset(toastYOffset);
                }
            });
        } else {
            QQToast.makeText(BaseApplication.getContext(), type, msg, Toast.LENGTH_SHORT).showWithYOffset(toastYOffset);
        }
    }

    public static void openFileManager(QlinkAppInterface app, final Activity mActivity, String fileName, int direction, boolean isLocal, int busiType) {
        if (app != null) {
            // Marks the app to keep running in the background and takes the file-browser keep lock
            // before handing off to the file manager.
            app.getLoyalObs().setKeepRunningInBackground(true);
            app.getLoyalObs().acquireFileBrowserKeepLock();
        }
        FileManagerUtil.openFileManager(mActivity, fileName, direction, isLocal, busiType);
    }

    public static void exitFileManager(QlinkAppInterface app, final Activity mActivity, boolean isLive){
        if (app != null) {
            // Only the lock is released here. The keep-running flag set by openFileManager is left
            // as it is.
            app.getLoyalObs().releaseFileBrowserKeepLock();
        }
        FileManagerUtil.exitFileManager(mActivity, isLive);
    }
}
