/*
 * Drives the download of one favorite's file, or of a scaled image of it, in two phases: asking
 * FavoriteService for a download URL, then transferring the bytes from that URL. Call
 * setDownloadTarget first and then startDownload. The worker registers itself as a service
 * listener and moves context.state through its onEvent handler: 1 while the URL is requested, 2
 * once a URL is known, 3 during transfer, and 10 when finished, failed or cancelled. Each change
 * is pushed to the Callback together with the shared DownloadContext. On success, the saved path
 * is written into the favorite's custom data under the requested format and saved locally.
 */
package com.belbebex.file.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.QfavCustomData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FLog;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;

import cooperation.qqfav.QfavReport;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** <b>收藏文件下载</b><br/>
 *  设置下载对象后开始后续的处理
 */
public class QfavFileDownloadWorker implements FavoriteService.EventListener{

	// 日志TAG
	public final String TAG = "QfavFileDownloadWorker";
	// 下载过程：首先请求url，成功后开始传输，这个是下载地址的有效时间
	public final long   downloadTimeoutMs = 10*60*1000;

	// 核心数据
	private QfavAppInterface app = null;
	/**
	 * This one object is handed to the callback on every change, so the UI always sees the live
	 * state.
	 */
	private DownloadContext context   = null;
	private Callback        callback  = null;
	private FavoriteData    data      = null;
	/**
	 * Progress and completion events are accepted only when they carry this owner ID and the file
	 * ID.
	 */
	private long            ownerId   = -1; // 用于匹配回调
	/**
	 * Bound to the main looper, so the retry watchdog in startDownload runs on the main thread.
	 */
	private Handler         handler   = new Handler(Looper.getMainLooper());

	/** context for file download worker */
	public class DownloadContext {
		// 来自申请URL-DownloadControl字段
		public boolean  allowDownload  = true;
		/**
		 * The four fields starting here are overwritten from the URL response's download control,
		 * when that response has one.
		 */
		public boolean  renameFile     = false;
		public int      dangerLevel    = 1;
		public String   riskTips       = "";
		// WS 错误
		public int      result         = 0;
		public long     errCode        = 0L;
		public String   errMsg         = "";
		// 用于下载URL的Cookie
		public String   cookie         = "";
		// 用于下载
		public int      state          = 0;
		public int      format         = 0;
		public long     fileId         = 0L;
		public long     fileSize       = 0L;
		/**
		 * Set when a URL request is accepted. A URL may be reused for downloadTimeoutMs after this
		 * time.
		 */
		public long     requestTime    = 0L;
		public long     downloadedBytes= 0L;
		public String   fileName       = ""; // fileName on server
		public String   srcFileName    = ""; // srcFileName on server
		public String   downloadPath   = ""; // path on disk for download
		/**
		 * The final path reported by the completion event, which can differ from downloadPath.
		 */
		public String   savePath       = ""; // on disk for download
		public String   downloadUrl    = "";
		
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("id="+fileId+",format="+format+",state="+state+",result="+result+",errcode="+errCode+",errmsg="+errMsg+",url="+downloadUrl+".");
			return buffer.toString();
		}
	}
	
	/** 外部回调的返回类 */
	public interface Callback {
		/** 状态改变，更新UI */
		public void onStateChanged(DownloadContext context);
	}
	/**
	 * The constructor does not register a listener; startDownload does that.
	 */
	public QfavFileDownloadWorker(QfavAppInterface app, long ownerID, Callback callback) {
		super();
		this.app      = app;
		this.callback = callback;
		this.ownerId  = ownerID;
		this.context  = new DownloadContext();
	}
	
	 public boolean isState(int state) {
	    	return (state == context.state);
	    }
	 /** 正处于下载过程或者刚刚提交了下载 */
	public boolean isDownloading() {
		return (1 == context.state
				|| 3 == context.state
				|| 2 == context.state
				);
	}
	/** 设置下载对象（先调用此方法随后再startDownload）
	 *  @format 	：下载的uploadtype，0 为下载原图，64、128
	 *  @path 		：下载路径
	 *  @return 	：true
	 */
	public boolean setDownloadTarget(FavoriteData data, int format, String path) {
		// When file_info is absent, the server-side name falls back to the source name.
		VelneliaCommonMessage.FileSummary param = (VelneliaCommonMessage.FileSummary) data.getCollectionSummary().file_summary.get();
		// 数据保存
		context.format   = format;
		context.downloadPath  = path;
		context.fileId   = data.getId();
		context.fileSize = param.src_file_info.size.get();
		context.srcFileName    = param.src_file_info.name.get();
		if (param.file_info.has()) {
			context.fileName = param.file_info.name.get();
		} else {
			context.fileName = context.srcFileName;
		}
		this.data = data;
		return true;
	}
	/** 开始获取连接并直接下载，这个下载不是阻塞式的。
	*/
	public boolean startDownload() {
		// 下载中
		if (this.isDownloading()) {
			// A repeat call while the state is 1, 2 or 3 does nothing and still returns true.
			FLog.log(null, 4, "Downloading, " +context.toString());
			return true;
		}
		// 不许下载
		if (!context.allowDownload) {
			// A refusal recorded by an earlier URL response blocks the download without making a
			// new request.
			notifyCallback();
			return false;
		}
		// 绑定下载的回调
		app.getFavoriteService().addListener(this);
		long current = System.currentTimeMillis();
		// 如果已经有了下载地址，并且还没过期，那就直接下载
		if (10 == context.state
				&& !TextUtils.isEmpty(context.downloadUrl)
				&& current <= (context.requestTime + downloadTimeoutMs)) {
			context.errCode = 0L;
			context.result = 0;
			// The callback sees state 2 before the transfer starts. Only after startTransfer
			// succeeds does the state become 3.
			context.state = 2;
			// 立即通知回调状态改变
			notifyCallback();
			// 下载
			if (!startTransfer()) {
				// A failed transfer start returns the worker to state 10, which keeps the URL for
				// another reuse attempt.
				context.state = 10;
				context.result = 3;
				context.errCode = -80008L;
				notifyCallback();
				return false;
			}
			// 更新状态
			context.state = 3;
			Util.logInfo(TAG,"downloadFile:id="+ data.getId()+",uuid="+ data.mUuid + "start download, url=" + context.downloadUrl);
			// 进入下载状态
			notifyCallback();
			return true;
		}
		// 开始请求下载
		boolean result = isUrlReady();
		// 稍微延时下
		if (!result) {
			for (int i = 0; i < 2; i++) {
				try {
		            Thread.sleep(16); // 延时16毫秒
		        } catch (InterruptedException e) {
		        }
		        result = isUrlReady();
		        if (result) {
		        	break;
		        }
			}
		}
		// 保存状态
		if (result) {
			context.errCode = 0L;
			context.result = 0;
			// requestTime is set only when a request is accepted; a failed request leaves the
			// previous time in place.
			context.requestTime = current;
			context.state = 1;
			FLog.log(null, 4, "id="+ data.getId()+", uuid="+ data.mUuid + ", start request url.");
		} else {
			context.errCode = -80008L;
			context.result = 3;
			context.state = 10;
			FLog.log(null, 4, "id="+ data.getId()+", uuid="+ data.mUuid + ", request fail!");
		}
		// 进入请求中(or failed)状态
		notifyCallback();
		// 若无回调，强制下载失败
		handler.postDelayed(new Runnable() {
			int count = 2;
			@Override
			public void run() {
				if (1 == context.state) {
					if (count > 0) {
						count--;
						// 仍未收到回调，重新申请下载地址
						isUrlReady();
						handler.postDelayed(this, 3000L);
					} else {
						onRequestUrlComplete(3, -80008L, null);
					}
				}
			}
		}, 3000L);
		// Returns true even when the request failed; that failure reaches the caller only through
		// the callback.
		return true;
	}
	/** 取消下载，不论是下载还是传输
	 *  @deletetmp 是否立即删除临时文件 
	 *  @return ： false，若下载已经完成或者本身处于未下载或者下载失败的状态。
	 */
	public boolean cancelDownload(boolean deletetmp) {
		// 请求中取消，传输中取消
		boolean canceldown = false;
		// Only the request phase (1) and the transfer phase (3) can be cancelled; any other state
		// returns false.
		if (1 == context.state) {
			canceldown = cancelRequest();
		} else if (3 == context.state) {
			canceldown = cancelTransfer();
		}
		// 修改状态(失败态)
		if (canceldown) {
			// 移除回调
			app.getFavoriteService().removeListener(this);
			context.state = 10;
			context.result = 3;
			context.errCode = -80008L;
			// 回调通知刷新
			notifyCallback();
		}
		// 删除临时文件
		if (deletetmp) {
			// The temp file is deleted whenever asked, even if nothing was cancelled, which
			// discards data that later resumes could use.
			deleteTempFile();
		}
		Util.logInfo(TAG,"cancelDownloadFile:id=" + data.getId()
				+ ", needdeletetmpfile=" + String.valueOf(deletetmp));
		return canceldown;
	}
	/** 更新缓存，不可以直接修改这个对象其属性 for UI */
	public DownloadContext getContext() {
		// This is the live object, not a copy.
		return this.context;
	}
// *** private methods
	/** 通知回调 */
	private void notifyCallback() {
		if (null != callback) {
			callback.onStateChanged(context);
		}
	}
//**** EventListener methods
	@Override
	public void onEvent(int what, Object... args) {
		// Event 12 is matched by file ID and by the scaled flag (format not 0). Events 8 and 14
		// are matched by file ID and ownerId.
		switch (what) {
		// 业务逻辑：申请获取下载地址的回调
		case 12:
		    if (this.isDownloading() && ((Long) args[0]) == data.getId()
					&& ((Boolean) args[1]) == (0 == this.context.format ? false : true)) {
		    	this.onRequestUrlComplete((Integer) args[2], ((Long) args[3]), (VelneliaCommonMessage.ApplyDownloadFileMsgRsp) args[4]);
		    }
			break;
		// 业务逻辑：通知下载长度
		case 8:
			if (3 == this.context.state
					&& ((Long)args[0]) == this.data.getId() && ((Long)args[1]) == ownerId) {
				this.onProgress((Long)args[2], (Long)args[3]);
			}
			break;
		// 业务逻辑：通知下载完成
		case 14:
			if (this.isDownloading() && ((Long)args[0]) == this.data.getId() && ((Long)args[1]) == ownerId) {
				this.onFileDownloadComplete((Integer) args[2], ((Long)args[3]), (String)args[4], (String) args[5]);
			}
			break;
		default:
			break;
		}
	}
	/** 
	 *   获取下载连接成功：存下来下载连接，并且开始传输
	 * 	 其他错误更新状态、回调、打印出错日志
	 */
	private void onRequestUrlComplete(int result, long errorCode, VelneliaCommonMessage.ApplyDownloadFileMsgRsp rsp) {
		// Both a zero result and a response object are needed for success; anything else copies
		// the service's result and error into the context.
		if (0 == result && null != rsp) {
			// 解析下载控制信息
			if (rsp.downloadcontrol.has()) {
				context.allowDownload = (1 == rsp.downloadcontrol.allow_download.get());
				context.renameFile    = (1 == rsp.downloadcontrol.rename_file.get());
				context.dangerLevel   = rsp.downloadcontrol.danger_level.get();
				context.riskTips      = rsp.downloadcontrol.risk_tips.get();
			}
			// cookie
			String name  = rsp.cookie_name.get();
			String value = rsp.cookie_value.get();
			// The cookie is set only when both its name and its value are non-empty; otherwise the
			// previous cookie is kept.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				context.cookie = name + "=" + value;
			}
			// 组建下载连接
			String ips  = FavoriteFileUtil.byteStringToHex(rsp.encode_url.get());
			String host = rsp.host_name.get();
			int port    = rsp.server_port.get();
			context.downloadUrl = buildDownloadUrl(host, port, ips, context.fileName, context.format);
			// 更新状态(成功态)
			context.state = 2;
			// 回调通知：准备开始从服务器拿数据文件了
			notifyCallback();
			// 允许下载则开始传输，否则提示告警
			if (context.allowDownload) {
				// 开始下载文件数据( Start download file.)
				if (startTransfer()) {
					// 设个状态
					context.state = 3;
				} else {
					context.state = 10;
					context.result = 3;
					context.errCode = -80008L;
				}
			} else {
				// A server refusal becomes state 10 with errCode -80012, and the risk tips are
				// used as the message.
				context.state = 10;
				context.result = 3;
				context.errCode = -80012L;
				context.errMsg = context.riskTips;
			}
		} else {
			context.state = 10;
			context.result = result;
			context.errCode = errorCode;
		}
		Util.logInfo(TAG, "onRequestUrlComplete:" + context.toString());
		// 通知回调刷新UI
		notifyCallback();
		// 上报
		QfavReport.report(app, "Net_DownloadFile", 0,
				result, (int) errorCode, 1, data.mUuid, String.valueOf(context.fileSize));
	}
	/** 回调获取了byte */
	private void onProgress(long current, long total) {
		// 更新进度
		context.downloadedBytes = current;
		notifyCallback();
	}
	/** 
	 * 下载过程结束，释放资源，更新UI
	 */
	private void onFileDownloadComplete(int result, long errorCode, String errMsg, String save) {
		// 恢复初始状态
		context.state   = 10;
		context.errCode = errorCode;
		context.errMsg  = errMsg;
		context.result  = result;
		if (0 == result) {
			// 成功：update downloadFav
			context.savePath = save;
			context.result = 0;
			// The favorite is reloaded so that the latest stored copy is the one that gets the
			// path. If the reload finds nothing, only context.savePath records it.
			FavoriteData item = app.getFavoriteService().loadFavorite(data.getId(), false);
			if (null != item) {
				data = item;
				QfavCustomData.CustomData cd = data.getCustomData();
				if (null == cd) {
					cd = new QfavCustomData.CustomData();
				}
				// The save path is stored in the slot for the requested size. For example, 128
				// writes fsp_128, while 0 or any unlisted format writes fsp_src.
				switch (context.format) {
				case 64:
					cd.file_storage_paths.fsp_64.set(save);
					break;
				case 128:
					cd.file_storage_paths.fsp_128.set(save);
					break;
				case 320:
					cd.file_storage_paths.fsp_320.set(save);
					break;
				case 640:
					cd.file_storage_paths.fsp_640.set(save);
					break;
				case 1024:
					cd.file_storage_paths.fsp_1024.set(save);
					break;
				default:
					cd.file_storage_paths.fsp_src.set(save);
					break;
				}
				// Both the custom data and its path group are marked present.
				cd.setHasFlag(true);
				cd.file_storage_paths.setHasFlag(true);
				data.setCustomData(cd);
				app.getFavoriteService().saveFavoriteLocal(data, true);
			}
		}
		Util.logInfo(TAG, "onFileDownloadComplete:" + context.toString() + ",savepath=" + context.savePath);
		// 上报
		QfavReport.report(app, "Net_DownloadFile", 0,
				result, (int) errorCode, 2, data.mUuid, String.valueOf(context.fileSize));
		// 通知回调刷新
		result = context.result;
		notifyCallback();
		// 移除回调
		app.getFavoriteService().removeListener(this);
	}
	/** 组建下载地址，fname需要url编码 */
	private String buildDownloadUrl(String host, int port, String ips, String fname, int format) {
		String sthost  = "http://" + host;
		String stport  = (0!=port ? (sthost + ":" + port) : sthost);
		String stips   = stport + "/ftn_handler/" + ips;
		String stfname = stips;
		try {
			stfname += "/?fname=" + URLEncoder.encode(context.fileName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (0 == format) {
			// 原图的时候不需要Scaled
			return stfname;
		} else {
			String sturl  = stfname + "&pictype=scaled&size=" + format
							+ "*" + format;
			return sturl;
		}
	}
	// *** 阻塞任务
	/** 开始申请下载地址 */
	private boolean isUrlReady() {
	    // Submits the URL request and returns whether the service accepted it. The flag is true
	    // for every format except 0.
	    return app.getFavoriteService().downloadFavoriteFile(data, 0 == context.format ? false : true);
	}
	/** 取消请求 */
	private boolean cancelRequest() {
	    return app.getFavoriteService().cancelDownload(data.getId(), 0 == context.format ? false : true);
	}
	/** 开始传输 */
	private boolean startTransfer() {
		long xytime = 0;
		FavoriteService service = app.getFavoriteService();
		String savefile = FavoriteFileUtil.getTempFilePath(data.mUuid, context.format);
		// Resume offset: a temp file shorter than fileSize sets the starting count to its length
		// (300 of 1000 bytes starts at 300). A missing file, or one at least fileSize long, starts
		// at 0.
		context.downloadedBytes = 0;
		File file = new File(savefile);
		if (file.exists()) {
		    long readed = file.length();
		    if (readed < context.fileSize) {
		        context.downloadedBytes = readed;
		    }
		}
		// 判断文件是否重命名
		String savepath = context.downloadPath;
		// When the server asks for a rename, the target path gets a .rename suffix.
		if (context.renameFile) {
			savepath += ".rename";
		}
		// The full file size is passed only for originals (format 0); scaled downloads pass 0.
		xytime   = (0 == context.format ? context.fileSize : 0);
		boolean resume = true;
		return service.downloadByUrl(data, ownerId, xytime, context.downloadUrl, savefile, savepath, resume, context.cookie, null);
	}
	/** 取消传输 */
	private boolean cancelTransfer() {
		// The transfer is cancelled by file ID and owner ID, the same pair that the progress and
		// completion events are matched on.
		FavoriteService service = app.getFavoriteService();
		return service.cancelRequest(data.getId(), ownerId);
	}
	/** delete temp file */
	private void deleteTempFile() {
		// This is the same temp path that startTransfer resumes from.
		String path = FavoriteFileUtil.getTempFilePath(data.mUuid, context.format);
		File file= new File(path);
		if (file.exists()) {
			file.delete();
		}
		Util.logInfo(TAG,"deleteTmpFile:id="+ data.getId()+",deletepath="+ path);
	}
	
	@Override
	public void onEvent(int what, Message msg) {}
}
