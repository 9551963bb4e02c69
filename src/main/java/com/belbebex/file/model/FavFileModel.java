/*
 * Backs a file browser screen for one or more saved favorites. It loads the current favorite's
 * record from the favorite service, feeds its name, size, local path, state and view type to the
 * base browser model, and drives file and thumbnail downloads through the app's file manager.
 * setFavoriteIds must run first: it fills the id list, picks the current index and loads the
 * record, and switchToIndex later moves to another id. One download callback is registered with
 * the file manager under the current favorite's id and is moved whenever the favorite changes. It
 * routes file updates (format 0) to the progress, success and completion handlers, and thumbnail
 * updates (format 640) to the thumbnail listener. Those handlers turn results into toasts, reports
 * and calls on the base class's status listener, while the menu builders offer actions on the file
 * once it is on disk.
 */
package com.belbebex.file.model;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belbebex.QfavAppInterface;
import com.belbebex.activity.QfavBaseActivity;
import com.belbebex.data.FavoriteData;
import com.belbebex.file.QfavFileManager;
import com.belbebex.file.data.FavImageInfo;
import com.belbebex.file.worker.QfavFileDownloadWorker;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.fileviewer.controller.IDownloadController;
import com.tencent.mobileqq.filemanager.fileviewer.controller.IThumbController;
import com.tencent.mobileqq.filemanager.fileviewer.controller.IUploadController;
import com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportActivity;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportInfo;
import com.tencent.mobileqq.teamwork.TeamWorkUtils;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavFileModel extends FileBrowserModelBase
{
  public static final String TAG = "FavFileModel";
  /**
   * 3145728 bytes is 3 × 1024 × 1024. Files above this size on a mobile network need confirmation
   * before download, and shouldShowDownloadHint is only true at or below it.
   */
  public static final int SIZE_LIMIT_WARNING = 3145728;
  /**
   * -1 marks that no favorite is chosen; the constructor and setFavoriteIds test the literal
   * rather than this constant.
   */
  public static final long NO_ID = -1L;
  protected QfavAppInterface appInterface = null;
  private long favoriteId;
  /**
   * Ids in the order the browser pages them; mCurrentIndex and switchToIndex index into this list,
   * and getImageInfoList builds one entry per element.
   */
  List<Long> favoriteIds = new ArrayList();
  private QfavFileManager.DownloadCallback downloadCallback;
  private FavoriteData favoriteData = null;
  /**
   * Starts at 0 so the first progress update always passes the 250 ms throttle.
   */
  private long lastProgressTime = 0L;
  /**
   * Set only after a completed download whose saved file size matches.
   */
  private String downloadedFilePath = null;
  private long downloadedSize = 0L;
  /**
   * The largest byte counts seen so far, read by getProgress. totalSize starts at 1 so a fresh
   * model reports 0 / 1 = 0.
   */
  private long totalSize = 1L;
  private int mCurrentIndex = 0;

  /**
   * The model starts with no favorite; setFavoriteIds must be called before the getters return
   * anything but their defaults.
   */
  public FavFileModel(QfavBaseActivity paramQfavBaseActivity, QfavAppInterface paramQfavAppInterface)
  {
    super(paramQfavBaseActivity);
    this.favoriteId = -1L;
    this.appInterface = paramQfavAppInterface;
  }

  /**
   * paramLong is the favorite to show and paramArrayOfLong the whole set, or null for just that
   * one. Ids are appended to the list; if the id appears more than once the last match becomes the
   * index, and if it is absent the index stays 0. With -1 the method returns before touching the
   * list, so no record is loaded and no callback is registered. Example: ids {7, 9, 12} with id 9
   * gives index 1.
   */
  public void setFavoriteIds(long paramLong, long[] paramArrayOfLong)
  {
    this.favoriteId = paramLong;
    if (this.favoriteId == -1L)
      return;
    this.mCurrentIndex = 0;
    if (paramArrayOfLong != null)
    {
      for (int i = 0; i < paramArrayOfLong.length; i++)
      {
        this.favoriteIds.add(Long.valueOf(paramArrayOfLong[i]));
        if (paramArrayOfLong[i] == this.favoriteId)
          this.mCurrentIndex = i;
      }
    }
    else
    {
      this.mCurrentIndex = 0;
      this.favoriteIds.add(Long.valueOf(this.favoriteId));
    }
    // Every getter and the download path read this record; it is null when the service does not
    // hold the id.
    this.favoriteData = this.appInterface.getFavoriteService().loadFavorite(this.favoriteId, false);
    // Registration comes after the load because the callback is keyed by the loaded record's id.
    registerDownloadCallback();
  }

  /**
   * No record gives 0. Otherwise a non-zero result from the base class wins, and only then does
   * the file type decide: type 0 gives 6, type 1 gives 1, anything else 7.
   */
  @Override
  public int getViewType()
  {
    if (this.favoriteData == null)
      return 0;
    int i = getFileType();
    int j = super.getViewType();
    if (j != 0)
      return j;
    switch (i)
    {
    case 0:
      return 6;
    case 1:
      return 1;
    default:
      return 7;
    }
  }

  /**
   * The callback is built once and reused. Each call adds it under the current favorite's id,
   * when the service still holds that favorite.
   */
  public void registerDownloadCallback()
  {
    if (this.downloadCallback == null)
      this.downloadCallback = new QfavFileManager.DownloadCallback()
      {
        @Override
        public void onContextUpdated(QfavFileDownloadWorker.DownloadContext paramAnonymousDownloadContext)
        {
          // Format 0 is the file itself, the same format that doDownload, cancelDownload and
          // getFileState use.
          if (paramAnonymousDownloadContext.format == 0)
          {
            switch (paramAnonymousDownloadContext.state)
            {
            case 2:
              FavFileModel.this.onDownloadSuccess(paramAnonymousDownloadContext);
              break;
            case 3:
              FavFileModel.this.onDownloadProgress(paramAnonymousDownloadContext);
              break;
            case 10:
              FavFileModel.this.onDownloadComplete(paramAnonymousDownloadContext);
              break;
            }
          }
          // format 640 is the thumbnail download
          else if (640 == paramAnonymousDownloadContext.format)
          {
            if (FavFileModel.this.thumbDownloadListener != null)
            {
              if (paramAnonymousDownloadContext.result == 0)
                FavFileModel.this.thumbDownloadListener.onThumbDownloaded("" + paramAnonymousDownloadContext.fileId, paramAnonymousDownloadContext.savePath);
              else
                FavFileModel.this.thumbDownloadListener.onThumbDownloaded("" + paramAnonymousDownloadContext.fileId, "");
            }
          }
          else if (QLog.isColorLevel())
          {
            QLog.i("FavFileModel", 2, "FavFileModel onDownloadContextUpdate : something else downloading");
          }
        }
      };
    // Without a record nothing is added, so no updates arrive until switchToIndex or
    // replaceFavorite adds the callback.
    if (this.favoriteData != null)
      this.appInterface.getFileManager().addCallbackForId(this.favoriteData.getId(), this.downloadCallback);
  }

  /**
   * Removal must pass the same callback instance that was added, so it happens before the field is
   * cleared; the next registerDownloadCallback then builds a fresh one.
   */
  public void unregisterDownloadCallback()
  {
    if (this.favoriteData != null)
      this.appInterface.getFileManager().removeCallbackForId(this.favoriteData.getId(), this.downloadCallback);
    this.downloadCallback = null;
  }

  /**
   * Built lazily into the base class field. doDownload only starts a transfer once this controller
   * exists, which holds whenever the download button reached startDownload through it.
   */
  public IDownloadController getDownloadController()
  {
    if (this.downloadController == null)
      this.downloadController = new IDownloadController()
      {
        public void onDownloadClicked()
        {
          FavFileModel.this.startDownload();
        }

        public void onCancelClicked()
        {
          FavFileModel.this.onCancelDownload();
        }
      };
    return this.downloadController;
  }

  /**
   * Runs its checks in order and stops at the first failure with a toast and a report code: no app
   * interface, no network (-80001), a status other than 0 even after reloading (-80004), then a
   * file larger than free storage (-80002). It returns true both when the download starts and when
   * the confirmation dialog is only shown.
   */
  private boolean startDownload()
  {
    QfavAppInterface localQfavAppInterface = this.appInterface;
    if (localQfavAppInterface == null)
    {
      if (QLog.isDevelopLevel())
        QLog.i("FavFileModel", 4, "appinterface is null!");
      return false;
    }
    if (!NetworkUtil.isNetSupport(localQfavAppInterface.getApplication()))
    {
      QfavUtil.showToast(this.mContext, 2131628270, 2);
      QfavReport.report(this.appInterface, "User_DownloadFile", 1, 3, -80001);
      return false;
    }
    // A non-zero status may be stale, so the record is reloaded once and adopted if its status is
    // now 0.
    if (this.favoriteData.mStatus != 0)
    {
      FavoriteData localFavoriteData = this.appInterface.getFavoriteService().loadFavorite(this.favoriteData.getId(), false);
      if ((localFavoriteData == null) || (localFavoriteData.mStatus != 0))
      {
        QfavUtil.showToast(this.mContext, 2131631275, 2);
        QfavReport.report(this.appInterface, "User_DownloadFile", 1, 3, -80004);
        return false;
      }
      // The reload asked for the current record's id, so the callback registration is not moved
      // here, unlike in doPreview.
      this.favoriteData = localFavoriteData;
      Util.logInfo("FavFileModel", "doDownload:favorite status has changed, just update favorite data.");
    }
    // This size comes from file_info, while getFileSize reads src_file_info.
    long fileSize = ((VelneliaCommonMessage.FileSummary)this.favoriteData.getCollectionSummary().file_summary.get()).file_info.size.get();
    // Free space comes in KB and is multiplied by 1024 to compare in bytes: 2048 KB free is
    // 2097152 bytes, so a 3 MB file is refused.
    if (fileSize > SystemUtil.getAvailableStorageKb() * 1024L)
    {
      QfavUtil.showToast(this.mContext, 2131627184, 2);
      QfavReport.report(this.appInterface, "User_DownloadFile", 1, 3, -80002);
      return false;
    }
    // Example: a 5 MB file on a mobile network exceeds 3145728 bytes and gets the dialog; the same
    // file on any other network starts at once.
    if ((FileManagerUtil.isMobileNetwork()) && (fileSize > SIZE_LIMIT_WARNING))
    {
      String dialogTitle = this.mContext.getString(2131626952);
      String dialogMessage = this.mContext.getString(2131631278);
      // The first listener runs the same start path as the else branch; the second only reports
      // -80008, and nothing is downloaded.
      DialogUtil.createCustomDialog(this.mContext, 233, dialogTitle, dialogMessage, 2131625142, 2131633996, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          FavFileModel.this.doDownload();
          QfavReport.report(FavFileModel.this.appInterface, "User_DownloadFile", 1, 0, 0);
          if (FavFileModel.this.downloadStatusListener != null)
            FavFileModel.this.downloadStatusListener.onDownloadStarted();
        }
      }
      , new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          QfavReport.report(FavFileModel.this.appInterface, "User_DownloadFile", 1, 3, -80008);
        }
      }).show();
    }
    else
    {
      doDownload();
      QfavReport.report(this.appInterface, "User_DownloadFile", 1, 0, 0);
      if (this.downloadStatusListener != null)
        this.downloadStatusListener.onDownloadStarted();
    }
    return true;
  }

  /**
   * The save path is derived from the source file name. The callback is added again before
   * starting because cancelDownload removes it, and a restarted download would otherwise report to
   * nothing. It returns false on every path, and startDownload does not use the result.
   */
  private boolean doDownload()
  {
    String otherFilePath = FavoriteFileUtil.getOtherFilePath(this.favoriteData.getCollectionSummary().file_summary.src_file_info.name.get());
    QfavFileManager localQfavFileManager = this.appInterface.getFileManager();
    if ((localQfavFileManager != null) && (this.downloadController != null))
    {
      localQfavFileManager.addCallbackForId(this.favoriteData.getId(), this.downloadCallback);
      localQfavFileManager.startDownload(this.favoriteData, 0, otherFilePath);
    }
    return false;
  }

  private void onCancelDownload()
  {
    QfavReport.report(this.appInterface, "User_CancelDownloadFile", 1, 0, 0);
    cancelDownload();
  }

  /**
   * The callback is removed before pausing, so this model stops hearing about the paused transfer;
   * doDownload adds it back on the next start.
   */
  private void cancelDownload()
  {
    QfavFileManager localQfavFileManager = this.appInterface.getFileManager();
    localQfavFileManager.removeCallbackForId(this.favoriteData.getId(), this.downloadCallback);
    localQfavFileManager.pauseDownload(this.favoriteData.getId(), 0);
  }

  /**
   * Called for state 2. It only acts when the context allows the download and carries a risk tip:
   * the tip is shown and the listener is told the download started.
   */
  private void onDownloadSuccess(QfavFileDownloadWorker.DownloadContext paramDownloadContext)
  {
    if ((paramDownloadContext.allowDownload) && (!TextUtils.isEmpty(paramDownloadContext.riskTips)))
    {
      QfavUtil.showTextToast(this.mContext, paramDownloadContext.riskTips, 2);
      if (this.downloadStatusListener != null)
        this.downloadStatusListener.onDownloadStarted();
    }
  }

  private void onDownloadProgress(QfavFileDownloadWorker.DownloadContext paramDownloadContext)
  {
    long now = System.currentTimeMillis();
    // throttle progress updates to one per 250 ms
    if (this.lastProgressTime + 250L < now)
    {
      this.lastProgressTime = now;
      // Within one favorite both counters only grow, so an update with fewer bytes cannot move
      // getProgress backwards. The listener, however, gets the ratio of this update's own numbers:
      // 1048576 of 4194304 bytes gives 0.25.
      this.downloadedSize = paramDownloadContext.downloadedBytes >= this.downloadedSize ? paramDownloadContext.downloadedBytes : this.downloadedSize;
      this.totalSize = paramDownloadContext.fileSize >= this.totalSize ? paramDownloadContext.fileSize : this.totalSize;
      if (this.downloadStatusListener != null)
        this.downloadStatusListener.onProgressChanged((float)(paramDownloadContext.downloadedBytes * 1.0D / (paramDownloadContext.fileSize * 1.0D)));
    }
  }

  /**
   * Called for state 10. Success needs a zero result and a saved file whose size matches the
   * context's size. A mismatch reports failure with no toast, and a non-zero result shows the
   * error message, when there is one, before reporting failure.
   */
  private void onDownloadComplete(QfavFileDownloadWorker.DownloadContext paramDownloadContext)
  {
    if (paramDownloadContext.result == 0)
    {
      if (FavoriteFileUtil.isFileSizeMatch(paramDownloadContext.savePath, paramDownloadContext.fileSize))
      {
        this.downloadedFilePath = paramDownloadContext.savePath;
        // The toast joins the shortened file name, a resource string and the download directory.
        String toastText = FileManagerUtil.shortenFileName(FileManagerUtil.getFileName(this.downloadedFilePath)) + this.mContext.getString(2131626819) + FavoriteFileUtil.fileDir;
        QfavUtil.showTextToast(this.mContext, toastText, 3);
        if (this.downloadStatusListener != null)
        {
          // The record is reloaded before notifying so getFilePath and getFileState read a fresh
          // record; without a listener it is not reloaded.
          this.favoriteData = this.appInterface.getFavoriteService().loadFavorite(this.favoriteId, false);
          this.downloadStatusListener.onDownloadSucceeded();
        }
      }
      else if (this.downloadStatusListener != null)
      {
        this.downloadStatusListener.onDownloadFailed();
      }
    }
    else
    {
      if (!TextUtils.isEmpty(paramDownloadContext.errMsg))
        QfavUtil.showTextToast(this.mContext, paramDownloadContext.errMsg, 2);
      if (this.downloadStatusListener != null)
        this.downloadStatusListener.onDownloadFailed();
    }
  }

  /**
   * Items are only built when getFileState reports 2 and the source path is non-empty; otherwise
   * an empty list, never null, comes back. Each item also needs the file to be available on disk,
   * the album item further needs file type 0, and the online edit item needs the team-work check
   * to accept the path and name.
   */
  public ArrayList<HorizontalListViewAdapter.MenuData> getDownloadedMenuItems()
  {
    if ((getFileState() == 2) && (!TextUtils.isEmpty(getFilePath())))
    {
      boolean available = FileUtil.isFileAvailable(getFilePath());
      ArrayList menuItems = new ArrayList();
      if ((available) && (getFileType() == 0))
        menuItems.add(HorizontalListViewAdapter.createMenuData(2131169188, "保存到手机", new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            FavoriteFileUtil.saveImageToAlbum(FavFileModel.this.mContext, FavFileModel.this.getFilePath());
          }
        }));
      if ((available) && (TeamWorkUtils.canImportToTeamWork(getFilePath(), getFileName())))
        menuItems.add(HorizontalListViewAdapter.createMenuData(2131165305, "在线编辑", new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            if (FavFileModel.this.mContext != null)
            {
              // The import info goes into a Bundle under one key and the Bundle into the Intent
              // under another, so the receiving activity must read both keys.
              Intent localIntent = new Intent(FavFileModel.this.mContext, TeamWorkFileImportActivity.class);
              TeamWorkFileImportInfo localTeamWorkFileImportInfo = new TeamWorkFileImportInfo();
              localTeamWorkFileImportInfo.filePath = FavFileModel.this.getFilePath();
              localTeamWorkFileImportInfo.fileName = FavFileModel.this.getFileName();
              localTeamWorkFileImportInfo.peerType = FavFileModel.this.getPeerType();
              localTeamWorkFileImportInfo.peerUin = FavFileModel.this.getPeerUin();
              localTeamWorkFileImportInfo.importSource = 3;
              localTeamWorkFileImportInfo.fileSize = FavFileModel.this.getFileSize();
              Bundle localBundle = new Bundle();
              localBundle.putParcelable("key_team_work_file_import_info", localTeamWorkFileImportInfo);
              localIntent.putExtra("key_team_work_file_import_info_bundle", localBundle);
              FavFileModel.this.mContext.startActivity(localIntent);
            }
          }
        }));
      if (available)
        menuItems.add(HorizontalListViewAdapter.createMenuData(2131169185, "发给好友", new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            FavoriteFileUtil.forwardFile(FavFileModel.this.mContext, FavFileModel.this.getFilePath());
          }
        }));
      if (available)
        menuItems.add(HorizontalListViewAdapter.createMenuData(2131169186, "用其他应用打开", FileOperaterUtils.createOpenWithListener(this.mContext, getFilePath(), null, null)));
      return menuItems;
    }
    return new ArrayList();
  }

  /**
   * Unlike getDownloadedMenuItems, this returns null when the file is not available. Otherwise it
   * returns the same three items, each reading the path only when clicked.
   */
  public ArrayList<HorizontalListViewAdapter.MenuData> getFileMenuItems()
  {
    if (!FileUtil.isFileAvailable(getFilePath()))
      return null;
    ArrayList menuItems = new ArrayList();
    menuItems.add(HorizontalListViewAdapter.createMenuData(0, "转发", new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        FavoriteFileUtil.forwardFile(FavFileModel.this.mContext, FavFileModel.this.getFilePath());
      }
    }));
    menuItems.add(HorizontalListViewAdapter.createMenuData(0, "保存到手机", new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        FavoriteFileUtil.saveMediaToAlbum(FavFileModel.this.mContext, FavFileModel.this.getFilePath());
      }
    }));
    menuItems.add(HorizontalListViewAdapter.createMenuData(0, "用其他应用打开", new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        FileManagerUtil.openWithOtherApp(FavFileModel.this.mContext, FavFileModel.this.getFilePath(), null);
      }
    }));
    return menuItems;
  }

  public void openFileDirectory()
  {
    FavoriteFileUtil.openFileWithIntent(this.mContext, getFilePath());
  }

  public int getCurrentIndex()
  {
    return this.mCurrentIndex;
  }

  public boolean isFavoriteMissing()
  {
    return this.favoriteData == null;
  }

  public boolean canPreviewLocally(int paramInt)
  {
    // 6 is the view type getViewType gives for file type 0. Any other type previews locally
    // whenever a file exists at the source path.
    return (paramInt != 6) && (FileUtil.fileExists(getFilePath()));
  }

  public String getFileName()
  {
    if (this.favoriteData == null)
      return "";
    return ((VelneliaCommonMessage.FileInfo)this.favoriteData.getCollectionSummary().file_summary.src_file_info.get()).name.get();
  }

  public String getUuid()
  {
    return "";
  }

  public int getPathType()
  {
    if (FileManagerUtil.isLocalPath(getFilePath()))
      return 3;
    return -1;
  }

  public int getFileType()
  {
    if (this.favoriteData == null)
      return -1;
    return FileManagerUtil.getFileTypeByName(getFileName());
  }

  public long getUin()
  {
    return 0L;
  }

  public long getSessionId()
  {
    return 0L;
  }

  public String getPeerUin()
  {
    return "";
  }

  public int getPeerType()
  {
    return 0;
  }

  public long getFileSize()
  {
    if (this.favoriteData == null)
      return 0L;
    return ((VelneliaCommonMessage.FileInfo)this.favoriteData.getCollectionSummary().file_summary.src_file_info.get()).size.get();
  }

  /**
   * Empty when there is no record. getFileState and shouldShowDownloadHint treat an empty path as
   * not downloaded.
   */
  public String getFilePath()
  {
    String path = "";
    if (this.favoriteData != null)
      path = FavoriteFileUtil.getSrcFilePath(this.favoriteData);
    return path;
  }

  public String getThumbPath()
  {
    return null;
  }

  public String getFileSizeString()
  {
    if (this.favoriteData == null)
      return "";
    return new StringBuffer(FileUtil.formatFileSize(getFileSize())).toString();
  }

  public String getLocalFilePath()
  {
    if (this.favoriteData == null)
      return "";
    return getFilePath();
  }

  // 5: no favorite, 2: downloaded, 6: download finished or temp file present, 4: downloading, 3: not downloaded
  public int getFileState()
  {
    if (this.favoriteData == null)
      return 5;
    // The checks run in this order, so a source file reports 2 even while a transfer context
    // exists, and a context in state 0 counts as no context. A temp file left by a paused download
    // reports 6 although no context is live.
    if (!TextUtils.isEmpty(FavoriteFileUtil.getSrcFilePath(this.favoriteData)))
      return 2;
    QfavFileDownloadWorker.DownloadContext localDownloadContext = this.appInterface.getFileManager().getDownloadContext(this.favoriteData.getId(), 0);
    if ((localDownloadContext != null) && (localDownloadContext.state != 0))
    {
      if (10 == localDownloadContext.state)
        return 6;
      return 4;
    }
    // Temp files are keyed by the record's uuid and format 0.
    String tempPath = FavoriteFileUtil.getTempFilePath(this.favoriteData.mUuid, 0);
    if (new File(tempPath).exists())
      return 6;
    return 3;
  }

  public boolean isVelneliaFile()
  {
    return false;
  }

  public String getFileSizeDisplay()
  {
    if (this.favoriteData == null)
      return "";
    return new StringBuffer(FileUtil.formatFileSize(getFileSize())).toString();
  }

  public boolean isSending()
  {
    return false;
  }

  public boolean isShared()
  {
    return false;
  }

  public boolean isUploading()
  {
    return false;
  }

  public boolean isEditable()
  {
    return false;
  }

  public boolean isOfflineFile()
  {
    return false;
  }

  public String getTitle()
  {
    return "";
  }

  public boolean isSelectable()
  {
    return false;
  }

  public void setReadOnly(boolean paramBoolean)
  {
  }

  public boolean isFromProcessingForward2c2cOrDiscItem()
  {
    return false;
  }

  public int getSelectedPosition()
  {
    return -1;
  }

  public void refreshView()
  {
  }

  public void doOnResume()
  {
  }

  /**
   * Uses the max-kept counters from onDownloadProgress. Example: 2097152 downloaded of 8388608
   * total gives 0.25.
   */
  public float getProgress()
  {
    return (float)(this.downloadedSize * 1.0D / (this.totalSize * 1.0D));
  }

  public void onPageSelected(int paramInt)
  {
  }

  public void onPageChanged(int paramInt)
  {
  }

  /**
   * An index at or past the end of the list is ignored. A valid index resets the progress counters
   * and moves the callback from the old favorite's id to the new one, when the service still
   * holds it.
   */
  public void switchToIndex(int paramInt)
  {
    if ((this.favoriteIds != null) && (this.favoriteIds.size() > paramInt))
    {
      // Resetting to zero lets the max-keeping in onDownloadProgress start over; otherwise the
      // previous favorite's larger byte counts would stick.
      this.downloadedSize = 0L;
      this.totalSize = 0L;
      this.mCurrentIndex = paramInt;
      this.favoriteId = ((Long)this.favoriteIds.get(this.mCurrentIndex)).longValue();
      // The callback leaves the old id before the new record is loaded, since the file manager
      // keys callbacks by id.
      if ((this.favoriteData != null) && (this.downloadCallback != null))
        this.appInterface.getFileManager().removeCallbackForId(this.favoriteData.getId(), this.downloadCallback);
      this.favoriteData = this.appInterface.getFavoriteService().loadFavorite(this.favoriteId, false);
      if (this.favoriteData != null)
        this.appInterface.getFileManager().addCallbackForId(this.favoriteData.getId(), this.downloadCallback);
    }
  }

  public void clearPendingTasks()
  {
  }

  /**
   * True exactly when there is a record, no local file, a size of at most 3145728 bytes and no
   * mobile network, the case in which startDownload skips the confirmation dialog. Example: a 2 MB
   * file not yet downloaded, on a non-mobile network, gives true.
   */
  public boolean shouldShowDownloadHint()
  {
    if (this.favoriteData == null)
      return false;
    return (TextUtils.isEmpty(getFilePath())) && (getFileSize() <= SIZE_LIMIT_WARNING) && (!FileManagerUtil.isMobileNetwork());
  }

  public boolean isFavoriteEmpty()
  {
    return this.favoriteData == null;
  }

  public void onTransferUpdate(int paramInt, String paramString)
  {
  }

  public IThumbController getThumbController()
  {
    if (this.thumbController == null)
      this.thumbController = new IThumbController()
      {
        public void onFinish()
        {
        }

        // Prefers a local 640 thumbnail and marks the info state 2. Otherwise it falls back to
        // 128, then 64, for display. When the record's status is 0 it also starts a 640 download
        // and sets state 1; otherwise it sets state 3. The path set may be empty when no size
        // exists locally.
        public void loadThumb(FileBrowserModelBase.ImageFileInfo paramAnonymousImageFileInfo)
        {
          if (paramAnonymousImageFileInfo != null)
          {
            String thumbPath = FavoriteFileUtil.getLocalPathBySize(FavFileModel.this.favoriteData, 640);
            if (!TextUtils.isEmpty(thumbPath))
            {
              paramAnonymousImageFileInfo.setState(2);
            }
            else
            {
              // fall back to a smaller local thumbnail while the 640 one downloads
              thumbPath = FavoriteFileUtil.getLocalPathBySize(FavFileModel.this.favoriteData, 128);
              if (TextUtils.isEmpty(thumbPath))
                thumbPath = FavoriteFileUtil.getLocalPathBySize(FavFileModel.this.favoriteData, 64);
              if (FavFileModel.this.favoriteData.mStatus == 0)
              {
                // The result comes back through the callback's format 640 branch to
                // thumbDownloadListener, and only while the callback is registered under this
                // favorite's id.
                FavFileModel.this.appInterface.getFileManager().startDownload(FavFileModel.this.favoriteData, 640, FavoriteFileUtil.getThumbFilePath(FavFileModel.this.favoriteData.mUuid, 640));
                paramAnonymousImageFileInfo.setState(1);
              }
              else
              {
                paramAnonymousImageFileInfo.setState(3);
              }
            }
            paramAnonymousImageFileInfo.setThumbPath(thumbPath);
          }
        }

        public void onStart()
        {
        }
      };
    return this.thumbController;
  }

  public int getViewMode()
  {
    return 2;
  }

  public int getPreviewMode()
  {
    return 0;
  }

  public boolean isUrlFileProcessed()
  {
    return false;
  }

  public void onPreviewStop()
  {
  }

  public void setPreviewVideoListener(FileBrowserModelBase.OnPreviewVideoOnlineListener paramOnPreviewVideoOnlineListener)
  {
  }

  public void setVideoDataListener(FileBrowserModelBase.OnVideoDataEventListener paramOnVideoDataEventListener)
  {
  }

  public IUploadController getUploadController()
  {
    return null;
  }

  public TeamWorkFileImportInfo getImportInfo()
  {
    return null;
  }

  /**
   * One entry per id in list order, so entry positions match mCurrentIndex and switchToIndex.
   */
  public List<FileBrowserModelBase.ImageFileInfo> getImageInfoList()
  {
    ArrayList localArrayList = new ArrayList();
    int i = this.favoriteIds.size();
    for (int j = 0; j < i; j++)
      localArrayList.add(new FavImageInfo(((Long)this.favoriteIds.get(j)).longValue()));
    return localArrayList;
  }

  /**
   * The index is only checked to be non-negative. The path filled in is the current record's, and
   * nothing is set when that record has no file on disk.
   */
  public void fillImageInfo(int paramInt, FileBrowserModelBase.ImageFileInfo paramImageFileInfo)
  {
    if ((paramInt >= 0) && (paramImageFileInfo != null) && (FavoriteFileUtil.hasFile(getFilePath())))
    {
      paramImageFileInfo.setFilePath(getFilePath());
      paramImageFileInfo.setState(2);
    }
  }

  /**
   * Repeats the network and status checks of startDownload with preview report codes, but adopts a
   * reloaded record through replaceFavorite so the callback moves with it.
   */
  public void doPreview()
  {
    if (!NetworkUtil.isNetSupport(this.appInterface.getApplication()))
    {
      QfavUtil.showToast(this.mContext, 2131628270, 2);
      QfavReport.report(this.appInterface, "User_PreviewFile", 1, 3, -80001);
      return;
    }
    if (this.favoriteData.mStatus != 0)
    {
      FavoriteData localFavoriteData = this.appInterface.getFavoriteService().loadFavorite(this.favoriteData.getId(), false);
      if ((localFavoriteData == null) || (localFavoriteData.mStatus != 0))
      {
        QfavUtil.showToast(this.mContext, 2131631276, 2);
        QfavReport.report(this.appInterface, "User_PreviewFile", 1, 3, -80004);
        return;
      }
      replaceFavorite(localFavoriteData);
      Util.logInfo("FavFileModel", "doPreview:favorite status has changed, just update favorite data.");
    }
    this.appInterface.getFilePreviewManager().previewFile(this.favoriteData);
  }

  /**
   * Callbacks are keyed by favorite id, so the callback leaves the old id before it is added under
   * the new one.
   */
  private void replaceFavorite(FavoriteData paramFavoriteData)
  {
    if (this.favoriteData != null)
      this.appInterface.getFileManager().removeCallbackForId(this.favoriteData.getId(), this.downloadCallback);
    this.favoriteData = paramFavoriteData;
    this.appInterface.getFileManager().addCallbackForId(this.favoriteData.getId(), this.downloadCallback);
  }

  public void release()
  {
  }
}
