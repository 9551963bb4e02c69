/*
 * Runs the contact backup screen. onCreate reads the account and token from the intent, falling
 * back to the runtime's account, wires the three buttons to one SyncButtonClickListener and shows
 * the stored last backup time. The static methods take the activity as an argument, so code
 * outside the class can reach its controller, account and token and start work. startBackup gives
 * SyncLogic a listener whose callbacks post every view change with runOnUiThread. Failure ends in
 * finishSync and success writes the time, and both put the controller back to idle.
 */
package com.belnonor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorPluginBaseActivity;
import com.belnonor.activity.component.BelnoNorSyncUiCtrl;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.application.BelnoNorPluginRuntime;
import com.belnonor.logic.SyncLogic;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.defines.DataSyncResult;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;
import unnamed.SyncButtonClickListener;

import java.util.List;

/**
 * 通讯录备份的主界面：备份、恢复和返回按钮，备份时显示进度，空闲时显示近期备份时间。
 * 宿主用帐号（KEY_ACCOUNT）和同步用的票据（KEY_ACCOUNT_KIND）打开它。
 */
public class BelnoNorSyncActivity extends BelnoNorPluginBaseActivity {
    /** 记录某帐号最近一次备份时间（秒）的键前缀，后接帐号 */
    public static final String KEY_BACKUP_TIME = "BELNONOR_IS_BACKUP";

    /**
     * Created in onCreate from the inflated root; startBackup and the callbacks read it, so they
     * need onCreate to have run first.
     */
    private BelnoNorSyncUiCtrl syncController;
    private String account;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.belnonor_sync_layout, null);
        super.setContentView(root);
        Intent intent = getIntent();
        account = intent.getStringExtra(QQPimDefineList.KEY_ACCOUNT);
        // token stays null when the extra is absent; this class only stores it and hands it out
        // through getBackupToken.
        token = intent.getStringExtra(QQPimDefineList.KEY_ACCOUNT_KIND);
        BelnoNorPluginRuntime runtime = BelnoNorPluginManager.getInstance().getRuntime();
        // The intent's account wins; the runtime account is used only when the extra is missing
        // and a runtime exists, so account can still be null here.
        if (account == null && runtime != null) {
            account = runtime.getAccount();
        }
        syncController = new BelnoNorSyncUiCtrl(root);
        // One listener serves backup, restore and back, and it receives the activity itself rather
        // than the views.
        SyncButtonClickListener listener = new SyncButtonClickListener(this);
        root.findViewById(R.id.belnonor_button_backup).setOnClickListener(listener);
        root.findViewById(R.id.belnonor_button_restore).setOnClickListener(listener);
        root.findViewById(R.id.belnonor_back_button).setOnClickListener(listener);
        // The stored time is set before the idle state is shown, so the first idle view already
        // carries it.
        syncController.setLastOperationTime(readLastBackupTime(this, account));
        syncController.showIdle();
    }

    /**
     * These static accessors expose the private fields to any code that holds the activity.
     */
    public static BelnoNorSyncUiCtrl getSyncController(BelnoNorSyncActivity activity) {
        return activity.syncController;
    }

    public static String getBackupAccount(BelnoNorSyncActivity activity) {
        return activity.account;
    }

    public static String getBackupToken(BelnoNorSyncActivity activity) {
        return activity.token;
    }

    /**
     * Both network error paths call the same showNetworkError, so backup and restore failures look
     * identical.
     */
    public static void showBackupNetworkError(BelnoNorSyncActivity activity) {
        activity.showNetworkError();
    }

    public static void showRestoreNetworkError(BelnoNorSyncActivity activity) {
        activity.showNetworkError();
    }

    /**
     * 恢复由同步助手完成：打开下载/启用同步助手的恢复页
     */
    public static void startRestore(BelnoNorSyncActivity activity) {
        // Only the type extra is passed; the account and token are not forwarded to the download
        // activity.
        Intent intent = new Intent(activity, BelnoNorDownloadActivity.class);
        intent.putExtra(QQPimDefineList.EXTRA_ACTIVITY_TYPE, QQPimDefineList.TYPE_RESTORE_CONTACTS);
        activity.startActivity(intent);
    }

    /**
     * 开始备份；进度和结果回到界面线程显示，成功后记下备份时间并打开备份完成页
     */
    public static void startBackup(final BelnoNorSyncActivity activity, final String account, String token) {
        // A second tap while a backup runs is ignored; the guard depends on the syncing state that
        // showSyncing sets just below.
        if (activity.syncController.isSyncing()) {
            return;
        }
        activity.syncController.showSyncing();
        // A new SyncLogic is made for each backup, and its listener captures the account
        // parameter, not the activity's account field.
        SyncLogic syncLogic = new SyncLogic();
        syncLogic.setProgressListener(new SyncLogic.IProgressListener() {
            @Override
            public void onNoLocalContacts() {
                activity.finishSync("通讯录为空，无需备份");
            }

            @Override
            public void onLoginError(int ret) {
                activity.finishSync("登录失败，请稍后再试");
            }

            @Override
            public void onAccountMismatch() {
                activity.finishSync("帐号不一致，请重新登录");
            }

            @Override
            public void onAlreadyInProgress() {
                activity.finishSync("需要验证独立密码");
            }

            @Override
            public void onProgress(final int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.syncController.setProgress(progress);
                    }
                });
            }

            @Override
            public void onSyncResult(List<DataSyncResult> results) {
                // Only the first result is checked: a null or empty list counts as failure, and
                // success needs getResult() to be 0 on element 0.
                boolean success = results != null && !results.isEmpty() && results.get(0).getResult() == 0;
                if (!success) {
                    activity.finishSync("备份失败，请稍后再试");
                    return;
                }
                // Seconds since the epoch, cut to int: for example 1,234,567,890,999 ms becomes
                // 1,234,567,890.
                int now = (int) (System.currentTimeMillis() / 1000);
                // The key is the prefix plus the account, e.g. "BELNONOR_IS_BACKUP12345"; a null
                // account gives the suffix "null" through string concatenation.
                QQPimSharedPrefrenceUtil.putLong(activity, KEY_BACKUP_TIME + account, now);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The time shown is read back through readLastBackupTime rather than taken
                        // from now, so the screen matches what was stored.
                        activity.syncController.setLastOperationTime(readLastBackupTime(activity, account));
                        activity.syncController.showIdle();
                        // The result page opens only after the controller is idle again, so this
                        // screen already shows the new time when the user returns to it.
                        activity.startActivity(new Intent(activity, BelnoNorSyncResultActivity.class));
                    }
                });
            }
        });
        // startSync receives the account and token passed to startBackup, not the fields set in
        // onCreate.
        syncLogic.startSync(activity.getApplicationContext(), account, token);
    }

    /**
     * Every failure path ends here: the message is logged when color logging is on, then on the UI
     * thread the controller returns to idle and the message appears as a toast offset by
     * getToastYOffset.
     */
    private void finishSync(final String message) {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncActivity.finishSync() " + message);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncController.showIdle();
                QQToast.makeText(BelnoNorSyncActivity.this, message, Toast.LENGTH_SHORT).showWithYOffset(getToastYOffset());
            }
        });
    }

    /**
     * 最近一次备份时间（秒），没有备份过为0
     */
    static int readLastBackupTime(Context context, String account) {
        // Casts the stored long back to int, matching the int seconds written in onSyncResult.
        return (int) QQPimSharedPrefrenceUtil.getLong(context, KEY_BACKUP_TIME + account);
    }

    @Override
    public Resources getResources() {
        // Play Core's SplitInstallHelper.loadResources runs on every resource lookup before the
        // activity's resources are returned, so resources from installed splits can be found.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
