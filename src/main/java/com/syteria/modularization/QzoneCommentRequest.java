/*
 * Runs a two-phase flow that posts a recorded video as a comment. When the extras carry no request
 * bytes, it binds to a remote video service, registers a local Messenger for replies and asks the
 * service to compress the recording. When the compressed path comes back, it starts the cover
 * image upload. When the extras carry request bytes, it uploads the compressed video with those
 * bytes and the cover URL, and deletes the recording directory on success. Each milestone is
 * posted to the caller's Handler as a Bundle whose STATUS key holds one of the RET_CODE values, in
 * a message whose what is the SendMsg request id.
 */
package com.syteria.modularization;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.tencent.component.network.utils.FileUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.IUploadService;
import com.tencent.upload.uinterface.IUploadTaskCallback;
import com.tencent.upload.uinterface.data.AirVideoUploadTask;
import com.tencent.upload.uinterface.data.UpsImageUploadResult;
import com.tencent.upload.uinterface.data.UpsImageUploadTask;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.remote.SendMsg;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class QzoneCommentRequest {

    private String mDestFilename;
    private SendMsg mSendMsg;
    private String mCoverPath;
    private String mVideoDir;
    private byte[] mBusinessReq;

    private Handler mHandler;

    private long mEndTime;
    private Bundle mExtra;
    private static final String TAG = "QzoneCommentRequest";
    public static final String REQUEST = "request";
    public static final String VIDEO_DIR = "videoDir";
    public static final String COVER_PATH = "coverPath";
    public static final String STATUS = "status";
    public static final String SV_TOTAL_RECORD_TIME = "sv_total_record_time";
    public static final String VIDEO_DEST_PATH = "video_dest_path";
    public static final String BUSINESS_LIVE_INTEREACT = "liveintereact";
    public static final String COMPRESS_VIDEO_PATH = "CompressVideoPath";
    public static final String COVER_UPLOAD_URL = "CoverUploadUrl";

    public static final int RET_CODE_SUCCESS = 1;
    public static final int RET_CODE_COMPRESS_SUCCESS = 2;
    public static final int RET_CODE_UPLOAD_COVER_SUCCESS = 3;
    public static final int RET_CODE_UPLOAD_VIDEO_SUCCESS = 4;
    public static final int RET_CODE_COVER_NOT_EXIST = 5;
    public static final int RET_CODE_VIDEO_NOT_EXIST = 6;
    public static final int RET_CODE_UPLOAD_VIDEO_FAIL = 7;
    private String mCompressVideoPath;
    private String mCoverUploadUrl;
    private Messenger mRemoteMessenger;
    private int mVideoType;

    /**
     * Copies everything it needs out of the extras up front. A missing string or byte-array key
     * gives null, and a missing record time gives 0, because the time is read with getInt.
     */
    public QzoneCommentRequest(SendMsg sendMsg, Bundle extra, Handler handler) {
        mCoverPath = extra.getString(COVER_PATH);
        mVideoDir = extra.getString(VIDEO_DIR);
        mBusinessReq = extra.getByteArray(REQUEST);
        mHandler = handler;
        mEndTime = extra.getInt(SV_TOTAL_RECORD_TIME);
        mExtra = extra;
        mSendMsg = sendMsg;
    }

    /**
     * The presence of the request bytes picks the phase. For example, a first call without REQUEST
     * compresses the video and uploads the cover. A later call that carries REQUEST,
     * CompressVideoPath and CoverUploadUrl (the values posted back by the first phase) uploads the
     * video.
     */
    public void execute() {
        if (mBusinessReq == null) {
            addVideoComment();
        } else {
            mCompressVideoPath = mExtra.getString(COMPRESS_VIDEO_PATH);
            mCoverUploadUrl = mExtra.getString(COVER_UPLOAD_URL);
            uploadVideoAndComment();

        }


    }

    /**
     * Binding is asynchronous, so the compress request is only sent later, from
     * mConn.onServiceConnected. If binding throws, the exception is only printed and no status is
     * posted.
     */
    public void addVideoComment() {

        try {
            QZoneHelper.bindRemoteVideoService(BaseApplication.getContext(),
                    LoginData.getInstance().getUinString(), mConn);
            QZLog.i(TAG, 1, "Qzone bind service finish");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the remote Messenger between connect and unbindService. It is also the connection that
     * unbindService releases.
     */
    protected ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            QZLog.i(TAG, 1, "QzoneInterface onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            QZLog.i(TAG, 1, "QzoneInterface onServiceConnected");
            mRemoteMessenger = new Messenger(service);
            // register the local messenger so the remote service can reply
            Message message = Message.obtain();
            message.what = 1000;
            message.replyTo = mLocalMessenger;
            try {
                mRemoteMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }


            // ask the remote service to compress the recorded video
            Message msg = new Message();
            msg.what = 1001;
            Intent data = new Intent();

            // The range 0 to mEndTime matches the total duration, so the whole recording is
            // compressed. All of the caller's extras are passed along as the encoding parameters.
            data.putExtra("client_key", "");
            data.putExtra("video_source_path", mVideoDir);
            data.putExtra("video_type", 0);
            data.putExtra("start_time", 0);
            data.putExtra("end_time", mEndTime);
            data.putExtra("need_origin", false);
            data.putExtra("retry_num", 0);
            data.putExtra("video_total_duration", mEndTime);
            data.putExtra("encode_video_params", mExtra);
            // Across processes Message.obj must be a Parcelable framework type, which is why the
            // parameters travel in an Intent.
            msg.obj = data;
            try {
                sendMsg(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor during field initialisation. It therefore
     * binds to the Looper of the thread that constructs this object, which must have one.
     */
    private Handler mMessengerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            QZLog.i(TAG, 1, "handleMessage, what=" + msg.what);
            switch (msg.what) {
                // The compress result. A non-empty path starts the cover upload and reports
                // RET_CODE_COMPRESS_SUCCESS with the path; an empty or missing path reports
                // RET_CODE_VIDEO_NOT_EXIST. Both branches unbind.
                case 1000:
                    if (msg.obj == null || !(msg.obj instanceof Intent)) {
                        QZLog.w(TAG, "handleMessage 1000, message.obj is not valid");
                        return;
                    }
                    mDestFilename = null;
                    Intent resultIntent = (Intent) msg.obj;
                    mCompressVideoPath = resultIntent.getStringExtra(VIDEO_DEST_PATH);
                    QZLog.i(TAG, 1, "CompressVideo success CompressVideoPath:" + mCompressVideoPath);
                    if (!TextUtils.isEmpty(mCompressVideoPath)) {
                        upLoadCover();
                        Bundle extras = new Bundle();
                        extras.putInt(STATUS, RET_CODE_COMPRESS_SUCCESS);
                        extras.putString(COMPRESS_VIDEO_PATH, mCompressVideoPath);
                        // Using the request id as the what lets the caller's Handler match the
                        // status to the request that started it.
                        Message message = mHandler.obtainMessage(mSendMsg.getRequestId());
                        message.obj = extras;
                        mHandler.sendMessage(message);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putInt(STATUS, RET_CODE_VIDEO_NOT_EXIST);
                        Message message = mHandler.obtainMessage(mSendMsg.getRequestId());
                        message.obj = extras;
                        mHandler.sendMessage(message);
                    }
                    unbindService();

                    break;
                case 1002:
                    if (msg.obj == null || !(msg.obj instanceof Intent)) {
                        QZLog.w(TAG, "RemoteVideoServiceHandler handleMessage 1002, message.obj is not valid");
                        return;
                    }
                    Intent data = (Intent) msg.obj;
                    // Keeps the destination file name that the service announces before the
                    // compress result arrives.
                    mDestFilename = data.getStringExtra("video_dest_file");
                    break;

            }
        }
    };
    /**
     * Field initialisers run in textual order, so this must stay below mMessengerHandler or it
     * would wrap a null handler.
     */
    private Messenger mLocalMessenger = new Messenger(mMessengerHandler);

    /**
     * Throws NullPointerException if called before onServiceConnected or after unbindService has
     * cleared the messenger.
     */
    public void sendMsg(Message msg) throws RemoteException {
        mRemoteMessenger.send(msg);
    }

    public void unbindService() {
        // Unbinding when not bound throws IllegalArgumentException on Android; that and any other
        // failure are only printed.
        try {
            BaseApplication.getContext().unbindService(mConn);
            mRemoteMessenger = null;
            QZLog.i("PublishQueue", 1, "RemoteVideoServiceHandler unbindService service finished");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The success callback posts RET_CODE_UPLOAD_COVER_SUCCESS with both the URL and the
     * compressed path, which the caller needs for the second phase. Errors are only logged, so no
     * status is posted for a failed cover.
     */
    public void upLoadCover() {

        UpsImageUploadTask imageTask = new UpsImageUploadTask(true);
        imageTask.uploadFilePath = mCoverPath;
        // The id is the uin followed by the current milliseconds; the path argument does not
        // affect it.
        imageTask.fileId = generateRandomFileID(imageTask.uploadFilePath);
        // Gives null when mCoverPath is empty, and an empty string when the file cannot be read.
        imageTask.md5 = createFileMD5(mCoverPath);
        imageTask.sBusinessId = BUSINESS_LIVE_INTEREACT;
        imageTask.dataType = 2;
        imageTask.keepRaw = 1;

        imageTask.uploadTaskCallback = new IUploadTaskCallback() {
            @Override
            public void onUploadStateChange(AbstractUploadTask task, int eChangeState) {
                QZLog.i(TAG, "UploadCover eChange. url=");
            }

            @Override
            public void onUploadProgress(AbstractUploadTask task, long totalSize, long uploadedSize) {

            }

            @Override
            public void onUploadError(AbstractUploadTask task, int nErrorCode, String errorMsg) {
                QZLog.i(TAG, "UploadCover Error. url=");
            }

            @Override
            public void onUploadSucceed(AbstractUploadTask task, Object localTask) {
                String url = ((UpsImageUploadResult) localTask).url;
                QZLog.i(TAG, "UploadCover Succeed. url=" + url);
                mCoverUploadUrl = url;
                Bundle extras = new Bundle();
                extras.putInt(STATUS, RET_CODE_UPLOAD_COVER_SUCCESS);
                extras.putString(COVER_UPLOAD_URL, url);
                extras.putString(COMPRESS_VIDEO_PATH, mCompressVideoPath);
                Message message = mHandler.obtainMessage(mSendMsg.getRequestId());
                message.obj = extras;
                mHandler.sendMessage(message);
            }
        };

        // Sets the same login fields that setUpladTask sets for the video task.
        imageTask.flowId = generateFlowId(imageTask.uploadFilePath);
        imageTask.vLoginData = LoginData.getInstance().getA2Bytes();
        imageTask.iUin = LoginData.getInstance().getUin();
        imageTask.iLoginType = 6;
        IUploadService service = IUploadService.UploadServiceCreator.hol();
        service.k(imageTask);
    }

    /**
     * Maps a source file name into the external cache directory, so "/x/rec/a.mp4" becomes
     * "<external cache>/a.mp4". It returns null if any step throws, for example when
     * getExternalCacheDir returns null.
     */
    private String getCompressDirPath(String srcVidePath) {
        try {
            File upLoadFile = new File(srcVidePath);
            String fileName = upLoadFile.getName();
            return BaseApplication.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + fileName;

        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Relies on mCompressVideoPath and mCoverUploadUrl having been read from the extras in
     * execute. On success it posts RET_CODE_UPLOAD_VIDEO_SUCCESS and then deletes the original
     * recording directory; errors are only logged.
     */
    private void uploadVideoAndComment() {
        AirVideoUploadTask videoUploadTask = new AirVideoUploadTask();
        videoUploadTask.uploadFilePath = mCompressVideoPath;
        videoUploadTask.md5 = createFileMD5(videoUploadTask.uploadFilePath);
        videoUploadTask.sCoverUrl = mCoverUploadUrl;
        videoUploadTask.iUploadTime = System.currentTimeMillis();
        videoUploadTask.vBusiNessData = mBusinessReq;
        videoUploadTask.uploadTaskCallback = new IUploadTaskCallback() {
            @Override
            public void onUploadStateChange(AbstractUploadTask task, int eChangeState) {

            }

            @Override
            public void onUploadProgress(AbstractUploadTask task, long totalSize, long uploadedSize) {

            }

            @Override
            public void onUploadError(AbstractUploadTask task, int nErrorCode, String errorMsg) {
                QZLog.i(TAG, "Upload live video successerrorCode:" + nErrorCode + "errorMsg" + errorMsg);
            }

            @Override
            public void onUploadSucceed(AbstractUploadTask task, Object localTask) {
                QZLog.i(TAG, "Upload live video success");
                Bundle extras = new Bundle();
                extras.putInt(STATUS, RET_CODE_UPLOAD_VIDEO_SUCCESS);
                Message message = mHandler.obtainMessage(mSendMsg.getRequestId());
                message.obj = extras;
                mHandler.sendMessage(message);
                clearDirectory();
            }
        };
        setUpladTask(videoUploadTask);
        IUploadService service = IUploadService.UploadServiceCreator.hol();
        service.k(videoUploadTask);
    }


    /**
     * Returns null for a null or empty name. Otherwise the digest is computed even if the file is
     * missing, which yields an empty string.
     */
    public static String createFileMD5(String fileName) {
        File file;
        if (!TextUtils.isEmpty(fileName)) {
            file = new File(fileName);
        } else {
            return null;
        }

        return getMd5ByFile_REAL(file);
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Streams the file through MD5 in 100 KB chunks until read returns -1. Any exception, such as
     * a missing file, leaves value null, and it is turned into an empty string. The stream is
     * closed in finally whether or not hashing succeeded.
     */
    public static String getMd5ByFile_REAL(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.reset();
            in = new FileInputStream(file);
            byte[] bytes = new byte[1024 * 100];
            int byteCount;
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            value = toHexString(digester.digest());
        } catch (Exception e) {

        } finally {

            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {

            }
        }
        if (value == null) {
            value = "";
        }
        return value;
    }


    /**
     * Emits two lowercase hex characters per byte, high nibble first, so a 16-byte MD5 becomes 32
     * characters. Masking before the shift avoids sign extension: the byte 0xAB (-85) gives (0xAB
     * & 0xf0) >>> 4 = 0xA and 0xAB & 0x0f = 0xB, so it becomes "ab".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Fills the flow id and the login fields that every upload task here needs before it is
     * submitted.
     */
    protected void setUpladTask(AbstractUploadTask uploadTask) {
        uploadTask.flowId = generateFlowId(uploadTask.uploadFilePath);
        uploadTask.vLoginData = LoginData.getInstance().getA2Bytes();
        uploadTask.iUin = LoginData.getInstance().getUin();
        uploadTask.iLoginType = 6;
    }

    /**
     * The milliseconds are truncated to an int, appended to the path, and the string's hash is
     * added back. Integer overflow simply wraps. A null path hashes only the time digits.
     */
    public static int generateFlowId(String path) {
        int nowTime = (int) System.currentTimeMillis();
        String sFlowKey = path == null ? "" : path;
        sFlowKey += String.valueOf(nowTime);
        return sFlowKey.hashCode() + nowTime;
    }

    /**
     * For example, uin 12345 at 1000 ms gives "123451000".
     */
    private String generateRandomFileID(String path) {
        return "" + LoginData.getInstance().getUin() + System.currentTimeMillis();
    }


    private void clearDirectory() {

        // Skipped for a null or empty path; failures while deleting are ignored.
        if (!TextUtils.isEmpty(mVideoDir)) {
            try {
                FileUtils.delete(new File(mVideoDir));
            } catch (Exception e) {
            }
        }
    }


}
