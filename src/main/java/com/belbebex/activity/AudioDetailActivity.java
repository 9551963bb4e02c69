/*
 * Shows a saved audio favorite with a duration button that plays or stops it, an optional note and
 * a title-bar action sheet for editing. Playback goes through the shared AudioMsgPlayer instance,
 * which reports back through the Listener callbacks. Those callbacks drive the bubble animation,
 * the keep-screen-on flag and the speaker selection view. The speakerMode field mirrors the app's
 * speaker setting: it is read in onCreate and onNewIntent and rewritten by the player's mode and
 * speaker callbacks. Editing opens AddPttFavActivity for a result, and the returned note replaces
 * the one shown.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.FavoriteDataReport;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.AudioPlayHelper;
import com.belbebex.util.QfavText;
import com.tencent.widget.FadeIconImageView;

import cooperation.qqfav.QfavUtil;
import cooperation.qqfav.widget.FavoriteActionSheet;

public class AudioDetailActivity extends BaseDetailActivity implements View.OnClickListener, AudioMsgPlayer.Listener {

    /**
     * Plays or stops the favorite on click and shows its length in whole seconds, with a width
     * that grows with that length.
     */
    Button durationButton = null;

    TextView noteView = null;

    static final String TAG = "AudioDetailActivity";

    /**
     * Request code for the edit screen; onActivityResult acts only on this code.
     */
    static final int REQUEST_EDIT = 1;
    static final int MSG_ID = 16711681;

    static final String AMR_SUFFIX = ".amr";
    boolean flag = false;

    /**
     * Last known speaker setting. Clicking the audio container asks for the opposite, and the
     * player callbacks store the new value.
     */
    public boolean speakerMode = true;
    private FadeIconImageView fadeIcon = null;
    /**
     * True when the fade icon was made visible in onCreate, so the first action-sheet click
     * records the tip as shown and hides the icon.
     */
    private boolean iconShown = false;
    private ViewGroup audioContainer;
    private TextView audioTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speakerMode = qfavAppInterface.isSpeakerOn();

        rightViewImg.setImageResource(2131167099);
        rightViewImg.setContentDescription(getString(2131628072));
        rightViewImg.setVisibility(View.VISIBLE);
        fadeIcon = (FadeIconImageView) findViewById(R.id.more_icon_img);
        if (!QfavUtil.isMoreTipShown()) {
            if (fadeIcon != null) {
                fadeIcon.setVisibility(View.VISIBLE);
                iconShown = true;
            }
        } else {
            if (fadeIcon != null) {
                fadeIcon.setVisibility(View.GONE);
            }
        }
        // The edit action opens the audio editor for this local id in edit mode and reports the
        // change; the sheet's delete action calls openMoveToGroup.
        FavoriteActionSheet actionSheet = new FavoriteActionSheet(this, new FavoriteActionSheet.DefaultActions() {
            @Override
            public void onEdit() {
                Intent intent = new Intent(AudioDetailActivity.this, AddPttFavActivity.class);

                intent.putExtra("lId", localId);
                intent.putExtra("bEdit", true);

                startActivityForResult(intent, REQUEST_EDIT);
                FavoriteDataReport.reportModify(qfavAppInterface, favoriteData);
            }

            @Override
            public void onDelete() {
                openMoveToGroup();
            }
        }, 96, FavoriteDataReport.getReportType(favoriteData), qfavAppInterface) {
            @Override
            public void onClick(View v) {
                // The tip is marked shown on the first sheet click, so later launches keep the
                // icon hidden.
                if (iconShown) {
                    QfavUtil.setMoreTipShown(true);
                    if (fadeIcon != null) {
                        fadeIcon.setVisibility(View.GONE);
                    }
                }
                super.onClick(v);
            }
        };

        rightViewImg.setOnClickListener(actionSheet);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        speakerMode = qfavAppInterface.isSpeakerOn();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        // Playback is stopped before the activity stops, so the audio ends when the screen is
        // left.
        AudioMsgPlayer.getInstance(qfavAppInterface).stop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful edit updates the note, read from the note extra of the result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT) {
                String note = intent.getStringExtra("note");
                showNote(note);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void setInfoVisible(boolean visible) {
        super.setInfoVisible(visible);
        // The duration button hides and shows together with the rest of the detail info.
        durationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initUI() {
        // Sets the layout and looks up the views that bindFavorite and onClick use.
        super.setContentView(2131428602);
        super.setTitle(2131627662);

        durationButton = (Button) findViewById(R.id.qfav_detail_audio_duration);
        if (durationButton != null) {
            durationButton.setOnClickListener(this);
        }
        noteView = (TextView) findViewById(R.id.qfav_detail_audio_note);
        audioContainer = (ViewGroup) findViewById(R.id.audio_container);
        audioContainer.setOnClickListener(this);
        audioTitleView = (TextView) findViewById(R.id.audio_title);

    }

    @Override
    protected void updateContentDescriptions() {
        super.updateContentDescriptions();
        durationButton.setContentDescription(getResources().getString(2131626699));
    }

    @Override
    protected void bindFavorite() {
        super.bindFavorite();
        // Without an audio summary, the duration stays 0 and the note stays null, so the label
        // reads 0" and the note is hidden.
        int duration = 0;
        String note = null;
        VelneliaCommonMessage.CollectionSummary sum = favoriteData.getCollectionSummary();
        if (sum != null && sum.audio_summary.has()) {
            VelneliaCommonMessage.AudioSummary as = (VelneliaCommonMessage.AudioSummary) sum.audio_summary.get();
            // The stored duration is divided by 1000 into whole seconds; for example, 15500
            // becomes 15.
            duration = as.duration.get() / 1000;
            note = as.note.get();
        }
        durationButton.setText(duration + "\"");
        // Width is a density-scaled base of 70 plus 5 per second, with the seconds capped at 60.
        // At density 2, 15 seconds gives 140 + 75 = 215 pixels, and any length of 60 seconds or
        // more gives 440.
        int width = (int) (70f * mDensity) + Math.min(duration, 60) * 5;
        durationButton.setWidth(width);
        showNote(note);
    }

    private void showNote(String note) {
        // A null or empty note hides the view; otherwise a prefix string plus the trimmed note is
        // encoded for system faces and shown.
        if (TextUtils.isEmpty(note)) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setText(new QfavText(com.belbebex.util.TextUtils.encodeSysFaces(getResources().getString(2131626719) + note.trim()),
                    3,
                    22));
            noteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against the duration button and the audio container; other views do
        // nothing.
        long id = v.getId();
        if (id == durationButton.getId()) {
            // Asks the player whether this favorite's id is the one playing, so a second click
            // stops it instead of restarting it.
            if (AudioMsgPlayer.getInstance(qfavAppInterface).isPlayingFav(favoriteData.getId())) {
                AudioMsgPlayer.getInstance(qfavAppInterface).stop();
            } else {
                AudioMsgPlayer.getInstance(qfavAppInterface).play(favoriteData.getId(), false, this);
            }
        } else if (id == R.id.audio_container) {
            // Requests the opposite of speakerMode and reroutes output; the field itself changes
            // only when the player reports back.
            qfavAppInterface.setSpeakerOn(!speakerMode);
            AudioMsgPlayer.getInstance(qfavAppInterface).refreshOutputRoute();
        }
    }

    public void startBubbleAnimation() {
        // The animation drawable is loaded fresh, set as the button's left drawable, then started.
        AnimationDrawable bubbleAnim = (AnimationDrawable) getResources().getDrawable(com.tencent.mobileqq.R.anim.anim_7f0100e6);
        durationButton.setCompoundDrawablesWithIntrinsicBounds(bubbleAnim, null, null, null);
        bubbleAnim.start();
    }

    public void stopBubbleAnimation() {
        // Replaces the animation with a static drawable, which ends it.
        durationButton.setCompoundDrawablesWithIntrinsicBounds(2131169152, 0, 0, 0);
    }

    @Override
    public void onPlayStarted(long id) {
        // While playing, the selection view reflects the current speaker mode and the screen stays
        // on.
        AudioPlayHelper.updateSelectionView(audioContainer, audioTitleView, true, this.speakerMode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startBubbleAnimation();
    }

    @Override
    public void onPlayStopped(long id) {
        // Volume keys go back to the music stream when playback stops.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioPlayHelper.updateSelectionView(audioContainer, audioTitleView, false, false);
        AudioPlayHelper.dismissLoading();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopBubbleAnimation();
    }

    @Override
    public void onError(int reason, long id) {
        // An error resets the stream and selection view and ends the animation, as a stop does.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioPlayHelper.updateSelectionView(audioContainer, audioTitleView, false, false);
        stopBubbleAnimation();
    }

    @Override
    public void onPlayModeChanged(boolean isTalkBackOn, boolean isTalkBackChanged, boolean speakerMode) {
        AudioPlayHelper.showTalkBackToast(this, speakerMode, isTalkBackOn, isTalkBackChanged, getTitleBarHeight());
        if (AudioMsgPlayer.getInstance(qfavAppInterface).isPlayingFav(favoriteData.getId())) {
            // The selection view is refreshed only while this favorite plays, and shows as
            // selected only when talkback is neither on nor changing.
            AudioPlayHelper.updateSelectionView(audioContainer, audioTitleView, !isTalkBackOn && !isTalkBackChanged, speakerMode);
            audioContainer.invalidate();
        }
        this.speakerMode = speakerMode;

    }

    @Override
    public void onSpeakerChanged(boolean isTalkBackOn, boolean speakerMode) {
        // UI feedback runs only while resumed: the loading indicator shows when talkback is on and
        // is dismissed otherwise. The speaker mode is stored in every case.
        if (isResume()) {
            if (isTalkBackOn) {
                if (!isFinishing()) {
                    AudioPlayHelper.showLoading(this);
                }
            } else {
                AudioPlayHelper.dismissLoading();
            }
            AudioPlayHelper.showTalkBackToast(this, speakerMode, false, false, getTitleBarHeight());
            AudioPlayHelper.updateSelectionView(audioContainer, audioTitleView, true, speakerMode);
        }
        this.speakerMode = speakerMode;
    }

    @Override
    public void onDownloadStart(long id) {
    }

    @Override
    public void onDownloadFinished(boolean isSuccess, long id) {
    }

    @Override
    public Resources getResources() {
        // Loads the split module's resources into this context before each lookup, so its resource
        // ids resolve.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
