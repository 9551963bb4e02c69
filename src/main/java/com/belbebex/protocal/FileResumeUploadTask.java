/*
 * Uploads the files of one favorite in resumable slices over a length-prefixed binary protocol and
 * reports one combined result to a Handler. run() checks the network, then builds one
 * SliceUploadTask per stored resume entity, matched to its FileInfo by index, and queues them on a
 * shared executor. Each slice task loops: it reads up to 128 KB from its saved offset into a
 * packet, sends it, and blocks on mWaitLock until handleResponse parses the server's flag and next
 * offset, persists the new offset and wakes it. Results flow back through notifyResult, which the
 * mLock/mStopped pair limits to a single Handler message per parent task.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.data.FileResumeUploadEntity;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 断点续传
 *
 */
public class FileResumeUploadTask implements Runnable {

    public static final String TAG = "belbebex|FileResumeUploadTask";

    /**
     * Written as the first four bytes of every upload packet header.
     */
    public static final int MAGIC_NUM = 0xABCD9876;
    public static final short RESERVED = 0;

    /**
     * Written as the second header field of every upload packet.
     */
    public static final int CMD_FILE_UPLOAD = 1007;

    protected INetEngine mNetEngine;
    protected AppInterface mApp;

    /**
     * Static and single-threaded, so it is shared by every instance; because each SliceUploadTask
     * blocks its thread until its file finishes or fails, files upload strictly one after another
     * across all tasks.
     */
    static ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(1);

    protected Handler mHandler;
    protected FavoriteData mFavoriteData;
    /**
     * Upper bound on the payload bytes read from the file into one packet; the last slice of a
     * file carries only what remains.
     */
    public static final int MAX_CHUNK_SIZE = 128 * 1024;
    protected String mVerifyInfo = "";
    private FavoriteList mFavoriteList = null;
    /**
     * Filled only in run(); isDone() treats an empty list as finished.
     */
    List<SliceUploadTask> mSliceTasks = new ArrayList<SliceUploadTask>();
    /**
     * Guards mStopped, which both notifyResult and the slices' handleResponse read and write from
     * different threads.
     */
    Object mLock = new Object();
    boolean mStopped = false;
    boolean mStarted = false;
    /**
     * Passed back untouched as "editTime" in the result bundle.
     */
    long mEditTime = 0;

    public FileResumeUploadTask(AppInterface app, Handler handler, FavoriteData favData, String verifyInfo,
                                FavoriteList favList, long editTimeFromUi) {
        mApp = app;
        mVerifyInfo = verifyInfo;
        mHandler = handler;
        mFavoriteData = favData;
        mNetEngine = Util.getNetEngine2(mApp, 0);
        mFavoriteList = favList;
        this.mEditTime = editTimeFromUi;
    }

    @Override
    public void run() {
        // Without a net engine or a supported network, the task reports result 2 with
        // networkAvailable false and starts nothing.
        if (mNetEngine != null && NetworkUtil.isNetSupport(mApp.getApplication().getApplicationContext())) {
            // upload file
            List<VelneliaCommonMessage.FileInfo> fileList = mFavoriteData.getFileInfo();
            if (fileList == null || fileList.isEmpty()) {
                notifyResult(3, -3004, "picList null or empty", true);
                return;
            }

            // Resume entities are looked up by favorite id; each entity carries a file index and
            // the byte offset already accepted by the server.
            List<FileResumeUploadEntity> listEntity = mFavoriteList.getFileResumeEntities(mFavoriteData.getId());
            if (listEntity == null || listEntity.isEmpty()) {
                notifyResult(3, -3004, "fileList null or empty", true);
                return;
            }
            // create one slice task per file
            for (FileResumeUploadEntity entity : listEntity) {
                // Any entity whose index lies outside the FileInfo list aborts the whole favorite
                // before a single slice has been queued. For example, index 2 with a list of size
                // 2 fails here.
                if (entity.mFileIdx < 0 || entity.mFileIdx > fileList.size() - 1) {
                    notifyResult(3, -3004,
                            "picIdx out of bounds, idx=" + entity.mFileIdx + ",size=" + fileList.size(), true);
                    return;
                }
                VelneliaCommonMessage.FileInfo fileInfo = fileList.get(entity.mFileIdx);
                if (fileInfo == null) {
                    notifyResult(3, -3004, "fileInfo null", true);
                    return;
                }
                Util.logInfo(TAG, "fileinfo: size = " + fileInfo.size.get());
                SliceUploadTask mPicTask = new SliceUploadTask(mApp, mHandler, mFavoriteData,
                        mVerifyInfo, mFavoriteList, entity, fileInfo, this);
                mSliceTasks.add(mPicTask);
            }

            // start every task
            for (SliceUploadTask task : mSliceTasks) {
                // Tasks are queued only after every entity has been checked, so a bad entity never
                // leaves some files half started.
                mExecutor.execute(task);
            }
        } else {
            notifyResult(2, 0, "", false);
        }
    }

    /**
     * check every slice task, if there are tasks whose mRunning is true, return false
     */
    public boolean isDone() {
        // With no slices there is nothing left running, so this counts as done.
        if (mSliceTasks == null || mSliceTasks.isEmpty()) {
            return true;
        }
        for (SliceUploadTask task : mSliceTasks) {
            if (task.mRunning) {
                return false;
            }
        }
        return true;
    }

    /**
     * notify result to the handler, only once
     */
    public synchronized void notifyResult(int resCode, int detailCode, String detailStr, boolean isNetWorkAvai) {
        // The first caller sets mStopped and sends the message; every later call returns here.
        // Slice tasks also read mStopped, so the first failure makes every other slice stop.
        synchronized (mLock) {
            if (mStopped) {
                return;
            }
            mStopped = true;
        }
        // The message uses what=4 and arg1=result code; the bundle carries the favorite id, detail
        // code and text, the network flag and the edit time.
        Message msg = Message.obtain();
        msg.what = 4;

        Bundle extras = new Bundle();
        extras.putLong("id", mFavoriteData.getId());
        extras.putLong("detailCode", detailCode);
        extras.putString("detailStr", detailStr);
        extras.putBoolean("networkAvailable", isNetWorkAvai);
        extras.putLong("editTime", mEditTime);
        msg.setData(extras);
        msg.arg1 = resCode;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
        // Only non-zero results are logged as errors.
        if (resCode != 0) {
            QLog.e(TAG, 1, mFavoriteData.toSimpleString() + ",resCode=" + resCode
                    + ",detailCode=" + detailCode
                    + ",detailStr=" + detailStr
                    + ",isNetOk=" + isNetWorkAvai);
        }
    }

    /**
     * Uploads a single file slice by slice. run() and handleResponse() run on different threads
     * and hand off through mWaitLock and mRunning, while resultCode, errorCode, errorDesc and
     * networkAvailable carry the outcome up to the parent.
     */
    class SliceUploadTask extends ProtoBase implements Runnable {

        /**
         * Starts true so the parent's isDone() reports false until every slice has stopped.
         * handleResponse keeps it true only while another slice should be sent.
         */
        boolean mRunning = true;
        /**
         * A zero-length array used only as a monitor: run() waits on it after each send and
         * handleResponse notifies it.
         */
        byte[] mWaitLock = new byte[0];
        FileResumeUploadEntity mUploadEntity;       // one file one entity
        VelneliaCommonMessage.FileInfo mFileInfo;       // provides file size, md5 and sha1
        /**
         * Counts responses with return code 200005; parseUploadResponse accepts the first three
         * and fails on the fourth.
         */
        int mRetry200005Count = 0;
        /**
         * Counts responses whose next offset does not move past the local offset; the third one
         * ends the upload.
         */
        int mOffsetRetryCount = 0;
        FileResumeUploadTask mParentTask = null;	// parent task

        public SliceUploadTask(AppInterface app, Handler handler, FavoriteData favData, String verifyInfo,
                               FavoriteList favList, FileResumeUploadEntity entity,
                               VelneliaCommonMessage.FileInfo picInfo, FileResumeUploadTask parent) {
            super(app, handler, favData, verifyInfo);
            errorCode = 0;
            mUploadEntity = entity;
            mFileInfo = picInfo;
            mParentTask = parent;
        }

        @Override
        protected void onPrepareRequest(HttpNetReq pReq) {
            // The cookie and target host both come from the upload info the server issued for this
            // entity, so every slice of a file goes to the same server and file id.
            String cookie = String.format("uin=%s;vt=%d;vi=%s;pid=%s;appid=%d",
                    mApp.getCurrentAccountUin(),
                    1, verifyInfo, mUploadEntity.getUploadFileInfo().file_id.get(),
                    30272);
            pReq.mReqUrl =
                    "http://" + mUploadEntity.getUploadFileInfo().host.get() + ":" + mUploadEntity.getUploadFileInfo().port.get()
                            + "/ftn_handler";
            pReq.mReqProperties.put("Cookie", cookie);
            pReq.mReqProperties.put("host", mUploadEntity.getUploadFileInfo().host.get());
        }

        @Override
        public void handleResponse(NetResp reqResponse) {
            super.handleResponse(reqResponse);
            try {
                Util.logInfo(TAG, "resp.mResult = " + reqResponse.mResult + ", mDetailCode = " + this.errorCode);
                // -3009 is the detail code this task sets itself after a slice is accepted, so it
                // is let through here just like 0 and the next slice's response can be parsed.
                if (reqResponse.mResult == 0
                        && (0 == this.errorCode || -3009 == this.errorCode)) {
                    int[] ret = new int[3];
                    boolean isOk = parseUploadResponse(ret, responseData.toByteArray());
                    if (isOk) {
                        Util.logInfo(TAG, "rsp[0] = " + ret[0] + ", rsp[1] = " + ret[1] + ", rsp[2] = " + ret[2]);
                        // A flag of 1 means the server holds the whole file, so the resume entity
                        // is deleted. If the server offset does not move past the local one, the
                        // same slice is retried. Otherwise the server offset is saved and the next
                        // slice is sent from it.
                        if (1 == ret[0]) {
                            // upload finish, update db
                            mRunning = false;
                            mFavoriteList.removeEntity(mUploadEntity);
                            setResult(0, 0, "", true);
                        } else if (mUploadEntity.mFileOffset >= ret[1] && ++mOffsetRetryCount >= 3) {
                            //continue upload, offset error
                            mRunning = false;
                            // For example, with a local offset of 131072 and the server returning
                            // 131072 three times in a row, the third time ends the file with
                            // result 1 and the server's return code.
                            setResult(1, ret[2],
                                    "offset error and retry times > 2. localoffset=" + mUploadEntity.mFileOffset +
                                            ",svroffset=" + ret[1], true);
                        } else {
                            // save the server offset in db and continue
                            mRunning = true;
                            // Storing the server's offset rather than local offset + chunk means
                            // the server decides where to resume, and persisting it lets a later
                            // task resume from there.
                            mUploadEntity.mFileOffset = ret[1];
                            if (mFavoriteList.updateEntity(mUploadEntity)) {
                                // Result 3/-3009 marks "continue"; mRunning stays true, so no
                                // result is reported for this response.
                                setResult(3, -3009, "", true);
                            } else {
                                mRunning = false;
                                // db fail
                                setResult(3, -3007, "", true);
                            }
                        }
                    } else {
                        mRunning = false;
                    }
                } else {
                    mRunning = false;
                }
            } catch (Exception e) {
                mRunning = false;
                setResult(3, -3005, e.getMessage(), true);
            } finally {
                // When the parent has already reported, for example after another slice failed,
                // this slice is stopped as well.
                synchronized (FileResumeUploadTask.this.mLock) {
                    if (FileResumeUploadTask.this.mStopped) {
                        mRunning = false;
                    }
                }
                try {
                    // Wakes run(), which then checks mRunning to decide whether to send the next
                    // slice.
                    synchronized (mWaitLock) {
                        mWaitLock.notify();
                    }
                } catch (Exception e) {
                    setResult(3, -3008, e.getMessage(), true);
                    mRunning = false;
                }
                // A success is reported only once every slice has stopped, so the last file to
                // finish sends result 0; a failure is reported at once. notifyResult keeps only
                // the first of these.
                if (!mRunning) {
                    if (resultCode == 0) {
                        // if done, then notify
                        if (FileResumeUploadTask.this.isDone()) {
                            FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc,
                                    networkAvailable);
                        }
                    } else {
                        FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc,
                                networkAvailable);
                    }
                }
            }
        }

        /**
         * Stores the outcome in the ProtoBase fields that the finally block of handleResponse and
         * run() pass on to notifyResult.
         */
        void setResult(int resultCode, int detailCode, String detailStr, boolean isNetworkOk) {
            this.resultCode = resultCode;
            this.errorCode = detailCode;
            this.errorDesc = detailStr;
            this.networkAvailable = isNetworkOk;
        }

        @Override
        public void run() {
            // Each early failure below reports to the parent directly, since no request is sent
            // and so handleResponse never runs.
            if (mUploadEntity.getUploadFileInfo() == null) {
                setResult(3, -3004, "getUploadFileInfo == null", true);
                mRunning = false;
                FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc, networkAvailable);
                return;
            }
            // verify local file
            String photoPath = FavoriteFileUtil.getShortVideoPath(mFileInfo.md5.get());
            // The local file is found by the md5 from the FileInfo; it must exist and be non-empty
            // before any bytes are sent.
            if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
                setResult(3, -3001, "local file does't exist, localpath=" + photoPath, true);
                mRunning = false;
                FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc, networkAvailable);
                return;
            }

            File file = new File(photoPath);
            //do not upload if file->length==0
            if (file.length() == 0) {
                setResult(3, -3001, "local file length is 0, localpath=" + photoPath, true);
                mRunning = false;
                FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc, networkAvailable);
                return;
            }
            //get file sha
            byte[] sha = FileManagerUtil.getFileSha1(photoPath);
            // The computed SHA-1 is used only to check that the file can be read and to size the
            // packet; the packet itself carries the SHA-1 from the FileInfo.
            if (sha == null || sha.length <= 0) {
                setResult(3, -3001, "get sha fail, localpath=" + photoPath, true);
                mRunning = false;
                FileResumeUploadTask.this.notifyResult(resultCode, (int) errorCode, errorDesc, networkAvailable);
                return;
            }
            //if the saved offset is not valid, start from 0
            if (file.length() <= mUploadEntity.mFileOffset || mUploadEntity.mFileOffset < 0) {
                // A saved offset that is negative or at or past the file's end cannot be resumed
                // from, so the upload restarts at 0. For example, a 1000-byte file with offset
                // 1000 restarts at 0.
                mUploadEntity.mFileOffset = 0;
            }
            //send slices until the response stops the task
            while (true) {
                // Each pass reads from the offset that handleResponse last stored, so the loop
                // moves through the file only as fast as the server accepts it.
                byte[] sendData = buildUploadPacket(file, (int) mUploadEntity.mFileOffset, sha);
                if (sendData == null) {
                    setResult(3, -3004,
                            "send data null. filesvrid=" + mUploadEntity.getUploadFileInfo().file_id.toString()
                                    + ",localPath=" + photoPath + ",fileoffset=" + mUploadEntity.mFileOffset, true);
                    mRunning = false;
                    return;
                }
                try {
                    // Holding mWaitLock across sendRequest and wait() means a response handled on
                    // another thread cannot deliver its notify until this thread is already
                    // waiting.
                    synchronized (mWaitLock) {
                        if (sendRequest(this, sendData, false, false)) {
                            mWaitLock.wait();
                        } else {
                            mRunning = false;
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    mRunning = false;
                    return;
                }
                // handleResponse leaves mRunning true only when another slice should be sent.
                if (mRunning) {
                    continue;
                } else {
                    break;
                }
            }
        }

        /**
         * make send data
         */
        public byte[] buildUploadPacket(File file, int offset, byte[] sha) {
            // Builds one request: a 16-byte header (magic, command, reserved, body length), then
            // the check key and SHA-1 each with a 2-byte length, file size, offset, data length,
            // two high words, and the file bytes.
            RandomAccessFile reader = null;
            try {
                reader = new RandomAccessFile(file, "r");
            } catch (FileNotFoundException e) {
                setResult(3, -3001, e.getMessage(), true);
                QLog.e("belbebex", 1, "FNFE, localpath=" + file.getAbsolutePath());
                return null;
            }
            byte[] retData;
            // For example, a 307200-byte file at offset 262144 leaves 45056 bytes, which is under
            // 131072, so this slice carries 45056 bytes.
            int left = (int) (file.length() - offset);
            int shouldRead = MAX_CHUNK_SIZE > left ? left : MAX_CHUNK_SIZE;
            // With a 16-byte check key and a 20-byte SHA-1 this is 16 + 4 + 20 + 20 = 60 bytes, so
            // with the header and the example slice above the packet is 76 + 45056 bytes.
            int bodyLenCount = mUploadEntity.getUploadFileInfo().check_key.get().toByteArray().length +	//check_key
                    2 + 2 +															// check_key_len + sha_len
                    sha.length + 																//sha
                    4 + 4 + 4 + 4 + 4;														//file size + offset + datalen + file_sizeH + offsetH
            int headLen = 4 + 4 + 4 + 4;										//magic + cmd + reserved + bodyLen
            retData = new byte[bodyLenCount + headLen + shouldRead];
            Util.logInfoDetailed(TAG, "headLen=" + headLen);
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4,
                        "packReq:fileid=" + mUploadEntity.getUploadFileInfo().file_id
                                + ",filelen=" + file.length()
                                + ",fileoffset=" + offset
                                + ",left=" + left
                                + ",shouldRead=" + shouldRead);
            }
            int pos = 0;
            byte[] b = EndianUtil.intToBytes(MAGIC_NUM);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,MAGIC_NUM=" + MAGIC_NUM);
            b = EndianUtil.intToBytes(CMD_FILE_UPLOAD);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,CMD_FILE_UPLOAD=" + CMD_FILE_UPLOAD);
            Util.logInfoDetailed(TAG, 4 + " bytes,reserved");
            // The reserved field is skipped without a write; a new Java byte array is already all
            // zeros.
            pos += 4;
            // The body length counts everything after the 16-byte header, including the file data.
            int bodyLen = bodyLenCount + shouldRead;
            b = EndianUtil.intToBytes(bodyLen);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,bodyLen=" + bodyLen);
            b = mUploadEntity.getUploadFileInfo().check_key.get().toByteArray();
            int keyLen = b.length;
            // Each variable-length field is preceded by its length as a 2-byte short.
            System.arraycopy(EndianUtil.shortToBytes((short) keyLen), 0, retData, pos, 2);
            pos += 2;
            System.arraycopy(b, 0, retData, pos, keyLen);
            pos += keyLen;
            Util.logInfoDetailed(TAG, keyLen + " bytes,check_key");
            b = mFileInfo.sha1.get().toByteArray();
            System.arraycopy(EndianUtil.shortToBytes((short) b.length), 0, retData, pos, 2);
            pos += 2;
            System.arraycopy(b, 0, retData, pos, b.length);
            pos += b.length;
            Util.logInfoDetailed(TAG, b.length + " bytes,sha=" + bytesToString(b));
            // Size and offset are written as 32-bit values, and the two high words that follow are
            // always written as zero.
            b = EndianUtil.intToBytes((int) mFileInfo.size.get());
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,FileSize=" + mFileInfo.size.get());
            b = EndianUtil.intToBytes(offset);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,Offset=" + offset);
            b = EndianUtil.intToBytes(shouldRead);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,DataLen=" + shouldRead);
            b = EndianUtil.intToBytes(0);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,file_sizeH=" + 0);
            b = EndianUtil.intToBytes(0);
            System.arraycopy(b, 0, retData, pos, 4);
            pos += 4;
            Util.logInfoDetailed(TAG, 4 + " bytes,offsetH=" + 0);
            int shouldReadLen = shouldRead; //the len we should read
            int readCount = 0;
            try {
                // A single read may return fewer bytes than asked, so the loop seeks and reads
                // again until the slice is full.
                while (shouldReadLen > readCount) {
                    int startPos = offset + readCount;
                    try {
                        reader.seek(startPos);
                        int n = reader.read(retData, pos, shouldReadLen - readCount);
                        readCount += n;
                        pos += n;
                    } catch (IOException e) {
                        e.printStackTrace();
                        setResult(3, -3003, e.getMessage(), true);
                        return null;
                    }
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A short read yields no packet, so run() sees null and stops this file.
            if (readCount != shouldReadLen) {
                setResult(3, -3003,
                        "read fail bytesRead=" + readCount + ",shouldRead=" + shouldReadLen, true);
                return null;
            }
            return retData;
        }

        /**
         * Writes each byte as a signed decimal followed by a space; used only for debug logging.
         */
        public String bytesToString(byte[] b) {
            String str = "";
            for (int i = 0, length = b.length; i < length; i++) {
                str += String.format("%d ", b[i]);
            }
            return str;
        }

        /**
         * parse upload response
         *
         * @param ret 0: flag; 1: next_offset; 2: retcode
         */
        public boolean parseUploadResponse(int[] ret, byte[] pkg) {
            // Response layout: magic (4), return code (4), reserved (4), body length (4), flag (1
            // byte), next offset (4). ret receives the flag, next offset and return code.
            if (ret.length != 3) {
                return false;
            }

            if (pkg == null) {
                setResult(3, -3005, "uppack rsp fail null pkg", true);
                return false;
            }

            try {
                int pos = 0;
                int magicNum = EndianUtil.bytesToInt(pkg, pos);		// magic number
                pos += 4;

                int retCode = ret[2] = EndianUtil.bytesToInt(pkg, pos);	// return code
                pos += 4;
                //code 200005 is retried up to 3 times
                if (retCode != 0) {
                    // Only 200005 is tolerated: ++ runs before the comparison, so counts 1 to 3
                    // fall through to parsing and the fourth occurrence fails with result 1.
                    if (200005 != retCode || ++mRetry200005Count > 3) {
                        setResult(1, retCode,
                                "ret=" + retCode + ",200005retrytimes=" + mRetry200005Count, true);
                        return false;
                    }
                }

                pos += 4;									// reserved

                int bodyLen = EndianUtil.bytesToInt(pkg, pos);		// 4bytes
                pos += 4;

                // The flag is one signed byte; handleResponse treats 1 as upload finished.
                int flag = ret[0] = pkg[pos++];
                int nextOffset = ret[1] = EndianUtil.bytesToInt(pkg, pos);

                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "upackRsp:file_id=" + mUploadEntity.getUploadFileInfo().file_id.get()
                            + ",ret=" + retCode
                            +",flag="+flag
                            + ",nextoffset=" + nextOffset
                            + ",magicNum=" + magicNum
                            + ",bodylen=" + bodyLen);
                }
            } catch (Exception e) {
                setResult(3, -3005, "uppack rsp pkg exp:" + e.getMessage(), true);
                return false;
            }

            return true;
        }
    }
}
