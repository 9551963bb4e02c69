/*
 * Reads ringer, call and network state from Android system services for a given Context. Each
 * boolean check fetches its service again and returns false when that service is unavailable, so
 * callers never deal with null. getActiveNetworkInfo is the exception and returns null instead.
 */
package com.tencent.qlink.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class QlinkPhoneStatusTools {

	public static boolean isSilentMode(final Context ctx) {
		final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			return true;
		}
		return false;
	}

    public static  boolean isVibrateMode(final Context ctx) {
        final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }
        return false;
    }

    public static boolean isRingVolumeZero(final Context ctx) {
        final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Only the ring stream is checked, so a ringer in normal mode with the ring volume at 0
        // still counts as zero.
        if (am != null && am.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isCallIdle(final Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // CALL_STATE_IDLE means no call is ringing or active.
        if (tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            return true;
        }
        return false;
    }

	public static boolean isWifiConnected(final Context ctx) {
		NetworkInfo info = getActiveNetworkInfo(ctx);
		// Only the active network is examined. When there is no active network, info is null and
		// the result is false.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
            return false;
        }
	}
	
	public static NetworkInfo getActiveNetworkInfo(final Context ctx) {
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

}
