/*
 * Uploads a file in fragments, one HTTP request per fragment. encodeFragment frames each fragment
 * with a header, the session and file keys, the file size, the offset and the data, and
 * decodeResponse reads the server status and offset from the reply. After each reply the loop in
 * upload realigns the stream to the server offset before reading the next fragment, and it stops
 * when the server reports status 1 or on an error. getFragmentSize picks a base size from the
 * offset and network type, and speedController has the final say. cancelUpload may be called from
 * another thread and sets volatile flags that the loop checks between fragments.
 */
package com.sydatra.attachment;

import com.sydatra.base.DingdongHttpClient;
import com.sydatra.base.DingdongNetwork;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wstt.SSCM.SSCM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP上传器
 */
public class DingdongFileAttachmentHttpUploader
		extends DingdongHttpClient
{
	// 日志标签
	private static final String TAG = "DingdongFileAttachmentHttpUploader";
	
	/**
     * 文件
     */
	public File file;
    
	/**
	 * Both keys must be set before upload. Each is sent with a two-byte length prefix.
	 */
	public byte[] sessionKey;
    public byte[] fileKey;
	
	/**
	 * Set by openFile from the file length, and zeroed by resetStream.
	 */
	protected long fileSize;     // 文件总大小
    
	/**
	 * Bytes read and sent since the stream was opened, realigned to the server offset after each
	 * reply.
	 */
	protected long clientOffset; // 已上传的文件内容偏移

    // 服务器返回的文件偏移
	protected long serverOffset;
    
	// 服务器返回的上传状态
	protected int serverStatus = 0;
    
	// 文件流
    protected InputStream inputStream = null;
    
    /**
     * 是否正在上传中
     */
    protected volatile boolean uploading = false;
    
    /**
     * 是否已取消
     */
    protected volatile boolean cancelled = false;
    
    /**
     * 速度控制器
     */
    protected SSCM speedController;
    
    /**
     * 构造
     */
	public DingdongFileAttachmentHttpUploader(int taskId)
	{
		super(1, taskId);
        
		// 与下载操作区分
		direction = 1;
		
		headers.put("Accept-Encoding", "identity");
		headers.put("charset", "UTF-8");
		headers.put("cache-control", "no-cache");
		headers.put("Connection", "Keep-Alive");
		headers.put("Content-type", "text/octet");
		headers.put("User-Agent", "DingdongAndroid1.0.0");
		headers.put("Net-type", DingdongNetwork.isWifiConnected() ? "wifi" : "gprs");
		
		speedController = new SSCM();
		speedController.initParam(); 
	}
	
	/**
     * 开始上传。
     * 
     * @return 0：成功；非0失败。
     */
	public int upload()
    {
		// Stays 10 only if the loop breaks on a failed send.
		int errCode = 10;
		
    	// 是否正在上传中
    	if (uploading)
    	{
    		return 1;
    	}

        // 流是否有效
        if (inputStream == null)
        {
            // The stream is opened only when none is open. It is not closed when the loop ends, so
            // a later call continues from the current stream position.
            int fileErrCode = openFile();
            if (fileErrCode != 0)
            {
            	return fileErrCode;
            }
        }

        // 清除取消标志
        cancelled = false;
        
        // 正在上传中...
        uploading = true;
        
        // 开始上传
        while (true)
        {
        	// 发送数据
            if (!sendNextFragment())
            {
            	// A read at end of stream also lands here when the server has not yet reported
            	// status 1.
            	errCode = 10;
            	break;
            }

            // 再次检测是否已被取消
            if (cancelled)
            {
            	// The flag is checked after the send, so a fragment already sent is not undone.
            	errCode = 3;
            	break;
            }

            // 处理回包结果
            if (null == response)
            {
            	errCode = -1;
            	break;
            }
            else if (0 != response.mResult)
            {
            	errCode = response.mErrCode;
            	break;
            }
            else if (200 != response.mHttpCode
            		&& 206 != response.mHttpCode)
            {
            	errCode = response.mHttpCode;
            	break;
            }

            // 解码并判断最后一包否，和需要从流的哪个地方继续发送
            errCode = decodeResponse(response.body);
            if (errCode != 0)
            {
            	break;
            }

            // Status 1 ends the loop with the 0 returned by decodeResponse.
            if (1 == serverStatus)
            {
                // 服务器标记上传结束
                break;
            }

            if (QLog.isColorLevel())
            {
                QLog.i(TAG, 2, "mClientId[" + clientId + "]:before fix mClientUploadOffset[" + clientOffset + "],mServerReturnOffset[" + serverOffset + "].");
            }

            // 校正上传偏移
            long skipByteCount = serverOffset;
            // For example, clientOffset 8192 and serverOffset 4096 reopen the file and skip 4096
            // from the start, and serverOffset 12288 skips a further 4096. Equal offsets skip
            // nothing.
            if (serverOffset < clientOffset)
            {
                // 校正偏移发生相反，复位流后从头跳到服务器偏移
                errCode = openFile();
                if (errCode != 0)
                {
                	break;
                }
                
                // 校正偏移超过文件范围，失败
                if (serverOffset > fileSize)
                {
                	// Offsets past the end of the file are rejected, but only on this rewind path.
                	errCode = 11;
                	break;
                }
            }
            else if (serverOffset > clientOffset)
            {
                skipByteCount = serverOffset - clientOffset;
            }
            else
            {
                skipByteCount = 0;
            }

            // 按需调整文件偏移
	        if (0 != skipByteCount)
	        {
	            // 开始skip
	            long realSkipByteCount = 0;
	            try
	            {
		            realSkipByteCount = inputStream.skip(skipByteCount);
	            }
	            catch (IOException e)
	            {
	            	errCode = -1;
	                
	                QLog.e(TAG, 1, "mClientId[" + clientId + "]:startUpload skip stream error -> " + e.toString());
	                
	            	break;
	            }
	            // A short skip means the stream cannot reach the server offset, so the upload
	            // stops with -1.
	            if (skipByteCount != realSkipByteCount)
                {
	            	errCode = -1;
	                
	                QLog.e(TAG, 1, "mClientId[" + clientId + "]:startUpload skip stream error -> skipByteCount[" + skipByteCount + "]!=realSkipByteCount[" + realSkipByteCount + "].");
	                
                	break;
                }
	        }

	        // 经过校正，上传偏移跟服务器端是一致的
            clientOffset = serverOffset;

            if (QLog.isColorLevel())
            {
                QLog.i(TAG, 2, "mClientId[" + clientId + "]: after fix mClientUploadOffset[" + clientOffset + "],mServerReturnOffset[" + serverOffset + "].");
            }

	        // 校正后进展通知
	        if (null != progressCallback)
	        {
	        	// Progress is reported from the realigned offset, which matches what the server
	        	// has acknowledged.
	        	progressCallback.onProgressUpdate(clientOffset, fileSize);
	        }
        }
        
        // 上传结束
        uploading = false;
        
    	return errCode;
    }
	
	/**
	 * 取消上传
	 */
    public void cancelUpload()
    {
        // 正在网络上传，则取消
    	if (uploading)
        {
            // cancelled is set even when no upload is running, but upload clears it when it
            // starts, so a cancel issued before upload has no effect.
            cancel();
        }
    	
        // 置取消标识，停止继续发片
        cancelled = true;
    }
    
    /**
     * 发送数据
     */
    private boolean sendNextFragment()
    {
    	// Reads up to the fragment size. A short read near the end of the file sends only the
    	// bytes that were read.
    	int fragmentSize = getFragmentSize();
        byte[] fragmentData = new byte[fragmentSize];

        // 从文件里读取数据
        int readByteCount = 0;
        try
        {
        	readByteCount = inputStream.read(fragmentData, 0, fragmentSize);
        }
        catch (IOException e)
        {
            // 打印错误
            QLog.e(TAG, 1, "mClientId[" + clientId + "]:send fragment error -> " + e.toString());
            return false;
        }

        // 文件已读到结尾
        if (readByteCount < 0)
        {
            QLog.e(TAG, 1, "mClientId[" + clientId + "]:send fragment error -> end of stream.");
            return false;
        }

        // 构造上传数据并发送请求
        if (!encodeFragment(fragmentData, readByteCount))
        {
            QLog.e(TAG, 1, "mClientId[" + clientId + "]:send fragment error -> encode send data fail.");
            return false;
        }
        
        // 发送数据
        send();

        // 累加已上传数据大小
        clientOffset += readByteCount;

        speedController.htV();

        return true;
    }
    
    /**
     * 编码数据
     */
    private boolean encodeFragment(byte[] data, int dataSize)
    {
    	// The length field counts only the body after the four header ints. Keys of 16 bytes each
    	// with 4096 data bytes give 18 + 18 + 12 + 4096 = 4144, in a buffer of 16 + 4144.
    	boolean result = false;
    	
    	// 分片大小
    	int fragmentSize =
    			(2 + sessionKey.length)
    			+ (2 + fileKey.length)
    			+ (4 * 3)
    			+ dataSize;
    	
    	// 分配流空间
    	ByteArrayOutputStream out = new ByteArrayOutputStream(4 * 4 + fragmentSize);
        DataOutputStream dos = new DataOutputStream(out);
        
        // 编码发送数据
        byte[] h = null;
        try
        {
            // 协议头
        	dos.writeInt(-1412589450);
            
            // 应用号
        	dos.writeInt(1000);
        
            // 保留字段
        	dos.writeInt(0);
        
            // 包长度
        	dos.writeInt(fragmentSize);

            // 上传会话Key长度及内容
        	dos.writeShort(sessionKey.length);
        	dos.write(sessionKey);

            // 文件签名长度及内容
        	dos.writeShort(fileKey.length);
        	dos.write(fileKey);
        
            // 文件大小
        	dos.writeInt((int)fileSize);
        
	        // 文件片偏移
	        dos.writeInt((int)clientOffset);
        
	        // 文件片大小
	        dos.writeInt(dataSize);
        
	        // 文件数据
	        dos.write(data, 0, dataSize);
	        
	        // 置结果
	        h = out.toByteArray();
	        // requestBody is assigned even when encoding throws, in which case it is null and
	        // false is returned.
	        result = h != null;
	    }
        catch (IOException e)
        {
        	QLog.e(TAG, 1, "mClientId[" + clientId + "]:encode send data error -> " + e.toString());
        }
        finally
        {
            try
            {
                out.close();
                dos.close();
            }
            catch (Exception e)
            {
            	QLog.e(TAG, 1, "mClientId[" + clientId + "]:encode send data error -> " + e.toString());
            }
        }
        
        // 置待发送数据
        requestBody = h;
        
    	return result;
    }
    
    /**
     * 解码内容
     */
    private int decodeResponse(byte[] serverReturnData)
    {
    	// 9 is returned if reading throws before the code field has been read.
    	int returnCode = 9;
    	
    	ByteArrayInputStream inb = new ByteArrayInputStream(serverReturnData);
        DataInputStream dis = new DataInputStream(inb);

        try
        {
        	// 协议头
        	dis.skip(4 * 1);
        	
        	// 错误码
        	returnCode = dis.readInt();
        	// On code 0 the reply carries 8 more bytes, a status byte and, when the status is 0,
        	// the server offset. A nonzero status leaves serverOffset at its previous value.
        	if (returnCode == 0)
        	{
        	       // 包数量
                dis.skip(4 * 2);
                // 上传状态
                serverStatus = dis.readByte();
                if (serverStatus == 0)
                {
	                // 文件偏移
	                serverOffset = dis.readInt();
            	}
            }
            else if (QLog.isColorLevel())
            {
                QLog.e(TAG, 2, "mClientId[" + clientId + "]:server return code error -> " + returnCode);
            }
        }
        catch (IOException e)
        {
        	QLog.e(TAG, 1, "mClientId[" + clientId + "]:decode receive data error -> " + e.toString());
        }
        finally
        {
            try
            {
                inb.close();
                dis.close();
            }
            catch (Exception e)
            {
            	QLog.e(TAG, 1, "mClientId[" + clientId + "]:decode receive data error -> " + e.toString());
            }
        }

        return returnCode;
    }
	
	/**
	 * 取得当前分片大小
	 */
	private int getFragmentSize()
	{
		// The first fragment is 4096 bytes. Later fragments use 20480 on mobile networks and
		// 131072 otherwise.
		int fragmentSize = 0;
		if (0L == clientOffset)
		{
			fragmentSize = 4096;
		}
		else
		{
			if (DingdongNetwork.isMobileConnected())
			{
				fragmentSize = 20480;
			}
			else
			{
				fragmentSize = 131072;
			}
		}
		
		// The base size is passed to speedController.a with the file size and offset, and its
		// return value is the size that is used.
		return speedController.a(BaseApplication.getContext(), fileSize, clientOffset, fragmentSize);
	}
	
	/**
	 * Closes any open stream and zeroes both the offset and the size, so openFile always starts
	 * reading from byte 0.
	 */
	private void resetStream()
    {
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
            	inputStream = null;
            }
        }
        
        clientOffset = 0;
        fileSize = 0;
    }
	
	 /**
     * 打开文件
     */
    private int openFile()
    {
        // Clear old.
        resetStream();

        // File exist?
        if (!file.exists())
        {
            // Returns 4 for a missing file and 5 for an empty one. These codes come back from
            // upload unchanged.
            return 4;
        }

        fileSize = file.length();
        if (0 == fileSize)
        {
            return 5;
        }

        try
        {
            inputStream = new FileInputStream(file);
            return 0;
        }
        catch (FileNotFoundException e)
        {
            QLog.e(TAG, 1, "mClientId[" + clientId + "]:reload stream error -> " + e.toString());
            return 4;
        }
    }
}
