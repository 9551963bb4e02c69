/*
 * Asks the server for an upload address so that a partly uploaded album photo can be resumed.
 * sendContinueRequest decodes the hex directory keys and sha stored for the task, sends them with
 * the file id and name as command 2302, and returns at once. ContinueRspCallback then either
 * passes a non-zero status on as a fetch failure or turns the reply into an upload address through
 * handleContinueRsp.
 */
package com.tencent.weiyun.albumbackup.upload;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.channel.BaseCallback;
import com.tencent.weiyun.channel.PBSerialization;
import com.tencent.weiyun.pb.WeiyunPB;
import com.velnelia.sdk.IWyFileSystem;
import com.velnelia.sdk.job.af.AddressFetcher;
import com.velnelia.sdk.job.af.ContinueUploadAddressFetcher;
import com.velnelia.sdk.util.UtilsMisc;

/**
 * 相册自动备份使用的断点续传AddressFetcher，通过DiskFileContinueUploadMsgReq获取上传地址
 *
 */
public class AlbumBackupContinueAddressFetcher  extends ContinueUploadAddressFetcher
{
    
    /**
     * Supplies the sender that issues the request.
     */
    private AlbumBackupPluginContext pluginContext;
    
    public AlbumBackupContinueAddressFetcher(AlbumBackupPluginContext pluginContext, String filename, String fileID, String ppdirkey,
            String pdirkey, String filesha)
    {
        super(filename, fileID, ppdirkey, pdirkey, filesha);
        this.pluginContext = pluginContext;
    }
  
    class ContinueRspCallback extends  BaseCallback<WeiyunPB.DiskFileContinueUploadMsgRsp> {
        private ContinueRspCallback()
        {
        }

        @Override
        protected void onResult(IWyFileSystem.WyErrorStatus status, WeiyunPB.DiskFileContinueUploadMsgRsp rsp) 
        {
            if (status.errorCode != 0)
            {
                AlbumBackupContinueAddressFetcher.this.onFetchFailed(
                        new AddressFetcher.FetchAddressException(status.errorCode));
            }
            else
            {
                AlbumBackupContinueAddressFetcher.this.handleContinueRsp(rsp);
            }
        }
    }
    
    /**
     * Returns 0 once the request is handed off; the result comes back only through
     * ContinueRspCallback.
     */
    public int sendContinueRequest() 
    {
        WeiyunPB.DiskFileContinueUploadMsgReq body = new WeiyunPB.DiskFileContinueUploadMsgReq();
        // The keys arrive as hex strings, as AlbumBackupAddressFetcher wrote them to the task row,
        // and are turned back into raw bytes here.
        body.ppdir_key.set(ByteStringMicro.copyFrom(UtilsMisc.hexStringToBytes(mPpdirKey)));
        body.pdir_key.set(ByteStringMicro.copyFrom(UtilsMisc.hexStringToBytes(mPdirKey)));
        body.file_id.set(mSrcFileId);
        body.file_sha.set(ByteStringMicro.copyFrom(UtilsMisc.hexStringToBytes(mSha)));
        body.filename.set(mFileName);
        WeiyunPB.ReqMsgBody msgBody = new WeiyunPB.ReqMsgBody();
        msgBody.DiskFileContinueUploadMsgReq_body.set(body);

        pluginContext.sender.send(
                "VelneliaV2Svc.TransCmd",
                PBSerialization.serialize(2302, msgBody),
                new ContinueRspCallback());

        return 0;
    }
    
    /**
     * No file id or done flag is set here; only the address is built, with the check key
     * hex-encoded and 31504 as the fourth argument, the same value the fresh-upload fetcher uses.
     */
    private void handleContinueRsp(WeiyunPB.DiskFileContinueUploadMsgRsp rsp) {
        byte[] tmpBytes = rsp.check_key.get().toByteArray();
        String checkKey = UtilsMisc.bytesToHexString(tmpBytes, tmpBytes.length);
        String serverName = rsp.server_name.get();
        int serverPort = rsp.server_port.get();
        onAddressFetched(new AddressFetcher.UploadAddress(serverName, serverPort, checkKey, 31504));
    }
}
