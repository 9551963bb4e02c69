// Stand-in for the host's music player service (com.tencent.mobileqq.music.QQPlayerService): plays
// a song's URL with MediaPlayer for the caller whose token started it, and tells the registered
// callbacks how it goes (1 playing, 2 paused, 4 completed, 5 error).
package com.tencent.mobileqq.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class QQPlayerService extends Service {
    private final List<IQQPlayerCallback> callbacks = new ArrayList<>();
    private MediaPlayer player;
    private String playingToken;
    private int state;
    private Intent playBarIntent;

    private final IQQPlayerService.Stub binder = new IQQPlayerService.Stub() {
        public void setPlayMode(int mode) {
        }

        public void registerCallback(IQQPlayerCallback callback) {
            synchronized (callbacks) {
                if (!callbacks.contains(callback)) callbacks.add(callback);
            }
        }

        public void unregisterCallback(IQQPlayerCallback callback) {
            synchronized (callbacks) {
                callbacks.remove(callback);
            }
        }

        public String generateToken(int kind, String id) {
            return kind + "_" + id;
        }

        public boolean isPlaying(String token) {
            return token != null && token.equals(playingToken) && state == 1;
        }

        public void setPlayBarIntent(Intent intent) {
            playBarIntent = intent;
        }

        public void startPlay(String token, SongInfo[] songs, int index) {
            QQPlayerService.this.stopPlaying();
            if (songs == null || index < 0 || index >= songs.length || songs[index] == null || songs[index].url == null) {
                setState(5);
                return;
            }
            playingToken = token;
            player = new MediaPlayer();
            player.setOnCompletionListener(mp -> setState(4));
            player.setOnErrorListener((mp, what, extra) -> {
                setState(5);
                return true;
            });
            player.setOnPreparedListener(mp -> {
                mp.start();
                setState(1);
            });
            try {
                player.setDataSource(songs[index].url);
                player.prepareAsync();
            } catch (Exception e) {
                setState(5);
            }
        }

        public void stop() {
            QQPlayerService.this.stopPlaying();
            setState(2);
        }
    };

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        List<IQQPlayerCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (IQQPlayerCallback callback : copy) {
            try {
                callback.onPlayStateChanged(newState);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }
}
