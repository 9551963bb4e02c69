/*
 * Supplies AddressFetcher's request step for resuming an upload: sendRequest forwards to
 * sendContinueRequest, which subclasses implement from the stored name, file id, directory keys
 * and hash.
 */
package com.velnelia.sdk.job.af;

/**
 * Fetches the address to go on with an upload the server already knows by its file id.
 */
public abstract class ContinueUploadAddressFetcher extends AddressFetcher {
    protected final String mFileName;
    protected final String mSrcFileId;
    protected final String mPpdirKey;
    protected final String mPdirKey;
    protected final String mSha;

    public ContinueUploadAddressFetcher(String fileName, String fileId, String ppdirKey, String pdirKey, String sha) {
        this.mFileName = fileName;
        this.mSrcFileId = fileId;
        // The same id also goes to mFileId, so getFileId answers before any request is made.
        this.mFileId = fileId;
        this.mPpdirKey = ppdirKey;
        this.mPdirKey = pdirKey;
        this.mSha = sha;
    }

    public abstract int sendContinueRequest();

    @Override
    protected int sendRequest() {
        return sendContinueRequest();
    }
}
