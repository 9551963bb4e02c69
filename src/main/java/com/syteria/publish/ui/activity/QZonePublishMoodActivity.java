/*
 * Publish screen for a mood. onCreate finds the views and wires the photo grid, the tag picker and
 * the title bar buttons, then fills its state either from a saved bundle or from the launch intent
 * before showing the grid. Photos arrive from the intent, from the host picker through
 * onNewIntent, or from saved state, and all of them pass through addImages, which drops blanks and
 * duplicates and caps the list at MAX_IMAGE_COUNT. sendMood turns known network pictures into
 * local files, hands everything to the write service, then closes this screen and any tab screen
 * holding it.
 */
package com.syteria.publish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.proxy.feedcomponent.model.ShuoshuoVideoInfo;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.ui.publishmodule.MoodModuleManager;
import com.syteria.publish.ui.state.BaseUIState;
import com.syteria.util.LocalGifScanner;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;

import common.config.service.QzoneConfig;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.model.PhotoParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Write a mood: its text, up to nine photos (picked with the host's photo picker), an event tag,
 * and whether it is anonymous; "发表" sends it. Runs alone or as the left tab of
 * {@link QZonePublishMoodTabActivity}, whose title bar buttons then come here.
 */
public class QZonePublishMoodActivity extends QzonePublishMoodBaseActivity {
    public static final String KEY_NEED_SAVE_DRAFT = "key_need_save_draft";
    /**
     * Key of the photo list both in launch intents and in the saved-state bundle, so a restore and
     * a relaunch read the same extra.
     */
    public static final String KEY_IMAGES = "images";
    /**
     * Read by readIntent alongside KEY_IMAGES; the picker extras in pickPhotos share its
     * PhotoConst prefix.
     */
    public static final String KEY_PHOTO_PATHS = "PhotoConst.PHOTO_PATHS";
    /**
     * Caps addImages, the grid's cells and the count asked of the picker.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code that onActivityResult matches to take the picked tag.
     */
    public static final int REQUEST_ADD_EVENT_TAG = 1201;
    /** The add-tag screen, and the extra its picked tag comes back in. */
    public static final String ADD_EVENT_TAG_ACTIVITY = "com.syteria.event.ui.activity.QZoneAddEventTagActivity";
    public static final String KEY_PUBLISH_EVENT_TAG = "publish_event_tag_intent_key";

    /** How far ahead (seconds) a chosen publish time may lie and still count as now. */
    protected static final long SELECT_TIME_OFFSET_MAX = 60;

    /**
     * Static, so one scan serves every instance in the process; zero means no scan yet, otherwise
     * it holds the time of the last scan in milliseconds.
     */
    private static long sLastVideoScanTime;
    /** The longest video (ms) the GIF list offers to turn into a GIF. */
    private static final long MAX_GIF_VIDEO_DURATION = 10000;

    public EditText viewEdit;
    public CheckBox viewQQ;
    public CheckBox viewWeibo;
    private TextView viewEventTag;
    private GridView viewPhotoGrid;
    private DynamicPhotoAdapter mPhotoAdapter;

    /**
     * Public and replaceable through setSelectedImageList; the grid holds a copy, so every change
     * must be followed by updateAdapterData.
     */
    public ArrayList<String> mSelectedImageList = new ArrayList<String>();
    protected ArrayList<String> mSeletedRecentPhotoPaths = new ArrayList<String>();
    protected int mRecentPhotoSelectedCount;
    protected boolean needSyncToWeibo;
    protected long mPulishShuoshuoTimer;
    protected long mSchedualPublishTime;
    protected long mSchedualDeleteTime;
    /**
     * Starts at 1 and goes unchanged to publishMood together with mPrivUinList.
     */
    protected int mPriv = 1;
    protected ArrayList<String> mPrivUinList;
    protected boolean hasRemoveLbs;
    protected int mLbsCurrentState;
    protected PhotoParam mTargetPhotoInfo;
    protected LbsDataV2.PoiInfo currentPoiInfo;
    protected ShuoshuoVideoInfo mVideoInfo;
    protected int currentImageUploadQuality;
    /**
     * Upper bound on the trimmed text length; a longer text disables sending.
     */
    protected int maxLen = 10000;
    protected PublishEventTag mEventTag;
    /**
     * Keyed by local file path, valued by the address it replaced; filled by
     * netWorkImageChangeToLocalImage and sent with the mood.
     */
    private final HashMap<String, String> mEggsUrlMap = new HashMap<String, String>();
    public boolean saveShuoShuoWhenFinish = true;

    protected BaseUIState mState;
    protected MoodModuleManager mMoodModuleManager;
    protected QZonePublishMoodTabActivity mTabHostActivity;

    /** The title bar's left button (here or on the tab screen): leave, asking about the draft. */
    public View.OnClickListener mLeftButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doOnBack();
        }
    };

    /** The title bar's right button (here or on the tab screen): send the mood. */
    public View.OnClickListener btnPostMoodOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked again on click, so an empty or too long mood is never sent even when the
            // button's enabled state lags behind the text.
            if (enableRightView()) {
                sendMood();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_publish_mood_activity);
        setTitle("写说说");
        viewEdit = (EditText) findViewById(R.id.qz_publish_mood_edit);
        viewQQ = (CheckBox) findViewById(R.id.qz_publish_mood_anonymous);
        viewWeibo = (CheckBox) findViewById(R.id.qz_publish_mood_weibo);
        viewEventTag = (TextView) findViewById(R.id.qz_publish_mood_event_tag);
        viewPhotoGrid = (GridView) findViewById(R.id.qz_publish_mood_photo_grid);
        // Bound before any photos are read, so the updateAdapterData at the end of onCreate has an
        // adapter to fill.
        mPhotoAdapter = new DynamicPhotoAdapter(this, viewPhotoGrid, MAX_IMAGE_COUNT, new DynamicPhotoAdapter.OnPhotoGridListener() {
            @Override
            public void onDeleteButtonClicked(int position) {
                // Positions outside the list are ignored instead of throwing.
                if (position >= 0 && position < mSelectedImageList.size()) {
                    mSelectedImageList.remove(position);
                    updateAdapterData();
                }
            }

            @Override
            public void onAddViewClicked() {
                pickPhotos();
            }
        });
        viewPhotoGrid.setAdapter(mPhotoAdapter);
        viewEventTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked tag comes back through onActivityResult under REQUEST_ADD_EVENT_TAG.
                startActivityForResult(new Intent().setClassName(QZonePublishMoodActivity.this, ADD_EVENT_TAG_ACTIVITY), REQUEST_ADD_EVENT_TAG);
            }
        });
        // Read once, with needSyncToWeibo as it stands at creation; later changes to the flag do
        // not change the box's visibility.
        viewWeibo.setVisibility(needSyncToWeibo ? View.VISIBLE : View.GONE);
        viewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rechecks whether the send button may be enabled.
                checkRightView();
            }
        });
        // The title bar views come from the base screen and may be absent, so each one is checked
        // first.
        if (rightView != null) {
            rightView.setText("发表");
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(btnPostMoodOnClick);
        }
        if (leftView != null) {
            leftView.setText("取消");
            leftView.setOnClickListener(mLeftButtonClickListener);
        }
        // Both must exist before the branch below, which calls mState.initData on a fresh start.
        mMoodModuleManager = MoodModuleManager.init(this);
        mState = new BaseUIState(this);
        Intent intent = getIntent();
        // A saved bundle wins over the intent: after recreation the intent is not read again, and
        // mState.initData runs only on a fresh start.
        if (savedInstanceState != null) {
            onRestoreData(savedInstanceState);
        } else {
            readIntent(intent);
            mState.initData(intent);
        }
        // Runs on both paths, once the data is in place.
        mState.checkUIState();
        mMoodModuleManager.onCreate(intent);
        // Shows the loaded photos and sets the send button only after every source has been read.
        updateAdapterData();
        scanLocalGifs();
    }

    /**
     * Saves the device's GIFs and short videos for the GIF list ({@link QzoneGifChooserActivity}
     * reads only the saved scan), once until {@link #clearVideoScanTime} asks for a new one.
     */
    private void scanLocalGifs() {
        // Only the first screen since process start, or since clearVideoScanTime, scans; later
        // ones return at once.
        if (sLastVideoScanTime != 0) {
            return;
        }
        // Set before scanning, and its value in seconds is also handed to the scan config.
        sLastVideoScanTime = System.currentTimeMillis();
        // 200 is the fallback passed to getConfig.
        int maxVideoCount = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_max_video_count", 200);
        LocalGifScanner.scanAndSaveToDb(getApplicationContext(),
                new LocalGifScanner.Config(true, true, MAX_GIF_VIDEO_DURATION, 0, sLastVideoScanTime / 1000, maxVideoCount), null, null);
    }

    /** Photos and an event tag the screen was opened (or brought back) with. */
    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String text = intent.getStringExtra("text");
        // Launch text fills only an empty box, so a later intent does not overwrite what the user
        // typed; the cursor goes to its end.
        if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(viewEdit.getText())) {
            viewEdit.setText(text);
            viewEdit.setSelection(text.length());
        }
        // Both keys are read; addImages drops repeats, so a path given under both counts once.
        addImages(intent.getStringArrayListExtra(KEY_PHOTO_PATHS));
        addImages(intent.getStringArrayListExtra(KEY_IMAGES));
        // A tag in the intent replaces the current one; no tag leaves the current one as it is.
        PublishEventTag tag = ParcelableWrapper.getDataFromIntent(intent, KEY_PUBLISH_EVENT_TAG);
        if (tag != null) {
            setEventTag(tag);
        }
    }

    private void addImages(ArrayList<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Blank paths, paths already chosen and anything past the ninth are dropped. Example:
            // with 8 chosen and 3 new paths, only the first new one is added.
            if (!TextUtils.isEmpty(path) && !mSelectedImageList.contains(path) && mSelectedImageList.size() < MAX_IMAGE_COUNT) {
                mSelectedImageList.add(path);
            }
        }
    }

    private void setEventTag(PublishEventTag tag) {
        mEventTag = tag;
        // Null shows the placeholder text; a tag shows its title between # signs.
        viewEventTag.setText(tag == null ? "添加标签" : "#" + tag.title + "#");
    }

    /** Opens the host's photo picker for the photos still free; the picked ones come back through onNewIntent. */
    private void pickPhotos() {
        Intent intent = new Intent(getRealActivity(), PhotoListActivity.class);
        // Asks only for the free slots; with 4 chosen, the picker allows 5.
        intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", MAX_IMAGE_COUNT - mSelectedImageList.size());
        // Uses startActivity rather than startActivityForResult: the picker is told which class to
        // return to.
        intent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", getRealActivity().getClass().getName());
        intent.putExtra("PhotoConst.CUSTOM_SENDBTN_TEXT", "确定");
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the picks first, then refreshes the grid, then lets the modules see the intent.
        readIntent(intent);
        updateAdapterData();
        mMoodModuleManager.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tag result is handled here; every result, this one included, still goes on to
        // the modules.
        if (requestCode == REQUEST_ADD_EVENT_TAG && resultCode == RESULT_OK && data != null) {
            PublishEventTag tag = ParcelableWrapper.getDataFromIntent(data, KEY_PUBLISH_EVENT_TAG);
            if (tag != null) {
                setEventTag(tag);
            }
        }
        mMoodModuleManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Base handling first, then the hook that subclasses override.
        subOnHandleMessge(msg);
    }

    /** A service's result for a screen built on this one. */
    public void subOnHandleMessge(Message msg) {
    }

    public ArrayList<String> getSelectedImageList() {
        return mSelectedImageList;
    }

    public void setSelectedImageList(ArrayList<String> list) {
        mSelectedImageList = list;
    }

    /** Shows the chosen photos and whether the mood can be sent. */
    public void updateAdapterData() {
        if (mPhotoAdapter != null) {
            mPhotoAdapter.setData(mSelectedImageList);
        }
        checkRightView();
    }

    public String getEditText() {
        // Returns an empty string before the views are found, so callers need no null check.
        return viewEdit == null ? "" : viewEdit.getText().toString();
    }

    /** Whether there is something to send: some text (within maxLen) or a photo. */
    public boolean enableRightView() {
        // Trimmed first, so whitespace alone counts as no text. Example: with maxLen 10000, a
        // 10001-character text is refused even with photos attached.
        String text = getEditText().trim();
        if (text.length() > maxLen) {
            return false;
        }
        // Either non-empty text or at least one photo is enough.
        return text.length() > 0 || (mSelectedImageList != null && !mSelectedImageList.isEmpty());
    }

    private void checkRightView() {
        boolean enable = enableRightView();
        if (rightView != null) {
            rightView.setEnabled(enable);
        }
    }

    public boolean hasContent() {
        // Same test as enableRightView without the length cap, so a too long text still counts as
        // content.
        return !TextUtils.isEmpty(getEditText().trim()) || (mSelectedImageList != null && !mSelectedImageList.isEmpty());
    }

    public void hideMoodKeyboard() {
        if (viewEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(viewEdit.getWindowToken(), 0);
            }
        }
    }

    public void hideKeyboardAndEmo() {
        hideMoodKeyboard();
    }

    /** Back: leaving asks about the draft when something is written. */
    public void doOnBack() {
        hideMoodKeyboard();
        // Modules hear the back press before the cancel dialog is shown.
        mMoodModuleManager.onBack();
        mState.showCanCelPublishConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        doOnBack();
    }

    /** Puts the friends at the cursor as "@name" mentions. */
    public void addAtUser(ArrayList<ResultRecord> users) {
        if (users == null || viewEdit == null) {
            return;
        }
        StringBuilder mentions = new StringBuilder();
        for (ResultRecord user : users) {
            // Falls back to the uin when the name is empty, and each mention ends with a space.
            // Example: a friend named a and one with no name and uin 10001 give "@a @10001 ".
            mentions.append('@').append(TextUtils.isEmpty(user.name) ? user.uin : user.name).append(' ');
        }
        // getSelectionStart is -1 when the box has no selection, so the insert then goes at the
        // start of the text.
        viewEdit.getText().insert(Math.max(viewEdit.getSelectionStart(), 0), mentions.toString());
    }

    /** A network picture that is already on this device is sent from its local file. */
    public void netWorkImageChangeToLocalImage() {
        for (int i = 0; i < mSelectedImageList.size(); i++) {
            String path = mSelectedImageList.get(i);
            // Only http and https entries are considered; local paths stay as they are.
            if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
                // When vj returns null, the address stays in the list unchanged.
                File file = ImageLoader.getInstance().vj(path);
                if (file != null) {
                    // Replaced in place, so the photo order is kept; the map keeps the address for
                    // the new path.
                    mSelectedImageList.set(i, file.getAbsolutePath());
                    mEggsUrlMap.put(file.getAbsolutePath(), path);
                }
            }
        }
    }

    /** The screen offers no sync to the messaging app, so nothing goes there. */
    public void syncWechat() {
    }

    /** The local copies of network pictures, each with its address. */
    public HashMap<String, String> getEggsUrlMap() {
        return mEggsUrlMap;
    }

    /** Each photo's shooting time, as its EXIF records it. */
    public HashMap<String, String> getPhotoShootParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        for (String path : mSelectedImageList) {
            try {
                // Each path is read on its own: an IOException skips only that photo, and photos
                // with no date are left out.
                String time = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
                if (time != null) {
                    params.put(path, time);
                }
            } catch (IOException e) {
                // Not a readable photo file: no shooting time.
            }
        }
        return params;
    }

    /** Sends the mood (anonymous ones marked with "qm") and leaves. */
    protected void sendMood() {
        hideKeyboardAndEmo();
        String text = getEditText();
        boolean isAnonymous = viewQQ != null && viewQQ.isChecked();
        // Anonymous moods get the "qm" prefix in front of the untrimmed text.
        String content = isAnonymous ? "qm" + text : text;
        // A fresh holder with nothing set, because this screen does no pre-upload.
        QZonePreUploadInfo info = new QZonePreUploadInfo();
        // Must run before the list, the map and the shooting times below are read, so that all
        // three use the local paths.
        netWorkImageChangeToLocalImage();
        syncWechat();
        // Only when the option is on and its box is checked.
        boolean syncToWeibo = needSyncToWeibo && viewWeibo != null && viewWeibo.isChecked();
        // The place is sent only when it was not removed, the location state is 1 or 3, and no
        // target photo is set; otherwise null goes in its place.
        boolean canUsePoi = !hasRemoveLbs && (mLbsCurrentState == 1 || mLbsCurrentState == 3) && mTargetPhotoInfo == null;
        // A copy of the list is sent, so later edits here do not reach the service.
        QZoneWriteOperationService.getInstance().publishMood(content, new ArrayList<String>(getSelectedImageList()), null, null,
                null, mVideoInfo, getEggsUrlMap(), canUsePoi ? currentPoiInfo : null, syncToWeibo, isAnonymous,
                mRecentPhotoSelectedCount, info, getPhotoShootParams(), currentImageUploadQuality, mSchedualPublishTime,
                mSchedualDeleteTime, mPriv, mPrivUinList, null, mEventTag, null, 0, null);
        // Set before leaving, so anything that reads it while the screen closes sees that the mood
        // was sent.
        saveShuoShuoWhenFinish = false;
        setResult(RESULT_OK);
        // finish does not stop this method, so the draft is still cleared and the broadcast still
        // sent after it.
        backActivity();
        mState.clearDraft();
        sendBroadcast(new Intent("sendMoodFinish"));
    }

    /** The tab screen holding this one, or null when it runs alone. */
    public void setTabHostActivity(QZonePublishMoodTabActivity tabActivity) {
        mTabHostActivity = tabActivity;
    }

    /** Leaves the screen (and the tab screen holding it). */
    public void backActivity() {
        finish();
        if (mTabHostActivity != null) {
            mTabHostActivity.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveData(outState);
    }

    public void onSaveData(Bundle bundle) {
        // Stores the list as it is; a restore rebuilds it through addImages.
        bundle.putStringArrayList(KEY_IMAGES, mSelectedImageList);
        // Written only when a tag is set; on restore, a missing tag leaves the current tag
        // unchanged.
        if (mEventTag != null) {
            ParcelableWrapper.putDataToBundle(bundle, KEY_PUBLISH_EVENT_TAG, mEventTag);
        }
    }

    public void onRestoreData(Bundle bundle) {
        // A new list, so restored paths are not added to anything onCreate may already hold;
        // addImages applies the cap and the duplicate check again.
        mSelectedImageList = new ArrayList<String>();
        addImages(bundle.getStringArrayList(KEY_IMAGES));
        PublishEventTag tag = ParcelableWrapper.getDataFromBundle(bundle, KEY_PUBLISH_EVENT_TAG);
        if (tag != null) {
            setEventTag(tag);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMoodModuleManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMoodModuleManager.onStop();
    }

    @Override
    public void onDestroy() {
        // Modules are torn down before the base class, while the screen is still whole.
        mMoodModuleManager.onDestroy();
        super.onDestroy();
    }

    /** The next visit to the video list scans the device again. */
    public static void clearVideoScanTime() {
        // Lets the next scanLocalGifs run a fresh scan.
        sLastVideoScanTime = 0;
    }
}
