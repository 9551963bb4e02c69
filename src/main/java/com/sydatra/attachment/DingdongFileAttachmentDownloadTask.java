/*
 * Downloads a file attachment in two stages: it asks the protocol manager for a download address,
 * then fetches the file over HTTP on a worker thread and reports progress and completion through a
 * weakly held callback. run checks state and network, then dispatchState picks the next step from
 * downloadContext.state. States 0 or 3 lead to the address request (state 1), whose reply builds
 * the URL and cookie and re-enters dispatchState to start the HTTP download (state 2). The
 * download result is posted to the main looper, where finish sets state 3. stop and every
 * asynchronous reply compare the state before acting, so results arriving after a stop are
 * dropped.
 */
package com.sydatra.attachment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongFile;
import com.sydatra.base.DingdongHttpClient;
import com.sydatra.base.DingdongMessageDigest;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.base.DingdongSetting;
import com.sydatra.base.DingdongThreadService;
import com.sydatra.manager.DingdongProtoManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import mqq.util.WeakReference;

public class DingdongFileAttachmentDownloadTask
		extends DingdongAttachment.BaseTask
		implements DingdongAttachment.CallbackNotifier
{
	// 日志标签
	private static final String TAG = "DingdongFileAttachmentDownloadTask";
	
	/**
	 * 下载上下文
	 */
	protected final DingdongAttachment.DownloadContext downloadContext = new DingdongAttachment.DownloadContext();
	
	/**
	 * 下载器
	 */
	protected DingdongFileAttachmentHttpDownloader httpDownloader;
	
	/**
	 * 框架接口
	 */
	protected DingdongAppInterface appInterface;
	
	/**
	 * 下载参数
	 */
	protected final DingdongAttachment.DownloadParams downloadParams;
	
	/**
	 * 回调引用
	 */
	protected final WeakReference<DingdongAttachment.DownloadCallback> callbackRef;
	
	/**
	 * 消息通知处理器
	 */
	protected DingdongAttachment.CallbackNotifierHandler notifierHandler;
	

	/**
	 * 构造
	 */
	public DingdongFileAttachmentDownloadTask(DingdongAppInterface appInterface, DingdongAttachment.DownloadParams downloadParams, DingdongAttachment.DownloadCallback callback)
	{
		this.appInterface = appInterface;
		this.downloadParams = downloadParams;
		// The callback is reached only through callbackRef.get(); once that returns null,
		// onFinished and onProgress skip reporting.
		this.callbackRef = new WeakReference<DingdongAttachment.DownloadCallback>(callback);
		// The handler is built with this task as its notifier, which ties postFinished and
		// postProgress to onFinished and onProgress below.
		this.notifierHandler = new DingdongAttachment.CallbackNotifierHandler(getTaskId(), this, false);
	}
	
	/**
	 * Only state 0 (new) or 3 (ended) may start; any other state gives errCode 1. dispatchState
	 * then calls finish directly.
	 */
	@Override
	public void run()
	{
		// 检测状态及网络是否可用
		if (downloadContext.state != 0 && 3 != downloadContext.state)
		{
			downloadContext.errCode = 1;
		}
		else if (!DingdongNetwork.isNetworkAvailable())
		{
			downloadContext.errCode = 2;
		}
		else
		{
			downloadContext.errCode = 0;
		}
		
		// 状态推进
		dispatchState();
	}

	/**
	 * Stopping only sets state 3 and, during HTTP download, destroys the downloader on a worker
	 * thread; the state change is what makes the pending reply handlers return early.
	 */
	@Override
	public void stop()
	{
		// 仅在请求下载地址或下载中时停止
		if (1 == downloadContext.state
				|| 2 == downloadContext.state)
		{
			if (httpDownloader != null
					&& 2 == downloadContext.state)
			{
				DingdongThreadService.execute(new Runnable() {
					@Override
					public void run()
					{
						if (httpDownloader != null)
						{
							// 销毁下载器
							httpDownloader.destroy();
							httpDownloader = null;
						}
					}
				}, 5, null, true);
			}
			
			// 更新状态机
			downloadContext.state = 3;
		}
	}

	/**
	 * stop runs first so state is already 3 before the notifier is cancelled and released.
	 */
	@Override
	public void destroy()
	{
		// 停止下载任务
		stop();
		
		// 销毁
		appInterface = null;
		
		// 销毁消息通知处理器
		notifierHandler.cancelPending();
		notifierHandler = null;
		
		// 销毁回调
		applyCallback = null;
	}

	/**
	 * A nonzero errCode always ends the task, whatever the state; otherwise 0 and 3 request an
	 * address, 1 starts the download and 2 finishes.
	 */
	private void dispatchState()
	{
		if (downloadContext.errCode != 0)
		{
			// 发生错误
			finish();
		}
		else
		{
			switch (downloadContext.state)
			{
			case 0:
			case 3:
				// 请求下载地址
				requestDownloadUrl();
				break;
				
			case 1:
				// 开始HTTP下载
				startHttpDownload();
				break;
				
			case 2:
				// 完成
				finish();
				break;
			}
		}
	}

	/**
	 * State becomes 1 before the request because applyCallback ignores any reply unless the state
	 * is exactly 1.
	 */
	private void requestDownloadUrl()
	{
		// 等待请求下载地址
		downloadContext.state = 1;
		
		// 调用协议管理器抓取下载地址
		DingdongProtoManager protoManager = (DingdongProtoManager)appInterface.getDingdongManager(6);
		protoManager.applyDownloadFile(downloadParams.sourceId, downloadParams.sourceType, downloadParams.uuid, downloadParams.thumbBytes, applyCallback);
		
		// 分发状态变更
		notifierHandler.postFinished();
	}

	/**
	 * State becomes 2 before the worker starts, since downloadRunnable returns immediately in any
	 * other state.
	 */
	private void startHttpDownload()
	{
		// 更新状态机
		downloadContext.state = 2;
		
		// 创建下载器
		httpDownloader = new DingdongFileAttachmentHttpDownloader(getTaskId());
		
        // 初始值
		httpDownloader.progressCallback = new ProgressForwarder(notifierHandler);
		httpDownloader.url = downloadContext.url;
		httpDownloader.headers.put("Cookie", downloadContext.cookie);
		httpDownloader.expectedSize = downloadParams.size;
        httpDownloader.cachePath = downloadParams.tempPath;
		if (downloadParams.overwrite)
	    {
			httpDownloader.outputPath = downloadParams.filePath;
	    }
		else
		{
			// Without overwrite the file goes to a temporary path first, e.g. filePath "/d/a.jpg"
			// with an empty tempPath gives "/d/a.jpg.tmp", and is moved later.
			httpDownloader.outputPath = TextUtils.isEmpty(downloadParams.tempPath) ? downloadParams.filePath + ".tmp" : downloadParams.tempPath;
		}
		
		// 在子线程开始下载
		DingdongThreadService.execute(downloadRunnable, 5, null, true);
		
		// 分发状态变更
		notifierHandler.postFinished();
	}
	
	// 下载执行代码块
	private Runnable downloadRunnable = new Runnable() {
		// Runs on a worker thread; httpDownloader and state are read twice because stop can change
		// them while startDownload blocks.
		@Override
		public void run()
	    {
			// 下载器是否有效
			if (httpDownloader == null
					|| 2 != downloadContext.state)
			{
				return;
			}
			
			// 开始下载，返回结果
			int errCode = httpDownloader.startDownload();
			
			// 下载器是否已被销毁或取消
			// 注：这里需再检测一次，防止在处理回包结果时下载被取消
			if (httpDownloader == null
					|| 2 != downloadContext.state)
			{
				return;
			}
			
			// 文件路径
			String filePath = httpDownloader.outputPath;
			
			// 是否尝试不覆盖现有文件
			if (errCode == 0
					&& !downloadParams.overwrite)
			{
				// Only a successful, non-overwriting download is moved from its temporary path to
				// the final name.
				File downloadFile = new File(filePath);
				if (downloadFile.exists())
				{
					boolean isFileExist = DingdongFile.moveFile(downloadFile, downloadParams.filePath, false);
					if (isFileExist)
					{
						// 移动成功
						filePath = downloadParams.filePath;
					}
					else
					{
						// 移动失败，尝试副本文件名
						String fileExt = DingdongFile.getFileExtension(downloadParams.filePath);
						// If getFileExtension returns ".pdf" for "/d/report.pdf", the base is
						// "/d/report" and the loop tries "/d/report(1).pdf" through
						// "/d/report(255).pdf".
						String fileFullName = downloadParams.filePath.substring(0, (downloadParams.filePath.length() - fileExt.length()));
						boolean found = false;
						int i;
						for (i = 1; i < 256; i++)
						{
							String duplicateFilePath = fileFullName.concat("(").concat(Integer.toString(i)).concat(")").concat(fileExt);
							if (DingdongFile.moveFile(downloadFile, duplicateFilePath, false))
							{
								filePath = duplicateFilePath;
								found = true;
								break;
							}
						}
						
						if (!found)
						{
							// All 255 alternative names failed, so the download is reported as
							// error 7 even though the bytes were fetched.
							errCode = 7;
						}
					}
				}
			}
			
			// 回到主线程
		    final int resultCode = errCode;
		    final String resultPath = filePath;
		    // The result is handed to the main thread, where state is checked once more before
		    // errCode and downloadPath are written.
		    Handler mainHandler = new Handler(Looper.getMainLooper());
		    mainHandler.post(new Runnable() {
	            @Override
	            public void run()
	            {
	            	// 下载器是否已被销毁或取消
	    			if (downloadContext.state != 2)
	    			{
	    				return;
	    			}
	    			
	    			// 设置错误码
	    			downloadContext.errCode = resultCode;
	    			
	    			// 设置下载文件路径
	    			downloadContext.downloadPath = resultPath;
	    			
	    			// 完成
	    			finish();
	            }
		    });
		}
	};
		
	/**
	 * State 3 lets run start the task again; no finished notification is posted when errCode is 3.
	 */
	private void finish()
	{
		// 更新状态机
		downloadContext.state = 3;
		
		// 通知完成
		if (3 != downloadContext.errCode)
		{
			notifierHandler.postFinished();
		}
	}
	
	private String buildDownloadUrl(String url, int port, byte[] h, String thumbFormat)
    {
		StringBuilder sb = new StringBuilder();
		sb.append("http://");
		sb.append(url);
		sb.append(":");
		sb.append(port);
		sb.append("/ftn_handler/");
		sb.append(DingdongMessageDigest.toHexString(h));
		if (!TextUtils.isEmpty(thumbFormat))
		{
			sb.append("?pictype=scaled&size=");
			sb.append(thumbFormat);
		}

		return sb.toString();
    }
	
	// 下载请求回调
	private DingdongProtoManager.ApplyDownloadFileCallback applyCallback = new DingdongProtoManager.ApplyDownloadFileCallback() {
		// Success requires retCode 1000 and resultCode 0; otherwise resultCode wins if nonzero,
		// e.g. retCode 1002 with resultCode 0 stores 1002.
		@Override
		public void onResult(int retCode, int resultCode, String errMsg, String IP, byte[] h, int port, String cookie, String epKey, int mediaType)
		{
			// 下载器是否已被销毁或取消
			if (downloadContext.state != 1)
			{
				return;
			}
			
			if (1000 == retCode
					&& 0 == resultCode)
			{
				// 构造下载URL，优先使用设置中的地址
		    	String ipAddress = DingdongSetting.getCustomServerIp();
		    	// A configured server IP replaces the one returned by the server; the port still
		    	// comes from the reply.
		    	if (null == ipAddress)
		    	{
		    		ipAddress = IP;
		    	}
		    	downloadContext.url = buildDownloadUrl(ipAddress, port, h, downloadParams.thumbFormat);
		    	
		    	// 构造cookie
		    	downloadContext.cookie = cookie + "=" + epKey;
		    	
		    	// 下载错误码
		    	downloadContext.errCode = 0;
			}
			else
			{
				downloadContext.errCode = (resultCode != 0) ? resultCode : retCode;
				
				QLog.e(TAG, 1, "taskId[" + getTaskId() + "]:apply download error -> " + "uuid[" + downloadParams.uuid + "]," + "retCode[" + retCode + "]," + "result[" + resultCode + "]," + "errMsg[" + errMsg + "].");
			}
			
			// 分发状态变更
	    	dispatchState();
		}
	};
	
    // 下载进展转发器
    class ProgressForwarder implements DingdongHttpClient.ProgressCallback
    {
        /**
         * The downloader holds this forwarder, and the handler is referenced only weakly through
         * it, so progress stops once the handler is gone.
         */
        private WeakReference<DingdongAttachment.CallbackNotifierHandler> handlerRef;
        
        ProgressForwarder(DingdongAttachment.CallbackNotifierHandler handler)
        {
            handlerRef = new WeakReference<DingdongAttachment.CallbackNotifierHandler>(handler);
        }

        @Override
        public void onProgressUpdate(long completedSize, long totalSize)
        {
            DingdongAttachment.CallbackNotifierHandler handler = handlerRef.get();
            if (handler != null)
            {
                handler.postProgress(completedSize, totalSize);
            }
        }
    }


	/**
	 * Passes the shared downloadContext, so the receiver sees the current state, errCode, url and
	 * downloadPath.
	 */
	@Override
	public void onFinished()
	{
		DingdongAttachment.DownloadCallback callback = callbackRef.get();
        if (callback != null)
        {
            callback.onDownloadFinished(getTaskId(), downloadParams, downloadContext);
        }
		
	}

	/**
	 * Progress values come straight from the HTTP downloader via ProgressForwarder and the
	 * notifier handler.
	 */
	@Override
	public void onProgress(long completedSize, long totalSize)
	{
		DingdongAttachment.DownloadCallback callback = callbackRef.get();
        if (callback != null)
        {
            callback.onDownloadProgress(getTaskId(), downloadParams, completedSize, totalSize);
        }
	}
}
