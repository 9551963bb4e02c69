/*
 * Draws a pull-down effect. Two looping frame animations slide in from just off the left and right
 * edges toward the centre as the drop distance grows, over an optional background. A separate end
 * animation is drawn centred once started, and a listener is called while its last frame shows.
 * setDropAnimationFrames loads image files scaled to half or full screen width, builds the
 * animations and sizes the view. setCurrentDropDistanceAndInvalidate feeds in scroll positions,
 * which are negative while pulling, and reset frees the bitmaps and hides the view.
 */
package com.dorrario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.util.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 掉落动画的 View
 */
public class DorraRioDropAnimationView extends View {
	// 默认的动画时长
	private final static int DEFAULT_DURATION = 2000;

	private AnimationDrawable leftDropAnimation;//靠左边掉落动画
	private AnimationDrawable rightDropAnimation;//靠右边掉落动画
	private AnimationDrawable endDropAnimation;//结束时的变身动画
	private Drawable backgroundDrawable;
	private OnAnimationEndListener animationEndListener;//最终endDropAnimation动画结束的监听器
	private boolean stopped;//动画是否已被 reset 停止

	// 动画宽度为屏幕宽度
	private int screenWidth;//屏幕宽度 单位: px

	// 左侧帧动画距离屏幕左侧距离:负的屏幕宽度的一半 固定值
	private int leftX;

	// 右侧帧动画距离屏幕左侧距离:屏幕宽度 固定值
	private int rightX;

	// 最终帧动画距离屏幕左侧距离
	private int endX;

	// 当前滚动位移
	private int dropDistance;

	/**
	 * Frame index last read from the end animation in onDraw; -1 means it could not be read.
	 */
	private int index = -1;

	// 开始帧动画的最小下拉位移
	private int minDropDistance;

	// 最大下拉位移
	private int maxDropDistance;

	// 计算出的当前实际的偏移值
	private int currentOffset;

	// 最终帧动画是否正在播放
	private boolean endAnimationRunning;

	// 动画总时间
	private int duration;

	// 最终帧动画的总时间
	private int endDuration;

	// 仅用于判断最后一帧放完与否
	private Drawable endFrame;

	// 缓存，图片片源图
	private HashMap<String, Bitmap> bitmapCache;

	public DorraRioDropAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DorraRioDropAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DorraRioDropAnimationView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化一些配置
	 */
	private void init() {
		// The width is read once. With a 1080 px screen, leftX is -540, placing a half-width left
		// frame just off the left edge, and rightX is 1080, just off the right edge.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		leftX = -screenWidth / 2;
		rightX = screenWidth;
		bitmapCache = new HashMap<String, Bitmap>();
	}

	/**
	 * reset
	 */
	public void reset() {
		// Frame and background bitmaps are recycled but the drawables stay referenced, so the
		// stopped flag is what keeps onDraw from drawing them until setDropAnimationFrames runs
		// again.
		releaseAnimation(leftDropAnimation);
		releaseAnimation(rightDropAnimation);
		releaseAnimation(endDropAnimation);
		recycleDrawable(backgroundDrawable);
		setVisibility(View.GONE);
		stopped = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (stopped) {
			return;
		}

		// 只在下拉（位移为负）时绘制
		if (dropDistance >= 0) {
			return;
		}

		if (backgroundDrawable != null) {
			backgroundDrawable.draw(canvas);
		}

		// 根据具体偏移计算出左/右侧位移
		currentOffset = computeOffset(dropDistance);
		drawDrawableAt(canvas, leftDropAnimation, leftX, -currentOffset, 0, 0);// 左侧动画
		drawDrawableAt(canvas, rightDropAnimation, rightX, currentOffset, 0, 0);// 右侧动画

		if (endAnimationRunning && endDropAnimation != null) {// 结束时的变身动画
			drawDrawableAt(canvas, endDropAnimation, endX, 0, 0, 0);// 最后帧动画
			if (animationEndListener != null) {
				// onDraw runs on every redraw, so the listener is called on each draw in which the
				// last frame is current, not just once.
				index = getCurrentFrameIndex(endDropAnimation);
				if (index != -1) {
					if (index == (endDropAnimation.getNumberOfFrames() - 1)) {
						// 监听一下最后一帧动画结束
						animationEndListener.onAnimationEnd();
					}
				} else if (endFrame != null && endFrame.equals(endDropAnimation.getCurrent())) {// 取不到帧序号时，比较当前帧是否为最后一帧
					animationEndListener.onAnimationEnd();
				}
			}
		}
	}

	/**
	 * 清除缓存
	 */
	private void recycleBitmaps() {
		// Only source bitmaps that were scaled remain in the cache; bitmaps used at their decoded
		// size were removed from it, so recycling here leaves every drawable still in use intact.
		if (bitmapCache == null) {
			return;
		}

		Iterator<Map.Entry<String, Bitmap>> it = bitmapCache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Bitmap> entry = it.next();
			Bitmap bitmap = entry.getValue();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		bitmapCache.clear();
	}

	/**
	 * 释放图片资源
	 */
	private void releaseAnimation(AnimationDrawable animationDrawable) {
		if (animationDrawable == null) {
			return;
		}

		// Stops the animation, detaches its callbacks and recycles each frame's bitmap; the
		// AnimationDrawable object itself is kept.
		animationDrawable.stop();
		animationDrawable.setCallback(null);

		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			Drawable d = animationDrawable.getFrame(i);
			if (d != null) {
				d.setCallback(null);
				recycleDrawable(d);
			}
		}
	}

	private void recycleDrawable(Drawable d) {
		if (d == null) {
			return;
		}

		if (d instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 通过反射获取当前帧动画的index
	 */
	private int getCurrentFrameIndex(AnimationDrawable animationDrawable) {
		int index = -1;
		if (animationDrawable == null) {
			return index;
		}

		try {
			Class<?> containerType = Class.forName(DrawableContainer.class.getName());
			// Reads DrawableContainer's private current-index field by reflection. Any failure
			// leaves -1, which sends onDraw to its compare-with-last-frame fallback.
			Field field = containerType.getDeclaredField("mCurIndex");
			field.setAccessible(true);
			index = field.getInt(animationDrawable);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

		return index;
	}

	/**
	 * 计算偏移量
	 */
	private int computeOffset(int distance) {
		// Returns 0 before any frames are configured, because maxDropDistance is still 0, and
		// while the pull is shorter than minDropDistance.
		if (maxDropDistance == 0) {
			return 0;
		}

		if (Math.abs(distance) < minDropDistance) {
			// 如果小于开始计算的距离，则永远为0
			return 0;
		}

		// Assumes a negative pull-down distance, which is the only kind onDraw passes in; longer
		// pulls are clamped to the maximum.
		if (Math.abs(distance) > maxDropDistance) {
			distance = -maxDropDistance;
		}

		// Multiplying by screenWidth before dividing keeps integer precision. With minDropDistance
		// 0, the offset grows linearly from 0 to -screenWidth/2 at the maximum pull.
		return screenWidth
				* (distance + minDropDistance)
				/ (maxDropDistance - minDropDistance)
				/ 2;
	}

	private void drawDrawableAt(Canvas canvas, Drawable d, int startX, int offsetX, int startY, int offsetY) {
		if (d == null) {
			return;
		}

		// Saving and restoring the canvas stops one drawable's translation from shifting the next.
		canvas.save();
		// 先移动再绘制
		canvas.translate(startX + offsetX, startY + offsetY);
		d.draw(canvas);
		canvas.restore();
	}

	/**
	 * 启动结束时候的动画
	 */
	public void startEndAnimation() {
		if (endDropAnimation != null) {
			// The flag makes onDraw draw the end animation; start schedules frame changes through
			// this view, its callback.
			endAnimationRunning = true;
			endDropAnimation.start();
		}
	}

	/**
	 * 停止结束时候的动画
	 */
	public void stopEndAnimation() {
		if (endDropAnimation != null) {
			endAnimationRunning = false;
			endDropAnimation.stop();
		}
	}

	/**
	 * postInvalidate lets this be called from a non-UI thread; each call also starts the side
	 * animations.
	 */
	public void setCurrentDropDistanceAndInvalidate(int dropDistance) {
		if (this.leftDropAnimation != null) {
			this.leftDropAnimation.start();
		}
		if (this.rightDropAnimation != null) {
			this.rightDropAnimation.start();
		}
		this.dropDistance = dropDistance;
		postInvalidate();
	}

	/**
	 * 停止帧动画
	 */
	public void stopAnimation() {
		if (this.leftDropAnimation != null) {
			this.leftDropAnimation.stop();
		}
		if (this.rightDropAnimation != null) {
			this.rightDropAnimation.stop();
		}
	}

	/**
	 * 获取结束帧动画（最后一个动画）的高度大小
	 */
	public int getMinEndDrawableHeght() {
		// Reports the first end frame's height in dp, or 0 when there is no end animation.
		if (endDropAnimation == null || endDropAnimation.getNumberOfFrames() == 0) {
			return 0;
		}

		return DisplayUtil.px2dip(getContext(),
				endDropAnimation.getFrame(0).getIntrinsicHeight());
	}

	/**
	 * 传入最终的绘制帧
	 * @param leftDrawables 左侧掉落图片文件列表
	 * @param rightDrawables 右侧掉落图片文件列表
	 * @param duration 动画播放时间
	 * @param backgroundPath 背景图
	 * @param height 高度
	 * @param endFrames 最后结束的动画效果
	 * @param endFrameDuration 结束效果的播放时长
     */
	public void setDropAnimationFrames(String[] leftDrawables,
									   String[] rightDrawables,
									   int duration,
									   String backgroundPath,
									   int height,
									   String[] endFrames,
									   int endFrameDuration,
									   OnAnimationEndListener listener) {
		// All three frame arrays must be non-empty; otherwise the call changes nothing and the
		// earlier state remains.
		if (leftDrawables == null || leftDrawables.length == 0
				|| rightDrawables == null || rightDrawables.length == 0
				|| endFrames == null || endFrames.length == 0) {
			return;
		}

		stopped = false;
		setVisibility(View.VISIBLE);
		animationEndListener = listener;

		// height is in dp and sets the maximum pull in px.
		maxDropDistance = DisplayUtil.dip2px(getContext(), height);
		this.duration = duration > 0 ? duration : DEFAULT_DURATION;
		endDuration = endFrameDuration > 0 ? endFrameDuration : DEFAULT_DURATION;

		// Side frames are scaled to half the screen width so that at full pull the two together
		// span the screen; end frames use the full width.
		leftDropAnimation = createAnimation(loadDrawables(leftDrawables, screenWidth / 2),
				this.duration);
		rightDropAnimation = createAnimation(loadDrawables(rightDrawables, screenWidth / 2),
				this.duration);

		// With the minimum fixed at 0, the side animations start moving as soon as the pull
		// begins.
		minDropDistance = 0;
		endDropAnimation = createAnimation(loadDrawables(endFrames, screenWidth),
				endDuration);

		// The last end frame is kept for onDraw's fallback check when the frame index cannot be
		// read.
		endFrame = endDropAnimation != null
				? endDropAnimation.getFrame(endDropAnimation.getNumberOfFrames() - 1)
				: null;
		// The animation's bounds come from its first frame, so this centres the end animation;
		// full-width frames give endX 0.
		endX = endDropAnimation != null
				? (screenWidth - endDropAnimation.getBounds().right) / 2
				: 0;

		backgroundDrawable = loadBitmapDrawable(backgroundPath, screenWidth);
		// getLayoutParams must return non-null here, so the view needs to be in a layout before
		// this is called.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(new Rect(0, 0,
					backgroundDrawable.getIntrinsicWidth(),
					backgroundDrawable.getIntrinsicHeight()));
			params.height = backgroundDrawable.getIntrinsicHeight();
		} else {
			// Without a background, the raw height value is used directly as the layout height.
			params.height = height;
		}
		setLayoutParams(params);
		// Runs after all loads: the scaled copies are built by now, so the cached source bitmaps
		// are no longer needed.
		recycleBitmaps();
	}

	private AnimationDrawable createAnimation(Drawable[] drawables, int duration) {
		if (drawables == null || drawables.length == 0) {
			return null;
		}

		AnimationDrawable ad = new AnimationDrawable();
		// The interval divides by all entries, including null ones that are skipped below. For
		// example, 2000 ms and 10 paths with 2 that failed to load gives 8 frames of 200 ms, for
		// 1600 ms in total.
		int interval = duration / drawables.length;

		Drawable d = null;
		int N = drawables.length;
		for (int i = 0; i < N; i++) {
			d = drawables[i];
			if (d != null) {
				ad.addFrame(d, interval);
			}
		}

		if (ad.getNumberOfFrames() == 0) {
			return null;
		}

		// Every frame is drawn within the first frame's intrinsic size.
		Drawable firstFrame = ad.getFrame(0);

		ad.setBounds(new Rect(0, 0,
				firstFrame.getIntrinsicWidth(), firstFrame.getIntrinsicHeight()));
		ad.setOneShot(false);
		// With this view as the callback, each frame change redraws it; verifyDrawable returning
		// true makes the view accept these drawables.
		ad.setCallback(this);
		return ad;
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return true;
	}

	private Drawable[] loadDrawables(String[] paths, int targetWidth) {
		List<Drawable> drawableList = new ArrayList<Drawable>();
		for (String s : paths) {
			drawableList.add(loadBitmapDrawable(s, targetWidth));
		}
		return drawableList.toArray(new Drawable[drawableList.size()]);
	}

	private Drawable loadBitmapDrawable(String path, int targetWidth) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		Drawable d = null;

		try {
			// The key includes the target width, so the same file is cached separately at half and
			// at full screen width.
			String key = path + "_" + targetWidth;
			Bitmap bitmap = bitmapCache.get(key);

			if (bitmap == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode reads the width first. The sample size is the integer ratio
				// to the target: 2160 px to 540 gives 4, while an image narrower than the target
				// gives 0, which decodes at full size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int outWidth = options.outWidth;
				int sample = targetWidth > 0 ? outWidth / targetWidth : 0;
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null) {
					return null;
				}
				bitmapCache.put(key, bitmap);
			}

			int width = bitmap.getWidth();
			// A bitmap already at the target width is used directly and removed from the cache, so
			// recycleBitmaps will not free it.
			if (width == targetWidth) {
				bitmapCache.remove(key);
				d = new BitmapDrawable(getResources(), bitmap);
			} else {
				int height = bitmap.getHeight();
				// Otherwise a scaled copy is made; the source stays cached and is recycled at the
				// end of setDropAnimationFrames.
				float scaleRatio = targetWidth * 1.0f / width;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleRatio, scaleRatio);

				Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				d = new BitmapDrawable(getResources(), out);
			}
		} catch (OutOfMemoryError e) {

		}

		// Null for an empty path, an undecodable file or on out-of-memory. loadDrawables keeps such nulls and
		// createAnimation skips them.
		return d;
	}

	public interface OnAnimationEndListener {
		void onAnimationEnd();
	}
}
