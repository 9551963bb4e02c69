/*
 * Opens a preview for one favorite file at a time and sends it the preview address once that
 * arrives. previewFile starts a URL request through a worker kept for each item. If the request
 * starts, it sends a command carrying the file's name, size, hashes and fid to another process.
 * The worker's later result is forwarded with a second command, but only when it belongs to the
 * item being previewed.
 */
package com.belbebex.file;

import android.os.Bundle;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.file.worker.QfavFilePreviewUrlWorker;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows one preview session at a time. isPreviewing is cleared by the remote callback of
 * showPreviewActivity, or when its command cannot be sent.
 */
public class QfavFilePreviewManager
{
  public static final String TAG = "QfavFilePreviewManager";
  private QfavAppInterface appInterface = null;
  /**
   * One URL worker per favorite id; it is created on the first preview of that id and reused
   * afterwards with the callback set at creation.
   */
  private Map<Long, QfavFilePreviewUrlWorker> previewWorkers = new HashMap();

  /**
   * Keeps the last previewed id after isPreviewing clears, so late URL results for that item are
   * still forwarded.
   */
  private long previewingId = -1L;
  private boolean isPreviewing = false;

  private QfavFilePreviewUrlWorker.Callback previewUrlCallback = new QfavFilePreviewUrlWorker.Callback()
  {
    public void onPreviewResult(QfavFilePreviewUrlWorker.PreviewContext context)
    {
      Util.logInfo("QfavFilePreviewManager", "onPreviewUrlUpdate:" + context.toString());

      // Results for any other id are dropped; before the first preview, previewingId is -1, so no
      // result matches.
      if (context.data.getId() == QfavFilePreviewManager.this.previewingId) {
        QfavFilePreviewManager.this.updatePreviewActivity(context);
      }
    }
  };

  public QfavFilePreviewManager(QfavAppInterface app)
  {
    this.appInterface = app;
  }

  public boolean previewFile(FavoriteData fd)
  {
    boolean result = true;
    // While a preview is open, asking again for the same id returns true without a new request,
    // and asking for a different id returns false.
    if (this.isPreviewing) {
      Util.logInfo("QfavFilePreviewManager", "previewFile:uuid=" + fd.mUuid + ",IsStartingPreviewActivity = true.");
      if (fd.getId() != this.previewingId) {
        result = false;
      }
    } else {
      QfavFilePreviewUrlWorker urlCtlr = getOrCreateUrlWorker(fd);
      boolean fetchUrlSuccess = urlCtlr.startPreviewRequest();
      if (fetchUrlSuccess)
        result = showPreviewActivity(fd);
      else {
        result = false;
        Util.logInfo("QfavFilePreviewManager", "previewFile:error->fetchPreviewUrl(uuid=" + fd.mUuid + ") error.");
      }
    }
    return result;
  }

  private QfavFilePreviewUrlWorker getOrCreateUrlWorker(FavoriteData fd) {
    QfavFilePreviewUrlWorker worker = (QfavFilePreviewUrlWorker)this.previewWorkers.get(Long.valueOf(fd.getId()));
    if (worker == null) {
      worker = new QfavFilePreviewUrlWorker(this.appInterface);
      worker.setTarget(fd, this.previewUrlCallback);
      this.previewWorkers.put(Long.valueOf(fd.getId()), worker);
    }
    return worker;
  }

  private boolean showPreviewActivity(FavoriteData fd) {
    Bundle bundle = new Bundle();

    // Name and size are taken from src_file_info, while sha1, md5 and fid below are taken from
    // file_info.
    VelneliaCommonMessage.FileInfo fromFileInfo = (VelneliaCommonMessage.FileInfo)fd.getCollectionSummary().file_summary.src_file_info.get();

    bundle.putLong("previewSize", fromFileInfo.size.get());
    bundle.putString("previewName", fromFileInfo.name.get());

    bundle.putString("previewUid", fd.mUuid);
    VelneliaCommonMessage.FileInfo toFileInfo = (VelneliaCommonMessage.FileInfo)fd.getCollectionSummary().file_summary.file_info.get();
    bundle.putByteArray("previewSha", toFileInfo.sha1.get().toByteArray());
    bundle.putByteArray("previewMd5", toFileInfo.md5.get().toByteArray());
    bundle.putString("previewFid", toFileInfo.fid.get());

    // Both fields are set before sending, so the result callback that clears isPreviewing never
    // runs before they are set; a failed send resets the flag at once, so later previews are not
    // blocked.
    this.isPreviewing = true;
    this.previewingId = fd.getId();

    Util.logInfo("QfavFilePreviewManager", "showPreviewActivity:uuid=" + fd.mUuid + ",data=" + bundle.toString());
    boolean sent = this.appInterface.getRemoteProxy().sendCommand(2, bundle, new RemoteResultCallback()
    {
      public void onResult(Bundle bundle) {
        QfavFilePreviewManager.this.isPreviewing = false;
        Util.logInfo("QfavFilePreviewManager", "showPreviewActivity.onCallback:id=" + QfavFilePreviewManager.this.previewingId);
      }
    });
    if (!sent) {
      this.isPreviewing = false;
    }
    return sent;
  }

  private boolean updatePreviewActivity(QfavFilePreviewUrlWorker.PreviewContext context)
  {
    VelneliaCommonMessage.FileInfo fromFileInfo = (VelneliaCommonMessage.FileInfo)context.data.getCollectionSummary().file_summary.src_file_info.get();
    Bundle bundle = new Bundle();
    // Port, host, key and errCode come from the worker's result; the remote answer to this command
    // is only logged.
    bundle.putInt("previewPort", context.port);
    bundle.putLong("previewSize", fromFileInfo.size.get());
    bundle.putLong("previewCode", context.errCode);
    bundle.putString("previewUid", context.data.mUuid);
    bundle.putString("previewName", fromFileInfo.name.get());
    bundle.putString("previewHost", context.host);
    bundle.putString("previewKey", context.key);
    Util.logInfo("QfavFilePreviewManager", "updatePreviewActivity=" + this.previewingId + ",data=" + bundle.toString());
    return this.appInterface.getRemoteProxy().sendCommand(3, bundle, new RemoteResultCallback()
    {
      public void onResult(Bundle data) {
        Util.logInfo("QfavFilePreviewManager", "updatePreviewActivity.onCallback:id=" + QfavFilePreviewManager.this.previewingId);
      }
    });
  }
}
