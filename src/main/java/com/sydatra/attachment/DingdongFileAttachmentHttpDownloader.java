/*
 * Performs one blocking HTTP download with fixed request headers. startDownload either reuses a
 * cache file that already has the expected size or sends the request, then maps the response to a
 * single error code. The volatile mIsDownloading flag stops re-entry and tells cancelDownload,
 * called from another thread, whether a request is running. Progress reported by the base client
 * is passed to progressCallback.
 */
package com.sydatra.attachment;

import com.sydatra.base.DingdongFile;
import com.sydatra.base.DingdongHttpClient;
import com.sydatra.base.DingdongNetwork;

import java.io.File;

/**
 * HTTP下载器
 */
public class DingdongFileAttachmentHttpDownloader
		extends DingdongHttpClient
{
	// 日志标签
	private static final String TAG = "DingdongFileAttachmentHttpDownloader";
	
	/**
	 * 是否下载中
	 */
	protected volatile boolean mIsDownloading = false;
	
	
	/**
	 * 构造
	 */
	public DingdongFileAttachmentHttpDownloader(int taskId)
    {
        super(1, taskId);
        
        // 与上行操作区分
        direction = 0;
        
        // 采用默认编码
        headers.put("Accept-Encoding", "identity");
        headers.put("User-Agent", "DingdongAndroid1.0.0");
        headers.put("charset", "UTF-8");
        headers.put("cache-control", "no-cache");
        headers.put("Connection", "Keep-Alive");
        headers.put("Content-type", "text/octet");
        headers.put("Net-type", DingdongNetwork.isWifiConnected() ? "wifi" : "gprs");
    }
	
	/**
     * 开始下载。
     * 
     * @return 0：成功；非0失败。
     */
	public int startDownload()
    {
		// 是否可用
    	if (mIsDownloading)
    	{
    		// Returns 1 while a request is still in flight on this downloader.
    		return 1;
    	}
    	
    	int errCode = 0;
    	
    	// 检测文件大小
    	// 注：存在另一种情况，即expectedSize为0，此时应继续下载请求。
    	if (0 != expectedSize
    			&& null != cachePath)
    	{
    		File file = new File(cachePath);
    		if (file.exists())
    		{
    			// Only an exact size match counts. With expectedSize 1000, a 1000-byte cache file
    			// returns 0 without a request, and a 999-byte file is downloaded again in full.
    			if (file.length() == expectedSize)
    			{
    				if (!(outputPath).equals(cachePath))
    				{
    					DingdongFile.moveFile(file, outputPath, true);
    				}
    				return 0;
    			}
    		}
    	}
    	
    	// 标记下载中
    	mIsDownloading = true;

    	// 开始请求并得到回包结果
        send();
        
        // 处理回包结果
        if (null == response)
        {
        	// -1 when no response object was produced; transport errors give the response's own
        	// error code.
        	errCode = -1;
        }
        else if (0 != response.mResult)
        {
        	errCode = response.mErrCode;
        }
        else if (200 == response.mHttpCode
        		|| 206 == response.mHttpCode)
        {
        	// 200 and 206 both count as success. Any other HTTP status, such as 404, is returned
        	// as the code.
        	errCode = 0;
        }
        else
        {
        	errCode = response.mHttpCode;
        }
        
        // 标记下载结束
        mIsDownloading = false;
        
        return errCode;
    }
	
	/**
     * 取消下载。
     */
    public void cancelDownload(boolean immediatelyNotify)
    {
    	// 不在下载中
        if (!mIsDownloading)
        {
        	return;
        }
        
        // 取消请求
        cancel();
        
        mIsDownloading = false;
    }
    
	@Override
	public void notifyProgress(long completedSize, long totalSize)
	{
		if (progressCallback != null)
		{
			progressCallback.onProgressUpdate(completedSize, totalSize);
		}
	}
}
