/*
 * A playback bar view that tracks the state pushed by QusicService and leaves layout, click
 * behaviour, filtering and drawing to subclasses. Every constructor calls init, which builds the
 * layout, finds the child views, wires their clicks to the abstract click hooks, sets state 4 and
 * registers the bar as a service listener. Each update then goes through onStateChanged: a stop
 * check, the onShouldHandle filter, song info caching, onUpdate, and one state hook.
 */
package com.syteria.music.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.common.event.EventCenter;
import com.syteria.music.IQusicListener;
import com.syteria.music.business.QusicService;
import com.tencent.mobileqq.music.SongInfo;

import cooperation.qzone.music.BroadcastMusicInfo;

public abstract class BaseMusicPlayerBar extends FrameLayout implements IQusicListener {
    protected int mCount;
    protected SongInfo mCurSongInfo = new SongInfo();
    protected BroadcastMusicInfo mCurBroadcastMusicInfo = new BroadcastMusicInfo();
    protected int mCurrentIndex;
    protected ImageView mDelView;
    protected ImageView mForwardView;
    protected ProgressBar mLoadingView;
    protected TextView mMidTextView;
    protected int mOrigin;
    protected View mPlayBar;
    protected ImageView mPlayView;
    protected View mProgressView;
    protected int mQusicState;
    protected TextView mRightTextView;
    public long mUin;
    protected int mVoiceType = 0;

    protected abstract void clickContent();

    protected abstract void clickDelete();

    protected abstract void clickPlay();

    protected abstract int getLayoutId();

    protected abstract void initLayout();

    protected abstract boolean onShouldHandle(int origin, long uin);

    protected abstract void onUpdate(StateWrapper stateWrapper);

    protected abstract void setQusicState(int state);

    public BaseMusicPlayerBar(Context context) {
        super(context);
        init();
    }

    public BaseMusicPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseMusicPlayerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the constructor, before any subclass field initializers, so subclass versions of
     * initLayout and setQusicState must not rely on their own fields being set. initLayout must
     * come first, because the lookups below need its views and the play and delete views are used
     * without null checks.
     */
    protected void init() {
        initLayout();
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BaseMusicPlayerBar.this.clickContent();
            }
        });
        this.mPlayBar = findViewById(2131237855);
        View playview = findViewById(2131237850);
        playview.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BaseMusicPlayerBar.this.clickPlay();
            }
        });
        this.mPlayView = (ImageView) playview;
        this.mMidTextView = (TextView) findViewById(2131237849);
        this.mRightTextView = (TextView) findViewById(2131237853);
        View delview = findViewById(2131237846);
        delview.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BaseMusicPlayerBar.this.clickDelete();
                // The event is posted only after the subclass's clickDelete has returned.
                EventCenter.getInstance().post("MusicPlayer", 1);
            }
        });
        this.mDelView = (ImageView) delview;
        this.mForwardView = (ImageView) findViewById(2131237847);
        this.mProgressView = findViewById(2131237852);
        this.mLoadingView = (ProgressBar) findViewById(2131237848);
        // Starts in state 4, the value the switch in onStateChanged sends to onHandleStop.
        setQusicState(4);
        QusicService.getInstance().addListenerRef(this, true);
    }

    public void onStateChanged(StateWrapper data) {
        // A null update, a zero count or missing song info counts as a stop, whatever state was
        // reported. The bar and its parent are hidden unless a subclass overrides
        // isNeedHideWhenPlayStop.
        if (data == null || data.count == 0 || data.info == null) {
            if (isNeedHideWhenPlayStop()) {
                setVisibility(View.GONE);
                setParentVisibility(View.GONE);
            }
            setQusicState(4);
            onHandleStop();
            return;
        }
        // The origin is stored before the filter, so it also changes for updates the bar then
        // ignores.
        this.mOrigin = data.origin;
        if (onShouldHandle(data.origin, data.uin)) {
            setQusicState(data.state);
            // The cached song is replaced only when the new info is not equal to it. The broadcast
            // info changes only for type 9 songs whose yqO is non-null, so otherwise it keeps its
            // previous value.
            if (!(data.info == null || this.mCurSongInfo.equals(data.info))) {
                if (data.info != null) {
                    this.mCurSongInfo = data.info;
                    if (this.mCurSongInfo.type == 9 && this.mCurSongInfo.yqO != null) {
                        this.mCurBroadcastMusicInfo = this.mCurSongInfo.yqO;
                    }
                }
            }
            onUpdate(data);
            // The mapping is 1 for loading, 2 for playing, 3 for paused and 4 for stopped; any
            // other value, such as 0 or 5, goes to onHandleError.
            switch (data.state) {
                case 1:
                    onHandleLoading();
                    break;
                case 2:
                    onHandlePlaying(data.currentTime, data.duration);
                    break;
                case 3:
                    onHandlePause();
                    break;
                case 4:
                    onHandleStop();
                    break;
                default:
                    onHandleError();
                    break;
            }
            // This runs after the hooks, so during this update the hooks still see the previous
            // index and count.
            setIndexAndCount(data.index, data.fakeTotal);
        } else {
            // A filtered-out update sets state 4 but keeps visibility and the cached song, and
            // calls no hooks.
            setQusicState(4);
        }
    }

    private void setIndexAndCount(int index, int count) {
        this.mCurrentIndex = index;
        this.mCount = count;
    }

    protected void setParentVisibility(int visibility) {
        ViewParent parent = getParent();
        // The parent is changed only when it is a View; any other ViewParent is left as it is.
        if (parent instanceof View) {
            ((View) parent).setVisibility(visibility);
        }
    }

    public int getSongType() {
        // Gives 0 if a subclass has set the cached song to null.
        return this.mCurSongInfo != null ? this.mCurSongInfo.type : 0;
    }

    protected void updateTitle() {
        String title = this.mCurSongInfo != null ? this.mCurSongInfo.title : "";
        if (TextUtils.isEmpty(title)) {
            // Used when the title is null or empty.
            title = "正在播放歌曲";
        }
        this.mMidTextView.setText(title);
    }

    /**
     * Subclasses return false to keep the bar and its parent visible when playback stops.
     */
    protected boolean isNeedHideWhenPlayStop() {
        return true;
    }

    /**
     * These empty defaults are called only from the switch in onStateChanged, after onUpdate;
     * subclasses override the ones they need.
     */
    protected void onHandleError() {
    }

    protected void onHandleStop() {
    }

    /**
     * Receives the update's currentTime and duration unchanged.
     */
    protected void onHandlePlaying(int currentTime, int duration) {
    }

    protected void onHandlePause() {
    }

    protected void onHandleLoading() {
    }
}
