/*
 * Asks the server for an upload address for one album photo that is not being resumed.
 * sendBackupRequest builds a picture-backup request from the hashes, size, first-256-KB CRC and
 * photo metadata, sends it as command 2803, and returns at once. The reply lands in
 * BackupRspCallback, which writes the server's directory keys and file id back to the task row and
 * the job context. It then either ends the fetch as a failure (on an error status, or when the
 * file already exists) or passes the server address to the base fetcher through handleBackupRsp.
 */
package com.tencent.weiyun.albumbackup.upload;

import android.content.Context;
import android.os.Build;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskWriter;
import com.tencent.weiyun.channel.BaseCallback;
import com.tencent.weiyun.channel.PBSerialization;
import com.tencent.weiyun.pb.WeiyunPB;
import com.tencent.weiyun.utils.CRCUtil;
import com.velnelia.sdk.IWyFileSystem;
import com.velnelia.sdk.job.af.AddressFetcher;
import com.velnelia.sdk.job.af.UploadAddressFetcher;
import com.velnelia.sdk.util.UtilsMisc;

/**
 * 相册自动备份使用的AddressFetcher，通过DiskPicBackupReq获取上传地址，
 * 备份目录名为设备型号
 *
 */
public class AlbumBackupAddressFetcher extends UploadAddressFetcher
{
    private static final String TAG = "AlbumBackupAddressFetcher";
    
    /**
     * Optional capture time and coordinates; when null, an ext_info block with no fields is sent.
     */
    final private AlbumUploadJobContext.PhotoExtInfo photoExtInfo;
    
    private Context mContext;
    
    /**
     * Task row id used to write the returned directory keys and file id back through TaskWriter.
     */
    private final long taskId;
    /**
     * Local file path, read here only to compute the CRC of the first 256 KB.
     */
    private final String mPath;
    
    /**
     * Shared with the job: the callback stores the file id and the second tag in it, and
     * JobStateListener reads the tag later.
     */
    private AlbumUploadJobContext jobContext;
    private AlbumBackupPluginContext pluginContext;

    
    public AlbumBackupAddressFetcher(AlbumBackupPluginContext pluginContext, AlbumUploadJobContext jobContext,
            Context context, String fileName, String path, String lastModifyTime, long totalSize, String md5, String sha,
            String parentParentDirKey, String parentDirKey, String macAddress, AlbumUploadJobContext.PhotoExtInfo photoExtInfo, long taskId) 
    {
        // The base fetcher gets null where a path would go; the real path is kept in mPath.
        super(fileName, null, lastModifyTime, totalSize, md5, sha, parentParentDirKey, parentDirKey, macAddress);
        mContext = context;
        this.photoExtInfo = photoExtInfo;
        this.taskId = taskId;
        this.mPath = path;
        this.jobContext = jobContext;  
        this.pluginContext = pluginContext;
    }

    /**
     * receive the callback of back up
     */
    class BackupRspCallback extends  BaseCallback<WeiyunPB.DiskPicBackupRsp> {
        private BackupRspCallback()
        {
        }

        @Override
        protected void onResult(IWyFileSystem.WyErrorStatus status, WeiyunPB.DiskPicBackupRsp rsp) 
        {
            // Any non-zero status ends the fetch with that code, and the response body is not
            // read.
            if (status.errorCode != 0)
            {
                // Only code 1051 gets an extra log line, which says an item of the same name but a
                // different md5 exists; the failure is then passed on the same way as for other
                // codes.
                if (status.errorCode == 1051)
                {
                    QLog.d(TAG, 1, "AlbumBackup, there is one item named " + mFileName
                            + " and md5 is different.");
                }
                AlbumBackupAddressFetcher.this.onFetchFailed(
                        new AddressFetcher.FetchAddressException(status.errorCode));
            }
            else
            {
                // Keys are written to the task row only when both key fields and the file id are
                // present; otherwise the row keeps its old keys, but the file id is still set in
                // the job context below.
                if (rsp.pdir_key != null && rsp.ppdir_key != null)
                {
                    ByteStringMicro pdirKeyB = rsp.pdir_key.get();
                    ByteStringMicro ppdirKeyB = rsp.ppdir_key.get();
                    String fileID = rsp.file_id.get();
                    if (pdirKeyB != null && ppdirKeyB != null && fileID != null)
                    {
                        byte[] pdirKeyBytes = pdirKeyB.toByteArray();
                        // Keys are stored as hex strings, the form that sendContinueRequest later
                        // decodes with hexStringToBytes.
                        String pdirKey = UtilsMisc.bytesToHexString(pdirKeyBytes, pdirKeyBytes.length);
                        byte[] ppdirKeyBytes = ppdirKeyB.toByteArray();
                        String ppdirKey = UtilsMisc.bytesToHexString(ppdirKeyBytes, ppdirKeyBytes.length);
    
                        TaskWriter writer = new TaskWriter(AlbumBackupAddressFetcher.this.mContext);
                        // Storing the file id and keys lets a later createJob fill the job context
                        // that the resume fetcher sends.
                        writer.updateParentKeys(taskId, pdirKey, ppdirKey, fileID);
                    }
                }
            
                //save the fileId
                jobContext.setFileId(rsp.file_id.get());
        
                // 1. 如果文件存在，回调上层，任务完成 ------- think it as seconduploading
                if (rsp.file_exist != null && rsp.file_exist.get() == true) 
                {
                    QLog.d(TAG, 1, "AlbumBackup, there is one item named " + mFileName
                            + " and md5 is the same.");
                
                    // Identical content already exists on the server, so no address is fetched;
                    // the fetch ends as a failure with code 1022 instead.
                    AlbumBackupAddressFetcher.this.onFetchFailed(
                            new AddressFetcher.FetchAddressException(1022));
                    if (rsp.file_backup != null)
                    {
                        // JobStateListener checks this tag in state 5 before it calls
                        // markSecondUpload.
                        jobContext.setSecondTag(rsp.file_backup.get());   
                    }                
                    // Returning here skips handleBackupRsp, so onAddressFetched is never called
                    // for an existing file.
                    return;
                }
                
                // 2. 文件不存在，开启上传流程
                if (rsp.file_exist != null &&  rsp.file_exist.get() == false)
                {
                    // A false file_exist and a missing one (below) take the same path into
                    // handleBackupRsp.
                    handleBackupRsp(rsp);
                            
                    return;
                }
        
                // 3. 未返回file_exist，开启普通上传流程
                handleBackupRsp(rsp);
            }
        }        
    }      
    

    /**
     * Returns 0 as soon as the request is handed to the sender; the outcome arrives only through
     * BackupRspCallback.
     */
    public int sendBackupRequest() {
        WeiyunPB.DiskPicBackupReq body = new WeiyunPB.DiskPicBackupReq();
        body.filename.set(mFileName);
        // The hex strings held by the base class are turned back into raw bytes for the protobuf
        // fields.
        body.file_sha.set(ByteStringMicro.copyFrom(UtilsMisc.hexStringToBytes(mSha)));
        body.file_md5.set(ByteStringMicro.copyFrom(UtilsMisc.hexStringToBytes(mMd5)));
        body.file_size.set(mTotalSize);
        body.upload_type.set(0);
        // The backup folder on the server is named after the device model from Build.MODEL.
        body.backup_dir_name.set(Build.MODEL);
        body.file_exist_option.set(5);
        // 0x40000 is 262,144 bytes, the first 256 KB; the int cast keeps the low 32 bits, so a CRC
        // above Integer.MAX_VALUE is sent as a negative int.
        long firstCrc = CRCUtil.computeFileCrc32(this.mPath, 0x40000L); //first 256k
        body.first_256k_crc.set((int)firstCrc);

        WeiyunPB.FileExtInfo extInfo = new WeiyunPB.FileExtInfo();
        if (this.photoExtInfo != null)
        {
            // A takeTime of 0 or less leaves take_time unset.
            if (photoExtInfo.takeTime > 0)
            {
                extInfo.take_time.set(this.photoExtInfo.takeTime);
            }
            // Both coordinates are sent together only when at least one is above zero; for
            // example, 0,0 or -33.9,-70.6 leave the location unset.
            if (photoExtInfo.latitude > 0 || photoExtInfo.longitude > 0)
            {
                extInfo.latitude.set(this.photoExtInfo.latitude);
                extInfo.longitude.set(this.photoExtInfo.longitude);
            }            
           
        }
        
        // ext_info is set even when photoExtInfo is null, and it then carries no fields.
        body.ext_info.set(extInfo);

        WeiyunPB.ReqMsgBody msgBody = new WeiyunPB.ReqMsgBody();
        msgBody.DiskPicBackupReq_body.set(body);


        pluginContext.sender.send(
                "VelneliaV2Svc.TransCmd",
                PBSerialization.serialize(2803, msgBody),
                new BackupRspCallback());
        return 0;
    }

    /**
     * Unlike the resume path, this sets mFileId and mDone on the base fetcher and then builds the
     * address from the server name, the port and the hex-encoded check key, with 31504 as the
     * fourth argument.
     */
    private void handleBackupRsp(WeiyunPB.DiskPicBackupRsp rsp) 
    {
        mFileId = rsp.file_id.get();
        mDone = true;
        String serverName = rsp.server_name.get();
        byte[] tmpBytes = rsp.check_key.get().toByteArray();
        String checkKey = UtilsMisc.bytesToHexString(tmpBytes, tmpBytes.length);
        int serverPort = rsp.server_port.get();
        onAddressFetched(new AddressFetcher.UploadAddress(serverName, serverPort, checkKey, 31504));
    }
   
}
