/*
 * Base class for feed sub-areas that show several GIFs, keeping one AutoGifDrawable slot per image
 * in mAutoGifDrawable and deciding which slots to load, start, stop or recycle. A subclass's
 * playGif picks a strategy: playAllGif starts every GIF whose row is on screen, while
 * playGifByOrder runs one GIF at a time. In order mode, download callbacks attach gifPlayListener,
 * and its stop event advances through playNextGif, moveToNextGif and playGif. Scroll state from
 * FeedEnv gates every start, and onRecycled clears all slots and counters.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.AutoGifDrawable;

import java.util.ArrayList;

/**
 * 封装FeedComponent中带gif的SubArea父类 </br>
 * 多gif播放采用顺序播放或者全部播放的优化策略:</br>
 * <li>顺序播放策略下:记录当前播放的gif, 根据当前可见区域当前播放的gif进行切换播放（如果下一个播放的gif超出可见范围跳到第一个开始播放, 超出最后一个就播放第一个)</li>
 * <li>全部播放策略下:获取当前可见区域的gif进行全部播放</li>
 */
public abstract class MutiGifSubArea extends SubArea implements RecycleableWrapper, AutoGifDrawable.AutoGifCallback {
	/**
	 * Guards every FLog call in this class, so logging costs nothing when it is false.
	 */
	protected static boolean DEBUG;
	protected static String TAG = "MutiGifSubArea";
	//开关配置
	protected static boolean gCanAutoPlayGif = false;
	/*是否多个gif顺序播放, 设备性能等级为2时为true*/
	protected static boolean gIsOrderPlay = false;
	/*循环播放GIF次数*/
	protected static int gGifLoopCount = 1;
	/*循环播放GIF时长*/
	protected static long gGifLoopDuration = 1000;
	/*设定GIF裁切区域*/
	protected Rect gGifDisplayRect;

	/**
	 * Delay in milliseconds that lazyPlayNextGif uses for its first two pending requests.
	 */
	public static final int PLAY_NEXT_GIF_DELAY = 200;
	/*gif使用的ImageProcessor*/
	protected ImageProcessor mGifProcessor;
	/**
	 * Counts only slots for which isAutoPlayGif was true when they were added, so it can be
	 * smaller than the list size.
	 */
	protected int mGifTotalCount = 0;

	/*顺序播放GIF, 记录上一个GIF一次播放周期的开始时间*/
	protected volatile long mGifLoopStartTime = 0;
	/*顺序播放GIF, 记录当前播放的GIF*/
	protected volatile int mCurPlayGifIndex = 0;
	/**
	 * Current GIF in order mode; playGifByOrder sets it together with mCurPlayGifIndex.
	 */
	protected volatile AutoGifDrawable mCurPlayGif = null;
	/*存储SubArea所承载imageProcessor的AutoGifDrawable*/
	protected ArrayList<AutoGifDrawable> mAutoGifDrawable = new ArrayList<AutoGifDrawable>();

	/**
	 * The g-prefixed static switches are shared by all instances and are re-read from FeedEnv each
	 * time an instance is built, so the most recent construction wins; a performance level of 2
	 * turns on order play.
	 */
	public MutiGifSubArea() {
		super();
		gCanAutoPlayGif = FeedEnv.g().canGifAutoPlay();
		gGifDisplayRect = FeedEnv.g().getGifCropRect();
		gIsOrderPlay = (FeedEnv.g().getDevicePerformanceLevel() == 2);
		gGifLoopCount = FeedEnv.g().getConfig("GifSetting", "GifLoopCount", 1);
		gGifLoopDuration = FeedEnv.g().getConfig("GifSetting", "GifLoopDuration", 1000);
	}

	public boolean isGifOrderPlay() {
		return gIsOrderPlay;
	}

	/**
	 * Writes a static field, so it changes the strategy for every instance.
	 */
	public void setGifOrderPlay(boolean isOrderPlay) {
		gIsOrderPlay = isOrderPlay;
	}

	public boolean isCanAutoPlayGif() {
		return gCanAutoPlayGif;
	}

	public void setCanAutoPlayGif(boolean gCanAutoPlayGif) {
		MutiGifSubArea.gCanAutoPlayGif = gCanAutoPlayGif;
	}

	public ImageProcessor getGifProcessor() {
		return mGifProcessor;
	}

	public void setGifDisplayRect(ImageProcessor mGifProcessor) {
		this.mGifProcessor = mGifProcessor;
	}
	
	/**
	 * The index is advanced, and the previous GIF possibly recycled, before playGif re-runs the
	 * visibility search from the new index.
	 */
	public void playNextGif()
	{
		mCurPlayGifIndex = moveToNextGif(mCurPlayGifIndex, mCurPlayGif);
		playGif();
	}

	/**
	 * 1.计算下一个GIF的index
	 * 	
	 * 2.回收当前GIF的AutoGifDrawable中占用资源
	 * @param curGifIndex
	 * @param autoGifDrawable
	 * @return 返回下一个要播放的GIF索引, 只有一个GIF且当前GIF不为空时返回当前的索引值
	 */
	protected int moveToNextGif(int curGifIndex, AutoGifDrawable autoGifDrawable) {
		// With a single autoplay GIF still held, the index is kept so that GIF is not released.
		if (mGifTotalCount == 1 && autoGifDrawable != null) {
			return curGifIndex;
		}
		// Wraps past the end, e.g. with four slots index 3 moves to 0.
		int nextIndex = curGifIndex + 1;
		//检测GIF数组边界
		if (nextIndex >= mAutoGifDrawable.size()) {
			nextIndex = 0;
		}
		if (DEBUG)
			FLog.i("gifdev", "MutiGifSubArea#moveToNextGif(), mGifTotalCount=" + mGifTotalCount + ", autoGifDrawable "
					+ (null == autoGifDrawable ? "" : "!") + "=null, curGifIndex=" + curGifIndex + ", next index is "
					+ nextIndex);

		// The current drawable is released only when more than one GIF takes part in the rotation.
		if (autoGifDrawable != null) {
			//唯一的一个GIF没播放完不能粗暴的置空
			if(mGifTotalCount <=1)
				return curGifIndex;

			recycleGif(curGifIndex, autoGifDrawable);//回收当前的播放GIF
		}

		return nextIndex;
	}

	/**
	 * The count check uses the new slot's index, size minus one, so the list must be appended
	 * first.
	 */
	public void addGif(AutoGifDrawable autoGifDrawable) {
		mAutoGifDrawable.add(autoGifDrawable);
		if (isAutoPlayGif(mAutoGifDrawable.size() - 1)) {
			mGifTotalCount++;
		}
	}

	/**
	 * isAutoPlayGif is asked before removal, while the index still points at the slot being
	 * dropped.
	 */
	public void removeGif(int index) {
		if (isAutoPlayGif(index))
			mGifTotalCount--;

		mAutoGifDrawable.remove(index);
	}

	//判断index位置的GIF是否自动播放
	public abstract boolean isAutoPlayGif(int index);

	/**
	 * <li>根据可见区域进行加载GIF播放
	 */
	public abstract void playGif();
	/**
	 * Rows are tested once per columnCount items, and each slot in a visible row is loaded on
	 * demand and then started or stopped according to list scroll state. If the shell is missing
	 * or the list is empty, the else branch stops every drawable without recycling it.
	 */
	protected void playAllGif(int spanCount, int columnCount, int topSpaceForAutoPlay, int bottomSpaceForAutoPlay) {
		if (!gCanAutoPlayGif)
			return;

		//处理gif的播放
		if (rShell != null && mAutoGifDrawable.size() > 0) {
			SubAreaShell shell = rShell.get();
			if (shell != null) {
				View mutiPicAreaShell = shell.getParent();
				int canGifPlay = 1;
				int notOverDisplayRect = 1;
				int y = 0;
				int index = 0;
				int row = 0;
				if (mutiPicAreaShell != null) {
					int[] c_vis_loc = new int[2];
					mutiPicAreaShell.getLocationOnScreen(c_vis_loc);
					// y is the shell's top in screen pixels and is negative once it has scrolled
					// above the screen.
					y = c_vis_loc[1] + shell.getTop();
					for (AutoGifDrawable autoGifDrawable : mAutoGifDrawable) {
						if (index % columnCount == 0) {
							row = index / columnCount;
							// A row is past the top when minus y is not below
							// bottomSpaceForAutoPlay times row. For example, with y of -500 and a
							// space of 300, row 2 passes (500 < 600) but row 1 does not (500 < 300
							// is false).
							canGifPlay = 0 - y < bottomSpaceForAutoPlay * row ? 1 : 0;
							notOverDisplayRect = FeedGlobalEnv.g()
									.getScreenHeight()
									- y > (row + 1) * bottomSpaceForAutoPlay ? 1 : 0;
						}

						//大于0小于视频窗口的高度可以播放GIF
						if (canGifPlay != 0 && notOverDisplayRect != 0) {
							//对没有AutoGifDrawable的ImageProcessor进行加载
							if (autoGifDrawable == null) {
								// The loaded drawable is written back into the same slot, so later
								// passes skip the load.
								autoGifDrawable = loadGif(index);
								mAutoGifDrawable.set(index, autoGifDrawable);
							}
							//对有AutoGifDrawable的ListView SCROLL_STATE_IDLE状态进行播放动画
							if (autoGifDrawable != null) {
								if (isListViewScrollIdle()) {
									autoGifDrawable.start();
								} else {
									autoGifDrawable.stop();
								}
							}
						}
						index = index + 1;
					}
				}
			}
		} else {
			// Stops without recycling, so a later pass can restart these drawables without
			// reloading them.
			for (AutoGifDrawable autoGifDrawable : mAutoGifDrawable) {
				//停止所有GIF播放, 不清理内存
				if (autoGifDrawable != null)
					autoGifDrawable.stop();
			}
		}
	}

	/**
	 * Runs at most one loop pass per slot, starting from the remembered index, and stops at the
	 * first visible slot that yields a drawable. It marks that slot as current and starts or stops
	 * it by scroll state. Rows above the screen are skipped a row at a time, and a row below the
	 * screen sends the search back to slot 0.
	 */
	protected void playGifByOrder(int spanCount, int columnCount, int topSpaceForAutoPlay, int bottomSpaceForAutoPlay) {
		if (!gCanAutoPlayGif || rShell == null || mGifTotalCount <= 0 || mAutoGifDrawable.size() <= 0)
			return;

		//处理gif的播放
		SubAreaShell shell = rShell.get();
		if (shell != null) {
			View mutiPicAreaShell = shell.getParent();
			boolean canGifPlay = false;
			boolean notOverDisplayRect = false;
			int y = 0;
			int row = 0;
			int tempIndex;
			AutoGifDrawable tempGif;
			if (mutiPicAreaShell != null) {
				int[] c_vis_loc = new int[2];
				mutiPicAreaShell.getLocationOnScreen(c_vis_loc);
				y = c_vis_loc[1] + shell.getTop();
				int screenHeight = FeedGlobalEnv.g().getScreenHeight();

				//顺序播放GIF策略， 挨个查询可播放的GIF
				tempIndex = mCurPlayGifIndex;
				// Candidate drawable for the recycle and move calls; it is replaced whenever a
				// slot is loaded.
				tempGif = mCurPlayGif;
				//一轮循环从列头找到最后一排再到顶排, 依次查找播放GIF
				for (int i = 0; i < mAutoGifDrawable.size(); ++i) {
					// Clamps the index, because the row skip below can step past the last slot.
					if (tempIndex <= 0) {
						tempIndex = 0;
					} else if (tempIndex >= mAutoGifDrawable.size()) {
						tempIndex = mAutoGifDrawable.size() - 1;
					}
					// Row is taken from spanCount here, while the row skip below steps by
					// columnCount.
					row = tempIndex / spanCount;
					canGifPlay = 0 - y < bottomSpaceForAutoPlay * row ? true : false;
					notOverDisplayRect = screenHeight - y > (row + 1) * bottomSpaceForAutoPlay ? true : false;
					if(!canGifPlay)//意味着这排不行我们直接到下一行吧
					{
						// Recycles and advances until the index reaches a multiple of columnCount,
						// the first slot of the next row; for example, with three columns index 4
						// stops at 6.
						do {
							recycleGif(tempIndex, tempGif);
							tempIndex = tempIndex + 1;
						} while ((tempIndex % columnCount != 0));//找到下一排的第一个图片处理
					} else if (!notOverDisplayRect)//意味着已经是最后一排了, 从头开始
					{
						// The continue still uses up one of the bounded passes, so the search
						// cannot loop forever.
						recycleGif(tempIndex, tempGif);
						tempIndex = 0;
						continue;
					} else {//需要播放GIF
						// Loads directly through the subclass, bypassing loadGif's current-index
						// check.
						tempGif = loadIndexGif(tempIndex);
						if (DEBUG)
							FLog.i("gifdev", "FeedMutiPicArea#playGifByOrder, y=" + y + ", notOverTop=" + canGifPlay
									+ ", notBelowBottom=" + notOverDisplayRect + ", tempIndex=" + tempIndex + ", tempGif"
									+ (tempGif == null ? "" : "!") + "=null");
						// The slot is stored so that later recycle and load passes find this
						// drawable.
						if (canGifPlay && notOverDisplayRect && tempGif != null) {
							//记录当前要播放的GIF
							mCurPlayGifIndex = tempIndex;
							mCurPlayGif = tempGif;
							mAutoGifDrawable.set(tempIndex, tempGif);
							handleGifOnIdle(tempGif);
							break;
						} else {
							//回收当前的播放GIF
							if (tempGif != null)
								recycleGif(tempIndex, tempGif);
							//下一步移动到的下一个GIF地址
							tempIndex = moveToNextGif(tempIndex, tempGif);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Callback from AutoGifDrawable; in order mode only the current GIF is handled, otherwise all
	 * slots are.
	 */
	@Override
	public void onGifStateIdle() {
		if (gCanAutoPlayGif && gIsOrderPlay && mCurPlayGif != null) {
			handleGifOnIdle(mCurPlayGif);
		} else {
			handleAllGifOnIdle();
		}
	}

	/**
	 * When the list is idle, playGif recomputes visibility. Otherwise each drawable reaches
	 * handleGifOnIdle, which stops it because the list is scrolling.
	 */
	protected void handleAllGifOnIdle() {
		if (isListViewScrollIdle()) {
			playGif();
			return;
		}

		for (AutoGifDrawable autoGifDrawable : mAutoGifDrawable) {
			handleGifOnIdle(autoGifDrawable);
		}
	}

	/**
	 * Checking isRunning first avoids calling start on a running drawable or stop on a stopped
	 * one.
	 */
	protected void handleGifOnIdle(AutoGifDrawable autoGifDrawable) {
		if (autoGifDrawable == null)
			return;

		if (isListViewScrollIdle()) {
			if (!autoGifDrawable.isRunning()) {
				autoGifDrawable.start();
			}
		} else {
			if (autoGifDrawable.isRunning()) {
				autoGifDrawable.stop();
			}
		}
	}

	/**
	 * Stops and releases the drawable, then nulls its slot so the next pass loads it again.
	 */
	protected void recycleGif(int index, AutoGifDrawable autoGifDrawable) {
		if (index >= mAutoGifDrawable.size() || index < 0 && autoGifDrawable == null)
			return;
		if (autoGifDrawable != null) {
			if (autoGifDrawable.isRunning()) {
				autoGifDrawable.stop();
			}
			autoGifDrawable.recycled();
			autoGifDrawable = null;
		}

		mAutoGifDrawable.set(index, autoGifDrawable);
	}

	/**
	 * <li> 子类调用, 用于获取相应index的gif autodrawable进行加载播放
	 */
	protected AutoGifDrawable loadGif(int index) {
		// In order mode only the slot at mCurPlayGifIndex is loaded and others get null; in
		// play-all mode every index is loaded.
		boolean isAutoPlay = false;
		if (gIsOrderPlay) {
			if (mCurPlayGifIndex >= mAutoGifDrawable.size()
					|| mCurPlayGifIndex != index) {
				isAutoPlay = false;
			} else {
				isAutoPlay = true;
			}
		} else {
			isAutoPlay = true;
		}
		//如果没有播放GIF则不处理
		if (isAutoPlay) {
			return loadIndexGif(index);
		}
		return null;
	}

	protected abstract AutoGifDrawable loadIndexGif(int index);
	
	/** gif downloaded callback start */
	protected void onGifDownloaded(String url, Drawable newGif, ImageLoader.Options options) {
		// Listeners are attached only in order mode, because their stop events are what rotate
		// playback; the drawable is tagged with options.arg2.
		if (gIsOrderPlay && newGif != null && newGif instanceof NewGifDrawable) {
			NewGifDrawable gifDrawable = (NewGifDrawable) newGif;
			gifDrawable.setTag(options.arg2);
			gifDrawable.setGifPlayListener(gifPlayListener);
		}
	}

	/**
	 * Only a finished load is acted on; progress, failure and cancel do nothing.
	 */
	protected AutoGifDrawable.GifDownloadCallBackListener gifDownloadCallBackListener = new AutoGifDrawable.GifDownloadCallBackListener() {

		@Override
		public void onImageProgress(String url, float progress, ImageLoader.Options options) {

		}

		@Override
		public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
			onGifDownloaded(url, drawable, options);
		}

		@Override
		public void onImageFailed(String url, ImageLoader.Options options) {

		}

		@Override
		public void onImageCanceled(String url, ImageLoader.Options options) {

		}
	};

	protected NewGifDrawable.GifPlayListener gifPlayListener = new NewGifDrawable.GifPlayListener() {

		@Override
		public void onGifStartPlay(NewGifDrawable newGifDrawable) {
			//非第一次播放当前GIF不处理
			if (newGifDrawable != null && newGifDrawable.aTv() == 0) {
				// The loop start time is recorded only when aTv() returns 0.
				mGifLoopStartTime = System.currentTimeMillis();
			}

			if (DEBUG && newGifDrawable != null) {
				FLog.i("gifdev", "FeedMutiPicArea#GifPlayListener, onGifStartPlay, newGifDrawable.getTag()="
						+ newGifDrawable.getTag() + ", mCurPlayGifIndex=" + mCurPlayGifIndex + ",curFrameIndex="
						+ newGifDrawable.getCurrentFrameIndex() + ",numberOfFrames=" + newGifDrawable.getNumberOfFrames()
						+ ",curPlayCount=" + newGifDrawable.aTv() + ",loopCount=" + newGifDrawable.getLoopCount());
				FLog.i("gifdev", "FeedMutiPicArea#GifPlayListener, onGifStartPlay, mGifLoopStartTime=" + mGifLoopStartTime);
			}
		}

		@Override
		public void onGifPlaying(NewGifDrawable newGifDrawable) {

		}

		@Override
		public void onGifStopPlay(NewGifDrawable newGifDrawable) {
			if (gIsOrderPlay) {
				// A null drawable yields Integer.MAX_VALUE, so only the time check can hold back
				// the switch.
				long curPlayCount = (newGifDrawable != null) ? newGifDrawable.aTv()
						: Integer.MAX_VALUE;// null safe

				long now = System.currentTimeMillis();

				// Both limits must be met. For example, with the defaults of 1000 ms and 1, a stop
				// at 1200 ms with a count of 1 moves on, but a stop at 800 ms does not.
				boolean isPlayNext = (now - mGifLoopStartTime >= gGifLoopDuration && curPlayCount >= gGifLoopCount) ? true
						: false;
				if (DEBUG && newGifDrawable != null) {
					FLog.i("gifdev", "FeedMutiPicArea#GifPlayListener, onGifStopPlay, mCurPlayGifIndex=" + mCurPlayGifIndex + ","
							+ "curFrameIndex=" + newGifDrawable.getCurrentFrameIndex() + ",numberOfFrames="
							+ newGifDrawable.getNumberOfFrames() + ",curPlayCount=" + newGifDrawable.aTv() + ",loopCount="
							+ newGifDrawable.getLoopCount() + ", isPlayNext=" + isPlayNext);
					FLog.i("gifdev", "FeedMutiPicArea#GifPlayListener, onGifStopPlay, curTime=" + now + ", mGifLoopStartTime="
							+ mGifLoopStartTime + ", gGifLoopDuration=" + gGifLoopDuration);
				}

				//执行播放下一个GIF
				if (isPlayNext) {
					if (newGifDrawable != null)
						newGifDrawable.uq(0);
					// Qualified this reaches the outer instance from the anonymous listener.
					MutiGifSubArea.this.playNextGif();
				}
			}
		}
	};
	/** gif downloaded callback end */


	@Override
	public void onRecycled() {
		// Resets rotation state and detaches listeners before recycling, so a late stop event
		// cannot call back into a cleared list.
		mCurPlayGif = null;
		mCurPlayGifIndex = 0;
		mGifTotalCount = 0;
		for (AutoGifDrawable autoGifDrawable : mAutoGifDrawable) {
			if (autoGifDrawable != null) {
				//移除监听
				autoGifDrawable.setGifPlayListener(null);
				autoGifDrawable.recycled();
			}
		}
		mAutoGifDrawable.clear();
	}

	public void invalidateGifView() {
		// Any exception thrown by invalidate is swallowed.
		try {
			invalidate();
		} catch (Exception e) {
			//忽略刷新时的异常
		}
	}

	public boolean isListViewScrollIdle() {
		return FeedEnv.g().isListViewScrollIdle();
	}

	/**
	 * Number of play requests posted but not yet run; the runnable decrements it and never lets it
	 * fall below zero.
	 */
	protected volatile int lazyPlayCount = 0;

	protected volatile int lazyUpdateCount = 0;

	/**
	 * Bound to the main looper, so both runnables run on the UI thread.
	 */
	public Handler mainHanlder = new Handler(Looper.getMainLooper());

	protected Runnable playGifRunnable = new Runnable() {

		@Override
		public void run() {
			--lazyPlayCount;
			lazyPlayCount = (lazyPlayCount < 0) ? 0 : lazyPlayCount;
			playNextGif();
		}
	};

	/**
	 * Each call cancels the pending run and reposts it, so at most one is queued. The first two
	 * pending requests wait PLAY_NEXT_GIF_DELAY, and the third and later are posted at once.
	 */
	public void lazyPlayNextGif() {
		if (DEBUG)
			FLog.i("gifdev", "MutiGifSubArea#lazyPlayNextGif(), mGifTotalCount=" + mGifTotalCount + ", mCurPlayGifIndex=" + mCurPlayGifIndex + ", lazyPlayCount=" + lazyPlayCount);

		// A single autoplay GIF is never rotated this way.
		if (mGifTotalCount > 1) {
			++lazyPlayCount;
			mainHanlder.removeCallbacks(playGifRunnable);
			if (lazyPlayCount < 3) {
				mainHanlder.postDelayed(playGifRunnable, PLAY_NEXT_GIF_DELAY);
			} else {
				mainHanlder.post(playGifRunnable);
			}
		}
	}

	/**
	 * Coalesces redraw requests; run clamps lazyUpdateCount at zero before invalidating.
	 */
	protected Runnable updateGifRunnable = new Runnable() {

		@Override
		public void run() {
			--lazyUpdateCount;
			lazyUpdateCount = (lazyUpdateCount < 0) ? 0 : lazyUpdateCount;
			invalidate();
		}
	};

	public void lazyUpdateGif() {
		if (DEBUG)
			FLog.i("gifdev", "MutiGifSubArea#lazyUpdateGif(), lazyUpdateCount=" + lazyUpdateCount);

		mainHanlder.removeCallbacks(updateGifRunnable);
		// The choice between a 100 ms delay and posting at once reads lazyPlayCount, so a backlog
		// of play requests also speeds up redraws.
		if (lazyPlayCount < 3) {
			mainHanlder.postDelayed(updateGifRunnable, 100);
		} else {
			mainHanlder.post(updateGifRunnable);
		}
	}
}
