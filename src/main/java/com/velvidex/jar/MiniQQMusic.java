/*
 * Builds streaming URLs for songs from either a song id or a namePath, picking a bit-rate type
 * from the current network. getSongUrl turns the id into a numeric file name and adds the vkey
 * held by VKeyManager and a cached device guid. resolvePlayUrl switches to the namePath-based URL
 * when the vkey is not ready or the caller asks for it. The application context, the network type
 * settings and the guid are static and shared by all callers. init must run first: without it the
 * network check reports TYPE_WAP and the guid is empty.
 */
package com.velvidex.jar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class MiniQQMusic {
	private static MiniQQMusic instance = null;

	private static Context mContext;

	private static final String streamBaseUrl = "http://ws.stream.qqmusic.qq.com/";

	// Wi-Fi网络下使用的歌曲类型
	public static int defaultNetworkType = SONGTYPE.m4aMedium;

	// 非Wi-Fi网络下使用的歌曲类型
	public static int networkType;

	public static String mAppVersion = "110";

	/**
	 * Only checked for null in buildSongUrl; its value never appears in any built URL.
	 */
	public String userId = "UnKnowUserId";

	/**
	 * Stays null until getDeviceGuid is called with a non-null context, then is reused for the
	 * life of the process.
	 */
	private static String deviceGuid;

	/** songType is the song bit rate type which the client is trying to get.
	 * Each type maps to a file name prefix used by the fallback url:<br>
	 * m4aBase   -> C100 (m4a)<br>
	 * m4aLow    -> C200 (m4a)<br>
	 * m4aMedium -> C400 (m4a)<br>
	 * mp3       -> M500 (mp3)<br>
	 * ogg       -> O600 (ogg)<br>
	 * m4aHigh   -> C600 (m4a)
	 * */
	public static class SONGTYPE {
		public static final int m4aBase = 0;
		public static final int m4aLow = 1;
		public static final int m4aMedium = 2;
		public static final int mp3 = 3;
		public static final int ogg = 4;
		public static final int m4aHigh = 5;
	}

	/**
	 * Return values of getNetWorkType; TYPE_WAP is what it reports when nothing else matches.
	 */
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_NET = 2;
	public static final int TYPE_WAP = 3;

	/**
	 * 单例模式创建MiniQQMusic对象
	 * 
	 * @return
	 */
	public static MiniQQMusic getInstance() {
		if (instance == null) {
			synchronized (MiniQQMusic.class) {
				if (null == instance) {
					instance = new MiniQQMusic();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化Context
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Only the application context is kept, so a passed Activity is not held; calling init
		// again replaces the context and posts another vkey request.
		setContext(context.getApplicationContext());
	}

	/**
	 * 获取ApplicationContext
	 * 
	 * @return
	 */
	public static Context getApplicationContext() {
		return mContext;
	}

	/**
	 * The first VKeyManager.getInstance call also starts its background thread; the request is
	 * asynchronous, so the vkey is usually still null right after init.
	 */
	private static void setContext(Context context) {
		mContext = context;
		// 请求vkey
		VKeyManager.getInstance().requestVKey();
	}

	public void release() {
		// Stops the shared request thread and drops the cached vkey, after which getSongUrl
		// returns null.
		VKeyManager.getInstance().releaseThread();
	}

	
	/** 获取歌曲URL
	 * 传入songId后会根据当前网络情况判断歌曲码率，然后返回获取到的歌曲链接
	 * 注意：sdk中获取的都是vkey方式链接
	 * @param songId 歌曲songId
	 * @return 歌曲链接，vkey不可用时返回null
	 */
	public String getSongUrl(long songId) {
		// Off Wi-Fi, networkType is used; if it was never set it is 0, which is SONGTYPE.m4aBase.
		int useNetworkType = networkType;

		// 检查网络类型
		if (isWifi()) {
			useNetworkType = defaultNetworkType;
		}
		String vkey = null;
        vkey = VKeyManager.getInstance().getVKey();
		// A null from getVKey also queues a new request, so a later call may succeed. Example: id
		// 12345 on Wi-Fi with m4aMedium gives file 20012345.m4a, which buildVkeyUrl then extends
		// with the key.
		if (vkey != null) {
			return buildVkeyUrl(buildSongUrl(userId, songId, useNetworkType), vkey, getGuid());
		} else {
			return null;
		}
	}

	/** getPlayUrl
	 *  获取播放链接，vkey不可用时使用namePath生成备用链接
	 * @param songId 歌曲songId
	 * @param namePath 歌曲namePath
	 * @return 返回获取到的歌曲链接
	 */
	public String getPlayUrl(long songId,String namePath) {
		return resolvePlayUrl(songId, namePath, false);
	}

	/**
	 * 解析播放URL规则
	 * 
	 * @param songId
	 *            歌曲songId
	 * @param namePath
	 *            歌曲namePath
	 * @param useFallback
	 *            是否直接获取备用URL(用于播放失败时尝试)
	 * @return 播放连接
	 */
	public String resolvePlayUrl(long songId,String namePath, boolean useFallback) {

		// 如果直接获取备用(一般是播放失败时)或者vkey刷新失败
		if (useFallback || !VKeyManager.getInstance().isVKeyReady()) {
			// 获取备用链接
			String fallbackUrl = buildFallbackUrl(namePath);
			// The isVKeyReady check can itself queue a vkey request. When the fallback is non-null
			// it is returned even if a vkey exists; a null fallback falls through to the vkey URL.
			if (fallbackUrl != null) {
				return fallbackUrl;
			}
		}
		// 获取标准链接
		String url = getSongUrl(songId);
		// 如果标准链接为null,获取备用链接
		return (null == url) ? buildFallbackUrl(namePath) : url;
	}

	public boolean isWifi() {
		// Reports false before init, since a null context yields TYPE_WAP.
		return getNetWorkType(mContext) == TYPE_WIFI;
	}

	public static int getNetWorkType(Context context) {
		int netType = TYPE_WAP;
		if (null != context) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nwi = manager.getActiveNetworkInfo();

			// With no active network the name is taken as cmnet, so the result is TYPE_NET rather
			// than the default.
			String network = (nwi == null) ? "cmnet" : nwi.getTypeName();

			if ("wifi".equalsIgnoreCase(network)) {
				netType = TYPE_WIFI;
			} else {
				// Any other type name containing net, in any letter case, maps to TYPE_NET; a name
				// without it, such as MOBILE, stays TYPE_WAP.
				if (network.toLowerCase().indexOf("net") != -1) {
					netType = TYPE_NET;
				}
			}
		}
		return netType;
	}

	/**
	 * Build the url of a song by given userId, song id and song type, which
	 * indicate how the client would like to get this song.
	 * 
	 * @param userId
	 *            the user id; no url is built when it is null.
	 * @param songId
	 *            the id of the song; no url is built when it is not positive.
	 * @param songType
	 *            which kind of song client wants let server deliver. will be
	 *            one of the SONGTYPE.*.
	 * @return the url of specified song on specified type, or an empty string.
	 */
	private String buildSongUrl(String userId, long songId, int songType) {
		// Example: songId 0 or -1 yields an empty string, which buildVkeyUrl turns into a URL with
		// no file name before the query.
		if ((userId != null) && (songId > 0)) {
			return buildStreamUrl(songId, songType);
		} else {
			return "";
		}
	}

	private String buildStreamUrl(long songId, int songType) {
		return new StringBuffer().append(streamBaseUrl).append(buildFileName(songId, songType)).toString();
	}

	private String buildFileName(long songId, int songType) {
		StringBuffer filename = new StringBuffer();
		String type = "m4a";
		// The type adds a multiple of 10,000,000 to the id, which shows as a leading digit for ids
		// below that: 12345 stays 12345 for m4aBase and becomes 30012345 with mp3 for mp3. An
		// unknown type leaves the id unchanged and the extension empty, so the name ends in a bare
		// dot.
		switch (songType) {
		case SONGTYPE.m4aBase:
			songId += 0;
			break;
		case SONGTYPE.m4aLow:
			songId += 10000000;
			break;
		case SONGTYPE.m4aMedium:
			songId += 20000000;
			break;
		case SONGTYPE.mp3:
			songId += 30000000;
			type = "mp3";
			break;
		case SONGTYPE.ogg:
			songId += 40000000;
			type = "ogg";
			break;
		case SONGTYPE.m4aHigh:
			songId += 50000000;
			break;
		default:
			type = "";
			break;
		}
		filename.append(songId).append(".").append(type);
		return filename.toString();

	}

	private static String buildVkeyUrl(String url, String vkey, String guid) {

		// Keeps only the text after the last slash, cut before a query string if one follows it,
		// and puts it after streamBaseUrl. Example: base plus 20012345.m4a with vkey K and guid G
		// gives base plus 20012345.m4a?vkey=K&guid=G&fromtag=2.
		return new StringBuffer().append(streamBaseUrl)
				.append((url.contains("?") && ((url.lastIndexOf("/") + 1) < url.indexOf("?"))) ? url.substring(url.lastIndexOf("/") + 1, url.indexOf("?")) : url.substring(url.lastIndexOf("/") + 1)).append("?vkey=").append(vkey).append("&guid=").append(guid).append("&fromtag=2").toString();

	}

	private String getGuid() {
		// 由IMEI、SIM序列号和ANDROID_ID生成Guid
		return getDeviceGuid(mContext);

	}

	/**
	 * Method for getting the Guid for the device. It is generated once from
	 * the hashes of the ANDROID_ID, the IMEI, the SIM serial number and the
	 * current time, and cached afterwards.
	 * 
	 * @return
	 */
	static String getDeviceGuid(Context context) {
		// Returns an empty string without caching when context is null, so a later call that has a
		// context still generates the guid.
		if (deviceGuid == null) {
			if (context == null)
				return "";
			TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			String tmDevice, tmSerial, androidId;
			// Concatenating with an empty string turns a null from these getters into the text
			// null instead of failing.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Mixing in currentTimeMillis makes the value differ between process starts; within
			// one process the static cache keeps it fixed.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode() | System.currentTimeMillis());
			if (deviceUuid.toString() != null) {
				// Removing the dashes leaves the 32 hex digits of the UUID.
				deviceGuid = deviceUuid.toString().replace("-", "");
			}
		}
		return deviceGuid;
	}

	/**
	 * Build url of a song from its namePath. This is a fallback method when
	 * vkey fails.
	 * 
	 * @param namePath
	 * @return
	 */
	private String buildFallbackUrl(String namePath) {
		try {
			// Always uses the m4aBase prefix; for example, namePath abc gives base plus
			// C100abc.m4a?fromtag=2. Any Throwable while building yields null, which
			// resolvePlayUrl handles.
			return new StringBuffer().append(streamBaseUrl).append(buildFallbackFileName(namePath, SONGTYPE.m4aBase)).append("?fromtag=2").toString();
		} catch (Throwable ex) {
			return null;
		}
	}

	private static String buildFallbackFileName(String namePath, int songType) {
		StringBuffer filename = new StringBuffer();
		String type = "m4a";
		// Unlike buildFileName, the type picks a text prefix instead of a numeric offset; an
		// unknown type leaves namePath without a prefix and the extension empty.
		switch (songType) {
		case SONGTYPE.m4aBase:
			namePath = "C100" + namePath;
			break;
		case SONGTYPE.m4aLow:
			namePath = "C200" + namePath;
			break;
		case SONGTYPE.m4aMedium:
			namePath = "C400" + namePath;
			break;
		case SONGTYPE.mp3:
			namePath = "M500" + namePath;
			type = "mp3";
			break;
		case SONGTYPE.ogg:
			namePath = "O600" + namePath;
			type = "ogg";
			break;
		case SONGTYPE.m4aHigh:
			namePath = "C600" + namePath;
			break;
		default:
			type = "";
			break;
		}
		filename.append(namePath).append(".").append(type);
		return filename.toString();

	}

}
