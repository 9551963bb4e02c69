/*
 * Shows a red pocket icon in a cover header view, and tapping it asks RedPocketUtils to grab a red
 * pocket and sends a click report. After init, the icon rocks back and forth for about five
 * seconds. The two rotation animations restart each other through their end listeners, and
 * doAnimTimes caps how many times that happens. A warning popup appears once, partway through the
 * rocking, and a LocalConfig flag records that it has been shown so later init calls do not create
 * it again.
 */
package com.syteria.cover.business;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.config.LocalConfig;
import com.syteria.network.report.ClickReport;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.CoverPocketWarnPopView;

import common.config.service.QzoneConfig;

public class QzoneCoverRedPocketController {

	/**
	 * Codes passed to startRedPocketAnim to pick an animation; any other value hits the default
	 * branch and starts nothing.
	 */
	private final int RED_POCKET_CLOCK_WISE_ANIM = 1;// 顺时针动画
	private final int RED_POCKET_COUNTER_CLOCK_WISE_ANIM = 2;// 逆时针动画
	private final int ANIM_DURATION = 40;
	/**
	 * Caps the restarts: after the first clockwise swing, 62 more pairs follow, so 63 × (40 + 40)
	 * ms ≈ 5 seconds of rocking.
	 */
	private final int DO_ANIM_TIME = 62;//红包晃动次数

	private View mHeaderView;
	private AsyncImageView mCoverRedPocketIcon;
	private QZoneBaseFeedActivity mActivity;
	private RotateAnimation mRedPocketClockWiseRote;
	private RotateAnimation mRedPocketCounterClockWiseRote;
	/**
	 * Only incremented, by the counterclockwise end listener, so restarting the clockwise swing
	 * after it reaches 62 gives just one more swing pair.
	 */
	private int doAnimTimes = 0 ;
	private long mUin;
	private CoverPocketWarnPopView mPopWarnRecPocketView;
	private boolean hasShowWarnPopView = false;
	/**
	 * The one-time popup is shown only while this is true; the owner updates it through
	 * setIsCoverTop.
	 */
	private boolean mIsCoverTop = true;
	/**
	 * Persisted with LocalConfig so that a later init reads true and skips creating the popup.
	 */
	private String KEY_SHOW_POP_VIEW = "hasShowCoverRedPocketWarn";
	
	private Handler mUIHandler;
	private Runnable mRoteAnimRunnable;
	
	//取qzoneconfig中二级封面红包icon信息
	private final  String defaultRedPocketIconUrl = "http://cdn.example/images/cover_red_pocket.png";
	private String mRedPocketIconUrl;
	
	public QzoneCoverRedPocketController(QZoneBaseFeedActivity activity, View headerView, long uin){
		mActivity = activity;
		mHeaderView = headerView;
		mUin = uin;
		mUIHandler = new Handler(Looper.getMainLooper());
		mRoteAnimRunnable = new RoteAnimRunnable();
		// Falls back to the default URL when the config has no value for this key.
		mRedPocketIconUrl = QzoneConfig.getInstance().getConfig("QzoneCover", "secondCoverRedPocketIcon", defaultRedPocketIconUrl);
	}
	
	public void init() {
		mCoverRedPocketIcon = (AsyncImageView) mHeaderView.findViewById(2131238206);
		mCoverRedPocketIcon.setAsyncImage(mRedPocketIconUrl);
		mCoverRedPocketIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedPocketUtils.GrapRedPocketByHome(mActivity,mActivity.getHandler(), mUin, "",
						20121211);
				ClickReport.report("483", "2", "2", true);
			}
		});
		mCoverRedPocketIcon.setVisibility(View.VISIBLE);
		hasShowWarnPopView =  LocalConfig.getBool(KEY_SHOW_POP_VIEW, false);
		// When the flag is already set, the popup stays null, and the null check in the
		// counterclockwise end listener then skips showing it.
		if(!hasShowWarnPopView)
		    mPopWarnRecPocketView = new CoverPocketWarnPopView(mActivity, mCoverRedPocketIcon);
		// Also starts the rocking right away, because initRedPocketAnim ends by launching the
		// first clockwise swing.
		initRedPocketAnim();
	}
	
	public void setVisibility(int visibility){
		if(mCoverRedPocketIcon != null){
			mCoverRedPocketIcon.setVisibility(visibility);
		}
	}
	
	private void initRedPocketAnim() {
		// Rotates from -3 to 3 degrees around the middle of the icon's bottom edge (pivot 0.5, 1),
		// and fillAfter false lets the icon return to rest between swings.
		mRedPocketClockWiseRote = new RotateAnimation(-3, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
		mRedPocketClockWiseRote.setDuration(ANIM_DURATION);
		mRedPocketClockWiseRote.setFillAfter(false);
		mRedPocketClockWiseRote.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each clockwise end starts the counterclockwise swing, and that swing's end
				// starts the next clockwise one, which forms the loop.
				startRedPocketAnim(RED_POCKET_COUNTER_CLOCK_WISE_ANIM);
			}
		});

		mRedPocketCounterClockWiseRote = new RotateAnimation(3, -3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);

		mRedPocketCounterClockWiseRote.setDuration(ANIM_DURATION);
		mRedPocketCounterClockWiseRote.setFillAfter(false);
		mRedPocketCounterClockWiseRote.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(doAnimTimes < DO_ANIM_TIME){
					startRedPocketAnim(RED_POCKET_CLOCK_WISE_ANIM);
					doAnimTimes++;
					// doAnimTimes first equals 10 after ten swing pairs, about 10 × 80 = 800 ms
					// in, so the popup appears once, the flag is saved, and the popup hides after
					// 5 seconds.
					if(mIsCoverTop && doAnimTimes == 10 && !hasShowWarnPopView && null != mPopWarnRecPocketView){
					    mPopWarnRecPocketView.show();
					    hasShowWarnPopView = true;
					    LocalConfig.putBool(KEY_SHOW_POP_VIEW, true);
					    mUIHandler.postDelayed(new Runnable(){
	
							@Override
							public void run() {
								mPopWarnRecPocketView.hide();
							}
					    	
					    }, 5 * 1000);
					}
				}
			}
		});
		startRedPocketAnim(RED_POCKET_CLOCK_WISE_ANIM);
	}

	public void hidePopWarnWindow(){
		if(mPopWarnRecPocketView != null)
			mPopWarnRecPocketView.hide();
	}

	public void setIsCoverTop(boolean isCoverTop){
		mIsCoverTop = isCoverTop;
	}

	private void startRedPocketAnim(int animType) {
		switch (animType) {
		case RED_POCKET_CLOCK_WISE_ANIM:
			if (mCoverRedPocketIcon != null && mRedPocketClockWiseRote != null) {
				// Clears any running animation so that the new one starts from rest.
				mCoverRedPocketIcon.clearAnimation();
				mCoverRedPocketIcon.startAnimation(mRedPocketClockWiseRote);
			}
			break;
		case RED_POCKET_COUNTER_CLOCK_WISE_ANIM:
			if (mCoverRedPocketIcon != null && mRedPocketCounterClockWiseRote != null) {
				mCoverRedPocketIcon.clearAnimation();
				mCoverRedPocketIcon.startAnimation(mRedPocketCounterClockWiseRote);
			}
			break;
		default:
			break;
		}
	}
	
	private boolean mStopAnim = false;
	
	class RoteAnimRunnable implements Runnable{

		@Override
		public void run() {
			// When mStopAnim is set, this reposts itself one second later and clears the flag, so
			// the next run starts a clockwise swing.
			if(mStopAnim){
				mUIHandler.postDelayed(this, 1000);
				mStopAnim = false;
			}else{
				startRedPocketAnim(RED_POCKET_CLOCK_WISE_ANIM);
			}
		}
	}
}
