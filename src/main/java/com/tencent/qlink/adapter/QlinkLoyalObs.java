/*
 * Holds the one work state of a transfer session, turns logic-engine callbacks into state changes,
 * and passes them on to observers. Engine events reach engineListener, which builds a new
 * WorkState and hands it to updateWorkState; that method copies only the fields that differ into
 * the shared workState and, if any changed, forwards it through the QlinkProxyForQQ singleton.
 * Pages register Cb observers, which take {messageType, Object[] args} payloads and run them on
 * the main thread. The page flags decide whether a finished or failed session opens a standalone
 * dialog activity and stops, or leaves that to the open page.
 */
package com.tencent.qlink.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends Observable, so each broadcast here is setChanged followed by notifyObservers. Every
 * payload is an Object[] whose slot 0 is a boxed message type and whose slot 1 is an Object[] of
 * arguments.
 */
public class QlinkLoyalObs extends Observable {

    /**
     * Values kept in WorkState.mState. isFinishState treats 31, 32 and 33 as terminal, so once one
     * of them is set, later disconnect or connect-failure events leave it in place.
     */
    public static final int STATE_STOPPED = 1;
    public static final int STATE_SEND_START = 21;
    public static final int STATE_CONNECTED = 22;
    public static final int STATE_TRANSFERRING = 23;
    /**
     * Set instead of STATE_TRANS_FINISHED when the transferring count reaches zero but
     * getTransStatus finds a failed message. It is not a terminal state, so later events can still
     * move it.
     */
    public static final int STATE_TRANS_FINISH_PENDING = 30;
    public static final int STATE_TRANS_FINISHED = 31;
    public static final int STATE_CONNECT_FAILED = 32;
    public static final int STATE_CONNECTION_LOST = 33;
    public static final int STATE_PEER_BUSY = 34;

    /**
     * Compared with a message's error code in getTransStatus to choose between status 1 and status
     * 2.
     */
    public static final int ERR_CODE_FAILED = -1;

    //messages
    public static final int MSG_WORK_STATE = 1;
    /**
     * Message types placed in slot 0 of observer payloads. Cb.dispatchUpdate switches on them, and
     * any number outside this set, such as one passed to handleSimpleCmd, goes to onFinishRequest.
     */
    public static final int MSG_USER_INFO = 2;
    public static final int MSG_DIALOG_CLICK = 3;
    /**
     * Shares the message number space despite its prefix; onFileTransferSuccess sends it for each
     * received file.
     */
    public static final int PAGE_TRANSFER_STEP = 4;
    public static final int MSG_SCREEN_CHANGED = 5;
    public static final int MSG_RUNNING_BACKGROUND = 6;
    public static final int MSG_RUNNING_FOREGROUND = 7;
    public static final int MSG_HEAD_CHANGED = 8;
    public static final int MSG_EXTRA_BUNDLE = 9;
    public static final int MSG_PAIR_KEY = 10;

    /**
     * Distinct bit values, but currentPage holds only one of them at a time: whichever setIn*Page
     * call most recently passed true.
     */
    public static final int PAGE_DEFAULT = 1;
    public static final int PAGE_SEARCH = 1 << 1;
    public static final int PAGE_TRANSFER = 1 << 2;
    public static final int PAGE_READY_SEND = 1 << 3;

    /**
     * Return values of getTransStatus. Status 0 lets a drained transfer become
     * STATE_TRANS_FINISHED; 1 and 2 lead to STATE_TRANS_FINISH_PENDING and pick the disconnect
     * dialog text.
     */
    public static final int TRANS_STATUS_OK = 0;
    public static final int TRANS_STATUS_FAILED = 1;
    public static final int TRANS_STATUS_ERR_CODE_FAILED = 2;

    private static String TAG = "QlinkLoyalObs";

    private QlinkAppInterface appInterface;
    /**
     * When inTransPage or inSearchPage is true, disconnect, connect-failure and finish handling
     * neither launches QlinkStandardDialogActivity nor stops the session, leaving that to the open
     * page.
     */
    private boolean inTransPage;
    /**
     * Lets onNormalFinish skip its stop timer while the app is running in the background, and
     * stops the timer task from stopping an open page's session for that reason alone.
     */
    private boolean keepRunningInBackground;
    private boolean inSearchPage;
    private boolean inDefaultPage;
    private boolean inReadySendPage;
    /**
     * Changed only when a page setter passes true. Clearing a flag leaves the previous page value
     * here.
     */
    private int currentPage = PAGE_DEFAULT;
    /**
     * The single mutable state object. updateWorkState changes it in place and getWorkState
     * returns this same instance, so holders see later changes. It starts as not working,
     * STATE_STOPPED, no peer, mode 0, count 0.
     */
    private QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(false, STATE_STOPPED, null, null, 0, 0, false);
    /**
     * Non-null while a confirm dialog is showing; showConfirmDialog refuses to build a second one
     * until this is cleared by dismissal.
     */
    private QQCustomDialog workingDialog;
    /**
     * Created on the first fetchAvatarAsync call and reused by later calls until
     * unregisterAvatarReceiver clears it.
     */
    private BroadcastReceiver avatarReceiver;
    /**
     * Transferring count seen by the previous onMessageList. A new count is pushed to the proxy
     * only when it differs from this one; stop resets it to 0.
     */
    private int lastTransCount = 0;
    /**
     * Refreshed from the engine only when the transferring count changes. saveRecordOnStop copies
     * this cached value, not a fresh engine read.
     */
    private int successCount = 0;
    /**
     * Reset to true on every disconnect event and on stop.
     */
    private boolean promptSaveToAlbum = true;
    /**
     * Set to true by fileSelectReceiver; only setSelectFileOver can clear it again.
     */
    private boolean selectFileOver = false;
    private boolean transferFinished;

    /**
     * Created in the constructor with reference counting turned off. The acquire and release
     * methods below call it directly, so they depend on the constructor having run.
     */
    private QlinkLiveManager.KeepLock fileBrowserKeepLock = null;

    // 停止工作时保留的传输记录
    private RecordInfoOnStop recordInfoOnStop = new RecordInfoOnStop();

    /**
     * Latest bundle delivered by onBundleEvent. It is cleared by stop and clearPageSession, and
     * read through getExtraBundle.
     */
    private Bundle extraBundle = null;

    /**
     * Registered with the logic engine in the constructor. Each callback copies the current
     * workState into a new WorkState, changes one or two fields and calls updateWorkState, so only
     * real differences are logged and forwarded.
     */
    private QlinkLogicEngineListenser engineListener = new QlinkLogicEngineListenser() {
        @Override
        public void onEventId10(long peerUin) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onDisConnected: peerUin:" + QlinkAppUtil.longToString(peerUin));
            // Clears mWorking first and keeps every other field, so even a disconnect that is then
            // ignored below still marks the session as not working.
            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(false, getWorkState().mState, getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode, getWorkState().mTransferingCount, getWorkState().mForIphone);
            updateWorkState(wstate);
            setPromptSaveToAlbum(true);
            // Ignored once stopped or already terminal, so the first terminal state wins. For
            // example, a disconnect after STATE_TRANS_FINISHED does not turn it into
            // STATE_CONNECTION_LOST.
            if (STATE_STOPPED == getWorkState().mState) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onDisConnected. but had stop");
                return;
            }
            if (isFinishState()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onDisConnected. but had finish state:" + getWorkState().mState);
                return;
            }

            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onDisConnected. state:" + getWorkState().mState +
                    " mInTransPage:" + inTransPage + " mInSearchPage:" + inSearchPage);
            // Reuses the same wstate, which already has mWorking false, so this second update
            // changes only mState.
            wstate.mState = STATE_CONNECTION_LOST;
            updateWorkState(wstate);
            // Reports zero to notifyEvent25, the same call onMessageList makes with the live
            // transferring count.
            QlinkProxyForQQ.getInstance().notifyEvent25(0);

            // With no page open, the outcome is shown as a standalone dialog activity.
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an activity.
            if (!inTransPage && !inSearchPage) {
                Intent intent = new Intent(appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("param_send", (workState.mMode == 1) ? true : false);
                intent.putExtra("str_type", 7);
                intent.putExtra("_INIT_SEND_IOS_", workState.mForIphone);

                // Status 1 picks one of two strings by mode. Status 2 gives a string only in mode
                // 1 and an empty one otherwise. Status 0 uses one fixed string. For example, mode
                // 2 with a failed message whose error code is -1 gives status 2 and empty content.
                int status = getTransStatus();
                if (1 == status) {
                    intent.putExtra("_DLG_CONTENT_",
                        (1 == workState.mMode)
                            ? appInterface.getApp().getResources().getString(2131631395)
                            : appInterface.getApp().getResources().getString(2131631396));
                } else if (2 == status) {
                    intent.putExtra("_DLG_CONTENT_",
                            (1 == workState.mMode)
                                    ? appInterface.getApp().getResources().getString(2131631394)
                                    : "");
                } else {
                    intent.putExtra("_DLG_CONTENT_", appInterface.getApp().getResources().getString(2131631385));
                }
                // The extras above read mMode and mForIphone before this call, which matters
                // because stop resets mMode to 0 and clears the peer.
                stop();
                appInterface.getApp().startActivity(intent);
            }
        }

        // Recomputes the transferring count after the engine's message list changes. It moves the
        // state among STATE_TRANSFERRING, STATE_TRANS_FINISHED and STATE_TRANS_FINISH_PENDING, and
        // pushes count changes to the proxy.
        @Override
        public void onMessageList(boolean addMsg, ArrayList<QlinkMessage> msgList) {
            if (addMsg) {
                // A null list counts as size 0, so in mode 2 the report below still fires, with 0.
                int size = (msgList != null) ? msgList.size() : 0;
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged addmsg size:" + size);
                // Reported only in mode 2, the mode startRecv sets, with one of two action ids
                // chosen by mForIphone.
                if (2 == workState.mMode) {
                    if (workState.mForIphone) {
                        QlinkProxyForQQ.getInstance().reportAction("0X8004771", size);
                    } else {
                        QlinkProxyForQQ.getInstance().reportAction("0X8004770", size);
                    }
                }

                // Marks the session working and refreshes the count only while the engine's state
                // is 5, 6 or 7. In any other engine state, added messages leave mWorking
                // unchanged.
                if (5 == appInterface.getLogicEngine().getState() ||
                        6 == appInterface.getLogicEngine().getState() ||
                        7 == appInterface.getLogicEngine().getState()) {
                    QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(true,
                            getWorkState().mState, getWorkState().mPeerUin, getWorkState().mPeerNick,
                            getWorkState().mMode, appInterface.getLogicEngine().getTransferingCount(), getWorkState().mForIphone);
                    updateWorkState(wstate);
                }
            }
            // Read again after the block above; every later branch and the lastTransCount
            // comparison use this value.
            int sendingcount = appInterface.getLogicEngine().getTransferingCount();
            // Written straight into the shared workState rather than through updateWorkState.
            // Later copies carry this value, so the count reaches the proxy only when another
            // field changes along with it.
            workState.mTransferingCount = sendingcount;

            boolean bTransFinished = false;
            // A count of zero ends the transfer, but only from a state that is neither stopped nor
            // terminal. Example: the last of three files completes and one message has status 123,
            // so getTransStatus returns 1, the state becomes STATE_TRANS_FINISH_PENDING, and no
            // finish dialog or stop timer follows.
            if (0 == sendingcount) { // 正常结束
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged trans finish mWorkMode:" + workState.mMode + " workState:" + getWorkState().mState +
                        " mInTransPage:" + inTransPage + " mInSearchPage:" + inSearchPage);

                if (!isFinishState()) {
                    if (STATE_STOPPED == getWorkState().mState) {
                        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged. but had stop");
                    } else {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged trans finish");

                        if (getTransStatus() == 0) {
                            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(getWorkState().mWorking, STATE_TRANS_FINISHED,
                                    getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode,
                                    workState.mTransferingCount, getWorkState().mForIphone);
                            updateWorkState(wstate);

                            bTransFinished = true;
                        } else {
                            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(getWorkState().mWorking, STATE_TRANS_FINISH_PENDING,
                                    getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode,
                                    workState.mTransferingCount, getWorkState().mForIphone);
                            updateWorkState(wstate);
                        }
                    }
                } else {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged trans finish. but had finish state:" + getWorkState().mState);
                }
            } else {
                // With transfers still running, a lost or failed connection is left as it is; any
                // other state moves toward STATE_TRANSFERRING.
                if (STATE_CONNECTION_LOST == getWorkState().mState || STATE_CONNECT_FAILED == getWorkState().mState) {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged has ProcessingMsg. but conn dis state:" + getWorkState().mState);
                } else {
                    // On an added message outside mode 2, STATE_SEND_START is kept. A change
                    // without added messages, or any change in mode 2, always sets
                    // STATE_TRANSFERRING.
                    if (addMsg && 2 != getWorkState().mMode) {
                        if (STATE_SEND_START != getWorkState().mState && STATE_CONNECT_FAILED != getWorkState().mState) {
                            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(getWorkState().mWorking, STATE_TRANSFERRING,
                                    getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode,
                                    getWorkState().mTransferingCount, getWorkState().mForIphone);
                            updateWorkState(wstate);
                        }
                    } else {
                        QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(getWorkState().mWorking, STATE_TRANSFERRING,
                                getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode,
                                getWorkState().mTransferingCount, getWorkState().mForIphone);
                        updateWorkState(wstate);
                    }
                }
            }

            //QQ响应传输状态
            if (lastTransCount != sendingcount) {
                // Runs only when the count differs from the last callback, for example 3 then 2.
                // The new count is pushed via notifyEvent25 unless this callback just finished the
                // transfer with no page open; in that case onNormalFinish takes over.
                successCount = appInterface.getLogicEngine().getSuccessCount();

                if (!bTransFinished || inTransPage || inSearchPage) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged notifyGoingonTransChanged:" + sendingcount);
                    QlinkProxyForQQ.getInstance().notifyEvent25(sendingcount);
                }
            }
            // Saved for the next comparison. Because stop resets it to 0, a first callback with
            // count 0 after a stop pushes nothing.
            lastTransCount = sendingcount;

            // Runs last, so the state, counts and proxy notifications are already settled. The
            // argument is true when a page is open.
            if (bTransFinished) {
                onNormalFinish(inTransPage || inSearchPage);
            }
        }

        // Moves to STATE_CONNECTED, keeping the other fields, then calls getFilePath for the peer
        // and discards the result. The peer uin string is parsed with Long.valueOf, so it must be
        // numeric.
        @Override
        public void onEventVoid7() {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedSuccess: uin:" + QlinkAppUtil.identity(workState.mPeerUin));
            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(getWorkState().mWorking, STATE_CONNECTED,
                    getWorkState().mPeerUin, getWorkState().mPeerNick,
                    getWorkState().mMode, getWorkState().mTransferingCount, getWorkState().mForIphone);
            updateWorkState(wstate);

            if (null != workState.mPeerUin) {
                appInterface.getLogicEngine().getFilePath(Long.valueOf(workState.mPeerUin));
            } else {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedSuccess no uin");
            }
        }

        // Like onEventId10 but with no STATE_STOPPED check, so only the three terminal states
        // block the move to STATE_CONNECT_FAILED. Its dialog uses type 9 and carries no content
        // extra.
        @Override
        public void onEventCode9(int errcode) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedFailed. errcode:" + errcode);
            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(false, getWorkState().mState, getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode, getWorkState().mTransferingCount, getWorkState().mForIphone);
            updateWorkState(wstate);

            if (isFinishState()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedFailed. but had finish state:" + getWorkState().mState);
                return;
            }

            wstate.mState = STATE_CONNECT_FAILED;
            updateWorkState(wstate);
            QlinkProxyForQQ.getInstance().notifyEvent25(0);

            if (!inSearchPage && !inTransPage) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedFailed. no in search or trans page show dailog");
                Intent intent = new Intent(appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("param_send", (workState.mMode == 1) ? true : false);

                intent.putExtra("str_type", 9);
                // param_send was read above, before stop resets the mode.
                stop();
                appInterface.getApp().startActivity(intent);
            }
        }

        // strReason is not used. The state becomes STATE_CONNECT_FAILED with no dialog and no
        // stop, so pages react only to the forwarded state.
        @Override
        public void onEventText(String strReason) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onWaitComeTimeout.:");
            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(false, getWorkState().mState, getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode, getWorkState().mTransferingCount, getWorkState().mForIphone);
            updateWorkState(wstate);

            if (isFinishState()) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onWaitComeTimeout. but had finish state:" + getWorkState().mState);
                return;
            }

            wstate.mState = STATE_CONNECT_FAILED;
            updateWorkState(wstate);
            QlinkProxyForQQ.getInstance().notifyEvent25(0);
        }

        // Sets STATE_PEER_BUSY, not working and a count of 0 unconditionally, even from a terminal
        // state, then reports one action.
        @Override
        public void onEventVoid8() {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedPeerBusy: ");

            QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(false, STATE_PEER_BUSY, getWorkState().mPeerUin, getWorkState().mPeerNick, getWorkState().mMode, 0, getWorkState().mForIphone);
            updateWorkState(wstate);

            QlinkProxyForQQ.getInstance().reportAction("0X8004764", 1);
        }

        // Caches the engine's path for the uin and notifies MSG_HEAD_CHANGED only when that file
        // exists. The cache key is the uin's decimal string.
        @Override
        public void onEventId12(long peerUin) {
            String strHeadPath = appInterface.getLogicEngine().getFilePath(peerUin);
            if (FileUtil.fileExists(strHeadPath)) {
                setHeadPath(String.valueOf(peerUin), strHeadPath);

                setChanged();
                notifyObservers(new Object[]{MSG_HEAD_CHANGED, new Object[]{String.valueOf(peerUin), strHeadPath}});
            } else {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onHeadPathChanged: but is null." + QlinkAppUtil.longToString(peerUin));
            }
        }

        // Stores the bundle without notifying anyone; pages pull it with getExtraBundle.
        // notifyBundleChanged is a separate push path that does not touch this field.
        @Override
        public void onBundleEvent(Bundle data) {
            extraBundle = data;
        }
    };

    /**
     * Delegates to the lock made in the constructor; because reference counting is off there,
     * repeated acquires are not counted.
     */
    public void acquireFileBrowserKeepLock() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "<LiveKeeper> acquireKeepLockOfLocalFileBrowser...");
        fileBrowserKeepLock.acquire();
    }

    public void releaseFileBrowserKeepLock() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "<LiveKeeper> releaseKeepLockOfLocalFileBrowser...");
        fileBrowserKeepLock.release();
    }

    /**
     * A null peer uin is looked up as 0. If the engine's getFileName returns null, or returns the
     * uin itself ignoring case, the contact cache nick is used, which in turn falls back to the
     * uin. Example: uin "12345", engine returns "12345" and no cached nick, so the result is
     * "12345".
     */
    public String getPeerDisplayName() {
        String strPeerName;
        long peeruin = (null != workState.mPeerUin) ? Long.valueOf(workState.mPeerUin).longValue() : 0L;
        String strPeerNickName = appInterface.getLogicEngine().getFileName(peeruin);
        if (null == strPeerNickName || strPeerNickName.equalsIgnoreCase(workState.mPeerUin)) {
            strPeerName = appInterface.getLoyalObs().getNickOf(workState.mPeerUin);
        } else {
            strPeerName = strPeerNickName;
        }
        return strPeerName;
    }

    /**
     * Returns the live object, not a copy; changing it directly skips updateWorkState's
     * forwarding.
     */
    public QlAndQQInterface.WorkState getWorkState() {
        return workState;
    }

    /**
     * Compares field by field, logs and copies each difference, and sends the whole state once as
     * a Serializable under "wstate" if anything changed. Example: only mState going from 22 to 23
     * gives one log line and one sendWorkState call.
     */
    public void updateWorkState(QlAndQQInterface.WorkState wstate) {
        boolean bChanged = false;
        if (workState.mForIphone != wstate.mForIphone) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mForIphone: " + workState.mForIphone + " -> " + wstate.mForIphone);
            workState.mForIphone = wstate.mForIphone;
            bChanged = true;
        }
        if (workState.mWorking != wstate.mWorking) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mWorking: " + workState.mWorking + " -> " + wstate.mWorking);
            workState.mWorking = wstate.mWorking;
            bChanged = true;
        }

        if (workState.mMode != wstate.mMode) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mMode: " + workState.mMode + " -> " + wstate.mMode);
            workState.mMode = wstate.mMode;
            bChanged = true;
        }

        if (workState.mState != wstate.mState) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mState: " + workState.mState + " -> " + wstate.mState);
            workState.mState = wstate.mState;
            bChanged = true;
        }

        if (workState.mTransferingCount != wstate.mTransferingCount) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mTransferingCount: " + workState.mTransferingCount + " -> " + wstate.mTransferingCount);
            workState.mTransferingCount = wstate.mTransferingCount;
            bChanged = true;
        }

        // Null to value and value to null both count as changes. A difference only in letter case
        // does not, so the old casing is kept: "Abc" followed by "abc" leaves "Abc".
        if (null == workState.mPeerNick) {
            if (null != wstate.mPeerNick) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerNick: " + workState.mPeerNick + " -> " + wstate.mPeerNick);
                workState.mPeerNick = wstate.mPeerNick;
                bChanged = true;
            }
        } else {
            if (null == wstate.mPeerNick) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerNick: " + workState.mPeerNick + " -> " + wstate.mPeerNick);
                workState.mPeerNick = wstate.mPeerNick;
                bChanged = true;
            } else {
                if (!workState.mPeerNick.equalsIgnoreCase(wstate.mPeerNick)) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerNick: " + workState.mPeerNick + " -> " + wstate.mPeerNick);
                    workState.mPeerNick = wstate.mPeerNick;
                    bChanged = true;
                }
            }
        }

        if (null == workState.mPeerUin) {
            if (null != wstate.mPeerUin) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerUin: " + workState.mPeerUin + " -> " + wstate.mPeerUin);
                workState.mPeerUin = wstate.mPeerUin;
                bChanged = true;
            }
        } else {
            if (null == wstate.mPeerUin) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerUin: " + workState.mPeerUin + " -> " + wstate.mPeerUin);
                workState.mPeerUin = wstate.mPeerUin;
                bChanged = true;
            } else {
                if (!workState.mPeerUin.equalsIgnoreCase(wstate.mPeerUin)) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setWState. mPeerUin: " + workState.mPeerUin + " -> " + wstate.mPeerUin);
                    workState.mPeerUin = wstate.mPeerUin;
                    bChanged = true;
                }
            }
        }

        // putSerializable puts the live workState object into the bundle, and that bundle is what
        // goes to the proxy.
        if (bChanged) {
            Bundle extras = new Bundle();
            extras.putSerializable("wstate", workState);
            QlinkProxyForQQ.getInstance().sendWorkState(extras);
        }
    }

    public void init() {

    }

    /**
     * The receiver fields declared further down are already set when this body runs, because Java
     * runs field initializers before the constructor body.
     */
    public QlinkLoyalObs(QlinkAppInterface app) {
        appInterface = app;

        appInterface.getLogicEngine().addObserver(engineListener);
        fileBrowserKeepLock = appInterface.getLiveManager().createLock("_KeepLockOfLocalFileBrowser_");
        fileBrowserKeepLock.setReferenceCounted(false);

        // 监听屏幕变化
        IntentFilter sfilter = new IntentFilter();
        sfilter.addAction(Intent.ACTION_SCREEN_ON);
        sfilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts become MSG_SCREEN_CHANGED notifications through
        // screenReceiver.
        app.getApp().registerReceiver(screenReceiver, sfilter);

        // 文件选择结束监听
        IntentFilter badFileFilter = new IntentFilter();
        badFileFilter.addAction("com.tencent.tim.qlink.selectfileover");
        // The select-over action only sets selectFileOver; nothing is broadcast to observers.
        app.getApp().registerReceiver(fileSelectReceiver, badFileFilter);
    }

    /**
     * The page flags are independent booleans. Passing true also makes this the current page,
     * while false leaves currentPage as it was.
     */
    public void setInTransPage(boolean boolrun) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: inTransPage: " + inTransPage + " -> " + boolrun);
        inTransPage = boolrun;
        if (boolrun) {
            currentPage = PAGE_TRANSFER;
        }
    }

    public boolean isInTransPage() {
        return inTransPage;
    }

    public void setKeepRunningInBackground(boolean keep) {
        keepRunningInBackground = keep;
    }

    /**
     * Same pattern as setInTransPage, for the search page; either flag being true suppresses
     * standalone dialogs and stops.
     */
    public void setInSearchPage(boolean boolrun) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: inSearchPage: " + inSearchPage + " -> " + boolrun);
        inSearchPage = boolrun;
        if (boolrun) {
            currentPage = PAGE_SEARCH;
        }
    }

    public boolean isInSearchPage() {
        return inSearchPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Same pattern for the default page. This flag is only stored and read back; no handling here
     * checks it.
     */
    public void setInDefaultPage(boolean boolrun) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: inDefaultPage: " + inDefaultPage + " -> " + boolrun);
        inDefaultPage = boolrun;
        if (boolrun) {
            currentPage = PAGE_DEFAULT;
        }
    }

    public boolean isInDefaultPage() {
        return inDefaultPage;
    }

    /**
     * Same pattern for the ready-send page, which also affects only currentPage.
     */
    public void setInReadySendPage(boolean boolrun) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: inReadySendPage: " + inReadySendPage + " -> " + boolrun);
        inReadySendPage = boolrun;
        if (boolrun) {
            currentPage = PAGE_READY_SEND;
        }
    }

    public boolean isInReadySendPage() {
        return inReadySendPage;
    }

    /**
     * The nick is cached only when it is non-null and differs from the uin ignoring case, so
     * getNickOf keeps falling back to the uin in that case. The friend flag is always stored,
     * which creates a cache entry for any uin.
     */
    public void updateUserInfo(QlAndQQInterface.UserInfo info) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setUserInfo: uin:" + QlinkAppUtil.identity(info.uin) + " nick:" + info.nick + " isFriend:" + info.isFriend);

        if (null != info.nick && !info.nick.equalsIgnoreCase(info.uin)) {
            setNickOf(info.uin, info.nick);
        }

        setFriend(info.uin, info.isFriend);

        setChanged();
        notifyObservers(new Object[]{MSG_USER_INFO, new Object[]{info}});
    }

    /**
     * Type 4 stops and notifies pages. Type 7 only stops. Type 8 stops only when no transfers
     * remain and the trans page is open. Type 9 dismisses the confirm dialog. Other types do
     * nothing, and only type 4 reaches observers.
     */
    public void onDialogClick(QlAndQQInterface.DailogClickInfo info) {
        boolean notifyPage = false;

        switch (info.type) {
            case 4:
                stop();
                notifyPage = true;
                break;
            case 7:
                stop();
                break;
            case 8:
                if (0 == appInterface.getLogicEngine().getTransferingCount()) {
                    if (inTransPage) {
                        stop();
                    }
                }
                break;
            case 9: {
                // Dialogs must be changed on the thread that created them, the main thread, so
                // calls from other threads are posted to a Handler on the main looper.
                Looper mainloop = Looper.getMainLooper();
                if (Thread.currentThread() != mainloop.getThread()) {
                    Handler handler = new Handler(mainloop);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                } else {
                    dismissDialog();
                }
                break;
            }
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onStandardDialogClick. type:" + info.type + " bInTransPage false bNotify:" + notifyPage + " mInTransPage:" + inTransPage);
        if (notifyPage) {
            setChanged();
            notifyObservers(new Object[]{MSG_DIALOG_CLICK, new Object[]{info}});
        }
    }

    /**
     * The pair key is boxed into the payload, and Cb unboxes it for onPairKeyChanged.
     */
    public void notifyPairKey(int pairKey) {
        setChanged();
        notifyObservers(new Object[]{MSG_PAIR_KEY, new Object[]{pairKey}});
    }

    /**
     * Sets working, STATE_STOPPED, mode 1 and forIphone false before the engine starts, keeping
     * the peer and count. reprepare chooses restartForCreateAP over startForCreateAP.
     */
    public void prepareSend(int pairKey, String ssid, String nick, boolean reprepare) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: pepareSend.  pairKey:" + pairKey + " ssid:" + ssid + " rePepare:" + reprepare);
        QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(true, STATE_STOPPED, getWorkState().mPeerUin, getWorkState().mPeerNick,
                1, getWorkState().mTransferingCount, false);
        updateWorkState(wstate);

        if (reprepare) {
            appInterface.getLogicEngine().restartForCreateAP(pairKey, ssid, nick);
        } else {
            appInterface.getLogicEngine().startForCreateAP(pairKey, ssid, nick);
        }
    }

    /**
     * The engine connect is issued before the state moves to STATE_SEND_START with the new peer
     * and platform flag. The mode is kept, normally 1 from prepareSend, and peerUin must be a
     * numeric string for Long.valueOf.
     */
    public void startSend(boolean forIPhone, String peerUin, String peerNick) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startSend. peerUin: " + peerUin + " peerNick:" + peerNick + " forIphone:" + forIPhone);
        appInterface.getLogicEngine().connect(Long.valueOf(peerUin));

        QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(true, STATE_SEND_START, peerUin, peerNick,
                getWorkState().mMode, getWorkState().mTransferingCount, forIPhone);
        updateWorkState(wstate);
    }

    /**
     * Chooses the engine start by forIPhone (the iOS variant takes no nick), then records mode 2
     * as working but still STATE_STOPPED until engine events move it on.
     */
    public void startRecv(String peerUin, String peerNick, boolean forIPhone, int pairKey, String ssid, String nick) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startRecv. peerUin: " + peerUin + " peerNick:" + peerNick + " forIphone:" + forIPhone + " ssid:" + ssid);

        if (forIPhone) {
            appInterface.getLogicEngine().startForRecvFromIos(pairKey, ssid);
        } else {
            appInterface.getLogicEngine().startForRecvFromAndroid(pairKey, ssid, nick);
        }

        QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(true, STATE_STOPPED, peerUin, peerNick,
                2, getWorkState().mTransferingCount, forIPhone);
        updateWorkState(wstate);
    }

    /**
     * saveRecordOnStop must run first, because it reads mState, mMode and the engine's messages
     * before they are reset. The peer, mode and count are cleared, while mForIphone is kept.
     */
    public void stop() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: stop work: ");
        saveRecordOnStop();
        appInterface.getLogicEngine().stop();
        lastTransCount = 0;
        QlinkProxyForQQ.getInstance().notifyEvent25(0);
        setPromptSaveToAlbum(true);

        QlAndQQInterface.WorkState wstate = new QlAndQQInterface.WorkState(false, STATE_STOPPED, null, null, 0, 0, getWorkState().mForIphone);
        updateWorkState(wstate);
        // Dropping the bundle here means a page opened after a stop does not see the previous
        // session's extras.
        extraBundle = null;

        QlinkProxyForQQ.getInstance().notifyEvent16(1);
    }

    /**
     * STATE_STOPPED, STATE_PEER_BUSY and STATE_TRANS_FINISH_PENDING are not terminal here, so
     * events can still move a session out of them.
     */
    private boolean isFinishState() {
        if ((STATE_TRANS_FINISHED == getWorkState().mState) ||
                (STATE_CONNECTION_LOST == getWorkState().mState) ||
                STATE_CONNECT_FAILED == getWorkState().mState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The stop timer is skipped only when a page is open, the app is in the foreground or
     * keepRunningInBackground is set, and the screen is on. The finish dialog appears only when no
     * page is open.
     */
    private void onNormalFinish(boolean bInQLinkActivity) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: doSomeThingOnNormalFinish. inQlinkPage:" + bInQLinkActivity);

        boolean bNeedStopTimer = true;
        if (bInQLinkActivity && (!appInterface.isBackgroundRuning() || keepRunningInBackground) && appInterface.getLoyalObs().isScreenOn()) {
            bNeedStopTimer = false;
        }

        if (!inTransPage && !inSearchPage) {
            showFinishDialog();
        }

        if (bNeedStopTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: doSomeThingOnNormalFinish. need to stop and start stop timer:");
            // new Handler() binds to the calling thread's Looper, so the thread that delivers
            // onMessageList must have one.
            Handler handler = new Handler();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: stop timer runing...");
                    int sendingcount = appInterface.getLogicEngine().getTransferingCount();
                    // If transfers restarted during the wait, the new count is pushed and the
                    // session is kept.
                    if (0 != sendingcount) {
                        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: stop timer runing. but is transing!");
                        QlinkProxyForQQ.getInstance().notifyEvent25(sendingcount);
                    } else {
                        QlinkProxyForQQ.getInstance().notifyEvent25(0);

                        if (inTransPage || inSearchPage) {
                            // && binds tighter than ||, so this reads (background and not kept) or
                            // screen off. Example: page open, foreground, screen off means stop.
                            if (appInterface.isBackgroundRuning() && !keepRunningInBackground || !appInterface.getLoyalObs().isScreenOn()) {
                                stop();
                            }
                        } else {
                            stop();
                        }
                    }
                }
            };

            // The delay is given in milliseconds: 10 * 1000 is ten seconds.
            handler.postDelayed(task, 10 * 1000);
        }
    }

    /**
     * Speed and total size are formatted as an MB or GB figure plus its unit, with "/s" added for
     * speed. A null peer uin returns without a dialog even though the statistics were already
     * read. The dialog is type 8.
     */
    private void showFinishDialog() {
        int jsCount = appInterface.getLogicEngine().getSuccessCount();
        long speed = appInterface.getLogicEngine().getAverageSpeed();
        String strPjSpeed = QlinkUtil.formatSizeMbOrGb(speed) + QlinkUtil.getSizeUnit(speed) + "/s";
        long ll_size = appInterface.getLogicEngine().getTotalSize();
        String strJSm = QlinkUtil.formatSizeMbOrGb(ll_size) + QlinkUtil.getSizeUnit(ll_size);

        String strNick;
        if (null == workState.mPeerUin) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: notifyQQNormalFinish. but peerUin=null");
            return;
        }

        // The engine's name for the peer wins; the cached nick, or the uin itself, is the
        // fallback.
        strNick = appInterface.getLogicEngine().getFileName(Long.valueOf(workState.mPeerUin));
        if (null == strNick) {
            strNick = getNickOf(workState.mPeerUin);
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: notifyQQNormalFinish. show finish dailog. mWorkMode:" + workState.mMode + " uin:" + QlinkAppUtil.identity(workState.mPeerUin) +
                " strNick:" + strNick + " transCunt:" + jsCount + " strJSm:" + strJSm + " strPjSpeed:" + strPjSpeed);

        Intent intent = new Intent(appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param_send", (workState.mMode == 1) ? true : false);
        intent.putExtra("param_uin", workState.mPeerUin);
        intent.putExtra("param_nick", strNick);
        intent.putExtra("param_transcount", jsCount);
        intent.putExtra("param_jsliuliang", strJSm);
        intent.putExtra("param_pjspeed", strPjSpeed);

        intent.putExtra("str_type", 8);
        appInterface.getApp().startActivity(intent);
    }

    /**
     * May be null before the first bundle event, after stop, or after clearPageSession.
     */
    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void clearPageSession() {
        extraBundle = null;
    }

    /**
     * Keyed by the exact uin string; HashMap lookups are case-sensitive, unlike updateWorkState's
     * comparisons. Any of the three setters creates an entry, and no code here removes entries.
     */
    private HashMap<String, ContactInfo> contactInfos = new HashMap<String, ContactInfo>();

    /**
     * One cache record per uin; fields stay null or false until their own setter runs.
     */
    class ContactInfo {
        String nick;
        String headPath;
        boolean isFriend = false;
    }

    /**
     * Creates the entry if absent and then overwrites the nick; a null nick is allowed and makes
     * getNickOf fall back to the uin.
     */
    public void setNickOf(String uin, String nick) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setNickOf: uin:" + QlinkAppUtil.identity(uin) + " nick:" + nick);
        ContactInfo info = contactInfos.get(uin);
        if (null == info) {
            info = new ContactInfo();
            contactInfos.put(uin, info);
        }

        info.nick = nick;
    }

    /**
     * Returns the uin when no nick is cached. HashMap accepts a null key, so a null uin returns
     * null.
     */
    public String getNickOf(String uin) {
        String strReturn = null;
        ContactInfo info = contactInfos.get(uin);
        if (null != info && null != info.nick) {
            strReturn = info.nick;
        } else {
            strReturn = uin;
        }
        return strReturn;
    }

    public void setHeadPath(String uin, String headpath) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setHeadOf: uin:" + QlinkAppUtil.identity(uin) + " headPath:" + headpath);
        ContactInfo info = contactInfos.get(uin);
        if (null == info) {
            info = new ContactInfo();
            contactInfos.put(uin, info);
        }

        info.headPath = headpath;
    }

    /**
     * Null when the uin has no entry or the entry has no path yet.
     */
    public String getHeadPath(String uin) {
        String strReturn = null;
        ContactInfo info = contactInfos.get(uin);
        if (null != info) {
            strReturn = info.headPath;
        }
        return strReturn;
    }

    /**
     * Creates the entry if needed, so a friend flag can exist without a nick or head path.
     */
    public void setFriend(String uin, boolean value) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setIsMyFriend: uin:" + QlinkAppUtil.identity(uin) + " isFriend:" + value);
        ContactInfo info = contactInfos.get(uin);
        if (null == info) {
            info = new ContactInfo();
            contactInfos.put(uin, info);
        }

        info.isFriend = value;
    }

    /**
     * Unknown uins report false.
     */
    public boolean isFriend(String uin) {
        boolean bReturn = false;
        ContactInfo info = contactInfos.get(uin);
        if (null != info) {
            bReturn = info.isFriend;
        }
        return bReturn;
    }

    /**
     * Only received files are handled; sent ones return silently. The type from FileManagerUtil
     * overwrites info.fileType, types 0 and 2 are added to the media store, and observers get
     * PAGE_TRANSFER_STEP with the changed info.
     */
    public void onFileTransferSuccess(QlAndQQInterface.InsertFMFileInfo info) {
        if (null == info) {
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: handleFileTransferSucess. bSend: " + info.bSend + " sessionid:" + info.sessionId);

        if (!info.bSend) {
            info.fileType = FileManagerUtil.getFileType(info.filePath);
            if (0 == info.fileType ||
                    2 == info.fileType) {
                QlinkUtil.insertMediaStore(appInterface.getApp(), info.filePath, info.fileType);
            }

            markTransferred(true);

            setChanged();
            notifyObservers(new Object[]{PAGE_TRANSFER_STEP, new Object[]{info}});
        }
    }

    public boolean isTransferFinished() {
        return transferFinished;
    }

    public void markTransferred(boolean date) {
    }

    /**
     * cmd becomes the message type with empty arguments; Cb passes numbers it does not know to
     * onFinishRequest.
     */
    public void handleSimpleCmd(int cmd) {
        setChanged();
        notifyObservers(new Object[]{cmd, new Object[0]});
    }

    /**
     * Carries no arguments; the two background flags are only logged.
     */
    public void notifyRunningBackground() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "UI_LOG: onRunningBackground. isBackground_Pause:" + appInterface.isBackground_Pause + " isBackground_Stop:" + appInterface.isBackground_Stop);

        setChanged();
        notifyObservers(new Object[]{MSG_RUNNING_BACKGROUND, new Object[0]});
    }

    /**
     * Mirror of notifyRunningBackground with MSG_RUNNING_FOREGROUND.
     */
    public void notifyRunningForeground() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "UI_LOG: onRunningForeground. isBackground_Pause:" + appInterface.isBackground_Pause + " isBackground_Stop:" + appInterface.isBackground_Stop);

        setChanged();
        notifyObservers(new Object[]{MSG_RUNNING_FOREGROUND, new Object[0]});
    }

    /**
     * Tries three paths in order: the one from QQAppInterface.NP, then this cache, then the
     * engine's getFilePath. The first existing file wins, and null means none exists. The engine
     * step parses uin with Long.valueOf.
     */
    public String getContactHead(String uin) {
        String headPath = QQAppInterface.NP(uin);
        if (FileUtil.fileExists(headPath)) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: getContactHead from qq. setHeadd uin:" + QlinkAppUtil.identity(uin));
        } else {
            headPath = getHeadPath(uin);
            if (FileUtil.fileExists(headPath)) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: getContactHead from cache. setHeadd uin:" + QlinkAppUtil.identity(uin));
            } else {
                headPath = appInterface.getLogicEngine().getFilePath(Long.valueOf(uin));
                if (FileUtil.fileExists(headPath)) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: getContactHead from qlinklogic. setHeadd uin:" + QlinkAppUtil.identity(uin));
                } else {
                    headPath = null;
                }
            }
        }

        return headPath;
    }

    /**
     * The avatar receiver is registered once and then reused. Each call requests a single uin, and
     * replies are cached and sent as MSG_HEAD_CHANGED only when the file exists.
     */
    public void fetchAvatarAsync(String uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: fetchAvatarAsync head of " + uin);
        if (null == avatarReceiver) {
            avatarReceiver = QlinkUtil.registerAvatarReceiver(appInterface.getApp(), new QlinkUtil.QlinkAvatarCallBack() {
                @Override
                public void onAvatarLoaded(String uin, String filepath) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onAvatarCome " + uin + " path:" + filepath);

                    if (FileUtil.fileExists(filepath)) {
                        appInterface.getLoyalObs().setHeadPath(uin, filepath);

                        setChanged();
                        notifyObservers(new Object[]{MSG_HEAD_CHANGED, new Object[]{uin, filepath}});
                    } else {
                        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onAvatarCome but head err");
                    }
                }
            });
        }

        ArrayList<String> list = new ArrayList<String>();
        list.add(uin);
        QlinkUtil.requestAvatars(appInterface, list);
    }

    /**
     * Clearing the field lets a later fetchAvatarAsync register a fresh receiver.
     */
    public void unregisterAvatarReceiver() {
        if (null != avatarReceiver) {
            appInterface.getApp().unregisterReceiver(avatarReceiver);
            avatarReceiver = null;
        }
    }

    /**
     * Asks QlinkUIUtil on each call, without caching, and logs every result.
     */
    public boolean isScreenOn() {
        boolean bReturn = QlinkUIUtil.isScreenOn(appInterface.getApp().getApplicationContext());
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: isScreenOn? " + bReturn);
        return bReturn;
    }

    /**
     * Snapshot of a receiving session taken at stop. The same instance is cleared and refilled, so
     * references from getRecordInfoOnStop see each new snapshot.
     */
    public static class RecordInfoOnStop {
        public List<QlinkMessage> msgList = new LinkedList<QlinkMessage>();
        public long totalSize = 0;
        public long avgSpeed = 0;
        public int successCount = 0;
        public int transCount = 0;
        public int progress = 0;
    }

    public RecordInfoOnStop getRecordInfoOnStop() {
        return recordInfoOnStop;
    }

    /**
     * Records only when the state is not STATE_STOPPED and the mode is not 1. Example: calling
     * stop twice keeps the first snapshot, because the second call sees STATE_STOPPED. If the
     * engine returns null messages, the record stays zeroed.
     */
    private void saveRecordOnStop() {
        if (STATE_STOPPED != workState.mState && 1 != workState.mMode) {
            recordInfoOnStop.msgList.clear();
            recordInfoOnStop.totalSize = 0;
            recordInfoOnStop.avgSpeed = 0;
            recordInfoOnStop.successCount = 0;
            recordInfoOnStop.transCount = 0;
            recordInfoOnStop.progress = 0;

            List<QlinkMessage> msgs = appInterface.getLogicEngine().getMessages();
            if (null != msgs) {
                recordInfoOnStop.totalSize = appInterface.getLogicEngine().getTotalSize();
                recordInfoOnStop.avgSpeed = appInterface.getLogicEngine().getAverageSpeed();
                recordInfoOnStop.transCount = appInterface.getLogicEngine().getTotalCount();
                recordInfoOnStop.progress = appInterface.getLogicEngine().getProgress();
                recordInfoOnStop.successCount = successCount;
                // Copies the message references into the record's own list, so later changes to
                // the engine's list do not alter it.
                recordInfoOnStop.msgList.addAll(msgs);

                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: reRecordMsgsOnStop size:" + msgs.size() +
                        " mJsSm:" + recordInfoOnStop.totalSize + " mPjSpeed:" + recordInfoOnStop.avgSpeed + " mSucCount:" + recordInfoOnStop.successCount);
            }
        } else {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                    "UI_LOG: reRecordMsgsOnStop not record. mWorkMode:" + workState.mMode + " mWorkState:" + workState.mState);
        }
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setPromptSaveToAlbum(boolean needPrompt) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setNeedPromptSavaToAlbum: " + promptSaveToAlbum + " -> " + needPrompt);
        promptSaveToAlbum = needPrompt;
    }

    public boolean isPromptSaveToAlbum() {
        return promptSaveToAlbum;
    }

    // 屏幕变化监听
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        // Turns the two screen actions into MSG_SCREEN_CHANGED with a Boolean argument; any other
        // action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  //开屏
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: SCREEN ON");

                setChanged();
                notifyObservers(new Object[]{MSG_SCREEN_CHANGED, new Object[]{true}});
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: SCREEN OFF");

                setChanged();
                notifyObservers(new Object[]{MSG_SCREEN_CHANGED, new Object[]{false}});
            }

        }
    };

    /**
     * Pushes the bundle to observers without storing it in extraBundle.
     */
    public void notifyBundleChanged(Bundle bundle) {
        setChanged();
        notifyObservers(new Object[]{MSG_EXTRA_BUNDLE, new Object[]{bundle}});
    }

    // 文件选择结束广播
    private BroadcastReceiver fileSelectReceiver = new BroadcastReceiver() {
        // The action is matched ignoring case; the flag is only ever set to true here.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tencent.tim.qlink.selectfileover".equalsIgnoreCase(action)) {
                setSelectFileOver(true);
            }
        }
    };
    public void setSelectFileOver(boolean over) {
        selectFileOver = over;
    }

    public boolean isSelectFileOver() {
        return selectFileOver;
    }

    /**
     * A separate observable, so dialog progress payloads never reach the Cb observers registered
     * on this object.
     */
    private AutoChangeObservable dlgObservable = new AutoChangeObservable();

    /**
     * Observable delivers only after setChanged, so calling it inside notifyObservers lets
     * notifyDlgListeners publish with a single call.
     */
    class AutoChangeObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }

    /**
     * Flag 2 reads a status from args[0]; flag 1 reads size and total from args[0] and args[1].
     * Other flags are ignored. args must be an Object[] of Integers for these flags, or the casts
     * throw.
     */
    public static class DlgListener implements Observer {
        public void update(Observable obs, Object data) {
            Object[] oarray = (Object[]) data;
            int msgType = (Integer) oarray[0];
            Object[] cts = (Object[]) oarray[1];
            switch (msgType) {
                case 2:
                    int status = (Integer) cts[0];
                    onStatusChanged(status);
                    break;
                case 1:
                    int size = (Integer) cts[0];
                    int total = (Integer) cts[1];
                    onProgressUpdate(size, total);
                    break;
                default:
                    break;
            }
        }

        /**
         * Empty by default; subclasses override it to show progress. It runs on the thread that
         * called notifyDlgListeners.
         */
        protected void onProgressUpdate(int size, int total) {

        }

        /**
         * Empty by default; subclasses override it to react to status changes.
         */
        protected void onStatusChanged(int status) {

        }
    }

    public void addDlgListener(DlgListener l) {
        dlgObservable.addObserver(l);
    }

    public void removeDlgListener(DlgListener l) {
        dlgObservable.deleteObserver(l);
    }

    /**
     * Delivers synchronously on the caller's thread; unlike Cb there is no switch to the main
     * thread.
     */
    public void notifyDlgListeners(int flag, Object args) {
        dlgObservable.notifyObservers(new Object[]{flag, args});
    }

    /**
     * Implicit broadcast with no extras; no receiver for it is registered here.
     */
    public void sendFinishWorkingBroadcast() {
        Intent intent = new Intent("com.tencent.tim.qlink.finishworkingdlg");
        appInterface.getApp().sendBroadcast(intent);
    }

    public void sendFinishBroadcast() {
        Intent intent = new Intent("com.tencent.tim.qlink.finishdlg");
        appInterface.getApp().sendBroadcast(intent);
    }

    /**
     * A null activity or an already showing dialog means nothing is shown. Mode 1 puts the peer
     * name between two strings and wires ok and cancel. Mode 2 uses the same label on both buttons
     * and wires only extraListener. Other modes create no dialog.
     */
    public void showConfirmDialog(QlinkBaseActivity activity, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener extraListener, DialogInterface.OnDismissListener dismissListener) {
        if (null == activity) return;
        if (null != workingDialog) return;

        String peerName = getPeerDisplayName();

        if (1 == getWorkState().mMode) {
            String content = activity.getResources().getString(2131631426) + peerName + activity.getResources().getString(2131631427);
            workingDialog = DialogUtil.createCustomDialog(activity,
                    230,
                    activity.getResources().getString(2131631363),
                    content,
                    activity.getResources().getString(2131631428),
                    activity.getResources().getString(2131631429),
                    okListener,
                    cancelListener);
        } else if (2 == getWorkState().mMode) {
            String content = peerName + activity.getResources().getString(2131631425);
            workingDialog = DialogUtil.createCustomDialog(activity,
                    230,
                    activity.getResources().getString(2131631363),
                    content,
                    activity.getResources().getString(2131631424),
                    activity.getResources().getString(2131631424),
                    extraListener,
                    null);
        }

        if (null != workingDialog) {
            // Wrapping the caller's dismiss listener means every dismissal, however it happens,
            // clears workingDialog before the caller's listener runs, so the next
            // showConfirmDialog can work.
            workingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    workingDialog = null;
                    if (null != dismissListener) {
                        dismissListener.onDismiss(dialog);
                    }
                }
            });
            workingDialog.show();
        }
    }

    /**
     * Must run on the main thread; onDialogClick's type 9 path posts it there. The dismiss
     * listener also clears the field, so the explicit null here is repeated work and does no harm.
     */
    public void dismissDialog() {
        if (null != workingDialog) {
            workingDialog.dismiss();
            workingDialog = null;
        }
    }

    // 查找第一条状态为123的消息
    // 0 无此类消息
    // 1 有，错误码不为-1
    // 2 有，错误码为-1
    public int getTransStatus() {
        // The first matching message decides. Example: messages with statuses [ok, 123 and error
        // -1, 123 and error 5] give 2. A null or empty list gives 0.
        int nReturn = TRANS_STATUS_OK;
        List<QlinkMessage> list = appInterface.getLogicEngine().getMessages();
        if (null != list && list.size() != 0) {
            for (QlinkMessage msg : list) {
                if (123 == msg.getStatus()) {
                    nReturn = TRANS_STATUS_FAILED;
                    if (ERR_CODE_FAILED == msg.getErrCode()) {
                        nReturn = TRANS_STATUS_ERR_CODE_FAILED;
                    }
                    break;
                }
            }
        }
        return nReturn;
    }

    /**
     * update is final so every subclass gets the main-thread switch. Null data is logged and
     * dropped.
     */
    public static class Cb implements Observer {
        @Override
        public final void update(Observable obs, Object data) {
            if (null == data) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: update data = null");
                return;
            }
            // 回调统一切到主线程处理
            Looper mainloop = Looper.getMainLooper();
            if (Thread.currentThread() != mainloop.getThread()) {
                new Handler(mainloop).post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchUpdate(data);
                    }
                });
            } else {
                dispatchUpdate(data);
            }
        }

        /**
         * Each type expects its own argument count and types in cts. A type with empty arguments,
         * as sent by handleSimpleCmd, is read safely only by the no-argument cases and the
         * default.
         */
        private final void dispatchUpdate(Object data) {
            Object[] oarray = (Object[]) data;
            int msgType = (Integer) oarray[0];
            Object[] cts = (Object[]) oarray[1];
            switch (msgType) {
                case MSG_USER_INFO:
                    onUserInfoChanged((QlAndQQInterface.UserInfo) cts[0]);
                    break;
                case MSG_DIALOG_CLICK:
                    onStandardDialogClick((QlAndQQInterface.DailogClickInfo) cts[0]);
                    break;
                case PAGE_TRANSFER_STEP:
                    onFileInserted((QlAndQQInterface.InsertFMFileInfo) cts[0]);
                    break;
                case MSG_SCREEN_CHANGED:
                    onScreenChanged((Boolean) cts[0]);
                    break;
                case MSG_RUNNING_BACKGROUND:
                    onRunningBackground();
                    break;
                case MSG_RUNNING_FOREGROUND:
                    onRunningForeground();
                    break;
                case MSG_HEAD_CHANGED:
                    onHeadChanged((String) cts[0], (String) cts[1]);
                    break;
                case MSG_EXTRA_BUNDLE:
                    onBundleChanged((Bundle) cts[0]);
                    break;
                case MSG_PAIR_KEY:
                    onPairKeyChanged((Integer) cts[0]);
                    break;
                default:
                    // A host simple command (handleSimpleCmd) arrives under its own number.
                    onFinishRequest(msgType);
                    break;
            }
        }

        /**
         * Empty hooks run on the main thread; subclasses override only those they need. This one
         * receives type 4 clicks from onDialogClick.
         */
        protected void onStandardDialogClick(QlAndQQInterface.DailogClickInfo info) {

        }

        /**
         * Receives each received file's info after its media store insert.
         */
        protected void onFileInserted(QlAndQQInterface.InsertFMFileInfo info) {

        }

        protected void onPairKeyChanged(int pairKey) {

        }

        /**
         * Receives any message type that has no case above, such as the commands sent by
         * handleSimpleCmd.
         */
        protected void onFinishRequest(int requestType) {

        }

        protected void onUserInfoChanged(QlAndQQInterface.UserInfo info) {

        }

        protected void onBundleChanged(Bundle bundle) {

        }

        /**
         * Called for both engine head events and avatar replies, after the path is cached.
         */
        protected void onHeadChanged(String uin, String headPath) {

        }

        protected void onRunningBackground() {

        }

        protected void onRunningForeground() {

        }

        /**
         * true for screen on, false for screen off, from screenReceiver.
         */
        protected void onScreenChanged(boolean screenOn) {

        }
    }
}
