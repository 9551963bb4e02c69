/*
 * Shows a screen offering one of two contact tasks, merging duplicate contacts or restoring
 * contacts, and runs a download-then-install flow for the app that performs them. onCreate
 * inflates and joins the layouts and makes the progress bar the main button. applyActivityType
 * then reads the intent extras to choose the title, icon, button text and description. A click
 * either opens the installed app or reports an action and calls onDownloadClick. The overridden
 * progress callbacks and onResume then rewrite the same button text and bar.
 */
package com.belnonor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.belnonor.logic.TipsLogic;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

public class BelnoNorDownloadActivity extends BelnoNorDownloadBaseActivity {
    /**
     * 显示进度
     */
    private ProgressBar downloadProgress;

    /**
     * 下载Button（动态改变）
     */
    private TextView downloadButton;

    /**
     * 需要显示的图片
     */
    private ImageView downloadImage;

    /**
     * 下载说明
     */
    private TextView downloadDescription;

    /**
     * 当前进度
     */
    protected int mProgress;

    /**
     * 页面类型（合并联系人、恢复通讯录）
     */
    private int mActivityType;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //============沉浸式处理==========================
        View paddingView = LayoutInflater.from(this).inflate(R.layout.belnonor_downlaod_layout, null);
        // The outer layout holds the title bar, and the inflated content view is added as its last
        // child, filling the space. The combined view is passed to super.setContentView.
        LinearLayout mainView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.belnonor_downlaod_activity_main, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainView.addView(paddingView, params);
        super.setContentView(mainView);
        // When immersive mode is supported, top padding equal to the status bar height keeps the
        // title bar below the status bar.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            mainView.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
        }
        //============沉浸式处理==========================
        TextView mTitleBack = (TextView) this.findViewById(R.id.belnonor_title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTitleText = (TextView) this.findViewById(R.id.belnonor_title_text);
        mTitleText.setText("恢复通讯录");

        // These views are looked up in the content view rather than the activity. Later callbacks
        // use these fields, so they must be assigned before applyActivityType runs.
        downloadButton = (TextView) paddingView.findViewById(R.id.belnonor_textview_download_button);
        downloadImage = (ImageView) paddingView.findViewById(R.id.belnonor_imageview_download);
        downloadDescription = (TextView) paddingView.findViewById(R.id.belnonor_textview_download);
        downloadProgress = (ProgressBar) paddingView.findViewById(R.id.belnonor_progressBar_download);

        // The progress bar acts as the action button. Installation is checked on every click, so
        // an install or removal made while this screen is open is picked up.
        downloadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean result = QQPimJumpHelper.isBelnoNorInstalled(getApplicationContext());
                if (result == true) {
                    Intent intent = QQPimJumpHelper.getJumpIntent(getApplicationContext(), QQPimDefineList.JUMP_TYPE, BelnoNorPluginManager
                            .getInstance().getRuntime().getAccount());
                    startActivity(intent);
                } else {
                    // Each page type reports its own action code. A type matching neither constant
                    // reports nothing but still starts the download.
                    if (mActivityType == QQPimDefineList.TYPE_MERGE_CONTACTS) {
                        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006714");
                    } else if (mActivityType == QQPimDefineList.TYPE_RESTORE_CONTACTS) {
                        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X800670D");
                    }

                    onDownloadClick();
                }
            }
        });

        // Runs last because it writes to the view fields assigned above.
        applyActivityType();
    }

    /**
     * When the app is installed or its package is already downloaded, this changes the button text
     * and resets the bar to 0. Otherwise the text set by applyActivityType or the last download
     * callback is left unchanged.
     */
    public void onResume() {
        super.onResume();
        boolean result = QQPimJumpHelper.isBelnoNorInstalled(getApplicationContext());
        if (result) {
            downloadButton.setText("立即使用");
            downloadProgress.setProgress(0);
        } else {
            result = DownloadLogic.isApkDownloaded();
            if (result) {
                downloadButton.setText("立即安装");
                downloadProgress.setProgress(0);
            }
        }
    }

    private void applyActivityType() {
        Intent intent = getIntent();
        // Without an intent or extras the method returns early. mActivityType then keeps its int
        // default of 0, the title set in onCreate stays, and setType is never called.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // A missing type extra falls back to merge contacts.
        mActivityType = bundle.getInt(QQPimDefineList.EXTRA_ACTIVITY_TYPE, QQPimDefineList.TYPE_MERGE_CONTACTS);
        setType(mActivityType);
        if (mActivityType == QQPimDefineList.TYPE_MERGE_CONTACTS) {
            BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006713");
            TextView mTitleText = (TextView) this.findViewById(R.id.belnonor_title_text);
            mTitleText.setText("合并联系人");
            downloadImage.setImageResource(R.drawable.belnonor_repeat_contact_icon);
            downloadButton.setText("立即合并");
            // A count of -1 means the extra is absent and hides the description. A count of 3
            // shows "你有3个重复联系人".
            int contactCount = bundle.getInt(QQPimDefineList.EXTRA_REPEAT_CONTACT_COUNT, -1);
            if (contactCount == -1) {
                downloadDescription.setVisibility(View.GONE);

            } else {
                downloadDescription.setText("你有" + contactCount + "个重复联系人");
            }

        } else if (mActivityType == QQPimDefineList.TYPE_RESTORE_CONTACTS) {
            BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X800670C");
            downloadImage.setImageResource(R.drawable.belnonor_restore_icon);
            downloadButton.setText("立即恢复");

            // There are three cases. An absent count (-1) hides the description and fetches the
            // count in the background. A count of 0 shows a generic backup line. Any other value,
            // such as 12, shows "12个联系人可恢复".
            int contactCount = bundle.getInt(QQPimDefineList.EXTRA_RESTORE_CONTACT_COUNT, -1);
            if (contactCount == -1) {
                downloadDescription.setVisibility(View.GONE);
                loadRestoreTips();
            } else if (contactCount == 0) {
                downloadDescription.setText("安全备份、恢复通讯录，防丢失");
            } else {
                downloadDescription.setText(contactCount + "个联系人可恢复");
            }
        }
    }

    /**
     * getRecordNum runs on a new thread, off the UI thread. Only the view update is posted back
     * through runOnUiThread, and it makes the description visible again after applyActivityType
     * hid it.
     */
    private void loadRestoreTips() {
        // 请求后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                TipsLogic tipsLogic = new TipsLogic();
                final int restoreCount = tipsLogic.getRecordNum();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadDescription.setVisibility(View.VISIBLE);
                        if (restoreCount == 0) {
                            downloadDescription.setText("安全备份、恢复通讯录，防丢失");
                        } else {
                            downloadDescription.setText(restoreCount + "个联系人可恢复");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the stored mProgress, which stays 0 until updateProgress first runs.
     */
    @Override
    public void showDownloadingText() {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeBeginDownload() " + mProgress);
        }
        downloadButton.setText("下载中" + mProgress + "%");
    }

    @Override
    public void showResumeText() {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeDownloadCancle() ");
        }
        downloadButton.setText("继续下载");
    }

    @Override
    public void updateProgress(int progress) {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeDownloadProgress() " + progress);
        }
        // The value is stored so that showDownloadingText can redraw the same percentage later.
        // For example, a progress of 45 shows "下载中45%" and sets the bar to 45.
        mProgress = progress;
        downloadButton.setText("下载中" + mProgress + "%");
        downloadProgress.setProgress(progress);
    }

    @Override
    public void showInstallText() {
        downloadButton.setText("立即安装");
    }

    /**
     * On each call, SplitInstallHelper loads split resources into this activity's base resources
     * before they are returned. This lets resources from installed feature splits be found through
     * this activity.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
