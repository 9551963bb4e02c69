/*
 * Shows the files and folders of one group file folder. It also lets the user upload files, create
 * or rename folders, search, and pull to refresh. onCreate reads the group id, origin mode and
 * folder from the intent, builds the views in initUI and initOverScrollHeader, and starts a
 * 5-second transfer timer. The first window focus posts initData, which binds the shared per-group
 * file and transfer managers to the list adapter and requests the list. Chosen files come back
 * through onNewIntent or onActivityResult and go through checkAndSendFile and sendFile to the
 * transfer manager. Folder requests go out from showInputDialog, and their observers reopen that
 * dialog with the reason for some failures.
 */
package com.ralrevel.core.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataline.util.file.SendInfo;
import com.tencent.biz.troop.file.TroopFileProtocol;
import com.tencent.biz.widgets.InputDialog;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.teamwork.TeamWorkHandler;
import com.tencent.mobileqq.teamwork.TeamWorkUtils;
import com.tencent.mobileqq.teamworkforgroup.GPadInfo;
import com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkHandler;
import com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkObserver;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.utils.RollangleImageView;
import com.tencent.mobileqq.troop.utils.TroopFileError;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.InputMethodUtil;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.PopupMenuDialog;
import com.ralrevel.core.data.TroopFileItem;
import com.ralrevel.core.data.TroopFileSearchManager;
import com.ralrevel.core.data.TroopFileShowAdapter;
import com.ralrevel.core.data.TroopMemberListRefresher;
import com.ralrevel.core.widget.TroopFileListView;
import com.ralrevel.core.widget.TroopFileSearchDialog;
import com.ralrevel.core.widget.TroopFileViewMoreRelativeLayout;

import cooperation.troop.TroopProxyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tencent.im.oidb.cmd0xae9.online_docs;

/**
 * Every view given this as click listener lands in onClick. Only the badge, right text and
 * add-button ids have cases there; the action layouts and mHideBgView fall to the default branch
 * and do nothing.
 */
public class TroopFileBrowserActivity extends BaseTroopPluginActivity
  implements View.OnClickListener
{
  /**
   * Matches case 1 of setViewState, where the list stays visible with the loading panel and its
   * text shown.
   */
  static final int STATE_LOADING = 1;
  protected static final int STATE_EMPTY = 0;
  private static final int postDelayMs = 200;
  public static final int MODE_LAST = 3;
  /**
   * Key under which onClick passes -1 to the upload activity. Unlike the neighbouring keys it is
   * not final.
   */
  public static String EXTRA_FILE_TYPE = "fileType";
  public static final String EXTRA_FOLDER_PATH = "folderPath";
  public static final String EXTRA_FOLDER_NAME = "folderName";
  /**
   * Read in onCreate with a default of 0 into filterUin, alongside the member name used by the
   * mode 4000 title.
   */
  public static final String EXTRA_FILTER_UIN = "filter_uin";
  public static final String EXTRA_FILTER_MEMBER_NAME = "filter_member_name";
  public static final String PREF_SHARE_NEWER_GUIDE = "share_newer_guide";
  public static final String LOG_TAG = "TroopFileBrowerActivity";
  public static final int OP_NONE = 0;
  public static final int OP_SINGLE = 1;
  public static final int OP_MULTI = 2;
  /**
   * Parsed from mTroopUin in onCreate. It stays 0 when parsing fails, and initData then finishes
   * the activity.
   */
  public long troopUin;
  public String mTroopUin;
  /**
   * Origin code from the "param_from" extra. 1000, 2000, 3000, 4000 and 5000 each change the
   * title, the add button, the empty page, destroy cleanup or reports.
   */
  protected int mFrom;
  /**
   * Set to "/" in onCreate when the extra is null or empty. The menu, the admin check and the
   * reports treat "/" as the root folder.
   */
  public String mFolderPath;
  public String mFolderName;
  public long filterUin;
  public String mFilterMemberName;
  public TextView mTitle;
  public TextView mRightText;
  public RelativeLayout mBadgeLayout;
  protected TextView mBadgeText;
  protected ImageView mUploadIcon;
  public EditText mSearchEditText;
  public ImageView mAddButton;
  public Drawable mLoadingDrawable;
  protected AnimationDrawable mLoadingAnimation;
  /**
   * Written on a worker thread by refreshPendingCount and read on the UI thread. A value of 0
   * hides the badge and makes a badge click do nothing.
   */
  protected int mPendingCount;
  public RelativeLayout mTitleContainer;
  public TroopFileShowAdapter mFileAdapter;
  public TroopFileListView mFileListView;
  public View mHeaderView;
  protected String mInputValue;
  public TroopFileManager mFileManager;
  public TroopFileTransferManager mTransferManager;
  public View mGuideView;
  public Dialog mGuideDialog;
  public FlingGestureHandler mFlingHandler;
  /**
   * Lets scrollToFirstItem jump only once per activity.
   */
  protected boolean mFirstScroll;
  public ImageView mLoadingImage;
  public ImageView mEmptyImage;
  public TextView mLoadingText;
  public Context mContext;
  public TroopFileViewMoreRelativeLayout mViewMoreLayout;
  public TextView mTipText;
  public TabBarView mTabBarView;
  /**
   * Set once the guide is closed or judged not needed, so showNewerGuide returns at once on later
   * calls.
   */
  protected boolean mGuideDismissed;
  public TroopFileError.TroopFileErrorObserver mErrorObserver;
  public final String TAG = "TroopFileBroswerActivity";
  public RelativeLayout mSearchBarLayout;
  public LinearLayout mFileActionLayout;
  public LinearLayout mOperationLayout;
  public LinearLayout mFolderActionLayout;
  public View mHideBgView;
  public View mHideBarView;
  public Animation mhideBgAnimation;
  public Animation mhidebBarAnimation;
  /**
   * These four modes are the first argument to mFileAdapter.nF. initData, pull to refresh and the
   * group observer use sortModeWifi; refreshFileList chooses among all four.
   */
  public static int sortModeNormal;
  public static int sortModeTime;
  public static int sortModeCache;
  public static int sortModeWifi;
  /**
   * Paired by index with MENU_ICON_IDS. initPopupMenu gives item i title i and icon i, and the
   * menu action switches on that index (0 to 5).
   */
  private static final int[] MENU_TITLE_IDS = { 2131631206, 2131630669, 2131630670, 2131630673, 2131630671, 2131630672 };
  private static final int[] MENU_ICON_IDS = { 2131168977, 2131169205, 2131172233, 2131172234, 2131172235, 2131172236 };
  private QQProgressDialog mProgressDialog;
  protected PopupMenuDialog mMenuDialog;
  public RotateAnimation mRotateOpenAnim;
  public RotateAnimation mRotateCloseAnim;
  public PullRefreshHeader mPullRefreshHeader;
  public OverScrollViewListener mOverScrollViewListener;
  /**
   * Stays 0 until finishRefresh sees result 0. While it is 0, the pull header shows the current
   * time instead.
   */
  public long mLastRefreshTime;
  public View mLoadingView;
  Handler mRefreshHandler;
  public Timer mRefreshTimer;
  public TimerTask mRefreshTask;
  public TroopMemberListRefresher mMemberListRefresher;
  /**
   * initData runs its body once, and only after initUI has set mViewsReady. A failed start clears
   * mDataInitialized again before finishing.
   */
  protected boolean mDataInitialized;
  protected boolean mViewsReady;
  protected Handler mInitHandler;
  protected Animation.AnimationListener mAnimationListener;
  /**
   * Non-null while the search dialog exists. The search box focus listener checks it so a second
   * focus cannot stack a second dialog, and the dismiss listener resets it.
   */
  public Dialog mSearchDialog;
  /**
   * The list container, its parent and that parent's parent are moved and repainted by
   * showSearchDialog's slide animations.
   */
  public View mListContainer;
  public View mRootView;
  public View mRootParent;
  /**
   * Message 1 springs the pull-refresh header back. finishRefresh sends it 800 ms after a refresh
   * ends; other messages go to the default handler.
   */
  Handler handler;
  GroupTeamWorkObserver mGroupObserver;
  private TroopFileProtocol.CreateFolderObserver mCreateFolderObserver;
  public GroupTeamWorkHandler mTeamWorkHandler;
  private TroopFileProtocol.RenameFolderObserver mRenameFolderObserver;
  /**
   * Passed to showInputDialog to choose hint, request and report flag. Folder creation reports
   * "0", rename reports "1".
   */
  public static int TYPE_CREATE_FOLDER = 0;
  public static int TYPE_RENAME_FOLDER = 1;
  /**
   * Shared by the emoji filter in showInputDialog. mCursorPos keeps where the cursor belongs, and
   * mSkipSelection marks that the next text change comes from the filter's own setText.
   */
  int mCursorPos;
  boolean mSkipSelection;

  /**
   * Binds the title bar's right text and image from the layout, sets the text view's layer type,
   * and returns the text view as the right view.
   */
  public View onCreateRightView()
  {
    this.rightViewText = ((TextView)findViewById(2131235177));
    setLayerType(this.rightViewText);
    this.rightViewImg = ((ImageView)findViewById(2131235166));
    return this.rightViewText;
  }

  /**
   * Only initialises fields and builds the handlers and observers. No view is touched here,
   * because the layout is set later in onCreate.
   */
  public TroopFileBrowserActivity()
  {
    this.mPullRefreshHeader = null;
    this.mOverScrollViewListener = null;
    this.mLoadingView = null;
    this.mLoadingImage = null;
    this.mEmptyImage = null;
    this.mLoadingText = null;
    this.mBadgeLayout = null;
    this.mBadgeText = null;
    this.mUploadIcon = null;
    this.mPendingCount = 0;
    this.mFirstScroll = true;
    this.mGuideDismissed = false;

    // Handed to TroopMemberListRefresher in onCreate. On message 1 it calls H with the app and
    // group id on every TroopFileItem found as a tag of the visible rows.
    this.mRefreshHandler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        // Only what == 1 leaves the switch and reaches the loop below; any other message returns
        // at the default branch.
        switch (msg.what)
        {
        default:
          return;
        case 1:
        }
        if (TroopFileBrowserActivity.this.mFileListView == null)
        {
          return;
        }
        // Runs from the first to the last visible position inclusive and uses each as a child
        // index. Lookups that return no view, or a view without a TroopFileItem tag, are skipped.
        for (int i = TroopFileBrowserActivity.this.mFileListView.getFirstVisiblePosition(); i <= TroopFileBrowserActivity.this.mFileListView.getLastVisiblePosition(); i++)
        {
          View localView = TroopFileBrowserActivity.this.mFileListView.getChildAt(i);
          if (localView != null)
          {
            Object tag = localView.getTag();
            if ((tag != null) && ((tag instanceof TroopFileItem)))
              ((TroopFileItem)tag).H(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.troopUin);
          }
        }
      }
    };

    this.mRefreshTimer = null;
    this.mRefreshTask = null;

    this.mDataInitialized = false;
    this.mViewsReady = false;
    // Message 0 runs initData and then refreshPendingCount, in that order, so the badge query sees
    // the transfer manager initData just fetched. refreshFileList also uses this handler to post
    // delayed list requests.
    this.mInitHandler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        if (msg.what == 0)
        {
          TroopFileBrowserActivity.this.initData();
          TroopFileBrowserActivity.this.refreshPendingCount();
        }
      }
    };

    // Shared by both hide animations. Whichever ends hides the background dimming view.
    this.mAnimationListener = new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation animation)
      {
        TroopFileBrowserActivity.this.mHideBgView.setVisibility(View.GONE);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    };

    this.mSearchDialog = null;

    this.mListContainer = null;
    this.mRootView = null;
    this.mRootParent = null;

    this.handler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        default:
          super.handleMessage(msg);
          break;
        case 1:
          TroopFileBrowserActivity.this.mFileListView.springBackOverScrollHeaderView();
          return;
        }
      }
    };

    this.mLastRefreshTime = 0L;

    // Registered in onResume and removed in onStop, so its callbacks reach this screen only while
    // it is started.
    this.mGroupObserver = new GroupTeamWorkObserver()
    {
      public void a(boolean isSuccess, int retCode, String errorMsg, GPadInfo padInfo)
      {
        // Callback a: a link added with success and retCode 0 shows a toast below the title bar.
        // Any other result is only logged.
        if (QLog.isColorLevel())
            QLog.i("GroupTeamWorkListActivity", 2, " onAddGroupTeamWorkLink success: " + isSuccess + " \nretCode: " + retCode + " \nerrorMsg: " + errorMsg);

        if ((isSuccess) && (retCode == 0))
        {
          String tip = TroopFileBrowserActivity.this.getResources().getString(2131624198);
          QQToast.makeText(TroopFileBrowserActivity.this, tip, 0).showWithYOffset(TroopFileBrowserActivity.this.getTitleBarHeight());
        }
      }

      public void i(boolean isSuccess, int retCode, String errorMsg)
      {
        if (QLog.isColorLevel())
            QLog.i("TroopChatPie", 2, " onUpdateGroupFileRedDot success: " + isSuccess + " \nretCode: " + retCode + " \nerrorMsg: " + errorMsg);

        // Callback i: success with retCode 0 reloads the list with sortModeWifi and sets the
        // adapter's PqG flag, the same pair the pull-to-refresh release uses.
        if ((isSuccess) && (retCode == 0) && (TroopFileBrowserActivity.this.mFileAdapter != null))
        {
          TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeWifi, 0);
          TroopFileBrowserActivity.this.mFileAdapter.PqG = true;
        }
      }
    };

    // Handles the reply to a create-folder request sent from showInputDialog. Each reply dismisses
    // the progress dialog that showInputDialog opened, unless the activity is already finishing.
    this.mCreateFolderObserver = new TroopFileProtocol.CreateFolderObserver()
    {
      public void a(boolean isSuccess, int retCode, TroopFileInfo folderInfo)
      {
        if (TroopFileBrowserActivity.this.getActivity().isFinishing())
            return;
        TroopFileBrowserActivity.this.dismissProgress();
        int yOffset = TroopFileBrowserActivity.this.getResources().getDimensionPixelSize(2131101749);
        // On success the new folder is handed to the file manager through w before the toast, so
        // the adapter, which observes that manager, can show it.
        if (isSuccess)
        {
          TroopFileBrowserActivity.this.mFileManager.w(folderInfo);
          ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "new_suc", 0, 0, TroopFileBrowserActivity.this.mTroopUin, folderInfo.Tn, "", "");
          QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 3, "创建成功", 0).showWithYOffset(yOffset);
        }
        else
        {
          // -405 only toasts and stops; the input dialog is not reopened.
          if (retCode == -405)
          {
            String tip = TroopFileBrowserActivity.this.getString(2131630707);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, tip, 0).showWithYOffset(yOffset);
            return;
          }
          String errorTip;
          // For -313, -303 and -134, errorTip is set and control falls through to the showInputDialog
          // call below. The user sees the dialog again, with the reason and their previous input.
          // -303 also toasts before reopening.
          if (retCode == -313)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630704);
            ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "repeat", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "0", "", "");
          }
          else if (retCode == -303)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630711);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
          }
          else if (retCode == -134)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630710);
            ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "sensitive", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "0", "", "");
          }
          else if ((retCode == -107) || (retCode == -102))
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630706);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
            return;
          }
          else
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131629506);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
            return;
          }
          // let the user correct the folder name
          TroopFileBrowserActivity.this.showInputDialog(TroopFileBrowserActivity.this.getResources().getString(2131630839), null, TroopFileBrowserActivity.this.mInputValue, errorTip, TroopFileBrowserActivity.TYPE_CREATE_FOLDER);
        }
      }
    };

    // Handles the reply to a rename request. Its failure branches mirror the create observer, but
    // a retry passes folderId back as parentId, so the new attempt renames the same folder.
    this.mRenameFolderObserver = new TroopFileProtocol.RenameFolderObserver()
    {
      public void a(boolean isSuccess, int retCode, String folderId, String newName)
      {
        if (TroopFileBrowserActivity.this.getActivity().isFinishing())
            return;
        TroopFileBrowserActivity.this.dismissProgress();
        int yOffset = TroopFileBrowserActivity.this.getResources().getDimensionPixelSize(2131101749);
        if (isSuccess)
        {
          // The folder is found by id in the manager's EgH map. If it is absent, only the list is
          // redrawn and the success toast still shows.
          TroopFileInfo folderInfo = (TroopFileInfo)TroopFileBrowserActivity.this.mFileManager.EgH.get(folderId);
          if (folderInfo != null)
          {
            folderInfo.str_file_name = newName;
            // After the name changes, the hsu field of the parent folder's status entry in EhY is
            // cleared, when that entry exists.
            TroopFileManager.FileManagerStatus parentStatus = (TroopFileManager.FileManagerStatus)TroopFileBrowserActivity.this.mFileManager.EhY.get(folderInfo.mParentId);
            if (parentStatus != null)
                parentStatus.hsu = null;
          }
          TroopFileBrowserActivity.this.mFileAdapter.notifyDataSetChanged();
          QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 3, "重命名成功", 0).showWithYOffset(yOffset);
        }
        else
        {
          String errorTip;
          // Example: a rename answered with -313 reports "repeat" with flag "1". It then reopens
          // the dialog with the duplicate tip, the rejected name and the same folder id.
          if (retCode == -313)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630704);
            ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "repeat", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "1", "", "");
          }
          else if (retCode == -303)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630711);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
          }
          else if (retCode == -134)
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630710);
            ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "sensitive", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "1", "", "");
          }
          else if ((retCode == -107) || (retCode == -102))
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131630706);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
            return;
          }
          else
          {
            errorTip = TroopFileBrowserActivity.this.getString(2131629506);
            QQToast.makeText(TroopFileBrowserActivity.this.getActivity(), 2, errorTip, 0).showWithYOffset(yOffset);
            return;
          }
          // let the user correct the new name
          TroopFileBrowserActivity.this.showInputDialog(TroopFileBrowserActivity.this.getResources().getString(2131630839), folderId, TroopFileBrowserActivity.this.mInputValue, errorTip, TroopFileBrowserActivity.TYPE_RENAME_FOLDER);
        }
      }
    };

    this.mCursorPos = 0;
    this.mSkipSelection = false;
  }

  /**
   * Runs the count query off the UI thread and applies it on the UI thread. It returns at once
   * while mTransferManager is still null, as on the call from initUI before initData has run.
   */
  public void refreshPendingCount()
  {
    if (this.mTransferManager == null)
        return;
    ThreadManager.post(new Runnable()
    {
      public void run()
      {
        // Checked again on the worker thread because onDestroy can null mTransferManager after the
        // job was posted.
        if (TroopFileBrowserActivity.this.mTransferManager == null)
            return;
        TroopFileBrowserActivity.this.mPendingCount = TroopFileBrowserActivity.this.mTransferManager.eFG();
        TroopFileBrowserActivity.this.runOnUiThread(new Runnable()
        {
          public void run()
          {
            // Example: eFG returns 3, so the badge shows "3" and the upload icon's frame animation
            // runs. A count of 0 stops the animation and hides the badge.
            if (TroopFileBrowserActivity.this.mPendingCount != 0)
            {
              TroopFileBrowserActivity.this.mBadgeLayout.setVisibility(View.VISIBLE);
              TroopFileBrowserActivity.this.mBadgeText.setText("" + TroopFileBrowserActivity.this.mPendingCount);
              TroopFileBrowserActivity.this.mLoadingAnimation.start();
            }
            else
            {
              TroopFileBrowserActivity.this.mLoadingAnimation.stop();
              TroopFileBrowserActivity.this.mBadgeLayout.setVisibility(View.GONE);
            }
          }
        });
      }
    }
    , 5, null, true);
  }

  /**
   * Mode 2000 keeps the transfer manager reference and skips eFA, only detaching the adapter from
   * the file manager. Every mode then stops the member refresher, cancels the transfer timer and
   * its task, stops the fling handler and releases the shared search manager.
   */
  public void onDestroy()
  {
    super.onDestroy();
    if (this.mFileManager != null)
    {
      if (this.mFrom != 2000)
      {
        this.mTransferManager = null;
        this.mFileManager.eFA();
      }
      this.mFileManager.unregisterObserver(this.mFileAdapter);
    }

    this.mMemberListRefresher.hvq();

    if (this.mRefreshTask != null)
    {
      this.mRefreshTask.cancel();
      this.mRefreshTask = null;
    }

    if (this.mRefreshTimer != null)
    {
      this.mRefreshTimer.cancel();
      this.mRefreshTimer = null;
    }
    this.mFlingHandler.onStop();

    TroopFileSearchManager.hvo().release();
  }

  /**
   * The order matters: the group id is parsed before initUI, which passes troopUin to the adapter,
   * and initUI creates mFileListView before initOverScrollHeader inflates the header against it.
   * File data is not loaded here; that waits for the first window focus.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    setContentView(2131428548);
    this.mContext = this;
    Intent localIntent = getIntent();
    // The group id arrives under TroopProxyActivity.REi as any object and is kept as its string
    // form. getExtras() is used without a null check for every field read here.
    this.mTroopUin = localIntent.getExtras().get(TroopProxyActivity.REi).toString();
    this.mFrom = localIntent.getExtras().getInt("param_from");
    this.mFolderPath = localIntent.getExtras().getString("folderPath");
    this.mFolderName = localIntent.getExtras().getString("folderName");
    this.filterUin = localIntent.getExtras().getLong("filter_uin", 0L);
    this.mFilterMemberName = localIntent.getExtras().getString("filter_member_name");
    if (TextUtils.isEmpty(this.mFolderPath)) this.mFolderPath = "/";

    this.mFlingHandler = new FlingGestureHandler(this);
    this.mFlingHandler.setTopLayout(new TopGestureLayout(getActivity()));
    this.mFlingHandler.onStart();
    // Example: an id of "abc" throws NumberFormatException, which is logged. troopUin stays 0, so
    // initData later finishes the activity.
    try
    {
      this.troopUin = Long.valueOf(this.mTroopUin).longValue();
    }
    catch (NumberFormatException localNumberFormatException)
    {
      QLog.e("TroopFileBroswerActivity", 2, "NumberFormatException");
    }
    if (QLog.isDevelopLevel()) QLog.d("TroopFileBroswerActivity", 4, "QUN_UIN:" + this.troopUin);

    // Fetches the group teamwork handler, which onActivityResult also uses for adding links, and
    // passes it this group's id through oG.
    this.mTeamWorkHandler = ((GroupTeamWorkHandler)this.app.getBusinessHandler(105));
    this.mTeamWorkHandler.oG(this.troopUin);
    DBUtils.o(this.app.getCurrentAccountUin(), "group_file_reddot_tim", this.mTroopUin, false);

    initUI();
    initOverScrollHeader();

    // The refresher posts message 1 to mRefreshHandler, which redraws visible rows; hvp and
    // Mh(false) are called on it right after construction.
    this.mMemberListRefresher = new TroopMemberListRefresher(this.app, this, this.mTroopUin, this.mRefreshHandler);
    this.mMemberListRefresher.hvp();
    this.mMemberListRefresher.Mh(false);

    this.mErrorObserver = new TroopFileError.TroopFileErrorObserver(this, this.troopUin, this.app);

    // Runs on the Timer's own thread, not the UI thread. Until initData sets mTransferManager, and
    // again once the activity is finishing, each tick does nothing.
    this.mRefreshTask = new TimerTask()
    {
      public void run()
      {
        if ((TroopFileBrowserActivity.this.mTransferManager != null) && (!TroopFileBrowserActivity.this.isFinishing()))
            TroopFileBrowserActivity.this.mTransferManager.eFI();
      }
    };
    this.mRefreshTimer = new Timer();
    // First run after 5000 ms, then every 5000 ms until onDestroy cancels the timer.
    this.mRefreshTimer.schedule(this.mRefreshTask, 5000L, 5000L);
    ReportController.report(this.app, "dc01332", "Grp_files", "", "search", "exp_home", 0, 0, this.mTroopUin, "V 6.5.5.2860.tim", "", "");
    // For mode 4000 the report carries a role code. It starts at 2, becomes 1 for the owner and 3
    // for a user who is neither owner nor admin. Example: an admin who is not the owner keeps 2.
    if (this.mFrom == 4000)
    {
      ReportController.report(this.app, "dc01332", "Grp_files", "", "memberlist", "exp", 0, 0, "" + this.troopUin, "", "", "");
      TroopManager localTroopManager = (TroopManager)this.app.getManager(52);
      if (localTroopManager != null)
      {
        int i = 2;
        TroopInfo localTroopInfo = localTroopManager.getTroopInfo(this.mTroopUin);
        if (localTroopInfo.isTroopOwner(this.app.getCurrentAccountUin()))
          i = 1;
        else if (!localTroopInfo.isTroopAdmin(this.app.getCurrentAccountUin())) {
          i = 3;
        }
        // The flag before the role is 1 inside a subfolder and 0 at "/". getTroopInfo's result is
        // used without a null check.
        ReportController.report(this.app, "dc01332", "Grp_files", "", "file", "exp", 0, 0, this.mTroopUin, "" + (!"/".equals(this.mFolderPath) ? 1 : 0), i + "", "");
      }
    }
    if (this.mFrom == 5000)
      ReportController.report(this.app, "dc01332", "Grp_chatRecord", "", "chatRecor_file", "fil_exp", 0, 0, this.mTroopUin, "", "", "");
  }

  /**
   * Each resume refreshes the badge and registers the error and group observers, which onStop
   * removes again. Once initData has run, the file manager's hsk is set back to this screen's
   * folder, the same assignment initData makes.
   */
  public void onResume()
  {
    super.onResume();
    refreshPendingCount();
    TroopFileError.registerErrorObserver(this.app, this.mErrorObserver);
    this.app.addObserver(this.mGroupObserver);

    if ((this.mFileManager != null) && (this.mTransferManager != null))
    {
      this.mFileManager.hsk = this.mFolderPath;

      // briefly highlight the item that was last clicked
      if (TroopFileItem.ClickListener.PpN != null)
      {
        // The last clicked item's id (PpN) is looked up in the adapter's PqC map. The found row
        // gets a highlight background, and a ClickHighlightTask posted for 1000 ms later restores
        // it.
        TroopFileItem localTroopFileItem = (TroopFileItem)this.mFileAdapter.PqC.get(TroopFileItem.ClickListener.PpN);
        if (localTroopFileItem != null)
        {
          localTroopFileItem.Pps.setBackgroundResource(2131172079);
          localTroopFileItem.Pps.setPadding(0, 0, 0, 0);
          localTroopFileItem.Pps.postDelayed(new ClickHighlightTask(TroopFileItem.ClickListener.PpN, TroopFileItem.ClickListener.Pos), 1000L);
        }
      }
    }
  }

  /**
   * Observers are removed before super.onStop, mirroring their registration after super.onResume.
   * The static image cache of RollangleImageView is cleared on every stop.
   */
  public void onStop()
  {
    TroopFileError.unregisterErrorObserver(this.app, this.mErrorObserver);
    this.app.removeObserver(this.mGroupObserver);
    RollangleImageView.ImageCache.eFl().clearCache();
    super.onStop();
  }

  /**
   * Binds every view the rest of the class uses and configures the title bar for the origin mode.
   * It ends by showing the loading page, while data loading waits for initData.
   */
  protected void initUI()
  {
    this.mTitle = this.centerView;
    this.mBadgeLayout = ((RelativeLayout)findViewById(2131237585));
    this.mBadgeText = ((TextView)findViewById(2131237602));
    this.mUploadIcon = ((ImageView)findViewById(2131237545));
    this.mUploadIcon.setBackgroundResource(2131169076);
    // The cast holds only because the background was just set from a resource that inflates to an
    // AnimationDrawable; refreshPendingCount starts and stops it.
    this.mLoadingAnimation = ((AnimationDrawable)this.mUploadIcon.getBackground());
    // The badge gets a 32dp square, sits left of another title bar view and is centred vertically
    // with a 20dp right margin; the title is capped at 200dp so it cannot run into it.
    RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(this, 32.0F), DisplayUtil.dip2px(this, 32.0F));
    badgeParams.addRule(RelativeLayout.LEFT_OF, 2131238896);
    badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
    badgeParams.rightMargin = DisplayUtil.dip2px(this, 20.0F);
    this.mBadgeLayout.setLayoutParams(badgeParams);
    this.mTitle.setMaxWidth(DisplayUtil.dip2px(this, 200.0F));
    refreshPendingCount();

    this.mListContainer = findViewById(2131238862);
    this.mRootView = ((View)this.mListContainer.getParent());
    this.mRootParent = ((View)this.mRootView.getParent());
    this.mBadgeLayout.setOnClickListener(this);

    this.mFileListView = ((TroopFileListView)findViewById(2131240526));
    this.mFileListView.setContentBackground(2131165587);

    // The view-more footer is added hidden. updateViewMoreVisibility shows it only when the list
    // is scrolled away from the top.
    this.mViewMoreLayout = new TroopFileViewMoreRelativeLayout(this);
    this.mViewMoreLayout.setBackgroundResource(2131165587);
    this.mViewMoreLayout.setTextColor(getResources().getColor(2131035429));
    this.mFileListView.addFooterView(this.mViewMoreLayout);
    this.mViewMoreLayout.setVisibility(View.GONE);

    // The adapter also serves as the list's scroll listener. initData later registers it as an
    // observer of the file manager, which is how file data reaches the list.
    this.mFileAdapter = new TroopFileShowAdapter(this.troopUin, this, this.app, this.mFileListView);
    this.mFileListView.setAdapter(this.mFileAdapter);
    this.mFileListView.setOnScrollListener(this.mFileAdapter);

    String searchHint = getString(2131630688);
    this.mHeaderView = LayoutInflater.from(this).inflate(2131428315, null);
    View localView = this.mHeaderView.findViewById(2131239025);
    localView.setContentDescription(searchHint);
    this.mSearchEditText = ((EditText)localView.findViewById(2131233484));

    // The search box never shows a cursor: it only acts as a trigger for the search dialog, as the
    // focus listener below shows.
    this.mSearchEditText.setCursorVisible(false);
    this.mSearchEditText.setContentDescription(searchHint);
    TextView searchHintView = (TextView)localView.findViewById(2131240730);
    searchHintView.setText(2131630688);
    searchHintView.setContentDescription(searchHint);

    if (QLog.isColorLevel()) QLog.d("troopdev", 2, "setOnFocusChangeListener hasFocusable = " + this.mSearchEditText.hasFocusable() + ", hasFocus = " + this.mSearchEditText.hasFocus());
    // the search box only opens the search dialog, it never keeps focus itself
    this.mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        // Focus is cleared at once so the box can fire again later. The dialog opens only if none
        // is already open, and each opening is reported.
        if (hasFocus)
        {
          view.clearFocus();
          if (TroopFileBrowserActivity.this.mSearchDialog != null) return;
          TroopFileBrowserActivity.this.showSearchDialog();
          ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "search", "Clk_frame", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "V 6.5.5.2860.tim", "", "");
        }
      }
    });
    this.mLoadingView = findViewById(2131237549);
    this.mLoadingImage = ((ImageView)findViewById(2131237547));
    this.mLoadingText = ((TextView)findViewById(2131237550));
    this.mEmptyImage = ((ImageView)findViewById(2131237548));
    this.mHideBgView = findViewById(2131240972);
    this.mHideBarView = findViewById(2131240973);
    this.mSearchBarLayout = ((RelativeLayout)findViewById(2131240971));
    this.mFileActionLayout = ((LinearLayout)findViewById(2131240964));
    this.mOperationLayout = ((LinearLayout)findViewById(2131240974));
    this.mFolderActionLayout = ((LinearLayout)findViewById(2131240982));
    this.mRightText = ((TextView)findViewById(2131235177));
    // In mode 1000 both title buttons are hidden. A click on their ids would set RESULT_OK and
    // finish instead of offering uploads.
    if (this.mFrom == 1000)
    {
      this.mRightText.setVisibility(View.GONE);
      this.mAddButton = ((ImageView)findViewById(2131235166));
      this.mAddButton.setVisibility(View.GONE);
    }
    else
    {
      this.mRightText.setVisibility(View.GONE);
      this.mAddButton = ((ImageView)findViewById(2131235166));
      // Every other mode shows the add button; onClick then opens the menu or the file picker.
      this.mAddButton.setVisibility(View.VISIBLE);
      this.mAddButton.setImageResource(2131167090);
      this.mAddButton.setOnClickListener(this);
      this.mAddButton.setContentDescription("添加");
    }
    this.mRightText.setOnClickListener(this);
    IphoneTitleBarActivity.setLayerType(this.mTitleContainer);
    this.mFileActionLayout.setOnClickListener(this);
    this.mOperationLayout.setOnClickListener(this);
    this.mFolderActionLayout.setOnClickListener(this);
    this.mHideBgView.setOnClickListener(this);
    this.mHideBgView.setVisibility(View.GONE);
    // Both hide animations share mAnimationListener, so either one ending hides mHideBgView.
    this.mhidebBarAnimation = AnimationUtils.loadAnimation(getActivity(), com.tencent.mobileqq.R.anim.anim_7f0100a4);
    this.mhidebBarAnimation.setAnimationListener(this.mAnimationListener);

    this.mhideBgAnimation = AnimationUtils.loadAnimation(getActivity(), com.tencent.mobileqq.R.anim.anim_7f0100a1);
    this.mhideBgAnimation.setAnimationListener(this.mAnimationListener);

    initPopupMenu();

    // Marks the views as complete. initData checks this flag, so data binding never runs against a
    // half-built screen.
    this.mViewsReady = true;
    // Mode 2000 with a folder name uses that name as the title. Modes 3000, 5000 and the default
    // use the fixed title and add the search header, and 5000 also hides the add button.
    if ((this.mFrom == 2000) && (!TextUtils.isEmpty(this.mFolderName)))
    {
      setTitle(this.mFolderName);
      setLeftViewName(2131631184);
      this.mFileListView.addHeaderView(this.mHeaderView);
    }
    else if (this.mFrom == 3000)
    {
      setTitle(2131631184);
      setLeftViewName(2131624943);
      this.mFileListView.addHeaderView(this.mHeaderView);
    }
    else if (this.mFrom == 4000)
    {
      RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(2131238862);
      TextView localTextView = (TextView)localRelativeLayout.findViewById(2131235187);
      localTextView.setVisibility(View.INVISIBLE);
      View titleView = LayoutInflater.from(this).inflate(2131428549, null);
      TextView titleText = (TextView)titleView.findViewById(2131240218);
      TextView memberNameText = (TextView)titleView.findViewById(2131240261);
      titleText.setText(2131630887);
      memberNameText.setText(getString(2131631196) + this.mFilterMemberName);
      memberNameText.setMaxWidth(DisplayUtil.dip2px(this, 200.0F));
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      localRelativeLayout.addView(titleView, titleParams);
      setLeftViewName(2131624943);
      this.mUploadIcon.setVisibility(View.GONE);
      this.mBadgeText.setVisibility(View.GONE);
      this.mAddButton.setVisibility(View.GONE);
    }
    else if (this.mFrom == 5000)
    {
      setTitle(2131631184);
      setLeftViewName(2131624943);
      this.mFileListView.addHeaderView(this.mHeaderView);
      this.mAddButton.setVisibility(View.GONE);
    }
    else
    {
      setTitle(2131631184);
      setLeftViewName(2131624943);
      this.mFileListView.addHeaderView(this.mHeaderView);
    }

    // 5 is handled like 0: list and header hidden, loading panel with its loading text.
    setViewState(5);
  }

  /**
   * While the guide dialog exists, back only closes it, marks it dismissed and consumes the event.
   * Otherwise the base class handles back.
   */
  public boolean onBackEvent()
  {
    if (this.mGuideDialog != null)
    {
      if (this.mGuideDialog.isShowing())
        this.mGuideDialog.dismiss();
      this.mGuideDialog = null;
      this.mGuideView = null;
      this.mGuideDismissed = true;
      return true;
    }
    return super.onBackEvent();
  }

  /**
   * Runs once per activity. It attaches the adapter to the per-group file manager and requests the
   * first list with sortModeWifi.
   */
  private void initData()
  {
    if ((this.mDataInitialized) || (!this.mViewsReady)) {
      return;
    }
    this.mDataInitialized = true;
    // A zero group id, from a missing or unparseable id, or a missing app clears the flag again
    // and finishes the activity before any manager is fetched.
    if ((this.troopUin == 0L) || (this.app == null))
    {
      if ((this.troopUin == 0L) && (QLog.isColorLevel()))
        QLog.e("TroopFileBroswerActivity", 2, "mTroopUinL is not legal!");
      this.mDataInitialized = false;
      finish();
      return;
    }

    // B and C take the app and group id, and onActivityResult and sendFile fetch the transfer
    // manager the same way. The folder path is set on the file manager before the adapter is
    // registered.
    this.mFileManager = TroopFileManager.B(this.app, this.troopUin);
    this.mTransferManager = TroopFileTransferManager.C(this.app, this.troopUin);
    this.mFileManager.hsk = this.mFolderPath;
    // The b check prevents registering the same adapter twice on the shared manager.
    if (!this.mFileManager.b(this.mFileAdapter))
    {
      this.mFileManager.registerObserver(this.mFileAdapter);
    }
    if (this.mFileAdapter == null)
        return;

    // Without a network, TroopFileUtils.E is called first; the list request below is still made.
    if (!NetworkUtil.isNetworkAvailable(getActivity()))
    {
      TroopFileUtils.E(this.app, this.troopUin);
    }

    this.mFileAdapter.nF(sortModeWifi, 0);

    // The value from eFy is only logged and reported as the file sum.
    int i = this.mFileManager.eFy();
    if (QLog.isDevelopLevel())
    {
      QLog.d("in_fileslist", 4, "troopUin :" + this.mTroopUin + "fileSum :" + i);
    }
    ReportController.report(this.app, "dc01331", "", "", "Grp", "in_fileslist", 0, 0, "", this.mTroopUin, "" + i, "");
  }

  /**
   * Data loading starts from the first focus gain rather than from onCreate. It is posted through
   * mInitHandler so it runs after this callback returns, and initData's own flag stops repeat
   * runs.
   */
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if ((hasFocus) && (!this.mDataInitialized))
      this.mInitHandler.sendEmptyMessage(0);
  }

  /**
   * Turning on adds a spinning drawable to the left of the title, only when none is there yet.
   * Turning off stops and removes it, and hides the loading panel even when the title is null.
   */
  public void setLoadingIndicator(boolean loading)
  {
    if (loading)
    {
      if ((this.mTitle != null) && (this.mLoadingDrawable == null))
      {
        this.mLoadingDrawable = getResources().getDrawable(2131166102);
        this.mTitle.setCompoundDrawablesWithIntrinsicBounds(this.mLoadingDrawable, null, null, null);
        ((Animatable)this.mLoadingDrawable).start();
      }
    }
    else
    {
      if ((this.mTitle != null) && (this.mLoadingDrawable != null))
      {
        ((Animatable)this.mLoadingDrawable).stop();
        this.mLoadingDrawable = null;
        this.mTitle.setCompoundDrawables(null, null, null, null);
      }
      this.mLoadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Switches the page between loading, empty and content layouts; values outside 0 to 6 do
   * nothing.
   */
  public void setViewState(int state)
  {
    switch (state)
    {
    default:
      return;
    // 0 and 5: list and header hidden, loading panel shown with its image and loading text.
    case 0:
    case 5:
        this.mFileListView.setVisibility(View.GONE);
        this.mHeaderView.setVisibility(View.GONE);
        this.mEmptyImage.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mLoadingImage.setImageResource(2131168511);
        this.mLoadingText.setText(2131630850);
        return;
    // 1: list visible under the loading panel with a second text; the empty image is left as it
    // was.
    case 1:
        this.mFileListView.setVisibility(View.VISIBLE);
        this.mHeaderView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mLoadingImage.setImageResource(2131168511);
        this.mLoadingText.setText(2131630852);
        return;
    // 2: like 1 but with another text, and the empty image is hidden.
    case 2:
        this.mFileListView.setVisibility(View.VISIBLE);
        this.mHeaderView.setVisibility(View.GONE);
        this.mEmptyImage.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mLoadingImage.setImageResource(2131168511);
        this.mLoadingText.setText(2131634854);
        return;
    // 3 and 6 are empty pages with different texts. The empty image appears in every mode except
    // 5000.
    case 3:
        this.mFileListView.setVisibility(View.GONE);
        this.mHeaderView.setVisibility(View.GONE);
        if (this.mFrom != 5000)
            this.mEmptyImage.setVisibility(View.VISIBLE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mLoadingImage.setImageResource(2131168519);
        this.mLoadingText.setText(2131630948);
        return;
    // 4: content shown, with the search header in every mode except 4000, which never added it.
    case 4:
        this.mLoadingView.setVisibility(View.GONE);
        this.mEmptyImage.setVisibility(View.GONE);
        this.mFileListView.setVisibility(View.VISIBLE);
        if (this.mFrom != 4000)
            this.mHeaderView.setVisibility(View.VISIBLE);
        return;
    case 6:
        this.mFileListView.setVisibility(View.GONE);
        this.mHeaderView.setVisibility(View.GONE);
        if (this.mFrom != 5000)
            this.mEmptyImage.setVisibility(View.VISIBLE);
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mLoadingImage.setImageResource(2131168519);
        this.mLoadingText.setText(2131630705);
    }
  }

  /**
   * Example: a member who is not an admin taps add at the root, so bool stays false and the file
   * picker opens. An admin inside a subfolder also gets the picker, because the path is not "/".
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      break;
    case 2131237585:
      // The badge opens the upload list only when something is pending, passing the group id and a
      // file type of -1.
      if (this.mPendingCount == 0) break;
      Intent localIntent = new Intent();
      localIntent.putExtra(TroopProxyActivity.REi, this.mTroopUin);
      localIntent.putExtra(EXTRA_FILE_TYPE, -1);
      localIntent.setClass(this, TroopFileUploadActivity.class);
      startActivity(localIntent);
      break;
    case 2131235177:
    case 2131235166:
      if (this.mFrom == 1000)
      {
        setResult(RESULT_OK);
        finish();
      }
      else
      {
        if (this.app == null)
          return;
        TroopManager localTroopManager = (TroopManager)this.app.getManager(52);
        if (localTroopManager == null) {
          return;
        }
        // A missing group info is treated like an ordinary member.
        TroopInfo localTroopInfo = localTroopManager.findTroopInfo(this.mTroopUin);
        boolean bool = false;
        if ((localTroopInfo != null) && ((localTroopInfo.isTroopAdmin(this.app.getCurrentAccountUin())) || (localTroopInfo.isTroopOwner(this.app.getCurrentAccountUin()))))
        {
          bool = "/".equals(this.mFolderPath);
        }

        // admins and owners at the root get the menu, everyone else goes straight to file selection
        if (bool)
        {
          showMenu(true);
          ReportController.report(this.app, "dc01332", "Grp_files", "", "file", "new_exp", 0, 0, this.mTroopUin, "0", "", "");
        }
        else
        {
          openFileManager();
        }
        ReportController.report(this.app, "dc01332", "Grp_files", "", "oper", "Clk_new", 0, 0, this.mTroopUin, "" + (!"/".equals(this.mFolderPath) ? 1 : 0), "", "");
      }

      break;
    }
  }

  /**
   * jt decides how a send proceeds. 0 shows a tip through cS and still sends, 1 asks for
   * confirmation first, and any other value sends at once.
   */
  public void checkAndSendFile(final Intent intent, final int type)
  {
    int i = TroopFileUtils.jt(this);
    if (i == 0)
    {
      TroopFileError.cS(this, getString(2131630945));
      sendFile(intent, type);
    }
    else if (1 == i)
    {
      DialogInterface.OnClickListener sendConfirmListener = new DialogInterface.OnClickListener()   {
          // Only which value 1 sends. For every button the shared selection list dlr is cleared
          // after the send, so type 2 reads it before it is emptied, and a cancel drops it.
          public void onClick(DialogInterface dialog, int which) {
              if (which == 1)
                  TroopFileBrowserActivity.this.sendFile(intent, type);
              TroopProxyActivity.dlr.clear();
              dialog.dismiss();
          }};

      DialogUtil.createCustomDialog(this, 230, getString(2131630942), getString(2131630738), 2131625142, 2131631206, sendConfirmListener, sendConfirmListener).show();
    }
    else
    {
      sendFile(intent, type);
    }
  }

  /**
   * Collects local file paths for the given type and hands them to the group's transfer manager in
   * one batch. Type 0 is photo paths from the intent, 1 is SendInfo entries from the intent, and 2
   * is the static dlr selection.
   */
  public void sendFile(Intent intent, int type)
  {
    if (QLog.isDevelopLevel()) QLog.e("TroopFileBroswerActivity", 4, "sendFile --begin");
    List paths = null;
    int selectedCount = 0;

    switch (type)
    {
    default:
      break;
    case 0:
      if (intent != null)
      {
        Bundle localBundle = intent.getExtras();
        // A missing photo path list leaves paths null, so the method returns without sending or
        // reporting.
        paths = localBundle.getStringArrayList("PhotoConst.PHOTO_PATHS");
        if (paths != null)
            selectedCount = paths.size();
        else
            selectedCount = 0;
      }
      break;
    case 1:
      if (intent != null)
      {
        ArrayList sendInfos = intent.getParcelableArrayListExtra("sendInfo");
        // An absent or empty sendInfo list aborts the send without any report. Null entries are
        // skipped, but selectedCount still counts them.
        if ((sendInfos == null) || (sendInfos.size() <= 0))
            return;
        selectedCount = sendInfos.size();
        paths = new ArrayList();
        for (Object item : sendInfos)
        {
          SendInfo sendInfo = (SendInfo)item;
          if (sendInfo != null)
          {
              paths.add(sendInfo.getPath());
          }
        }
        // After the paths are copied, the list is cleared.
        sendInfos.clear();
      }
      break;
    case 2:
      paths = new ArrayList();
      // The static selection is copied into paths and then cleared, so the next send starts with
      // an empty selection.
      selectedCount = TroopProxyActivity.dlr.size();
      for (int j = 0; j < TroopProxyActivity.dlr.size(); j++)
          paths.add(((FileInfo)TroopProxyActivity.dlr.get(j)).getPath());

      TroopProxyActivity.dlr.clear();
      break;
    }

    // Unknown types leave paths null and do nothing. Case 0 with a null intent also ends here.
    if (paths == null)
        return;
    // The transfer manager is looked up again from the string id rather than taken from
    // mTransferManager, so a send works even before initData has run.
    long troopCode = Long.parseLong(this.mTroopUin);
    TroopFileTransferManager transferManager = TroopFileTransferManager.C(this.app, troopCode);
    // The whole path batch goes to the troop's transfer manager in one call. Reports follow, with
    // selectedCount as the count and the last flag set for non-root folders.
    transferManager.b(paths, false);
    ReportController.report(this.app, "dc01331", "", "", "Grp", "Clk_fileslist_send", 0, 0, "", this.mTroopUin, "", "" + selectedCount);
    ReportController.report(this.app, "dc01332", "Grp_files", "", "oper", "Clk_up", 0, 0, "" + troopCode, "" + (!"/".equals(this.mFolderPath) ? 1 : 0), "", "");
  }

  /**
   * A re-delivered intent is always treated as a photo selection (type 0).
   */
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    checkAndSendFile(intent, 0);
  }

  /**
   * Handles forwarding to the chat screen, teamwork document results, and picker or move results,
   * checked in that order.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // A forward or close request, or result code 4, reopens the main screen with a copy of the
    // returned extras. It passes result 4 back and finishes; no later branch runs.
    if ((data != null) && (data.getExtras() != null) && ((data.getBooleanExtra("foward_editbar", false)) || (data.getBooleanExtra("destroy_last_activity", false)) || (resultCode == 4)))
    {
      Bundle localBundle = data.getExtras();
      Intent localIntent = AIOUtils.setOpenAioIntent(new Intent(getOutActivity(), SplashActivity.class), new int[] { 2 });
      localIntent.putExtras(new Bundle(localBundle));
      startActivity(localIntent);
      setResult(4, data);
      finish();
      return;
    }

    // Request 14001 carries teamwork document results and needs a non-empty groupCode.
    if ((requestCode == 14001) && (data != null) && (!TextUtils.isEmpty(data.getStringExtra("groupCode"))))
    {
      boolean isAddLinkToTroop = data.getBooleanExtra("is_add_link_to_troop", false);

      // With the delete flag, the tip flag for this group is cleared through DBUtils.s and the
      // returned url is passed to asx.
      if (data.getBooleanExtra("is_delete_new_teamwork_file", false))
      {
        String groupCode = data.getStringExtra("groupCode");
        DBUtils.s(this.app.getCurrentAccountUin(), "group_pad_to_troop_info_tips", groupCode, false);
        String tmpUrl = data.getStringExtra("url");
        TeamWorkHandler localTeamWorkHandler = (TeamWorkHandler)this.app.getBusinessHandler(100);
        localTeamWorkHandler.asx(tmpUrl);
      }

      if (isAddLinkToTroop)
      {
        String groupCode = data.getStringExtra("groupCode");
        String domainId = data.getStringExtra("domainId");
        String padId = data.getStringExtra("localPadId");
        String padTitle = data.getStringExtra("title");
        data.getIntExtra("key_team_work_edit_type", 0);
        if ((!TextUtils.isEmpty(groupCode)) && (!TextUtils.isEmpty(domainId)) && (!TextUtils.isEmpty(padId)) && (null != this.mTeamWorkHandler))
        {
          // Example: domainId "x" throws in parseInt; the exception is logged and no link is
          // added, but the info log below still runs.
          try
          {
            int domainIdValue = Integer.parseInt(domainId);
            online_docs.DocId localDocId = TeamWorkUtils.cR(domainIdValue, padId);
            long troopUinL = Long.parseLong(groupCode);
            this.mTeamWorkHandler.a(troopUinL, localDocId, padTitle);
          }
          catch (Exception localException)
          {
            if (QLog.isColorLevel()) QLog.e("TroopFileBroswerActivity", 2, " exception e =" + localException.toString());

          }

          if (QLog.isColorLevel()) QLog.i("TroopFileBroswerActivity", 2, " onActivityResult groupCode=" + groupCode + " domainId = " + domainId + " padind= " + padId);
        }
      }
    }
    // After the 14001 handling, the request code chooses the follow-up; codes without a case,
    // including 0, do nothing.
    switch (requestCode)
    {
    default:
      break;
    case 0:
      break;
    // Request 1 sends SendInfo entries, only when the result is OK and data is present.
    case 1:
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        checkAndSendFile(data, 1);
        break;
    // Request 2 ignores the result code and sends only when the static selection is non-empty.
    case 2:
        if (TroopProxyActivity.dlr.size() == 0)
        {
            return;
        }
        checkAndSendFile(data, 2);
        break;
    // Request 3 moves a file: it needs OK, data, and a file id that is found in EgH with a
    // matching Tn.
    case 3:
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        // a file was moved into another folder
        String fileId = data.getStringExtra("fileId");
        String folderId = data.getStringExtra("folderId");
        // The manager's t and b are called with the file and target folder id, and the file's
        // parent id is updated to match.
        TroopFileInfo fileInfo = (TroopFileInfo)this.mFileManager.EgH.get(fileId);
        if ((fileInfo == null) || (!fileInfo.Tn.equals(fileId)))
            return;
        this.mFileManager.t(fileInfo);
        this.mFileManager.b(fileInfo, folderId);
        fileInfo.mParentId = folderId;
        // The transfer item is updated under the transfer manager's monitor, as other threads
        // touch Eji. The get() result is used directly, so the item for fileInfo.Id is
        // assumed to exist.
        synchronized (this.mTransferManager)
        {
            ((TroopFileTransferManager.Item)this.mTransferManager.Eji.get(fileInfo.Id)).mParentId = folderId;
        }
        // eFM runs after the transfer item's parent is updated.
        this.mTransferManager.eFM();
    }
  }

  /**
   * Ends a pull-to-refresh only when the header and its tag exist. It marks the header not
   * released and springs it back after 800 ms. Example: result 0 records now as the last refresh
   * time, while result 1 from the offline path keeps the old time.
   */
  public void finishRefresh(int resultCode)
  {
    if (this.mPullRefreshHeader != null)
    {
      TroopFileBrowserActivity.OverScrollViewTag localOverScrollViewTag = (TroopFileBrowserActivity.OverScrollViewTag)this.mPullRefreshHeader.getTag();
      if (localOverScrollViewTag != null)
      {
        localOverScrollViewTag.isReleased = false;
        this.handler.sendEmptyMessageDelayed(1, 800L);
        if (resultCode == 0)
        {
          this.mLastRefreshTime = System.currentTimeMillis();
        }

        this.mPullRefreshHeader.showRefreshResult(resultCode);
      }
    }
  }

  /**
   * Inflated with the list as parent but not attached, so the header gets list layout params. The
   * list view then attaches it as its over-scroll header.
   */
  private void initOverScrollHeader()
  {
    this.mPullRefreshHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(2131428167, this.mFileListView, false));

    TroopFileBrowserActivity.OverScrollViewTag localOverScrollViewTag = new TroopFileBrowserActivity.OverScrollViewTag();
    this.mPullRefreshHeader.setTag(localOverScrollViewTag);

    // The first three callbacks pass the last refresh time to the header, or the current time if
    // no refresh has finished yet.
    this.mOverScrollViewListener = new OverScrollViewListener()
    {
      public void onNotCompleteVisable(int position, View view, ListView listView)
      {
        PullRefreshHeader localPullRefreshHeader = (PullRefreshHeader)view;
        long lastRefreshTime = 0L;
        if (TroopFileBrowserActivity.this.mLastRefreshTime == 0L) lastRefreshTime = System.currentTimeMillis(); else
          lastRefreshTime = TroopFileBrowserActivity.this.mLastRefreshTime;
        localPullRefreshHeader.showPullHint(lastRefreshTime);
      }

      public void onViewCompleteVisable(int position, View view, ListView listView)
      {
        if (QLog.isColorLevel()) QLog.d("TroopFileBroswerActivity", 2, "onViewCompleteVisable");
        PullRefreshHeader localPullRefreshHeader = (PullRefreshHeader)view;
        long lastRefreshTime = 0L;
        if (TroopFileBrowserActivity.this.mLastRefreshTime == 0L) lastRefreshTime = System.currentTimeMillis(); else
          lastRefreshTime = TroopFileBrowserActivity.this.mLastRefreshTime;
        localPullRefreshHeader.showReleaseHint(lastRefreshTime);
      }

      // A full pull and release starts a refresh. Online, it shows the title spinner and reloads
      // with sortModeWifi, setting PqG as the group observer does. Offline, it ends the refresh at
      // once with result 1 and calls E.
      public boolean onViewCompleteVisableAndReleased(int position, View view, ListView listView)
      {
        if (QLog.isColorLevel()) QLog.d("TroopFileBroswerActivity", 2, "onViewCompleteVisableAndReleased");
        PullRefreshHeader localPullRefreshHeader = (PullRefreshHeader)view;
        long refreshTime = 0L;
        if (TroopFileBrowserActivity.this.mLastRefreshTime == 0L) refreshTime = System.currentTimeMillis(); else
          refreshTime = TroopFileBrowserActivity.this.mLastRefreshTime;
        localPullRefreshHeader.showRefreshing(refreshTime);
        if (NetworkUtil.isNetworkAvailable(TroopFileBrowserActivity.this.getActivity()))
        {
          TroopFileBrowserActivity.this.setLoadingIndicator(true);

          TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeWifi, 0);
          TroopFileBrowserActivity.this.mFileAdapter.PqG = true;
        }
        else
        {
          TroopFileBrowserActivity.this.finishRefresh(1);
          TroopFileUtils.E(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.troopUin);
        }
        // Marks the header as released and returns true for every release.
        TroopFileBrowserActivity.OverScrollViewTag localOverScrollViewTag = (TroopFileBrowserActivity.OverScrollViewTag)view.getTag();
        localOverScrollViewTag.isReleased = true;
        return true;
      }

      public void onViewNotCompleteVisableAndReleased(int position, View view, ListView listView)
      {
        if (QLog.isColorLevel())
            QLog.d("TroopFileBroswerActivity", 2, "onViewNotCompleteVisableAndReleased");
      }
    };
    this.mFileListView.setOverScrollHeader(this.mPullRefreshHeader);
    this.mFileListView.setOverscrollHeader(getResources().getDrawable(2131165587));
    this.mFileListView.setOverScrollListener(this.mOverScrollViewListener);
  }

  /**
   * Modes other than 0, 1 and 2 do nothing. The network type is read when the delayed request
   * runs, not when it is posted.
   */
  public void refreshFileList(int paramInt1, int mode)
  {
    if (this.mInitHandler == null) {
      return;
    }

    // The first argument is unused. Each mode calls TroopFileUtils.a, then after 200 ms requests the list.
    // Network type 1 always uses sortModeWifi; otherwise the mode picks time, normal or cache
    // ordering.
    switch (mode)
    {
    case 1:
      // Unlike the menu and input dialog paths, the result of TroopFileUtils.a is not checked
      // here.
      TroopFileUtils.a(this.app, this.mContext, this.troopUin);
      this.mInitHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeWifi, 0);
          else
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeTime, 0);
        }}
      , 200L);
      break;
    case 0:
      TroopFileUtils.a(this.app, this.mContext, this.troopUin);
      this.mInitHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeWifi, 0);
          else
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeNormal, 0);
        }}
      , 200L);
      break;
    case 2:
      TroopFileUtils.a(this.app, this.mContext, this.troopUin);
      this.mInitHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1)
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeWifi, 0);
          else
            TroopFileBrowserActivity.this.mFileAdapter.nF(TroopFileBrowserActivity.sortModeCache, 0);
        }}
      , 200L);
    }
  }

  /**
   * Slides the list area up out of view, then shows the search dialog; dismissing reverses this.
   */
  protected void showSearchDialog()
  {
    this.mSearchDialog = new TroopFileSearchDialog(getOutActivity(), this, this.mFileListView, this.app, this.troopUin);
    this.mSearchDialog.setTitle("提示：");
    this.mSearchDialog.setCanceledOnTouchOutside(true);
    // Measured at call time. Example: for a container 1200 px high, slideUp moves the root 1200 px
    // up, and fill-after keeps it there until the dialog appears.
    final int contentHeight = this.mListContainer.getHeight();

    // slide the content up before the dialog shows and back down after it is dismissed
    TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -contentHeight);
    slideUp.setDuration(200L);
    slideUp.setFillAfter(true);
    final TranslateAnimation slideDown = new TranslateAnimation(0.0F, 0.0F, -contentHeight, 0.0F);
    slideDown.setDuration(200L);

    slideUp.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation animation)
      {
        // Once the slide ends, the dialog is shown, the list container is hidden and the parent's
        // background removed.
        TroopFileBrowserActivity.this.mSearchDialog.show();
        TroopFileBrowserActivity.this.mRootView.setAnimation(null);
        TroopFileBrowserActivity.this.mListContainer.setVisibility(View.GONE);
        TroopFileBrowserActivity.this.mRootParent.setBackgroundResource(0);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    });
    // Together with the dismiss listener the offsets cancel out. With 1200 px, dismissal shifts
    // the root by -1200 and this end handler shifts it by +1200, leaving a net offset of 0.
    slideDown.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation animation) {
        TroopFileBrowserActivity.this.mRootView.setAnimation(null);
        TroopFileBrowserActivity.this.mRootView.offsetTopAndBottom(contentHeight);
        TroopFileBrowserActivity.this.mRootView.requestLayout();
        TroopFileBrowserActivity.this.mRootParent.setBackgroundResource(0);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation) {
      }
    });
    // Dismissal restores the list and background, starts the slide back and clears mSearchDialog
    // so the search box can open a new dialog.
    this.mSearchDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog) {
          TroopFileBrowserActivity.this.mRootView.offsetTopAndBottom(-contentHeight);
          TroopFileBrowserActivity.this.mListContainer.setVisibility(View.VISIBLE);
          TroopFileBrowserActivity.this.mRootParent.setBackgroundResource(2131165587);
          TroopFileBrowserActivity.this.mRootView.startAnimation(slideDown);
          TroopFileBrowserActivity.this.mSearchDialog = null;
      }
    });
    this.mRootParent.setBackgroundResource(2131165587);
    this.mRootView.startAnimation(slideUp);
  }

  /**
   * Builds the add menu once and reuses it. Its touch interceptor and dismiss listener also reset
   * the add button's rotation.
   */
  private void initPopupMenu()
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < MENU_TITLE_IDS.length; i++)
    {
      PopupMenuDialog.MenuItem localMenuItem = new PopupMenuDialog.MenuItem();
      localMenuItem.id = i;
      localMenuItem.title = getString(MENU_TITLE_IDS[i]);
      localMenuItem.contentDescription = localMenuItem.title;
      localMenuItem.iconId = MENU_ICON_IDS[i];
      localArrayList.add(localMenuItem);
    }
    this.mMenuDialog = PopupMenuDialog.create(this, localArrayList, new PopupMenuDialog.OnClickActionListener()
    {
      public void onClickAction(PopupMenuDialog.MenuItem item)
      {
        switch (item.id)
        {
        default:
          break;
        case 0:
          TroopFileBrowserActivity.this.openFileManager();
          break;
        case 1:
          // Folder creation starts only when TroopFileUtils.a returns non-zero. The input dialog
          // then opens empty with no error tip.
          if (TroopFileUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.mContext, TroopFileBrowserActivity.this.troopUin) == 0)
              return;
          TroopFileBrowserActivity.this.showInputDialog(TroopFileBrowserActivity.this.getResources().getString(2131630839), null, "", "", TroopFileBrowserActivity.TYPE_CREATE_FOLDER);
          ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "Clk_new", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "0", "", "");
          break;
        // Items 2 to 5 open teamwork creation with type id minus 1 (1 to 4); only items 2 and 3
        // are reported.
        case 2:
          TeamWorkUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.getOutActivity(), 1, TroopFileBrowserActivity.this.troopUin);

          ReportUtils.report(TroopFileBrowserActivity.this.app, "dc01109", "OfficeApp", "TeamWork", "0X8008F40", 1, 0, 2, 1, 0, "", "", "", "");
          break;
        case 3:
          TeamWorkUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.getOutActivity(), 2, TroopFileBrowserActivity.this.troopUin);

          ReportUtils.report(TroopFileBrowserActivity.this.app, "dc01109", "OfficeApp", "TeamWork", "0X8008F41", 1, 0, 2, 1, 0, "", "", "", "");
          break;
        case 4:
          TeamWorkUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.getOutActivity(), 3, TroopFileBrowserActivity.this.troopUin);
          break;
        case 5:
          TeamWorkUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.getOutActivity(), 4, TroopFileBrowserActivity.this.troopUin);
          break;
        }
      }
    });
    this.mMenuDialog.setTouchInterceptor(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event) {
        // A touch outside the popup closes it.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
          TroopFileBrowserActivity.this.mMenuDialog.dismiss();
          return true;
        }
        return false;
      }
    });
    this.mMenuDialog.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public void onDismiss() {
        // The close rotation is built once, turning the add button from -45 back to 0 degrees
        // about its centre over 400 ms.
        if (TroopFileBrowserActivity.this.mRotateCloseAnim == null)
        {
          TroopFileBrowserActivity.this.mRotateCloseAnim = new RotateAnimation(-45.0F, 0.0F, 1, 0.5F, 1, 0.5F);
          TroopFileBrowserActivity.this.mRotateCloseAnim.setFillAfter(true);
          TroopFileBrowserActivity.this.mRotateCloseAnim.setDuration(400L);
        }
        if (TroopFileBrowserActivity.this.mAddButton != null)
          TroopFileBrowserActivity.this.mAddButton.startAnimation(TroopFileBrowserActivity.this.mRotateCloseAnim);
      }
    });
  }

  /**
   * Example: for an add button 96 px wide, the menu drops 43 px right and 20 px down of the
   * button's corner. The button turns to -45 degrees and fill-after keeps it there until the
   * menu's dismiss listener rotates it back. Passing false only dismisses a menu that is showing.
   */
  protected void showMenu(boolean show) {
    if (show)
    {
      this.mMenuDialog.showAsDropDown(this.mAddButton, this.mAddButton.getWidth() / 2 - 5, 20);
      if (this.mRotateOpenAnim == null)
      {
        this.mRotateOpenAnim = new RotateAnimation(0.0F, -45.0F, 1, 0.5F, 1, 0.5F);
        this.mRotateOpenAnim.setFillAfter(true);
        this.mRotateOpenAnim.setDuration(400L);
      }
      this.mAddButton.startAnimation(this.mRotateOpenAnim);
    }
    else if ((this.mMenuDialog != null) && (this.mMenuDialog.isShowing())) {
      this.mMenuDialog.dismiss();
    }
  }

  /**
   * Opens the local file picker in select mode for this group.
   */
  public void openFileManager() {
    Intent localIntent = new Intent(getOutActivity(), FMActivity.class);
    localIntent.putExtra("from_aio", true);
    // The picker returns under request code 5.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    localIntent.putExtra("selectMode", true);
    localIntent.putExtra("peerType", 1);
    localIntent.putExtra("targetUin", this.mTroopUin);
    localIntent.putExtra("srcDiscGroup", this.mTroopUin);
    localIntent.putExtra("tab_tab_type", 1);
    localIntent.putExtra("only_show_local_tab", true);
    startActivityForResult(localIntent, 5);
    overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f010017, com.tencent.mobileqq.R.anim.anim_7f010018);

    ReportUtils.report(null, "dc01108", "KeyApp", "File", "0X800763F");
  }

  public boolean isWrapContent() {
    return false;
  }

  /**
   * Shows the folder name dialog for creating (type 0) or renaming (type 1). parentId is the
   * folder id for renames; creation always targets "/". The trimmed input is kept in mInputValue
   * so the protocol observers can reopen this dialog with it.
   */
  public void showInputDialog(String title, final String parentId, String initialText, String errorTip, final int type)
  {
    final InputDialog localInputDialog = InputDialog.a(this, title, "", 2131625142, 2131625636, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which) {
        InputDialog localInputDialog = (InputDialog)dialog;
        TroopFileBrowserActivity.this.mInputValue = localInputDialog.getInputValue().trim();

        // Input longer than EjZ after trimming, or judged sensitive by awN, shows a tip in the
        // dialog and returns without dismissing, so the user can edit.
        if (TroopFileBrowserActivity.this.mInputValue.length() > TroopFileUtils.EjZ)
        {
          localInputDialog.aZ(TroopFileBrowserActivity.this.getString(2131630708), -65536);
          ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "over_num", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "", "", "");
          return;
        }
        if (TroopFileUtils.awN(TroopFileBrowserActivity.this.mInputValue))
        {
          localInputDialog.aZ(TroopFileBrowserActivity.this.getString(2131630710), -65536);
          if (type == TroopFileBrowserActivity.TYPE_CREATE_FOLDER)
              ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "sensitive", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "0", "", "");
          if (type == TroopFileBrowserActivity.TYPE_RENAME_FOLDER) ReportController.report(TroopFileBrowserActivity.this.app, "dc01332", "Grp_files", "", "file", "sensitive", 0, 0, TroopFileBrowserActivity.this.mTroopUin, "1", "", "");
          return;
        }

        // The dialog closes before the TroopFileUtils.a check; a 0 result then abandons the
        // request without reopening the dialog.
        dialog.dismiss();
        if (TroopFileUtils.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.mContext, TroopFileBrowserActivity.this.troopUin) == 0)
            return;
        if (type == TroopFileBrowserActivity.TYPE_CREATE_FOLDER)
        {
          TroopFileProtocol.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.troopUin, "/", TroopFileBrowserActivity.this.mInputValue, TroopFileBrowserActivity.this.mCreateFolderObserver);
          // The progress dialog opened here is dismissed by the matching observer when the reply
          // arrives.
          TroopFileBrowserActivity.this.showProgress(2131630639);
        }
        else if (type == TroopFileBrowserActivity.TYPE_RENAME_FOLDER)
        {
          TroopFileProtocol.a(TroopFileBrowserActivity.this.app, TroopFileBrowserActivity.this.troopUin, parentId, TroopFileBrowserActivity.this.mInputValue, TroopFileBrowserActivity.this.mRenameFolderObserver);
          TroopFileBrowserActivity.this.showProgress(2131631066);
        }
      }
    }
    , new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    final EditText tmpEditText = localInputDialog.getEditText();
    if (type == TYPE_CREATE_FOLDER)
      tmpEditText.setHint(2131630946);
    else
      tmpEditText.setHint(2131631065);
    // Raw input is capped at 48 characters as typed, separately from the EjZ check on the trimmed
    // value at confirm.
    tmpEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(48) });
    tmpEditText.addTextChangedListener(new TextWatcher()
    {
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      // strip emoji from typed text and restore the cursor afterwards
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: pasting an emoji at position 3 into "abc" makes filterEmoji return "abc", so 3
        // is kept and setText runs. That re-enters here with unchanged text, which takes the else
        // branch and puts the cursor back at 3.
        if (count > 0)
        {
          String tmp = s.toString();
          String filtered = TroopFileUtils.filterEmoji(tmp);
          if ((tmp != null) && (!tmp.equals(filtered)))
          {
            TroopFileBrowserActivity.this.mCursorPos = start;
            TroopFileBrowserActivity.this.mSkipSelection = true;

            tmpEditText.setText(filtered);
          }
          else if (TroopFileBrowserActivity.this.mSkipSelection)
          {
            tmpEditText.setSelection(TroopFileBrowserActivity.this.mCursorPos);
            TroopFileBrowserActivity.this.mSkipSelection = false;
          }
        }
      }

      // awO on the trimmed text decides whether the confirm button is disabled with the disabled
      // colour or enabled with the normal one.
      public void afterTextChanged(Editable s) {
        String tmp = tmpEditText.getText().toString().trim();
        TextView localTextView = localInputDialog.getBtnight();
        if (TroopFileUtils.awO(tmp))
        {
          localTextView.setEnabled(false);
          localTextView.setTextColor(TroopFileBrowserActivity.this.getResources().getColor(2131034505));
        }
        else
        {
          localTextView.setEnabled(true);
          localTextView.setTextColor(TroopFileBrowserActivity.this.getResources().getColor(2131034499));
        }
      }
    });
    // A retry shows the error tip and prefills the rejected name with select-all on focus, so
    // typing replaces it. An empty start disables confirm until awO accepts the text.
    if (!TextUtils.isEmpty(errorTip))
      localInputDialog.aZ(errorTip, -65536);
    if (!TextUtils.isEmpty(initialText))
    {
      tmpEditText.setText(initialText);
      tmpEditText.setSelectAllOnFocus(true);
    }
    else
    {
        localInputDialog.getBtnight().setEnabled(false);
        localInputDialog.getBtnight().setTextColor(getResources().getColor(2131034505));
    }
    localInputDialog.show();

    // The keyboard request is posted to the main looper so it runs after show() has put the edit
    // text into a window.
    new Handler(getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        InputMethodUtil.show(tmpEditText);
      }
    });
  }

  /**
   * One progress dialog is created lazily and reused for each message. Any exception while showing
   * it is logged instead of thrown.
   */
  public void showProgress(int messageId) {
    try {
      if (this.mProgressDialog == null)
          this.mProgressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.mProgressDialog.setMessage(messageId);
      this.mProgressDialog.zM(false);
      this.mProgressDialog.show();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
          QLog.i("TroopFileBroswerActivity", 2, localException.toString());
    }
  }

  public void dismissProgress() {
    try {
      if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing()))
        this.mProgressDialog.dismiss();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
          QLog.i("TroopFileBroswerActivity", 2, localException.toString());
    }
  }

  /**
   * At the top of the list the footer is always hidden, whatever the argument. Elsewhere hide
   * decides, and showing also sets its text and spinner drawable.
   */
  public void updateViewMoreVisibility(boolean hide)
  {
    if (this.mFileListView.getFirstVisiblePosition() == 0)
    {
      this.mViewMoreLayout.setVisibility(View.GONE);
    }
    else if (hide)
    {
      this.mViewMoreLayout.setVisibility(View.GONE);
    }
    else
    {
      this.mViewMoreLayout.setVisibility(View.VISIBLE);

      this.mViewMoreLayout.setText(2131634146);
      this.mViewMoreLayout.setTextLeftDrawable(2131166102);
    }
  }

  /**
   * Only in mode 2000 and only once: position 1 moves past position 0, which is the search header
   * when initUI added it.
   */
  public void scrollToFirstItem()
  {
    if ((this.mFirstScroll) && (this.mFrom == 2000))
    {
      this.mFileListView.setSelection(1);
      this.mFirstScroll = false;
    }
  }

  /**
   * Shows the one-time guide overlay for each account, when D reports it applies to this group.
   * The shown flag is committed before the user closes it, so a crash or restart does not show it
   * again.
   */
  public void showNewerGuide() {
    if ((this.mGuideDismissed) || (this.mFrom == 5000)) return;

    // The preference file is named after the log tag, and the key is the guide key with the
    // account uin appended.
    SharedPreferences localSharedPreferences = this.mContext.getSharedPreferences("TroopFileBrowerActivity", Context.MODE_PRIVATE);
    if ((!localSharedPreferences.getBoolean("share_newer_guide" + this.app.getCurrentAccountUin(), false)) && (TroopFileUtils.D(this.app, this.troopUin)) )
    {
      this.mGuideView = LayoutInflater.from(this).inflate(2131428542, null);
      this.mGuideDialog = new Dialog(this, 2131689765);
      this.mGuideDialog.setContentView(this.mGuideView);
      this.mGuideDialog.show();
      this.mGuideView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
      {
        // dim the screen and cut a circular hole near the top right corner
        public void onGlobalLayout()
        {
          try
          {
            if (TroopFileBrowserActivity.this.mGuideView == null)
                return;
            // Before layout, width or height is 0, so this returns and waits for a later layout
            // pass. The listener is never removed and repaints on each pass.
            int i = TroopFileBrowserActivity.this.mGuideView.getWidth();
            int j = TroopFileBrowserActivity.this.mGuideView.getHeight();
            if ((i == 0) || (j == 0))
                return;
            // A full-size ARGB_8888 bitmap takes 4 bytes per pixel: at 1080 by 1920 that is about
            // 8.3 MB. The OutOfMemoryError catch leaves the guide without this background.
            Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
            if (localBitmap == null)
                return;
            Canvas localCanvas = new Canvas(localBitmap);
            Paint localPaint = new Paint();
            localPaint.setAntiAlias(true);
            localPaint.setColor(-872415232);
            localCanvas.drawRect(new Rect(0, 0, i, j), localPaint);
            localPaint.setColor(16777215);
            localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Example: at 3 px per dp, k = 60, l = 6 and 7dp = 21, so on a 1080 px wide guide the
            // circle centre is (999, 66) with radius 60, near the top right.
            int k = AIOUtils.dp2px(20.0F, TroopFileBrowserActivity.this.getResources());
            int l = AIOUtils.dp2px(2.0F, TroopFileBrowserActivity.this.getResources());
            localCanvas.drawCircle(i - k - AIOUtils.dp2px(7.0F, TroopFileBrowserActivity.this.getResources()), l + k, k, localPaint);
            TroopFileBrowserActivity.this.mGuideView.setBackgroundDrawable(new BitmapDrawable(localBitmap)); return;
          }
          catch (OutOfMemoryError localOutOfMemoryError)
          {
            if (QLog.isColorLevel())
                QLog.e("TroopFileBroswerActivity", 2, "OutOfMemoryError");
          }
        }
      });
      // A tap anywhere on the guide closes it and marks it dismissed, like back does in
      // onBackEvent.
      this.mGuideView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          if (TroopFileBrowserActivity.this.mGuideView != null)
          {
            TroopFileBrowserActivity.this.mGuideDialog.dismiss();
            TroopFileBrowserActivity.this.mGuideDialog = null;
            TroopFileBrowserActivity.this.mGuideView = null;
            TroopFileBrowserActivity.this.mGuideDismissed = true;
          }
        }
      });
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putBoolean("share_newer_guide" + this.app.getCurrentAccountUin(), true);
      localEditor.commit();
    }
    else
    {
      this.mGuideDismissed = true;
    }
  }

  public static class PolicyType
  {
    public static final int POLICY_ALLOW = 0;
    public static final int POLICY_DENY = 1;
    public static final int POLICY_ASK = 2;
    public static final int POLICY_ONCE = 3;
  }

  /**
   * Stored as the pull header's tag: set true when a full pull is released, and false again in
   * finishRefresh.
   */
  public static class OverScrollViewTag
  {
    public boolean isReleased;
  }

  public static class HeadViewEnum
  {
    public static final int HEAD_IDLE = 0;
    public static final int HEAD_PULL = 1;
    public static final int HEAD_READY = 2;
    public static final int HEAD_LOADING = 3;
    public static final int HEAD_DONE = 4;
    public static final int HEAD_ERROR = 5;
    public static final int HEAD_EXTRA = 6;
  }

  /**
   * Undoes the highlight onResume put on the last clicked row once its 1000 ms delay has passed.
   */
  class ClickHighlightTask
    implements Runnable
  {
    private UUID clickItemId;
    private long clickTimestamp;

    public ClickHighlightTask(UUID itemId, long timestamp)
    {
      this.clickItemId = itemId;
      this.clickTimestamp = timestamp;
    }

    /**
     * If the row is no longer in PqC, nothing changes, including the static click record.
     */
    public void run()
    {
      TroopFileItem localTroopFileItem = (TroopFileItem)TroopFileBrowserActivity.this.mFileAdapter.PqC.get(this.clickItemId);
      if (localTroopFileItem != null)
      {
        localTroopFileItem.Pps.setBackgroundResource(2131166136);
        localTroopFileItem.Pps.setPadding(0, 0, 0, 0);
        // The record is cleared only if it still holds this task's id, compared by reference, and
        // its timestamp, so a newer click recorded meanwhile is kept.
        if ((this.clickItemId == TroopFileItem.ClickListener.PpN) && (this.clickTimestamp == TroopFileItem.ClickListener.Pos))
        {
          TroopFileItem.ClickListener.Pos = 0L;
          TroopFileItem.ClickListener.PpN = null;
        }
      }
    }
  }
}
