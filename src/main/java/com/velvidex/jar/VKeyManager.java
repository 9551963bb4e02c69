/*
 * Keeps one vkey string fresh by fetching it over HTTP on a background HandlerThread. requestVKey
 * posts to requestHandler, which runs doRequest when idle and schedules the next refresh after
 * refreshIntervalMs. doRequest sends the guid, network type and version, decodes the reply and
 * hands it to connectListener. The listener parses the reply, stores the key under vkeyLock and
 * notifies a one-shot listener, or schedules a retry through retryHandler when the reply is empty.
 * mStatus keeps requests from overlapping, and every piece of state is static and shared through
 * the singleton.
 */
package com.velvidex.jar;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.velvidex.jar.request.ConnectManager;
import com.velvidex.jar.request.Dom;
import com.velvidex.jar.request.ExpressInfo;
import com.velvidex.jar.request.ParseService;
import com.velvidex.jar.request.RequestMsg;
import com.velvidex.jar.request.ResponseMsg;
import com.velvidex.jar.request.VKeyXMLRequest;
import com.velvidex.jar.request.XmlPackUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

public class VKeyManager {

	private static VKeyManager instance;

	/**
	 * Holds statusIdle or statusRequesting and is written only by code running on the request
	 * thread; isVKeyReady reads it from other threads.
	 */
	private static int mStatus;

	// 请求结果
	private static final Object vkeyLock = new Object();
	/**
	 * Either null or the last non-empty key parsed; every read and write is under vkeyLock.
	 */
	private static String vkey = null;

	// vkey到时间刷新
	private static final int refreshIntervalMs = 7200000;

	// 请求地址
	private final static String expressUrl = "http://proxy.music.qq.com/base/fcgi-bin/fcg_music_express_mobile.fcg";

	// 状态定义
	private static final int statusIdle = 0;
	private static final int statusRequesting = 1;

	// 失败重试，最大次数
	private static final int maxRetry = 5;

	// 失败重试，重试间隔
	private static final int retryDelayMs = 5000;

	/**
	 * One-shot: it is cleared once a success or error result has been delivered to it.
	 */
	private static UpdateVKeyInterface listener = null;

	/**
	 * 返回VKeyManager对象
	 * 
	 * @return 返回当前单例对象
	 */
	public static synchronized VKeyManager getInstance() {
		// The first call runs the constructor, which starts the request thread.
		if (instance == null) {
			instance = new VKeyManager();
		}
		return instance;
	}

	/**
	 * Static, so it is created when the class loads and started only by the single constructor
	 * call.
	 */
	private static HandlerThread requestThread = new HandlerThread("do reuqest");

	/**
	 * 结束请求线程并清除已获取的VKEY
	 */
	public void releaseThread() {
		try {
			if (requestThread != null) {
				requestThread.quit();
				synchronized (vkeyLock) {
					vkey = null;
				}
			}
		} catch (Throwable e) {
		}
	}

	private VKeyManager() {
		// The thread must be started before getLooper so that both handlers bind to its looper.
		requestThread.start();

		requestHandler = new Handler(requestThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					// A fresh cycle resets retry so it gets the full maxRetry attempts. Removing
					// pending messages before scheduling keeps at most one refresh timer, however
					// many times requestVKey is called.
					if (mStatus == statusIdle) {
						retry = 0;
						doRequest();
						requestHandler.removeMessages(0);
						// 每隔一定时间更新一下KEY
						requestHandler.sendEmptyMessageDelayed(0, refreshIntervalMs);
					}

				} catch (Throwable e) {
				}
			}
		};

		retryHandler = new Handler(requestThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					// Counts retries triggered by empty replies. retry is raised after doRequest,
					// so onResult sees the old count: the listener gets codeError during the third
					// retry, which is the fourth empty reply, and the chain stops after five
					// retries.
					if (retry < maxRetry) {
						doRequest();
						retry++;
					}
				} catch (Throwable e) {

				}
			}
		};

	}

	private void setStatus(int newStatus) {
		mStatus = newStatus;
	}

	private Handler requestHandler = null;
	private Handler retryHandler = null;
	private Handler pendingHandler = null;

	public void requestVKey() {
		requestHandler.sendEmptyMessage(0);
	}

	/**
	 * 当前返回VKEY
	 * @return
	 */
	public String getVKey() {
		synchronized (vkeyLock) {
			// Returns null at once without waiting; the posted request fills the key later.
			if ((vkey == null) || (vkey.length() == 0)) {
				requestVKey();
				return null;
			} else {
				return vkey;
			}
		}
	}

	/**
	 * 具备响应VKEY成功时候的callback功能
	 * @param uvki
	 */
	public void setListener(UpdateVKeyInterface uvki) {

		// Only one listener is held; a new one replaces the previous one.
		listener = uvki;

	}

	public void removeListener(UpdateVKeyInterface uvki) {
		if (listener == uvki) {
			listener = null;
		}

	}

	public void onAppExit() {

		listener = null;

	}

	public boolean isVKeyReady() {

		// Can queue a request as a side effect, and reports false while a request is in flight
		// even if an older key exists.
		return (getVKey() != null) && (mStatus != statusRequesting);
	}

	public String getGuid() {
		return MiniQQMusic.getDeviceGuid(MiniQQMusic.getApplicationContext());
	}

	/**
	 * Last parsed reply; the vkey is taken from its city field.
	 */
	private ExpressInfo expressInfo;

	private int retry;

	private ConnectManager.ConnectListener connectListener = new ConnectManager.ConnectListener() {

		@Override
		public void onResult(int what, ResponseMsg responseMsg) {
			try {
				byte[] buffer = responseMsg.getData();
				if ((buffer != null) && (buffer.length > 0)) {
					ParseService dom = new Dom();

					InputStream ins = new ByteArrayInputStream(buffer);

					expressInfo = dom.parse(ins);

					if ((expressInfo != null) && (expressInfo.city != null) && (expressInfo.city.length() > 0)) {
						synchronized (vkeyLock) {
							vkey = expressInfo.city;

							if (null != listener) {
								listener.onVKeyResult(UpdateVKeyInterface.codeOk, vkey);
								listener = null;
							}
						}
					}

					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// 空包，重试
					retryHandler.sendEmptyMessageDelayed(0, retryDelayMs);

					if ((null != listener) && (retry >= 2)) {
						listener.onVKeyResult(UpdateVKeyInterface.codeError, null);
						listener = null;
					}

				}
			} catch (Throwable e) {
			}
			setStatus(statusIdle);
		}

	};

	private void doRequest() {

		// Makes a second concurrent trigger, whether a refresh or a retry, a no-op while one
		// request is in flight.
		if (mStatus == statusIdle) {
			setStatus(statusRequesting);
		} else {
			return;
		}

		try {
			VKeyXMLRequest request = new VKeyXMLRequest();
			
			// (String key, String value)写入value
			request.putString("guid", MiniQQMusic.getDeviceGuid(MiniQQMusic.getApplicationContext()), false);
			
			// The network type is sent as the TYPE_ constant from getNetWorkType, not as a
			// SONGTYPE.
			request.putInt("nettype", MiniQQMusic.getNetWorkType(MiniQQMusic.getApplicationContext()));
			
			request.putString("version", MiniQQMusic.mAppVersion, false);

			RequestMsg requestMsg = new RequestMsg(expressUrl, request.buildBody());

			URL url = null;
			url = new URL(expressUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod(requestMsg.getMethod());

			conn.setRequestProperty("accept", "*/*");

			HashMap<String, String> headers;

			headers = requestMsg.getHeaders();

			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}

			// For POST the body is passed through XmlPackUtil.encode and then sent as bytes in the
			// platform default charset.
			if (requestMsg.getMethod().equalsIgnoreCase("POST")) {

				conn.setReadTimeout(30 * 1000);

				conn.setDoInput(true);
				conn.setDoOutput(true);

				conn.connect();

				String requestData = requestMsg.getBody();

				if (requestData != null && requestData.length() > 0) {
					String encodedBody = XmlPackUtil.encode(requestData);
					byte[] bodyBytes = encodedBody.getBytes();

					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					dos.write(bodyBytes);
					dos.flush();
					dos.close();

				}
			} else {
				conn.setReadTimeout(30 * 1000);
				conn.setDoOutput(true);
				conn.connect();

			}

			int contentLength = conn.getContentLength();
			InputStream ins = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024 * 16];
			int len;
			int total = 0;
			// Reads until read returns nothing more or, when the server sent a Content-Length,
			// until that many bytes have arrived; getContentLength is -1 when the length is
			// unknown.
			while (true) {
				len = ins.read(buffer);
				if (len > 0) {
					if (len > 0) {
						total += len;
						baos.write(buffer, 0, len);
					} else {
						break;
					}
					if (contentLength >= 0 && total >= contentLength) {
						break;
					}
				} else {
					break;
				}
			}

			baos.flush();

			byte[] returnBytes = baos.toByteArray();

			ResponseMsg rs = new ResponseMsg();

			rs.setId(requestMsg.getId());
			rs.setExtra(requestMsg.getExtra());

			// 以'@'开头的响应跳过5字节头后为gzip数据
			if ((returnBytes != null) && (returnBytes.length > 5) && (returnBytes[0] == 64)) {
				try {

					ByteArrayInputStream bais = new ByteArrayInputStream(returnBytes, 5, returnBytes.length - 5);
					GZIPInputStream gis = new GZIPInputStream(bais, 320);

					StringBuilder sb = new StringBuilder();
					byte[] buf2 = new byte[320];

					int read;
					while ((read = gis.read(buf2)) != -1) {
						sb.append(new String(buf2, 0, read));
					}

					gis.close();
					bais.close();

					rs.setData(sb.toString().getBytes());

				} catch (IOException e) {
				}
			} else if ((returnBytes != null) && (returnBytes.length > 5)) {

				returnBytes = skipHeaderAndInflate(returnBytes);

				rs.setData(returnBytes);
			} else {
				rs.setData(returnBytes);
			}

			// The listener resets the status itself, so it must run before this method returns.
			connectListener.onResult(0, rs);

		} catch (Throwable e) {
			e.printStackTrace();
			// A failed request only returns to idle and schedules no retry; the next attempt comes
			// from the refresh timer or from a getVKey call that finds no key.
			setStatus(statusIdle);
		}

	}

	
	
	
	/**
	 * Needs at least 5 bytes, which the caller's length check ensures. Returns null if reading
	 * fails or inflate returns null.
	 */
	public static byte[] skipHeaderAndInflate(byte[] data) {

		byte[] out = new byte[data.length - 5];
		byte[] out2 = null;
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		try {
			dis.skip(5);
			dis.read(out);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			bos.write(out, 0, out.length);

			out2 = bos.toByteArray();
			out2 = inflate(out2);

		} catch (IOException e) {

			e.printStackTrace();
		}

		return out2;

	}

	
	
	/**
	 * Inflater with default settings expects zlib-wrapped data. Stopping when no output is
	 * produced and more input or a dictionary is needed returns whatever was inflated so far from
	 * truncated input; any exception returns null.
	 */
	public static byte[] inflate(byte[] data) {

		Inflater inflater = new Inflater();
		inflater.reset();
		inflater.setInput(data);
		ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);
		try {

			try {
				byte[] buf = new byte[1024];

				while (!inflater.finished()) {
					int count = inflater.inflate(buf);
					if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					output.write(buf, 0, count);
				}

				return output.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} finally {
			inflater.end();
		}
		return null;

	}

}
