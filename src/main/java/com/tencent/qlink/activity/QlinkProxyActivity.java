/*
 * Routes an incoming request to the right screen of the file-transfer flow, then closes itself.
 * onCreate copies the "string_bundle" extra into fields, stores the user's own nickname with the
 * shared observer and calls dispatchStartPage. That method uses routeFromSendFlow for sources 7, 9
 * and 10 and routeDefault for every other source. Both routers read the current work state from
 * appInterface.getLoyalObs() and then either join the transfer page, stop the session and open a
 * default page, or show a dialog. The activity finishes at once unless a dialog stays on screen,
 * in which case the dialog's listeners finish it.
 */
package com.tencent.qlink.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

public class QlinkProxyActivity extends QlinkBaseActivity {
    static final String TAG = "QlinkProxyActivity";
    /**
     * Source code read from "string_from". Values 7, 9, 10 and 11 each pick their own route; any
     * other value takes the generic route.
     */
    private int mFrom;    // 来源
    /**
     * onCreate replaces this list with the bundle's list, which may be null. sendFiles and
     * gotoDefaultPage check for null before reading its size.
     */
    private ArrayList<String> filePaths = new ArrayList<String>();
    private boolean continueSend;
    /**
     * Count of files picked before sharing. A non-zero value sends gotoDefaultPage to the send
     * page even when filePaths is empty.
     */
    private int beforeShareSelectedFileCount = 0;
    private String selfNick;
    private boolean initSendIos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.QlinkTheme0);
        // The caller must supply the "string_bundle" extra, because every field below is read from
        // it.
        Bundle bundle = getIntent().getBundleExtra("string_bundle");
        mFrom = bundle.getInt("string_from");
        filePaths = bundle.getStringArrayList("string_filepaths");
        continueSend = bundle.getBoolean("STRING_CONTINUE_SEND_TO_", false);
        beforeShareSelectedFileCount = bundle.getInt("string_beforeshare_selectedfile_count", 0);
        selfNick = bundle.getString("_SELF_NICK_");
        // The nickname is stored with the shared observer before routing, so it is already in
        // place when any page is started.
        appInterface.getLoyalObs().setNickOf(appInterface.getAccount(), selfNick);
        initSendIos = bundle.getBoolean("_INIT_SEND_IOS_", false);

        // These four values feed only the log line below. Each router reads the state again on its
        // own.
        int state = appInterface.getLoyalObs().getWorkState().mState;
        int mode = appInterface.getLoyalObs().getWorkState().mMode;
        int lastPageID = appInterface.getLoyalObs().getCurrentPage();
        String peerUin = appInterface.getLoyalObs().getWorkState().mPeerUin;
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: QlinkProxyActivity onCreate: state:" + state + " mode:" + mode + " lastStayPage" + lastPageID + " peerUin:" + QlinkAppUtil.identity(peerUin) + " from:" + mFrom);

        // Routing has to come last, because the routers read the fields set above and may call
        // finish().
        dispatchStartPage();
    }

    /**
     * Returns true when it started a page and the caller should finish this activity. Returns
     * false when it showed a dialog, and that dialog's button finishes the activity instead. With
     * no files and no prior selection, source 11 goes to scan-result handling and other sources
     * open QlinkDefaultActivity; otherwise the send default page opens.
     */
    private boolean gotoDefaultPage() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: gotoDefaultPage.");
        if ((filePaths == null || filePaths.size() == 0) && beforeShareSelectedFileCount == 0) {
            if (mFrom == 11) {
                try {
                    int nSessionState = appInterface.getLoyalObs().getWorkState().mState;
                    // Session states 22, 23 and 31 count as busy here. In those states the scan
                    // result is refused with the busy dialog, and the receive page is not opened.
                    if (22 == nSessionState || 23 == nSessionState
                            || 31 == nSessionState) {
                        showBusyDialog();
                        return false;
                    }
                    Bundle bundle = getIntent().getBundleExtra("string_bundle");
                    String url = bundle.getString("url");
                    String key = bundle.getString("key");
                    String peerUin = bundle.getString("peerUin");
                    String peerNick = bundle.getString("peerNick");
                    String peerOS = bundle.getString("peerOS");
                    String apSSID = bundle.getString("apSSID");
                    boolean fromQlink = bundle.getBoolean("fromqlink");
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "shao miao result: url:" + url + " peerNick" + peerNick + " peerUin:" + QlinkAppUtil.identity(peerUin) + " peerOS:" + peerOS + " apSSID:" + apSSID);
                    // A missing or non-numeric key throws here. The catch below turns that into
                    // the error dialog, and a missing bundle is handled the same way.
                    int pairKey = Integer.valueOf(key);
                    // peerOS "2" passes the scanned SSID through with device 0. peerOS "1" builds
                    // its own SSID with device 1. Any other value, including null, shows the error
                    // dialog.
                    if ("2".equalsIgnoreCase(peerOS)) {
                        appInterface.getLogicEngine().recordCurNetworkInfo();
                        Intent intent = new Intent(this, QlinkRecvPrepareActivity.class);
                        intent.putExtra("_DEVICE_", 0);
                        intent.putExtra("string_from", mFrom);
                        intent.putExtra("_PEER_UIN_", peerUin);
                        intent.putExtra("_PEER_NICK_", peerNick);
                        intent.putExtra("_SSID_", apSSID);
                        intent.putExtra("_PAIR_KEY_", pairKey);
                        intent.putExtra("_FROM_QLINK_START_", fromQlink);
                        startActivity(intent);
                        overridePendingTransition(R.anim.qlink_modaldialog_top_in, R.anim.qlink_activity_finish_stay);
                        // This branch finishes here, and because it returns true the caller calls
                        // finish() as well.
                        finish();
                    } else if ("1".equalsIgnoreCase(peerOS)) {
                        appInterface.getLogicEngine().recordCurNetworkInfo();
                        Intent intent = new Intent(this, QlinkRecvPrepareActivity.class);
                        intent.putExtra("_DEVICE_", 1);
                        intent.putExtra("string_from", mFrom);
                        intent.putExtra("_PEER_UIN_", peerUin);
                        intent.putExtra("_PEER_NICK_", peerNick);
                        String mobileModel = Build.MODEL;
                        // The SSID is the literal prefix, then up to two leading characters of
                        // Build.MODEL, then "_" and the encoded own uin. For example, model
                        // "M2101" contributes "M2", and a one-character model "X" contributes only
                        // "X".
                        String ssidPre = "QQ_" + mobileModel.substring(0, mobileModel.length() < 2 ? mobileModel.length() : 2) + "_" + QlinkUtil.encodeLongToString(appInterface.getLongAccountUin());
                        intent.putExtra("_SSID_", ssidPre);
                        intent.putExtra("_PAIR_KEY_", pairKey);
                        intent.putExtra("_FROM_QLINK_START_", fromQlink);
                        startActivity(intent);
                        overridePendingTransition(R.anim.qlink_modaldialog_top_in, R.anim.qlink_activity_finish_stay);
                        finish();
                    } else {
                        showErrorDialog();
                        return false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog();
                    return false;
                }
            } else {
                // No finish() is called here; the caller finishes because this path returns true.
                Intent intent = new Intent(this, QlinkDefaultActivity.class);
                intent.putExtra("_FIRST_ENTER_", true);
                startActivity(intent);
                overridePendingTransition(R.anim.qlink_modaldialog_top_in, R.anim.qlink_activity_finish_stay);
            }
        } else {
            gotoSendDefaultPage();
        }
        return true;
    }

    /**
     * Mode 1 is passed on as _MODE_ 1 and every other mode as 0. The page is started but this
     * activity is not finished; callers handle that.
     */
    private void gotoTransferPage() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: gotoTransferPage.");
        Intent transferIntent = new Intent(this, QlinkTransferActivity.class);
        boolean bSendMode = (appInterface.getLoyalObs().getWorkState().mMode == 1) ? true : false;
        String strUin = appInterface.getLoyalObs().getWorkState().mPeerUin;
        transferIntent.putExtra("_MODE_", bSendMode ? 1 : 0);
        transferIntent.putExtra("_UIN_", strUin);
        transferIntent.putExtra("STRING_CONTINUE_SEND_TO_", continueSend);
        transferIntent.putExtra("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: gotoTransferPage: bSendMode:" + bSendMode + " strUin:" + QlinkAppUtil.identity(strUin));
        startActivity(transferIntent);
        overridePendingTransition(R.anim.qlink_modaldialog_top_in, R.anim.qlink_activity_finish_stay);
    }

    /**
     * Builds one SendFileInfo per path, each with a fresh session id and a size read from the
     * file, all addressed to the current peer. The whole batch goes to the logic engine in one
     * call. Nothing is sent when no paths were passed.
     */
    private void sendFiles() {
        if (filePaths != null && filePaths.size() > 0) {
            QlAndQQInterface.SendFileInfos sendFileInfos = new QlAndQQInterface.SendFileInfos();
            sendFileInfos.strUin = appInterface.getLoyalObs().getWorkState().mPeerUin;
            for (String filePath : filePaths) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = filePath;
                info.fileSize = FileManagerUtil.getFileSize(filePath);
                sendFileInfos.infos.add(info);
            }

            appInterface.getLogicEngine().sendFiles(sendFileInfos);
        }
    }

    private boolean isSpecialSource() {
        return 7 == mFrom
                || 9 == mFrom
                || 10 == mFrom;
    }

    private void dispatchStartPage() {
        if (isSpecialSource()) {
            routeFromSendFlow();
        } else {
            routeDefault();
        }

    }


    /**
     * If a transfer, search, ready-send or default page is already showing, finishes this proxy
     * and returns true so no second page is stacked. Only for source 10 does it forward the files
     * with a page index through notifyBundleChanged, so the open page receives them. The indexes
     * are 3, 2, 1 and 4 respectively. The checks run in this order, so the first matching page
     * wins.
     */
    private boolean redirectToPageByState() {
        if (appInterface.getLoyalObs().isInTransPage()) {
            if (10 == mFrom) {
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", mFrom);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
                bundle.putInt("_PgIndex_", 3);
                appInterface.getLoyalObs().notifyBundleChanged(bundle);
            }
            finish();
            return true;
        } else if (appInterface.getLoyalObs().isInSearchPage()) {
            if (10 == mFrom) {
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", mFrom);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
                bundle.putInt("_PgIndex_", 2);
                appInterface.getLoyalObs().notifyBundleChanged(bundle);
            }
            finish();
            return true;
        } else if (appInterface.getLoyalObs().isInReadySendPage()) {
            if (10 == mFrom) {
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", mFrom);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
                bundle.putInt("_PgIndex_", 1);
                appInterface.getLoyalObs().notifyBundleChanged(bundle);
            }
            finish();
            return true;
        } else if (appInterface.getLoyalObs().isInDefaultPage()) {
            if (10 == mFrom) {
                // Only the default-page case sends the destroy broadcast before forwarding the
                // bundle.
                sendDestroyBroadcast();

                Bundle bundle = new Bundle();
                bundle.putInt("string_from", mFrom);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
                bundle.putInt("_PgIndex_", 4);
                appInterface.getLoyalObs().notifyBundleChanged(bundle);
            }

            finish();
            return true;
        }
        return false;
    }


    /**
     * The action is reported for source 7 before the redirect check, so it is counted even when an
     * already-open page takes the request.
     */
    private void routeFromSendFlow() {
        if (7 == mFrom) {
            QlinkProxyForQQ.getInstance().reportAction("0X8004AF8", 1);
        }

        if (redirectToPageByState()) {
            return;
        }
        // Reached only when none of the known pages is open. The page session and the
        // file-selection flag are cleared before a fresh page starts.
        appInterface.getLoyalObs().clearPageSession();
        appInterface.getLoyalObs().setSelectFileOver(false);


        // Stays true unless a dialog is left on screen that will finish the activity itself.
        boolean isFinish = true;
        int state = appInterface.getLoyalObs().getWorkState().mState;
        switch (state) {
            case 22:
            case 23:
            case 31: {
                // In a busy state, source 10 keeps the activity alive behind the exit dialog,
                // while other sources join the running transfer.
                if (10 == mFrom) {
                    resetSession();
                    showExitDialog();
                    isFinish = false;
                } else {
                    gotoTransferPage();
                }
                break;
            }
            // In state 33, source 10 stops the session and starts over from the default page,
            // while other sources go to the transfer page.
            case 33:
            {
                if (10 == mFrom) {
                    appInterface.getLoyalObs().stop();
                    isFinish = gotoDefaultPage();
                } else {
                    gotoTransferPage();
                }
                break;
            }
            case 21:
            case 32:
            case 34:
            {
                // States 21, 32 and 34 stop the session for every source before the default page
                // is chosen.
                appInterface.getLoyalObs().stop();
                isFinish = gotoDefaultPage();
                break;
            }
            case 1:
            {
                isFinish = gotoDefaultPage();
                break;
            }
            default: {
                isFinish = gotoDefaultPage();
                break;
            }
        }
        // Example: when gotoDefaultPage returns false after showBusyDialog, finish() is skipped
        // here and left to the dialog's button.
        if (isFinish) {
            finish();
        }
    }

    /**
     * Runs without the redirect check or the page-session reset used in routeFromSendFlow. States
     * 22, 23, 31 and 33 go straight to the transfer page.
     */
    private void routeDefault() {
        boolean isFinish = true;
        int state = appInterface.getLoyalObs().getWorkState().mState;
        switch (state) {
            case 22:
            case 23:
            case 31:
            case 33:
            {
                gotoTransferPage();
                break;
            }
            // For states 21 and 32 the session is stopped and a default page is started, and then
            // the transfer page is started too, so the transfer page is the last one opened.
            case 21:
            case 32: {
                appInterface.getLoyalObs().stop();
                isFinish = gotoDefaultPage();
                gotoTransferPage();
                break;
            }
            case 34:
            {
                appInterface.getLoyalObs().stop();
                isFinish = gotoDefaultPage();
                break;
            }
            case 1:
            {
                isFinish = gotoDefaultPage();
                break;
            }
            default: {
                isFinish = gotoDefaultPage();
                break;
            }
        }
        if (isFinish) {
            finish();
        }
    }

    /**
     * Builds the four listeners and lets showConfirmDialog create the dialog, and every path ends
     * in finish() with no animation. The send button checks the logic engine state. States 5, 2 or
     * 4 open the transfer page and send filePaths. Any other state stops the session and goes
     * through gotoDefaultPage.
     */
    private void showExitDialog() {
        DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (5 != appInterface.getLogicEngine().getState() &&
                        2 != appInterface.getLogicEngine().getState() &&
                        4 != appInterface.getLogicEngine().getState()) {
                    appInterface.getLoyalObs().stop();
                    gotoDefaultPage();
                } else {
                    gotoTransferPage();
                    sendFiles();
                }
                // The destroy broadcast is sent on both branches of the send button.
                sendDestroyBroadcast();
                dialog.dismiss();
                finish();
                overridePendingTransition(0, 0);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(0, 0);
            }
        };
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(0, 0);
            }
        };
        // The dismiss listener also finishes, which covers a dismissal without any button press.
        // After a button press, finish() may therefore run twice.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        appInterface.getLoyalObs().showConfirmDialog(this, sendListener, cancelListener, neutralListener, dismissListener);
    }

    /**
     * Only dismisses the observer's dialog. routeFromSendFlow calls it right before
     * showExitDialog, so the new dialog does not stack on an old one.
     */
    private void resetSession() {
        appInterface.getLoyalObs().dismissDialog();
    }

    /**
     * The message depends on the mode: 1 names the peer being sent to, 2 names the peer being
     * received from, and any other mode gives a generic error text.
     */
    private void showBusyDialog() {
        int mode = appInterface.getLoyalObs().getWorkState().mMode;
        String peerName = appInterface.getLoyalObs().getPeerDisplayName();
        String msg;
        if (1 == mode) {
            msg = "你当前正在使用面对面快传发送文件给" + peerName + ",请稍候";
        } else if (2 == mode) {
            msg = "你当前正在使用面对面快传接收来着" + peerName + "的文件,请稍候";
        } else {
            msg = "出错误啦";
        }

        // This is the only listener passed to the dialog. Clicking it dismisses the dialog and
        // finishes this activity.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        };

        Dialog dialog = DialogUtil.createCustomDialog(this,
                230, getString(R.string.qlink_dialog_title), msg,
                R.string.qlink_sure, R.string.qlink_sure, cancelListener, null);

        dialog.show();
    }

    /**
     * Forwards every send-related field to the send default page. Source 7 opens it with no
     * animation; other sources use the slide-in pair.
     */
    private void gotoSendDefaultPage() {
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", mFrom);
        intent.putExtra("string_filepaths", filePaths);
        intent.putExtra("string_beforeshare_selectedfile_count", beforeShareSelectedFileCount);
        intent.putExtra("_INIT_SEND_IOS_", initSendIos);
        intent.putExtra("_FIRST_ENTER_", true);
        startActivity(intent);
        if (7 == mFrom) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.qlink_modaldialog_top_in, R.anim.qlink_activity_finish_stay);
        }
    }

    /**
     * Shown when the scan data cannot be used. Its single button dismisses the dialog and finishes
     * the activity.
     */
    private void showErrorDialog() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        };

        Dialog dialog = DialogUtil.createCustomDialog(this,
                230, getString(R.string.qlink_dialog_title),
                getString(R.string.qlink_shaomiao_msg_errorqr),
                R.string.qlink_sure, R.string.qlink_sure, cancelListener, null);

        dialog.show();
    }

    @Override
    public Resources getResources() {//在Activity资源访问前动态加载插件中的资源文件
        // The split resources are loaded on every lookup, and then the same base Resources from
        // super.getResources() is returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
