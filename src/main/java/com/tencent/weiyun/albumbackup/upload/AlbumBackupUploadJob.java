/*
 * Runs one album photo upload on top of the base upload job, adding checks, the choice of address
 * fetcher and statistics. checkLoginAndNetwork and checkLocalFile set an error code and return
 * false at the first failed check. createAddressFetcher builds either the fresh-upload fetcher or
 * the resume fetcher from the same AlbumUploadJobContext. reportFailure and reportSuccess each
 * send one performance record keyed by the user id, with an action id that marks the kind of
 * upload.
 */
package com.tencent.weiyun.albumbackup.upload;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.velnelia.sdk.job.BaseUploadJob;
import com.velnelia.sdk.job.UploadJobContext;
import com.velnelia.sdk.job.af.AddressFetcher;
import com.velnelia.sdk.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 相册自动备份使用的上传Job，在普通上传的BaseUploadJob的基础上加入任务上传上报的支持
 *
 */
public class AlbumBackupUploadJob extends BaseUploadJob
{
    private static final String TAG = "AlbumBackupUploadJob";
    
    /**
     * Action ids go into the action_type_id report field; reportFailure picks 6011 or 6013 and
     * reportSuccess picks 6511 or 6512.
     */
    public static final int  ACTION_UPLOAD = 6011;
    public static final int  ACTION_UPLOAD_RETRY = 6012;
    public static final int  ACTION_UPLOAD_SECOND_TAG = 6013;
    public static final int  ACTION_UPLOAD_RESUME_DONE = 6511;
    public static final int ACTION_UPLOAD_FRESH_DONE = 6512;
    
    private AlbumBackupPluginContext pluginContext;
    
    public AlbumBackupUploadJob(AlbumBackupPluginContext pluginContext, long nId, UploadJobContext jobContext)
    {
        super(nId, jobContext);
        this.pluginContext = pluginContext;
    }
    
    @Override
    public void reportFailure(int errCode, long startTime)
    {
        // A job whose current size is above zero reports 6013; otherwise it reports 6011.
        int actionId = (mJobContext.getCurrSize() > 0) ? ACTION_UPLOAD_SECOND_TAG : ACTION_UPLOAD;
        long duration = System.currentTimeMillis() - startTime;
        // is_second_tag reports the base second-upload flag, not the secondTag field of
        // AlbumUploadJobContext.
        boolean secondTag = mJobContext.isSecondUpload();
        String fileExt = getFileExtension(mJobContext.getFileName());
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action_type_id", String.valueOf(actionId));
        params.put("errcode", String.valueOf(errCode));
        params.put("optime", String.valueOf(duration));
        params.put("is_second_tag", String.valueOf(secondTag));
        params.put("file_id", mJobContext.getFileId());
        params.put("file_name", mJobContext.getFileName());
        params.put("total_size", String.valueOf(mJobContext.getTotalSize()));
        params.put("md5", mJobContext.getMd5());
        params.put("file_ext", fileExt);
        
        // The third argument is true whenever errCode is non-zero; it is followed by the duration
        // and a count of 1.
        StatisticCollector.getInstance(pluginContext.mContext).collectPerformance(String.valueOf(pluginContext.getUin()), 
                "velnelia_performance", errCode != 0, 
                duration, 1L, params, null);
    }
    
    @Override
    public void reportSuccess(int errCode, long startTime, long tmpLen) 
    {
        // A positive tmpLen marks a resumed upload (6511); zero or less marks a fresh one (6512).
        int actionId = (tmpLen > 0) ? ACTION_UPLOAD_RESUME_DONE : ACTION_UPLOAD_FRESH_DONE;
        long duration = System.currentTimeMillis() - startTime;
        boolean secondTag = mJobContext.isSecondUpload();
        String fileExt = getFileExtension(mJobContext.getFileName());
        long uploadedSize = mJobContext.getTotalSize() - tmpLen;
        // The speed covers only the part sent in this run, for example total 3,000,000, tmpLen
        // 1,000,000 and 2,000 ms give 2,000,000 * 1000 / 2000 = 1,000,000 per second; a duration
        // of 100 ms or less, or a non-zero errCode, gives -1, which also avoids dividing by zero.
        int speed = (duration > 100 && errCode == 0) ? (int)(uploadedSize * 1000 / duration) : -1;
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action_type_id", String.valueOf(actionId));
        params.put("errcode", String.valueOf(errCode));
        params.put("optime", String.valueOf(duration));
        params.put("speed", String.valueOf(speed));
        params.put("is_second_tag", String.valueOf(secondTag));
        params.put("file_id", mJobContext.getFileId());
        params.put("file_name", mJobContext.getFileName());
        params.put("total_size", String.valueOf(mJobContext.getTotalSize()));
        params.put("md5", mJobContext.getMd5());
        params.put("file_ext", fileExt);
        
        StatisticCollector.getInstance(pluginContext.mContext).collectPerformance(String.valueOf(this.pluginContext.getUin()), 
                "velnelia_performance", errCode != 0, 
                duration, 1L, params, null);
    }
    
    /**
     * Returns the lowercased text after the last dot, so "IMG_01.JPG" gives "jpg" and "a.b.PNG"
     * gives "png"; null, no dot, or a trailing dot gives "".
     */
    public static String getFileExtension(String fileName)
    {
        if (fileName == null)
        {                
            return "";
        }
        
        int nPosition = fileName.lastIndexOf(".");
        if (nPosition != -1)
        {
            return fileName.substring(nPosition+1).toLowerCase();
        }
        
        return "";
    }

    @Override
    public AddressFetcher createAddressFetcher(boolean isContinue)
    {
        // A null MAC is only logged, and the fetcher is still built with null.
        String wifiAddress = NetworkUtils.getWifiMacAddress(pluginContext.mContext);
        if (wifiAddress == null)
        {
            QLog.w(TAG, 1, "mac address is null!");
        }

        String lastModifyTimeUTF8 = null;
        long lastModifyTime = mLastModifyTime;
        {
            // Formats with the default locale and time zone; the inner block only limits the
            // formatter's scope.
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lastModifyTimeUTF8 = fm.format(new Date(lastModifyTime));
        }

        // The cast holds for jobs from AlbumBackupJobManager.createJob, which builds an
        // AlbumUploadJobContext; any other context type would throw ClassCastException.
        AlbumUploadJobContext albumJobContext = (AlbumUploadJobContext)(mJobContext);

        // isContinue chooses between a fresh picture-backup fetch and a resume request built from
        // the stored file id and keys.
        if (!isContinue)
        {
            return new AlbumBackupAddressFetcher(
                    pluginContext,
                    albumJobContext,
                    pluginContext.mContext,
                    albumJobContext.getFileName(),
                    albumJobContext.getLocalPath(),
                    lastModifyTimeUTF8,
                    albumJobContext.getTotalSize(),
                    albumJobContext.getMd5(),
                    albumJobContext.getSha(),
                    albumJobContext.getPpdirKey(),
                    albumJobContext.getPdirKey(),
                    wifiAddress,
                    albumJobContext.getPhotoExtInfo(),
                    mJobContext.getId()
                );
        }
        else
        {
            return new AlbumBackupContinueAddressFetcher(
                    pluginContext,
                    mJobContext.getFileName(),
                    mJobContext.getFileId(),
                    mJobContext.getPpdirKey(),
                    mJobContext.getPdirKey(),
                    mJobContext.getSha()
                );
        }
    }

    @Override
    public boolean checkLocalFile()
    {
      // The checks run in order and stop at the first failure, so missing external storage
      // (-10008) is reported before a bad path (-10001).
      if (!Utils.hasExternalStorage()) {
        QLog.w(TAG, 1, "hasExternalStorage=false,task fail.");
        setErrorCode(-10008);
        return false;
      }

      // Invalid when the path or name is null, or when the current size exceeds a positive total;
      // for example, current 500 with total 400 fails, but current 500 with total 0 passes.
      boolean invalid = mJobContext.getLocalPath() == null || mJobContext.getFileName() == null
              || (mJobContext.getCurrSize() > mJobContext.getTotalSize() && mJobContext.getTotalSize() > 0);
      if (invalid) {
        setErrorCode(-10001);
        return false;
      }
      return true;
    }

    @Override
    public boolean checkLoginAndNetwork()
    {
        // Login is checked before the network, so a logged-out user gets -10026 even when offline.
        if (!((WeiyunRuntime) PluginRuntime.getRuntime()).isLogin())
        {
            QLog.w(TAG, 1, "user is logout.");
            setErrorCode(-10026);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(pluginContext.mContext))
        {
            QLog.w(TAG, 1, "net work is not usable");
            setErrorCode(-10003);
            return false;
        }
        return true;
    }    
    
    @Override
    public void onTaskUpdate(long l, String s)
    {
        //doing nothing
    }    
}
