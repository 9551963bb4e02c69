/*
 * Plays a looping wave over seven ball images. A full-size, fully opaque peak moves one ball at a
 * time from the centre to the right end, then back to the left end, then home to the centre, while
 * the other balls shrink and fade with their distance from it. startAnim, stopAnim and reset only
 * set flags and post messages. The handler then schedules twelve timed steps per cycle and
 * re-posts itself, and each step hands one animation per ball to startAnimations. Stopping cancels
 * the pending steps, but the balls lose their animations only if reset was called.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;

public class QlinkCommonAnim extends RelativeLayout {
	private static String TAG = "QlinkCommonAnim";
	private Context context;
	private AnimationSet animSet1;
	private AnimationSet animSet2;
	private AnimationSet animSet3;
	private AnimationSet animSet4;
	private AnimationSet animSet5;
	private AnimationSet animSet6;
	/**
	 * Never started on a view. startAnimations compares each argument against this exact instance
	 * and skips any ball given it, so that ball keeps the state its last fill-after animation
	 * left.
	 */
	private AnimationSet idleAnimSet = new AnimationSet(true);
	/**
	 * Gap in milliseconds between steps, so one cycle of twelve steps takes 12 * 150 = 1800 ms.
	 * createAnimation also divides it by 30 to get the length of each transition.
	 */
	static final int ANIMATION_DURATION = 150;
	ArrayList<AnimationSet> animSets = new ArrayList<AnimationSet>();
	/**
	 * Balls in the order startAnimations addresses them: index i takes its i-th argument.
	 */
	ArrayList<ImageView> ballImages = new ArrayList<ImageView>();
	ImageView ballImage1;
	ImageView ballImage2;
	ImageView ballImage3;
	ImageView ballImage4;
	ImageView ballImage5;
	ImageView ballImage6;
	ImageView ballImage7;
	/**
	 * isRunning stops a second start or stop from doing anything. resetPending makes the next
	 * MSG_STOP also clear the balls.
	 */
	boolean isRunning = false;
	boolean resetPending = false;

	public QlinkCommonAnim(Context context) {
		this(context, null);
	}

	public QlinkCommonAnim(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QlinkCommonAnim(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qlink_common_anim_layout, this);
		this.context = context;
		init();
	}

	private void init() {
		initAnimations();

		ballImage1 = (ImageView) findViewById(R.id.ball_image1);
		ballImage2 = (ImageView) findViewById(R.id.ball_image2);
		ballImage3 = (ImageView) findViewById(R.id.ball_image3);
		ballImage4 = (ImageView) findViewById(R.id.ball_image4);
		ballImage5 = (ImageView) findViewById(R.id.ball_image5);
		ballImage6 = (ImageView) findViewById(R.id.ball_image6);
		ballImage7 = (ImageView) findViewById(R.id.ball_image7);
		// Sets the resting shape before any loop runs. ballImage1 keeps full size, and the balls
		// on either side step down to scale 0.83, 0.67 and 0.5, with alpha 0.8, 0.4 and 0.2.
		ballImage5.startAnimation(createAnimation(1.0f, 0.5f, 1.0f, 0.2f, 0.5f));
		ballImage6.startAnimation(createAnimation(1.0f, 0.67f, 1.0f, 0.4f, 0.5f));
		ballImage7.startAnimation(animSet1);
		ballImage2.startAnimation(animSet1);
		ballImage3.startAnimation(createAnimation(1.0f, 0.67f, 1.0f, 0.4f, 0.5f));
		ballImage4.startAnimation(createAnimation(1.0f, 0.5f, 1.0f, 0.2f, 0.5f));

		// This list order, not the number in each name, decides a ball's place in the wave:
		// ballImage1 lands at index 3, the centre.
		ballImages.add(ballImage5);
		ballImages.add(ballImage6);
		ballImages.add(ballImage7);
		ballImages.add(ballImage1);
		ballImages.add(ballImage2);
		ballImages.add(ballImage3);
		ballImages.add(ballImage4);
	}

	private void initAnimations() {
		// Sets 1 to 3 each shrink a ball by one level (scale 1.0 to 0.83, 0.83 to 0.67, 0.67 to
		// 0.5, with alpha going 1.0, 0.8, 0.4, 0.2). Sets 4 to 6 are the same moves reversed,
		// growing a ball back up one level.
		animSet1 = createAnimation(1.0f, 0.83f, 1.0f, 0.8f, 0.5f);
		animSet2 = createAnimation(0.83f, 0.67f, 0.8f, 0.4f, 0.5f);
		animSet3 = createAnimation(0.67f, 0.5f, 0.4f, 0.2f, 0.5f);

		animSet4 = createAnimation(0.83f, 1.0f, 0.8f, 1.0f, 0.5f);
		animSet5 = createAnimation(0.67f, 0.83f, 0.4f, 0.8f, 0.5f);
		animSet6 = createAnimation(0.5f, 0.67f, 0.2f, 0.4f, 0.5f);
	}

	/**
	 * Builds a scale-plus-fade set that keeps its end state (fill after), so a ball holds its size
	 * between steps with no other bookkeeping. With y = 0.5 the scale pivots on the view's centre
	 * on both axes. The duration is 150 / 30 = 5 ms by integer division, so each move is nearly
	 * instant and the 150 ms gap between steps sets the pace.
	 */
	private AnimationSet createAnimation(float srcZoom, float dstZoom, float srcAlpha, float dstAlpha, float y) {
		AnimationSet animSet = new AnimationSet(true);
		animSet.setFillAfter(true);
		animSet.setInterpolator(new AccelerateInterpolator());
		animSet.setDuration(ANIMATION_DURATION / 30);
		ScaleAnimation zoom1 = new ScaleAnimation(srcZoom, dstZoom, srcZoom, dstZoom, Animation.RELATIVE_TO_SELF, y,
				Animation.RELATIVE_TO_SELF, y);
		AlphaAnimation alpha1 = new AlphaAnimation(srcAlpha, dstAlpha);
		animSet.addAnimation(zoom1);
		animSet.addAnimation(alpha1);
		return animSet;
	}

	/**
	 * Only flips the flags and posts MSG_START. The handler checks isRunning again, so a stopAnim
	 * that runs before that message is handled keeps the loop from starting. Clearing resetPending
	 * means an earlier reset will not clear the balls at the next stop.
	 */
	public void startAnim() {
		QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startAnim.");
		if (isRunning) {
			QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startAnim. had runing");
			return;
		}
		isRunning = true;
		resetPending = false;
		handler.sendEmptyMessage(MSG_START);
	}

	/**
	 * Returns at once when not running. Otherwise MSG_STOP cancels every queued step and the next
	 * loop, and the balls freeze where they are unless reset was called first.
	 */
	public void stopAnim() {
		QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: stopAnim.");
		if (!isRunning) {
			QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startAnim. had stop");
			return;
		}
		isRunning = false;
		handler.sendEmptyMessage(MSG_STOP);
	}

	/**
	 * Works whether running or not: the balls lose their animations on MSG_RESET and again at the
	 * next stop. While the loop is running, the following step starts new animations on them.
	 */
	public void reset() {
		QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: reset.");
		resetPending = true;
		handler.sendEmptyMessage(MSG_RESET);
	}

	static final int MSG_START = 5;
	static final int MSG_STOP = 6;
	static final int MSG_RESET = 7;

	static final int MSG_LOOP = 10;
	static final int MSG_STEP_1 = 11;
	static final int MSG_STEP_2 = 12;
	static final int MSG_STEP_3 = 13;
	static final int MSG_STEP_4 = 14;
	static final int MSG_STEP_5 = 15;
	static final int MSG_STEP_6 = 16;
	static final int MSG_STEP_7 = 17;
	static final int MSG_STEP_8 = 18;
	static final int MSG_STEP_9 = 19;
	static final int MSG_STEP_10 = 20;
	static final int MSG_STEP_11 = 21;
	static final int MSG_STEP_12 = 22;

	/**
	 * Built during construction with the no-argument constructor, so it binds to the constructing
	 * thread's Looper and every step runs on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_START:
				if (isRunning) {
					handler.sendEmptyMessage(MSG_LOOP);
				}
				break;
			case MSG_STOP:
				removeMessages(MSG_STEP_1);
				removeMessages(MSG_STEP_2);
				removeMessages(MSG_STEP_3);
				removeMessages(MSG_STEP_4);
				removeMessages(MSG_STEP_5);
				removeMessages(MSG_STEP_6);
				removeMessages(MSG_STEP_7);
				removeMessages(MSG_STEP_8);
				removeMessages(MSG_STEP_9);
				removeMessages(MSG_STEP_10);
				removeMessages(MSG_STEP_11);
				removeMessages(MSG_STEP_12);
				removeMessages(MSG_LOOP);
				if (resetPending) {
					clearAnimations();
				}
				break;
			case MSG_RESET:
				clearAnimations();
				break;

			// Schedules a whole cycle at once: step n fires at n * 150 ms, and the next MSG_LOOP
			// fires at 1800 ms. MSG_LOOP is posted after MSG_STEP_12 with the same delay, so that
			// step runs before the new cycle is scheduled.
			case MSG_LOOP:
				handler.sendEmptyMessageDelayed(MSG_STEP_1, ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_2, 2 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_3, 3 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_4, 4 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_5, 5 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_6, 6 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_7, 7 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_8, 8 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_9, 9 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_10, 10 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_11, 11 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_STEP_12, 12 * ANIMATION_DURATION);
				handler.sendEmptyMessageDelayed(MSG_LOOP, 12 * ANIMATION_DURATION);
				break;
			// Each step passes one set per ball index, 0 to 6. Example for step 1: index 3 runs
			// set 1 (1.0 to 0.83) while index 4 runs set 4 (0.83 to 1.0), so the peak moves one
			// ball right. Steps 1 to 3 carry it to index 6, steps 4 to 9 bring it back to index 0,
			// and steps 10 to 12 return it to index 3.
			case MSG_STEP_1:
				startAnimations(idleAnimSet, animSet3, animSet2, animSet1, animSet4, animSet5, animSet6);
				break;
			case MSG_STEP_2:
				startAnimations(idleAnimSet, idleAnimSet, animSet3, animSet2, animSet1, animSet4, animSet5);
				break;
			case MSG_STEP_3:
				startAnimations(idleAnimSet, idleAnimSet, idleAnimSet, animSet3, animSet2, animSet1, animSet4);
				break;
			case MSG_STEP_4:
				startAnimations(idleAnimSet, idleAnimSet, idleAnimSet, animSet6, animSet5, animSet4, animSet1);
				break;
			case MSG_STEP_5:
				startAnimations(idleAnimSet, idleAnimSet, animSet6, animSet5, animSet4, animSet1, animSet2);
				break;
			case MSG_STEP_6:
				startAnimations(idleAnimSet, animSet6, animSet5, animSet4, animSet1, animSet2, animSet3);
				break;
			case MSG_STEP_7:
				startAnimations(animSet6, animSet5, animSet4, animSet1, animSet2, animSet3, idleAnimSet);
				break;
			case MSG_STEP_8:
				startAnimations(animSet5, animSet4, animSet1, animSet2, animSet3, idleAnimSet, idleAnimSet);
				break;
			case MSG_STEP_9:
				startAnimations(animSet4, animSet1, animSet2, animSet3, idleAnimSet, idleAnimSet, idleAnimSet);
				break;
			case MSG_STEP_10:
				startAnimations(animSet1, animSet4, animSet5, animSet6, idleAnimSet, idleAnimSet, idleAnimSet);
				break;
			case MSG_STEP_11:
				startAnimations(animSet2, animSet1, animSet4, animSet5, animSet6, idleAnimSet, idleAnimSet);
				break;
			case MSG_STEP_12:
				startAnimations(animSet3, animSet2, animSet1, animSet4, animSet5, animSet6, idleAnimSet);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Starts the i-th set on ballImages.get(i), replacing whatever that view was running. A ball
	 * passed the idle set keeps its current state.
	 */
	private void startAnimations(AnimationSet ball0Anim, AnimationSet ball1Anim, AnimationSet ball2Anim, AnimationSet ball3Anim, AnimationSet ball4Anim,
			AnimationSet ball5Anim, AnimationSet ball6Anim) {
		AnimationSet[] animSets = { ball0Anim, ball1Anim, ball2Anim, ball3Anim, ball4Anim, ball5Anim, ball6Anim };
		for (int i = 0; i < animSets.length; i++) {
			if (idleAnimSet != animSets[i]) {
				ballImages.get(i).startAnimation(animSets[i]);
			}
		}
	}

	/**
	 * Removing the animations drops their fill-after transform, so each ball returns to its
	 * laid-out size and opacity. invalidate asks for a redraw in that state.
	 */
	private void clearAnimations() {
		for (ImageView imageView : ballImages) {
			imageView.clearAnimation();
			imageView.invalidate();
		}
	}
}
