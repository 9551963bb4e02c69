/*
 * Shows the screen that follows a finished backup, where one progress-bar button either opens the
 * installed helper app or drives the download inherited from the base class. onCreate places the
 * result layout inside a title-bar layout, wires the back and button clicks, sets the activity
 * type the base class reports with, and sends view reports. Each onResume relabels the button from
 * the helper's install state. The overridden hooks relabel it as the base class's handler passes
 * on download events.
 */
package com.belnonor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

public class BelnoNorSyncResultActivity extends BelnoNorDownloadBaseActivity {
    private TextView downloadButtonText;
    private ProgressBar progressBar;
    /**
     * Last percentage given to updateProgress; showDownloadingText reuses it, so it shows 0 until
     * progress arrives.
     */
    private int mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so it can be added below to the title layout with explicit
        // match-parent params.
        View syncer = LayoutInflater.from(this).inflate(R.layout.belnonor_sync_result_layout, null);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.belnonor_main_window_title, null);
        layout.addView(syncer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(layout);

        // Top padding equal to the status bar height keeps the title bar from sitting under the
        // status bar in immersive mode.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            layout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
        }

        ((TextView)findViewById(R.id.belnonor_textview_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.belnonor_textview_title)).setText("备份完成");

        downloadButtonText = (TextView)syncer.findViewById(R.id.belnonor_textview_download_button);
        downloadButtonText.setText("启用同步助手");
        progressBar = (ProgressBar)findViewById(R.id.belnonor_progressBar_download);

        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006707");
                // An installed helper is opened with the current account; otherwise the tap
                // starts, pauses or resumes the download through the base class.
                if(QQPimJumpHelper.isBelnoNorInstalled(getApplicationContext())){
                    Intent intent = QQPimJumpHelper.getJumpIntent(getApplicationContext(), QQPimDefineList.JUMP_FROM_SYNC_RESULT, BelnoNorPluginManager.getInstance().getRuntime().getAccount());
                    startActivity(intent);
                } else {
                    onDownloadClick();
                }
            }
        });

        // Must be set before any download begins, because beginDownload passes it on and the done
        // message picks its report by it.
        setType(QQPimDefineList.ACTIVITY_TYPE_SYNC_RESULT);
        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006705");
        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006706");
    }

    @Override
    public void onResume() {
        super.onResume();
        // An installed helper takes priority over a downloaded APK; if neither holds, the label
        // from onCreate or from download callbacks stays.
        if (QQPimJumpHelper.isBelnoNorInstalled(getApplicationContext())) {
            downloadButtonText.setText("打开同步助手");
            progressBar.setProgress(0);
        } else if(DownloadLogic.isApkDownloaded()) {
            downloadButtonText.setText("安装同步助手");
            progressBar.setProgress(0);
        }
    }

    @Override
    public void showDownloadingText() {
        downloadButtonText.setText("下载中"+mProgress+"%");
    }

    @Override
    public void showResumeText() {
        downloadButtonText.setText("继续下载");
    }

    @Override
    public void updateProgress(int progress) {
        mProgress = progress;
        downloadButtonText.setText("下载中"+mProgress+"%");
        progressBar.setProgress(progress);
    }

    @Override
    public void showInstallText() {
        downloadButtonText.setText("立即安装");
    }

    @Override
    public Resources getResources() {
        // Split resources are loaded into the base resources on every call, before those are
        // returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
