/*
 * Handles the receiving side of file transfers. saveReceivedFiles turns a peer's announced file
 * list into stored messages. It then starts a native download for each file, and a thumbnail
 * download when a thumbnail URL is present. The native layer reports back through onRecvStart,
 * onRecvProgress and onRecvDone, all keyed by session id; thumbnail sessions are recognised by
 * membership in thumbIds and skip message bookkeeping. Progress callbacks keep the store's running
 * byte total consistent by swapping each session's previous count for its new one. On success the
 * temporary download is moved to a destination file; when storage runs out, waiting messages are
 * marked and the logic processor is told once.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class QlinkMessageReceiver {
    private static final String TAG = "QlinkMessageReceiver";
    private QlinkLogicProcessor logicProcessor;
    private QlinkJniProxy jniProxy;
    private QlinkMessageStore messageStore;

    // transfer ids of thumbnail downloads
    private Set<Long> thumbIds = new HashSet<>();

    // last reported transferred size per session
    private Map<Long, Long> lastProgress = new HashMap<>();
    /**
     * Set when an announced file is larger than free space or when onRecvDone reports a native ret
     * of 4. This class never clears it, so afterwards every later batch stops at its first file
     * and onNoStorageSpace fires only once.
     */
    private boolean noSpaceHappened = false;
    /**
     * Maps a message id to the temporary download path chosen in saveReceivedFiles. Entries are
     * dropped only after a successful move, so pending and failed downloads stay here and are
     * summed by buildTmpFileBundle; writes and removals lock on the map itself.
     */
    private Map<Long, String> tempFilePaths = new HashMap<>();

    public QlinkMessageReceiver(QlinkLogicProcessor logicProcessor, QlinkMessageStore messageStore,
                                QlinkJniProxy jniProxy) {
        this.logicProcessor = logicProcessor;
        this.jniProxy = jniProxy;
        this.messageStore = messageStore;
    }

    /**
     * Puts the dotted form of the peer address in place of the {fromip} token that the sender
     * embeds in its URLs. A null url or an address of 0 returns the input unchanged, so the token
     * stays in place.
     */
    public String replaceFromIpPlaceholder(String url, int fromip) {
        String requestUrl = url;
        if (requestUrl != null) {
            if (fromip != 0) {
                requestUrl = requestUrl.replace("{fromip}", QlinkNetworkUtil.intToIp(fromip));
            }
        }
        return requestUrl;
    }

    /**
     * Works in two passes: the first builds and stores one message per announced file in a single
     * addMessages call, and the second checks free space and starts the downloads.
     */
    public void saveReceivedFiles(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files) {

        ArrayList<QlinkMessage.NBFileSendInfo> errorFiles = new ArrayList<>();
        ArrayList<QlinkMessage> qlinkMessages = new ArrayList<>();

        for (QlinkMessage.NBFileSendInfo info : files) {
            QlinkMessage m = messageStore.getMessageById(info.getMsgId());
            if (m != null) {
                return;
            }

            String fileName = QlinkUtil.getFileName(info.getFileName());
            if (fileName == null || fileName.length() == 0) {
                fileName = "unkonwname";
            }

            // The cleaned name is written back into info, so the stored message and the thumbnail
            // path built later both use it.
            info.setFileName(fileName);

            QlinkMessage msg = new QlinkMessage(info.getMsgId(), peerUin, info, logicProcessor.getSelfUin());

            qlinkMessages.add(msg);

            // Every file is queued for the download pass below, not only ones that failed.
            errorFiles.add(info);
        }

        // Messages are stored before any download starts, because the native callbacks look them
        // up by session id.
        messageStore.addMessages(qlinkMessages);

        for (QlinkMessage.NBFileSendInfo info : errorFiles) {
            // Free space is read again for each file but earlier files of the batch are not
            // subtracted, so each file is checked on its own: with 500 bytes free, two 300-byte
            // files both pass.
            final long freeSpace = FMSettings.getInstance().getAvailableSpace();
            final long downFileSize = info.getFileSize();
            String fileUrl;
            // Once the flag is set, every file fails this test whatever its size.
            if ((downFileSize > freeSpace) || noSpaceHappened) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                        "[" + info.getMsgId() + "]:is nospace, freeSpace:" + freeSpace + " downSpace:" + downFileSize + " " +
                                "mHappenNoSpace:"
                                + noSpaceHappened);
                // All still-waiting messages get status 122 and the loop breaks, so the rest of
                // the batch is not downloaded.
                messageStore.updateStatusOfWaiting(122);

                // Reports the shortage only the first time, with a bundle of the temporary files
                // registered so far.
                if (noSpaceHappened == false) {
                    noSpaceHappened = true;
                    Bundle tmpfile = buildTmpFileBundle();
                    logicProcessor.onNoStorageSpace(tmpfile);
                }

                break;
            } else {
                // The temporary path comes from the file's md5 and is recorded before the transfer
                // starts, so buildTmpFileBundle can count it even if the transfer fails.
                final String fileName = QlinkUtil.resolveFmDirPrimaryPath(info.getLocalMd5());
                synchronized (tempFilePaths) {
                    tempFilePaths.put(info.getMsgId(), fileName);
                }
                fileUrl = replaceFromIpPlaceholder(info.getFileUrl(), peerIp);
                // The message id doubles as the native session id, which the recv callbacks
                // receive back; the boolean result is only logged.
                recvFile(fileUrl, fileName, info.getLocalMd5(), info.getMsgId());

                String thumbUrl = info.getRemoteUrl();
                if ((null != thumbUrl) && thumbUrl.length() > 0) {

                    String thumbFormatFilePath = QlinkUtil.getThumbnailPath(BaseApplication.getContext(), info
                            .getFileName());
                    fetchThumb(replaceFromIpPlaceholder(thumbUrl, peerIp), thumbFormatFilePath, info
                            .getRemoteMd5(), info.getMsgId());
                }
            }
        }
    }

    /**
     * Thumbnail downloads use the message id plus this offset as their session id, e.g. message 7
     * fetches its thumbnail as session 107; onRecvDone subtracts it again to find the message.
     */
    private static int thumbIdOffset = 100;

    /**
     * The offset id is added to thumbIds only when the native fetch is accepted; otherwise the
     * failure is just logged.
     */
    private void fetchThumb(String url, String saveFilePath, String md5, long sessionid) {
        long fetchSessionId = sessionid + thumbIdOffset;
        boolean ok = jniProxy.fetchPortrait(url, saveFilePath, md5, fetchSessionId,  fetchSessionId);
        if (ok) {
            thumbIds.add(fetchSessionId);
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + sessionid + "] getThumb failed.");
        }
    }

    /**
     * Starts one native download and returns false, after logging, when the native layer refuses
     * it.
     */
    private boolean recvFile(String url, String saveFilePath, String md5, long sessionid) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "[" + sessionid + "] recvFile.  filePath:" + saveFilePath + " fileMd5:" + md5 + " url:" + url);
        boolean ret = jniProxy.recvFile(url, saveFilePath, md5, sessionid, sessionid);
        if (!ret) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "[" + sessionid + "] recvFile failed. filePath:" + saveFilePath + " fileMd5:" + md5 + " url:" +
                            url);
        }
        return ret;
    }

    /**
     * Returns true for an offset thumbnail id from a successful fetchThumb until its onRecvDone
     * removes it.
     */
    public boolean isThumbReceived(long thumbId) {
        return thumbIds.contains(thumbId);
    }

    /**
     * Only changes the stored status to 116; no native call is made here, and an unknown id is
     * ignored. onRecvDone later discards a successful result for such a message.
     */
    public void cancelRecv(long sessionid) {
        QlinkMessage m = messageStore.getMessageById(sessionid);
        if (m == null) {
            return;
        }
        messageStore.updateMessageStatus(sessionid, 116);
    }

    public void cancelAll() {
        messageStore.updateStatusOfWaiting(116);
    }

    /**
     * Thumbnail sessions are skipped. For files, the progress baseline is set to zero so the first
     * progress report adds its full byte count to the store total.
     */
    public void onRecvStart(String filePath, long fileSize, long bufId, long sessionId) {
        // thumbnail transfers are not tracked as messages
        if (thumbIds.contains(sessionId)) {
            return;
        }

        lastProgress.put(sessionId, 0L);

        messageStore.onTransferStarted();
        messageStore.updateMessageStatus(sessionId, 112);
    }

    public void onRecvProgress(String filePath, long transferredSize, long fileSize, int rate, long bufId, int transFinishSize,
                         int aveSpeed, long sessionId) {
        if (thumbIds.contains(sessionId)) {
            return;
        }

        // The store total is corrected by the change since this session's last report: total 1000,
        // last 200, now 350 gives 1000 - 200 + 350 = 1150.
        long adjustSumSize = messageStore.getSumSize();
        if (lastProgress.containsKey(sessionId)) {
            adjustSumSize -= lastProgress.get(sessionId);
        }
        adjustSumSize += transferredSize;
        lastProgress.put(sessionId, transferredSize);

        messageStore.setSumSize(adjustSumSize);
        messageStore.setAveSpeed(transFinishSize + aveSpeed);

        // Integer percent, with a long product so large sizes do not overflow; a size of 0 or less
        // counts as complete. For example, 350 of 1400 bytes gives 25.
        int percentage = fileSize > 0 ? (int) (transferredSize * 100L / fileSize) : 100;

        messageStore.updateProgress(sessionId, percentage);
    }

    public void onRecvDone(boolean bRet, int ret, String fileMd5, String filePath, int finishSize, int aveSpeed,
                     long sessionId) {
        if (thumbIds.contains(sessionId)) {
            // thumb recv finished
            thumbIds.remove(sessionId);
            // Undoes the thumbnail offset to find the owning message, then records where the
            // thumbnail was saved and refreshes the message list.
            long msgid = sessionId - thumbIdOffset;
            QlinkMessage msg = messageStore.getMessageById(msgid);
            if (msg != null) {
                msg.getFileSendInfo().setRemotePath(filePath);
                logicProcessor.notifyMessageList(false, null);
            }
            return;
        }

        QlinkMessage msg = messageStore.getMessageById(sessionId);
        if (msg == null) {
            return;
        }

        // Replaces the last partial count with the full file size, so the total ends exact even if
        // the final progress report was short: total 1150 with 350 last reported for a 1400-byte
        // file becomes 2200.
        long adjustSumSize = messageStore.getSumSize();
        if (lastProgress.containsKey(sessionId)) {
            adjustSumSize -= lastProgress.get(sessionId);
            lastProgress.remove(sessionId);
        }
        adjustSumSize += msg.getFileSendInfo().getFileSize();
        lastProgress.remove(sessionId);

        messageStore.onTransferStopped();
        messageStore.setSumSize(adjustSumSize);
        messageStore.setAveSpeed(finishSize + aveSpeed);

        boolean receiveSuc = false;
        if (bRet) {
            // A message already at status 123 or 116 returns here, and its temp file and
            // tempFilePaths entry are left in place.
            if (123 == msg.getStatus() || 116 == msg.getStatus()) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                        "[" + sessionId + "] recvFile suc. but user cancel before");
                return;
            }
            receiveSuc = moveTempFile(msg, filePath);
        }

        if (receiveSuc) {
            // receive successfully
            synchronized (tempFilePaths) {  // just remove since this stored temp file is no longer needed
                tempFilePaths.remove(sessionId);
            }

            // file is moved properly
            messageStore.updateMessageStatus(sessionId, 103);

            // insert data into database
            messageStore.insertFileInfo(msg, false);

        } else {
            // Any failure, including a failed move, sets this message to 122. A native ret of 4,
            // or a shortage seen earlier, also sets all waiting messages and reports the shortage
            // once.
            messageStore.updateMessageStatus(sessionId, 122);
            if (4 == ret || noSpaceHappened) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                        "[" + sessionId + "] onRecvDone, is nospace,  mHappenNoSpace:" + noSpaceHappened);

                messageStore.updateStatusOfWaiting(122);

                if (!noSpaceHappened) {
                    noSpaceHappened = true;
                    Bundle tmpfile = buildTmpFileBundle();
                    logicProcessor.onNoStorageSpace(tmpfile);
                }
            }
        }
    }

    /**
     * Moves a finished download from its temporary path to the file-manager folder under the
     * message's file name, picking a unique path when that name is taken. It then points the
     * message's path and name at the result. It returns false, leaving the temp file, if the path
     * is null, the file is missing or the rename fails.
     */
    private static boolean moveTempFile(QlinkMessage msg, String tmpfilePath) {
        long sessionId = msg.getSessionId();

        if (tmpfilePath == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + sessionId + "] onRecvDone. but temp path is null");
            return false;
        }

        if (!FileUtils.fileExists(tmpfilePath)) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + sessionId + "] onRecvDone. but temp file is not " +
                    "exist. path:" + tmpfilePath);
            return false;
        }

        String destPath = QlinkUtil.resolveFmDirTertiaryPath(msg.getFileSendInfo().getFileName());
        if (FileUtils.fileExists(destPath)) {
            String oldDestPath = destPath;
            destPath = QlinkUtil.getUniqueFilePath(oldDestPath);
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "[" + sessionId + "] onRecvDone. is exsited. " +
                    "reCreateFilePath " + "path:" + oldDestPath + "-> path:" + destPath);
        }

        // move file
        File f = new File(tmpfilePath);
        File destF = new File(destPath);

        if (!FileUtils.renameFile(f, destF)) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "[" + sessionId + "] onRecvDone. " +
                    "rename path:" + tmpfilePath + "-> path:" + destPath + " failed.");
            return false;
        }

        // update file path in MessageItem
        msg.getFileSendInfo().setFilePath(destPath);
        // The name is read back from the final path because getUniqueFilePath may have changed it.
        msg.getFileSendInfo().setFileName(FileManagerUtil.getFileName(destPath));

        return true;
    }

    /**
     * Adds up the sizes of the recorded temporary files, skipping any whose size is 0 or less, and
     * returns the kept paths and their total under the keys tmpfile_list and tmpfile_size.
     */
    private Bundle buildTmpFileBundle() {
        Bundle bundle = new Bundle();
        ArrayList<String> tmpFileList = new ArrayList<>();
        long tmpFileSize = 0;
        long filesize;
        for (String file : tempFilePaths.values()) {
            filesize = FileUtil.getFileSize(file);
            if (filesize > 0) {
                tmpFileSize += filesize;
                tmpFileList.add(file);
            }
        }
        bundle.putStringArrayList("tmpfile_list", tmpFileList);
        bundle.putLong("tmpfile_size", tmpFileSize);
        return bundle;
    }

}
