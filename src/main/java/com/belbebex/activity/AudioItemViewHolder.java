/*
 * Binds one audio favorite to a list row and keeps the row in step with the shared AudioMsgPlayer.
 * inflate finds the duration bubble and note views, so it must run before bindData, which fills
 * them from the favorite's audio summary. refreshStatus picks the status icon from the favorite
 * service's action state, the player's download state and the favorite's own status, then starts
 * or stops the bubble animation. Taps on the bubble stop or start playback, other taps go to the
 * base holder, and createIntent opens the detail screen.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.QfavText;
import com.tencent.qphone.base.util.QLog;

import mqq.app.BaseActivity;

/**
 * List row for an audio favorite. Its duration bubble toggles playback, and its status icon shows
 * download progress or the failed state.
 */
public class AudioItemViewHolder extends BaseItemViewHolder {
    Button durationButton = null;

    TextView noteView = null;

    static final String TAG = "PttItemViewHolder";

    static final String AMR_SUFFIX = ".amr";
    boolean flag = false;

    public AudioItemViewHolder(BaseActivity activity, ItemViewFactory context) {
        super(activity, context);
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);
        VelneliaCommonMessage.CollectionSummary sum = data.getCollectionSummary();
        int duration = 0;
        String note = null;
        // With no audio summary the duration stays 0 and the note stays null, so the row shows 0"
        // and hides the note.
        if (sum.audio_summary.has()) {
            VelneliaCommonMessage.AudioSummary as = (VelneliaCommonMessage.AudioSummary) sum.audio_summary.get();
            // Rounds to the nearest second: 1499 ms shows 1", and 1500 ms shows 2".
            duration = (as.duration.get() + 500) / 1000;
            note = as.note.get();
        }
        durationButton.setText(duration + "\"");
        // Width is 5 px per second plus 70 dp, capped at the screen width minus 138 dp. At density
        // 2 on a 720 px screen, 100 s gives 640 px, capped to 444 px.
        float bgWidth = duration * 5.0f + 70f * mDensity;
        // The cap uses the host activity's current display width, so it follows the screen the
        // list is shown on.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        bgWidth = Math.min(bgWidth, screenWidth - 138f * mDensity);
        int width = (int) (bgWidth);
        durationButton.setWidth(width);
        durationButton.setMaxWidth(width);
        // An empty or null note hides the view. Otherwise the note is trimmed and given a
        // string-resource prefix before system faces are encoded.
        if (TextUtils.isEmpty(note)) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setText(new QfavText(com.belbebex.util.TextUtils.encodeSysFaces(activity.getResources().getString(2131626719) + note.trim()),
                    3,
                    18));
            noteView.setVisibility(View.VISIBLE);
        }
        if (QLog.isDevelopLevel()) {
            QLog.i("belbebex", 4, "PttItemViewHolder.setData("
                    + data.getId() + "): duration=" + duration);
        }
    }

    @Override
    protected void refreshStatus() {
        int downloadStatus = qfavAppInterface.getFavoriteService().getFavAction(this.favoriteData.getId());
        // A spinner shows while the manager state is 1 or 3 or the player is downloading. Status 3
        // shows a clickable icon. Otherwise the icon is hidden and its listener cleared.
        if (downloadStatus == 1
                || downloadStatus == 3
                || AudioMsgPlayer.getInstance(qfavAppInterface).isDownloadingFav(this.favoriteData.getId())) {

            showLoading();

        } else if (this.favoriteData.mStatus == 3) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(2131166600);
            statusIcon.setOnClickListener(this);
        } else {
            statusIcon.setVisibility(View.GONE);
            statusIcon.setOnClickListener(null);
        }

        // Rebinding a row stops the bubble unless its own favorite is playing and the host is
        // resumed.
        if (activity instanceof AbsFavoriteActivity && ((AbsFavoriteActivity) activity).isResume() &&  AudioMsgPlayer.getInstance(qfavAppInterface).isPlayingFav(this.favoriteData.getId())) {
            startBubbleAnimation();
        } else {
            stopBubbleAnimation();
        }
        // The base refresh runs last, after the icon and bubble state are set here.
        super.refreshStatus();
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(activity, AudioDetailActivity.class);
        // fillIntent adds the base holder's extras, which the detail screen reads.
        super.fillIntent(intent);
        return intent;
    }

    @Override
    protected View inflate() {
        View v = activity.getLayoutInflater().inflate(
                2131428623, null);
        // A null inflation result returns null at once, leaving both audio views null.
        if (v == null) {
            return null;
        }
        initViews(v);
        durationButton = (Button) v.findViewById(R.id.qfav_detail_audio_duration);
        noteView = (TextView) v.findViewById(R.id.qfav_detail_audio_note);

        // The bubble is kept to one line so the duration text never wraps inside its capped width.
        if (durationButton != null) {
            durationButton.setSingleLine(true);
            durationButton.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Playing this favorite stops it. A favorite whose audio is still downloading gets no new
        // play call, so repeated taps do nothing until the download ends.
        if (v == durationButton) {
            if (AudioMsgPlayer.getInstance(qfavAppInterface).isPlayingFav(this.favoriteData.getId())) {
                AudioMsgPlayer.getInstance(qfavAppInterface).stop();
                if (QLog.isDevelopLevel()) {
                    QLog.i("belbebex|PttItemViewHolder", 4, "favId=" + favoriteData.getId() + ", audio stop");
                }
            } else if(!AudioMsgPlayer.getInstance(qfavAppInterface).isDownloadingFav(favoriteData.getId())){
                // Playback events go to the factory's shared audioListener, not to this row. The
                // detail screen passes false here where this row passes true.
                AudioMsgPlayer.getInstance(qfavAppInterface).play(this.favoriteData.getId(), true, factory.audioListener);
                if (QLog.isDevelopLevel()) {
                    QLog.i("belbebex|PttItemViewHolder", 4, "favId=" + favoriteData.getId() + ", audio start");
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void updateContentDescription(FavoriteData data) {
        // The row's description joins title, description and the duration label with spaces. The
        // bubble gets the label alone.
        StringBuilder builder = new StringBuilder(this.titleView.getText()).append(" ")
                .append(this.descView.getText()).append(" ").append(activity.getResources().getString(2131626699));
        if (durationButton != null) {
            durationButton.setContentDescription(activity.getResources().getString(2131626699));
        }
        itemView.setContentDescription(builder);
    }

    public void startBubbleAnimation() {
        // Before inflate the bubble is null, so this does nothing. Each call loads the animation
        // drawable again and starts it.
        if (durationButton != null) {
            AnimationDrawable bubbleAnim = (AnimationDrawable) activity.getResources().getDrawable(com.tencent.mobileqq.R.anim.anim_7f0100e6);
            durationButton.setCompoundDrawablesWithIntrinsicBounds(bubbleAnim, null, null, null);
            bubbleAnim.start();
            if(QLog.isDevelopLevel()){
                QLog.i("belbebex|PttItemViewHolder", 4, "favId="+favoriteData.getId()+", bubble animation start isrunning="+bubbleAnim.isRunning()+", isvisible="+bubbleAnim.isVisible());
            }
        }
    }

    /**
     * The spinner drawable is cast to Animatable, so the resource must be an animated drawable.
     * Its listener is cleared so taps on the spinner do nothing.
     */
    public void showLoading(){
        if(statusIcon!=null){
            statusIcon.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getResources()
                    .getDrawable(2131166102);
            statusIcon.setImageDrawable(drawable);
            ((Animatable)drawable).start();
            statusIcon.setOnClickListener(null);
            if(QLog.isDevelopLevel()){
            	QLog.i("belbebex|PttItemViewHolder", 4, "favId="+favoriteData.getId()+", mItemStatus loading start");
            }
        }
    }

    public void stopLoading(){
        // Status is recomputed from the current state, so the spinner stays if a download is still
        // running.
        refreshStatus();
        if(QLog.isDevelopLevel()){
        	QLog.i("belbebex|PttItemViewHolder", 4, "favId="+favoriteData.getId()+", mItemStatus loading stop");
        }
    }

    public void stopBubbleAnimation() {
        if (durationButton != null) {
            // Swapping in the static drawable removes the animated frames from the bubble, which
            // is how the animation appears stopped.
            durationButton.setCompoundDrawablesWithIntrinsicBounds(2131169152, 0, 0, 0);
            if(QLog.isDevelopLevel()){
                QLog.i("belbebex|PttItemViewHolder", 4, "favId="+favoriteData.getId()+", bubble animation stop");
            }
        }
    }
}
