/*
 * Drives the screen for writing or editing a note, backed by a ComposeMailUI that holds the
 * subject, HTML body, catalog and attachments. loadIntentData picks the source, in this order of
 * checks: a note passed in the intent, a mail to save as a note, a saved local draft, or a new
 * empty draft. It then binds that model to the QMComposeNoteView editor. Camera, album, file and
 * audio results go through the attach observer, which copies each file into the compose cache on a
 * background thread. While editing, a timer and onStop keep the local draft current. Saving hands
 * the model to a NoteSender on a background thread, then deletes the local draft and closes the
 * screen. sendStatus is shared by every callback: once it is SENDCLOSED, the draft saves and the
 * attachment steps stop changing the model.
 */
package com.tencent.qqmail.activity.compose;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.GesturePasswordManager;
import com.tencent.qqmail.QMActivityManager;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.QQMailAccount;
import com.tencent.qqmail.activity.compose.richeditor.DetailReporter;
import com.tencent.qqmail.activity.compose.richeditor.QMUIRichEditor;
import com.tencent.qqmail.activity.media.MediaFolderSelectActivity;
import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.attachment.util.QMAttachUtils;
import com.tencent.qqmail.calendar.fragment.CalendarFragmentActivity;
import com.tencent.qqmail.calendar.reminder.QMRemindererBroadcast;
import com.tencent.qqmail.fragment.base.MailFragmentActivity;
import com.tencent.qqmail.marcos.CommonDefine;
import com.tencent.qqmail.model.ImageSizeInfo;
import com.tencent.qqmail.model.InterAppsManager;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.NoteManager;
import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.model.mail.loader.MailContentLoader;
import com.tencent.qqmail.model.mail.loader.MailContentLoaderCallback;
import com.tencent.qqmail.model.mail.watcher.QMUnlockFolderPwdWatcher;
import com.tencent.qqmail.model.media.QMAlbumManager;
import com.tencent.qqmail.model.media.QMCameraManager;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.QMComposeNote;
import com.tencent.qqmail.model.qmdomain.QMNNoteCategory;
import com.tencent.qqmail.model.sendmail.SendMailHelper;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.note.NoteListActivity;
import com.tencent.qqmail.notificationshortcut.ShortcutGuidance;
import com.tencent.qqmail.permission.PermissionUtils;
import com.tencent.qqmail.permission.RxPermissions;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;
import com.tencent.qqmail.qmui.popup.QMUIListPopup;
import com.tencent.qqmail.utilities.BrandUtil;
import com.tencent.qqmail.utilities.QMMath;
import com.tencent.qqmail.utilities.audio.QMAudioPlayBar;
import com.tencent.qqmail.utilities.audio.QMAudioRecorder;
import com.tencent.qqmail.utilities.common.CommUtils;
import com.tencent.qqmail.utilities.dateextension.DateExtension;
import com.tencent.qqmail.utilities.fileextention.FileUtil;
import com.tencent.qqmail.utilities.keyboardhelper.KeyBoardHelper;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.observer.ICallBack;
import com.tencent.qqmail.utilities.observer.IObserver;
import com.tencent.qqmail.utilities.observer.QMNotification;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.richeditor.QMAudioSpan;
import com.tencent.qqmail.utilities.stringextention.StringExtention;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.timer.TinyTimer;
import com.tencent.qqmail.utilities.ui.QMTips;
import com.tencent.qqmail.utilities.ui.QMToggleView;
import com.tencent.qqmail.utilities.ui.QMUIKit;
import com.tencent.qqmail.view.FolderLockDialog;
import com.tencent.qqmail.view.QMTopBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import moai.oss.KvHelper;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

/**
 * Acts as both the footer's callback and the note view's callback, so toolbar, attachment-board
 * and audio-click events from those views all end up here.
 */
public class ComposeNoteActivity extends BaseActivity implements QMComposeFooter.QMComposeFooterCallback, QMComposeNoteView.ComposeMailViewCallback {
    /**
     * Intent extra keys read by loadIntentData and filled by createIntent; their text becomes the
     * subject and body after the editor is set up.
     */
    private static final String ARG_SUBJECT_KEY = "arg_subject";
    private static final String ARG_CONTENT_KEY = "arg_content";
    /**
     * The subject limit counted in single-byte units: isSubjectTooLong counts each character above
     * 0xff as two units. That makes 240 units equal to the MAX_SUBJECT_CHARS value of 120 wide
     * characters shown in the tip.
     */
    private static final int MAX_SUBJECT_LENGTH = 240;
    public static final int MAX_SUBJECT_CHARS = 120;
    /**
     * 31457280 bytes is 30 * 1024 * 1024. checkSizeAndSave compares against the same literal
     * rather than this constant.
     */
    private static final int MAX_ATTACH_SIZE = 31457280;
    private static final String MAIL_ID_KEY = "mail_id";
    public static final String NOTE_DATACHANGE = "NOTE_DATACHANGE";
    /**
     * Boolean extra names set by createIntentFromFolderList and createIntentFromAccountList. They
     * choose the enter animation on custom brands and trigger a catalog refresh when no catalog is
     * known.
     */
    private static String fromFolderList = "from_folder_list";
    private static String fromAccountList = "from_account_list";
    public static final String ARG_REDIRECT_BUNDLE = "ARG_REDIRECT_BUNDLE";
    private static final String ORIGINAL_ACCOUNT_ID_KEY = "original_account_id";
    private static final String WITH_PREDEFINED_HTML_KEY = "with_predefined_html";
    private static final String WITH_PREDEFINED_TITLE_KEY = "with_predefined_title";
    protected static final String CID_PREFIX = "cid:";
    /**
     * Read from the "animationType" extra: 1 selects the scale-in transition and 2 the slide
     * transition (non-custom brands only); any other value keeps the default.
     */
    private int animationType = 0;
    private String catalogId;
    private String catalogName;
    private QMUIListPopup catalogPopup;
    /**
     * Number of added attachments still being copied into the cache. It rises in onAttachAdded and
     * falls in markAttachProcessed, and onSaveClick ignores taps while it is above zero.
     */
    private int pendingAttachCount;

    /**
     * Set when a finish should wait for a tip to disappear; onTipsHide checks it and performs the
     * exit then.
     */
    private boolean pendingFinish;
    private boolean fromNewNote = false;

    private FrameLayout attachFrameLayout;
    private LinearLayout attachContainer;
    /**
     * Mirrors whether the attachment panel is open; showAttachBoard and hideAttachBoard keep it in
     * step with the layout changes they make.
     */
    private boolean attachBoardShown;
    private int keyboardHeight;

    /**
     * Guards handleExternalRequest so the camera, album or voice request in the launch intent runs
     * at most once, even though onResume can fire many times.
     */
    private boolean redirectHandled;
    private String requestType = "";

    /**
     * Lifecycle of a save. SENDCLOSED is the terminal state set by deleteDraftAndExit; after it,
     * observers, the draft timer and the attachment steps return early instead of touching
     * composeMailUI.
     */
    public enum SendMailStatus {
        UNSEND,
        SENDCLOSED,
        COMPRESSING,
        SENDING,
        SENDSUCC,
        SENDCANCEL,
        SENDFAIL
    }
    
    private SendMailStatus sendStatus = SendMailStatus.UNSEND;
    /**
     * False after a failed cache creation or an unmount notice. checkSdCard reads it before any
     * file is attached.
     */
    private boolean sdCardAvailable = true;

    /**
     * Taken from the ARG_REDIRECT_BUNDLE extra in onCreate and started once by onResume, which
     * then clears it so a later resume does not start it again.
     */
    private Intent redirectIntent = null;

    private String fromController;
    private long mailId;
    private QMComposeNote note = null;
    private QMComposeFooter footer;
    private boolean hasNoteDraft = false;

    private QMComposeNoteView composeNoteView;

    /**
     * Editor state captured at load time; isContentModified compares against these to decide
     * whether cancelling needs the save-or-discard dialog.
     */
    private String originalContent = "";
    private String originalSubject = "";

    public HashMap<String, String> extraParams = new HashMap<String, String>();
    public int originalAccountId = 0;

    public static final String TAG = "ComposeNoteActivity";

    MailContentLoader contentLoader = null;
    public static final String SAVE_MAIL_AS_NOTE_DONE = "save_mail_as_note_done";

    private QMTips tips;
    private QMToggleView toggleView;
    private View currentFocusView;
    private QMNetworkRequest networkRequest;
    private View saveButton;
    private ImageSizeInfo imageSizeInfo;

    /**
     * Byte snapshot of the compose model built by saveDraftMailItem. Once set, later calls return
     * early, so it holds the first successful snapshot only.
     */
    private DraftMailItem dme;
    private ComposeCommUI.QMSendType sendType;

    private String subject;
    private String content;

    /**
     * Pairs serialized draft bytes with an index; saveDraftMailItem always creates it with index
     * 0.
     */
    public static class DraftMailItem {
        public byte[] data = null;
        public int index = 0;

        public DraftMailItem(byte[] dataStr, int i) {
            this.data = dataStr;
            this.index = i;
        }
    }

    /**
     * Receives the result of the password dialog opened in onCreate. A success for folder id -4,
     * the id onCreate checks, reloads the intent data. A cancel discards the cache and draft and
     * closes the screen.
     */
    private QMUnlockFolderPwdWatcher folderPwdWatcher = new QMUnlockFolderPwdWatcher() {
        @Override
        public void onSuccess(int id, int fid) {
            ComposeNoteActivity.this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ComposeNoteActivity.this.lockDialog != null) {
                        ComposeNoteActivity.this.lockDialog.hideLoading();
                        ComposeNoteActivity.this.lockDialog.clearInput();
                    }
                    // Only the folder id that onCreate locked triggers a reload; other ids just
                    // reset the dialog.
                    if (fid == -4) {
                        ComposeNoteActivity.this.loadIntentData();
                    }
                }
            });
        }

        @Override
        public void onError(int id, int fid) {
            ComposeNoteActivity.this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ComposeNoteActivity.this.lockDialog != null) {
                        ComposeNoteActivity.this.lockDialog.hideLoading();
                        ComposeNoteActivity.this.lockDialog.clearInput();
                        ComposeNoteActivity.this.lockDialog.showErrorTips();
                    }
                }
            });
        }

        @Override
        public void onCancel(int id, int fid) {
            ComposeNoteActivity.this.finishAfterCleanup();
        }

        @Override
        public void onDismiss(int id, int fid) {
        }
    };

    private ComposeMailUI composeMailUI;
    private FolderLockDialog lockDialog;

    /**
     * Reacts to external-storage notices carrying a state string. "mounted" re-creates the compose
     * cache if needed and drops attachments whose files are gone. "unmounted" marks storage
     * unusable. Any other state is ignored.
     */
    private IObserver storageObserver = new IObserver(new ICallBack() {
        @Override
        public void callback(Object object) {
            if (ComposeNoteActivity.this.sendStatus == SendMailStatus.SENDCLOSED) {
                return;
            }
            String stateExtra = (String) object;
            // On mount, sdCardAvailable follows whether the cache path now exists. If
            // composeMailUI is still null, cachePath stays null and the flag is set from that null
            // path.
            if ("mounted".equals(stateExtra)) {
                String cachePath = null;
                if (ComposeNoteActivity.this.composeMailUI != null) {
                    cachePath = ComposeNoteActivity.this.composeMailUI.getComposeCacheFilePath();
                    if (cachePath == null || "".equals(cachePath)) {
                        cachePath = ComposeNoteActivity.this.composeMailUI.createComposeCache();
                    }
                    ComposeNoteActivity.this.removeInvalidAttachments();
                }
                ComposeNoteActivity.this.sdCardAvailable = FileUtil.isFileExist(cachePath);
                Toast.makeText(QMApplicationContext.sharedInstance(), "SD卡已加载！", Toast.LENGTH_SHORT).show();
            } else if (!"unmounted".equals(stateExtra)) {
            } else {
                // The SENDCLOSED check is repeated here even though the callback already returned
                // early on that state at its start.
                if (ComposeNoteActivity.this.sendStatus == SendMailStatus.SENDCLOSED) {
                    return;
                }
                ComposeNoteActivity.this.sdCardAvailable = false;
                Toast.makeText(QMApplicationContext.sharedInstance(), "没有SD卡，将无法处理附件！", Toast.LENGTH_LONG).show();
            }
        }
    });
    private QMAudioRecorder audioRecorder;
    private IObserver attachObserver = new IObserver(new ICallBack() {
        @Override
        public void callback(Object object) {
            // The notification payload is expected to be the list of AttachInfo just added; it is
            // passed straight to onAttachAdded for copying.
            List<AttachInfo> attachInfos = (List) object;
            ComposeNoteActivity.this.onAttachAdded(attachInfos);
        }
    });
    /**
     * When playback of a recording completes, stops the span that was playing in the editor and
     * forgets it so a later completion does nothing.
     */
    private IObserver audioObserver = new IObserver(new ICallBack() {
        @Override
        public void callback(Object object) {
            if (ComposeNoteActivity.this.audioSpan != null) {
                ComposeNoteActivity.this.composeNoteView.stopAudio(ComposeNoteActivity.this.audioSpan);
                ComposeNoteActivity.this.audioSpan = null;
            }
        }
    });
    private QMAudioSpan audioSpan;
    private int audioIndex;
    /**
     * Receives the auto-save timer's messages. It lives as a field so updateDraftTimer can start
     * and stop timers against the same handler.
     */
    private final Handler draftHandler = new SaveDraftHandler(this);
    private TinyTimer draftTimer = null;

    /**
     * Holds the activity through a WeakReference, so a message still queued after the activity is
     * gone finds null and is dropped. This handler therefore does not keep the activity alive.
     */
    static final class SaveDraftHandler extends Handler {

        private final WeakReference<ComposeNoteActivity> activityRef;

        public SaveDraftHandler(ComposeNoteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ComposeNoteActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only message code 0 triggers a save, and only while the screen has not been closed
            // by a save or discard.
            if (msg.what == 0) {
                if (activity.sendStatus == SendMailStatus.SENDCLOSED) {
                    return;
                }
                if (activity.composeMailUI != null && activity.composeNoteView != null) {
                    // The editor's HTML is refreshed asynchronously first, so the draft written in
                    // onUpdated holds what the user has typed rather than an older copy of the
                    // body.
                    activity.composeNoteView.updateInnerHtml(new QMUIRichEditor.UpdateInnerHtmlCallback() {
                        @Override
                        public void onUpdated() {
                            activity.fillComposeFromView(activity.composeMailUI);
                            LocalDraftUtils.updateLocalDraft(activity.composeMailUI);
                            QMLog.log(Log.INFO, TAG, "Timing task is saveing note local draft");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transition choice differs by brand: custom brands animate only when launched from the
        // folder or account list, while other brands use animationType.
        animationType = getIntent().getIntExtra("animationType", 0);
        if (BrandUtil.isCustomBrand()) {
            // 来自于文件夹、账号列表
            if (getIntent().getBooleanExtra(fromFolderList, false) || getIntent().getBooleanExtra(fromAccountList, false)) {
                overridePendingTransition(R.anim.scale_enter, R.anim.still);
            }
        } else {
            if (animationType == 1) {
                overridePendingTransition(R.anim.scale_enter, R.anim.still);
            } else if (animationType == 2) {
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
            }
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            redirectIntent = (Intent) bundle.getParcelable(
                    ARG_REDIRECT_BUNDLE);
        }

        // Order matters here. Observers are registered before loadIntentData so attachments added
        // during loading are processed. initViews creates tips and footer, which later steps and
        // onDestroy use.
        initBaseView(this, R.layout.activity_compose_note);
        registerStorageObserver();
        initViews();
        initAttachViews();
        loadIntentData();

        // Moves the initial focus to the date view so neither the subject nor the body field takes
        // focus when the screen opens.
        TextView dateView = composeNoteView.getNoteDate();
        if (dateView != null) {
            dateView.setFocusable(true);
            dateView.setFocusableInTouchMode(true);
            dateView.requestFocus();
        }
        // The window background turns white 500 ms after creation; onPause sets it back to
        // transparent and onResume restores white.
        Threads.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                getWindow().setBackgroundDrawable(colorDrawable);
            }
        }, 500);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When the notes folder (id -4) is locked, a password dialog that cannot be dismissed by
        // touching outside is shown against the default account. If there is no default account,
        // no dialog appears.
        if (FolderLockDialog.isFolderLocked(-4)) {
            QQMailAccount account = AccountManager.shareInstance().getAccountList().getDefaultMailAccount();
            if (account != null) {
                lockDialog = new FolderLockDialog(getActivity(), -4, account.getId(), folderPwdWatcher);
                lockDialog.setLockType(1);
                lockDialog.setCancelableOutside(false);
                lockDialog.showDialog();
            }
        } else {
            ShortcutGuidance.markFeatureUsed("FEATURE_COMPOSE_NOTE");
        }
    }

    private void initAttachViews() {
        attachContainer = (LinearLayout) findViewById(R.id.compose_note_attach_container);
        attachFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
        attachBoardShown = false;
        // Saves the keyboard height for later: showAttachBoard sizes the panel from it, and the
        // audio recorder is built with it.
        keyboardHeight = KeyBoardHelper.getKeyboardHeight();

        bindToolbarClicks();
    }

    /**
     * The camera, album and audio buttons each disable themselves for 1000 ms after a tap, so a
     * quick double tap cannot open two pickers or two recorders. The re-enable step is posted to
     * the main thread.
     */
    private void bindToolbarClicks() {
        ((LinearLayout) findViewById(R.id.compose_note_camera)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        v.setEnabled(false);
                        openCamera();
                        v.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Threads.runOnMainThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        v.setEnabled(true);
                                                    }
                                                }
                                        );
                                    }
                                },
                                1000
                        );
                    }
                });
        ((LinearLayout) findViewById(R.id.compose_note_album)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        v.setEnabled(false);
                        openAlbum();
                        v.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Threads.runOnMainThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        v.setEnabled(true);
                                                    }
                                                }
                                        );
                                    }
                                },
                                1000
                        );
                    }
                });
        ((LinearLayout) findViewById(R.id.compose_note_audio)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        v.setEnabled(false);
                        startAudioRecord();
                        v.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Threads.runOnMainThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        v.setEnabled(true);
                                                    }
                                                }
                                        );
                                    }
                                },
                                1000
                        );
                    }
                });
    }

    @Override
    public void onPause() {
        // The background goes transparent before pausing; onResume sets it white again.
        setWindowBackgroundColor(Color.TRANSPARENT, false);
        super.onPause();
    }

    /**
     * Any running recording is stopped. The draft is written synchronously only when the timer has
     * been started (from onResume) and the note has not been saved or discarded, so leaving the
     * screen keeps the latest text.
     */
    @Override
    public void onStop() {
        if (audioRecorder != null) {
            audioRecorder.stop();
        }

        if (draftTimer != null && sendStatus != SendMailStatus.SENDCLOSED) {
            if (composeMailUI != null) {
                fillComposeFromView(composeMailUI);
                LocalDraftUtils.updateLocalDraft(composeMailUI);
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending redirect takes priority. While it is launched, the draft timer is not started
        // and external requests wait for a later resume.
        if (redirectIntent != null) {
            startActivity(redirectIntent);
            redirectIntent = null;
        } else {
            startDraftTimer();
            setWindowBackgroundColor(Color.WHITE, true);
            // External camera, album or voice requests run only after the gesture lock is open,
            // and only once, because handleExternalRequest sets redirectHandled.
            if (!redirectHandled && GesturePasswordManager.getInstance().isUnlocked()) {
                handleExternalRequest();
            }
        }
    }

    /**
     * Reads EXTRA_NAME_NOTE_REQ from the launch extras and opens the camera, the album or the
     * recorder to match. An unknown or missing value opens nothing but still marks the request
     * handled.
     */
    public void handleExternalRequest() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestType = bundle.getString("EXTRA_NAME_NOTE_REQ");
            if ("EXTRA_NOTE_REQ_CAMEAR".equals(requestType)) {
                openCamera();
            } else if ("EXTRA_NOTE_REQ_PICUTRE".equals(requestType)) {
                openAlbum();
            } else if ("EXTRA_NOTE_REQ_VOICE".equals(requestType)) {
                startAudioRecord();
            }
            redirectHandled = true;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering also nulls storageObserver, so this pairs with a single
        // registerStorageObserver call. Stopping the timer here prevents later draft saves against
        // views that are released next.
        unregisterStorageObserver();
        updateDraftTimer(false);
        CommUtils.releaseCache();
        composeNoteView.release();
        composeNoteView = null;
        dme = null;
        tips.recycle();
        toggleView = null;
        currentFocusView = null;
        imageSizeInfo = null;
        networkRequest = null;
        footer.recycle();
        if (contentLoader != null) {
            contentLoader.destroy();
            contentLoader = null;
        }

        if(audioPlayBar != null) audioPlayBar.close();
        DetailReporter.needReport = false;
        super.onDestroy();
    }

    /**
     * Subscribes to storage-state, attachments-added and audio-complete notifications;
     * unregisterStorageObserver undoes all three.
     */
    public void registerStorageObserver() {
        QMNotification.registerObserver("external_storage_state_notification", this.storageObserver);
        registerAttachObservers();
    }

    private void registerAttachObservers() {
        QMNotification.registerObserver("afterAddAttachs", this.attachObserver);
        QMNotification.registerObserver("audioPlayComplete", this.audioObserver);
    }

    public void unregisterStorageObserver() {
        QMNotification.unregisterObserver("external_storage_state_notification", this.storageObserver);
        // Nulling the observer after removal means a second unregister would pass null to
        // QMNotification.
        this.storageObserver = null;
        unregisterAttachObservers();
    }

    private void unregisterAttachObservers() {
        QMNotification.unregisterObserver("afterAddAttachs", this.attachObserver);
        QMNotification.unregisterObserver("audioPlayComplete", this.audioObserver);
    }

    /**
     * Creates the tips helper whose show/hide callbacks cancel an in-progress save or finish a
     * pending exit, then sets up the top bar and note footer.
     */
    private void initViews() {
        tips = new QMTips(this);
        tips.setCallback(new QMTips.QMTipsCallback() {
            @Override
            public void onShow(QMTips tips) {
                ComposeNoteActivity.this.onTipsShow(tips);
            }

            @Override
            public void onHide(QMTips tips) {
                ComposeNoteActivity.this.onTipsHide(tips);
            }
        });

        initTopBar();

        footer = (QMComposeFooter) findViewById(R.id.compose_footer);
        footer.init(QMComposeFooter.TYPE_NOTE);
        footer.setCallback(this);
    }

    /**
     * The right button saves and the left button runs the cancel flow. The right button is kept in
     * saveButton so onCancelConfirmed can log whether it is enabled.
     */
    private void initTopBar() {
        QMTopBar topBar = getTopBar();
        topBar.setTitle(R.string.compose_note_mail_title);
        topBar.setLeftButtonText(R.string.cancel);
        topBar.setRightButtonText(R.string.save);
        saveButton = topBar.getButtonRight();
        // save button listener
        topBar.setButtonRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick(v);
            }
        });
        topBar.setButtonLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    /**
     * Asks the model to drop attachments whose files no longer exist, and shows a toast with the
     * count when any were removed; a null result counts as zero.
     */
    private void removeInvalidAttachments() {
        List<AttachInfo> removedList = this.composeMailUI.removeInvalidAttach();
        int count = 0;
        if (removedList == null) {
            count = 0;
        } else {
            count = removedList.size();
        }

        if (count > 0) {
            Toast.makeText(QMApplicationContext.sharedInstance(), "已删除" + count + "个不存在的附件！", Toast.LENGTH_LONG).show();
        }

    }

    private boolean isNewNote = false;

    /**
     * Decides what the editor shows. A "note" extra means editing an existing note. A non-zero
     * mail_id converts a mail into a note. Otherwise a saved local draft is restored, or a new
     * draft starts. It then resolves the catalog, binds the model to the editor, and applies
     * subject and content extras.
     */
    private void loadIntentData() {
        Intent intent = getIntent();

        fromController = intent.getStringExtra("fromController");
        if (fromController == null)
            fromController = "";

        // isNewNote is true only when no note was passed in; sendNote uses it to report statistics
        // for new notes only.
        note = null;
        note = (QMComposeNote) intent.getSerializableExtra("note");
        isNewNote = note == null;
        ComposeMailUI composeUI = null;
        // The note's id becomes the remote id of the generated compose model, and a content loader
        // is set up to fetch inline content for it.
        if (note != null) {
            composeUI = QMComposeNote.generateMailFromNote(note);
            composeUI.getInformation().setRemoteId(note.getId());
            composeUI.setType(ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_NOTE);
            contentLoader = new MailContentLoader(composeUI, false);
            QMLog.log(Log.INFO, TAG, "edit note id: " + note.getId());
        } else {
            // If loadComposeMail returns null for a non-zero mail id, composeUI stays null and the
            // draft-restore path below runs instead.
            mailId = intent.getLongExtra(MAIL_ID_KEY, 0);
            originalAccountId = intent.getIntExtra(ORIGINAL_ACCOUNT_ID_KEY, 0);
            if (mailId != 0) {
                composeUI = SendMailHelper.loadComposeMail(mailId, ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_COMPOSE);
                if (composeUI != null) {
                    composeUI.noteStatus = 1;
                    contentLoader = new MailContentLoader(composeUI, false);
                    note = QMComposeNote.NoteWithMailUI(composeUI);
                    note.information.noteId = composeUI.getComposeId();
                }
            }
            subject = intent.getStringExtra(ARG_SUBJECT_KEY);
            content = intent.getStringExtra(ARG_CONTENT_KEY);
        }
        // Catalog resolution. An explicit id is used as given. "all" or empty falls back to the
        // last catalog used. If that is also empty, it becomes "all" and, for folder or account
        // launches, refreshCatalogs fetches the list from the server.
        catalogId = intent.getStringExtra("noteCatId");
        if (StringUtils.equals(catalogId, "all") || StringUtils.isEmpty(catalogId)) {
            catalogId = NoteStorage.getLastCatalogId();
            if (StringUtils.isEmpty(catalogId)) {
                catalogId = "all";
                if (intent.getBooleanExtra(fromFolderList, false) || intent.getBooleanExtra(fromAccountList, false)) {
                    refreshCatalogs();
                }
            }
        }
        // An editing note supplies its own catalog only when nothing above produced an id.
        if (note != null && (catalogId == null || catalogId.length() < 1)) {
            catalogId = note.information.category.getCatalogId();
        }
        catalogName = NoteManager.sharedInstance().getCatalogName(catalogId);

        audioIndex = 0;
        // A saved local draft wins over an empty new note. fromNewNote is set so finish opens the
        // note list, and a draft that had a remote id is rebuilt into a note object again.
        if (composeUI == null) { //restore or new note
            composeUI = LocalDraftUtils.loadLocalDraft();
            if (composeUI != null) {
                fromNewNote = true;
                catalogId = composeUI.getNoteCatalogId();
                catalogName = composeUI.getNoteCatalogName();
                if (composeUI.getInformation().getRemoteId() != null) {
                    String composeId = ComposeMailUI.getMailIdWithComposeId(composeUI.getInformation().getRemoteId());
                    composeUI.getInformation().setMessageId(composeId);
                    note = QMComposeNote.NoteWithMailUI(composeUI);
                }
            }
        }

        // With no usable catalog, the note falls back to catalog id "1" and a fixed default name.
        if (catalogId == null || catalogName == null || catalogName.length() < 1) {
            catalogId = "1";
            catalogName = "未分类";
        }

        // Apps that share content ("otherapp") always go through initComposeState, even with no
        // model; there initComposeMail(null) still builds a fresh note model.
        if (composeUI == null && !fromController.equals("otherapp")) {
            // new note
            initNewDraft();
        } else {
            initComposeState(composeUI);
        }

        // record the editor content as the original content
        if (composeNoteView != null) {
            composeNoteView.updateInnerHtml(new QMUIRichEditor.UpdateInnerHtmlCallback() {
                @Override
                public void onUpdated() {
                    originalContent = composeNoteView.getContentText();
                }
            });
        }

        // continue audio numbering after the recordings already in the body
        if (composeUI != null) {
            // The next recording number continues from how many pieces the body splits into around
            // closing audio tags. A body that ends with two recordings splits into 2 pieces (the
            // trailing empty string is dropped), so the next recording starts with 3. A body with
            // no recording gives 1 piece, so the next starts with 2.
            String[] contents = composeUI.getContent().getBody().split("</audio>");
            int count = contents.length;
            if (count > 0) {
                audioIndex = count;
            }
        }

        if (subject != null && composeNoteView != null) {
            composeNoteView.setNoteSubjString(subject);
        }

        if (content != null && composeNoteView != null) {
            composeNoteView.setContentText(content);
        }

        // The catalog popup is built on the first tap. If there are no categories,
        // showCatalogPopup leaves it null and the tap does nothing.
        if (composeNoteView != null) {
            composeNoteView.setNoteCatalogOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catalogPopup == null) {
                        showCatalogPopup();
                    }
                    if (catalogPopup != null) {
                        catalogPopup.show(composeNoteView, v);

                    }
                }
            });
        }
    }

    /**
     * Requests the catalog list from the server. On success, the catalog id and name are re-read
     * from the last-used catalog and shown in the header. A failure is only logged.
     */
    private void refreshCatalogs() {
        MailManagerDelegate delegate = new MailManagerDelegate();
        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {
            @Override
            public void onData(Object res, Object extra) {
                // The update is posted to the main thread twice, so it runs one main-thread pass
                // later than the data callback.
                runOnMainThread(new Runnable() {
                    public void run() {
                        runOnMainThread(
                                new Runnable() {
                                    public void run() {
                                            catalogId = NoteStorage.getLastCatalogId();
                                            catalogName = NoteManager.sharedInstance().getCatalogName(catalogId);
                                            composeNoteView.setNoteCatalogString(catalogName);
                                    }
                                }
                        );
                    }
                });
            }
        });
        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {
            @Override
            public void run(Object object) {
                QMLog.log(Log.INFO, TAG, "updateCatalogs fail");
            }
        });
        NoteManager.getInstance().updateCatalogs(delegate);
    }

    /**
     * Builds the list popup of note categories at a fixed 156x192 dp size, offset 10 dp left.
     * Returns false and builds nothing when there are no categories.
     */
    private boolean showCatalogPopup() {
        ArrayList<QMNNoteCategory> catalogArr = NoteManager.getInstance().getCategories();
        if (catalogArr.size() == 0) {
            return false;
        }
        final NoteCatAdapter adapter = new NoteCatAdapter(QMApplicationContext.sharedInstance(), catalogArr, catalogId);
        catalogPopup = new QMUIListPopup(QMApplicationContext.sharedInstance(), 1, adapter);
        catalogPopup.setAnimStyle(2);
        catalogPopup.setOffsetX(-QMUIKit.dpToPx(10));
        // Picking a row updates catalogId and catalogName, which fillComposeFromView writes into
        // the model on the next save.
        catalogPopup.create(QMUIKit.dpToPx(156), QMUIKit.dpToPx(192), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                QMNNoteCategory category = (QMNNoteCategory) adapter.getItem(i);
                catalogId = category.getCatalogId();
                catalogName = category.getCatalogName();
                adapter.setSelectedCatalogId(catalogId);
                composeNoteView.setNoteCatalogString(catalogName);
                catalogPopup.dismiss();
            }
        });
        return true;
    }

    /**
     * Fills the note header with the catalog name and a time. The time is the note's last update,
     * or now for a new note.
     */
    private void bindNoteInfo(QMComposeNote curNote) {
        composeNoteView.initNoteHeader();
        long curTime;
        if (curNote != null) {
            // updateUTC is in seconds, so it is scaled to milliseconds: 1700000000.5 becomes
            // 1700000000500.
            curTime = (long) (curNote.status.updateUTC * 1000.0);
        } else {
            curTime = System.currentTimeMillis();
        }

        composeNoteView.setNoteCatalogString(catalogName);

        String time = DateExtension.formatNoteTime(curTime);
        QMLog.log(Log.INFO, TAG, "note time " + time + " - " + curTime);
        composeNoteView.setNoteDateString(time);
    }

    /**
     * A new draft has no model yet: an empty note model is created, then the editor, then any
     * predefined HTML or title from the intent is applied.
     */
    private void initNewDraft() {
        initComposeMail(null);
        initEditorView();
        applyPredefinedContent();
    }

    /**
     * Predefined HTML and title are written to both the model and the editor, so they survive even
     * if the editor is not read back before saving.
     */
    private void applyPredefinedContent() {
        String predefineHtml = getIntent().getStringExtra(WITH_PREDEFINED_HTML_KEY );
        if (!StringUtils.isEmpty(predefineHtml)) {
            composeMailUI.getContent().setBody(predefineHtml);
            composeNoteView.setContentText(predefineHtml);
        }
        String predefineTitle = getIntent().getStringExtra(WITH_PREDEFINED_TITLE_KEY);
        if (!StringUtils.isEmpty(predefineTitle)) {
            composeMailUI.getInformation().setSubject(predefineTitle);
            composeNoteView.setNoteSubjString(predefineTitle);
            composeMailUI.getInformation().setSubject(predefineTitle);
        }
    }


    /**
     * Loads an existing or restored model into the editor, merges any shared content from another
     * app, then saves a first local draft and starts the auto-save timer.
     */
    private void initComposeState(ComposeMailUI compose) {
        // After a save or discard has closed the screen, a late reload (for example after the
        // folder unlock) does nothing.
        if (sendStatus == SendMailStatus.SENDCLOSED) {
            return;
        }
        initComposeMail(compose);

        initEditorView();
        fillNoteContent();

        InterAppsManager manager = InterAppsManager.sharedInstance();
        applyOtherAppData(manager);
        persistDraft();
    }

    /**
     * A new intent while the screen is open only merges shared data from another app; the rest of
     * the intent is not re-read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        InterAppsManager manager = InterAppsManager.sharedInstance();
        if (manager.isFromOtherApp()) {
            applyOtherAppData(manager);
        }
    }

    /**
     * Merges data shared from another app into the open note. The subject replaces the current
     * one, the shared text is placed before the existing body with a newline between, and each
     * file is attached while storage is available. recycle runs last so the same data is not
     * applied twice.
     */
    private void applyOtherAppData(InterAppsManager manager) {
        if (!manager.isFromOtherApp()) {
            return;
        }

        MailInformation information = composeMailUI.getInformation();
        if (information == null) {
            information = new MailInformation();
            composeMailUI.setInformation(information);
        }

        if (manager.hasSubject()) {
            information.setSubject(manager.getSubject());
            composeNoteView.setNoteSubjString(manager.getSubject());
        }

        if (manager.hasContent()) {
            // Example: shared "hello" with body "<p>x</p>" gives "hello\n<p>x</p>".
            String content = manager.getContent() + "\n" + composeNoteView.getContentText();
            composeNoteView.setContentText(content);
        }

        if (manager.hasFile()) {
            List<String> filePathArray = manager.getFilePaths();
            for (String path : filePathArray) {
                if (checkSdCard("没有SD卡，无法添加附件！")) {
                    QMAttachUtils.addFileAttach(path, true, composeMailUI);
                }
            }
        }
        // Reached only when the manager reports data from another app; the early return above
        // skips it otherwise.
        manager.recycle();
    }

    /**
     * Adopts the given model, or creates an empty note model with noteStatus 1. Then a compose
     * cache directory is created; if that fails, attachments are disabled for this session.
     */
    private void initComposeMail(ComposeMailUI mail) {
        if (mail != null) {
            composeMailUI = mail;
        } else {
            composeMailUI = new ComposeMailUI();
            composeMailUI.setType(ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_NOTE);
            composeMailUI.noteStatus = 1;
        }
        // Timestamps the model at bind time, whether it is new or restored.
        composeMailUI.setCurrentTime(System.currentTimeMillis());
        String composeCacheFilePath = composeMailUI.createComposeCache();
        if (composeCacheFilePath == null || composeCacheFilePath.equals("")
                || !FileUtil.isFileExist(composeCacheFilePath)) {
            this.sdCardAvailable = false;
            Toast.makeText(QMApplicationContext.sharedInstance(), "没有SD卡，将无法添加附件！", Toast.LENGTH_SHORT).show();
        }

        // Later attachment steps add to this list, so it must exist even for a restored draft that
        // had none.
        if (composeMailUI.getAddAttachInfoList() == null) {
            ArrayList<AttachInfo> attachListNotCopy = new ArrayList();
            composeMailUI.setAddAttachInfoList(attachListNotCopy);
        }
    }

    /**
     * Saves the local draft right after the model is bound; saveDraftLocally also starts the
     * auto-save timer.
     */
    private void persistDraft() {
        saveDraftLocally();
    }


    /**
     * Puts the model's body and subject into the editor and records them as the unmodified state.
     * Before that, it tells the view which account to use for requests (the account that opened
     * it, else the default account), and starts the inline-content loader.
     */
    private String fillNoteContent() {
        String noteContent = composeMailUI.getContent().getBody();
        if (originalAccountId == 0) {
            QQMailAccount account = AccountManager.shareInstance().getAccountList().getDefaultMailAccount();
            if (account != null) {
                composeNoteView.setRequestAccountId(account.getId());
            }
        } else {
            composeNoteView.setRequestAccountId(originalAccountId);
        }

        loadOriginalContent();

        // Locked on the view because replaceCidWithImage rewrites the body under the same lock
        // from a later main-thread task; this keeps setContentText and the originalContent
        // snapshot together.
        synchronized (composeNoteView) {
            composeNoteView.setContentText(noteContent);
            originalContent = noteContent;
        }

        // A null subject is left out of the editor; isContentModified then treats any subject as a
        // change.
        originalSubject = composeMailUI.getInformation().getSubject();
        if (originalSubject != null) {
            composeNoteView.setNoteSubjString(originalSubject);
        }
        return noteContent;
    }

    /**
     * Runs only when loadIntentData made a content loader (editing a note or a mail). Each inline
     * resource it resolves is copied into the cache and its cid reference in the body is replaced.
     */
    private void loadOriginalContent() {
        if (contentLoader != null) {
            contentLoader.setCallback(new MailContentLoaderCallback() {

                @Override
                public void onSuccess(String src, String origSrc) {
                    QMLog.log(Log.INFO, TAG, "original : " + src + " -- > " + origSrc);
                    // src is the cid reference and origSrc the local file; the hash of src is
                    // passed along with them.
                    long cacheId = QMMath.hashLong(src);
                    replaceCidWithImage(cacheId, src, origSrc);
                }

                @Override
                public void onError(String src, String origSrc) {
                    QMLog.log(Log.ERROR, TAG, "error original : " + src + " -- > " + origSrc);
                }
            });
            contentLoader.start();
        }
    }

    /**
     * Finds the first entry in the mail's attachment list that MailContentLoader.matchAttach pairs
     * with the cid; entries that are not Attach objects are skipped, and null means no match.
     */
    private Attach findAttachByCid(String cid) {
        List attachList = composeMailUI.getInformation().getAttachList();
        for (Object object : attachList) {
            if (object instanceof Attach) {
                Attach attach = (Attach) object;
                if (MailContentLoader.matchAttach(attach, cid)) {
                    return attach;
                }
            }
        }
        return null;
    }

    /**
     * Copies the file into the compose cache directory, named by the hash of its source path plus
     * ".jpg". The same source therefore always maps to the same cache file.
     */
    private String copyImageToCache(String origSrc) {
        String cacheFilePath = composeMailUI.getComposeCacheFilePath();
        File origFile = new File(origSrc);
        String targetCachePath = FileUtil.getDirPath(cacheFilePath) + QMMath.hashLong(origSrc) + ".jpg";
        File targetCacheFile = new File(targetCachePath);
        FileUtil.copyFile(origFile, targetCacheFile);
        return targetCachePath;
    }

    /**
     * Swaps a cid reference in the body for a file URL that points at a cached copy. The copy is
     * made on the calling thread, and the body edit runs on the main thread.
     */
    private void replaceCidWithImage(final long id, final String cid, final String origSrc) {
        if (composeNoteView == null) {
            return;
        }

        String cacheFilePath = copyImageToCache(origSrc);
        cacheFilePath = StringExtention.escapePath(cacheFilePath);
        String origin = "file://localhost" + cacheFilePath;
        final String origCodeTourl = origin;
        Threads.runOnMainThread(new Runnable() {
            public void run() {
                // Only non-empty cid references that do not start with "http" and match a known
                // attachment are replaced; anything else leaves the body untouched.
                if (!StringUtils.isEmpty(cid) && !cid.startsWith("http") && findAttachByCid(cid) != null) {
                    synchronized (composeNoteView) {
                        String mailContent = composeNoteView.getContentText();
                        mailContent = SendMailHelper.replaceCid(mailContent, cid, origCodeTourl);
                        composeNoteView.setContentText(mailContent);
                    }
                }
            }
        });
    }

    /**
     * Sets the send type to note, binds the editor view with it, then fills the header from the
     * current note (null for a new one).
     */
    private void initEditorView() {
        setSendTypeNote();
        initComposeView(ComposeCommUI.QMSendType.t_SEND_NOTE_MAIL);
        bindNoteInfo(note);
    }

    /**
     * The touch listener only turns the scrollbar on when a drag or press starts; it returns false
     * so the view still handles the touch.
     */
    private void initComposeView(ComposeCommUI.QMSendType sendType) {
        composeNoteView = (QMComposeNoteView) findViewById(R.id.compose_note_view);
        composeNoteView.setSendType(sendType);
        composeNoteView.setCallback(this);
        composeNoteView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    composeNoteView.setVerticalScrollBarEnabled(true);
                }
                return false;
            }
        });
    }

    private void setSendTypeNote() {
        sendType = ComposeCommUI.QMSendType.t_SEND_NOTE_MAIL;
    }

    /**
     * Stores a serialized snapshot of the model in dme. It does nothing if the model is null or a
     * snapshot already exists. The send request is cleared before serializing. If serialization
     * runs out of memory, a collection is requested and no snapshot is kept.
     */
    private void saveDraftMailItem(ComposeMailUI mail, boolean needFill) {
        if (mail == null) {
            return;
        }
        if (dme != null) {
            return;
        }
        if (needFill) {
            fillComposeFromView(mail);
        }
        byte[] data = null;
        mail.setSendRequest(null);
        try {
            data = mail.convertToByte();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        if (data == null) {
            return;
        }
        dme = new DraftMailItem(data, 0);
    }

    /**
     * Returns false when storage was marked unavailable or FileUtil reports no card, showing the
     * tip as a toast if one is given; callers pass null to check silently.
     */
    private boolean checkSdCard(String tip) {
        if (!sdCardAvailable || !FileUtil.hasSdcard()) {
            if (tip != null) {
                Toast.makeText(QMApplicationContext.sharedInstance(), tip, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Recomputes imageSizeInfo over the binary attachments in the add list. NONE counts every one,
     * IMAGE counts images only. For images the real size is replaced by the size at the chosen
     * scale (getImageSizeOf); low, middle and high are summed as is. The totals are reset first so
     * repeated calls do not accumulate.
     */
    private void calculateAttachSize(AttachType attachType) {
        if (imageSizeInfo == null) {
            imageSizeInfo = new ImageSizeInfo();
        }
        imageSizeInfo.reset();
        ArrayList<AttachInfo> list = composeMailUI.getAddAttachInfoList();
        int attachCount = 0;
        int i = 0;
        if (list == null) {
            attachCount = 0;
        } else {
            attachCount = list.size();
        }

        AttachInfo attach;
        if (attachType == AttachType.NONE) {
            for (i = 0; i < attachCount; i++) {
                attach = (AttachInfo) list.get(i);
                if (attach.isBinaryAttach()) {
                    if (attach.isImage()) {
                        imageSizeInfo.realSize += getImageSizeOf(attach);
                        imageSizeInfo.lowSize += attach.getLowSize();
                        imageSizeInfo.middleSize += attach.getMiddleSize();
                        imageSizeInfo.highSize += attach.getHighSize();
                    } else {
                        imageSizeInfo.realSize += attach.getRealSize();
                        imageSizeInfo.lowSize += attach.getLowSize();
                        imageSizeInfo.middleSize += attach.getMiddleSize();
                        imageSizeInfo.highSize += attach.getHighSize();
                    }
                }
            }
        } else if (attachType == AttachType.IMAGE) {
            // Only binary image attachments contribute here; other files are skipped entirely.
            for (i = 0; i < attachCount; i++) {
                attach = (AttachInfo) list.get(i);
                if (attach.isBinaryAttach() && attach.isImage()) {
                    imageSizeInfo.lowSize += attach.getLowSize();
                    imageSizeInfo.middleSize += attach.getMiddleSize();
                    imageSizeInfo.highSize += attach.getHighSize();
                    imageSizeInfo.realSize += getImageSizeOf(attach);
                }
            }
        }
    }

    /**
     * Maps the model's image scale to one of the attachment's stored sizes. The ratio times ten is
     * compared to 3, 5 and 8 after truncating the difference toward zero: 0.3 gives 3.0 and the
     * low size, 0.5 the middle and 0.8 the high; anything else uses the real size.
     */
    private int getImageSizeOf(AttachInfo attach) {
        int res = 0;
        double scaleDegree = ComposeMailUI.ImageScaleDegree.getRatio(composeMailUI.getImageScale()) * 10.0f;
        if ((int) (scaleDegree - 3.0) == 0) {
            res = (int) attach.getLowSize();
        } else if ((int) (scaleDegree - 5.0) == 0) {
            res = (int) attach.getMiddleSize();
        } else if ((int) (scaleDegree - 8.0) == 0) {
            res = (int) attach.getHighSize();
        } else {
            res = (int) attach.getRealSize();
        }

        return res;
    }

    /**
     * Returns true when the subject fits and false, after showing a tip, when it is too long. Each
     * character above 0xff counts as two: "ab" plus two wide characters measures 2 + 4 = 6 against
     * the 240 limit.
     */
    private boolean isSubjectTooLong() {
        String subject = composeNoteView.getNoteSubjString();
        // 非单字节字符按两个字符计算
        int subjectLength = subject.replaceAll("[^\\x00-\\xff]", "aa").length();
        if (subjectLength > MAX_SUBJECT_LENGTH) {
            tips.showInfo("主题不能超过" + MAX_SUBJECT_CHARS + "个中文字符");
            return false;
        }
        return true;
    }

    /**
     * Copies the editor's body, subject and the current catalog into the model and stamps it with
     * the current date. It does nothing once the screen is closed or the view is released.
     */
    private void fillComposeFromView(ComposeMailUI composeMail) {
        if (sendStatus != SendMailStatus.SENDCLOSED && composeNoteView != null) {
            String mailContent = composeNoteView.getContentText();

            // An empty body is stored as an empty div so the model never holds an empty string.
            if (mailContent == null || mailContent.equals("")) {
                mailContent = "<div></div>";
            }
            composeMail.getContent().setBody(mailContent);

            MailInformation information = composeMail.getInformation();

            String subject = composeNoteView.getNoteSubjString();
            information.setSubject(subject);
            information.setDate(new Date());

            composeMail.setNoteCatalogId(catalogId);
            composeMail.setNoteCatalogName(catalogName);
        }
    }

    /**
     * Locks the cancel button and the footer while a save is in progress; enableSendControls
     * undoes both after a cancelled send.
     */
    private void disableSendControls() {
        getTopBar().getButtonLeft().setEnabled(false);
        footer.setButtonEnabled(false);
    }

    private void enableSendControls() {
        getTopBar().getButtonLeft().setEnabled(true);
        isSendTypeNote();
        footer.setButtonEnabled(true);
    }

    /**
     * Saves the note. The subject is validated, the editor is copied into the model, the controls
     * are locked, and a NoteSender runs on a background thread with the model and note. The draft
     * is then deleted and the screen closed without waiting for that thread to finish.
     */
    private void sendNote() {
        if (!isSubjectTooLong()) {
            return;
        }
        if (sendStatus != SendMailStatus.SENDCLOSED && this.composeMailUI != null) {
            fillComposeFromView(this.composeMailUI);
        }
        disableSendControls();
        // The sender gets the mail id, catalog and caller, so it can handle notes made from mails
        // and shared content differently.
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                NoteSender sender = new NoteSender(mailId, catalogId, catalogName, fromController);
                sender.send(composeMailUI, note);
            }
        });

        /* 保存笔记统计 */
        if (isNewNote && DetailReporter.needReport) {
            DetailReporter.reportNote(composeMailUI);
        }

        // The note list is opened after saving only if it is not already in the activity stack.
        boolean fromNoteList = QMActivityManager.shareInstance().hasActivity(NoteListActivity.class);
        QMLog.log(Log.INFO, TAG, "ComposeNoteActivity : start delete localdraft");
        deleteDraftAndExit(!fromNoteList);

    }

    /**
     * Writes the editor into the model and saves it as the local draft, takes the one-time byte
     * snapshot, and restarts the auto-save timer when auto-save is enabled.
     */
    private void saveDraftLocally() {
        if (sendStatus != SendMailStatus.SENDCLOSED && this.composeMailUI != null) {
            fillComposeFromView(this.composeMailUI);
            LocalDraftUtils.saveLocalDraft(this.composeMailUI);
        }
        // needFill fills the model from the view again; if the screen is closed,
        // fillComposeFromView returns without changes.
        saveDraftMailItem(this.composeMailUI, true);
        updateDraftTimer(true);
    }

    /**
     * True while the screen is open and the send type is the note type set by setSendTypeNote.
     */
    private boolean isSendTypeNote() {
        if (sendStatus == SendMailStatus.SENDCLOSED) {
            return false;
        }
        boolean isNote = false;
        if (sendType == ComposeCommUI.QMSendType.t_SEND_NOTE_MAIL) {
            isNote = true;
        }
        View saveButton = this.saveButton;
        return isNote;
    }

    // 底部工具栏按钮点击事件
    private boolean handleFooterClick() {
        // Toggles the keyboard and returns the state it should now be in: shown becomes false,
        // hidden becomes true.
        boolean isKeyBoardVisibled = composeNoteView.isKeyboardShown();
        if (isKeyBoardVisibled) {
            hideKeyboard();
        } else {
            switchSoftKeyboard();
        }
        isKeyBoardVisibled = !isKeyBoardVisibled;
        return isKeyBoardVisibled;
    }

    /**
     * Clears focus and asks the input method to hide the keyboard. It returns that call's result,
     * or false when nothing has focus.
     */
    private boolean hideKeyboard() {
        boolean touchevent = false;
        currentFocusView = getCurrentFocus();

        if (currentFocusView != null) {
            currentFocusView.clearFocus();
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    INPUT_METHOD_SERVICE);
            touchevent = imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
            // After 100 ms it clears focus again, including the editor's own focus, and repeats
            // the hide request against the same focused view.
            currentFocusView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (currentFocusView != null) {
                                currentFocusView.clearFocus();
                                composeNoteView.clearEditorFocus();
                                InputMethodManager inputmanger = (InputMethodManager) getApplicationContext()
                                        .getSystemService(INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                            }
                        }
                    },
                    100
            );
        }
        return touchevent;
    }

    public void setCurrentFocusView(View view) {
        currentFocusView = view;
    }

    /**
     * Both toggle helpers flip the soft keyboard with HIDE_IMPLICIT_ONLY; the camera and album
     * paths call one, the audio and footer paths the other.
     */
    private void toggleSoftKeyboard() {
        InputMethodManager inputmanger = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void switchSoftKeyboard() {
        InputMethodManager inputmanger = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Any tip appearing while a save is running or compressing cancels that save.
     */
    public void onTipsShow(QMTips tips) {
        if (sendStatus == SendMailStatus.SENDING || sendStatus == SendMailStatus.COMPRESSING) {
            cancelSending();
        }
    }

    /**
     * Performs a deferred exit once the tip disappears. For shared content it waits until the
     * model is saved, and it is skipped if the activity is already finishing.
     */
    public void onTipsHide(QMTips tips) {
        if (this.pendingFinish && (!fromController.equals("otherapp") || composeMailUI.isSaved()) && !isFinishing()) {
            deleteDraftAndExit(false);
            pendingFinish = false;
        }
    }

    /**
     * Common exit after a save or discard. Marking SENDCLOSED first makes the timer, observers and
     * attachment callbacks stop touching the model before the draft is deleted and the timer
     * stopped. The note list is opened only on request and never for shared content.
     */
    private void deleteDraftAndExit(boolean toNoteList) {
        sendStatus = SendMailStatus.SENDCLOSED;
        LocalDraftUtils.deleteLocalDraft();
        QMLog.log(Log.DEBUG, "LocalDraft", "ComposeNoteActivity : delete localdraft done");
        updateDraftTimer(false);
        if (toNoteList && !StringUtils.equals(fromController, "otherapp")) {
            Intent intent = NoteListActivity.createIntent();
            startActivity(intent);
        }
        finish();
        // Exit uses a scale-out animation with no enter animation for the next screen.
        overridePendingTransition(0, R.anim.scale_exit);
    }

    /**
     * Save runs only after all pending attachments are copied. Storage is checked, then the size,
     * and only then is the editor's HTML refreshed and the note saved.
     */
    private void onSaveClick(View view) {
        if (pendingAttachCount > 0) {
            return;
        }
        hideKeyboard();
        if (!checkAttachStorage()) {
            return;
        }
        checkSizeAndSave();
    }

    /**
     * Notes without real attachments skip the check. Otherwise a missing cache path or unavailable
     * storage shows the storage-full alert and blocks saving.
     */
    private boolean checkAttachStorage() {
        if (!composeMailUI.hasVeritableAttach()) {
            return true;
        }
        String composeCacheFilePath = composeMailUI.getComposeCacheFilePath();
        if (composeCacheFilePath == null || "".equals(composeCacheFilePath) || !checkSdCard(null)) {
            showAlertDialog(getString(R.string.compose_alert_storage_title), getString(R.string.compose_alert_storage_full));
            return false;
        }
        return true;
    }

    /**
     * Blocks saving when the attachments total more than 30 MiB (31457280 bytes) or when the total
     * is negative. The HTML refresh is asynchronous, so sendNote runs only after the editor has
     * handed over its latest content.
     */
    private void checkSizeAndSave() {
        calculateAttachSize(AttachType.NONE);
        if (imageSizeInfo.realSize > 31457280 || imageSizeInfo.realSize < 0) {
            showAlertDialog(
                    getString(R.string.note_size_exceeded_title),
                    "记事大小的总和超过30M，请减少附件数量"
            );
            return;
        }
        composeNoteView.updateInnerHtml(new QMUIRichEditor.UpdateInnerHtmlCallback() {
            @Override
            public void onUpdated() {
                sendNote();
            }
        });
    }

    /**
     * Shows a one-button message dialog and also logs the title and message through DataCollector,
     * so every blocked save is recorded.
     */
    private void showAlertDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        DataCollector.logException(7, 7, "Event_Error", "composenoteactivity.showAlertDialog:" + title + "," + message, true);
    }

    /**
     * The editor's HTML is refreshed before deciding, so isContentModified compares the latest
     * text.
     */
    private void onCancelClick() {
        composeNoteView.updateInnerHtml(new QMUIRichEditor.UpdateInnerHtmlCallback() {
            @Override
            public void onUpdated() {
                onCancelConfirmed();
            }
        });
    }

    /**
     * Cancel behaves differently by state. A running save is aborted. Shared content that already
     * saved exits. Changed or restored drafts ask whether to keep editing or discard. Unchanged
     * notes exit and drop their cache.
     */
    private void onCancelConfirmed() {
        QMLog.log(Log.INFO, TAG, "click cancel button when save button state is enable ? " + saveButton.isEnabled());
        hideKeyboard();
        if (this.sendStatus == SendMailStatus.SENDING) {
            cancelSending();
        } else if (this.sendStatus == SendMailStatus.SENDSUCC && fromController.equals("otherapp")) {
            deleteDraftAndExit(false);
        } else {
            // A restored local draft always asks, even when nothing changed since it was loaded.
            // The dialog message differs when the screen was opened from the note reader.
            if (fromNewNote || isContentModified()) {
                composeNoteView.hideSoftKeyboard();
                if (isFromReadNote()) {
                    showSaveDraftDialog(true);
                } else {
                    showSaveDraftDialog(false);
                }
            } else {
                // The local draft is deleted before the cache: deleteDraftAndExit runs first, then
                // the compose cache is removed.
                deleteDraftAndExit(false);
                composeMailUI.deleteComposeCache();
            }
        }
    }

    /**
     * Any difference from the snapshot taken at load counts, including a subject that was null at
     * load.
     */
    private boolean isContentModified() {
        String noteSubj = composeNoteView.getNoteSubjString();
        String noteContent = composeNoteView.getContentText();

        return !noteSubj.equals(this.originalSubject) || !noteContent.equals(this.originalContent);
    }

    /**
     * Aborts the network request if there is one, marks the save cancelled, tells the user, and
     * unlocks the controls.
     */
    private void cancelSending() {
        if (this.networkRequest != null) {
            this.networkRequest.abort();
        }
        this.sendStatus = SendMailStatus.SENDCANCEL;
        tips.showInfo("已取消保存草稿");
        enableSendControls();
    }

    /**
     * Checks whether the "fromActivity" extra names a class ending in ReadNoteActivity.
     */
    private boolean isFromReadNote() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("fromActivity") != null && getIntent().getExtras().getString("fromActivity").endsWith("ReadNoteActivity")) {
            return true;
        }
        return false;
    }

    /**
     * The dialog's first action stays on the note; the second discards it. edit only changes the
     * message text.
     */
    private void showSaveDraftDialog(final boolean edit) {
        String title = getString(R.string.save_note_edit_title);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title);
        if(edit) {
            builder.setMessageRes(R.string.edit_note_draft_tips);
        } else {
            builder.setMessageRes(R.string.save_note_draft_tips);
        }
        builder.addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Keeping the note also removes the head of the reminder queues and shows
                        // the next queued reminder, if any. The two queues are removed from
                        // together so they stay paired.
                        if (QMRemindererBroadcast.remindIdQueue != null && QMRemindererBroadcast.remindIdQueue.size() > 0) {
                            QMRemindererBroadcast.remindIdQueue.remove();
                            QMRemindererBroadcast.remindInfoQueue.remove();
                            if (QMRemindererBroadcast.remindIdQueue != null && QMRemindererBroadcast.remindIdQueue.size() > 0) {
                                myCalendarRemindDialog(QMRemindererBroadcast.remindIdQueue.peek(), QMRemindererBroadcast.remindInfoQueue.peek());
                            }
                        }
                        composeNoteView.requestEditorFocus();
                    }
                })
                .addAction(R.string.discard, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        QMLog.log(Log.INFO, TAG, "leave without save, edit=" + edit);
                        composeMailUI.deleteComposeCache();
                        // Discarding while a reminder is queued closes every activity and opens
                        // that reminder in the calendar instead of the usual exit. Here the draft
                        // is not deleted through deleteDraftAndExit.
                        if (QMRemindererBroadcast.remindIdQueue != null && QMRemindererBroadcast.remindIdQueue.size() > 0) {
                            QMActivityManager.shareInstance().finishAllActivities();
                            Intent myIntent = CalendarFragmentActivity.createRemindIntent(QMRemindererBroadcast.remindIdQueue.peek());
                            QMRemindererBroadcast.remindIdQueue.remove();
                            QMRemindererBroadcast.remindInfoQueue.remove();
                            startActivity(myIntent);
                        } else {
                            deleteDraftAndExit(false);
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * Back first closes an open toggle view; otherwise it runs the same cancel flow as the
     * top-left button. The key is always reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bt = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toggleView != null && !toggleView.isHidden()) {
                toggleView.hide();
            } else {
                onCancelClick();
            }
            bt = true;
        } else {
            bt = super.onKeyDown(keyCode, event);
        }
        return bt;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5 is the file picker, 4 the album (only on RESULT_OK), and 3 the camera. A camera
        // result counts only if the temp file got content.
        switch (requestCode) {
            case 5:
                if (data != null) {
                    addFileAttach(data.getStringExtra("filePath"));
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    handleAlbumResult(data);
                }
                break;
            case 3:
                // The camera writes to the file path set in openCamera. An empty file means
                // nothing was captured, and no attachment is added.
                File imgFile = new File(QMCameraManager.sharedInstance().getCameraFilePath());
                if (imgFile.length() > 0) {
                    addCameraImage(imgFile);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Shows the small preview first: the attachment's paths are pointed at its preview file. The
     * editor gets that path plus the full file's expected location in the compose cache.
     */
    public void insertImagePreview(AttachInfo attachInfo) {

        //先用小图标预览文件
        attachInfo.setAttachPath(attachInfo.getPreviewPath());
        attachInfo.setAbsAttachPath(attachInfo.getPreviewPath());
        // buildAttachPath returns "" when the cache path or the name is missing, so the editor may
        // receive an empty second path.
        String path = buildAttachPath(this.composeMailUI.getComposeCacheFilePath(), attachInfo.getAttachName());
        composeNoteView.insertImage(attachInfo.getAttachPath(), path);
    }

    /**
     * Wraps the photo as an image attachment that keeps its path (needCopy false, since it was
     * already written into the cache directory). It adds it to the model, then toggles the
     * keyboard and closes the panel after 300 ms.
     */
    private void addCameraImage(File file) {
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setAttachPath(file.getAbsolutePath());
        attachInfo.setAbsAttachPath(file.getAbsolutePath());
        attachInfo.setAttachName(file.getName());
        attachInfo.setRealSize(file.length());
        attachInfo.setFileType(AttachType.IMAGE);
        attachInfo.setNeedCopy(false);

        List<AttachInfo> list = new ArrayList<AttachInfo>();
        list.add(attachInfo);

        QMAttachUtils.addAttachList(list, composeMailUI);

        composeNoteView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSoftKeyboard();
                hideAttachBoardDelayed();
            }
        }, 300);
    }

    /**
     * The picker leaves its selection in a static field; it is read and cleared at once so a later
     * result cannot add the same files again.
     */
    private void handleAlbumResult(Intent intent) {
        List attachList = MediaFolderSelectActivity.getSelectedAttachs();
        MediaFolderSelectActivity.setSelectedAttachs(null);
        if (attachList != null) {
            Log.v(TAG, "handleSelect cnt:" + attachList.size());
            QMAttachUtils.addAttachList(attachList, composeMailUI);
        }

        composeNoteView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSoftKeyboard();
                hideAttachBoardDelayed();
            }
        }, 300);
    }

    /**
     * Ignores empty paths and does nothing, apart from a toast, when storage is unavailable;
     * otherwise adds the file to the model with the flag false.
     */
    private void addFileAttach(String filePath) {
        if (filePath == null || filePath.equals("") || !checkSdCard("没有SD卡，无法添加附件！")) {
            return;
        }
        QMAttachUtils.addFileAttach(filePath, false, composeMailUI);
    }

    /**
     * Processes a batch of new attachments. The pending count blocks saving until each one has
     * been copied into the cache on a background thread. Image previews are inserted as each copy
     * finishes, and a final main-thread step warns about failures and saves the draft.
     */
    private void onAttachAdded(final List<AttachInfo> attachList) {
        // Example: adding three photos raises the count by 3; each markAttachProcessed lowers it
        // by one, and saving unblocks at 0.
        pendingAttachCount += attachList.size();
        isSendTypeNote();
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The background task may start after the activity is destroyed; then it stops
                // before touching the model.
                if (isDestroyed()) { return; }
                for (final AttachInfo attach : attachList) {
                    // A save or discard during copying stops the loop; attachments not yet copied
                    // stay pending, but the screen is closing anyway.
                    if (sendStatus == SendMailStatus.SENDCLOSED) { break; }
                    copyAttachToCache(attach);
                    Threads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed() && AttachType.IMAGE.equals(attach.getFileType())) {
                                insertImagePreview(attach);
                            }
                        }
                    });
                }
                // Posted after the per-attachment tasks, so on the main thread it runs after their
                // preview insertions.
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onAttachCopyDone(attachList);
                    }
                });
            }
        });
    }

    /**
     * Shows one toast if any attachment in the batch could not be copied into the sandbox, then
     * writes the current editor state into the local draft.
     */
    private void onAttachCopyDone(List<AttachInfo> attachInfos) {
        if (sendStatus == SendMailStatus.SENDCLOSED) {
            return;
        }
        boolean invalidFlag = true;
        for (AttachInfo attach : attachInfos) {
            if (!attach.canCopyToSandBox()) {
                invalidFlag = false;
            } else if (AttachType.IMAGE.equals(attach.getFileType())) {
            }
        }
        if (!invalidFlag) {
            Toast.makeText(QMApplicationContext.sharedInstance(),
                    "SD卡空间不足,不能添加附件!",
                    Toast.LENGTH_SHORT)
                    .show();
        }
        if (sendStatus != SendMailStatus.SENDCLOSED && this.composeMailUI != null) {
            fillComposeFromView(this.composeMailUI);
            LocalDraftUtils.saveLocalDraft(this.composeMailUI);
        }
    }

    /**
     * Runs on a background thread. Without a cache path, the attachment is only marked processed.
     * Otherwise it gets a generated name if it has none, is prepared, copied into the cache and
     * given a preview before being marked processed.
     */
    private void copyAttachToCache(AttachInfo attach) {
        String composeCacheFilePath = this.composeMailUI.getComposeCacheFilePath();
        if (composeCacheFilePath == null || composeCacheFilePath.equals("")) {
            markAttachProcessed(attach);
            return;
        }

        String fileName = "";
        if (attach.getAttachName().equals("")) {
            fileName = QMAttachUtils.generateAttachName(attach);
            attach.setAttachName(fileName);
        }
        // Preparation happens even after the screen closes; the copy and preview below are skipped
        // in that case.
        QMAttachUtils.prepareAttach(attach);
        if (sendStatus != SendMailStatus.SENDCLOSED) {
            String cacheDir = this.composeMailUI.getComposeCacheFilePath();
            QMAttachUtils.copyToCache(attach, cacheDir);
            QMAttachUtils.generatePreview(attach, cacheDir);
            markAttachProcessed(attach);
        }
    }

    /**
     * The count is changed on the main thread so it stays in step with onAttachAdded's increment,
     * and it is floored at zero in case more completions arrive than were counted.
     */
    private void markAttachProcessed(final AttachInfo attach) {
        Threads.runOnMainThread(new Runnable() {
            public void run() {
                if (sendStatus != SendMailStatus.SENDCLOSED) {
                    attach.setProcessed(true);
                    pendingAttachCount--;
                    if (pendingAttachCount < 0) {
                        pendingAttachCount = 0;
                    }
                    isSendTypeNote();
                }
            }
        });
    }

    /**
     * Photos are written into the compose cache directory, so a note without a cache cannot take
     * photos. The path is stored in QMCameraManager so onActivityResult reads the same file.
     */
    private void openCamera() {
        String composeCacheFilePath = composeMailUI.getComposeCacheFilePath();
        if (composeCacheFilePath == null || composeCacheFilePath.equals("")) {
            Toast.makeText(QMApplicationContext.sharedInstance(), "还没有创建缓存目录", Toast.LENGTH_SHORT).show();
            return;
        }
        String cameraTmpFile = FileUtil.getDirPath(composeCacheFilePath) + QMAttachUtils.generateAttachName(null);
        QMCameraManager.sharedInstance().setCameraFilePath(cameraTmpFile);
        // The camera opens only after the permission is granted; a refusal shows the explanation
        // dialog. Request code 3 matches the camera case in onActivityResult.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            KvHelper.logCameraPermissionGranted();
                            QMCameraManager.sharedInstance().startCamera(new QMCameraManager.StartRunnable() {
                                @Override
                                public void start(Intent intent) {
                                    startActivityForResult(intent, 3);
                                }
                            });
                            setFadeBackground();
                        } else {
                            KvHelper.logCameraPermissionRefused();
                            PermissionUtils.showPermissionDialog(
                                    getActivity(),
                                    R.string.running_permission_camera,
                                    null);
                        }
                    }
                });
    }

    private void openAlbum() {
        QMAlbumManager.sharedInstance().openAlbum(this, QMAlbumManager.QMMediaIntentType.QMMediaIntentType_NOTE);
    }

    /**
     * Asks for the microphone permission each time. A grant starts a recorder and a refusal shows
     * the explanation dialog.
     */
    private void startAudioRecord() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            KvHelper.logRecordPermissionGranted();
                            createAudioRecorder();
                        } else {
                            KvHelper.logRecordPermissionRefused();
                            PermissionUtils.showPermissionDialog(
                                    ComposeNoteActivity.this,
                                    R.string.running_permission_record,
                                    null);
                        }
                    }
                });
    }

    /**
     * Only one recorder at a time. Each callback clears the field so the next tap can start a new
     * one.
     */
    private void createAudioRecorder() {
        if (audioRecorder != null) {
            return;
        }

        QMAudioRecorder recorder = new QMAudioRecorder(keyboardHeight);
        recorder.init(ComposeNoteActivity.this, new QMAudioRecorder.RecorderCallBack() {
            @Override
            public void onComplete(String recordId, String filePath, long totalLength) {
                audioRecorder = null;
                composeNoteView.insertAudio(recordId, totalLength, filePath);
                addFileAttach(filePath);
                composeNoteView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchSoftKeyboard();
                        hideAttachBoardDelayed();
                    }
                }, 300);
            }

            @Override
            public void onError(int error) {
                audioRecorder = null;
            }

            @Override
            public void onCancel() {
                audioRecorder = null;
            }
        });
        audioRecorder = recorder;
        // The index is incremented before use, so recording numbers continue from the count set in
        // loadIntentData.
        audioRecorder.startRecord(++audioIndex);
    }

    private QMAudioPlayBar audioPlayBar;

    /**
     * Tapping the file that is already loaded in the play bar does nothing. A different file
     * closes the old playback first, and play errors are only logged.
     */
    @Override
    public void onAudioClick(String filePath) {
        if(audioPlayBar == null){
            audioPlayBar = new QMAudioPlayBar(this);
        }else if(audioPlayBar.getFilePath().equals(filePath)){
            return;
        }else{
            audioPlayBar.close();
        }
        try {
            audioPlayBar.play(filePath);
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, e.toString());
        }
    }

    /**
     * Animates the footer's bottom margin over 200 ms as the ratio runs from 0.1 to 1.0. Showing
     * goes from 9 dp to 45 dp (5 + ratio × 40), hiding from 41 dp to 5 dp. Showing the footer also
     * closes the attachment panel after a short delay.
     */
    @Override
    public void animateFooter(boolean show) {
        ValueAnimator va = ValueAnimator.ofFloat(0.1f, 1.0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footer.getLayoutParams();
                if (show) {
                    lp.bottomMargin = QMUIKit.dpToPx((int) (5.0f + ratio * 40));
                } else {
                    lp.bottomMargin = QMUIKit.dpToPx((int) (45.0f - ratio * 40));
                }
                footer.setLayoutParams(lp);
            }
        });
        va.setDuration(200);
        va.start();

        if (show) {
            footer.setAttachBoardShown(false);
            hideAttachBoardDelayed();
        }
    }

    @Override
    public void onComposeFocusChanged() {
    }

    @Override
    public void onFooterAttachClosed() {
        hideAttachBoard();
    }

    private boolean isAttachBoardShown() {
        return attachBoardShown;
    }

    /**
     * Opens the attachment panel by shrinking the editor frame by the panel height. The height is
     * the saved keyboard height, or 40% of the display if that height is 0, and never less than
     * the minimum dimension. Example: a 2000 px display with no saved height gives an 800 px
     * panel.
     */
    private void showAttachBoard() {
        attachBoardShown = true;

        int panelHeight = keyboardHeight;
        int minPanelHeight = (int) getResources().getDimensionPixelSize(R.dimen.compose_panel_minheight);
        if (panelHeight == 0) {
            Display display = ((WindowManager) QMApplicationContext.sharedInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            panelHeight = (int) (display.getHeight() * 0.4);
        }
        if (panelHeight < minPanelHeight) {
            panelHeight = minPanelHeight;
        }

        // resize FrameLayout
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attachFrameLayout.getLayoutParams();
        params.height = composeNoteView.getOriViewHeight() - panelHeight;
        attachFrameLayout.setLayoutParams(params);

        // show
        attachContainer.setVisibility(View.VISIBLE);
        composeNoteView.setAttachBoardShow(true);
    }

    /**
     * Restores the editor frame to its full height and hides the panel. It does nothing if the
     * panel is already hidden or the view was released.
     */
    private void hideAttachBoard() {
        if (!attachBoardShown || composeNoteView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attachFrameLayout.getLayoutParams();
        params.height = composeNoteView.getOriViewHeight();
        attachBoardShown = false;
        attachFrameLayout.setLayoutParams(params);
        attachContainer.setVisibility(View.GONE);
        composeNoteView.setAttachBoardShow(false);
        footer.setAttachBoardShown(false);
    }

    /**
     * Closes the panel 200 ms later on the main thread, after the keyboard or activity results
     * have settled.
     */
    private void hideAttachBoardDelayed() {
        if (composeNoteView == null) {
            return;
        }
        Threads.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideAttachBoard();
            }
        }, 200);
    }

    /**
     * Toggles the attachment panel. Opening it hides the soft keyboard first, so the panel and the
     * keyboard are not shown together.
     */
    @Override
    public void onAttachButtonClick(QMComposeFooter footer, View updownBt) {
        if (attachBoardShown) { // 已显示
            this.footer.setAttachBoardShown(false);
            hideAttachBoard();
        } else {
            composeNoteView.hideSoftKeyboard();
            this.footer.setAttachBoardShown(true);
            showAttachBoard();
            composeNoteView.setSoftKeyboardShow(false);
            hideKeyboard();
        }
    }

    @Override
    public boolean onKeyboardButtonClick(QMComposeFooter footer, View keyboardBt) {
        return handleFooterClick();
    }

    @Override
    public void onComposeContentChanged() {
    }

    /**
     * Exit used when the password dialog is cancelled. It removes the cache and local draft and
     * stops the timer. If this is the last activity, it opens the single account's mailbox. It
     * calls BaseActivity's finish, skipping this class's finish override.
     */
    public void finishAfterCleanup() {
        this.composeMailUI.deleteComposeCache();

        LocalDraftUtils.deleteLocalDraft();
        QMLog.log(Log.INFO, "ComposeNoteActivity", "ComposeNoteActivity : delete localdraft done");
        updateDraftTimer(false);

        if (QMActivityManager.shareInstance().getActivityCount() <= 1) {
            Intent intent = onLastFinish();
            if (intent != null) {
                startActivity(intent);
            }
        }
        super.finish();
    }

    /**
     * Returns an intent for the account's mailbox only when exactly one account exists; otherwise
     * null, and nothing is started.
     */
    protected Intent onLastFinish() {
        if (AccountManager.shareInstance().getAccountList().size() == 1) {
            QQMailAccount account = AccountManager.shareInstance().getAccountList().getAccountAt(0);
            return MailFragmentActivity.createAccountIntent(account.getId());
        } else {
            return null;
        }
    }

    /**
     * Every finish hides the keyboard and may open the note list. That happens for a restored
     * draft, or when this is the last activity and the note did not come from another app.
     * Example: a lone activity from a folder shortcut opens the list, while shared content does
     * not.
     */
    @Override
    public void finish() {
        setWindowBackgroundColor(Color.TRANSPARENT, false);
        hideKeyBoard();

        boolean startParent = fromNewNote || QMActivityManager.shareInstance().getActivityCount() <= 1 && !StringUtils.equals(fromController, "otherapp");
        if (startParent) {
            Intent intent = NoteListActivity.createIntent();
            startActivity(intent);
        }

        // finishWithNoCheck runs before the transition is set; feedback mail slides out, and a
        // parent launch fades in over a scale-out.
        super.finishWithNoCheck();
        if (sendType == ComposeCommUI.QMSendType.t_SEND_FEEDBACK_MAIL) {
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
        } else if (startParent) {
            overridePendingTransition(R.anim.alpha_enter, R.anim.scale_exit);
        }
    }

    /**
     * Always stops the current timer first; a new one starts only when asked and when auto-save is
     * enabled in CommonDefine.
     */
    private void updateDraftTimer(boolean create) {
        stopDraftTimer();
        if (create && CommonDefine.AUTO_SAVE_DRAFT) {
            startDraftTimer();
        }
    }

    /**
     * Creates a timer only if none is running, so repeated onResume calls do not stack timers on
     * draftHandler.
     */
    private void startDraftTimer() {
        if (draftTimer == null) {
            draftTimer = new TinyTimer();
            draftTimer.startTimer(draftHandler, 0, 1000, 30 * 1000);
        }
    }

    private void stopDraftTimer() {
        if (draftTimer != null) {
            draftTimer.StopTimer();
            draftTimer = null;
        }
    }

    /**
     * Joins the directory of the given path with the file name, returning "" when either part is
     * missing.
     */
    private String buildAttachPath(String dir, String fileName) {
        if (dir == null || dir.equals("") || fileName == null || fileName.equals("")) {
            return "";
        }
        return FileUtil.getDirPath(dir) + fileName;
    }

    /**
     * Intent for a new note with a preset subject and body; loadIntentData puts them into the
     * editor after setup.
     */
    public static Intent createIntent(String subject, String content) {
        final Intent intent = new Intent(QMApplicationContext.sharedInstance(), ComposeNoteActivity.class);
        intent.putExtra(ARG_SUBJECT_KEY, subject);
        intent.putExtra(ARG_CONTENT_KEY, content);
        return intent;
    }

    /**
     * These two intents differ only in which origin flag they set; both start a new note and use
     * the scale-in transition on custom brands.
     */
    public static Intent createIntentFromFolderList() {
        final Intent intent = new Intent(QMApplicationContext.sharedInstance(), ComposeNoteActivity.class);
        intent.putExtra(fromFolderList, true);
        return intent;
    }

    public static Intent createIntentFromAccountList() {
        final Intent intent = new Intent(QMApplicationContext.sharedInstance(), ComposeNoteActivity.class);
        intent.putExtra(fromAccountList, true);
        return intent;
    }
}
