/*
 * Uploads a batch of album-picked images or files to a web mail server as a chain of HTTP
 * requests, one step at a time. The album callback stores the picked list, resets the flags and
 * starts uploadNext on a background thread; every request's completion callback calls uploadNext
 * again, which advances currentIndex and sends the next step or finishes the batch. An image batch
 * goes through uploadNextPaired, two steps per item (thumbnail, then original or file). Any other
 * batch goes through uploadNextSequential: a start marker, then one step per file. All state lives
 * in one shared instance, and initUpload must run before loadAlbum so the URLs, params and cookie
 * are set.
 */
package com.tencent.qqmail.model.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.qqmail.BaseActivityImpl;
import com.tencent.qqmail.QMActivityManager;
import com.tencent.qqmail.activity.aba.PushWebAttach;
import com.tencent.qqmail.activity.media.IMediaInterface;
import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.utilities.fileextention.FileUtil;
import com.tencent.qqmail.utilities.imageextention.ImageUtil;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMCallback;
import com.tencent.qqmail.utilities.qmnetwork.QMFileEntity;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.stringextention.StringExtention;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.ui.QMTips;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moai.oss.KvHelper;

/**
 * 上传图片 逻辑管理
 */

public class QMUploadImageManager {

    private static final String TAG = "QMUploadImageManager";

    public enum QMUploadState {
        QMUploadState_Sending,          //发送中...
        QMUploadState_Waiting,          //等待中...
        QMUploadState_Done              //已完成
    };

    /**
     * Waiting after construction and after resetState, Sending while a step is in flight, and Done
     * once uploadNextPaired or uploadNextSequential ends the batch.
     */
    private QMUploadState uploadState;

    private boolean fromScan;       //是否从扫描文档过来

    private String uploadUrl;
    private String uploadParams;
    private String checkUrl;
    private String cancelCheckParams;
    private String sid;

    /**
     * Created eagerly and shared, so every field below belongs to whichever batch is running; only
     * one batch can be tracked at a time.
     */
    private static QMUploadImageManager sInstance = new QMUploadImageManager();
    private QMNetworkRequest currentRequest;
    private List<AttachInfo> attachList;
    /**
     * Index of the step in flight, not the item: -1 means no step has been sent yet. In paired
     * mode step n works on item n/2, and in sequential mode step 0 is the start marker.
     */
    private int currentIndex;

    /**
     * Appended to the original image path, so a compressed copy is written next to its source.
     */
    private final String tempFileSuffix = ".mailapptmpfile";

    /**
     * Set once by sendFailedCheck and read by the next uploadNext call, which then ends the batch
     * with an error tip instead of sending more steps.
     */
    private boolean uploadFailed;
    private int errorCount;
    private long allowSize;     //从扫描文档过来时,文件大小的限制
    private int progress;       //上传总进度

    /**
     * Timestamp of the last progress push from onSendData; pushes that come less than 200 ms later
     * are skipped.
     */
    private long lastProgressTime;

    public static QMUploadImageManager getInstance() {
        return sInstance;
    }

    private QMUploadImageManager() {
        uploadState = QMUploadState.QMUploadState_Waiting;
        uploadUrl = "";
        uploadParams = "";
        checkUrl = "";
        cancelCheckParams = "";
        sid = "";
        currentIndex = -1;

        uploadFailed = false;
        errorCount = 0;

        // Default cap of 50 MB, which is 52,428,800 bytes. initUpload replaces it only for scan
        // uploads that carry a limit.
        allowSize = 1024 * 1024 * 50;

        progress = 0;

        lastProgressTime = 0;
    }

    // set params
    public void initUpload(PushWebAttach webAttach, boolean fromScan) {

        // Splits the attach info into upload URL and query, cancel-check URL and query, and the
        // cookie sid; every later request reads these fields. The size limit is given in KB, so
        // "2048" becomes 2,097,152 bytes. A non-numeric limit makes Long.valueOf throw, and a
        // non-scan call keeps whatever allowSize already held.
        this.fromScan = fromScan;
        if (fromScan && !StringExtention.isNullOrEmpty(webAttach.getSizeLimitKb())) {
            this.allowSize = Long.valueOf(webAttach.getSizeLimitKb()) * 1024;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://").append(webAttach.getHost()).append("/cgi-bin/upload");
        this.uploadUrl = stringBuilder.toString();
        stringBuilder.setLength(0);

        stringBuilder.append("sid=").append(webAttach.getSid()).append("&key=")
                .append(webAttach.getKey());
        // The two query tails differ only in the scan flags (filefrom=scan versus upappimg=done);
        // both ask for base64 image data.
        if (fromScan) {
            stringBuilder.append("&upfromapp=true&&filefrom=scan&type=base64&t=appUploadImg");
        } else {
            stringBuilder.append("&upfromapp=true&upappimg=done&type=base64&t=appUploadImg");
        }

        this.uploadParams = stringBuilder.toString();
        stringBuilder.setLength(0);

        stringBuilder.append("https://").append(webAttach.getHost()).append("/cgi-bin/webapnscheck");
        this.checkUrl = stringBuilder.toString();
        stringBuilder.setLength(0);

        this.cancelCheckParams = stringBuilder.append("sid=").append(webAttach.getSid())
                .append("&key=").append(webAttach.getKey()).append("&action=cancelcheck")
                .toString();

        // The Cookie header uses this cookie sid, while the query strings carry the separate sid
        // built above.
        this.sid = webAttach.getCookieSid();
    }

    // getter&setter
    public QMUploadState getUploadState() {
        return uploadState;
    }

    public void setUploadState(QMUploadState uploadState) {
        this.uploadState = uploadState;
    }

    // load albun and upload
    public void loadAlbum() {

        // Without mounted storage no callback is registered, so picking images starts nothing.
        if (FileUtil.isStorageMounted()) {

            registerAlbumCallback(createAlbumCallback());
        }
    }

    /**
     * The returned callback drives the whole batch: it saves the list, checks the scan size limit,
     * and then either tells the top activity the batch is too large or starts the upload chain. A
     * fresh anonymous instance is built on every call.
     */
    public QMAlbumManager.QMAlbumCallback createAlbumCallback() {
        return new QMAlbumManager.QMAlbumCallback() {

            @Override
            public void onPicked(List<AttachInfo> list) {

                attachList = list;

                // Sums the real sizes of all picked items; only scan uploads compare the total
                // against allowSize.
                long realSize = 0;
                for (AttachInfo info : attachList) {
                    realSize += info.getRealSize();
                }

                QMLog.log(Log.INFO, TAG, "allowSize : " + allowSize + " realSize " + realSize);

                if (fromScan && realSize > allowSize) {

                    KvHelper.logScanOverSize();

                    // Any UI callback has to run on the main thread, so the oversize notice is
                    // posted there and nothing is uploaded.
                    Threads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            Activity activity = QMActivityManager.shareInstance().getTopActivity();
                            if (activity instanceof IMediaInterface) {
                                ((IMediaInterface) activity).onOverSize();
                            }
                        }
                    });

                } else {

                    showLoading();

                    // resetState locks on attachList, so it must come after the list is assigned
                    // above.
                    resetState();

                    // 10% is shown before any request goes out; uploadNext keeps the range from 10
                    // upwards.
                    progress = 10;
                    updateProgress(progress);   // 加载文件

                    // uploadNext may compress and base64-encode files, so it runs off the main
                    // thread.
                    Threads.runInBackground(new Runnable() {
                        @Override
                        public void run() {

                            uploadNext();
                        }
                    });
                }
            }
        };
    }

    public void unregisterAlbumCallback() {
        QMAlbumManager.sharedInstance().unregisterCallback(createAlbumCallback());
    }

    // callback
    public void registerAlbumCallback(QMAlbumManager.QMAlbumCallback callback) {
        QMAlbumManager.sharedInstance().registerCallback(callback);
    }

    // reset uploadState status
    private void resetState() {
        // Locks on the list so a reset cannot interleave with an uploadNext step. It clears the
        // failure flag that sendFailedCheck set for the previous batch.
        synchronized (attachList) {

            uploadState = QMUploadState.QMUploadState_Waiting;

            uploadFailed = false;
            errorCount = 0;
        }
    }

    // compress image
    private String compressImage(String originPath) {
        // With inJustDecodeBounds the first decode reads only the size. An image at most 960 on
        // both sides is sent as is; larger ones are subsampled, scaled down by ImageUtil and
        // written at quality 100 to the path plus tempFileSuffix, and that path is returned.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originPath, options);

        // no need to compress
        if (options.outHeight <= 960 && options.outWidth <= 960) {
            return originPath;
        }

        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;

        Bitmap bitmapSrc = BitmapFactory.decodeFile(originPath, options);
        Bitmap bitmapDest = ImageUtil.scaleDown(bitmapSrc);

        String filePath = originPath + tempFileSuffix;
        FileOutputStream fileOutputStream;

        try {
            fileOutputStream = new FileOutputStream(filePath);
            bitmapDest.compress(getCompressFormat(originPath), 100, fileOutputStream);

            fileOutputStream.close();
            if (!bitmapDest.isRecycled()) {
                bitmapDest.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    // calcuate InSampleSize of image
    private int calculateSampleSize(BitmapFactory.Options options) {
        // Picks the subsampling factor from the longer side divided by 960 and rounded. A
        // 4000x3000 image gives round(4.17) = 4; 1500x1000 gives round(1.56) = 2; 1200x800 gives
        // round(1.25) = 1, so it is decoded at full size.
        int reHeight = options.outHeight;
        int reWidth = options.outWidth;
        int inSampleSize = 1;
        if (reHeight <= 960 && reWidth <= 960) {
            return inSampleSize;
        }
        if (reWidth > reHeight) {       // for landscape
            inSampleSize = Math.round((float) reWidth / (float) 960);
        } else {
            inSampleSize = Math.round((float) reHeight / (float) 960);
        }
        return inSampleSize;
    }

    // set snapshot && upload image data
    public boolean isImageBatch() {

        // The batch type is decided only by the first item, so a mixed list follows its first
        // entry; an empty list counts as not an image batch.
        return attachList.size() > 0 && attachList.get(0).getFileType() == AttachType.IMAGE;
    }

    /**
     * Reports progress for the step just finished, then dispatches. Paired mode gives
     * 80*(currentIndex+1)/(2*size)+10 with integer division: 3 images after step 0 give 80*1/6+10
     * = 23. Scan non-image mode gives 80*(currentIndex+1)+10, so -1 gives 10 and 0 gives 90; 1
     * gives 170, which is capped at 100.
     */
    public void uploadNext() {

        if (fromScan && !isImageBatch()) {
            //扫描文档上传文件时的进度计算
            progress =  80 * (currentIndex + 1) + 10;
        } else {
            progress =  80 * (currentIndex + 1) / (attachList.size() * 2) + 10;
        }

        if (progress > 100) {
            progress = 100;
        }
        updateProgress(progress);
        if (isImageBatch()) {
            uploadNextPaired();
        } else {
            uploadNextSequential();
        }
    }

    /**
     * A failure seen here ends the batch at once. Otherwise it moves to the next step; steps 2k
     * and 2k+1 both serve item k, and once k reaches the item count the batch is reported as done.
     * With 2 items, steps 0 to 3 send and step 4 finishes.
     */
    private void uploadNextPaired() {
        if (attachList == null) {
            return;
        }
        // Java monitors are reentrant, so the direct uploadNext calls made by the send methods
        // when there is nothing to send can re-enter this block on the same thread.
        synchronized (attachList) {

            if (uploadFailed) {
                uploadState = QMUploadState.QMUploadState_Done;

                currentIndex = -1;
                showErrorMessage("上传失败");
                resetUiAfterDelay(1000);
                return;
            }

            this.uploadState = QMUploadState.QMUploadState_Sending;

            currentIndex++;

            int pair = currentIndex / 2;
            int total = attachList.size();
            if (pair < total) {           // 有下一个

                // Scan mode sends the even step as a snapshot and the odd step as the file itself,
                // through sendAttachment. Other uploads send the thumbnail and then the base64
                // original.
                if (fromScan) { //新接口，逐个文件上传（可能是图片也可能是文件）

                    sendAttachment(attachList.get(pair), pair + 1, total, currentIndex % 2 == 0);

                } else {        //旧接口，图片需要两次

                    if (currentIndex % 2 == 0) {     // 上传缩略图

                        sendThumbnail(attachList.get(pair), pair + 1, total);
                    } else {                    // 上传原图

                        sendImageData(attachList.get(pair), pair + 1, total);
                    }
                }
            } else {

                uploadState = QMUploadState.QMUploadState_Done;

                currentIndex = -1;
                if (errorCount == 0) {
                    showTipMessage("上传成功");
                } else {
                    currentRequest.abort();
                    showErrorMessage("上传失败");
                }
                // Forces the bar to 100 for the final state, but no updateProgress follows here.
                progress = 100;
                resetUiAfterDelay(1000);
            }
        }
    }

    /**
     * Uses total+1 steps: step 0 sends the start marker and step n sends item n-1. With 2 files,
     * steps 0, 1 and 2 send, and step 3 ends the batch with a success or error tip.
     */
    private void uploadNextSequential() {
        if (attachList == null) {
            return;
        }
        synchronized (attachList) {

            if (uploadFailed) {
                uploadState = QMUploadState.QMUploadState_Done;

                currentIndex = -1;
                showErrorMessage("上传失败");
                resetUiAfterDelay(1000);
                return;
            }

            this.uploadState = QMUploadState.QMUploadState_Sending;

            currentIndex++;

            int total = attachList.size();

            if (currentIndex < total + 1) {

                if (currentIndex == 0) {

                    sendStartMarker();

                } else {

                    sendAttachment(attachList.get(currentIndex - 1), currentIndex, total, false);
                }

            } else {

                uploadState = QMUploadState.QMUploadState_Done;
                currentIndex = -1;

                if (errorCount == 0) {
                    showTipMessage("上传成功");
                } else {
                    currentRequest.abort();
                    showErrorMessage("上传失败");
                }
                resetUiAfterDelay(1000);

            }
        }
    }

    private void sendStartMarker() {
        // Sent as the first step of every non-image batch, with no file attached.
        String params = uploadParams + "&filedata=PDFSTART";
        sendRequest(uploadUrl, params);
    }

    /**
     * Sends a base64 thumbnail step carrying the image count, its 1-based position and
     * appuploadimg=no. An item whose thumbnail is not a Bitmap sends nothing, and the chain moves
     * on at once through uploadNext.
     */
    private void sendThumbnail(AttachInfo attach, int index, int total) {

        Bitmap bitmap = null;
        if (attach.getThumbnailData() instanceof Bitmap) {
            bitmap = (Bitmap) attach.getThumbnailData();
        }
        StringBuilder paramsStr = new StringBuilder();
        paramsStr.append(uploadParams)
                .append("&thumbnail=yes").append("&totalimgs=")
                .append(total).append("&currentimg=")
                .append(index)
                .append("&appuploadimg=")
                .append("no")
                .append("&imagedata=");

        if (bitmap != null) {

            byte[] datas = ImageUtil.compress(bitmap, attach.getAttachNameWithoutPostFix().toLowerCase(Locale.getDefault()));
            paramsStr.append(StringExtention.toBase64(datas, datas.length) + "\r\n");

            sendRequest(uploadUrl, paramsStr.toString());
        } else {                    // continue
            uploadNext();
        }
    }

    /**
     * Sends the original image after compressImage has shrunk anything larger than 960. The file
     * is read in 1024-byte chunks and each chunk is base64-encoded on its own. Only the last image
     * (index == total) sets appuploadimg=done. If the file read yields nothing, no request is sent
     * and the chain moves on.
     */
    private void sendImageData(AttachInfo attach, int index, int total) {

        StringBuilder paramsStr = new StringBuilder();
        StringBuilder bodyStr = new StringBuilder();
        paramsStr.append(uploadParams);

        String imagePath = compressImage(attach.getAttachPath());
        byte[] buffer = new byte[1024];

        try {

            FileInputStream fileInputStream = new FileInputStream(imagePath);
            while (true) {
                int length = fileInputStream.read(buffer);

                if (length == -1) {
                    break;
                }
                bodyStr.append(StringExtention.toBase64(buffer, length));
            }

            fileInputStream.close();
        } catch (Exception e) {

        }

        paramsStr.append("&thumbnail=").append("no").append("&totalimgs=").append(total)
                .append("&currentimg=").append(index);

        if (index == total) {
            paramsStr.append("&appuploadimg=").append("done");
        } else {
            paramsStr.append("&appuploadimg=").append("no");
        }
        paramsStr.append("&imagedata=");

        if (bodyStr.length() > 0) {

            paramsStr.append(bodyStr.append("\r\n").toString());
            sendRequest(uploadUrl, paramsStr.toString());
        } else { // continue

            uploadNext();
        }
    }

    /**
     * Builds the scan-mode request. A snapshot step sends the Bitmap thumbnail as base64 filedata,
     * named after the item with a thumbnail tag, or skips ahead if there is none. A non-snapshot
     * step sends the raw file as a multipart part through sendFileRequest.
     */
    private void sendAttachment(AttachInfo attach, int index, int total, boolean isSnapshot) {

        if (isSnapshot) {       //图片，发送缩略图

            StringBuilder paramsStr = new StringBuilder();
            paramsStr.append(uploadParams);
            paramsStr.append("&totalfile=")
                    .append(total)
                    .append("&currentfile=")
                    .append(index);

            paramsStr.append("&thumbnail=").append("yes")
                    .append("&filename=").append(attach.getAttachName())
                    .append("&filedata=");
            if (attach.getThumbnailData() != null && attach.getThumbnailData() instanceof Bitmap) {

                byte[] datas = ImageUtil.compress((Bitmap) attach.getThumbnailData()
                        , attach.getAttachNameWithoutPostFix().toLowerCase(Locale.getDefault()) + "thumbnail");
                paramsStr.append(StringExtention.toBase64(datas, datas.length) + "\r\n");

                sendRequest(uploadUrl, paramsStr.toString());

            } else {                    // continue
                uploadNext();
            }

        } else { //其他文件类型，传附件

            StringBuilder paramsStr = new StringBuilder();
            paramsStr.append(uploadParams);
            paramsStr.append("&totalfile=")
                    .append(total)
                    .append("&currentfile=")
                    .append(index);

            paramsStr.append("&filename=").append(attach.getAttachName());
            sendFileRequest(uploadUrl, paramsStr.toString(), attach);
        }
    }

    /**
     * Wires the activity's cancel action to cancelUpload and disables its controls until
     * resetUiAfterDelay turns them back on. Activities that are not IMediaInterface get neither.
     */
    private void showLoading() {

        Activity activity = QMActivityManager.shareInstance().getTopActivity();
        if (activity instanceof IMediaInterface) {

            IMediaInterface mediaActivity = (IMediaInterface) activity;

            mediaActivity.setCancelCallback(new QMTips.QMTipsCallback() {
                @Override
                public void onCancel(QMTips qmTips) {
                    cancelUpload();
                }
            });
            mediaActivity.setControlsEnabled(false);
        }
    }

    /**
     * Logs the success event before posting, so it is counted even when the top activity cannot
     * show tips.
     */
    private void showTipMessage(final String msg) {
        KvHelper.logUploadSuccess();
        Threads.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = QMActivityManager.shareInstance().getTopActivity();
                if (activity != null && activity instanceof BaseActivityImpl.PageProvider) {
                    BaseActivityImpl.PageProvider provider = (BaseActivityImpl.PageProvider) (QMActivityManager
                            .shareInstance().getTopActivity());
                    if (provider != null) {
                        provider.getTips().showSuccess(msg);
                    }
                }
            }
        });
    }

    /**
     * Posts to the main thread and reaches only an activity that is both a PageProvider and an
     * IMediaInterface.
     */
    private void updateProgress(final int percent) {
        Threads.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                Activity activity = QMActivityManager.shareInstance().getTopActivity();
                if (activity != null && activity instanceof BaseActivityImpl.PageProvider) {

                    BaseActivityImpl.PageProvider provider = (BaseActivityImpl.PageProvider) activity;
                    if (provider instanceof IMediaInterface) {
                        ((IMediaInterface)provider).showProgress(percent);
                    }
                }
            }
        });
    }

    private void showErrorMessage(final String msg) {
        KvHelper.logUploadFail();
        Threads.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = QMActivityManager.shareInstance().getTopActivity();
                if (activity != null && activity instanceof BaseActivityImpl.PageProvider) {
                    BaseActivityImpl.PageProvider provider = (BaseActivityImpl.PageProvider) activity;
                    provider.getTips().showError(msg);
                }
            }
        });
    }

    // helper
    private boolean containsText(String src, String text) {

        // Null-safe and case-sensitive, so "thumbnailSuccess" does not match "success" and needs
        // its own check.
        return src != null && text != null && src.indexOf(text) != -1;
    }

    // network
    private QMNetworkRequest createUploadRequest(String url, String params) {
        // Every upload step and the failure report go through this method, so each of their
        // completions triggers the next uploadNext call. The multipart request carries the sid
        // cookie and the given params.
        QMNetworkRequest request = new QMNetworkRequest(url,
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_MULTIPART);
        request.getHeaders().put("Cookie", "sid=" + sid);

        request.setParams(params);

        QMCallback callback = new QMCallback();

        callback.setOnSuccess(new QMCallback.ISuccessCallback() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest, QMNetworkResponse qmNetworkResponse) {
                String response = qmNetworkResponse.getBody();

                QMLog.log(Log.INFO, "upload file", "success" + response);

                // A null body neither counts as success nor triggers sendFailedCheck; the
                // completion callback still calls uploadNext.
                if (response != null) {

                    if (containsText(response, "success")
                            || containsText(response, "thumbnailSuccess")
                            || containsText(response, "originalSuccess")) {


                        onUploadSuccess();

                    } else {

                        sendFailedCheck();
                    }
                }
            }
        });

        callback.setOnSendData(new QMCallback.ISendDataCallback() {

            @Override
            public void onSendData(QMNetworkRequest qmNetworkRequest, Long sent, Long total) {

                // In scan mode the cast binds to percent before the multiplication by
                // currentIndex.
                if (fromScan && !isImageBatch()) {  //扫描文档，直接使用progress
                    double percent = sent * 1.0 / total *  80.0 + 10.0;
                    progress = (int)percent * currentIndex;
                }else{//以前的逻辑还是需要

                    // Interpolates within the current step's share of the 80% band. With 3 images,
                    // step 1 and half sent: 80*1/6 + 10 + 80/6*0.5 = 30.
                    double percent = 80.0 * currentIndex / (attachList.size() * 2)
                            + 10.0 + 80.0 / (attachList.size() * 2) * (sent * 1.0 / total);
                    progress = (int)percent;
                }
                // The progress value is still stored on every call; only the UI push is throttled
                // to one every 200 ms.
                if (System.currentTimeMillis() - lastProgressTime <= 200) { //刷新时间控制
                    return;
                }
                lastProgressTime = System.currentTimeMillis();

                updateProgress(progress);


            }
        });
        callback.setOnError(new QMCallback.IErrorCallback() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest, QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {

                QMLog.log(Log.ERROR, TAG, "error: " + qmNetworkError);
                sendFailedCheck();
            }
        });

        callback.setOnComplete(new QMCallback.ICompleteCallback() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest, QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {
                QMLog.log(Log.INFO, TAG, "complete");
                // Runs after both success and error, which is what keeps the chain moving; a
                // failure becomes visible on the next step through uploadFailed.
                uploadNext();
            }
        });

        request.setCallback(callback);

        return request;
    }

    private void sendRequest(String url, String params) {

        // Storing the request lets cancelUpload and the end-of-batch paths abort whatever is in
        // flight.
        currentRequest = createUploadRequest(url, params);

        QMHttpUtil.send(currentRequest);
    }

    private void sendFileRequest(String url, String params, AttachInfo attach) {

        currentRequest = createUploadRequest(url, params);

        List<QMFileEntity> fileEntities = new ArrayList<QMFileEntity>();
        File file = new File(attach.getAttachPath());
        // A missing file is only logged, and the request still goes out with just the params.
        if (file.exists()) {

            fileEntities.add(new QMFileEntity(file, "application/octet-stream", "filedata"));

            currentRequest.setFiles(fileEntities);
        } else {
            QMLog.log(Log.ERROR, TAG, "file not exist " + attach.getAttachPath());
        }

        QMHttpUtil.send(currentRequest);
    }

    // cancel upload
    public void cancelUpload() {

        // Aborts the step in flight, then tells the server to cancel its check with a
        // fire-and-forget POST. Local state and the UI are left as they are here.
        if (currentRequest != null) {
            currentRequest.abort();
        }

        QMNetworkRequest request = new QMNetworkRequest(checkUrl, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.getHeaders().put("Cookie", "sid=" + sid);

        request.setParams(cancelCheckParams);

        QMHttpUtil.sendWithoutCallback(request);

    }

    // check log
    public void sendFailedCheck() {

        // Runs at most once per batch until resetState clears the flag. Scan uploads only set the
        // flag, which stops the chain on the next step.
        if (uploadFailed) {      // only report error message once
            return;
        } else {
            uploadFailed = true;
        }

        if(fromScan){    //扫描文档上传失败不上报
            return;
        }

        int imageIndex = -1;
        AttachInfo snapAttach = null;
        Bitmap imageAttach = null;
        // Looks for the first item whose thumbnail is a Bitmap; if none has one, the first item's
        // file is compressed and read instead.
        for (int i = 0; i < attachList.size(); i++) {

            AttachInfo attach = attachList.get(i);

            if (attach.getThumbnailData() instanceof Bitmap) {
                imageIndex = i;
                break;
            }
        }

        StringBuilder params = new StringBuilder();
        params.append(uploadParams);
        StringBuilder imageData = new StringBuilder();

        if (imageIndex != -1) {

            snapAttach = attachList.get(imageIndex);
            imageAttach = (Bitmap) snapAttach.getThumbnailData();

        } else {            // need to send photo to check error report

            snapAttach = attachList.get(0);

            // compress file
            String imagePath = compressImage(snapAttach.getAttachPath());

            byte[] buffer = new byte[1024];

            try {

                FileInputStream fileInputStream = new FileInputStream(imagePath);
                while (true) {
                    int length = fileInputStream.read(buffer);

                    if (length == -1) {
                        break;
                    }
                    imageData.append(StringExtention.toBase64(buffer, length));
                }

                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The report is always sent as image 1 of the batch, marked done, with thumbnail=yes.
        params.append("&thumbnail=yes&totalimgs=" + attachList.size() + "&currentimg=1&appuploadimg=done&imagedata=");
        if (imageIndex != -1) {
            byte[] datas = ImageUtil.compress(imageAttach, snapAttach.getAttachNameWithoutPostFix().toLowerCase(Locale.getDefault()));
            params.append(StringExtention.toBase64(datas, datas.length) + "\r\n");
        } else {
            params.append(imageData.append("\r\n").toString());
        }

        // Because it goes through sendRequest, this report replaces currentRequest, and its
        // completion also calls uploadNext, which then sees uploadFailed and ends the batch.
        sendRequest(uploadUrl, params.toString());
    }

    //设置延迟后恢复UI
    public void resetUiAfterDelay(long time) {
        //设置延迟后恢复UI
        Threads.runOnMainThread(new Runnable() {
            // Runs after the given delay, so the final tip stays visible for that time before
            // controls return and onUploadEnd is called.
            @Override
            public void run() {
                Activity activity = QMActivityManager.shareInstance().getTopActivity();
                if (activity instanceof IMediaInterface) {

                    IMediaInterface mediaActivity = (IMediaInterface) activity;

                    mediaActivity.setControlsEnabled(true);

                    mediaActivity.onUploadEnd();
                }
            }
        }, time);
    }

    /**
     * Called from the success path of every upload response that carries a success marker.
     */
    public void onUploadSuccess() {


    }

    public void onUploadStart(){}

    /**
     * Chooses PNG only for paths ending in ".png" in any case, so "photo.PNG" gives PNG; every
     * other path gives JPEG.
     */
    private Bitmap.CompressFormat getCompressFormat(String imagePath) {
        Bitmap.CompressFormat method = Bitmap.CompressFormat.JPEG;
        String type = imagePath;
        if (type.toLowerCase(Locale.getDefault()).endsWith(".png")) {
            method = Bitmap.CompressFormat.PNG;
        }
        return method;
    }

}
