/*
 * Shows and drives the album backup screen. It starts the backup plugin, registers itself as the
 * progress, state and data listener on the plugin's UI facade, maps facade state codes to its own
 * BackupState values, and redraws the views for that state. Listener callbacks do not touch views
 * directly: they post message codes to a handler whose callback is this activity, and
 * handleMessage runs the redraw steps. The facade is set up in onCreate, so it exists before
 * onResume registers the listeners, and onPause clears them again. Side features are a VIP banner
 * fed by a disk-info request and a pay result, and a button that opens a backup list in a
 * separately installed app.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.weiyun.albumbackup.AlbumBackupPlugin;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.monitor.BatteryMonitor;
import com.tencent.weiyun.albumbackup.monitor.WifiMonitor;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;
import com.tencent.weiyun.albumbackup.uifacade.AlbumBackupUIFacade;
import com.tencent.weiyun.albumbackup.uifacade.OnDataChangeListener;
import com.tencent.weiyun.albumbackup.uifacade.OnProgressListener;
import com.tencent.weiyun.albumbackup.uifacade.OnStateChangeListener;
import com.tencent.weiyun.albumbackup.view.FadeImageSwitcher;
import com.tencent.weiyun.albumbackup.view.PlayButton;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.tencent.weiyun.channel.BaseCallback;
import com.tencent.weiyun.pb.WeiyunPB;
import com.tencent.weiyun.utils.DateFormater;
import com.tencent.weiyun.utils.MediaStoreHelper;
import com.tencent.weiyun.utils.OpenVipUtils;
import com.velnelia.sdk.IWyFileSystem;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves at once as the handler callback, the click and play-button listener, and the facade's
 * progress, state and data listener. Every path therefore ends in the same backupState field and
 * the same handler.
 */
public class AlbumBackupActivity
        extends AlbumVelneliaBaseActivity
        implements Handler.Callback,View.OnClickListener,BatteryMonitor.OnBatteryChangeListener,
        WifiMonitor.OnWifiChangeListener,OnDataChangeListener,OnProgressListener,OnStateChangeListener,
        PlayButton.OnPlayListener {

    /**
     * Base page opened in the in-app browser by the install and upgrade dialogs. getVipJumpUrl
     * appends the account to it when one is known.
     */
    private static final String DOWNLOAD_URL =
            "http://jump.cloudstore.example/client_jump.php?ptlang=2052&from=3024";
    /**
     * Intent extra read by handleStartIntent. When it is true, the backup starts as soon as the
     * screen is created or receives a new intent.
     */
    public static final String KEY_BACKUP_START = "BACKUP_START";
    /**
     * Message codes handled in handleMessage. UPDATE_ALL and REFRESH_VIEWS both run the three
     * redraw steps; INFO redraws only the texts; PATH and IMAGE change the preview; SHOW_DIALOG
     * opens the resume dialog; VIP_STATE updates the banner.
     */
    private static final int MSG_UPDATE_ALL = 100;
    private static final int MSG_REFRESH_VIEWS = 101;
    private static final int MSG_UPDATE_INFO  = 102;
    private static final int MSG_UPDATE_PATH = 103;
    private static final int MSG_UPDATE_IMAGE = 104;
    private static final int MSG_SHOW_DIALOG = 105;
    private static final int MSG_VIP_STATE = 106;


    /**
     * backupState starts at STATE_NONE, whose value 1 is the same as BackupState.init. A screen
     * that has received no state yet therefore renders as the init case.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_RUNNING  = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_DONE = 5;
    /**打开备份列表要求的微云版本需高于此值*/
    private static final int MIN_QCLOUD_VERSION = 709;
    /**
     * Intent extra copied into mIsVip by handleStartIntent; false when absent.
     */
    public static final String KEY_IS_VIP = "isvip";
    private static final String TAG = "AlbumBackupActivity";
    private AlbumBackupConfig backupConfig;
    /**进度区域*/
    private View progressLayout;
    /**剩余待备份数量*/
    private TextView progressText;
    /**预览图*/
    private FadeImageSwitcher imageSwitcher;
    private PlayButton playButton;
    /**空白区域*/
    private View emptyLayout;
    /**主标题*/
    private TextView primaryText;
    /**副标题*/
    private TextView secondaryText;
    private ViewGroup galleryContainer;
    private WeiyunRuntime velneliaRuntime;
    private AlbumBackupUIFacade uiFacade;
    private AlbumBackupPluginContext pluginContext;
    private Toast tipToast;
    /**图片预览滚动条*/
    private GalleryAdapter galleryAdapter;
    /**
     * Current screen state, which always holds a BackupState value. It is written by
     * updateStateFromCode and by onProgress, and read by all three update methods, so it must be
     * set before MSG_UPDATE_ALL or MSG_REFRESH_VIEWS is handled.
     */
    private int backupState = STATE_NONE;
    /**
     * Built in onCreate with this activity as its callback. Every message posted to it ends up in
     * handleMessage.
     */
    private Handler mHandler;
    private QQToast qqToast;
    /**
     * Set to true only by onVipResult, after a pay result with code zero.
     */
    private boolean vipOpened;
    private TextView vipHintText;
    private Button vipButton;
    private boolean mIsVip;
    private RelativeLayout mTopLayout;

    /**
     * Sets up the title bar and the settings icon, creates the handler and views, and then starts
     * the backup runtime. This order matters: handleStartIntent may call uiFacade.run, and the
     * facade only exists after initBackupRuntime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_backup_activity);
        setTitle(R.string.title_cloud_picture);
        setLeftViewName(R.string.app_title);
        Drawable drawable = getResources().getDrawable(R.drawable.imageview_clickable_bg);
        ImageView backupRightView = rightViewImg;
        backupRightView.setContentDescription(getResources().getText(R.string.preferences));
        backupRightView.setVisibility(View.VISIBLE);
        backupRightView.setImageDrawable(drawable);
        // The anonymous listener replaces any earlier one on the right icon, so a tap on it opens
        // the settings screen directly from here.
        backupRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumBackupActivity.this, AlbumBackupSettingActivity.class);
                startActivity(intent);
            }
        });
        mHandler = new WeakReferenceHandler(this);
        qqToast = new QQToast(this);
        // Views must exist before handleStartIntent, which may switch playButton to its stop
        // state.
        initView();
        initBackupRuntime();
        handleStartIntent();
        // The latest usage time is recorded after the runtime is set up, because the account comes
        // from velneliaRuntime.
        AlbumBackupInfo.updateLatestUsageTime(getApplicationContext(), velneliaRuntime.getAccount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the runtime is notified; velneliaRuntime is set in
        // initBackupRuntime during onCreate.
        velneliaRuntime.onActivityDestroy();
    }

    /**
     * Registers this activity on the facade before refreshState runs, so no state change between
     * the refresh and the registration is lost. It then requests VIP info, which arrives later as
     * MSG_VIP_STATE.
     */
    @Override
    public void onResume() {
        super.onResume();
        uiFacade.setProgressListener(this);
        uiFacade.addStateListener(this);
        uiFacade.setDataChangeListener(this);
        refreshState();
        AlbumBackupPluginContext.reportDeviceInfo();
        showTipToast();

        requestVipInfo();

        //弹出续传对话框
        if (uiFacade.isRetryPending()) {
            // The pending count travels as arg1, but the dialog built for id 1 reads the count
            // from the facade itself.
            Message.obtain(mHandler, MSG_SHOW_DIALOG, uiFacade.getPendingCount(), 0).sendToTarget()
            ;
        }
    }

    /**
     * Unregisters in the reverse order of onResume by passing null. After this, callbacks from the
     * facade no longer reach this activity while it is paused.
     */
    @Override
    public void onPause() {
        uiFacade.setDataChangeListener(null);
        uiFacade.addStateListener(null);
        uiFacade.setProgressListener(null);
        //--若activity被销毁，需要释放播放动画
        if(this.isFinishing()){
            playButton.release();
        }
        cancelTipToast();
        super.onPause();
    }

    /**
     * PluginRuntime.getRuntime may return null here, so the call is guarded. The same guard
     * appears in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        if (runtime != null) {
            runtime.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        if (runtime != null) {
            runtime.onActivityStop();
        }
    }

    /**
     * setIntent runs first, so handleStartIntent reads the new extras rather than those from the
     * first launch. refreshState then redraws for whatever the new intent triggered.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartIntent();
        refreshState();
    }

    /**
     * Reads the extras of the current intent. A true start flag switches the button to its stop
     * look before running the facade, so the button does not show the start icon while the backup
     * is already running.
     */
    private void handleStartIntent() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_BACKUP_START, false)) {
            playButton.showStopState();
            uiFacade.run();
        }
        mIsVip = intent.getBooleanExtra(KEY_IS_VIP, false);
    }

    /**
     * Looks up all views once and keeps them in fields. The gallery adapter is created empty and
     * only receives entities in updateBackupInfo when the state is init and images are waiting.
     */
    private void initView() {
        playButton = (PlayButton) findViewById(R.id.backup_btn);
        playButton.setOnPlayListener(this);
        progressLayout = findViewById(R.id.backup_progress_layout);
        progressText = (TextView) findViewById(R.id.text_backup_progress);
        imageSwitcher = (FadeImageSwitcher) findViewById(R.id.img_picture_viewer);
        emptyLayout = findViewById(R.id.backup_empty_layout);
        primaryText = (TextView) findViewById(R.id.backup_primary_txt);
        secondaryText = (TextView) findViewById(R.id.backup_secondary_txt);
        galleryContainer = (ViewGroup) findViewById(R.id.backup_gallery);
        findViewById(R.id.btn_backup_list).setOnClickListener(this);
        Gallery gallery = (Gallery) galleryContainer.findViewById(R.id.backup_gallery_view);
        galleryAdapter = new GalleryAdapter(this);
        gallery.setAdapter(galleryAdapter);

        /**VIP 引导开通 layout*/
        mTopLayout = (RelativeLayout) findViewById(R.id.backup_top_layout);
        vipHintText = (TextView) findViewById(R.id.backup_top_text);
        vipButton = (Button) findViewById(R.id.backup_top_button);
        vipButton.setOnClickListener(this);
        // The banner starts with the non-VIP text; MSG_VIP_STATE may swap it later.
        vipHintText.setText(getString(R.string.backup_top_draw));
        vipButton.setText(getString(R.string.backup_top_button_draw));
    }

    /**
     * Handles only request code 21 with non-null data. The bundle's "result" string must be JSON
     * with resultCode, resultMsg, payState and provideState. A missing key or malformed text
     * throws inside the try, and that result is then ignored after the stack trace is printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode1 = jsonObject.getInt("resultCode");
                    String resultMsg = jsonObject.getString("resultMsg");
                    int payState = jsonObject.getInt("payState");
                    int provideState = jsonObject.getInt("provideState");
                    onVipResult(resultCode1, resultMsg, payState, provideState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Asks the plugin context for disk user info. When no plugin context is available, nothing is
     * requested and the banner keeps its current text.
     */
    private void requestVipInfo() {
        AlbumBackupPluginContext pluginContext = AlbumBackupPlugin.getInstance().getPluginContext();
        if (pluginContext != null) {
            pluginContext.requestDiskUserInfo(new VipInfoCallback());
        }
    }

    /**
     * Acts only on result code zero: it marks VIP as opened, hides the top banner and clears the
     * VIP cache. Any other code leaves the screen unchanged.
     */
    private void onVipResult(int resultCode1, String resultMsg, int payState, int provideState) {
        if (resultCode1 == 0) {
            vipOpened = true;
            if (mTopLayout != null) {
                mTopLayout.setVisibility(View.GONE);
            }
            OpenVipUtils.clearVipCache();
        }
    }

    /**
     * Recomputes backupState from the facade's current code, then queues a full redraw. Going
     * through the handler lets refreshState run from any caller while the view changes happen in
     * handleMessage.
     */
    private void refreshState() {
        updateStateFromCode(uiFacade.getCurState());
        mHandler.sendEmptyMessage(MSG_REFRESH_VIEWS);
    }

    /**
     * Sets only visibility, and every listed state shows the play button. init shows the gallery
     * when the facade has images and the empty layout otherwise. RUNNING is the only state that
     * shows the progress layout. An unknown state leaves all views as they were.
     */
    private void updateViewsForState() {
        switch (backupState) {
            case BackupState.init:
                progressLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                if (uiFacade.getImageCount() > 0) {
                    galleryContainer.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    galleryContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case BackupState.PAUSING:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                secondaryText.setVisibility(View.GONE);
                break;
            case BackupState.RUNNING:
                progressLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case BackupState.CANCELED:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                secondaryText.setVisibility(View.VISIBLE);
                break;
            case BackupState.SUSPENDED_PENDING:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case BackupState.SUSPENDED:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case BackupState.FINISHED:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                secondaryText.setVisibility(View.VISIBLE);
                break;
            case BackupState.ALBUM_DELETED:
            case BackupState.NO_ALBUM:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                secondaryText.setVisibility(View.VISIBLE);
                break;
            case BackupState.STORAGE_FULL:
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                galleryContainer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the button icon and whether it is enabled. Start is enabled in init, CANCELED,
     * FINISHED and STORAGE_FULL, and disabled in the suspended and NO_ALBUM states. PAUSING
     * changes the button only while the facade is still working; otherwise the button keeps its
     * previous look.
     */
    private void updateButtonForState() {
        switch (backupState) {
            case BackupState.init:
            case BackupState.CANCELED:
            case BackupState.FINISHED:
                playButton.showStartState();
                playButton.setEnabled(true);
                break;
            case BackupState.PAUSING:
                if (uiFacade.isWorking()) {
                    playButton.showStopState();
                    playButton.setEnabled(true);
                }
                break;
            case BackupState.RUNNING:
                playButton.showStopState();
                playButton.setEnabled(true);
                break;
            case BackupState.SUSPENDED_PENDING:
            case BackupState.SUSPENDED:
            case BackupState.NO_ALBUM:
                playButton.showStartState();
                playButton.setEnabled(false);
                break;
            case BackupState.STORAGE_FULL:
                playButton.showStartState();
                playButton.setEnabled(true);
                break;
            default:
                playButton.setEnabled(true);
                break;
        }
    }

    /**
     * Fills the texts for the current state from facade counts. The branches differ in which
     * counts they combine, and several states call showTipToast again so the Wi-Fi or power hint
     * matches the text shown.
     */
    private void updateBackupInfo() {
        if (QLog.isDevelopLevel()) {
            QLog.i(TAG, 4, "updateBackupInfo");
        }
        List<MediaStoreHelper.GalleryEntity> entities = uiFacade.galleryEntities;
        int totalCount = uiFacade.getImageCount();
        switch (backupState) {
            case BackupState.init:
                if (totalCount > 0) {
                    int displayCount = entities.size();
                    Gallery gallery = (Gallery) galleryContainer.findViewById(R.id.backup_gallery_view);
                    TextView galleryText = (TextView) galleryContainer.findViewById(R.id.backup_preview_tv);
                    gallery.setVisibility(View.VISIBLE);
                    galleryText.setVisibility(View.VISIBLE);
                    galleryAdapter.setEntities(entities);
                    // Selects the fifth thumbnail once there are more than three entries. For
                    // example, 10 entries give position 4 and 2 entries give position 2.
                    // setSelection is skipped when that position is already selected, so repeated
                    // redraws do not move the gallery.
                    int pos = displayCount > 3 ? 4 : displayCount;
                    if (displayCount > 0 && gallery.getSelectedItemPosition() != pos) {
                        gallery.setSelection(pos);
                    }
                    // With more than one entity, the text shows the entity count and the total
                    // image count. Otherwise it shows only the image count.
                    if (entities.size() > 1) {
                        galleryText.setText(getString(R.string.title_backup_album_addnum, displayCount, totalCount));
                        galleryText.setContentDescription(galleryText.getText());
                    } else {
                        galleryText.setText(getString(R.string.title_backup_addnum, uiFacade.getImageCount()));
                        galleryText.setContentDescription(galleryText.getText());
                    }
                } else {
                    // No images are waiting in init, so the screen reports success. The finish
                    // time appears only if the facade has recorded one greater than zero.
                    primaryText.setText(R.string.backup_success);
                    primaryText.setContentDescription(primaryText.getText());
                    if (uiFacade.getFinishTime() > 0) {
                        secondaryText.setVisibility(View.VISIBLE);
                        secondaryText.setText(getString(R.string.title_backup_time,
                                DateFormater.formatDateTime(uiFacade.getFinishTime())));
                        secondaryText.setContentDescription(secondaryText.getText());
                    } else {
                        secondaryText.setVisibility(View.GONE);
                    }
                }
                break;
            case BackupState.PAUSING:
                primaryText.setText(R.string.backup_pausing_title);
                primaryText.setContentDescription(primaryText.getText());
                break;
            case BackupState.RUNNING:
                // Images still waiting are the total minus successes minus failures. For example,
                // 20 total, 12 succeeded and 3 failed shows 5 left.
                int leftCount = uiFacade.getTotalCount() - uiFacade.getSuccessCount() - uiFacade.getFailCount();
                progressText.setText(getString(R.string.title_backup_left_count, leftCount));
                progressText.setContentDescription(progressText.getText());
                break;
            case BackupState.CANCELED:
                primaryText.setText(getString(R.string.backup_pause_title));
                primaryText.setContentDescription(primaryText.getText());
                // After a cancel, the text shows the number saved and the number remaining when at
                // least one image succeeded. For example, 20 total with 8 successes shows 8 and
                // 12. With no successes it shows only the remaining count.
                if (uiFacade.getSuccessCount() > 0) {
                    secondaryText.setText(
                            getString(R.string.title_backup_remain_mul, uiFacade.getSuccessCount(),
                                    uiFacade.getTotalCount() - uiFacade.getSuccessCount()));
                } else {
                    secondaryText.setText(
                            getString(R.string.title_backup_remain,
                                    uiFacade.getTotalCount() - uiFacade.getSuccessCount()));
                }
                secondaryText.setContentDescription(secondaryText.getText());
                break;
            case BackupState.SUSPENDED_PENDING:
                // The missing Wi-Fi text takes precedence. The power text is used only when Wi-Fi
                // is available and shouldSuspend returns false. If neither holds, primaryText
                // keeps whatever text it had before.
                if (!pluginContext.isWifiAvailable()) {
                    primaryText.setText(getString(R.string.backup_nowifi_title));
                } else if (!pluginContext.shouldSuspend()) {
                    primaryText.setText(getString(R.string.backup_nopower_title));
                }
                primaryText.setContentDescription(primaryText.getText());
                secondaryText.setVisibility(View.VISIBLE);
                int left = uiFacade.getTotalCount() - uiFacade.getSuccessCount() - uiFacade.getFailCount();
                if (entities.size() > 1) {
                    secondaryText.setText(getString(R.string.title_backup_album_addnum,
                            entities.size(), left));
                    secondaryText.setContentDescription(secondaryText.getText());
                } else {
                    secondaryText.setText(getString(R.string.title_backup_addnum, left));
                    secondaryText.setContentDescription(secondaryText.getText());
                }
                showTipToast();
                break;
            case BackupState.SUSPENDED:
                if (!pluginContext.isWifiAvailable()) {
                    primaryText.setText(R.string.backup_nowifi_title_1);
                } else if (!pluginContext.shouldSuspend()) {
                    primaryText.setText(R.string.backup_nopower_title);
                }
                primaryText.setContentDescription(primaryText.getText());

                // With no images counted, the secondary line is hidden rather than showing a zero
                // count.
                if (totalCount == 0) {
                    secondaryText.setVisibility(View.GONE);
                } else {
                    if (entities.size() > 1) {
                        secondaryText.setVisibility(View.VISIBLE);
                        secondaryText.setText(getString(R.string.title_backup_album_addnum,
                                entities.size(), totalCount));
                        secondaryText.setContentDescription(secondaryText.getText());
                    } else {
                        secondaryText.setVisibility(View.VISIBLE);
                        secondaryText.setText(getString(R.string.title_backup_addnum, totalCount));
                        secondaryText.setContentDescription(secondaryText.getText());
                    }
                }
                showTipToast();
                break;
            case BackupState.FINISHED:
                // When at least one image was attempted, the primary text depends on successes:
                // zero successes shows the no-picture error, and otherwise it shows the finish
                // count. When nothing was attempted, it shows plain success.
                if (uiFacade.getFailCount() + uiFacade.getSuccessCount() > 0) {
                    int finishCount = uiFacade.getSuccessCount();
                    if (finishCount <= 0) {
                        primaryText.setText(R.string.backup_error_no_picture);
                        primaryText.setContentDescription(primaryText.getText());
                    } else {
                        primaryText.setText(getString(R.string.title_picture_backup_finish, finishCount));
                        primaryText.setContentDescription(primaryText.getText());
                    }
                } else {
                    primaryText.setText(R.string.backup_success);
                    primaryText.setContentDescription(primaryText.getText());
                    secondaryText.setVisibility(View.VISIBLE);
                    secondaryText.setText(getString(R.string.title_backup_time,
                            DateFormater.formatDateTime(uiFacade.getFinishTime())));
                    secondaryText.setContentDescription(secondaryText.getText());
                }
                // Runs after the branches above and sets the secondary line again from the finish
                // time alone. A finish time of zero or less therefore hides the line even when the
                // branch above had shown it.
                if (uiFacade.getFinishTime() <= 0) {
                    secondaryText.setVisibility(View.GONE);
                } else {
                    secondaryText.setVisibility(View.VISIBLE);
                    secondaryText.setText(getString(R.string.title_backup_time,
                            DateFormater.formatDateTime(uiFacade.getFinishTime())));
                    secondaryText.setContentDescription(secondaryText.getText());
                }
                break;
            case BackupState.ALBUM_DELETED:
                primaryText.setText(R.string.backup_error_deleted);
                secondaryText.setText(R.string.backup_error_deleted_desc);
                primaryText.setContentDescription(primaryText.getText());
                secondaryText.setContentDescription(secondaryText.getText());
                break;
            case BackupState.STORAGE_FULL:
                primaryText.setText(getString(R.string.backup_storage_title));
                primaryText.setContentDescription(primaryText.getText());
                secondaryText.setVisibility(View.VISIBLE);
                if (entities.size() > 1) {
                    secondaryText.setText(getString(R.string.title_backup_album_addnum,
                            entities.size(), uiFacade.getImageCount()));
                    secondaryText.setContentDescription(secondaryText.getText());
                } else {
                    secondaryText.setText(getString(R.string.title_backup_addnum, uiFacade.getImageCount()));
                    secondaryText.setContentDescription(secondaryText.getText());
                }
                break;
            case BackupState.NO_ALBUM:
                primaryText.setText(R.string.backup_error_no_selection);
                secondaryText.setText(R.string.backup_error_deleted_desc);
                primaryText.setContentDescription(primaryText.getText());
                secondaryText.setContentDescription(secondaryText.getText());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless the activity is resumed, so callbacks arriving while paused raise no
     * toast. Any toast still showing is cancelled first, so only one hint is ever on screen. The
     * Wi-Fi hint takes precedence over the power hint.
     */
    private void showTipToast() {
        if (!isResume()) {
            return;
        }

        cancelTipToast();
        if (!pluginContext.isWifiAvailable()) {
            qqToast.setDuration(Toast.LENGTH_LONG);
            qqToast.setMessage(R.string.backup_wifi_no_wifi);
            tipToast = qqToast.createToast(getTitleBarHeight());
            tipToast.show();
        } else if (!pluginContext.shouldSuspend()) {
            //--电量过低Toast
            qqToast.setDuration(Toast.LENGTH_LONG);
            qqToast.setMessage(R.string.backup_power_low);
            tipToast = qqToast.createToast(getTitleBarHeight());
            tipToast.show();
        }
    }

    /**
     * Clears the field after cancelling, so a second call or a later showTipToast does not cancel
     * an old toast twice.
     */
    private void cancelTipToast() {
        if (tipToast != null) {
            tipToast.cancel();
            tipToast = null;
        }
    }

    /**
     * The request is dropped while a fade is still running. A path that arrives during a fade is
     * not shown until a later update brings another path.
     */
    private void setPreviewImage(String path, boolean anim) {
        if (!imageSwitcher.isFadeRunning()) {
            if (anim) {
                imageSwitcher.setImageUri(path);
            } else {
                imageSwitcher.setImageUriWithNoAnim(path);
            }
        }
    }

    /**
     * Takes the runtime, starts the plugin singleton, and copies the facade and config from its
     * context into fields used everywhere else. These must be set before handleStartIntent,
     * onResume or any listener callback runs. suspend is called on the facade before any listener
     * is attached.
     */
    private void initBackupRuntime() {
        velneliaRuntime = (WeiyunRuntime) PluginRuntime.getRuntime();
        AlbumBackupPlugin plugin = AlbumBackupPlugin.getInstance();
        plugin.start();
        pluginContext = plugin.getPluginContext();
        uiFacade = pluginContext.uiFacade;
        backupConfig = pluginContext.config;
        uiFacade.suspend();
    }

    /**
     * Builds the dialogs for the ids passed to showDialog. Id 1 offers to resume pending uploads,
     * 3 offers to install the companion app, 4 offers to upgrade it, and 5 reports that the SDK is
     * too old. Other ids go to the platform, which creates a managed dialog once per id and reuses
     * it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            String content = getString(R.string.backup_resume_title, uiFacade.getPendingCount());
            return DialogUtil.createDialog(this, 230,getString(R.string.backup_resume_title_dlg), content,
                    R.string.backup_resume, R.string.backup_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons call requestRestart. Only the resume button then calls
                            // run, so declining still clears the pending retry without starting
                            // work.
                            uiFacade.requestRestart();
                            uiFacade.run();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            uiFacade.requestRestart();
                        }
                    });
        } else if (id == 3) {
            return DialogUtil.createDialog(this, 230,getString(R.string.backup_resume_title_dlg),
                    getString(R.string.backup_dialog_install_qcloud_msg), R.string.backup_dialog_install_qcloud_btn,
                    R.string.backup_dialog_install_qcloud_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The last string argument records the user's choice: "1" for install
                            // and "0" for cancel.
                            ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Velnelia_install", 0, 0, "1", "", "", "");
                           //打开下载页面
                            Intent intent = new Intent(AlbumBackupActivity.this,QQBrowserActivity.class);
                            intent.putExtra("url",getVipJumpUrl());
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Velnelia_install", 0, 0, "0", "", "", "");

                        }
                    });
        } else if (id == 4) {
            return DialogUtil.createDialog(this, 230,getString(R.string.backup_resume_title_dlg),
                    getString(R.string.backup_do_upgrade_qcloud), R.string.backup_do_upgrade,R.string.backup_do_upgrade_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //打开下载页面
                            Intent intent = new Intent(AlbumBackupActivity.this, QQBrowserActivity.class);
                            intent.putExtra("url",getVipJumpUrl());
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else if (id == 5) {
            return DialogUtil.createDialog(this, 230, getString(R.string.backup_resume_title_dlg),
                    getString(R.string.backup_sdk_not_support), R.string.ok,R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null);
        }
        return super.onCreateDialog(id);
    }

    /**
     * Adds the account to the page address when it is positive. For example, account 12345 gives
     * the base followed by "&uin=12345". Zero or a negative value returns the base unchanged.
     */
    private String getVipJumpUrl() {
        long account = velneliaRuntime.getLongAccountUin();
        if (account > 0){
            return DOWNLOAD_URL.concat("&uin=").concat(String.valueOf(account));
        }
        return DOWNLOAD_URL;
    }


    /**
     * The play button reports stop and start here. The facade then reports its new state through
     * onStateChanged, which redraws the screen.
     */
    @Override
    public void onPlayStopped() {
        uiFacade.cancel();
    }

    @Override
    public void onPlayStarted() {
        uiFacade.run();
    }

    @Override
    public void onBatteryChanged(int level, int scale, int status) {

    }

    @Override
    public void onWifiChanged(boolean isWifiConnected) {

    }

    /**
     * Returns false for an empty selection, so NO_ALBUM rather than ALBUM_DELETED is reported. It
     * returns true only if none of the selected albums still exists. Each album id must parse as a
     * long, or Long.parseLong throws.
     */
    private boolean allMediaDeleted() {
        List<String> selections = backupConfig.getDefaultCollectedAlbums();
        if (selections.size() <= 0) {
            return false;
        }
        for (String albumId : selections) {
            if (MediaStoreHelper.isGalleryExist(getContentResolver(), Long.parseLong(albumId))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches on view identity: the backup list button, the right title icon, or the VIP pay
     * button. Any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_backup_list) {
            onClickBackupList(view);
        } else if(view == rightViewImg) {
            startActivity(new Intent(this, AlbumBackupSettingActivity.class));
        } else if (view.getId() == R.id.backup_top_button) {
            OpenVipUtils.startVipPay(this, true);
        }
    }

    /**
     * Checks run in order: the SDK version (dialog 5), whether the app is installed (dialog 3),
     * and whether the target activity resolves and the app is new enough (dialog 4). Only when all
     * pass does the list open in the other app, with the account passed as a string extra.
     */
    public void onClickBackupList(View view) {
        ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Open_Backup", 0, 0, "", "", "", "");
        // 2.2以下版本不支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            showDialog(5);
            return;
        }
        // 没有安装qcloud 弹出安装框
        boolean qcloudInstalled = isAppInstalled("com.qq.qcloud");
        if (!qcloudInstalled) {
            showDialog(3);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.qq.qcloud",
                "com.qq.qcloud.activity.OpenInAlbumBackupListActivity");
        intent.setData(Uri.parse("velnelia://albumbackup.list"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is set because the target activity belongs to another package.
        intent.putExtra("LOGIN_ACCOUT", String.valueOf(velneliaRuntime.getLongAccountUin()));

        PackageManager pm = getPackageManager();
        if (pm == null) {
            return;
        }
        ResolveInfo info = pm.resolveActivity(intent, 0);
        int qcloudVersion = getQCloudVersionCode(pm);

        // A version code of 709 or lower counts as too old. A missing package reads as version 0,
        // so it also lands here.
        if (info == null || qcloudVersion <= MIN_QCLOUD_VERSION) {
            showDialog(4);
        } else {
            try {
                startActivity(intent);
                ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Backup_velnelia", 0, 0, "", "", "", "");
            } catch (Exception e) {
                QLog.e(TAG, 1, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the installed version code, or 0 when the package is not found.
     */
    private int getQCloudVersionCode(PackageManager pm) {
        int versionCode;
        try {
            PackageInfo pi = pm.getPackageInfo("com.qq.qcloud", 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        return versionCode;
    }

    /**
     * An empty name returns false. GET_UNINSTALLED_PACKAGES also matches packages that were
     * uninstalled with their data kept, so such a package counts as installed here.
     */
    public boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Screen states chosen by updateStateFromCode and read by the three update methods. They are
     * separate from the raw codes the facade passes to onStateChanged.
     */
    interface BackupState{
        int init = 1;
        //--running
        int RUNNING = 3;
        //--暂停状态
        int PAUSING = 2;
        //--用户取消
        int CANCELED = 4;
        //等待条件恢复，仍有待上传的图片
        int SUSPENDED_PENDING = 5;
        //等待wifi或电量恢复
        int SUSPENDED = 6;
        int FINISHED = 7;
        int ALBUM_DELETED = 8;
        // 存储空间不足
        int STORAGE_FULL = 9;
        int NO_ALBUM = 10;
    }

    /**
     * Always queues a text update. A non-empty path also animates the preview. On the first
     * progress report the state is forced to RUNNING and a full redraw is queued; later reports
     * skip that redraw because the state is already RUNNING.
     */
    @Override
    public void onProgress(String path, int successCount,int failCount,int totalSize) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onProgressStart(path:" + path + ",successCount:" + successCount + ",totalSize:" + totalSize);
        }
        Message.obtain(mHandler, MSG_UPDATE_INFO).sendToTarget();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Message.obtain(mHandler, MSG_UPDATE_PATH, path).sendToTarget();
        if (backupState != BackupState.RUNNING) {
            backupState = BackupState.RUNNING;
            mHandler.sendEmptyMessage(MSG_UPDATE_ALL);
        }
    }

    @Override
    public void onProgressDone(String path, int successCount,int failCount,int totalSize) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onProgressChange(path:" + path + ",successCount:" + successCount + ",totalSize:" + totalSize);
        }
        Message.obtain(mHandler, MSG_UPDATE_INFO).sendToTarget();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Message.obtain(mHandler, MSG_UPDATE_PATH, path).sendToTarget();
    }

    /**
     * For code 7 with a retry pending, the resume dialog is queued before the state is mapped. A
     * full redraw is then queued in every case.
     */
    @Override
    public void onStateChanged(int previous, int valueCode) {
        if (valueCode == 7 && uiFacade.isRetryPending()) {
            Message.obtain(mHandler, MSG_SHOW_DIALOG, uiFacade.getPendingCount(),0).sendToTarget();
        }
        updateStateFromCode(valueCode);
        mHandler.sendEmptyMessage(MSG_UPDATE_ALL);
    }

    /**
     * The selection checks come first: an empty album selection gives NO_ALBUM and all selected
     * albums gone gives ALBUM_DELETED, whatever the code. Codes 1 and 3 give init and code 2 gives
     * PAUSING. Code 4 gives RUNNING only when the facade has a current path. Any code not handled
     * here leaves backupState unchanged.
     */
    private void updateStateFromCode(int valueCode) {
        if (backupConfig.getDefaultCollectedAlbums().size() <= 0) {
            backupState = BackupState.NO_ALBUM;
        } else if (allMediaDeleted()) {
            backupState = BackupState.ALBUM_DELETED;
        } else if (valueCode == 1 || valueCode == 3) {
            backupState = BackupState.init;
        } else if (valueCode == 2) {
            backupState = BackupState.PAUSING;
        } else if (valueCode == 6) {
            int left = uiFacade.getTotalCount() - uiFacade.getSuccessCount() - uiFacade.getFailCount();
            // This reduces to "not working, or nothing left". For example, 10 total, 7 succeeded
            // and 1 failed while working leaves 2, which gives SUSPENDED_PENDING. Once the facade
            // stops working, the result is SUSPENDED whatever is left.
            if (uiFacade.isWorking() && left == 0 || !uiFacade.isWorking()) {
                backupState = BackupState.SUSPENDED;
            } else {
                backupState = BackupState.SUSPENDED_PENDING;
            }
        } else if (valueCode == 4) {
            if (!TextUtils.isEmpty(uiFacade.getCurPath())) {
                backupState = BackupState.RUNNING;
            }
        } else if (valueCode == 7) {
            // A restart request or an empty total shows init before any error code is considered.
            // After that, error code 1 maps to STORAGE_FULL, 2 maps to CANCELED, and anything else
            // maps to FINISHED.
            if (uiFacade.getTotalCount() <= 0 || uiFacade.isRestartRequested()) {
                backupState = BackupState.init;
            } else if (uiFacade.getErrCode() == 1) {
                backupState = BackupState.STORAGE_FULL;
            } else if (uiFacade.getErrCode() == 2) {
                backupState = BackupState.CANCELED;
            } else {
                backupState = BackupState.FINISHED;
            }
        }
    }

    /**
     * refreshState is posted to the UI thread, so the facade may call this from any thread.
     */
    @Override
    public void onDataChanged(AlbumBackupUIFacade facade) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
    }

    /**
     * Runs every view change posted by the callbacks and always returns true, marking each message
     * as handled. REFRESH_VIEWS also sets the current preview without animation, while UPDATE_ALL
     * shows the tip toast instead.
     */
    @Override
    public boolean handleMessage(Message msg) {// implements Callback
        switch (msg.what) {
            case MSG_UPDATE_ALL:
                updateViewsForState();
                updateButtonForState();
                updateBackupInfo();
                showTipToast();
                break;
            case MSG_REFRESH_VIEWS:
                updateViewsForState();
                updateButtonForState();
                updateBackupInfo();
                setPreviewImage(uiFacade.getCurPath(), false);
                break;
            case MSG_UPDATE_INFO:
                updateBackupInfo();
                break;
            case MSG_UPDATE_PATH:
                setPreviewImage((String) msg.obj, true);
                break;
            case MSG_UPDATE_IMAGE:
                setPreviewImage((String) msg.obj, false);
                break;
            case MSG_SHOW_DIALOG:
                showDialog(1);
                break;
            case MSG_VIP_STATE:
                // The message may arrive after the activity began finishing, so the banner views
                // and the finishing flag are checked before msg.obj is cast to Boolean.
                if (vipButton != null && vipHintText != null && !isFinishing()) {
                    boolean isVip = (Boolean) msg.obj;
                    if (isVip) {
                        vipHintText.setText(getString(R.string.backup_top_draw_1));
                        vipButton.setText(getString(R.string.backup_top_button_draw_1));
                        Drawable drawable = getResources().getDrawable(R.drawable.storeinfo_diamond);
                        if (drawable != null) {
                            // setCompoundDrawables draws only within the drawable's bounds, so the
                            // bounds are set to its minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        vipHintText.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        vipHintText.setText(getString(R.string.backup_top_draw));
                        vipButton.setText(getString(R.string.backup_top_button_draw));
                        Drawable drawable = getResources().getDrawable(R.drawable.storeinfo_hearts);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        vipHintText.setCompoundDrawables(drawable, null, null, null);

                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Receives the disk user info reply. A non-zero error code is only logged. On success, the VIP
     * flag is sent to the handler as MSG_VIP_STATE rather than touching views here.
     */
    class VipInfoCallback extends BaseCallback<WeiyunPB.DiskUserInfoGetMsgRsp> {

        private VipInfoCallback() {}

        @Override
        protected void onResult(IWyFileSystem.WyErrorStatus status, WeiyunPB.DiskUserInfoGetMsgRsp result) {
            if (status.errorCode != 0) {
                QLog.i(TAG, 2, "errorstate " + status.errorCode);
            } else {
                Boolean isvip = result.velnelia_vip_info.velnelia_vip.get();
                QLog.i(TAG, 2, "get vip info suc: isvip " + isvip);
                Message message = Message.obtain();
                message.obj = isvip;
                message.what = MSG_VIP_STATE;
                mHandler.sendMessage(message);
            }
        }
    }
}
