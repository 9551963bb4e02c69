/*
 * Plays one music favourite at a time through a bound player service and keeps that item's
 * play/stop icon current in up to two list views. play marks the song as pending. If nothing is
 * current, the song becomes current and the service is bound, and onServiceConnected starts it. If
 * another song is current, that one is stopped, and the pending song starts only when the service
 * reports completion or an error. Service callbacks are posted to mHandler, which refreshes icons,
 * promotes the pending song or, with nothing pending, unregisters and unbinds. The object must be
 * built on a thread with a looper, since mHandler takes that looper.
 */
package com.belbebex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belbebex.activity.ItemViewFactory;
import com.belbebex.data.FavoriteData;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.music.IQQPlayerCallback;
import com.tencent.mobileqq.music.IQQPlayerService;
import com.tencent.mobileqq.music.QQPlayerService;
import com.tencent.mobileqq.music.SongInfo;
import com.tencent.mobileqq.musicgene.MusicPlayerActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

public class QfavMusicPlayer {
    /**
     * Set on connect and cleared on disconnect; it is null while binding, so every use checks it.
     */
    public IQQPlayerService playerService = null;
    private Context mContext = null;

    /**
     * The song waiting for the current one to end; -1 and null mean none.
     */
    protected long pendingSongId = -1;
    protected SongInfo pendingSongInfo = null;

    /**
     * The song the service plays or is about to play; -1 means idle, and mHandler ignores every
     * message while it is -1.
     */
    protected long currentSongId = -1;
    protected SongInfo currentSongInfo = null;

    protected ItemViewFactory primaryViewFactory = null;
    protected ItemViewFactory secondaryViewFactory = null;
    /**
     * The lists whose visible item icons updatePlayingState refreshes; either may be null.
     */
    protected XListView listView = null;
    protected BaseAdapter listAdapter = null;
    protected XListView secondaryListView = null;
    protected BaseAdapter secondaryListAdapter = null;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Sets play mode 100 and registers the callback, then starts the current song; any
            // failure is only printed. A null binder leaves nothing playing, so the icon is reset
            // instead.
            playerService = IQQPlayerService.Stub.asInterface(service);
            if (playerService != null) {
                try {
                    playerService.setPlayMode(100);
                    playerService.registerCallback(mCallback);
                    startPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                updatePlayingState(currentSongId);
            }
        }
    };

    interface PlayerMessage {
        int MSG_STATE_PAUSED = 2000;
        int MSG_STATE_COMPLETED = 2001;
        int MSG_STATE_ERROR = 2002;
    }

    /**
     * Uses the looper of the constructing thread and runs there the state changes posted by
     * mCallback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (currentSongId == -1) {
                return;
            }
            switch (msg.what) {
                case PlayerMessage.MSG_STATE_PAUSED: {
                    updatePlayingState(currentSongId);
                    break;
                }

                // Completion or error ends the current song and refreshes its icon. A pending song
                // then becomes current and starts on the still-bound service. With nothing
                // pending, the callback is removed and the service unbound, so the next play binds
                // again.
                case PlayerMessage.MSG_STATE_COMPLETED:
                case PlayerMessage.MSG_STATE_ERROR: {
                    updatePlayingState(currentSongId);
                    currentSongId = -1;
                    currentSongInfo = null;

                    if (pendingSongId != -1) {
                        try {
                            currentSongId = pendingSongId;
                            currentSongInfo = pendingSongInfo;
                            pendingSongId = -1;
                            pendingSongInfo = null;
                            startPlayback();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (playerService != null) {
                            try {
                                playerService.unregisterCallback(mCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mContext.unbindService(mConnection);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Maps service states: 4 to completed, 2 to paused, 5 and above to error. Other states are
     * dropped, and song changes are ignored.
     */
    protected IQQPlayerCallback.Stub mCallback = new IQQPlayerCallback.Stub() {
        @Override
        public void onPlayStateChanged(int state) throws RemoteException {
            if (state == 4) {
                Message msg = mHandler.obtainMessage(PlayerMessage.MSG_STATE_COMPLETED);
                msg.arg1 = state;
                mHandler.sendMessage(msg);
            } else if (state == 2) {
                Message msg = mHandler.obtainMessage(PlayerMessage.MSG_STATE_PAUSED);
                msg.arg1 = state;
                mHandler.sendMessage(msg);
            } else if (state >= 5) {
                Message msg = mHandler.obtainMessage(PlayerMessage.MSG_STATE_ERROR);
                msg.arg1 = state;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onPlaySongChanged(SongInfo song) throws RemoteException {
        }
    };

    public QfavMusicPlayer(Context context) {
        mContext = context;
    }

    /**
     * The adapter's items must be FavoriteData, because updateListItemState casts them.
     */
    public void setListView(XListView listView, BaseAdapter adapter) {
        this.listView = listView;
        this.listAdapter = adapter;
    }

    public void setSecondaryListView(XListView listView, BaseAdapter adapter) {
        this.secondaryListView = listView;
        this.secondaryListAdapter = adapter;
    }

    //开始音乐播放（因为绑定服务是一个异步过程，所以再次调用onServiceConnected再次播放）
    public void play(long songId, SongInfo songInfo) {
        // Asking again for the current song does nothing, so a second request doesn't restart it.
        if (songId == currentSongId) {
            return;
        }
        pendingSongId = songId;
        pendingSongInfo = songInfo;

        // With nothing current, the song is promoted at once and the service is bound below. With
        // a song current, that song is stopped and the new one waits as pending until mHandler
        // sees completion or error. If the service isn't connected yet, nothing is stopped and the
        // new song still waits.
        if (currentSongId == -1) {
            currentSongId = pendingSongId;
            currentSongInfo = pendingSongInfo;
            pendingSongId = -1;
            pendingSongInfo = null;
        } else {
            if (playerService != null) {
                try {
                    playerService.stop(); //停止上一首音乐
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        Intent serviceIntent = new Intent(mContext, QQPlayerService.class);
        // A failed bind only resets the icon; currentSongId stays set.
        if (!mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE)) {
            updatePlayingState(currentSongId);
        }
    }

    /**
     * Stops whatever the service plays; song bookkeeping is left to the state callbacks.
     */
    public void stopPlay() {
        if (playerService != null) {
            try {
                playerService.stop();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Needs a connected service and a token built from type 2 and the song id, the same token
     * startPlayback uses; a remote failure reads as not playing.
     */
    public boolean isSongPlaying(long songId) {
        if (playerService != null) {
            try {
                String playId = playerService.generateToken(2, String.valueOf(songId));
                if (playerService.isPlaying(playId)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }


    public void updatePlayingState(long songId) {
        if (listView != null) {
            updateListItemState(listView, listAdapter, songId);
        }
        if (secondaryListView != null) {
            updateListItemState(secondaryListView, secondaryListAdapter, songId);
        }
    }

    /**
     * Only visible rows are checked. Positions include header views, so the adapter index is
     * position minus headers, and the child index is position minus first visible. For example,
     * first visible 3, one header and position 5 use adapter item 4 and child 2. The first
     * matching item ends the search.
     */
    public void updateListItemState(XListView listView, BaseAdapter adapter, long songId) {
        final int start = listView.getFirstVisiblePosition();
        final int end = listView.getLastVisiblePosition();
        // The i >= 0 check keeps the loop off negative positions.
        for (int i = start; i <= end && i >= 0; ++i) {
            if (i < listView.getHeaderViewsCount()) {
                continue;
            }
            FavoriteData data = (FavoriteData) adapter.getItem(i - listView.getHeaderViewsCount());
            if (data != null && data.getId() == songId) {
                View itemView = listView.getChildAt(i - listView.getFirstVisiblePosition());
                ImageView playIcon = (ImageView) itemView.findViewById(R.id.icon_large);
                if (playIcon == null) {
                    return;
                }
                if (isSongPlaying(songId)) {
                    playIcon.setImageResource(R.drawable.tim_qav_sdk_sticker_music_stop_play);
                    if (QLog.isColorLevel()) {
                        QLog.i("belbebex", 2, "qfav_list_music_stop:id="+songId);
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.i("belbebex", 2, "qfav_list_music_play:id="+songId);
                    }
                    playIcon.setImageResource(R.drawable.tim_qav_sdk_sticker_music_play);
                }
                return;
            }
        }
    }

    /**
     * Needs a connected service. The play bar opens the music player activity, or for song types 6
     * and 4 the browser delegation activity on the song's detailUrl, with "&player=mqq" added for
     * type 6 only. The song then starts as a one-item list at index 0.
     */
    private void startPlayback() throws RemoteException {
        Intent intent = new Intent(mContext, MusicPlayerActivity.class);
        if (currentSongInfo != null
                && (currentSongInfo.type == 6 || currentSongInfo.type == 4)) {
            intent = new Intent(mContext, QQBrowserDelegationActivity.class);
            String url = currentSongInfo.detailUrl;
            intent.putExtra("url", currentSongInfo.type == 6 ? url
                    + "&player=mqq" : url);
            intent.putExtra("fromAio", true);
            intent.putExtra("param_force_internal_browser", true);
        }
        playerService.setPlayBarIntent(intent);
        String playId = playerService.generateToken(2, String.valueOf(currentSongId));
        playerService.startPlay(playId, new SongInfo[]{currentSongInfo}, 0);
    }
}
