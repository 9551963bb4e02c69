/*
 * Shows a promotional widget for one account (uin) and builds its drawables from a downloaded
 * material zip, fed by data arriving on an event bus. The constructor registers for "EventWidget"
 * events and asks the service to refresh its cache. Each matching event reaches onDataChanged,
 * which stores the data and calls refreshUi. refreshUi inflates the views through initUi, applies
 * the requested visibility, then posts loadDrawableAsync to a background handler thread. The
 * download result returns to the UI thread in onResLoaded, which requests the drawables for the
 * widget type. Every drawable callback posts onResLoadedInMem, which binds the views only once
 * every required drawable is present; fadeIn/fadeOut, onResume/onPause and onDestroy manage
 * visibility, video and the observer registration.
 */
package com.syteria.eventwidget;

import MOBILE_QZMALL_PROTOCOL.LocationInfo;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.config.LocalConfig;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.ClickReport;
import com.syteria.util.QZLog;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.ZipDrawableLoader;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.webviewplugin.QzoneZipCacheHelper;

public class QZoneEventWidget implements Observer {

	private QzoneEventWidgetVideoView videoWidget;

	private QzoneEventWidgetDragableLayout eventWidgetContainer;
	private View widgetImgView;
	private TextView widgetTextView;
	private TextView bubbleTextView;
	private ImageView ropeImageView;

	public static final String TAG = "QZoneEventWidget";

	/**
	 * Set only at the end of initUi, after every view is found; fadeIn, fadeOut and refreshUi
	 * check it so they never touch parent while it may still be an uninflated ViewStub.
	 */
	private boolean hasUiInited = false;//是否已经初始化了ui

	public QZoneEventWidgetData mData;

	/**
	 * May start as a ViewStub; initUi replaces it with the inflated view, so every later call
	 * works on the real layout.
	 */
	public View parent;
	/**
	 * Account this widget belongs to; onDataChanged, refreshUi and initUi ignore data carrying any
	 * other uin.
	 */
	private long uin = 0;
	private static final int STATE_SHOW = 1;
	private static final int STATE_HIDE = 2;
	/**
	 * Static, so one value is shared by all instances; the constructor resets it for non-famous
	 * spaces.
	 */
	public static boolean fromQZoneUserHome = false;

	private boolean isResLoaded = false;

	/**
	 * Requested visibility. fadeIn and fadeOut record it even before the UI exists, so the next
	 * refreshUi still applies it.
	 */
	private int curState = STATE_SHOW;


	/**
	 * For a famous space it returns before registering as an observer, so this instance never
	 * receives widget data.
	 */
	public QZoneEventWidget(View parent, long uin, boolean hidden) {
		this.parent = parent;
		this.uin = uin;
		this.curState = hidden ? STATE_HIDE : STATE_SHOW;

		if (QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(uin)) {
			QZLog.d(TAG, 2, "this uin is a famous space.");
			return;
		}

		fromQZoneUserHome = false;
		this.addInterestedThing();
		QZoneEventWidgetService.getInstance().refreshLocalCache(uin);
	}

	/**
	 * Only from values 0 and 2 send a click report; any other value sends nothing.
	 */
	public static void eventWidgetExposureReport(int from) {
		if (from == 0) {
			ClickReport.report("302", "7", "11", false);
		} else if (from == 2) {
			ClickReport.report("308", "11", "9", false);
		}
	}

	public void addInterestedThing() {
		// Registers with source "EventWidget" and code 1, the same pair onEventUIThread filters
		// on.
		EventCenter.getInstance().addUIObserver(this, "EventWidget", 1);
	}

	public void deleteInterestedThing() {
		EventCenter.getInstance().removeObserver(this);
	}

	/**
	 * Changes the parent's visibility only after the UI is ready and the data is showable, and
	 * calls onParentVisible only on a real change of state.
	 */
	public void fadeIn() {
		curState = STATE_SHOW;
		if (hasUiInited && canShowWidget(mData)) {
			if (parent.getVisibility() != View.VISIBLE) {
				parent.setVisibility(View.VISIBLE);
				this.eventWidgetContainer.onParentVisible();
			}
		}
	}

	public void fadeOut() {
		curState = STATE_HIDE;
		if (hasUiInited && canShowWidget(mData)) {
			if(parent.getVisibility() != View.GONE){
				parent.setVisibility(View.GONE);
				this.eventWidgetContainer.onParentGone();
			}
		}
	}

	@Override
	public void onEventUIThread(Event event) {
		// Expects params as an Object[] of at least three items: the uin (Long), the widget data
		// and the push flag (Boolean). A shorter array is ignored.
		if ("EventWidget".equals(event.source.getName()) 
				&& event.what == 1 
				&& event.params != null 
				&& event.params instanceof Object[]){
			Object[] objs = (Object[]) event.params;
			if (objs.length >= 3) {
				this.onDataChanged((Long) objs[0], (QZoneEventWidgetData) objs[1], (Boolean) objs[2]);
			}
		}

	}

	@Override
	public void onEventAsyncThread(Event event) {

	}

	/**
	 * A material URL is required because every drawable comes from that zip; for example, bShow
	 * true with an empty strMaterialUrl gives false.
	 */
	public static boolean canShowWidget(QZoneEventWidgetData data) {
		return data != null && data.bShow && !TextUtils.isEmpty(data.strMaterialUrl);
	}

	/**刷新ui，如果mdata不为空，看是否需要显示此widget，如果显示，就调initui*/
	public void refreshUi() {
		// Data for another account is ignored, and the current visibility is left unchanged.
		if (mData != null && uin != mData.uin) {
			return;
		}
		if (!canShowWidget(mData)) {
			// Hides the parent only once the UI is inited, because before that parent may still be
			// a ViewStub.
			if (hasUiInited && parent != null) {
				parent.setVisibility(View.GONE);
			}
			return;
		} else {//如果需要显示,重新刷一遍ui
			initUi();
		}

		if (!canShowWidget(mData)) {
			parent.setVisibility(View.GONE);
			return;
		}
		// Applies the state last set by fadeIn/fadeOut or the constructor.
		parent.setVisibility(curState == STATE_SHOW ? View.VISIBLE : View.GONE);
		/*
		 * 默认情况下，异步下载各种res，加载完之后再执行操作
		 * */
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				loadDrawableAsync();
			}
		});

	}

	private void eventWidgetClickReport(){
		LpReportInfo_pf00064.report(302,85,2);
	}

	private View.OnClickListener onClickListener;//图片点击事件

	/**
	 * Safe to call repeatedly: each view lookup is guarded by a null check, and the ViewStub is
	 * inflated only once because parent is replaced.
	 */
	private void initUi() {
		if (hasUiInited || !canShowWidget(mData) || uin != mData.uin) {
			return;
		}
		if (parent instanceof ViewStub) {
			parent = ((ViewStub) parent).inflate();
		}
		if (eventWidgetContainer == null) {
			eventWidgetContainer = (QzoneEventWidgetDragableLayout) parent.findViewById(R.id.event_widget_layout_container);
			eventWidgetContainer.init(uin);
		}
		if (onClickListener == null) {
			// Reads mData at click time, so a click always uses the latest data rather than the
			// data present when the listener was made.
			onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String jumpAddress = QZoneEventWidgetService.getJumpUrl(uin, mData);
					//如果跳转地址无效，不跳转
					if (!TextUtils.isEmpty(jumpAddress)) {
						QZoneSchemeManager.handleScheme(jumpAddress, parent.getContext(), null);
					}
					eventWidgetClickReport();
					// The QBoss click report is sent only for data with from == 1 that carries
					// trace info.
					if(mData.from == 1 && !TextUtils.isEmpty(mData.strTraceInfo)){
						QBossReportManager.getInstance()
						.reportClick(mData.strTraceInfo, null);
					}
				}
			};
		}
		if(widgetImgView == null){
			widgetImgView = parent.findViewById(R.id.event_widget_img_iv);
			widgetImgView.setOnClickListener(onClickListener);
		}
		if (widgetTextView == null) {
			widgetTextView = (TextView) parent.findViewById(R.id.event_widget_desc_tv);
		}
		if (bubbleTextView == null) {
			bubbleTextView = (TextView) parent.findViewById(R.id.qzone_widget_bubble_tv);
		}
		if (ropeImageView == null) {
			ropeImageView = (ImageView) parent.findViewById(R.id.qzone_widget_rope_iv);
		}
		hasUiInited = true;
	}

	/**
	 * The key "eventwidget_<uin>" is stored per logged-in account; a nonzero value means hidden,
	 * and any exception counts as not hidden.
	 */
	private boolean isHideInDb(long uin) {
		try {
			int hiddenInt = LocalConfig.getInt4Uin("eventwidget_"+String.valueOf(uin), 
					0, LoginData.getInstance().getUin());
			return hiddenInt != 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes 1 or 0 under the same key that isHideInDb reads.
	 */
	private void saveHideStateToDb(long uin, boolean hidden) {
		LocalConfig.putInt4Uin("eventwidget_"+String.valueOf(uin), hidden? 1 : 0,
				LoginData.getInstance().getUin());
	}

	public void onDataChanged(long uin, QZoneEventWidgetData data, boolean isDataChangeByReceivedPush){
		if (this.uin != uin) {
			return;
		}
		// Equal data skips the whole refresh, so a repeated event does not reload resources or
		// restart animations.
		if (mData != null && mData.equals(data)) {
			return;
		}
		mData = data;

		// A pushed change removes the per-uin "show_bubble_desc" flag. onResLoadedInMem reads it
		// with a default of 1, so the bubble is shown again for the new data.
		if (isDataChangeByReceivedPush) {
			if (mData != null) {
				LocalConfig.remove4Uin("show_bubble_desc", mData.uin);
			}
		}

		//mData被改变，需要重新刷ui
		refreshUi();
		// The data-changed animation plays only for pushes, and only while the container reports
		// state 1.
		if (eventWidgetContainer != null && eventWidgetContainer.getCurState() == 1 && isDataChangeByReceivedPush) {
			eventWidgetContainer.startDataChangedAnimaation();
		}
	}

	/**
	 * Business name under which the material zips are cached and looked up.
	 */
	private static final String Business_Event_Widget = "business_eventwidget";

	/**
	 * Filled by loader callbacks on other threads; onResLoadedInMem checks each one before binding
	 * views.
	 */
	private Drawable bubleBgDrawble;
	private Drawable ropeDrawable;
	private Drawable switchDrawable;
	private Drawable widgetBgDrawable;
	private AnimationDrawable widgetAnimation;

	/**
	 * Entry names inside the downloaded material zip.
	 */
	private static final String FILE_WIDGET_IMAGE = "widget.png"; 
	private static final String FILE_ROPE = "rope.png"; 
	private static final String FILE_SWITCH = "switch.png"; 
	private static final String FILE_BUBBLE_BG = "bubble.9.png";
	private static final String FILE_VIDEO_BG = "live.png";
	private static final String FILE_VIDEO_PLAY_BTN = "play_btn.png";
	private static final String FILE_ANIMATION_RES_DIR = "animation";

	private void loadDrawableAsync() {
		if (mData == null || TextUtils.isEmpty(mData.strMaterialUrl)) {
			return;
		}
		// The cache key is the decimal string of the URL's hashCode, so the same URL always maps
		// to the same extracted files.
		ZipDrawableLoader.checkAndDownloadZip(mData.strMaterialUrl, Business_Event_Widget,
				String.valueOf(mData.strMaterialUrl.hashCode()), new QzoneZipCacheHelper.CallBack() {

					@Override
					public void onResult(final boolean result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onResLoaded(result);
							}
						});
					}
				});
	}


	/**
	 * Type 0 loads widget.png, type 1 loads frames from the animation directory, and type 2 loads
	 * the video background live.png. An unknown type hides the widget and loads nothing. Rope and
	 * switch are then loaded for every known type, and the bubble background only when bubble text
	 * exists. onResLoadedInMem is posted once per callback, so it runs several times and proceeds
	 * only when the last needed drawable arrives.
	 */
	private void onResLoaded(boolean result) {
		isResLoaded = result;
		if (result && canShowWidget(mData)) {
			switch (mData.type) {
			case 0:
				// Clears the previous drawable so onResLoadedInMem waits for this material's image
				// instead of showing the old one.
				widgetBgDrawable = null;
				ZipDrawableLoader.getZipDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()), FILE_WIDGET_IMAGE,
						-1, -1, new ZipDrawableLoader.DrawableLoadedListener() {
					@Override
					public void onLoaded(Drawable drawable) {
						widgetBgDrawable = drawable;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onResLoadedInMem();
							}
						});
					}
				});
				break;
			case 1:
				widgetAnimation = null;
				ZipDrawableLoader.getSubDirZipAnimationDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()), 
						FILE_ANIMATION_RES_DIR, -1, -1, 100, new ZipDrawableLoader.AnimationDrawableLoadedListener() {

							@Override
							public void onLoadedSuccess(AnimationDrawable drawable) {
								widgetAnimation = drawable;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onResLoadedInMem();
									}
								});
							}

							@Override
							public void onLoadedFailed() {
								// A failure still posts onResLoadedInMem, but with widgetAnimation
								// null it returns early and the widget is not bound.
								widgetAnimation = null;
								QZLog.e(TAG, "load animation res fail!!!");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onResLoadedInMem();
									}
								});
							}
						});

				break;
			case 2:
				widgetBgDrawable = null;
				ZipDrawableLoader.getZipDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()), FILE_VIDEO_BG,
						-1, -1, new ZipDrawableLoader.DrawableLoadedListener() {
					@Override
					public void onLoaded(Drawable drawable) {
						widgetBgDrawable = drawable;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onResLoadedInMem();
							}
						});
					}
				});
				break;
			default:
				parent.setVisibility(View.GONE);
				return;
			}
			ZipDrawableLoader.getZipDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()), FILE_ROPE,
					-1, -1, new ZipDrawableLoader.DrawableLoadedListener() {
				@Override
				public void onLoaded(Drawable drawable) {
					ropeDrawable = drawable;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onResLoadedInMem();
						}
					});
				}
			});
			ZipDrawableLoader.getZipDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()), FILE_SWITCH,
					-1, -1, new ZipDrawableLoader.DrawableLoadedListener() {
				@Override
				public void onLoaded(Drawable drawable) {
					switchDrawable = drawable;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onResLoadedInMem();
						}
					});
				}
			});
			if (!TextUtils.isEmpty(mData.strBubbleDesc)) {
				ZipDrawableLoader.getNinePatchDrawable(Business_Event_Widget, String.valueOf(mData.strMaterialUrl.hashCode()),
						FILE_BUBBLE_BG, new ImageLoader.ImageLoadListener() {

					@Override
					public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
						bubleBgDrawble = drawable;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onResLoadedInMem();
							}
						});
					}

					@Override
					public void onImageFailed(String url, ImageLoader.Options options) {
						QZLog.d(TAG, 1, "nine patch bg loaded failed!!!");
					}

					@Override
					public void onImageProgress(String url, float progress, ImageLoader.Options options) {
					}

					@Override
					public void onImageCanceled(String url, ImageLoader.Options options) {
					}
				});
			}
		}
	}

	/**
	 * The checks run in order (showable data, bubble background, rope and switch, type-specific
	 * drawable); any missing piece returns and waits for a later callback.
	 */
	private void onResLoadedInMem() {
		if (!canShowWidget(mData)) {
			return;
		}
		if (!TextUtils.isEmpty(mData.strBubbleDesc) && bubleBgDrawble == null) {
			QZLog.d(TAG, 1, "onResLoadedInMem: bubleBgDrawble null !!!");
			return;
		}
		if (ropeDrawable == null || switchDrawable == null) {
			QZLog.d(TAG, 1, "onResLoadedInMem: ropeDrawable:" + ropeDrawable + 
					" switchDrawable:" + switchDrawable);
			return;
		}
		switch (mData.type) {
		case 0:
		case 2:
			if (widgetBgDrawable == null) {
				QZLog.d(TAG, 1, "onResLoadedInMem: widgetBgDrawable null !!!");
				return;
			}
			break;
		case 1:
			if (widgetAnimation == null) {
				QZLog.d(TAG, 1, "onResLoadedInMem: widgetAnimation null !!!");
				return;
			}
			break;
		default:
			parent.setVisibility(View.GONE);
			return;
		}
		initUi();
		if (!hasUiInited) {
			return;
		}
		//开始显示
		QZLog.d(TAG, 1, "res loaded success, show widget now.");


		// Container state 0 means the widget is shown expanded; any other state keeps it packed.
		int initState = eventWidgetContainer.getCurState();
		boolean showLayout = false;
		if (initState == 0) {
			showLayout = true;
		} else {
			showLayout = false;
		}
		switch (mData.type) {
		case 0:
			// Switching from a video material to an image hides, stops and detaches the video
			// view.
			if (videoWidget != null) {
				videoWidget.setVisibility(View.GONE);
				eventWidgetContainer.stopVideo();
				eventWidgetContainer.setVideoView(null);
			}
			widgetImgView.setBackgroundDrawable(widgetBgDrawable);
			break;
		case 1:
			if (videoWidget != null) {
				videoWidget.setVisibility(View.GONE);
				eventWidgetContainer.stopVideo();
				eventWidgetContainer.setVideoView(null);
			}
			widgetImgView.setBackgroundDrawable(widgetAnimation);
			widgetAnimation.setOneShot(false);
			widgetAnimation.start();
			break;
		case 2:
			widgetImgView.setBackgroundDrawable(widgetBgDrawable);
			// The video view is built only once and then reused. It sits in its own VIDEO_WIDTH x
			// VIDEO_HEIGHT frame, placed with 10dp margins on the top, left and right and 20dp at
			// the bottom.
			if (videoWidget == null) {
				FrameLayout videoLayout = new FrameLayout(parent.getContext());
				videoWidget = new QzoneEventWidgetVideoView(parent.getContext());
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(VIDEO_WIDTH, VIDEO_HEIGHT);
				videoLayout.addView(videoWidget, layoutParams);

				layoutParams = new FrameLayout.LayoutParams(VIDEO_WIDTH, VIDEO_HEIGHT);
				layoutParams.topMargin = com.syteria.util.ViewUtils.dip2px(10);
				layoutParams.leftMargin = com.syteria.util.ViewUtils.dip2px(10);
				layoutParams.rightMargin = com.syteria.util.ViewUtils.dip2px(10);
				layoutParams.bottomMargin = com.syteria.util.ViewUtils.dip2px(20);
				FrameLayout videoContainer = (FrameLayout) parent.findViewById(R.id.event_widget_video_container);
				videoContainer.addView(videoLayout, layoutParams);
				videoWidget.setOnClickListener(this.onClickListener);
				eventWidgetContainer.setVideoView(videoWidget);
			}
			videoWidget.setVisibility(View.VISIBLE);
			videoWidget.setVideoPlayInfo(mData.toVideoPlayInfo(VIDEO_WIDTH, VIDEO_HEIGHT));
			videoWidget.startLayout();
			break;
		}
		eventWidgetContainer.setStateDrawable(ropeDrawable, switchDrawable, showLayout);
		if (showLayout) {
			eventWidgetContainer.setShowState();
		} else {
			eventWidgetContainer.setPackedState();
		}

		// The bubble appears when there is text and the per-uin flag (default 1) is nonzero. When
		// expanded, it hides after 5000 ms and stores 0, so it stays hidden until a push removes
		// the flag.
		if (!TextUtils.isEmpty(mData.strBubbleDesc) && LocalConfig.getInt4Uin("show_bubble_desc", 1, mData.uin) != 0) {
			bubbleTextView.setVisibility(View.VISIBLE);
			if (showLayout) {
				parent.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Checks the data again because it may have changed during the delay.
						if (canShowWidget(mData)) {
							bubbleTextView.setVisibility(View.GONE);
							LocalConfig.putInt4Uin("show_bubble_desc", 0, mData.uin);
						}
					}
				}, 5000);
			}
			bubbleTextView.setText(mData.strBubbleDesc);
			bubbleTextView.setBackgroundDrawable(bubleBgDrawble);
			bubbleTextView.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(6), ViewUtils.dpToPx(15), ViewUtils.dpToPx(6));
		}else{
			bubbleTextView.setVisibility(View.GONE);
		}

		if (mData.stDescInfo != null && !TextUtils.isEmpty(mData.stDescInfo.strDesc) && mData.stDescInfo.stLocationInfo != null) {
			widgetTextView.setVisibility(View.VISIBLE);
			LocationInfo location = (LocationInfo) mData.stDescInfo.stLocationInfo;
			// An all-zero location hides the text view, but the margins, colour and text are still
			// applied below.
			if (location.iTop == 0 && location.iRight == 0 && location.iLeft == 0 && location.iBottom == 0) {
				widgetTextView.setVisibility(View.GONE);
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) widgetTextView.getLayoutParams();
			// Server values are halved, then converted from dp to px; for example, iBottom 40
			// gives 20dp.
			int marginBottom = ViewUtils.dip2px(location.iBottom / 2);
			int marginTop = ViewUtils.dip2px(location.iTop / 2);
			int marginLeft = ViewUtils.dip2px(location.iLeft / 2);
			int marginRight = ViewUtils.dip2px(location.iRight / 2);
			lp.bottomMargin = marginBottom;
			lp.topMargin = marginTop;
			lp.leftMargin = marginLeft;
			lp.rightMargin = marginRight;
			widgetTextView.setLayoutParams(lp);
			try {
				if (!TextUtils.isEmpty(mData.stDescInfo.strFontColor)) {
					String color = mData.stDescInfo.strFontColor.trim();
					// A colour without '#' gets one added, so "FF0000" becomes "#FF0000"; a bad
					// value throws in parseColor, the exception is caught, and the previous colour
					// is kept.
					if (!color.startsWith("#")) {
						color = "#" + color;
					}
					widgetTextView.setTextColor(Color.parseColor(color));
				}
			} catch (Exception e) {
				if(QZLog.isColorLevel()){
					QZLog.d(TAG, 2, "textTextView setTextColor catch exception");
				}
			}
			// The size is halved with integer division and then converted to px; for example,
			// uiFontSize 25 gives 12dp.
			widgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(mData.stDescInfo.uiFontSize / 2));
			String desc = mData.stDescInfo.strDesc;
			try {
				// Turns the two-character sequence backslash-n sent in the data into real line
				// breaks.
				if (desc.contains("\\n")) {
					desc = desc.replace("\\n", "\n");
				}
			} catch (Exception e) {
			}
			widgetTextView.setText(desc);
		}else{
			widgetTextView.setVisibility(View.GONE);
		}

	}

	/**
	 * Posts to the parent's message queue; when parent is null the runnable is dropped.
	 */
	private void runOnUiThread(Runnable r) {
		if (parent != null) {
			parent.post(r);
		}
	}

	/**
	 * Unregisters from the event center so no later event reaches this instance, then stops any
	 * video.
	 */
	public void onDestroy() {
		this.deleteInterestedThing();
		if(eventWidgetContainer != null){
			eventWidgetContainer.stopVideo();
		}
	}

	public void onResume() {
		if(eventWidgetContainer != null){
			eventWidgetContainer.startVideo();
		}
	}

	public void onPause() {
		if(eventWidgetContainer != null){
			eventWidgetContainer.stopVideo();
		}
	}

	/**
	 * Computed once, when the class is loaded, from 53dp by 43dp.
	 */
	public static final int VIDEO_WIDTH = ViewUtils.dip2px(53);
	public static final int VIDEO_HEIGHT = ViewUtils.dip2px(43);
}
