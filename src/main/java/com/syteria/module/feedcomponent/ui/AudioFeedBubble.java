/*
 * A tappable text bubble shows a voice clip's length and starts or stops its playback through one
 * player instance shared by every bubble. A click asks the shared player whether it is playing
 * this bubble: if so it stops, otherwise play() looks for a cache file keyed by the URL, starts at
 * once when that file exists, or downloads it first and then starts on the main thread. The shared
 * state is the player's current playable. Starting clears the selected look of whichever other
 * bubble held it, and completion or stop clears this bubble's selected look.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.sound.ISoundPlayable;
import com.syteria.network.downloader.FileDownloaderManager;
import com.syteria.proxy.feedcomponent.model.AudioInfo;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;

import cooperation.qzone.cache.CacheManager;

import java.io.File;

/**
 * A feed's voice: shows its length; a tap plays it (fetched into the feed cache first) through the
 * shared player, a tap while it plays stops it. It is selected while it plays.
 */
public class AudioFeedBubble extends TextView implements ISoundPlayable, View.OnClickListener,
        MediaPlayer.OnCompletionListener {
    /**
     * start() is posted through this main-looper handler from the download callback, so view and
     * player calls run on the UI thread whatever thread the downloader reports on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AudioInfo mAudioInfo;

    public AudioFeedBubble(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AudioFeedBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Shows the voice, or hides the bubble for a feed without one. */
    public void setAudioInfo(AudioInfo info) {
        mAudioInfo = info;
        // An audioTime of 12 shows as 12 followed by a double quote.
        setText(info == null ? "" : info.audioTime + "\"");
        setVisibility(info == null ? GONE : VISIBLE);
    }

    static AudioMediaPlayer player() {
        return AudioMediaPlayer.getInstance(AudioMediaPlayer.INSTANCE_ONE);
    }

    @Override
    public void onClick(View v) {
        // Stop only when the player is playing and is bound to this bubble. A tap here while
        // another bubble plays goes to play(), which takes the player over.
        if (AudioMediaPlayer.state == AudioMediaPlayer.PLAYING && player().getSoundPlayable() == this) {
            stop();
        } else {
            play();
        }
    }

    @Override
    public void play() {
        if (mAudioInfo == null || mAudioInfo.audioUrl == null) {
            return;
        }
        // The file name is the URL's hashCode in hex, so the same URL always maps to the same
        // cache file and a later tap skips the download.
        final String path = CacheManager.getFilePath("audio_" + Integer.toHexString(mAudioInfo.audioUrl.hashCode()));
        if (new File(path).exists()) {
            start(path);
            return;
        }
        // Cancel, failure and progress are ignored, so a failed download leaves the bubble silent
        // and unselected.
        FileDownloaderManager.getInstance().getDownloader().download(mAudioInfo.audioUrl, path, new Downloader.DownloadListener() {
            public void onDownloadCanceled(String url) {
            }

            public void onDownloadFailed(String url, DownloadResult result) {
            }

            public void onDownloadProgress(String url, long totalSize, float progress) {
            }

            public void onDownloadSucceed(String url, DownloadResult result) {
                MAIN.post(new Runnable() {
                    public void run() {
                        start(path);
                    }
                });
            }
        });
    }

    private void start(String path) {
        ISoundPlayable playing = player().getSoundPlayable();
        // The previous owner only has its selected state cleared here before the player is pointed
        // at this bubble.
        if (playing != null && playing != this) {
            playing.resetState();
        }
        // The listener is set again on each start, so the completion callback reaches the bubble
        // started last.
        player().setOnCompletionListener(this);
        player().start(this, path);
        // Selection is read back from the player's state after start, so a start that did not
        // reach PLAYING leaves the bubble unselected.
        setSelected(AudioMediaPlayer.state == AudioMediaPlayer.PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetState();
    }

    @Override
    public void stop() {
        // The player is stopped only if this bubble owns it, so stopping an idle bubble never cuts
        // off another bubble's voice.
        if (player().getSoundPlayable() == this) {
            player().stop();
        }
        resetState();
    }

    @Override
    public void resetState() {
        setSelected(false);
    }

    @Override
    public String getUniKey() {
        return mAudioInfo == null ? null : mAudioInfo.audioUrl;
    }

    /** Stops the voice that plays, whichever card it is on. */
    public static void stopAll() {
        // stop() on the current owner halts the player and also clears that bubble's selection.
        ISoundPlayable playing = player().getSoundPlayable();
        if (playing != null) {
            playing.stop();
        }
    }
}
