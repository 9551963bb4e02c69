package com.belbebex.file.worker;

import android.os.Message;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;

import cooperation.qqfav.QfavReport;

/** <b>预览文件URL获取</b><br/>
 */
public class QfavFilePreviewUrlWorker implements FavoriteService.EventListener {

	public static final String TAG = "QfavFilePreviewUrlWorker";
	// 核心数据
	private QfavAppInterface app = null;
	private PreviewContext context   = null;
	private Callback        callback  = null;

	/** context for file preview worker */
	public class PreviewContext {
		public int          state      = 0;
		public int          result     = 0;
		public int          port       = 0;
		public long         errCode    = 0L;
		public String       host       = "";
		public String       key        = "";
		public String       cookie     = "";
		public FavoriteData data       = null;
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("uuid=" + data.mUuid + ",erroCode=" + errCode + ",host=" + host + ",key=" + key + ",cookie=" + cookie + ".");
			return buffer.toString();
		}
	}
	
	/** 外部回调的返回类 */
	public interface Callback {
		/** 状态改变，更新UI */
		public void onPreviewResult(PreviewContext context);
	}
	
	 /**
	  * Registers with the service at once. destroy must be called to unregister.
	  */
	 public QfavFilePreviewUrlWorker(QfavAppInterface app) {
		this.app = app;
		this.context = new PreviewContext();
		// 绑定回调
		this.app.getFavoriteService().addListener(this);
	}
	 /** set target 
	 * @param data 
	 * @param callback 
	 * @return true
	 */
	public boolean setTarget(FavoriteData data, Callback callback) {
		 // onEvent compares against context.data's id, so the target must be set before any
		 // preview result arrives.
		 context.data = data;
		 this.callback = callback;
		 return true;
	 }
	/** start preview flow 
	 * @return false if a request is already in progress
	 */
	public boolean startPreviewRequest() {
		// state 5 blocks a second request until a matching event 13 sets state 10. If the service
		// call returns false, the previous state is restored so the request can be retried.
		if (5 != context.state) {
			int previousState = context.state;
			context.state = 5;
			FavoriteService service = app.getFavoriteService();
			boolean started = service.requestFilePreview(context.data);
			if (!started) {
				context.state = previousState;
			}
			return started;
		}
		return false;
	}
	/** get context */
	public PreviewContext getContext() {
		return this.context;
	}
	/** call it when finish my work */
	public void destroy() {
		// 移除回调
		app.getFavoriteService().removeListener(this);
	}
	//***URL ready
	@Override
	public void onEvent(int what, Object... args) {
		switch (what) {
		// 业务逻辑：申请获取预览地址的回调
		case 13:
			// 校验是否是我自己的回调
			if (13 == what
					&& ((Long)args[0]) == context.data.getId()) {
				context.result = ((Integer) args[1]);
		    	context.errCode = ((Long) args[2]);
		    	VelneliaCommonMessage.GetFilePreviewInfoRsp rsp = (VelneliaCommonMessage.GetFilePreviewInfoRsp) args[3];
		    	context.state = 10;
		    	// Success needs result 0, errCode 0 and a response. On failure, host, port and key
		    	// keep their previous values.
		    	if (context.result == 0 && 0L == context.errCode && null != rsp) {
		    		context.result = 0;
		    		context.port = rsp.downloadport.get();
		    		// The IP is preferred over the DNS name when present.
		    		context.host = (rsp.downloadip.has() ? rsp.downloadip : rsp.downloaddns).get();
		    		context.key = FavoriteFileUtil.byteStringToHex(rsp.downloadkey.get());
		    	} else {
		    		Util.logInfo(TAG, "ApplyFilePreviewUrlComplete:error->uuid="+ context.data.mUuid
		    				+",result=" + context.result + ",retcode = " + context.errCode + ".");
		    	}
		    	// 通知回调结果
		    	notifyCallback();
		    	// 上报
		    	QfavReport.report(app, "Net_PreviewFile", 0, context.result, (int)context.errCode, 3, context.data.mUuid, null);
			}
			break;
		default:
			break;
		}
	}
	//***private code
	/** 通知回调结果 */
	private void notifyCallback() {
		if (null != callback) {
			callback.onPreviewResult(context);
		}
	}

	@Override
	public void onEvent(int what, Message msg) {}
}
