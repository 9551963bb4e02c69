/*
 * Downloads one HTTP file for a favorite item through the app's network engine and reports
 * progress and outcome to a Handler. run() fills the reused HttpNetReq (Range from offset 0,
 * cookie, server list, output path) and sends it, and the engine calls back into onProgressUpdate
 * and handleResponse. handleResponse classifies the result, moves the file from the temp path to
 * its save path when they differ, checks its size and sends message 7. The atomic state (0 idle, 1
 * started, 2 stopped) gates the callbacks, and setProperties must be called before run because run
 * and every callback read properties.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.data.FavoriteData;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.transfile.ServerAddr;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * download http file
 *
 */
public class DownloadFileTask implements RunnableTask, INetEngine.INetEngineListener{

    public static final String FAVORITE_ID_KEY = "favoriteId";
    public static final String DOWNLOAD_ID_KEY = "downloadId";
    public static final String TAG = "DownloadFileTask";

    public static final int CHUNK_SIZE = 1024 * 1024;

    private Handler mHandler;
    private AppInterface mApp;
    public INetEngine netEngine;
    /**
     * Sent as arg1 of message 7: 0 success, 1 non-zero User-ReturnCode header, 2 failed engine
     * result, 3 missing file, failed rename or size mismatch; it starts at 3.
     */
    private int resultCode = 3;
    protected long detailCode = 0;
    protected String detailStr = "";
    private FavoriteData favoriteData;
    private DownloadProperties properties;
    /**
     * Cleared only by run when there is no engine or no network, and sent in the result bundle.
     */
    protected boolean networkAvailable = true;

    /**
     * Created once in the constructor and reused, so stop() cancels the same request that run()
     * sent.
     */
    private HttpNetReq netReq;
    
    public void setProperties(DownloadProperties properties){
      this.properties = properties;
    }
    
    /**
     * DownloadProperties is an inner class, so it needs a task instance; the caller fills the
     * fields and passes the object to setProperties.
     */
    public DownloadProperties createProperties(){
        return new DownloadProperties();
    }

    // 0 = idle, 1 = started, 2 = stopped
    AtomicInteger state = new AtomicInteger(0);

    public DownloadFileTask(AppInterface app, Handler handler, FavoriteData favoriteData) {
        super();
        this.mApp = app;
        this.mHandler = handler;
        this.favoriteData = favoriteData;
        this.netReq = new HttpNetReq();
    }

    @Override
    public boolean isInState(int state) {
        return state == this.state.get();
    }

    @Override
    public void stop() {
        // Only a started task is cancelled; a task stopped while idle stays in state 0, so a later
        // run() still sends its request.
        if (1 == state.get()) {
            netEngine.cancelReq(netReq);
            state.set(2);
        }
    }

    @Override
    public void run() {
       
       // The engine is fetched before the stop check and may be null; the network check below
       // handles that case.
       netEngine = Util.getNetEngine2(mApp, 0);
        // A task already in state 2, after cancel or a delivered response, returns without sending
        // again.
        if(isInState(2) == true){
            return;
        }
        
        state.set(1);
 
        netReq.mExcuteTimeLimit = 120000;
        netReq.mContinuErrorLimit = 4;
        netReq.mCallback = this;
        netReq.mHttpMethod = 0;
        netReq.mReqUrl = properties.downloadUrl;
        
       // mOutPath is where the engine writes; handleResponse moves it to savePath whenever the two differ.
       if(!TextUtils.isEmpty(properties.tempPath)){
           netReq.mTempPath = properties.tempPath;
           if(properties.useTempPath){
               netReq.mOutPath = properties.tempPath;
           }else{
               netReq.mOutPath = properties.savePath;
           }
       }else{
           netReq.mOutPath = properties.savePath;
       }
       
       if(!TextUtils.isEmpty(properties.cookie)){
           netReq.mReqProperties.put("Cookie", properties.cookie);
       }
      // With a null or empty list the request's own server list is left as it is.
      if((properties.serverAddrs != null) && !(properties.serverAddrs.isEmpty())){
          netReq.mServerList = properties.serverAddrs;
       }
        // Always starts with "bytes=0-"; breakDownFix moves the offset forward if the transfer
        // breaks and is retried.
        netReq.mStartDownOffset = 0;
        netReq.mReqProperties.put("Range", "bytes=" + netReq.mStartDownOffset + "-");
        // Asking for identity encoding keeps the body uncompressed, so written byte counts match
        // Range offsets and the file length check.
        netReq.mReqProperties.put("Accept-Encoding", "identity");
        netReq.mBreakDownFix = breakDownFix;
        netReq.mPriority = 1;
        // With no engine or no network, a failed response is built and passed through handleResponse(NetResp),
        // so the handler still gets message 7 with resultCode 2 and networkAvailable false.
        if (netEngine == null || !NetworkUtil.isNetSupport(mApp.getApplication().getApplicationContext())) {
            final NetResp resp = new NetResp(netReq);
            resp.mResult = 1;
            resp.mErrCode = 9004;
            networkAvailable = false;
            handleResponse(resp);
            return;
        }
        netEngine.sendReq(netReq);
        Util.logInfo(TAG, "run:uuid=" + favoriteData.mUuid + ",url=" + properties.downloadUrl + ",savepath=" + properties.savePath);
    }
    
    @Override
    public void handleResponse(NetResp resp) {
        
        // Ignores any response after stop() or after an earlier response has been handled.
        if(isInState(2) == true){
            return;
        }
        // Set before processing so onProgressUpdate stops posting progress from here on.
        state.set(2);
        String errInfo = null;
        boolean succ = false;
        
        // An engine result of 0 counts as success only when the User-ReturnCode header is missing
        // or "0".
        if(0 == resp.mResult){
          errInfo = (String) resp.mRespProperties.get("User-ReturnCode");//First Parse return code
          if (errInfo == null || errInfo.equals("0")){
                succ = true;
            }else{
                resultCode = 1;
                try{
                   detailStr = errInfo;
                    // A non-numeric header makes Long.valueOf throw; detailStr then holds the
                    // exception text and detailCode keeps its previous value.
                    detailCode = Long.valueOf(detailStr);
                } catch (Exception e) {
                    detailStr = e.toString();
                }
                Util.logInfo(TAG, "onResp:error->uuid=" + favoriteData.mUuid + ",result=" + resultCode +",retcode" + detailCode + ",errmsg=" + detailStr);
            }
        }else{
            resultCode = 2;
            detailCode = resp.mErrCode;
            detailStr = resp.mErrDesc;
            Util.logInfo(TAG, "onResp:error->uuid=" + favoriteData.mUuid + ",result=" + resultCode +",retcode" + detailCode + ",errmsg=" + detailStr);

        }
        //rename to saved file and report flow to svr if all need condition satisfied
        String finalSavePath = netReq.mOutPath;
        if(succ){
            // Differs only when the engine wrote to tempPath, e.g. "/d/a.tmp" with savePath
            // "/d/a.jpg" is moved to "/d/a.jpg", or to "/d/a(1).jpg" if that name is taken.
            if ((!properties.savePath.equals(finalSavePath))) {
                finalSavePath = resolveSavePath(finalSavePath, properties.savePath, properties.useTempPath);
            }
            
            // Empty only when resolveSavePath returned null, meaning every rename attempt failed
            // or auto-rename was off.
            if(!TextUtils.isEmpty(finalSavePath)){
                File file = new File(finalSavePath);
                if(file.exists() && file.length() > 0){
                    // expectedSize 0 skips the check; a positive value must equal the file length;
                    // a negative value always fails. E.g. expected 2048 and file 2000 gives
                    // resultCode 3 with detailCode -80006.
                    if(properties.expectedSize != 0 && (properties.expectedSize <= 0 || properties.expectedSize != file.length())){
                        resultCode = 3;
                        detailCode = -80006;
                        QLog.i(TAG, 1, "onResp:error->uuid=" + favoriteData.mUuid + ",downlaodsize=" + properties.expectedSize + ",filesize=" + file.length());
                    }else{
                        resultCode = 0;
                        detailCode = 0;
                        Util.logInfo(TAG, "onResp:succ->uuid=" + favoriteData.mUuid + ",finalsavepath=" + finalSavePath);
                    }
                    // Traffic is reported for any non-empty file, whether or not the size check
                    // passed.
                    QfavReport.reportTraffic(mApp, false, file.length());
                }else{
                    resultCode = 3;
                    detailCode = -80005;
                    Util.logInfo(TAG, "onResp:error->uuid=" + favoriteData.mUuid + ",filepath(" + finalSavePath + ") not exsist.");
                }
            }else{
                resultCode = 3;
                detailCode = -80007;
                Util.logInfo(TAG, "onResp:error->uuid=" + favoriteData.mUuid + ",filepath(" + properties.savePath + ") rename failed.");
            }
        }
        
        Bundle bundle = new Bundle();
        bundle.putLong(DOWNLOAD_ID_KEY, properties.downloadId);
        bundle.putLong("detailCode", detailCode);
        bundle.putLong("filesize", resp.mTotalFileLen);
        bundle.putString("downloadUrl", properties.downloadUrl);
        bundle.putString("downloadSavePath", properties.savePath);
        bundle.putString("finalSavePath", finalSavePath);
        bundle.putString("detailStr", detailStr);
        bundle.putBoolean("networkAvailable", networkAvailable);
        Message msg = Message.obtain();
        // Message 7 carries resultCode in arg1, the FavoriteData in obj and the details in the
        // bundle; with no handler nothing is sent.
        msg.what = 7;
        msg.arg1 = resultCode;
        msg.setData(bundle);
        msg.obj = favoriteData;
        if (mHandler != null) mHandler.sendMessage(msg);
    }
    
    /**
     * Given the request and partial response, moves the Range start past the bytes already written
     * before the request is resent. E.g. offset 0 with 524288 written gives "bytes=524288-"; if a
     * positive expectedSize is below the new offset, it restarts at 0.
     */
    protected INetEngine.IBreakDownFix breakDownFix = new INetEngine.IBreakDownFix(){
        
        @Override
        public void fixReq(NetReq req, NetResp nResp) {
            if((req != null) && (nResp != null) && (req instanceof HttpNetReq)){
                HttpNetReq httpReq = (HttpNetReq)req;
                // mWrittenBlockLen is added to the offset and cleared, so the same bytes are not added again on
                // a later retry.
                httpReq.mStartDownOffset += nResp.mWrittenBlockLen;
                nResp.mWrittenBlockLen = 0;
                if(properties.expectedSize > 0 && properties.expectedSize < httpReq.mStartDownOffset){
                    httpReq.mStartDownOffset = 0;
                }
                String range = "bytes=" + httpReq.mStartDownOffset + "-";
                httpReq.mReqProperties.put("Range", range);
                String url = httpReq.mReqUrl;
                // Everything after the last "range=" in the URL is replaced by the new offset,
                // e.g. "...?range=0" becomes "...?range=524288".
                if(url.contains("range=")){
                    url = url.substring(0,url.lastIndexOf("range="))+"range="+httpReq.mStartDownOffset;
                    httpReq.mReqUrl = url;
                }
                QLog.i(TAG, 1, "fixReq:uuid=" + favoriteData.mUuid + ",range=" + range);
            }
            
        }
    };
    
    @Override
    public void onProgressUpdate(NetReq req, long totalByteSize, long proccessedSize) {

        // Progress is posted as message 12 only while state is 1.
        if (!isInState(1)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong(DOWNLOAD_ID_KEY, properties.downloadId);
        bundle.putLong("downloadSize", totalByteSize);
        bundle.putLong("totalSize", proccessedSize);
        bundle.putString("downloadUrl", properties.downloadUrl);
        bundle.putString("downloadSavePath", properties.savePath);
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = favoriteData; 
        msg.setData(bundle);
        msg.obj = favoriteData;
        if (mHandler != null) mHandler.sendMessage(msg);
    }
    
    /**
     * Moves src to saveName when that name is free, trying FileUtils.rename and then FileUtils.dA.
     * If it exists and isAutoRename is false, returns null; otherwise it tries numbered names.
     * Returns the path used, or null.
     */
    public String resolveSavePath(String src, String saveName, boolean isAutoRename) {
        if (!FavoriteFileUtil.hasFile(saveName)) {
            return (FileUtils.rename(src, saveName) || FileUtils.dA(src, saveName)) ? saveName : null;
        }
        if (!isAutoRename) {
            return null;
        }

        String sufix = "";
        int lastIndex = saveName.lastIndexOf(".");
        // The suffix starts at the last dot, so "/d/pic.jpg" gives base "/d/pic" and suffix
        // ".jpg"; a dot at index 0 is not split.
        if (lastIndex > 0) {
            sufix = saveName.substring(lastIndex, saveName.length());
            saveName = saveName.substring(0, lastIndex);
        }

        // Tries "(1)" through "(127)"; if all 127 names exist, returns null.
        for (int i = 1; i < 128; i++) {
            String newName = saveName + "(" + i + ")" + sufix;
            if (!FavoriteFileUtil.hasFile(newName)) {
                return (FileUtils.rename(src, newName) || FileUtils.dA(src, newName)) ? newName : null;
            }
        }
        return null;

    }

    public class DownloadProperties {
        public String savePath;
        public boolean useTempPath = true;
        public long downloadId = -1;
        public String tempPath;
        public String downloadUrl;
        /**
         * 0 disables both the size check in handleResponse and the offset reset in breakDownFix.
         */
        public long expectedSize = 0;
        public String cookie;
        public List<ServerAddr> serverAddrs;
    }

    @Override
    public boolean start(Bundle bundle) {
       long favId = bundle.getLong(FAVORITE_ID_KEY, -1);
       long downloadId = bundle.getLong(DOWNLOAD_ID_KEY, -1);
        if ((favId == this.favoriteData.getId()) && downloadId == properties.downloadId) {
            return true;
        }
        return false;

    }
    
    /**
     * Builds a bundle with the two keys that start() compares.
     */
    public static Bundle createBundle(long favId, long downloadId) {
        Bundle bundle = new Bundle();
        bundle.putLong(FAVORITE_ID_KEY, favId);
        bundle.putLong(DOWNLOAD_ID_KEY, downloadId);
        return bundle;
    }


}
