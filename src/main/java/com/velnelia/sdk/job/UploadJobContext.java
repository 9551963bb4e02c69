/*
 * Carries one upload job's file state on top of the account and task ids that the constructor
 * hands to JobContext. Only the local path is fixed at construction; every other field keeps its
 * Java default (null, 0 or false) until a setter fills it. No accessor checks, derives or links
 * values, so callers set fields in whatever order their upload steps need before reading them
 * back.
 */
package com.velnelia.sdk.job;

/**
 * What an upload job knows of its file: path, name, sizes, hashes, the server's file id and
 * directory keys.
 */
public class UploadJobContext extends JobContext {
    /**
     * Final and written only by the constructor, with no setter, so a job stays bound to the path
     * it was created with.
     */
    private final String localPath;
    private String fileName;
    /**
     * currSize and totalSize are stored independently: nothing here keeps currSize at or below
     * totalSize, and a caller computing progress as currSize / totalSize must allow for totalSize
     * still being 0.
     */
    private long currSize;
    private long totalSize;
    private long modifyTime;
    private String md5;
    private String sha;
    /**
     * taskMd5 and taskSha are kept apart from md5 and sha; no method here copies one pair into the
     * other.
     */
    private String taskMd5;
    private String taskSha;
    private String fileId;
    private String ppdirKey;
    private String pdirKey;
    private String uploadTag;
    private boolean erasable;
    private boolean secondUpload;

    public UploadJobContext(long uin, long taskId, String localPath) {
        super(uin, taskId);
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCurrSize() {
        return currSize;
    }

    public void setCurrSize(long currSize) {
        this.currSize = currSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSha() {
        return sha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getTaskMd5() {
        return taskMd5;
    }

    public void setTaskMd5(String taskMd5) {
        this.taskMd5 = taskMd5;
    }

    public String getTaskSha() {
        return taskSha;
    }

    public void setTaskSha(String taskSha) {
        this.taskSha = taskSha;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPpdirKey() {
        return ppdirKey;
    }

    public void setPpdirKey(String ppdirKey) {
        this.ppdirKey = ppdirKey;
    }

    public String getPdirKey() {
        return pdirKey;
    }

    public void setPdirKey(String pdirKey) {
        this.pdirKey = pdirKey;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public void setErasable(boolean erasable) {
        this.erasable = erasable;
    }

    public boolean isSecondUpload() {
        return secondUpload;
    }

    public void setSecondUpload(boolean secondUpload) {
        this.secondUpload = secondUpload;
    }
}
