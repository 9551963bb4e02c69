/*
 * Provides attachment thumbnails stored in the image cache directory. It returns a path at once
 * when the file exists, and otherwise can start a download through the attachment task manager.
 * Each download it starts is recorded as a ThumbContext, and this object is registered as that
 * task's callback. When the task finishes with state 3, its context is removed, and observers are
 * notified with the thumb id and the context if errCode is 0. A context pending for a given thumb
 * id and format keeps repeat requests from starting duplicate downloads.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.attachment.DingdongAttachment;
import com.sydatra.base.DingdongFile;

import java.util.ArrayList;
import java.util.Iterator;

//附件缩略图处理，异步下载获取
public class DingdongAttachmentThumbManager extends DingdongObservableManager implements DingdongAttachment.DownloadCallback {
    /**
     * Contexts of downloads still in flight, searched linearly by task id or by thumb id and
     * format.
     */
    private final ArrayList<ThumbContext> thumbContexts = new ArrayList<ThumbContext>();

    //缩略图任务上下文
    public class ThumbContext {
        public int taskId;
        public String uuid;
        public String sourceId;
        public int sourceType;
        public String path;
        public String format;
        public String thumbId;
    }
    
    public DingdongAttachmentThumbManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public void onStart(Bundle args){
        if (!started) {
            started = true;
        }
    }

    @Override
    public void onStop(){
        if (started) {
            started = false;
            // Clearing the contexts does not cancel their downloads. The finished events later
            // find no context and are ignored.
            thumbContexts.clear();
        }
    }
    
    @Override
    public void onDownloadProgress(int taskId, DingdongAttachment.DownloadParams params, long loadedDataSize, long fileSize) {
    }

    @Override
    public void onDownloadFinished(int taskId, DingdongAttachment.DownloadParams params, DingdongAttachment.DownloadContext context) {
        //下载任务完成
        if (3 == context.state) {
            ThumbContext thumbContext = findByTaskId(taskId);
            if (thumbContext != null) {
                if (context.errCode == 0) {
                    notifyObserversPair(thumbContext.thumbId, thumbContext);
                }
                thumbContexts.remove(thumbContext);
            }
        }
    }

    /***************************************************************************
     功能:请求异步下载缩略图(缩略图存在直接返回)
     参数:thumbId-缩略图ID,sourceType-缩略图来源类型,sourceId-缩略图来源ID,uuid-缩略图来源UUID,thumbFormat-缩略图格式,needDown-是否需要异步下载
     返回:缩略图存在直接返回,否则返回NULL
     ***************************************************************************/
    public String requestThumb(String thumbId, int sourceType, String sourceId, String uuid, String thumbFormat, boolean needDown) {
        // Example: thumbId "abc" with format "100*100" maps to "<image cache>/abc_100_100", and
        // the download writes to that name plus ".tmp".
        String key = buildThumbPath(thumbId, thumbFormat);
        if (DingdongFile.fileExists(key)) {
            return key;
        }

        if (needDown){
            ThumbContext thumbContext = findByThumbId(thumbId, thumbFormat);
            if (thumbContext == null) {
                DingdongAttachment.DownloadParams params = new DingdongAttachment.DownloadParams();
                params.sourceId = sourceId;
                params.sourceType = sourceType;
                params.uuid = uuid;
                params.filePath = buildTempPath(thumbId, thumbFormat);
                // fileSha is set to the final thumbnail path, and thumbFormat travels with
                // needThumb set.
                params.fileSha = key;
                params.needThumb = true;
                params.thumbFormat = thumbFormat;
                // Manager 8 is cast to the attachment task manager. This object becomes the
                // caller's callback, so its onDownloadFinished hears about this task.
                int taskId = ((DingdongAttachmentTaskManager)appInterface.getDingdongManager(8)).addDownloadTask(params, this);
                thumbContext = new ThumbContext();
                thumbContext.taskId = taskId;
                thumbContext.uuid = uuid;
                thumbContext.sourceId = sourceId;
                thumbContext.sourceType = sourceType;
                thumbContext.path = key;
                thumbContext.format = thumbFormat;
                thumbContext.thumbId = thumbId;
                thumbContexts.add(thumbContext);
            }
        }

        // Returns null when a download was started, when one was already pending, or when needDown
        // is false. Callers learn that the file is ready through observers.
        return null;
    }

    /***************************************************************************
     功能:请求异步下载缩略图(缩略图存在直接返回,并包含缩略图数据)
     参数:thumbId-缩略图ID,sourceType-缩略图来源类型,sourceId-缩略图来源ID,uuid-缩略图来源UUID,thumbData-缩略图,thumbFormat-缩略图格式,needDown-是否需要异步下载
     返回:缩略图存在直接返回,否则返回NULL
     ***************************************************************************/
    public String requestThumbWithData(String thumbId, int sourceType, String sourceId, String uuid, byte[] thumbData, String thumbFormat, boolean needDown) {
        // Works like requestThumb, but also passes thumbData to the task through thumbBytes.
        String key = buildThumbPath(thumbId, thumbFormat);
        if (DingdongFile.fileExists(key)) {
            return key;
        }

        if (needDown){
            ThumbContext thumbContext = findByThumbId(thumbId, thumbFormat);
            if (thumbContext == null) {
                DingdongAttachment.DownloadParams params = new DingdongAttachment.DownloadParams();
                params.sourceId = sourceId;
                params.sourceType = sourceType;
                params.uuid = uuid;
                params.filePath = buildTempPath(thumbId, thumbFormat);
                params.fileSha = key;
                params.needThumb = true;
                params.thumbFormat = thumbFormat;
                params.thumbBytes = thumbData;
                int taskId = ((DingdongAttachmentTaskManager)appInterface.getDingdongManager(8)).addDownloadTask(params, this);
                thumbContext = new ThumbContext();
                thumbContext.taskId = taskId;
                thumbContext.uuid = uuid;
                thumbContext.sourceId = sourceId;
                thumbContext.sourceType = sourceType;
                thumbContext.path = key;
                thumbContext.format = thumbFormat;
                thumbContext.thumbId = thumbId;
                thumbContexts.add(thumbContext);
            }
        }

        return null;
    }

    /***************************************************************************
     功能: 获取已缓存的缩略图(仅向磁盘查询)
     参数:thumbId-缩略图ID,thumbFormat-缩略图格式
     返回:成功返回缩略图存放路径,否则返回NULL
     ***************************************************************************/
    public String getThumbPathIfExists (String thumbId, String thumbFormat) {
        // Only checks the disk and never starts a download.
        String key =buildThumbPath(thumbId, thumbFormat);
        if (DingdongFile.fileExists(key)) {
            return key;
        }

        return null;
    }
    
    //根据任务ID查找缩略图任务
    private ThumbContext findByTaskId(int taskId) {
        Iterator iterator = thumbContexts.iterator();
        while (iterator.hasNext()){
            ThumbContext thumbContext = (ThumbContext)iterator.next();
            if (thumbContext.taskId == taskId) {
                return thumbContext;
            }
        }
        return null;
    }
    
    //根据缩略图ID查找缩略图任务
    private ThumbContext findByThumbId(String thumbId, String thumbFormat) {
        Iterator iterator = thumbContexts.iterator();
        while (iterator.hasNext()){
            ThumbContext thumbContext = (ThumbContext)iterator.next();
            // Both id and format must match, so the same id in another format counts as a separate
            // request.
            if ((thumbContext.thumbId.equals(thumbId)) && (thumbContext.format.equals(thumbFormat))) {
                return thumbContext;
            }
        }
        return null;
    }

    //生成文件名称
    private String buildFileName(String thumbId, String thumbFormat) {
        // Only '*' is replaced, so "200*200" becomes "200_200"; all other characters pass into the
        // file name unchanged.
        return thumbId + "_" + thumbFormat.replace("*", "_");
    }

    //生成下载暂存路径
    private String buildTempPath(String thumbId, String thumbFormat) {
        String path = DingdongFile.getImageCachePath("");
        String fileName = buildFileName(thumbId, thumbFormat);
        return path + fileName + ".tmp";
    }

    //生成缩略图存放路径
    private String buildThumbPath(String thumbId, String thumbFormat) {
        String path = DingdongFile.getImageCachePath("");
        String fileName = buildFileName(thumbId, thumbFormat);
        return path + fileName;
    }
}
