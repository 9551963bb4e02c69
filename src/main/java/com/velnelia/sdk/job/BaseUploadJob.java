/*
 * doRun holds the whole flow and runs on the worker that calls BaseJob.run; subclasses supply the
 * checks, the address fetcher and the two reports. Each failing step sets the error code and calls
 * reportFailure once. The code is the one the check left, -10001 for hashing, the fetcher's code,
 * -10005 for an IOException in the upload, or the HTTP status. Cancellation is polled after
 * hashing and before each chunk, and ends the job with no report.
 */
package com.velnelia.sdk.job;

import com.tencent.qphone.base.util.QLog;
import com.velnelia.sdk.job.af.AddressFetcher;
import com.velnelia.sdk.util.UtilsMisc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Uploads one local file: checks sign-in, network and the file, hashes it (MD5, SHA-1), asks
 * for an upload address, then sends the file in chunks to that address. A file the server
 * already holds (1022) ends as done with no upload.
 */
public abstract class BaseUploadJob extends BaseJob {
    private static final String TAG = "BaseUploadJob";
    /**
     * Used both as the hashing read buffer and as the largest upload chunk.
     */
    private static final int CHUNK_SIZE = 64 * 1024;
    /** The server already holds a file with these hashes. */
    private static final int ERROR_FILE_EXIST = 1022;

    protected final UploadJobContext mJobContext;
    protected long mLastModifyTime;

    public BaseUploadJob(long id, UploadJobContext jobContext) {
        super(id);
        this.mJobContext = jobContext;
        // A null path becomes an empty one so File does not throw; lastModified is 0 when the file
        // is missing.
        File file = new File(jobContext.getLocalPath() == null ? "" : jobContext.getLocalPath());
        this.mLastModifyTime = file.lastModified();
    }

    @Override
    public UploadJobContext getJobContext() {
        return mJobContext;
    }

    public abstract void reportFailure(int errCode, long startTime);

    public abstract void reportSuccess(int errCode, long startTime, long tmpLen);

    public abstract AddressFetcher createAddressFetcher(boolean isContinue);

    public abstract boolean checkLocalFile();

    public abstract boolean checkLoginAndNetwork();

    public abstract void onTaskUpdate(long id, String info);

    @Override
    protected boolean doRun() {
        long startTime = System.currentTimeMillis();
        // Login and network are checked before the file; the failure report uses whatever code the
        // check set, 0 if none.
        if (!checkLoginAndNetwork() || !checkLocalFile()) {
            reportFailure(getErrorCode(), startTime);
            return false;
        }
        if (!computeHashes()) {
            setErrorCode(-10001);
            reportFailure(getErrorCode(), startTime);
            return false;
        }
        // A cancel during hashing drops this RUNNING notice and is caught just below, with no
        // report.
        notifyState(STATE_RUNNING);
        if (mCancelled) {
            return false;
        }
        AddressFetcher.UploadAddress address;
        try {
            // A file id already in the context asks the fetcher for a continued upload.
            address = createAddressFetcher(mJobContext.getFileId() != null).fetch();
        } catch (AddressFetcher.FetchAddressException e) {
            if (e.errorCode == ERROR_FILE_EXIST) {
                // Sets secondUpload and reports success with tmpLen 0; doRun returns true without
                // calling upload.
                mJobContext.setSecondUpload(true);
                reportSuccess(0, startTime, 0L);
                return true;
            }
            setErrorCode(e.errorCode);
            reportFailure(e.errorCode, startTime);
            return false;
        }
        try {
            if (!upload(address)) {
                // upload already reported a refused answer, and a cancel needs no report, so
                // nothing more is done here.
                return false;
            }
        } catch (IOException e) {
            QLog.w(TAG, 1, "upload failed: " + e);
            setErrorCode(-10005);
            reportFailure(getErrorCode(), startTime);
            return false;
        }
        reportSuccess(0, startTime, 0L);
        return true;
    }

    /** Takes the hashes the task kept, or reads the file for them. */
    private boolean computeHashes() {
        // Both stored hashes must be present; with only one, the file is read again for both.
        if (mJobContext.getTaskMd5() != null && mJobContext.getTaskSha() != null) {
            mJobContext.setMd5(mJobContext.getTaskMd5());
            mJobContext.setSha(mJobContext.getTaskSha());
            return true;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(mJobContext.getLocalPath());
            try {
                byte[] buffer = new byte[CHUNK_SIZE];
                int n;
                // One pass feeds each buffer to both digests.
                while ((n = in.read(buffer)) > 0) {
                    md5.update(buffer, 0, n);
                    sha.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] md5Bytes = md5.digest();
            byte[] shaBytes = sha.digest();
            mJobContext.setMd5(UtilsMisc.bytesToHexString(md5Bytes, md5Bytes.length));
            mJobContext.setSha(UtilsMisc.bytesToHexString(shaBytes, shaBytes.length));
            return true;
        } catch (Exception e) {
            QLog.w(TAG, 1, "hash failed: " + e);
            return false;
        }
    }

    /** Sends the file to the address; false when cancelled or the server refused it. */
    private boolean upload(AddressFetcher.UploadAddress address) throws IOException {
        URL url = new URL("http://" + address.serverName + ":" + address.serverPort + "/upload?file_id="
                + mJobContext.getFileId() + "&check_key=" + address.checkKey);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        long total = mJobContext.getTotalSize();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The body length is fixed at totalSize, and each read is capped at what is left. For a
        // total of 100000 the reads ask for 65536 and then 34464 bytes, so no more than the total
        // is ever written.
        connection.setFixedLengthStreamingMode(total);
        long sent = 0;
        InputStream in = new FileInputStream(mJobContext.getLocalPath());
        try {
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[CHUNK_SIZE];
            int n;
            while (sent < total && (n = in.read(buffer, 0, (int) Math.min(buffer.length, total - sent))) > 0) {
                // Checked after each read and before its write; a cancel disconnects and returns
                // false with no report.
                if (mCancelled) {
                    connection.disconnect();
                    return false;
                }
                out.write(buffer, 0, n);
                sent += n;
                notifyProgress(sent, total);
            }
            out.close();
        } finally {
            in.close();
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            // The error code becomes the HTTP status itself, for example 500.
            setErrorCode(code);
            reportFailure(code, System.currentTimeMillis());
            return false;
        }
        return true;
    }
}
