/*
 * Supplies AddressFetcher's request step for a new upload: sendRequest forwards to
 * sendBackupRequest, whose implementation uses the file details stored here, and its zero or
 * nonzero result decides whether fetch waits or fails at once.
 */
package com.velnelia.sdk.job.af;

/**
 * Fetches the address of a new upload: the file's name, sizes, hashes and target directory.
 */
public abstract class UploadAddressFetcher extends AddressFetcher {
    protected final String mFileName;
    protected final String mPath;
    protected final String mLastModifyTime;
    protected final long mTotalSize;
    protected final String mMd5;
    protected final String mSha;
    protected final String mPpdirKey;
    protected final String mPdirKey;
    protected final String mMacAddress;

    /**
     * Leaves mFileId unset, so getFileId gives null until a subclass assigns it.
     */
    public UploadAddressFetcher(String fileName, String path, String lastModifyTime, long totalSize, String md5,
            String sha, String ppdirKey, String pdirKey, String macAddress) {
        this.mFileName = fileName;
        this.mPath = path;
        this.mLastModifyTime = lastModifyTime;
        this.mTotalSize = totalSize;
        this.mMd5 = md5;
        this.mSha = sha;
        this.mPpdirKey = ppdirKey;
        this.mPdirKey = pdirKey;
        this.mMacAddress = macAddress;
    }

    public abstract int sendBackupRequest();

    @Override
    protected int sendRequest() {
        return sendBackupRequest();
    }
}
