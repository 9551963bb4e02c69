/*
 * Resumes the upload of one favorite item's pictures in chunks, with one worker per picture, and
 * sends a single outcome to a Handler. run() checks the network, pairs each stored resume entity
 * with its PicInfo by index, and submits one PicSliceUploader per entity to a shared three-thread
 * executor. Each uploader sends up to 128 KB starting at its entity's offset, then blocks on
 * mWaitLock until handleResponse notifies it. It saves the server's next offset to the entity and
 * the list, and loops while mRunning is true. reportResult lets only the first outcome through,
 * and a success is reported only once isDone finds no uploader still running.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.QfavSrvAddrManager;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.data.PicResumeUploadEntity;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.util.EndianUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PicResumeUploadTask implements Runnable{
	public static final String TAG = "belbebex|PicResumeUploadTask";
	
	public static final int PACK_MAGIC = 0xABCD9876;
	public static final short CMD_VERSION = 0;
	/**
	 * Maximum payload per request: a 307200-byte file goes out as slices of 131072, 131072 and
	 * 45056 bytes.
	 */
	public static final int CHUNK_SIZE = 128*1024;
	public static final int CMD_UPLOAD = 10000;
	
	
	/**
	 * Static, so it is shared by every task: at most three pictures upload at once across all
	 * tasks.
	 */
	static ScheduledThreadPoolExecutor sUploadExecutor = new ScheduledThreadPoolExecutor(3);
	
	/**
	 * Passed to each uploader as verifyInfo, where it ends up in the Cookie's vi field.
	 */
	protected String mUploadKey = "";
	protected INetEngine mNetEngine;
	protected AppInterface mApp;
	protected Handler mHandler;
	protected FavoriteData mFavoriteData;
	private FavoriteList mFavoriteList = null;
	/**
	 * Filled by run() before any uploader is scheduled; isDone scans it.
	 */
	List<PicSliceUploader> mPicTasks = new ArrayList<PicSliceUploader>();
	/**
	 * Guards mReported; uploaders also take this lock in their finally block to see whether a
	 * result has already gone out.
	 */
	Object mStateLock = new Object();
	boolean mReported = false;
	boolean mFinished = false;
	/**
	 * Echoed back unchanged in the result bundle under "editTime".
	 */
	long mEditTime = 0;
	
	public PicResumeUploadTask(AppInterface appRuntime,Handler handler, FavoriteData favoriteData,String uploadKey
			,FavoriteList favoriteList, long editTime) {
		mApp = appRuntime;
		mUploadKey = uploadKey;
		mHandler = handler;
		mFavoriteData = favoriteData;
		mNetEngine = Util.getNetEngine2(mApp,0);
		mFavoriteList = favoriteList;
		mEditTime = editTime;
	}
	
	@Override
	public void run() {

		// Without a net engine or network, the task reports code 2 with networkAvailable false,
		// and no uploader is created.
		if(null == mNetEngine || !NetworkUtil.isNetSupport(mApp.getApplication().getApplicationContext())){
			this.reportResult(2, 0, "", false);
			return;
		}
		
		List<VelneliaCommonMessage.PicInfo> piclist = mFavoriteData.getPicInfoList();
		if(piclist == null || piclist.isEmpty()){
			this.reportResult(3, -3004, "picList null or empty", true);
			return;
		}
		
		// Entities are looked up by the favorite's id; each holds a picture index, a server id and
		// a byte offset.
		List<PicResumeUploadEntity> picRsmList = mFavoriteList.getPicResumeEntities(mFavoriteData.getId());
		if(picRsmList == null || picRsmList.isEmpty()){
			this.reportResult(3, -3004, "picList null or empty", true);
			return;
		}
		for(PicResumeUploadEntity entity: picRsmList){
			// The index must lie in 0..size-1; with 3 pictures, an entity with index 3 fails the
			// whole task with -3004.
			if(entity.mPicIdx < 0 || entity.mPicIdx > piclist.size()-1){
				this.reportResult(3, -3004, "picIdx out of bounds, idx="+entity.mPicIdx+",size="+piclist.size(), true);
				return;
			}
			VelneliaCommonMessage.PicInfo picInfo = piclist.get(entity.mPicIdx);
			if(picInfo == null){
				this.reportResult(3, -3004, "picInfo null", true);
				return;
			}
			
			// Every entity is checked before any uploader is submitted, so one bad entity stops
			// the task before anything is sent.
			PicSliceUploader picUploader = new PicSliceUploader(mApp,mHandler,mFavoriteData,mUploadKey, mFavoriteList
					,entity,picInfo,this);
			mPicTasks.add(picUploader);
		}
		
		for(PicSliceUploader uploader: mPicTasks){
			sUploadExecutor.execute(uploader);
		}
	}
	
	/**
	 * Used by an uploader that has just succeeded to tell whether the whole task is complete; an
	 * empty task counts as done.
	 */
	public boolean isDone(){
		
		if( mPicTasks == null || mPicTasks.isEmpty()){
			return true;
		}
		
		for(PicSliceUploader uploader: mPicTasks){
			if(uploader.mRunning){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The first call sets mReported and every later call returns at once, so a failure from one
	 * picture hides all later outcomes. The message uses what 9, carries resCode in arg1 and the
	 * details in a Bundle, and is logged only when resCode is non-zero.
	 */
	public synchronized void reportResult(int resCode,int detailCode,String detailStr, boolean isNetOk) {
		synchronized (mStateLock) {
			if(mReported){
				return;
			}
			mReported = true;
		}
		
		Message msg = Message.obtain();
		msg.what = 9;
		Bundle bd = new Bundle();
		bd.putLong("id", mFavoriteData.getId());
		bd.putLong("detailCode", detailCode);
		bd.putString("detailStr", detailStr);
		bd.putBoolean("networkAvailable", isNetOk);
		bd.putLong("editTime", mEditTime);
		msg.setData(bd);
		msg.arg1 = resCode;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
		if (resCode != 0) {
			QLog.e(TAG,1,mFavoriteData.toSimpleString()+",resCode="+resCode+",detailCode="+
					detailCode+",detailStr="+detailStr+",isNetOk="+isNetOk);
		}
	}
	
	/**
	 * Uploads one picture slice by slice, starting from the offset stored in its resume entity.
	 */
	class PicSliceUploader extends ProtoBase implements Runnable{

		/**
		 * Starts true, so isDone counts an uploader as busy from its creation until it stops.
		 */
		boolean mRunning = true;
		/**
		 * Zero-length array used only as a monitor for wait and notify between run() and
		 * handleResponse.
		 */
		byte[] mWaitLock = new byte[0];
		int mRetry200005Count = 0;
		/**
		 * Counts replies whose offset does not move past the local one; the third such reply ends
		 * the upload.
		 */
		int mOffsetRetryCount = 0;
		
		PicResumeUploadTask mParent = null;
		PicResumeUploadEntity mEntity;
		VelneliaCommonMessage.PicInfo mPicInfo;
		public PicSliceUploader(AppInterface appRuntime,Handler handler, FavoriteData favoriteData,String verifyInfo
				,FavoriteList favoriteList ,PicResumeUploadEntity entity, VelneliaCommonMessage.PicInfo picInfo,PicResumeUploadTask parent) {
			super(appRuntime, handler, favoriteData, verifyInfo);
			mEntity = entity;
			mPicInfo = picInfo;
			mParent = parent;
		}

		@Override
		protected void onPrepareRequest(HttpNetReq httpReq) {
			// The Cookie carries the account uin, the verify info and this picture's server id; vt
			// is fixed at 1 and appid at 0.
			String cookie = String.format("uin=%s;vt=%d;vi=%s;pid=%s;appid=%d",
					mApp.getCurrentAccountUin(),1, verifyInfo, 
					mEntity.mPicSvrId,0);
			httpReq.mReqUrl = VelneliaMessageHelper.getPicUrlPrefix();
			httpReq.mServerList = QfavSrvAddrManager.getInstance().getServerList(5);
			httpReq.mReqProperties.put("Cookie", cookie);
			httpReq.mReqProperties.put("host", "slice.upload.example");
		}
		
		@Override
		public void handleResponse(NetResp resp) {
			super.handleResponse(resp);
			try {
				// The body is parsed only on a transport success with errorCode 0 or -3009; -3009
				// is the code this class sets after a chunk is accepted and uploading continues.
				if(resp.mResult == 0 && ( 0L == errorCode || -3009L == errorCode)){
					int retArray[] = new int[3]; //retArray[0]=flag ,retArray[1] = offset,retArray[2]=ret
					boolean isunpackOk = unpackResponse(retArray,responseData.toByteArray());
					if(isunpackOk){
						//explain the response
						if(1 == retArray[0]){ //upload finished
							mFavoriteList.removeEntity(mEntity);
							mRunning = false;
							
							setFinalResult(0, 0, "", true);
						}else{
							// A reply that does not advance the offset, for example local 131072
							// and server 131072, is counted. The third one fails with code 1 and
							// the server's ret as detail.
							if(mEntity.mFileOffset >= retArray[1] ){ //server want me upload from the old offset
								mOffsetRetryCount ++;
								if (mOffsetRetryCount >= 3) {
									mRunning = false;
									setFinalResult(1, retArray[2], "offset error and retry times > 2. localoffset="
											+mEntity.mFileOffset+",svroffset="+retArray[1], true);
									return;
								}
							}
							
							// The server's offset is taken even when it did not advance. If the
							// list cannot store it, the upload stops with -3007.
							mEntity.mFileOffset = retArray[1];
							if(mFavoriteList.updateEntity(mEntity)){
								//keep uploading from the offset given by the server
								mRunning = true;;
								// Code 3 with detail -3009 marks "keep going": mRunning stays
								// true, so nothing is reported and run() sends the next chunk.
								setFinalResult(3, -3009, "",true);
							}else{
								//update db fail, i will failed this upload
								mRunning = false;
								setFinalResult(3, -3007, "",true);
							}
						}
					}else{
						mRunning = false;
					}
					
				}else{
					mRunning = false;
				}
			}catch(Exception e){
				mRunning = false;
				setFinalResult(3, -3005, e.getMessage(),true);
			}finally{
				// Once any uploader has reported, this one stops too instead of sending more.
				synchronized (mStateLock) {
					if(mReported){
						mRunning = false;
					}
				}
				
				try {
					// Wakes run(), which is blocked in wait(), so it either sends the next chunk
					// or leaves its loop.
					synchronized (mWaitLock) {
						mWaitLock.notify();
					}
				}catch(Exception e){
					setFinalResult(3, -3008, e.getMessage(),true);
					mRunning = false;
				}
				
				// A success is reported only when every uploader has finished, while a failure is
				// reported at once.
				if(!mRunning){
					if(resultCode == 0){
						if(isDone()){
							PicResumeUploadTask.this.reportResult(resultCode, (int)errorCode, errorDesc, networkAvailable);
						}
					}else{
						PicResumeUploadTask.this.reportResult(resultCode, (int)errorCode, errorDesc, networkAvailable);
					}
				}
			}
		}
		
		/**
		 * Only records the outcome in the inherited fields; the callers decide when reportResult
		 * is called.
		 */
		void setFinalResult(int resCode,int detailCode,String detailStr, boolean isNetOk){
			resultCode = resCode;
			errorCode = detailCode;
			errorDesc = detailStr;
			networkAvailable = isNetOk;
		}
		
		@Override
		public void run() {
			// An empty server id stops this uploader without calling reportResult, unlike the file
			// checks below.
			if(TextUtils.isEmpty(mEntity.mPicSvrId)){
				setFinalResult(3, -3004, "picSvrId="+mEntity.mPicSvrId,true);
				mRunning = false;
				return;
			}
			
			// The local path is derived from the picture's md5 and the extension of its name.
			String localpath = FavoriteFileUtil.getPicFilePath(mPicInfo.md5.get(),FileUtil.getExtension(mPicInfo.name.get()),0);
			if(TextUtils.isEmpty(localpath) || !new File(localpath).exists()){
				setFinalResult(3, -3001, "local file does't exist, localpath="+localpath,true);
				mRunning = false; //stop
				PicResumeUploadTask.this.reportResult(resultCode, (int)errorCode, errorDesc, networkAvailable);
				return;
			}else{
				File file = new File(localpath);
				if(file.length() == 0){
					setFinalResult(3, -3001, "local file length is 0, localpath="+localpath,true);
					mRunning = false; // stop
					PicResumeUploadTask.this.reportResult(resultCode, (int)errorCode, errorDesc, networkAvailable);
					return;
				}
				// The SHA-1 of the whole file goes into every request next to the file length and
				// offset.
				byte[] fileShaByte = FileManagerUtil.getFileSha1(localpath);
				if(fileShaByte == null || fileShaByte.length <= 0){
					setFinalResult(3, -3001, "get sha fail, localpath="+localpath,true);
					mRunning = false; // stop
					PicResumeUploadTask.this.reportResult(resultCode, (int)errorCode, errorDesc, networkAvailable);
					return;
				}
				
				// An offset outside the file restarts from 0; offset 500 on a 400-byte file, or
				// any negative offset, becomes 0.
				if(file.length() <= mEntity.mFileOffset || mEntity.mFileOffset < 0){
					mEntity.mFileOffset = 0;
				}
				
				//send request
				do {
					// The offset is narrowed to int here, and the file length is likewise written
					// as int.
					byte[] sendData = packRequest(file, (int)mEntity.mFileOffset, fileShaByte);
					if (sendData == null) {
						setFinalResult(3,-3004,
								"send data null. picsvrid="+mEntity.mPicSvrId+",localPath="+localpath+",fileoffset="+mEntity.mFileOffset, true);
						mRunning = false;
						return;
					}
					try {
						// The request is sent holding the lock: an answer that comes at once on
						// another thread waits for wait() before it notifies, so it is not lost.
						synchronized (mWaitLock) {
							boolean isSendOK = sendRequest(this, sendData, false, false);
							if (!isSendOK) {
								//release when sendReq fail
								mRunning = false;
								return;
							}
							// wait() releases mWaitLock, so handleResponse can enter the block and
							// notify.
							mWaitLock.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						//release when wait fail
						mRunning = false;
						return;
					}
				} while (mRunning);
			}
		}

		
		public byte[] packRequest(File file, int fileoffset, byte[] sha1) {
			//first read file from offset
			RandomAccessFile raf;
			try {
				raf = new RandomAccessFile(file, "r");
			} catch (FileNotFoundException e) {
				setFinalResult(3, -3001, e.getMessage(),true);
				QLog.e("belbebex", 1, "FNFE, localpath="+file.getAbsolutePath());
				return null;
			}
			
			int shouldread = 0;
			// Example: a 200000-byte file at offset 131072 leaves 68928 bytes, less than
			// CHUNK_SIZE, so all of them are read.
			int left = (int)(file.length() - fileoffset);
			if (left > CHUNK_SIZE) {
				shouldread = CHUNK_SIZE;
			} else {
				shouldread = left;
			}
			// 构造发送消息体
			int msgHeadlen = sha1.length + 4 + 4 + 4 + 4; //ver + shalen + shadata + filelen + startoffset + datalen
			int msgTaillen = 16; // magic + cmd + reserved + datalen
			// A full 131072-byte chunk with a 20-byte SHA-1 gives 16 + 36 + 131072 = 131124 bytes.
			byte[] sendData = new byte[msgHeadlen + msgTaillen + shouldread];
			byte[] datalenbyte = null;
			
			if (QLog.isDevelopLevel()){
				QLog.d(TAG, 4, "packReq:picid="+mEntity.mPicSvrId+",filelen="+file.length()+",fileoffset="+fileoffset+",left="+left+
						",shouldRead="+shouldread+",shalen="+sha1.length+"picUri="+mPicInfo.uri.get());
			}
			
			// magic
			byte[] magic = EndianUtil.intToBytes(PACK_MAGIC);
			System.arraycopy(magic, 0, sendData, 0, 4);
			int curIndex = magic.length;
			// cmd
			byte[] cmd = EndianUtil.intToBytes(CMD_UPLOAD);
			System.arraycopy(cmd, 0, sendData, curIndex, 4);
			curIndex += cmd.length;
			// reserved, left as zero
			curIndex += 4;
			// dataend
			byte[] datalen = EndianUtil.intToBytes(shouldread + msgHeadlen);
			// This length covers the header and the payload but not the 16 leading bytes: 36 +
			// 131072 = 131108 for a full chunk.
			System.arraycopy(datalen, 0, sendData, curIndex, 4);
			curIndex += datalen.length;
			// version
			byte[] version = EndianUtil.shortToBytes(CMD_VERSION);
			System.arraycopy(version, 0, sendData, curIndex, 2);
			curIndex += version.length;
			
			// sha len
			byte[] shaLen = EndianUtil.shortToBytes((short)sha1.length);
			System.arraycopy(shaLen, 0, sendData, curIndex, 2);
			curIndex += version.length;
			//sha data
			System.arraycopy(sha1, 0, sendData, curIndex, sha1.length);
			curIndex +=sha1.length;
			//file length
			byte[] fileLenByte = EndianUtil.intToBytes((int)file.length());
			System.arraycopy(fileLenByte, 0, sendData, curIndex, 4);
			curIndex +=4;
			//file offset
			byte[] fileoffsetByte = EndianUtil.intToBytes(fileoffset);
			System.arraycopy(fileoffsetByte, 0, sendData, curIndex, 4);
			curIndex += 4;
			//payload datalen
			int payloadLen = shouldread;
			datalenbyte = EndianUtil.intToBytes(payloadLen);
			System.arraycopy(datalenbyte, 0, sendData, curIndex, 4);
			curIndex += 4;
			
			int readedCount = 0;
			// read may return fewer bytes than asked, so the loop seeks to offset plus the bytes
			// read so far and keeps going until shouldread bytes are in place.
			while(shouldread > readedCount){
				try {
					raf.seek(fileoffset + readedCount);
					int tmpread = raf.read(sendData, curIndex, shouldread - readedCount);
					readedCount +=tmpread;
					curIndex +=tmpread;
				} catch (IOException e) {
					e.printStackTrace();
					setFinalResult(3
							, -3003,e.getMessage(),true);
					try {
						raf.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return null;
				}
			}
			
			try {
				raf.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// Any shortfall fails with -3003 instead of sending a short payload.
			if(readedCount != shouldread){
				setFinalResult(3
						, -3003,"read fail bytesRead="+readedCount+",shouldRead="+shouldread,true);
				return null;
			}
			
			return sendData;
		}
		
		public boolean unpackResponse(int[] retArray,byte[] body){
			// Slots: 0 holds the finished flag, 1 the server's next offset, 2 the server's ret.
			if(retArray.length != 3){
				return false;
			}
			
			try {
				//unpack all the response
				if(body == null){
					setFinalResult(3, -3005, "uppack rsp fail null pkg",true);
					return false;
				}
				int magic = 0;
				int ver = 0;
				int payloadlen = 0;
				
				// magic
				magic = EndianUtil.bytesToInt(body, 0);
				// ret
				ver =  EndianUtil.bytesToInt(body, 4);
				// The server's ret code is the int at bytes 4..7.
				retArray[2] = ver;
				
				// ret 200005 is retried up to 3 times, any other non-zero ret fails
				if(ver != 0 && (200005 != ver
						|| ++ mRetry200005Count > 3)){
					// Reached for any non-zero ret other than 200005, and for 200005 once the
					// counter passes 3: the first three such replies are parsed as usual and the
					// fourth fails with code 1.
					setFinalResult(1, ver, "ret="+ver+",200005retrytimes="+mRetry200005Count,true);
					return false;
				}
				
				// The payload length is at byte 12, the flag byte at 16 and the next offset at
				// bytes 17..20.
				payloadlen = EndianUtil.bytesToInt(body, 12);
				retArray[0] = body[16];
				retArray[1] = EndianUtil.bytesToInt(body, 17);
				
				if (QLog.isDevelopLevel()) {
					QLog.d(TAG, 4, "upackRsp:picid="+mEntity.mPicSvrId+",ret="+ver+",flag="+retArray[0]+",nextoffset="+retArray[1]
							+",magicNum="+magic+",bodylen="+payloadlen+",picUri="+mPicInfo.uri.get());
				}
				return true;
			}catch(Exception e){
				// Any parsing exception, such as a body too short for these reads, becomes -3005.
				setFinalResult(3, -3005, "uppack rsp pkg exp:"+e.getMessage(),true);
			}
			return false;
		}
	}
}
