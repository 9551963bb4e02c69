package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * The counts of one sync: what changed on the phone (local) and on the server, as the data layer
 * and the server's sync end report them. Each count is set on its own.
 */
public class SyncOperateDetail {
    private int localAddNum = 0;
    private int localModifyNum = 0;
    private int localDelNum = 0;
    private int localInvalidNum = 0;
    private int localTotalNumBeforeSync = 0;
    private int localTotalNumAfterSync = 0;
    private int serverAddNum = 0;
    private int serverModifyNum = 0;
    private int serverDelNum = 0;
    private int serverInvalidNum = 0;
    private int serverFailNum = 0;
    private int serverTotalNum = 0;

    /**
     * Records the client sent to the server and the server sent to the client, read and written
     * directly.
     */
    public int addFromServer = 0;
    public int delFromServer = 0;
    public int addFromLocal = 0;
    public int delFromLocal = 0;

    /**
     * contacts the server sent that were added locally
     */
    public int getLocalAddNum() {
        return localAddNum;
    }

    public void setLocalAddNum(int value) {
        localAddNum = value;
    }

    /**
     * contacts the server sent that were changed locally
     */
    public int getLocalModifyNum() {
        return localModifyNum;
    }

    public void setLocalModifyNum(int value) {
        localModifyNum = value;
    }

    /**
     * contacts the server sent that were deleted locally
     */
    public int getLocalDelNum() {
        return localDelNum;
    }

    public void setLocalDelNum(int value) {
        localDelNum = value;
    }

    /**
     * local contacts left out as not valid
     */
    public int getLocalInvalidNum() {
        return localInvalidNum;
    }

    public void setLocalInvalidNum(int value) {
        localInvalidNum = value;
    }

    /**
     * local contacts before the sync
     */
    public int getLocalTotalNumBeforeSync() {
        return localTotalNumBeforeSync;
    }

    public void setLocalTotalNumBeforeSync(int value) {
        localTotalNumBeforeSync = value;
    }

    /**
     * local contacts after the sync
     */
    public int getLocalTotalNumAfterSync() {
        return localTotalNumAfterSync;
    }

    public void setLocalTotalNumAfterSync(int value) {
        localTotalNumAfterSync = value;
    }

    /**
     * records the server added
     */
    public int getServerAddNum() {
        return serverAddNum;
    }

    public void setServerAddNum(int value) {
        serverAddNum = value;
    }

    /**
     * records the server changed
     */
    public int getServerModifyNum() {
        return serverModifyNum;
    }

    public void setServerModifyNum(int value) {
        serverModifyNum = value;
    }

    /**
     * records the server deleted
     */
    public int getServerDelNum() {
        return serverDelNum;
    }

    public void setServerDelNum(int value) {
        serverDelNum = value;
    }

    /**
     * records the server refused
     */
    public int getServerInvalidNum() {
        return serverInvalidNum;
    }

    public void setServerInvalidNum(int value) {
        serverInvalidNum = value;
    }

    /**
     * records the server failed to store
     */
    public int getServerFailNum() {
        return serverFailNum;
    }

    public void setServerFailNum(int value) {
        serverFailNum = value;
    }

    /**
     * records the server holds after the sync
     */
    public int getServerTotalNum() {
        return serverTotalNum;
    }

    public void setServerTotalNum(int value) {
        serverTotalNum = value;
    }
}
