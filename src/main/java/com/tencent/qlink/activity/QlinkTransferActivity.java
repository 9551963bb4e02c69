/*
 * Runs a screen for one peer-to-peer file transfer session, in send or receive mode as picked by
 * the _MODE_ extra, and keeps its header, buttons, file list and dialogs in step with the transfer
 * engine. onCreate registers engineListener with the logic engine and appObserver plus
 * dialogListener with getLoyalObs(), and onDestroy removes all three. Engine callbacks call
 * showUiType to switch the header among the UI_STATE_* values and updateProgress to pull size,
 * speed, progress and counts from the engine. Each local dialog sits in its own field that is
 * filled only while null and reset on dismiss, and a 30 second stop task on mHandler ends an idle
 * session once the app is in the background or the screen is off. Follow-up choices made in the
 * file manager come back through onActivityResult and mostly end in startSendActivity, which opens
 * QlinkSendDefaultActivity and finishes this screen.
 */
package com.tencent.qlink.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.filemanager.settings.FMSettingInterface;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkDialogWrapper;
import com.tencent.qlink.widget.QlinkRecvStoreGuideDialog;
import com.tencent.qlink.widget.QlinkXListView;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkAgentActivity;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Uses appInterface, centerView, fileRecordView, mFinished, isInQQPage and sendDestroyBroadcast
 * from QlinkBaseActivity. appInterface is the route to the logic engine and to getLoyalObs(),
 * which hold the session state this screen reads and changes.
 */
public class QlinkTransferActivity extends QlinkBaseActivity {
    /**
     * The dialog id fields transRecvDialogId, sendDialogId and backDialogId use this same value,
     * written as the literal -1, to mean that no QlinkDialogWrapper prompt is pending.
     */
    private static final int NO_DIALOG_ID = -1;
    /**
     * Same value as the literal request code that fileItemClickListener passes to
     * startActivityForResult and that the 1000 branch of onActivityResult matches.
     */
    private static final int REQUEST_SEND_FILE = 1000;
    private static String TAG = "QlinkTransferActivity";
    private QQCustomDialog backConfirmDialog;
    /**
     * Screen y of the list header. onWindowFocusChanged records it on a gained focus while it is
     * still 0, and the scroll fade in initUI does nothing until it is positive.
     */
    private int headerTop = 0;
    /**
     * Set from _MANUAL_RECV_. When true, onCreate connects to mUin and sends filePathsExtra
     * itself, and onEventText and cancelMessages react to that manual connection.
     */
    private boolean manualRecv = false;
    private Handler mHandler;
    private String mPeerNick;
    private RelativeLayout mRoot;
    /**
     * Lets onResume act on the extra bundle from getLoyalObs() only on the first resume of this
     * screen.
     */
    private boolean mResumed = false;
    private String mUin;
    /**
     * Receives transfer engine events. It is added to the logic engine in onCreate and removed in
     * onDestroy.
     */
    private QlinkLogicEngineListenser engineListener = new QlinkLogicEngineListenser() {

        // Handles a new or changed message list. With inserted items in receive mode it may toast
        // and offer saving to the album. It then makes sure the adapter exists, switches the
        // header to finished or transferring by the engine's transferring count, refreshes the
        // figures, and adds msgList to the adapter only if the adapter existed before this call.
        @Override
        public void onMessageList(boolean itemInserted, ArrayList<QlinkMessage> msgList) {
            boolean adapterReady = false;
            if (itemInserted) {
                QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged addmsg size:" + (msgList != null ? msgList.size() : 0));
                // Album offers are for receiving only; in send mode, inserted items only update
                // the list.
                if (!QlinkTransferActivity.this.sendMode) {
                    boolean toast = false;
                    // The toast flag records that a toast just went up, which delays the save
                    // prompt below by 3000 ms.
                    if (QlinkTransferActivity.this.isInQQPage()) {
                        QlinkUIUtil.toast(2131631407, 3);
                        toast = true;
                    }
                    // The save offer needs the prompt flag still set (handleAutoRecv clears it),
                    // the app in the foreground and the screen on; otherwise this batch gets no
                    // offer.
                    if (QlinkTransferActivity.this.appInterface.getLoyalObs().isPromptSaveToAlbum() && !QlinkTransferActivity.this.appInterface.isBackgroundRuning() && QlinkTransferActivity.this.appInterface.getLoyalObs().isScreenOn()) {
                        // only pictures and videos are offered for saving to the album
                        boolean autoSave = false;
                        if (msgList != null) {
                            Iterator<QlinkMessage> it = msgList.iterator();
                            while (it.hasNext()) {
                                // Messages without send info are skipped, and the first picture or
                                // video in the batch is enough, so the loop breaks on it.
                                QlinkMessage.NBFileSendInfo fileInfo = it.next().getFileSendInfo();
                                if (fileInfo != null) {
                                    int fileType = FileManagerUtil.getFileType(fileInfo.getFileName());
                                    if (fileType == 0 || 2 == fileType) {
                                        autoSave = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // The stored count caps the offer at three across sessions. handleAutoRecv
                        // raises it, so with a count of 2 the offer runs once more, the count
                        // becomes 3, and later batches fail this test.
                        if (autoSave && QlinkSharedPref.getInstance().getSaveToAlbumCount() < 3) {
                            if (toast) {
                                // After the toast above, handleAutoRecv and its own toast are
                                // posted 3000 ms later instead of at the same moment. The new
                                // Handler uses the looper of the thread that delivered this
                                // callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        QlinkTransferActivity.this.handleAutoRecv();
                                    }
                                }, 3000L);
                            } else {
                                QlinkTransferActivity.this.handleAutoRecv();
                            }
                        }
                    }
                }
            }
            // adapterReady is true only when the adapter existed before this call. If initFileList
            // builds the adapter now, it fills it from the engine's message list, and msgList is
            // then not added to it below.
            if (QlinkTransferActivity.this.transferFilesAdapter == null) {
                QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged mTransferFilesAdapter=null");
            } else {
                adapterReady = true;
            }
            QlinkTransferActivity.this.initFileList();
            // initFileList leaves the adapter null when the engine returns a null list and the
            // background-finish case does not apply; the steps below cannot run without an
            // adapter.
            if (QlinkTransferActivity.this.transferFilesAdapter == null) {
                QlinkAppUtil.Log.e(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged init failed mTransferFilesAdapter=null");
                return;
            }
            // No file in flight: show the finished header and close the stop-send, stop-receive
            // and back-confirm dialogs, which no longer apply.
            if (QlinkTransferActivity.this.appInterface.getLogicEngine().getTransferingCount() == 0) {
                QlinkTransferActivity.this.showDisconnectedUi();
                QlinkTransferActivity.this.dismissStopSendDialog();
                QlinkTransferActivity.this.dismissStopRecvDialog();
                QlinkTransferActivity.this.dismissBackConfirmDialog();
                // The receive store guide needs a shown window. Before the first focus it is
                // deferred through pendingRecvUi to onWindowFocusChanged, and on a finishing
                // screen it is skipped.
                if (QlinkTransferActivity.this.windowShown) {
                    if (!QlinkTransferActivity.this.isFinishing()) {
                        QlinkTransferActivity.this.maybeShowRecvStoreGuide();
                    }
                } else {
                    QlinkTransferActivity.this.pendingRecvUi = true;
                }
            } else {
                // Files are moving, so any pending stop task is cancelled before the transferring
                // header goes up.
                QlinkTransferActivity.this.cancelStopTimer();
                QlinkTransferActivity.this.showUiType(4);
            }
            // In work state 1 the header can hold figures set by updateBackgroundProgress, which
            // the engine-based updateProgress would replace.
            if (1 != QlinkTransferActivity.this.appInterface.getLoyalObs().getWorkState().mState) {
                QlinkTransferActivity.this.updateProgress();
            }
            if (msgList != null && msgList.size() > 0 && adapterReady) {
                QlinkTransferActivity.this.transferFilesAdapter.addMessages(msgList);
            }
            QlinkTransferActivity.this.transferFilesAdapter.notifyDataSetChanged();
            if (itemInserted) {
                QlinkTransferActivity.this.refreshAdapterView();
            }
        }

        // The connection to the peer succeeded: switch the header to the connected state.
        @Override
        public void onEventVoid7() {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedSuccess");
            QlinkTransferActivity.this.onConnected();
        }

        // The connection failed. The error code is only logged, and the header switches to the
        // failed state.
        @Override
        public void onEventCode9(int errorCode) {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedFailed:" + errorCode);
            QlinkTransferActivity.this.onConnectFailed();
        }

        // The peer is busy: show the busy header, refresh the figures and open the busy dialog,
        // whose button stops the session and leaves for QlinkDefaultActivity.
        @Override
        public void onEventVoid8() {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedPeerBusy:");
            QlinkTransferActivity.this.showUiType(6);
            QlinkTransferActivity.this.updateProgress();
            QlinkTransferActivity.this.showPeerBusyDialog();
        }

        // Temporary files need moving: shows a warning toast and hands the tmpfile_list paths and
        // the tmpfile_size total to moveTmpFiles. With a null bundle the list is null and the size
        // 0, and moveTmpFiles returns at once.
        @Override
        public void onBundleEvent(Bundle data) {
            ArrayList<String> tmpList = null;
            QlinkUtil.showWarningToast(QlinkTransferActivity.this.appInterface, 2131631386);
            if (data != null) {
                tmpList = data.getStringArrayList("tmpfile_list");
            }
            QlinkTransferActivity.this.moveTmpFiles(tmpList, data != null ? data.getLong("tmpfile_size", 0L) : 0L);
        }

        // The event text is not read. While a manual receive is still in work state 21, which
        // onCreate set when it started connecting, any such event is treated as a failed
        // connection.
        @Override
        public void onEventText(String eventType) {
            if (QlinkTransferActivity.this.manualRecv && 21 == QlinkTransferActivity.this.appInterface.getLoyalObs().getWorkState().mState) {
                QlinkTransferActivity.this.onConnectFailed();
            }
        }

        // The peer disconnected: show the finished header and stop the engine. A dialog follows
        // only in work state 33, and its text depends on getTransStatus and mode: status 1 picks
        // one of two texts by mode, status 2 shows a text in send mode only, and any other status
        // shows one general text.
        @Override
        public void onEventId10(long eventId) {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onDisConnected:");
            QlinkTransferActivity.this.showUiType(5);
            QlinkTransferActivity.this.appInterface.getLogicEngine().stop();
            if (33 == QlinkTransferActivity.this.appInterface.getLoyalObs().getWorkState().mState) {
                if (1 == QlinkTransferActivity.this.appInterface.getLoyalObs().getTransStatus()) {
                    if (QlinkTransferActivity.this.sendMode) {
                        QlinkTransferActivity qlinkTransferActivity = QlinkTransferActivity.this;
                        qlinkTransferActivity.showTransingDisconnDialog(qlinkTransferActivity.getString(2131631395));
                        return;
                    }
                    QlinkTransferActivity qlinkTransferActivity2 = QlinkTransferActivity.this;
                    qlinkTransferActivity2.showTransingDisconnDialog(qlinkTransferActivity2.getString(2131631396));
                } else if (2 == QlinkTransferActivity.this.appInterface.getLoyalObs().getTransStatus()) {
                    if (QlinkTransferActivity.this.sendMode) {
                        QlinkTransferActivity qlinkTransferActivity3 = QlinkTransferActivity.this;
                        qlinkTransferActivity3.showTransingDisconnDialog(qlinkTransferActivity3.getString(2131631394));
                    }
                } else {
                    QlinkTransferActivity qlinkTransferActivity4 = QlinkTransferActivity.this;
                    qlinkTransferActivity4.showTransingDisconnDialog(qlinkTransferActivity4.getString(2131631385));
                }
            }
        }

        // Logs the first id of the set, so the set must not be empty. In a manual receive whose
        // set contains the peer's uin, sending starts toward mUin with mPeerNick; Long.valueOf
        // needs mUin to hold a decimal number.
        @Override
        public void cancelMessages(Set<Long> ids) {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserCome: firstUin:" + String.valueOf(ids.iterator().next()));
            if (QlinkTransferActivity.this.manualRecv && ids.contains(Long.valueOf(QlinkTransferActivity.this.mUin))) {
                QlinkTransferActivity.this.appInterface.getLoyalObs().startSend(false, QlinkTransferActivity.this.mUin, QlinkTransferActivity.this.mPeerNick);
            }
        }
    };
    private View headerMask;
    private View headerView;
    /**
     * Blocks another moveTmpFiles call until the callback reports that the current move finished,
     * failed, was cancelled or hit an error.
     */
    private boolean movingFiles = false;
    /**
     * From _RECV_MEDIAFILE_. onWindowFocusChanged uses it once, on a gained focus, by calling
     * handleAutoRecv and then clearing it.
     */
    private boolean recvMediaFile = false;
    private QlinkRecvStoreGuideDialog recvStoreGuideDialog;
    /**
     * Limits the receive store guide to one attempt per screen instance. It is set even when the
     * stored counter stops the dialog from showing.
     */
    private boolean recvStoreGuideShown = false;
    /**
     * Negative-button listener for recvWhileSendingDialog; it only closes the dialog.
     */
    private DialogInterface.OnClickListener recvWhileSendingDismissListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            QlinkTransferActivity.this.dismissRecvWhileSendingDialog();
        }
    };
    private QQCustomDialog recvWhileSendingDialog;
    /**
     * Number of files chosen before sharing, taken from the intent and later from onBundleChanged.
     * Above 0 it selects the longer text in showRecvPromptDialog.
     */
    private int selectedFileCount = 0;
    /**
     * True when _MODE_ is 1. It picks the titles, status texts, button sets, transitions, and
     * which prompts and dialogs appear.
     */
    private boolean sendMode;
    /**
     * Negative-button listener for sendMoreDisconnDialog; it only closes the dialog.
     */
    private DialogInterface.OnClickListener sendMoreDisconnDismissListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            QlinkTransferActivity.this.dismissSendMoreDisconnDialog();
        }
    };
    private QQCustomDialog sendMoreDisconnDialog;
    /**
     * From _BACKGROUND_START_. It lets initFileList show the record saved on stop when a receive
     * session ended while the app was in the background.
     */
    private boolean backgroundStart;
    /**
     * Unregistered and cleared in onDestroy when set.
     */
    private BroadcastReceiver shortcutReceiver;
    private RelativeLayout shortcutLayout;
    /**
     * Non-null exactly while a stop task is posted on mHandler. scheduleStopTimer refuses to post
     * a second one, and both the task and cancelStopTimer clear the field.
     */
    private Runnable stopTimerTask;
    private Timer timer = null;
    /**
     * Replaced in onCreate by the string_filepaths extra, which is null when the extra is absent.
     * The manual-receive branch of onCreate iterates it, so that extra is required there.
     */
    private ArrayList<String> filePathsExtra = new ArrayList<>();
    /**
     * From _FROM_QLINK_START_. It is passed on with each start of QlinkSendDefaultActivity and
     * decides how onBackEvent and exitToDefaultActivity leave the screen.
     */
    private boolean fromQlinkStart = false;
    /**
     * From _FROM_SEARCH_PAGE_. It counts one transfer in preferences on create and, in send mode,
     * opens the failure dialog in work state 32.
     */
    private boolean fromSearchPage;
    /**
     * Id of the receive-mode prompt opened by showSendPromptDialog, or -1 when none is pending.
     */
    private int backDialogId = -1;

    /**
     * Header states accepted by showUiType. The numbers match its switch cases, and 3 and 6 share
     * one layout with different error text.
     */
    private static final int UI_STATE_CONNECTED = 2;
    private static final int UI_STATE_CONNECTING = 1;
    private static final int UI_STATE_CONNECT_FAILED = 3;
    private static final int UI_STATE_DISCONNECTED = 5;
    private static final int UI_STATE_IDLE = 0;
    private static final int UI_STATE_PEER_BUSY = 6;
    private static final int UI_STATE_TRANSFERRING = 4;
    /**
     * Starts at 0, so an early showUiType(0) is ignored and the header keeps its inflated look
     * until some other type has been shown.
     */
    private int currentUiType = 0;
    /**
     * Hears button actions on QlinkDialogWrapper prompts. The matching id field is reset to -1
     * before acting, so the same prompt can be opened again. Actions 1 and 2 are handled, and any
     * other action only clears the id.
     */
    private QlinkLoyalObs.DlgListener dialogListener = new QlinkLoyalObs.DlgListener() {

        @Override
        public void onProgressUpdate(int dlgType, int action) {
            if (QlinkTransferActivity.this.transRecvDialogId == dlgType) {
                QlinkTransferActivity.this.transRecvDialogId = -1;
                if (1 == action) {
                    // In engine states 5, 2, 4 or 6, the pending filePaths go to the current peer
                    // through sendPendingFiles. In any other state the session stops and the paths
                    // open in QlinkSendDefaultActivity, which finishes this screen.
                    if (5 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 2 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 4 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 6 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState()) {
                        QlinkTransferActivity.this.sendPendingFiles();
                    } else {
                        QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                        QlinkTransferActivity.this.startSendActivity(QlinkTransferActivity.this.filePaths, QlinkTransferActivity.this.sourceFrom, false);
                    }
                    QlinkTransferActivity.this.sendDestroyBroadcast();
                }
            } else if (QlinkTransferActivity.this.sendDialogId == dlgType) {
                QlinkTransferActivity.this.sendDialogId = -1;
                if (1 == action) {
                    QlinkTransferActivity.this.dismissAllDialogs();
                    QlinkTransferActivity.this.sendDestroyBroadcast();
                    if (5 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 2 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 4 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 6 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState()) {
                        QlinkTransferActivity.this.sendPendingFiles();
                    } else {
                        QlinkTransferActivity.this.showSendMoreDisconnDialog();
                    }
                } else if (2 == action) {
                    QlinkTransferActivity.this.dismissAllDialogs();
                }
            } else if (QlinkTransferActivity.this.backDialogId == dlgType) {
                QlinkTransferActivity.this.backDialogId = -1;
                if (1 == action) {
                    QlinkTransferActivity.this.dismissAllDialogs();
                } else if (2 == action) {
                    QlinkTransferActivity.this.dismissAllDialogs();
                }
            }
        }
    };
    /**
     * Hears app-level events from getLoyalObs(). Foreground and screen changes drive the stop
     * timer, while user info, new share requests and dialog clicks update or close the screen.
     */
    private QlinkLoyalObs.Cb appObserver = new QlinkLoyalObs.Cb() {

        @Override
        public void onRunningForeground() {
            QlinkTransferActivity.this.cancelStopTimer();
        }

        // Going to the background with no transfers reports an action and arms the 30 second stop
        // task, unless isInQQPage is true, in which case it only logs. With transfers running,
        // nothing happens.
        @Override
        public void onRunningBackground() {
            if (QlinkTransferActivity.this.appInterface.getLogicEngine().getTransferingCount() == 0) {
                if (!QlinkTransferActivity.this.isInQQPage()) {
                    QlinkProxyForQQ.getInstance().reportAction("0X800476E", 1);
                    QlinkTransferActivity.this.scheduleStopTimer();
                    return;
                }
                QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onRunningBackground finish. but inQQpage:");
            }
        }

        // Applies a new nick only for this peer and only when the nick is non-null, updating both
        // the title view and mPeerNick. initUI asks for this user's info through requestUserInfo,
        // and mUin must be non-null here.
        @Override
        public void onUserInfoChanged(QlAndQQInterface.UserInfo idName) {
            if (idName != null && QlinkTransferActivity.this.mUin.equalsIgnoreCase(idName.uin) && idName.nick != null) {
                QlinkTransferActivity.this.centerView.setText(idName.nick);
                QlinkTransferActivity.this.mPeerNick = idName.nick;
            }
        }

        // Screen on in the foreground cancels the stop task, while screen on in the background
        // leaves it in place. Screen off arms the task when idle; with transfers running it only
        // reports an action.
        @Override
        public void onScreenChanged(boolean screenon) {
            if (screenon) {
                if (QlinkTransferActivity.this.appInterface.isBackgroundRuning()) {
                    QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onScreenOn ON.but is background. do nothing");
                    return;
                }
                QlinkTransferActivity.this.cancelStopTimer();
            } else if (QlinkTransferActivity.this.appInterface.getLogicEngine().getTransferingCount() == 0) {
                QlinkTransferActivity.this.scheduleStopTimer();
            } else {
                QlinkProxyForQQ.getInstance().reportAction("0X800476F", 1);
            }
        }

        // A bundle with _PgIndex_ 3 carries a new share request, which replaces sourceFrom,
        // filePaths and selectedFileCount. In engine states 5, 2, 4, 6 or 7, pending wrapper
        // prompts are cancelled and a receive or send prompt opens according to isSelectFileOver;
        // otherwise the session stops and the files go straight to QlinkSendDefaultActivity.
        @Override
        public void onBundleChanged(Bundle data) {
            if (data != null && 3 == data.getInt("_PgIndex_", -1)) {
                QlinkTransferActivity.this.sourceFrom = data.getInt("string_from", -1);
                QlinkTransferActivity.this.filePaths = data.getStringArrayList("string_filepaths");
                QlinkTransferActivity.this.selectedFileCount = data.getInt("string_beforeshare_selectedfile_count", 0);
                // Engine state 7 passes this test but not the one in dialogListener. There, a
                // confirmed prompt in state 7 goes through the send page instead of
                // sendPendingFiles.
                if (5 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 2 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 4 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 6 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 7 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState()) {
                    QlinkTransferActivity.this.cancelAllQlinkDialogs();
                    if (QlinkTransferActivity.this.appInterface.getLoyalObs().isSelectFileOver()) {
                        QlinkTransferActivity.this.showRecvPromptDialog();
                    } else {
                        QlinkTransferActivity.this.showSendPromptDialog();
                    }
                } else {
                    QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                    QlinkTransferActivity qlinkTransferActivity = QlinkTransferActivity.this;
                    qlinkTransferActivity.startSendActivity(qlinkTransferActivity.filePaths, QlinkTransferActivity.this.sourceFrom, false);
                    QlinkTransferActivity.this.sendDestroyBroadcast();
                }
            }
        }

        // Phone id 1 closes the screen with no transition animation; other values are ignored.
        @Override
        public void onPairKeyChanged(int phoneId) {
            if (phoneId == 1) {
                QlinkTransferActivity.this.overridePendingTransition(0, 0);
                QlinkTransferActivity.this.finish();
            }
        }

        // Dialog click type 4 closes the screen with no animation, and other types are only
        // logged. data must be non-null because its type is logged first.
        @Override
        public void onStandardDialogClick(QlAndQQInterface.DailogClickInfo data) {
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserClickDailog: type:" + data.type);
            if (4 == data.type) {
                QlinkTransferActivity.this.overridePendingTransition(0, 0);
                QlinkTransferActivity.this.finish();
            }
        }

        // A file entered the file manager record, so the record tip is hidden.
        @Override
        public void onFileInserted(QlAndQQInterface.InsertFMFileInfo insertFMFileInfo) {
            QlinkTransferActivity.this.hideFileRecordTip(true);
        }
    };
    private ArrayList<String> filePaths = new ArrayList<>();
    private int sourceFrom;
    private TextView finishButton;
    /**
     * Finish button shown in receive mode's disconnected layout; it runs onFinishClicked.
     */
    private View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            QlinkTransferActivity.this.onFinishClicked();
        }
    };
    private QlinkXListView fileListView;
    /**
     * Opens QlinkAgentActivity for a file row whose message status is 103, passing what=1 and the
     * message id as param.sessionid; the result comes back with request code 1000. The row view's
     * tag must be the adapter's ItemViewHolder. Other statuses only log, and the click is reported
     * either way.
     */
    private View.OnClickListener fileItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            QlinkMessage data = ((QlinkTransferFilesAdapter.ItemViewHolder) v.getTag()).message;
            QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: click fileItem.sessionid" + data.getMsgId());
            if (103 == data.getStatus()) {
                Intent fileBrowserComponet = new Intent(QlinkTransferActivity.this.appInterface.getApp().getApplicationContext(), QlinkAgentActivity.class);
                fileBrowserComponet.putExtra("what", 1);
                fileBrowserComponet.putExtra("param.sessionid", data.getMsgId());
                QlinkTransferActivity.this.startActivityForResult(fileBrowserComponet, 1000);
                // setInQQPage(true) keeps the session running in the background and cancels a
                // pending stop task while the other page is open; onActivityResult turns it off
                // again.
                QlinkTransferActivity.this.setInQQPage(true);
            } else {
                QlinkAppUtil.Log.w(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: click fileItem. is not suc. sessionid" + data.getMsgId());
            }
            QlinkProxyForQQ.getInstance().reportAction("0X800476B", 1);
        }
    };
    private TextView hintLabelText;
    private ImageView[] mDigitViews;
    private QlinkTransferFilesAdapter transferFilesAdapter;
    private boolean pendingRecvUi = false;
    private ProgressBar progressBar;
    /**
     * The send-more button opens a stop-receive confirmation. Its positive button reports, stops
     * the session and shows the finished header, and its negative button only closes it. The null
     * check keeps a second tap from building another dialog while one is open.
     */
    private View.OnClickListener sendMorefileClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (QlinkTransferActivity.this.stopRecvDialog == null) {
                QlinkTransferActivity qlinkTransferActivity = QlinkTransferActivity.this;
                qlinkTransferActivity.stopRecvDialog = DialogUtil.createCustomDialog(qlinkTransferActivity, 230, qlinkTransferActivity.getString(2131631362), QlinkTransferActivity.this.getString(2131631357), 2131631351, 2131631352, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkProxyForQQ.getInstance().reportAction("0X8004768", 1);
                        QlinkTransferActivity.this.dismissStopRecvDialog();
                        QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                        QlinkTransferActivity.this.showDisconnectedUi();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissStopRecvDialog();
                    }
                });
                // The dismiss listener also clears the field when the dialog closes some other
                // way, such as with the back key, so a later tap can build a new dialog.
                QlinkTransferActivity.this.stopRecvDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QlinkTransferActivity.this.dismissStopRecvDialog();
                    }
                });
                QlinkTransferActivity.this.stopRecvDialog.show();
            }
        }
    };
    /**
     * Secondary button in send mode. In engine states 5, 2 or 4 it opens the file manager for more
     * files with kind 0; in other states it offers a reconnect.
     */
    private View.OnClickListener continueSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            QlinkProxyForQQ.getInstance().reportAction("0X8004765", 1);
            if (5 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 2 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState() || 4 == QlinkTransferActivity.this.appInterface.getLogicEngine().getState()) {
                QlinkTransferActivity.this.setInQQPage(true);
                QlinkUIUtil.openFileManager(QlinkTransferActivity.this.appInterface, QlinkTransferActivity.this, QlinkTransferActivity.this.mUin, 0, false, 0);
            } else {
                QlinkTransferActivity.this.showSendMoreDisconnDialog();
            }
        }
    };
    private TextView sendOther;
    /**
     * Opens the file manager with 333 when the work state has mForIphone set and with 666
     * otherwise. onActivityResult checks those same values as result codes and passes 333 on as
     * initSendIos. In the active receive layout this view is not clickable.
     */
    private View.OnClickListener sendOtherClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            QlinkTransferActivity.this.setInQQPage(true);
            if (QlinkTransferActivity.this.appInterface.getLoyalObs().getWorkState().mForIphone) {
                QlinkUIUtil.openFileManager(QlinkTransferActivity.this.appInterface, QlinkTransferActivity.this, QlinkTransferActivity.this.mUin, 333, false, 0);
            } else {
                QlinkUIUtil.openFileManager(QlinkTransferActivity.this.appInterface, QlinkTransferActivity.this, QlinkTransferActivity.this.mUin, 666, false, 0);
            }
            QlinkProxyForQQ.getInstance().reportAction("0X800566A", 1);
        }
    };
    private TextView sizeUnitText;
    /**
     * Picks the action by the button's current text. The text set by showDisconnectedButtons
     * (2131631345) runs onFinishClicked, the text set by showActiveButtons (2131631448) asks to
     * stop the whole send, and any other text is logged.
     */
    private View.OnClickListener stopSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String stopStr = QlinkTransferActivity.this.getString(2131631345);
            String all = QlinkTransferActivity.this.getString(2131631448);
            String showTxt = QlinkTransferActivity.this.stopSendButton.getText().toString();
            if (stopStr.equalsIgnoreCase(showTxt)) {
                QlinkTransferActivity.this.onFinishClicked();
            } else if (all.equalsIgnoreCase(showTxt)) {
                if (QlinkTransferActivity.this.stopSendDialog == null) {
                    QlinkTransferActivity qlinkTransferActivity = QlinkTransferActivity.this;
                    qlinkTransferActivity.stopSendDialog = DialogUtil.createCustomDialog(qlinkTransferActivity, 230, qlinkTransferActivity.getString(2131631362), QlinkTransferActivity.this.getString(2131631358), 2131631351, 2131631352, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QlinkProxyForQQ.getInstance().reportAction("0X8004766", 1);
                            QlinkTransferActivity.this.dismissStopSendDialog();
                            QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                            QlinkTransferActivity.this.showDisconnectedUi();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QlinkTransferActivity.this.dismissStopSendDialog();
                        }
                    });
                    QlinkTransferActivity.this.stopSendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            QlinkTransferActivity.this.dismissStopSendDialog();
                        }
                    });
                    QlinkTransferActivity.this.stopSendDialog.show();
                }
            } else {
                QlinkAppUtil.Log.e(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: mStopSendBtn errshowtxt: " + showTxt);
            }
        }
    };
    private QQCustomDialog stopRecvDialog;
    private QQCustomDialog stopSendDialog;
    private TextView stopSendButton;
    private TextView secondaryButton;
    private TextView bottomHintText;
    private TextView sendMoreButton;
    /**
     * Read from _URL_DATA_ in onCreate.
     */
    private String urlData;
    private RelativeLayout transferringLayout;
    private RelativeLayout waitingLayout;
    private LinearLayout digitLayout;
    private TextView sizeText;
    private TextView speedText;
    private LinearLayout errorLayout;
    private LinearLayout normalLayout;
    private TextView errorText;
    private TextView waitText;
    private TextView countText;
    private TextView titleText;
    private TextView statusText;
    private QQCustomDialog transferringOnSendOtherDialog;
    private QQCustomDialog connFailedDialog;
    private QQCustomDialog peerBusyDialog;
    private QQCustomDialog transingDisconnDialog;
    /**
     * Set on the first gained window focus; before that, the store guide waits on pendingRecvUi.
     */
    private boolean windowShown = false;
    /**
     * Id returned by QlinkDialogWrapper.show for the receive prompt, or -1. dialogListener matches
     * events against it.
     */
    private int transRecvDialogId = -1;
    private int sendDialogId = -1;

    /**
     * Reads all intent extras before initUI, which needs mUin and sendMode, and registers the
     * three listeners that onDestroy removes. A manual receive then connects to the peer, marks
     * work state 21 and sends filePathsExtra at once. mUin must hold a decimal number, because
     * Long.valueOf parses it here and in initUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(2131428715);
        initFileRecordView();
        // The file record view starts hidden; onFileInserted later calls hideFileRecordTip.
        this.fileRecordView.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        int mode = intent.getIntExtra("_MODE_", 0);
        this.mUin = intent.getStringExtra("_UIN_");
        this.fromSearchPage = intent.getBooleanExtra("_FROM_SEARCH_PAGE_", false);
        this.backgroundStart = intent.getBooleanExtra("_BACKGROUND_START_", false);
        this.recvMediaFile = intent.getBooleanExtra("_RECV_MEDIAFILE_", false);
        this.fromQlinkStart = intent.getBooleanExtra("_FROM_QLINK_START_", false);
        this.manualRecv = intent.getBooleanExtra("_MANUAL_RECV_", false);
        this.filePathsExtra = intent.getStringArrayListExtra("string_filepaths");
        this.urlData = intent.getStringExtra("_URL_DATA_");
        this.selectedFileCount = intent.getIntExtra("string_beforeshare_selectedfile_count", 0);
        if (mode == 1) {
            this.sendMode = true;
        } else {
            this.sendMode = false;
        }
        // Created during onCreate on the main thread, so the stop task posted on it runs on the UI
        // thread.
        this.mHandler = new Handler();
        this.appInterface.getLogicEngine().addObserver(this.engineListener);
        this.appInterface.getLoyalObs().addObserver(this.appObserver);
        this.appInterface.getLoyalObs().addDlgListener(this.dialogListener);
        // Tells getLoyalObs() that the transfer page is open; onDestroy sets this back to false.
        this.appInterface.getLoyalObs().setInTransPage(true);
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onCreate mUin:" + QlinkAppUtil.identity(this.mUin) + " mSendMode:" + this.sendMode + " mFromSearchPage" + this.fromSearchPage);
        initUI();
        if (this.manualRecv) {
            // A manual receive starts the connection itself and shows the connecting header.
            this.appInterface.getLogicEngine().connect(Long.valueOf(this.mUin));
            showUiType(1);
            // Rebuilds the work state with state 21 and this peer's uin and nick, copying the
            // working flag, mode, transferring count and mForIphone from the current one.
            // onEventText and updateUiByWorkState read state 21 later.
            this.appInterface.getLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(this.appInterface.getLoyalObs().getWorkState().mWorking, 21, this.mUin, this.appInterface.getLoyalObs().getNickOf(this.mUin), this.appInterface.getLoyalObs().getWorkState().mMode, this.appInterface.getLoyalObs().getWorkState().mTransferingCount, this.appInterface.getLoyalObs().getWorkState().mForIphone));
            QlAndQQInterface.SendFileInfos infos = new QlAndQQInterface.SendFileInfos();
            infos.strUin = this.mUin;
            // Each path gets a fresh session id and its size from FileManagerUtil, and the whole
            // batch goes to the engine in one sendFiles call.
            Iterator<String> it = this.filePathsExtra.iterator();
            while (it.hasNext()) {
                String path = it.next();
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = path;
                info.fileSize = FileManagerUtil.getFileSize(path);
                infos.infos.add(info);
            }
            this.appInterface.getLogicEngine().sendFiles(infos);
        }
        if (this.fromSearchPage) {
            // Counts one transfer in preferences for each screen opened from the search page.
            QlinkSharedPref.getInstance().incrementTransCount();
        }
    }

    /**
     * Closes the stop-send dialog and clears the field so the next tap builds a new one. With no
     * dialog open it does nothing, so calling it more than once has no further effect.
     */
    private void dismissStopSendDialog() {
        QQCustomDialog qQCustomDialog = this.stopSendDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.stopSendDialog = null;
        }
    }

    /**
     * When nothing is transferring, stops the engine and hands the session's files to the send
     * page; with an empty list it goes to QlinkDefaultActivity instead. While files are still
     * moving it only shows a notice dialog. The adapter must already exist here.
     */
    private void onFinishClicked() {
        if (this.appInterface.getLogicEngine().getTransferingCount() == 0) {
            this.appInterface.getLogicEngine().stop();
            List<QlinkMessage> data = this.transferFilesAdapter.getData();
            if (data == null || data.size() <= 0) {
                startActivity(new Intent(this, QlinkDefaultActivity.class));
                overridePendingTransition(2130771997, 2130771998);
                finish();
                return;
            }
            // Send mode passes every path, while receive mode passes only those with status 103.
            // So rows with status 103, some other status and 103 again yield two paths.
            ArrayList<String> fpaths = new ArrayList<>();
            for (QlinkMessage msg : data) {
                String path = msg.getFileSendInfo().getFilePath();
                if (this.sendMode) {
                    fpaths.add(path);
                } else if (103 == msg.getStatus()) {
                    fpaths.add(path);
                }
            }
            Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
            // The second put under _FROM_QLINK_START_ below replaces this one, so the started
            // activity receives the value of fromQlinkStart.
            intent.putExtra("_FROM_QLINK_START_", true);
            intent.putExtra("string_from", 14);
            intent.putExtra("string_filepaths", fpaths);
            intent.putExtra("_FROM_QLINK_START_", this.fromQlinkStart);
            startActivity(intent);
            overridePendingTransition(2130771997, 2130771998);
            finish();
            return;
        }
        showTransferringOnSendOtherDialog();
    }

    /**
     * True only in receive mode when the adapter holds at least one message with status 103.
     * showDisconnectedButtons uses it to enable the finish button.
     */
    private boolean canSendMore() {
        List<QlinkMessage> data;
        if (!this.sendMode && this.transferFilesAdapter != null && (data = this.transferFilesAdapter.getData()) != null && data.size() > 0) {
            for (QlinkMessage msg : data) {
                if (103 == msg.getStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a one-button notice while files are still transferring. A call while the notice is
     * open, or while the screen is finishing, shows nothing.
     */
    private void showTransferringOnSendOtherDialog() {
        if (this.transferringOnSendOtherDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showTransingOnSendToOtherDlg but activity be closed");
            } else {
                // Both button labels use the same string, and only the first button has a
                // listener, which closes the notice and clears the field.
                this.transferringOnSendOtherDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631449), 2131631361, 2131631361, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissTransferringOnSendOtherDialog();
                    }
                }, null);
                this.transferringOnSendOtherDialog.show();
            }
        }
    }

    private void dismissTransferringOnSendOtherDialog() {
        QQCustomDialog qQCustomDialog = this.transferringOnSendOtherDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.transferringOnSendOtherDialog = null;
        }
    }

    /**
     * Leaving is allowed when no file is moving or the work state is 32 or 33; otherwise a confirm
     * dialog asks first. On leaving it stops the session. After a Qlink start it goes through
     * exitToDefaultActivity; otherwise it shows the add-friend prompt once per account and peer
     * for a non-friend, then finishes. It returns false whether or not the screen left.
     */
    @Override
    public boolean onBackEvent() {
        int transCount = this.appInterface.getLogicEngine().getTransferingCount();
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onBackEvent: transCount:" + transCount);
        boolean bExit;
        if (transCount == 0 || 32 == this.appInterface.getLoyalObs().getWorkState().mState || 33 == this.appInterface.getLoyalObs().getWorkState().mState) {
            bExit = true;
        } else {
            showBackConfirmDialog();
            bExit = false;
        }
        if (bExit) {
            this.appInterface.getLoyalObs().stop();
            if (this.fromQlinkStart) {
                exitToDefaultActivity();
            } else {
                if (!this.appInterface.getLoyalObs().isFriend(this.mUin) && !QlinkSharedPref.getInstance().isAddFriendFlagged(this.appInterface.getAccount(), this.mUin)) {
                    QlinkSharedPref.getInstance().setAddFriendFlag(this.appInterface.getAccount(), this.mUin);
                    Intent add_intent = new Intent(this.appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
                    add_intent.putExtra("_ADD_UIN_", this.mUin);
                    // Nick for the prompt: mPeerNick, unless it is null or equals the uin, in
                    // which case the stored nick from getLoyalObs() is used.
                    add_intent.putExtra("_ADD_UIN_NICK_", (this.mPeerNick == null || this.mPeerNick.equalsIgnoreCase(this.mUin)) ? this.appInterface.getLoyalObs().getNickOf(this.mUin) : this.mPeerNick);
                    add_intent.putExtra("str_type", 10);
                    startActivity(add_intent);
                }
                finish();
            }
        }
        return false;
    }

    /**
     * Key code 4 is KEYCODE_BACK. It is routed to onBackEvent and consumed, and other keys return
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return false;
        }
        onBackEvent();
        return true;
    }

    private void dismissStopRecvDialog() {
        QQCustomDialog qQCustomDialog = this.stopRecvDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.stopRecvDialog = null;
        }
    }

    /**
     * Undoes the registrations from onCreate, clears the transfer-page flag, and cancels the stop
     * task so it does not run after the screen is gone. It also closes the local dialogs and the
     * store guide and cancels pending wrapper prompts before calling super.
     */
    @Override
    public void onDestroy() {
        this.appInterface.getLogicEngine().deleteObserver(this.engineListener);
        this.appInterface.getLoyalObs().deleteObserver(this.appObserver);
        this.appInterface.getLoyalObs().removeDlgListener(this.dialogListener);
        if (this.shortcutReceiver != null) {
            unregisterReceiver(this.shortcutReceiver);
            this.shortcutReceiver = null;
        }
        this.appInterface.getLoyalObs().setInTransPage(false);
        cancelStopTimer();
        dismissAllDialogs();
        // Pending wrapper prompts are not held as dialogs here, so they are closed through
        // sendDialogEvent by id.
        cancelAllQlinkDialogs();
        dismissRecvStoreGuide();
        super.onDestroy();
    }

    private void refreshAdapterView() {
        QlinkXListView qlinkXListView = this.fileListView;
        if (qlinkXListView != null) {
            QlinkTransferFilesAdapter qlinkTransferFilesAdapter = this.transferFilesAdapter;
        }
    }

    /**
     * Banner that invites the user to add a launcher shortcut. It starts hidden and is shown only
     * when no shortcut with this name exists and it has been shown fewer than three times; each
     * showing counts toward that limit. Tapping it adds the shortcut unless one already exists,
     * hides the banner, and checks again 3000 ms later, showing a toast only on success.
     */
    private void initShortcutBanner() {
        final String shortcutName = getString(2131631360);
        this.shortcutLayout = (RelativeLayout) this.headerView.findViewById(2131239292);
        this.shortcutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                QlinkProxyForQQ.getInstance().reportAction("0X8004AF6", 1);
                // An existing shortcut only gets a toast saying so, and the banner stays as it is.
                if (QlinkUtil.hasShortcuts(QlinkTransferActivity.this.appInterface.getApp(), new String[]{shortcutName})) {
                    QlinkUIUtil.toast("创建快捷方式已经存在", 3);
                    return;
                }
                QlinkUIUtil.toast("开始创建快捷方式", 3);
                QlinkUtil.addLauncherShortcut(QlinkTransferActivity.this.appInterface.getApp());
                QlinkTransferActivity.this.shortcutLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (QlinkUtil.hasShortcuts(QlinkTransferActivity.this.appInterface.getApp(), new String[]{shortcutName})) {
                            QlinkUIUtil.toast("创建快捷方式成功", 1);
                        }
                    }
                }, 3000L);
            }
        });
        this.shortcutLayout.setVisibility(View.GONE);
        if (QlinkUtil.hasShortcuts(this.appInterface.getApp(), new String[]{shortcutName})) {
            return;
        }
        if (QlinkSharedPref.getInstance().getAskCount() < 3) {
            QlinkSharedPref.getInstance().incrementAskCount();
            this.shortcutLayout.setVisibility(View.VISIBLE);
            // The close control hides the banner for this screen and reports the dismissal.
            this.headerView.findViewById(2131239291).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QlinkTransferActivity.this.shortcutLayout.setVisibility(View.GONE);
                    QlinkProxyForQQ.getInstance().reportAction("0X8004AF5", 1);
                }
            });
            QlinkProxyForQQ.getInstance().reportAction("0X8004AF4", 1);
        }
    }

    /**
     * Asks before leaving during a transfer. Confirming reports, closes the dialog and finishes
     * the screen with a transition; cancelling only closes it. The dismiss listener clears the
     * field itself.
     */
    private void showBackConfirmDialog() {
        if (this.backConfirmDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showBackConfirmDailog but activity be closed");
            } else {
                this.backConfirmDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631372), 2131631351, 2131631352, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkProxyForQQ.getInstance().reportAction("0X800476A", 1);
                        QlinkTransferActivity.this.dismissBackConfirmDialog();
                        QlinkTransferActivity.this.overridePendingTransition(2130771994, 2130771995);
                        QlinkTransferActivity.this.finish();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissBackConfirmDialog();
                    }
                });
                this.backConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QlinkTransferActivity.this.backConfirmDialog = null;
                    }
                });
                this.backConfirmDialog.show();
            }
        }
    }

    private void dismissBackConfirmDialog() {
        QQCustomDialog qQCustomDialog = this.backConfirmDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.backConfirmDialog = null;
        }
    }

    /**
     * Results for three request codes arrive here: 106 from the file manager, 1000 from a file row
     * and 108. Each branch turns the in-page flag off again. The paths that go on to send stop the
     * current session and then open the send page, which finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (106 == requestCode) {
            // Releases the keep lock held while the file browser was open.
            this.appInterface.getLoyalObs().releaseFileBrowserKeepLock();
            setInQQPage(false);
            // 333 and 666 are the kinds that sendOther opened the file manager with. After 900 ms,
            // an idle session stops and the picked paths go to the send page with from 12, with
            // initSendIos true only for 333; while files are still moving, a confirm dialog asks
            // first. Without data nothing happens.
            if (333 == resultCode || 666 == resultCode) {
                if (data != null) {
                    final ArrayList<String> pickedPaths = data.getStringArrayListExtra("string_filepaths");
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (QlinkTransferActivity.this.appInterface.getLogicEngine().getTransferingCount() == 0) {
                                QlinkProxyForQQ.getInstance().reportAction("0X800566B", 1);
                                QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                                QlinkTransferActivity.this.startSendActivity(pickedPaths, 12, 333 == resultCode);
                                return;
                            }
                            QlinkTransferActivity.this.showRecvWhileSendingDialog(pickedPaths, 333 == resultCode);
                        }
                    }, 900L);
                }
            } else if (444 == resultCode || 555 == resultCode) {
                this.appInterface.getLoyalObs().stop();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ArrayList<String> filePaths = data.getStringArrayListExtra("string_filepaths");
                        QlinkTransferActivity.this.startSendActivity(filePaths, 13, false);
                    }
                }, 900L);
            } else if (5 != resultCode && (8 == this.appInterface.getLogicEngine().getState() || 1 == this.appInterface.getLogicEngine().getState())) {
                showSendMoreDisconnDialog();
            }
        } else if (1000 == requestCode) {
            setInQQPage(false);
            // Result 10 from the file row's page while the engine is not in state 5. A true
            // STRING_CONTINUE_SEND_TO_ flag offers a reconnect; otherwise the session stops and
            // the single _FILE_PATH_ goes to the send page with from 6.
            if (10 == resultCode && 5 != this.appInterface.getLogicEngine().getState()) {
                if (data != null) {
                    if (data.getBooleanExtra("STRING_CONTINUE_SEND_TO_", false)) {
                        showSendMoreDisconnDialog();
                        return;
                    }
                    this.appInterface.getLoyalObs().stop();
                    String filePath = data.getStringExtra("_FILE_PATH_");
                    ArrayList<String> filePaths = new ArrayList<>();
                    filePaths.add(filePath);
                    startSendActivity(filePaths, 6, false);
                    return;
                }
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: RESULT_CODE_SEND_QLINKFILE: data=null");
            }
        } else if (108 == requestCode) {
            setInQQPage(false);
            if (10 == resultCode) {
                this.appInterface.getLoyalObs().stop();
                String filePath = data.getStringExtra("_FILE_PATH_");
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(filePath);
                startSendActivity(filePaths, 6, false);
            }
        }
    }

    /**
     * Builds the store guide once, and its button closes it. Nothing shows while the screen is
     * finishing.
     */
    private void showRecvStoreGuideDialog() {
        if (this.recvStoreGuideDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showRecvStoreGuideDialog but activity be closed");
                return;
            }
            this.recvStoreGuideDialog = QlinkRecvStoreGuideDialog.createStoreGuide(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QlinkTransferActivity.this.dismissRecvStoreGuide();
                }
            });
            this.recvStoreGuideDialog.show();
        }
    }

    private void dismissRecvStoreGuide() {
        QlinkRecvStoreGuideDialog qlinkRecvStoreGuideDialog = this.recvStoreGuideDialog;
        if (qlinkRecvStoreGuideDialog != null) {
            qlinkRecvStoreGuideDialog.dismiss();
            this.recvStoreGuideDialog = null;
        }
    }

    /**
     * Goes to QlinkDefaultActivity and finishes. Only after a Qlink start does it attach _ADD_UIN_
     * and a nick for a non-friend peer not yet flagged for this account, set that flag, and use
     * the other transition pair.
     */
    private void exitToDefaultActivity() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        if (this.fromQlinkStart) {
            if (!this.appInterface.getLoyalObs().isFriend(this.mUin) && !QlinkSharedPref.getInstance().isAddFriendFlagged(this.appInterface.getAccount(), this.mUin)) {
                QlinkSharedPref.getInstance().setAddFriendFlag(this.appInterface.getAccount(), this.mUin);
                intent.putExtra("_ADD_UIN_", this.mUin);
                intent.putExtra("_ADD_UIN_NICK_", (this.mPeerNick == null || this.mPeerNick.equalsIgnoreCase(this.mUin)) ? this.appInterface.getLoyalObs().getNickOf(this.mUin) : this.mPeerNick);
            }
            startActivity(intent);
            overridePendingTransition(2130771994, 2130771995);
        } else {
            startActivity(intent);
            overridePendingTransition(2130771997, 2130771998);
        }
        finish();
    }

    /**
     * Reopens the file manager with 444 when mForIphone is set and with 555 otherwise.
     * onActivityResult handles those values under request 106 by restarting through the send page
     * with from 13.
     */
    private void requestReconnect() {
        setInQQPage(true);
        if (this.appInterface.getLoyalObs().getWorkState().mForIphone) {
            QlinkUIUtil.openFileManager(this.appInterface, this, this.mUin, 444, false, 0);
        } else {
            QlinkUIUtil.openFileManager(this.appInterface, this, this.mUin, 555, false, 0);
        }
    }

    /**
     * Receive-mode exit after a disconnect: opens QlinkRecvDefaultActivity and finishes.
     */
    private void openRecvDefaultActivity() {
        startActivity(new Intent(this, QlinkRecvDefaultActivity.class));
        finish();
        overridePendingTransition(2130771994, 2130771995);
    }

    /**
     * Starts QlinkSendDefaultActivity with the source code, the paths, the initSendIos flag and
     * fromQlinkStart, then finishes; the transition pair depends on sendMode. Each caller stops
     * the session before calling it.
     */
    private void startSendActivity(ArrayList<String> filePaths, int from, boolean initSendIos) {
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", from);
        intent.putStringArrayListExtra("string_filepaths", filePaths);
        intent.putExtra("_INIT_SEND_IOS_", initSendIos);
        intent.putExtra("_FROM_QLINK_START_", this.fromQlinkStart);
        startActivity(intent);
        if (this.sendMode) {
            overridePendingTransition(2130771994, 2130771995);
        } else {
            overridePendingTransition(2130771997, 2130771998);
        }
        finish();
    }

    /**
     * Entering another page also asks getLoyalObs() to keep running in the background and cancels
     * a pending stop task; leaving only clears the keep-running flag.
     */
    @Override
    public void setInQQPage(boolean yes) {
        super.setInQQPage(yes);
        this.appInterface.getLoyalObs().setKeepRunningInBackground(yes);
        if (yes) {
            cancelStopTimer();
        }
    }

    /**
     * Posts one stop task 30000 ms ahead on mHandler, and a second call while one is pending only
     * logs. When the task runs, it stops the session only if the app is still in the background or
     * the screen is off and nothing is transferring, and it clears stopTimerTask either way. For
     * example, turning the screen off and back on 10 s later cancels the task through
     * onScreenChanged.
     */
    private void scheduleStopTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: set StopTimer");
        if (this.stopTimerTask != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: StopTimer had be setted");
        } else {
            this.stopTimerTask = new Runnable() {

                @Override
                public void run() {
                    QlinkAppUtil.Log.i(QlinkTransferActivity.TAG, QlinkAppUtil.Log.USR, "UI_LOG: StopTimer running...");
                    if (QlinkTransferActivity.this.appInterface.isBackgroundRuning() || !QlinkTransferActivity.this.appInterface.getLoyalObs().isScreenOn()) {
                        if (QlinkTransferActivity.this.appInterface.getLogicEngine().getTransferingCount() == 0) {
                            QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                        }
                    }
                    QlinkTransferActivity.this.stopTimerTask = null;
                }
            };
            this.mHandler.postDelayed(this.stopTimerTask, 30000L);
        }
    }

    /**
     * Removes the pending stop task from mHandler and clears the field; with none pending it does
     * nothing.
     */
    private void cancelStopTimer() {
        if (this.stopTimerTask != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted StopTimer");
            this.mHandler.removeCallbacks(this.stopTimerTask);
            this.stopTimerTask = null;
        }
    }

    /**
     * Shows a byte count on the four digit views plus a unit, in MB below 1 GiB and in GB above.
     * Under 10 units it keeps two decimals, under 100 one, and under 1000 none. So 5,242,880 bytes
     * gives 5.00 MB, 52,428,800 gives 50.0 MB, and 524,288,000 gives 500 MB with the leftmost
     * digit view hidden.
     */
    private void setSizeDisplay(long size) {
        long fsize = size;
        String unit;
        double size2 = (double) fsize;
        if (fsize < 1073741824) {
            size2 /= 1048576.0d;
            unit = "MB";
        } else {
            size2 /= 1.073741824E9d;
            unit = "GB";
        }
        DecimalFormat oneDecimal = new DecimalFormat("##0.0");
        DecimalFormat twoDecimals = new DecimalFormat("##0.00");
        long int_size = (long) size2;
        String size_show;
        if (int_size < 10) {
            size_show = twoDecimals.format(size2);
        } else if (int_size < 100) {
            size_show = oneDecimal.format(size2);
        } else if (int_size < 1000) {
            size_show = String.valueOf(int_size);
        } else if (int_size <= 1024) {
            size_show = twoDecimals.format(size2 / 1024.0d);
            unit = "GB";
        } else {
            size_show = "1024";
        }
        int clen = size_show.length();
        if (clen > 0) {
            // digits are filled right to left; unused leading slots are hidden
            int j = this.mDigitViews.length - 1;
            int i = clen - 1;
            while (i >= 0 && j >= 0) {
                setDigitImage(size_show.charAt(i), this.mDigitViews[j]);
                i--;
                j--;
            }
            // Leftover slots also lose their content description, so screen readers only hear the
            // characters that are shown.
            while (j >= 0) {
                this.mDigitViews[j].setVisibility(View.GONE);
                this.mDigitViews[j].setContentDescription("");
                j--;
            }
            this.sizeUnitText.setText(unit);
        }
    }

    /**
     * Maps one character to its digit or dot image and a matching content description, and makes
     * the view visible. Any other character, such as a decimal comma that DecimalFormat can
     * produce in some locales, leaves the view visible with its previous image and description.
     */
    private void setDigitImage(char digit, ImageView view) {
        int resid = 0;
        view.setVisibility(View.VISIBLE);
        boolean ok = true;
        switch (digit) {
            case '.':
                resid = 2131169322;
                view.setContentDescription(".");
                break;
            case '0':
                resid = 2131169312;
                view.setContentDescription("0");
                break;
            case '1':
                resid = 2131169313;
                view.setContentDescription("1");
                break;
            case '2':
                resid = 2131169314;
                view.setContentDescription("2");
                break;
            case '3':
                resid = 2131169315;
                view.setContentDescription("3");
                break;
            case '4':
                resid = 2131169316;
                view.setContentDescription("4");
                break;
            case '5':
                resid = 2131169317;
                view.setContentDescription("5");
                break;
            case '6':
                resid = 2131169318;
                view.setContentDescription("6");
                break;
            case '7':
                resid = 2131169319;
                view.setContentDescription("7");
                break;
            case '8':
                resid = 2131169320;
                view.setContentDescription("8");
                break;
            case '9':
                resid = 2131169321;
                view.setContentDescription("9");
                break;
            default:
                ok = false;
                break;
        }
        if (ok) {
            view.setBackgroundResource(resid);
        }
    }

    /**
     * Binds the header inflated into the file list and the bottom buttons, and sets titles and
     * zero figures by mode. It then resolves the peer's display name, shows the header for the
     * current work state, builds the file list and installs the scroll fade.
     */
    private void initUI() {
        this.fileListView = (QlinkXListView) findViewById(2131233878);
        // Inflated against the list with attachToRoot false, so it gets the list's layout params,
        // and then added as a header that cannot be selected.
        this.headerView = LayoutInflater.from(this).inflate(2131428716, this.fileListView, false);
        this.fileListView.addHeaderView(this.headerView, null, false);
        this.headerMask = this.headerView.findViewById(2131240405);
        this.transferringLayout = (RelativeLayout) this.headerView.findViewById(2131240404);
        this.waitingLayout = (RelativeLayout) this.headerView.findViewById(2131240406);
        this.digitLayout = (LinearLayout) this.headerView.findViewById(2131235248);
        // Four digit views, which setSizeDisplay fills from right to left.
        this.mDigitViews = new ImageView[4];
        this.mDigitViews[0] = (ImageView) this.headerView.findViewById(2131235249);
        this.mDigitViews[1] = (ImageView) this.headerView.findViewById(2131235250);
        this.mDigitViews[2] = (ImageView) this.headerView.findViewById(2131235251);
        this.mDigitViews[3] = (ImageView) this.headerView.findViewById(2131235252);
        this.sizeText = (TextView) this.headerView.findViewById(2131236869);
        this.sizeUnitText = (TextView) this.headerView.findViewById(2131235253);
        this.speedText = (TextView) this.headerView.findViewById(2131236870);
        this.progressBar = (ProgressBar) this.headerView.findViewById(2131233546);
        this.errorLayout = (LinearLayout) this.headerView.findViewById(2131240416);
        this.normalLayout = (LinearLayout) this.headerView.findViewById(2131240417);
        this.errorText = (TextView) this.headerView.findViewById(2131240415);
        this.waitText = (TextView) this.headerView.findViewById(2131240418);
        this.countText = (TextView) this.headerView.findViewById(2131239172);
        this.titleText = (TextView) this.headerView.findViewById(2131239171);
        if (this.sendMode) {
            this.titleText.setText(2131631380);
        } else {
            this.titleText.setText(2131631377);
        }
        this.hintLabelText = (TextView) this.headerView.findViewById(2131239704);
        this.statusText = (TextView) this.headerView.findViewById(2131235264);
        initShortcutBanner();
        this.stopSendButton = (TextView) findViewById(2131239560);
        this.secondaryButton = (TextView) findViewById(2131232822);
        this.bottomHintText = (TextView) findViewById(2131239453);
        this.sendMoreButton = (TextView) findViewById(2131239559);
        this.finishButton = (TextView) findViewById(2131238665);
        this.sendOther = (TextView) findViewById(2131239182);
        this.mRoot = (RelativeLayout) findViewById(2131238905);
        this.stopSendButton.setOnClickListener(this.stopSendClickListener);
        this.secondaryButton.setOnClickListener(this.continueSendClickListener);
        this.sendMoreButton.setOnClickListener(this.sendMorefileClickListener);
        this.finishButton.setOnClickListener(this.finishClickListener);
        this.sendOther.setOnClickListener(this.sendOtherClickListener);
        // Display name: the engine's name for this uin, unless it is null or the uin itself; then
        // the stored nick under the same rule; else the uin. A real engine name is also stored as
        // the nick. requestUserInfo then asks for fresh info, which onUserInfoChanged applies when
        // it arrives for this uin.
        String friendNick = this.appInterface.getLogicEngine().getFileName(Long.valueOf(this.mUin));
        if (friendNick == null || this.mUin.equalsIgnoreCase(friendNick)) {
            friendNick = this.appInterface.getLoyalObs().getNickOf(this.mUin);
            if (friendNick == null || this.mUin.equalsIgnoreCase(friendNick)) {
                friendNick = this.mUin;
            }
        } else {
            this.appInterface.getLoyalObs().setNickOf(this.mUin, friendNick);
        }
        QlinkProxyForQQ.getInstance().requestUserInfo(this.mUin);
        this.centerView.setText(friendNick);
        this.mPeerNick = friendNick;
        // setSizeDisplay(0) puts 0.00 on the digit views before the text fields get their zero
        // values.
        setSizeDisplay(0L);
        this.sizeText.setText("0.0");
        this.sizeUnitText.setText("MB");
        this.speedText.setText("MB/s");
        this.progressBar.setProgress(0);
        this.countText.setText("(0/0)");
        if (this.sendMode) {
            this.statusText.setText(2131631381);
        } else {
            this.statusText.setText(2131631378);
        }
        // The header starts out matching the work state; onWindowFocusChanged applies it again on
        // the first focus.
        updateUiByWorkState();
        initFileList();
        this.fileListView.setScrollChangedLis(new QlinkXListView.IScrollChangedLis() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // fade the header mask from 0.2 to 1.0 as the header scrolls back into place
                if (QlinkTransferActivity.this.headerTop > 0) {
                    // Example: with headerTop 100 the range is 120 and the step 0.8/120. A header
                    // at y -20 gets alpha 0.2, at y 40 gets 0.6, and at y 100 gets 1.0; above
                    // headerTop it stays 1.0, and below -20 the alpha is left unchanged.
                    int normalRangeTotal = QlinkTransferActivity.this.headerTop + 20;
                    float aStep = 0.8f / ((float) normalRangeTotal);
                    if (QlinkTransferActivity.this.headerView != null) {
                        int[] location = new int[2];
                        QlinkTransferActivity.this.headerView.getLocationOnScreen(location);
                        if (location[1] >= -20) {
                            if (location[1] <= QlinkTransferActivity.this.headerTop) {
                                QlinkTransferActivity.this.setHeaderAlpha(((float) (location[1] + 20)) * aStep + 0.2f);
                            } else {
                                QlinkTransferActivity.this.setHeaderAlpha(1.0f);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * View.setAlpha exists from API 11 (Honeycomb), so on older devices the mask keeps its
     * laid-out look.
     */
    private void setHeaderAlpha(float degree) {
        if (this.headerMask != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.headerMask.setAlpha(degree);
        }
    }

    /**
     * On a gained focus while headerTop is 0, records the header's screen y; a header that really
     * sits at y 0 is measured again on later focuses. The first focus also reapplies the
     * work-state header and shows a store guide deferred by onMessageList, and a pending
     * recvMediaFile runs handleAutoRecv once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.headerTop == 0 && hasFocus && this.headerView != null) {
            int[] location = new int[2];
            this.headerView.getLocationOnScreen(location);
            this.headerTop = location[1];
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onWindowFocusChanged:" + location[1]);
        }
        if (!this.windowShown && hasFocus) {
            this.windowShown = true;
            updateUiByWorkState();
            if (this.pendingRecvUi) {
                maybeShowRecvStoreGuide();
                this.pendingRecvUi = false;
            }
        }
        if (this.recvMediaFile && hasFocus) {
            this.recvMediaFile = false;
            handleAutoRecv();
        }
    }

    /**
     * Maps the work state to the header: 1 to idle, 21 to connecting, 22 to connected, 23 to
     * transferring, 31 and 33 to finished, 32 to failed and 34 to peer busy; 23, 31, 33 and 34
     * also refresh the figures. State 32 opens the failure dialog only for a send started from the
     * search page, 33 opens the reconnect offer only in send mode, and 34 opens the busy dialog.
     * Other states are logged.
     */
    private void updateUiByWorkState() {
        int workState = this.appInterface.getLoyalObs().getWorkState().mState;
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: initUI_ByWorkState:" + workState);
        if (workState == 1) {
            showUiType(0);
        } else if (workState != 21) {
            if (workState != 22) {
                if (workState != 23) {
                    switch (workState) {
                        case 31:
                            showUiType(5);
                            updateProgress();
                            return;
                        case 32:
                            showUiType(3);
                            if (this.fromSearchPage && this.sendMode) {
                                showConnFailedDialog();
                                return;
                            }
                            return;
                        case 33:
                            showUiType(5);
                            updateProgress();
                            if (this.sendMode) {
                                showSendMoreDisconnDialog();
                                return;
                            }
                            return;
                        case 34:
                            showUiType(6);
                            updateProgress();
                            showPeerBusyDialog();
                            return;
                        default:
                            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: initUI_ByWorkState. unkonw state: " + workState);
                            return;
                    }
                } else {
                    showUiType(4);
                    updateProgress();
                    return;
                }
            } else {
                showUiType(2);
            }
        } else {
            showUiType(1);
        }
    }

    /**
     * Works like updateProgress but reads the record saved when the session stopped, and it forces
     * the finished header. The count shows successes over the saved list size, and a negative
     * success count shows as 0.
     */
    private void updateBackgroundProgress() {
        showUiType(5);
        long size = this.appInterface.getLoyalObs().getRecordInfoOnStop().totalSize;
        long speed = this.appInterface.getLoyalObs().getRecordInfoOnStop().avgSpeed;
        int precent = this.appInterface.getLoyalObs().getRecordInfoOnStop().transCount;
        int progress = this.appInterface.getLoyalObs().getRecordInfoOnStop().progress;
        List<QlinkMessage> list = this.appInterface.getLoyalObs().getRecordInfoOnStop().msgList;
        int count = list != null ? list.size() : 0;
        int count2 = this.appInterface.getLoyalObs().getSuccessCount();
        setSizeDisplay(size);
        this.sizeText.setText(QlinkUtil.formatSizeMbOrGb(speed));
        this.speedText.setText(QlinkUtil.getSizeUnit(speed) + "/s");
        this.progressBar.setProgress(progress);
        TextView textView = this.countText;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(count2 > 0 ? count2 : 0);
        sb.append("/");
        sb.append(count);
        sb.append(")");
        textView.setText(sb.toString());
    }

    /**
     * Builds the adapter once; later calls do nothing. A non-empty engine list is copied newest
     * first. If the engine list is empty and a receive started in the background is in work state
     * 1 with items in its saved stop list, that list and its figures are shown. Otherwise an empty
     * engine list gives an empty adapter, and a null one leaves the adapter null.
     */
    private void initFileList() {
        if (this.transferFilesAdapter == null) {
            List<QlinkMessage> engineMessages = this.appInterface.getLogicEngine().getMessages();
            if (engineMessages == null) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: initTransferFileListIfNo list = null");
            } else {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: initTransferFileListIfNo: size:" + engineMessages.size());
            }
            List<QlinkMessage> messages = new LinkedList<>();
            // The saved stop list is used without a null check, so getRecordInfoOnStop must supply
            // a list.
            List<QlinkMessage> stoppedMessages = this.appInterface.getLoyalObs().getRecordInfoOnStop().msgList;
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: initTransferFileListIfNo: mSendMode:" + this.sendMode + " mBackgroundStart:" + this.backgroundStart + " s:" + stoppedMessages.size());
            if (engineMessages == null || engineMessages.size() == 0) {
                if (this.sendMode || !this.backgroundStart || 1 != this.appInterface.getLoyalObs().getWorkState().mState || stoppedMessages.size() <= 0) {
                    if (engineMessages == null) {
                        return;
                    }
                } else {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: background finish!!");
                    updateBackgroundProgress();
                    messages.addAll(stoppedMessages);
                }
            } else {
                // newest message first
                Iterator<QlinkMessage> it = engineMessages.iterator();
                // Inserting each message at index 0 reverses the order: a, b, c becomes c, b, a.
                while (it.hasNext()) {
                    messages.add(0, it.next());
                }
            }
            this.transferFilesAdapter = new QlinkTransferFilesAdapter(this, this.sendMode, messages, this.fileItemClickListener);
            this.fileListView.setAdapter(this.transferFilesAdapter);
            this.transferFilesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the header from the engine: digit size, speed text and unit, progress, and the
     * (successes/total) count. The status text switches to the finished text once the transferring
     * count reaches 0, and otherwise shows the text for the mode.
     */
    private void updateProgress() {
        long size = this.appInterface.getLogicEngine().getTotalSize();
        long speed = this.appInterface.getLogicEngine().getAverageSpeed();
        int progress = this.appInterface.getLogicEngine().getProgress();
        List<QlinkMessage> list = this.appInterface.getLogicEngine().getMessages();
        int count = list != null ? list.size() : 0;
        int count2 = this.appInterface.getLoyalObs().getSuccessCount();
        int transCount = this.appInterface.getLogicEngine().getTransferingCount();
        setSizeDisplay(size);
        this.sizeText.setText(QlinkUtil.formatSizeMbOrGb(speed));
        this.speedText.setText(QlinkUtil.getSizeUnit(speed) + "/s");
        this.progressBar.setProgress(progress);
        TextView textView = this.countText;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(count2 > 0 ? count2 : 0);
        sb.append("/");
        sb.append(count);
        sb.append(")");
        textView.setText(sb.toString());
        if (transCount == 0) {
            this.statusText.setText(2131631342);
        } else if (this.sendMode) {
            this.statusText.setText(2131631381);
        } else {
            this.statusText.setText(2131631378);
        }
    }

    /**
     * Switches the header only when the type changes. Types 0, 1 and 2 show the waiting layout
     * with a preparing, connecting or connected text; 4 shows the transfer layout with the
     * progress bar; 5 keeps the transfer layout without the bar; 3 and 6 show the error layout
     * with a failure or peer-busy text. Types 0, 1, 2 and 4 use the active buttons and one
     * background colour, while 3, 5 and 6 use the disconnected buttons and another; unknown types
     * are logged.
     */
    private void showUiType(int type) {
        if (this.currentUiType != type) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showUI type:" + type);
            this.currentUiType = type;
            switch (type) {
                case 0:
                    showActiveButtons();
                    this.transferringLayout.setVisibility(View.GONE);
                    this.waitingLayout.setVisibility(View.VISIBLE);
                    this.normalLayout.setVisibility(View.VISIBLE);
                    this.waitText.setText("准备中，请稍候...");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034990));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034990));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034990)));
                    return;
                case 1:
                    showActiveButtons();
                    this.transferringLayout.setVisibility(View.GONE);
                    this.waitingLayout.setVisibility(View.VISIBLE);
                    this.normalLayout.setVisibility(View.VISIBLE);
                    this.waitText.setText("连接中，请稍候...");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034990));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034990));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034990)));
                    return;
                case 2:
                    showActiveButtons();
                    this.transferringLayout.setVisibility(View.GONE);
                    this.waitingLayout.setVisibility(View.VISIBLE);
                    this.normalLayout.setVisibility(View.VISIBLE);
                    this.waitText.setText("连接成功");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034990));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034990));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034990)));
                    return;
                case 3:
                case 6:
                    showDisconnectedButtons();
                    this.transferringLayout.setVisibility(View.GONE);
                    this.waitingLayout.setVisibility(View.VISIBLE);
                    this.normalLayout.setVisibility(View.GONE);
                    this.errorLayout.setVisibility(View.VISIBLE);
                    if (6 == type) {
                        this.errorText.setText("对方忙碌");
                    } else {
                        this.errorText.setText("连接失败");
                    }
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034991));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034991));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034991)));
                    return;
                case 4:
                    showActiveButtons();
                    this.transferringLayout.setVisibility(View.VISIBLE);
                    this.waitingLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034990));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034990));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034990)));
                    return;
                case 5:
                    showDisconnectedButtons();
                    this.transferringLayout.setVisibility(View.VISIBLE);
                    this.waitingLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.mRoot.setBackgroundColor(getResources().getColor(2131034991));
                    this.headerView.setBackgroundColor(getResources().getColor(2131034991));
                    this.fileListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(2131034991)));
                    return;
                default:
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showUI err type:");
                    return;
            }
        }
    }

    /**
     * Send mode shows the stop-all and continue-send buttons with their texts; this stop text is
     * the one stopSendClickListener checks before asking to stop the whole send. Receive mode
     * shows the send-more button plus a greyed send-other entry that cannot be tapped.
     */
    private void showActiveButtons() {
        if (this.sendMode) {
            this.stopSendButton.setVisibility(View.VISIBLE);
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.bottomHintText.setVisibility(View.VISIBLE);
            this.sendMoreButton.setVisibility(View.GONE);
            this.finishButton.setVisibility(View.GONE);
            this.stopSendButton.setText(2131631448);
            this.secondaryButton.setText(2131631419);
            this.sendOther.setVisibility(View.GONE);
            return;
        }
        this.secondaryButton.setVisibility(View.GONE);
        this.stopSendButton.setVisibility(View.GONE);
        this.bottomHintText.setVisibility(View.VISIBLE);
        this.sendMoreButton.setVisibility(View.VISIBLE);
        this.finishButton.setVisibility(View.GONE);
        this.sendOther.setVisibility(View.VISIBLE);
        this.sendOther.setClickable(false);
        this.sendOther.setTextColor(getResources().getColor(2131034580));
    }

    /**
     * In send mode, the stop button gets the text that makes stopSendClickListener run
     * onFinishClicked, and the secondary button gets a different label. In receive mode, the
     * finish and send-other buttons show; send-other can be tapped, and the finish button is
     * active only when canSendMore finds a file with status 103.
     */
    private void showDisconnectedButtons() {
        if (this.sendMode) {
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.stopSendButton.setVisibility(View.VISIBLE);
            this.bottomHintText.setVisibility(View.VISIBLE);
            this.sendMoreButton.setVisibility(View.GONE);
            this.finishButton.setVisibility(View.GONE);
            this.sendOther.setVisibility(View.GONE);
            this.stopSendButton.setText(2131631345);
            this.secondaryButton.setText(2131631347);
            return;
        }
        this.secondaryButton.setVisibility(View.GONE);
        this.stopSendButton.setVisibility(View.GONE);
        this.bottomHintText.setVisibility(View.VISIBLE);
        this.sendMoreButton.setVisibility(View.GONE);
        this.finishButton.setVisibility(View.VISIBLE);
        this.sendOther.setVisibility(View.VISIBLE);
        this.sendOther.setClickable(true);
        this.sendOther.setTextColor(getResources().getColor(2131034529));
        this.finishButton.setText(2131631345);
        if (canSendMore()) {
            this.finishButton.setTextColor(getResources().getColor(2131034529));
            this.finishButton.setClickable(true);
        } else {
            this.finishButton.setTextColor(getResources().getColor(2131034580));
            this.finishButton.setClickable(false);
        }
    }

    private void onConnected() {
        showUiType(2);
    }

    private void dismissConnFailedDialog() {
        QQCustomDialog qQCustomDialog = this.connFailedDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.connFailedDialog = null;
        }
    }

    /**
     * Failure dialog with one active button, which closes it and reopens the file manager through
     * requestReconnect; the dismiss listener clears the field.
     */
    private void showConnFailedDialog() {
        if (this.connFailedDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showConnFailedDailog but activity be closed");
            } else {
                this.connFailedDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631344), 2131631352, 2131631352, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissConnFailedDialog();
                        QlinkTransferActivity.this.requestReconnect();
                    }
                }, null);
                this.connFailedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QlinkTransferActivity.this.dismissConnFailedDialog();
                    }
                });
                this.connFailedDialog.show();
            }
        }
    }

    private void dismissPeerBusyDialog() {
        QQCustomDialog qQCustomDialog = this.peerBusyDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.peerBusyDialog = null;
        }
    }

    /**
     * Peer-busy dialog whose button stops the session and leaves for QlinkDefaultActivity.
     */
    private void showPeerBusyDialog() {
        if (this.peerBusyDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showPeerBusyDailog but activity be closed");
            } else {
                this.peerBusyDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631393), 2131631352, 2131631352, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissPeerBusyDialog();
                        QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                        QlinkTransferActivity.this.exitToDefaultActivity();
                    }
                }, null);
                this.peerBusyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QlinkTransferActivity.this.dismissPeerBusyDialog();
                    }
                });
                this.peerBusyDialog.show();
            }
        }
    }

    private void dismissTransingDisconnDialog() {
        QQCustomDialog qQCustomDialog = this.transingDisconnDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.transingDisconnDialog = null;
        }
    }

    /**
     * Shows the given text after a disconnect. The first button only closes the dialog. The second
     * button, whose label depends on the mode, reconnects in send mode, or stops the session and
     * opens QlinkRecvDefaultActivity in receive mode.
     */
    private void showTransingDisconnDialog(String conTent) {
        if (this.transingDisconnDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showTransingDisconnDailog but activity be closed");
                return;
            }
            int rigth_button = this.sendMode ? 2131631354 : 2131631353;
            this.transingDisconnDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), conTent, rigth_button, 2131631352, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QlinkTransferActivity.this.dismissTransingDisconnDialog();
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QlinkTransferActivity.this.dismissTransingDisconnDialog();
                    if (QlinkTransferActivity.this.sendMode) {
                        QlinkTransferActivity.this.requestReconnect();
                        return;
                    }
                    QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                    QlinkTransferActivity.this.openRecvDefaultActivity();
                }
            });
            this.transingDisconnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    QlinkTransferActivity.this.dismissTransingDisconnDialog();
                }
            });
            this.transingDisconnDialog.show();
        }
    }

    private void dismissSendMoreDisconnDialog() {
        QQCustomDialog qQCustomDialog = this.sendMoreDisconnDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.sendMoreDisconnDialog = null;
        }
    }

    /**
     * Offers a reconnect: the first button closes the dialog and calls requestReconnect, and the
     * second only closes it.
     */
    private void showSendMoreDisconnDialog() {
        if (this.sendMoreDisconnDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showSendMoreAndDisconnDailog but activity be closed");
            } else {
                this.sendMoreDisconnDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631430), 2131631351, 2131631354, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissSendMoreDisconnDialog();
                        QlinkTransferActivity.this.requestReconnect();
                    }
                }, this.sendMoreDisconnDismissListener);
                this.sendMoreDisconnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QlinkTransferActivity.this.dismissSendMoreDisconnDialog();
                    }
                });
                this.sendMoreDisconnDialog.show();
            }
        }
    }

    private void onConnectFailed() {
        showUiType(3);
    }

    private void showDisconnectedUi() {
        showUiType(5);
    }

    /**
     * Closes each local dialog, including the base class's check box dialog. The store guide and
     * the wrapper prompts are handled separately.
     */
    private void dismissAllDialogs() {
        dismissStopSendDialog();
        dismissStopRecvDialog();
        dismissConnFailedDialog();
        dismissPeerBusyDialog();
        dismissSendMoreDisconnDialog();
        dismissTransingDisconnDialog();
        dismissBackConfirmDialog();
        dismissCheckBoxDialog();
        dismissRecvWhileSendingDialog();
        dismissTransferringOnSendOtherDialog();
    }

    /**
     * For each pending wrapper prompt, sends its dialog event through QlinkDialogWrapper and
     * resets the id to -1, so later dialogListener events no longer match it.
     */
    private void cancelAllQlinkDialogs() {
        int recvDialogId = this.transRecvDialogId;
        if (-1 != recvDialogId) {
            QlinkDialogWrapper.sendDialogEvent(this.appInterface, recvDialogId);
            this.transRecvDialogId = -1;
        }
        int sendDialogId = this.sendDialogId;
        if (-1 != sendDialogId) {
            QlinkDialogWrapper.sendDialogEvent(this.appInterface, sendDialogId);
            this.sendDialogId = -1;
        }
        int backDialogId = this.backDialogId;
        if (-1 != backDialogId) {
            QlinkDialogWrapper.sendDialogEvent(this.appInterface, backDialogId);
            this.backDialogId = -1;
        }
    }

    /**
     * Runs in receive mode only, once per screen, and the stored counter limits the guide to three
     * showings overall. The once flag is set before the counter check, so an attempt stopped by
     * the cap still uses up this screen's one try.
     */
    private void maybeShowRecvStoreGuide() {
        if (!this.recvStoreGuideShown && !this.sendMode) {
            this.recvStoreGuideShown = true;
            if (QlinkSharedPref.getInstance().getRecvStoreGuide() >= 3) {
                return;
            }
            QlinkSharedPref.getInstance().incrementRecvStoreGuide();
            showRecvStoreGuideDialog();
        }
    }

    /**
     * Asks before sending while a receive is running; the text names the peer from the work state.
     * Confirming stops the session and opens the send page with from 12.
     */
    private void showRecvWhileSendingDialog(final ArrayList<String> path, final boolean initSendIos) {
        if (this.recvWhileSendingDialog == null) {
            if (isFinishing() || this.mFinished) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showRecvingOnWillSendDailog but activity be closed");
            } else {
                this.recvWhileSendingDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), "你正在接收来自" + this.appInterface.getLoyalObs().getWorkState().mPeerNick + "的文件，继续发送将终止接收文件，确定发送？", 2131631351, 2131631352, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QlinkTransferActivity.this.dismissRecvWhileSendingDialog();
                        QlinkTransferActivity.this.appInterface.getLoyalObs().stop();
                        QlinkTransferActivity.this.startSendActivity(path, 12, initSendIos);
                    }
                }, this.recvWhileSendingDismissListener);
                this.recvWhileSendingDialog.show();
            }
        }
    }

    private void dismissRecvWhileSendingDialog() {
        QQCustomDialog qQCustomDialog = this.recvWhileSendingDialog;
        if (qQCustomDialog != null) {
            qQCustomDialog.dismiss();
            this.recvWhileSendingDialog = null;
        }
    }

    /**
     * Starts one move of temporary files at a time through FMSettings, and a null or empty list
     * does nothing. Every callback result clears movingFiles, and errors other than types 12 and
     * 16 also show a warning toast.
     */
    private void moveTmpFiles(ArrayList<String> tmpFileList, long totalSpace) {
        if (!this.movingFiles) {
            if (tmpFileList == null || tmpFileList.size() <= 0) {
                return;
            }
            FMSettingInterface.MoveFileCallback callback = new FMSettingInterface.MoveFileCallback() {

                @Override
                public void onMoveFinished(long sessionId, long totalSize) {
                    QlinkTransferActivity.this.movingFiles = false;
                }

                @Override
                public void onMoveFailed(String path, String errMsg) {
                    QlinkTransferActivity.this.movingFiles = false;
                }

                @Override
                public void onMoveCancelled() {
                    QlinkTransferActivity.this.movingFiles = false;
                }

                @Override
                public void onMoveError(int errType) {
                    if (12 != errType && 16 != errType) {
                        QlinkUtil.showWarningToast(QlinkTransferActivity.this.appInterface, 2131631462);
                    }
                    QlinkTransferActivity.this.movingFiles = false;
                }
            };
            FMSettings.getInstance().moveFiles(totalSpace, tmpFileList, this, callback);
            this.movingFiles = true;
        }
    }

    /**
     * On the first resume only, temporary files named in the extra bundle from getLoyalObs() get
     * the same warning and move as in onBundleEvent.
     */
    @Override
    public void onResume() {
        Bundle bundle = this.appInterface.getLoyalObs().getExtraBundle();
        if (bundle != null && !this.mResumed) {
            QlinkUtil.showWarningToast(this.appInterface, 2131631386);
            moveTmpFiles(bundle.getStringArrayList("tmpfile_list"), bundle.getLong("tmpfile_size", 0L));
        }
        if (!this.mResumed) {
            this.mResumed = true;
        }
        super.onResume();
        // The status bar dark mode is set to false on each resume.
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
    }

    /**
     * Sends filePaths to the peer uin held in the current work state, not to mUin, each with a
     * fresh session id and size, in one sendFiles call. A null or empty filePaths sends nothing.
     */
    private void sendPendingFiles() {
        ArrayList<String> arrayList = this.filePaths;
        if (arrayList != null && arrayList.size() > 0) {
            QlAndQQInterface.SendFileInfos infos = new QlAndQQInterface.SendFileInfos();
            infos.strUin = this.appInterface.getLoyalObs().getWorkState().mPeerUin;
            Iterator<String> it = this.filePaths.iterator();
            while (it.hasNext()) {
                String path = it.next();
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = path;
                info.fileSize = FileManagerUtil.getFileSize(path);
                infos.infos.add(info);
            }
            this.appInterface.getLogicEngine().sendFiles(infos);
        }
    }

    /**
     * Opens the receive prompt unless one is already pending, and keeps the id the wrapper
     * returns. With a positive selectedFileCount and file selection finished, the text includes
     * the file count.
     */
    private void showRecvPromptDialog() {
        if (-1 != this.transRecvDialogId) {
            return;
        }
        String uName = this.appInterface.getLoyalObs().getPeerDisplayName();
        String title = getResources().getString(2131631363);
        String content = getResources().getString(2131631433) + uName + getResources().getString(2131631434);
        if (this.selectedFileCount > 0 && this.appInterface.getLoyalObs().isSelectFileOver()) {
            content = getResources().getString(2131631435) + this.selectedFileCount + getResources().getString(2131631437) + uName + getResources().getString(2131631436);
        }
        String left = getResources().getString(2131631438);
        this.transRecvDialogId = QlinkDialogWrapper.show(this, title, content, left, getResources().getString(2131631439));
    }

    /**
     * Receive mode opens a one-button prompt (with no left label) under backDialogId; send mode
     * opens a two-button prompt under sendDialogId. Each is skipped while its own id is pending.
     */
    private void showSendPromptDialog() {
        String uName = this.appInterface.getLoyalObs().getPeerDisplayName();
        String title = getResources().getString(2131631363);
        if (!this.sendMode) {
            int backDialogId = this.backDialogId;
            if (-1 != backDialogId) {
                return;
            }
            this.backDialogId = QlinkDialogWrapper.show(this, title, uName + getResources().getString(2131631425), null, getResources().getString(2131631424));
            return;
        }
        int sendDialogId = this.sendDialogId;
        if (-1 != sendDialogId) {
            return;
        }
        this.sendDialogId = QlinkDialogWrapper.show(this, title, getResources().getString(2131631426) + uName + getResources().getString(2131631427), getResources().getString(2131631428), getResources().getString(2131631429));
    }

    /**
     * Clears the save-to-album prompt flag so onMessageList makes no further offers, raises the
     * stored count that caps offers at three, and shows a toast.
     */
    private void handleAutoRecv() {
        this.appInterface.getLoyalObs().setPromptSaveToAlbum(false);
        QlinkSharedPref.getInstance().incrementSaveToAlbumCount();
        QlinkUIUtil.toast(2131631409, 3);
    }

    /**
     * Calls SplitInstallHelper.loadResources with the base resources on every lookup, then returns
     * them, so each resource lookup in this screen goes through it.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Callback that receives the new in-page flag.
     */
    interface QQPageListener {
        void onQQPageChanged(boolean inQQPage);
    }
}
