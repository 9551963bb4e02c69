// Stand-in for the host's music player module (cooperation.qzone.music.QzoneMusicModule), which the feed plug-in loads by name: keeps what plays (a feed's song, a list) and tells the listeners; no sound is made here. Its player page is the song's page in the host's browser.
package cooperation.qzone.music;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.syteria.module.Module;
import com.syteria.music.IBackgroundMusicListener;
import com.syteria.music.IHotBannerDisplay;
import com.syteria.music.IQQMusicService;
import com.syteria.music.IQQMusicUI;
import com.syteria.music.IQusicListener;
import com.syteria.music.model.UserMusicInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.music.SongInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QzoneMusicModule extends Module<IQQMusicUI, IQQMusicService> {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private final List<WeakReference<IQusicListener>> listeners = new ArrayList<>();
    private final List<WeakReference<IBackgroundMusicListener>> backgroundListeners = new ArrayList<>();
    private final IQusicListener.StateWrapper state = new IQusicListener.StateWrapper();
    private List<SongInfo> playList = new ArrayList<>();

    private final IQQMusicService service = new IQQMusicService() {
        public void addListenerRef(IQusicListener listener) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }

        public void removeListener(IQusicListener listener) {
            synchronized (listeners) {
                listeners.removeIf(r -> r.get() == null || r.get() == listener);
            }
        }

        public void clear() {
            stopMusic();
        }

        public void clearCache() {
            playList = new ArrayList<>();
        }

        public IQusicListener.StateWrapper getBackgroundState() {
            return state;
        }

        public Pair<Integer, Integer> getCurrentPlayTime() {
            return new Pair<>(state.currentTime, state.duration);
        }

        public IQusicListener.StateWrapper getCurrentState() {
            return state;
        }

        public int getFeedMusicState(long songId) {
            return state.info != null && state.info.id == songId ? state.state : STATE_STOPPED;
        }

        // A feed's song: the same song again pauses or resumes it, another plays.
        public void handleFeedMusic(SongInfo songInfo, String extra1, String extra2, String extra3) {
            if (songInfo == null) {
                return;
            }
            if (state.info != null && state.info.id == songInfo.id && songInfo.url != null && songInfo.url.equals(state.info.url)) {
                setState(state.state == STATE_PLAYING ? STATE_PAUSED : STATE_PLAYING);
            } else {
                playFeedMusic(songInfo);
            }
        }

        public void handleFeedMusic(String url, String actionUrl, String title, String summary, String cover) {
            handleFeedMusic(url, actionUrl, title, summary, cover, null);
        }

        public void handleFeedMusic(String url, String actionUrl, String title, String summary, String cover, String detailUrl) {
            SongInfo song = new SongInfo();
            song.url = url;
            song.title = title;
            song.summary = summary;
            song.coverUrl = cover;
            song.detailUrl = detailUrl != null ? detailUrl : actionUrl;
            handleFeedMusic(song, null, null, null);
        }

        public void init() {
        }

        public void pauseFeedMusic() {
            pauseMusic();
        }

        public void pauseMusic() {
            if (state.state == STATE_PLAYING) setState(STATE_PAUSED);
        }

        public void playAudioMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin, int fakeTotal) {
            state.fakeTotal = fakeTotal;
            playList(songs, index, playMode, uin, origin);
        }

        public void playFeedMusic(SongInfo songInfo) {
            List<SongInfo> one = new ArrayList<>();
            one.add(songInfo);
            playList(one, 0, state.playMode, 0, 0);
        }

        public void playFmBroadcaseMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin, int fakeTotal) {
            playAudioMusic(songs, index, playMode, uin, origin, fakeTotal);
        }

        public void playHomePageMusic(List<SongInfo> songs, int index, int playMode, long uin, int origin) {
            playList(songs, index, playMode, uin, origin);
        }

        public void playMusic(SongInfo songInfo) {
            playFeedMusic(songInfo);
        }

        public void release() {
            stopMusic();
            synchronized (listeners) {
                listeners.clear();
            }
        }

        public void resumeFeedMusic() {
            resumeMusic();
        }

        public void resumeMusic() {
            if (state.state == STATE_PAUSED) setState(STATE_PLAYING);
        }

        public void savePlayMode(int value1, int value2, int value3) {
            state.playMode = value1;
        }

        public void setPlayMode(int playMode) {
            state.playMode = playMode;
        }

        public void stopFeedMusic() {
            stopMusic();
        }

        public void stopMusic() {
            if (state.state != STATE_STOPPED) setState(STATE_STOPPED);
        }

        public void updateHomepageMusicList() {
        }
    };

    private final IQQMusicUI ui = new IQQMusicUI() {
        public void addBackgroundMusicListenerRef(IBackgroundMusicListener listener) {
            synchronized (backgroundListeners) {
                backgroundListeners.add(new WeakReference<>(listener));
            }
        }

        public void addSongInfoChangeListenerRef(IQusicListener listener) {
            service.addListenerRef(listener);
        }

        public Intent getFMListIntent(long uin, String extra) {
            return null;
        }

        // The song playing, as a line of text.
        public View getFeedPlayView(Context context, IHotBannerDisplay bannerDisplay) {
            TextView view = new TextView(context);
            view.setText(state.info == null ? "" : state.info.title);
            if (bannerDisplay != null) bannerDisplay.onDisplay(state.info != null);
            return view;
        }

        public View getHomePgaePlayView(Context context, long uin) {
            return getFeedPlayView(context, null);
        }

        public Intent getJumpUrlIntent(String url) {
            return browser(url);
        }

        public Intent getMusicPlayerIntent(String extra) {
            return browser(state.info == null ? null : state.info.detailUrl);
        }

        public Intent getQQMusicListIntent(long uin, String extra) {
            return null;
        }

        // The page of the song with this id, when it was played here.
        public Intent getQQMusicPlayerIntent(long songId) {
            for (SongInfo song : playList) {
                if (song != null && song.id == songId) return browser(song.detailUrl);
            }
            return browser(null);
        }

        public void updateBroadcastList(View view, List<BroadcastMusicInfo> musicList, boolean isMore, int total, byte flag1, byte flag2, int value1, int value2, byte flag3) {
        }

        public void updateMusicList(View view, List<UserMusicInfo> musicList, boolean isMore, int total, byte flag1, byte flag2, int value1, int value2, byte flag3) {
        }
    };

    private Intent browser(String url) {
        Intent intent = new Intent(BaseApplicationImpl.getContext(), QQBrowserActivity.class);
        if (url != null) intent.putExtra("url", url);
        return intent;
    }

    private void playList(List<SongInfo> songs, int index, int playMode, long uin, int origin) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        playList = new ArrayList<>(songs);
        state.index = Math.max(0, Math.min(index, songs.size() - 1));
        state.count = songs.size();
        state.info = songs.get(state.index);
        state.playMode = playMode;
        state.uin = uin;
        state.origin = origin;
        state.currentTime = 0;
        setState(STATE_PLAYING);
    }

    private void setState(int newState) {
        state.state = newState;
        List<IQusicListener> alive = new ArrayList<>();
        synchronized (listeners) {
            listeners.removeIf(r -> r.get() == null);
            for (WeakReference<IQusicListener> r : listeners) alive.add(r.get());
        }
        for (IQusicListener l : alive) {
            if (l != null) l.onStateChanged(state);
        }
    }

    @Override
    public IQQMusicUI getUiInterface() {
        return ui;
    }

    @Override
    public IQQMusicService getServiceInterface() {
        return service;
    }

    @Override
    public String getName() {
        return "music";
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
