/*
 * Shows one stored note, with the subject in a TextView and the body in a WebView with PAGE_SCRIPT
 * appended. Once the page loads, the script reports through the QMReadMail object whether it holds
 * audio elements. It also takes over their play so a native MediaPlayer plays them, and asks for
 * the loading tip to go. Calls from the page can arrive off the main thread, so each one hops to
 * it before touching views. At most one player exists; playAudio and onDestroy both release it
 * through stopAudio.
 */
package com.tencent.qqmail.note;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.QMScaleWebViewController;

/**
 * Reads a note: its subject over its content in a web view. The page tells the screen through the
 * bridge when it has drawn (the loading tip goes), whether it holds audio (the audio bar shows),
 * and which audio to play.
 */
public class ReadNoteActivity extends Activity {
    /**
     * Intent extra holding the id of the note to show.
     */
    static final String ARG_NOTE_ID = "noteId";
    private static final String TAG = "ReadNoteActivity";
    /**
     * Appended after the note's HTML and run on window load. Each audio element's onplay is
     * wrapped in a function called with that element, because var i is shared by the whole loop
     * and a plain closure would only see the last element. The handler pauses the page's own
     * playback and passes src, id and type to native code.
     */
    private static final String PAGE_SCRIPT = "<script>window.onload=function(){"
            + "var a=document.getElementsByTagName('audio');"
            + "QMReadMail.isContainAudio(a.length>0);"
            + "for(var i=0;i<a.length;i++){a[i].onplay=(function(e){return function(){e.pause();"
            + "QMReadMail.playAudio(e.src,e.id,e.getAttribute('type'));};})(a[i]);}"
            + "QMReadMail.hideLoadingTip();};</script>";

    /**
     * Package-private so the bridge and the runnables can reach these views and the playing id.
     */
    TextView loadingTip;
    TextView audioBar;
    WebView webView;
    /**
     * Id of the audio now playing, or null; playAudio compares against it to turn a second tap
     * into a stop.
     */
    String playingAudioId;
    private MediaPlayer player;

    public static Intent createIntent(String noteId) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), ReadNoteActivity.class);
        intent.putExtra(ARG_NOTE_ID, noteId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView subject = new TextView(this);
        subject.setTextSize(18);
        root.addView(subject);
        loadingTip = new TextView(this);
        loadingTip.setText("正在加载...");
        root.addView(loadingTip);
        audioBar = new TextView(this);
        audioBar.setText("录音");
        audioBar.setVisibility(View.GONE);
        root.addView(audioBar);
        webView = new WebView(this);
        root.addView(webView);
        setContentView(root);

        QMScaleWebViewController controller = new QMScaleWebViewController(webView);
        // The bridge is handed this activity, which is how the page's calls reach the methods
        // below.
        controller.init(new ReadNoteJavascriptInterface(this, controller));
        String[] note = NoteStorage.sharedInstance(this).getNote(getIntent().getStringExtra(ARG_NOTE_ID));
        // When the store returns no note for the id, the screen shows the not-found text, hides
        // the loading tip and loads nothing into the web view.
        if (note == null) {
            subject.setText("记事不存在");
            loadingTip.setVisibility(View.GONE);
            return;
        }
        // The row is [subject, content], and the content is HTML.
        subject.setText(note[0]);
        // With a null base URL the script is joined as plain text, so it follows the note's own
        // markup.
        webView.loadDataWithBaseURL(null, note[1] + PAGE_SCRIPT, "text/html", "utf-8", null);
    }

    /**
     * Static and given the activity so the bridge can call it; the view change is moved to the
     * main thread.
     */
    static void hideLoadingTip(final ReadNoteActivity activity) {
        activity.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingTip.setVisibility(View.GONE);
            }
        });
    }

    void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    void setContainAudio(boolean containAudio) {
        audioBar.setVisibility(containAudio ? View.VISIBLE : View.GONE);
    }

    /** Plays the note's audio; a second call with the same id stops it. */
    void playAudio(final String audioUrl, final String audioId, String audioType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Captured before stopAudio, which clears playingAudioId.
                boolean same = TextUtils.equals(audioId, playingAudioId);
                // Always stopped first, so a new tap never leaves two players running.
                stopAudio();
                // A tap on the audio already playing only stops it. Example: tap A plays A,
                // tapping A again stops it, and tapping B while A plays stops A and starts B.
                if (same) {
                    return;
                }
                playingAudioId = audioId;
                audioBar.setText("正在播放");
                try {
                    player = new MediaPlayer();
                    player.setDataSource(audioUrl);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // Preparation runs asynchronously and start waits for onPrepared, so loading
                    // the url does not block the main thread.
                    player.prepareAsync();
                } catch (Exception e) {
                    QMLog.logWithThrowable(Log.WARN, TAG, "play audio failed: " + audioUrl, e);
                }
            }
        });
    }

    /**
     * Releases any player and resets the bar text and playing id; when no player exists it only
     * does the resets.
     */
    private void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingAudioId = null;
        audioBar.setText("录音");
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer so audio does not go on after the screen closes.
        stopAudio();
        super.onDestroy();
    }
}
