/*
 * Plays one audio file at a time with MediaPlayer. play releases any current player before
 * starting the next one, and completion releases the player and posts audioPlayComplete through
 * QMNotification. getFilePath names the file being played and is empty once closed.
 */
package com.tencent.qqmail.utilities.audio;

import android.app.Activity;
import android.media.MediaPlayer;

import com.tencent.qqmail.utilities.observer.QMNotification;

/**
 * Plays one recording of a note; when it ends, "audioPlayComplete" is posted.
 */
public class QMAudioPlayBar {
    private final Activity activity;
    private MediaPlayer player;
    private String filePath = "";

    public QMAudioPlayBar(Activity activity) {
        this.activity = activity;
    }

    public String getFilePath() {
        return filePath;
    }

    public void play(String filePath) throws Exception {
        close();
        this.filePath = filePath;
        player = new MediaPlayer();
        player.setDataSource(filePath);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                close();
                QMNotification.postNotification("audioPlayComplete", null);
            }
        });
        // prepare runs synchronously; an exception from it or from setDataSource goes to the
        // caller.
        player.prepare();
        player.start();
    }

    public void close() {
        if (player != null) {
            player.release();
            player = null;
        }
        filePath = "";
    }
}
