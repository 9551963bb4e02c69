package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GAudioUIObserver;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.PstnUtils;
import com.dorvito.com.tencent.av.utils.QAVNotification;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.dorvito.com.tencent.av.webviewplugin.GiftAniToast;
import com.dorvito.com.tencent.av.widget.TabDialog;
import com.tencent.av.gaudio.AVPhoneUserInfo;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Group-video control layer. onPause/onStop set isPaused and onStart/onResume clear it;
 * setRotation does nothing while it is set. onDestroy also sets destroyed.
 */
public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {
	BeautySettingUi beautySettingUi;
	public int mType = -1;
	int mUinType = -1;
	int bitmapType = 0;
	long defaultUin = 0;
	long mGroupId = 0;
	long selfUin = 0L;
	DorviToMembersCtrl membersCtrl = null;
	DorviToMsgUI msgUI = null;
	DorviToInputLayout inputLayout = null;
	RelativeLayout bottomIconLayout = null;
	TabDialog tabDialog = null;
	Runnable hideRunnable = null;
	Runnable requestTimeoutRunnable = null;
	Runnable refreshRunnable = null;
	Runnable membersPollRunnable = null;
	public boolean isMuted = false;
	boolean gaudioCreated = false;
	String mJumpFrom = null;
	QAVNotification notification = null;
	boolean isVideo = false;
	HashMap<Integer, String> giftIcons = null;
	GiftAniToast giftAniToast = null;
	boolean isPaused = false;
	boolean isTroopMember = true;
	boolean externalDataPending = false;
	Button acceptButton = null;
	boolean destroyed = false;
	Runnable dismissRunnable = null;
	boolean hidden = false;
	public boolean enterRoomFromPreparePage = false;
	Handler mUiHanlder = new Handler();
	GAudioUIObserver audioObserver;
	StartRecvAllVideoRunnable drawUiRunnable;
	GAudioUIObserver audioUiObserver;
	DorviToLevelController levelController;

	@Override
	public void onDestroy(){
		if (mUiHanlder!= null){
			// Passing null drops every pending message and runnable on this handler, not just a
			// named one.
			mUiHanlder.removeCallbacksAndMessages(null);
		}

		// Set before teardown so setRotation ignores any rotation callback that arrives during
		// destroy.
		isPaused = true;
		destroyed = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onDestroy");
		}

		if (levelController != null) {
			// Must run before release() below, which nulls levelController and ends the level
			// timing.
			levelController.reportLevelDuration();
		}

		appInterface.setAutoRefresh(false);
		appInterface.deleteObserver(audioUiObserver);
		appInterface.deleteObserver(audioObserver);

		// Callbacks are removed before the fields are nulled, because removeCallbacks needs the
		// same instance that was posted. MembersPollRunnable reposts itself, so this is the only
		// place its loop stops.
		appInterface.getHandler().removeCallbacks(hideRunnable);
		appInterface.getHandler().removeCallbacks(requestTimeoutRunnable);
		appInterface.getHandler().removeCallbacks(refreshRunnable);
		appInterface.getHandler().removeCallbacks(membersPollRunnable);
		appInterface.getHandler().removeCallbacks(autoHideRunnable);

		// Nulling lets resumeVideo and onResume build fresh runnables instead of reusing removed
		// ones.
		hideRunnable = null;
		requestTimeoutRunnable = null;
		refreshRunnable = null;
		membersPollRunnable = null;
		autoHideRunnable = null;

		TipsManager.removeTip(101);
		TipsManager.removeTip(102);
		TipsManager.removeTip(106);
		TipsManager.removeTip(105);

		audioStateCtrl.setListening(false);
		audioStateCtrl.setShowing(false);

		membersCtrl = null;

		if (container != null) {
			container.removeAllViews();
		}

		mTitleView.removeCallbacks(dismissRunnable);

		if (giftAniToast != null) {
			giftAniToast.onDestroy();
			giftAniToast = null;
		}

		if (giftIcons != null) {
			giftIcons.clear();
			giftIcons = null;
		}

		if (levelController != null) {
			levelController.release();
			levelController = null;
		}


		if (beautySettingUi != null) {
			beautySettingUi.onDestroy();
		}

		removeMaskView();
		resetLayout();
		super.onDestroy();
	}


	/**
	 * When hidden, the per-type setup and observer registration are skipped, but the UI state is
	 * still refreshed and the pending flag is cleared.
	 */
	void handleExterData() {
		if (!hidden) {
			switch (mType) {
				case 0:
				case 1:
					// Types 0 and 1 share this path and leave mGroupId unchanged. Only type 2
					// copies defaultUin into it.
					if (!appInterface.isInGroup("" +videoController.getRoomInfo().intentGroupId)) {
						stateView.setVisibility(View.GONE);
						toggleVideo();
					}
					closeRemoteVideo();
					createOrEnterGAudio();
					break;

				case 2:
					audioStateCtrl.setListening(true);
					audioStateCtrl.setShowing(true);

					mGroupId = defaultUin;

					// Room state 9 swaps the title for the waiting text. Any other state clears
					// the flag so the timer text shows.
					if (videoController.getRoomInfo().state == 9) {
						this.showWaitingText = true;
						String tips = resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
						if (mTitleView != null) {
							mTitleView.setText(tips);
						}
					} else {
						this.showWaitingText = false;
					}

					super.startTimer();
					break;

				default:
					if (QLog.isColorLevel()) {
						QLog.e("DorviToCtrlLayerUI", 2, "handleExterData-->Wrong gaudioStatusType-->type=" +
								mType + ",relationId=" + defaultUin
								+ ",relationType=" + bitmapType);
					}
			}

			// Posted rather than run inline, so the observer is added and members are requested on
			// a later pass of the app handler. Both fields are null-checked again because
			// onDestroy may run first.
			appInterface.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (appInterface != null) {
						appInterface.addObserver(audioUiObserver);
					}

					if (videoController != null) {
						videoController.requestGroupMembers(mGroupId);
					}

				}
			});
		}

		updateVideoUiState();
		externalDataPending = false;
	}

	/**
	 * Copies the intent's group, type and phone data into the room info. This must run before
	 * handleExterData, which branches on mType.
	 */
	void processExtraData() {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "processExtraData-->mType=" + videoController.getRoomInfo().intentType
					+ " IntentGroupId=" + videoController.getRoomInfo().intentGroupId + " isInRoom=" + videoController.isInRoom +
					" mRoomDiscussionId=" + videoController.roomDiscussionId);
		}
		// callType is always 1 on this path, so updateVideoUiState takes the non-2 mic branch
		// afterwards.
		bitmapType = 1;
		videoController.getRoomInfo().callType = bitmapType;

		// Set before the context check, so mType and defaultUin are updated even when the activity
		// is gone.
		defaultUin = videoController.getRoomInfo().intentGroupId;
		mType = videoController.getRoomInfo().intentType;

		Activity contex = (GroupVideoActivity) mContext.get();
		if (contex == null) {
			return;
		}

		Intent intent = ((GroupVideoActivity) contex).getIntent();
		this.isVideo = intent.getBooleanExtra("isVideo", false);
		Bundle data = intent.getExtras();
		ArrayList<String> phones = (ArrayList<String>) data.getSerializable("phoneNumbers");

		if (phones != null) {
			ArrayList<AVPhoneUserInfo> allPhoneUsers = new ArrayList<AVPhoneUserInfo>();
			// Each entry is parsed into one user, so the list length equals the extra's length.
			for (String phone : phones) {
				AVPhoneUserInfo phoneUser = PstnUtils.parsePhoneUser(phone);
				allPhoneUsers.add(phoneUser);
			}
			videoController.getRoomInfo().setPhoneUsers(allPhoneUsers);
			videoController.getRoomInfo().phoneUsers = allPhoneUsers;
		}
		String pstnLevel = intent.getStringExtra("PstnLevel");
		// Only ever sets the flag to true. A later intent without LEVEL2 does not clear it.
		if (pstnLevel != null && "LEVEL2".equals(pstnLevel)) {
			videoController.getRoomInfo().isLevel2Pstn = true;
		}
	}

	/**
	 * 适配各个屏幕大小，不同的手机适配
	 */
	@Override
	protected void adapterScreen() {
		super.adapterScreen();
		float width = 0;
		if (mContext != null && mContext.get() != null) {
			Context context = mContext.get();
			if (context != null) {
				width = UITools.getScreenWidth(context);
			}
		}
		if (acceptButton != null && resources != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) acceptButton.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.qav_accept_video_margin_top);
				// Narrow screens override the default margin. For example, a width of 480 or less
				// uses qav_gaudio_accept_btn_480.
				if (width <= 480) {
					layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.qav_gaudio_accept_btn_480);
				}
			}

			if (container != null) {
				LinearLayout bottomLayout = (LinearLayout) container.findViewById(R.id.qav_bottombar_toplayer);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
				if (params != null) {
					params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qav_gaudio_toolbar_space_320);
				}

				RelativeLayout titleBar = (RelativeLayout) container.findViewById(R.id.qav_title_bar);
				// UNSPECIFIED specs give the bar's natural height. That value is only logged.
				titleBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int titleBarHeight = titleBar.getMeasuredHeight();
				if (QLog.isColorLevel()) {
					QLog.e("DorviToCtrlLayerUI", 2, "adapterScreen--> height = " + titleBarHeight);
				}
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.e("DorviToCtrlLayerUI", 2, "adapterScreen-->Container is null");
			}
		}
	}

	class RequestVideoTimeOutRunnable implements java.lang.Runnable {
		@Override
		public void run() {
			if (videoController != null) {
				// The session is stopped before the timeout UI runs, so the handler sees the
				// session already ended.
				videoController.stopVideoSession();
				onRequestVideoTimeout();
			} else {
				if (QLog.isColorLevel()) {
					QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
				}
			}
		}
	}

	void resumeVideo() {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "resumeVideo");
		}
		if (hideRunnable == null) {
			hideRunnable = new RefreshMembersRunnable();
		} else {
			// Removing before reposting collapses repeated calls. Calls at 0 ms and 300 ms give
			// one run at 800 ms.
			appInterface.getHandler().removeCallbacks(hideRunnable);
		}
		appInterface.getHandler().postDelayed(hideRunnable, 500);
	}


	class RefreshMembersRunnable implements java.lang.Runnable {
		@Override
		public void run() {
			enterOrResumeRemoteOrLocalVideo();
		}
	}

	class ChangeViewRunnable implements java.lang.Runnable {

		long uin;
		int type;
		boolean enabled;
		int extra;

		public ChangeViewRunnable(int type, long uin, boolean enabled, int extra) {
			this.uin = uin;
			this.type = type;
			this.enabled = enabled;
			this.extra = extra;
		}

		@Override
		public void run() {
			drawUI(type, uin, enabled, extra);
		}
	}

	class MembersPollRunnable implements java.lang.Runnable {
		@Override
		public void run() {
			if (membersCtrl != null) {
				membersCtrl.refreshHeadBitmaps();
			}
			// Reposts itself every 2000 ms until removed from the handler.
			appInterface.getHandler().postDelayed(this, 2000);
		}
	}

	@Override
	public void setRotation(int degree) {
		if (isPaused || hidden) {
			return;
		}

		if (mContext == null) {
			return;
		}
		Context context = mContext.get();
		if (context == null) {
			return;
		}

		// Repeated reports of the same degree are dropped, so layout and orientation requests are
		// not redone.
		if (rotation == degree) {
			return;
		}
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "rotation:" + degree);
		}


		if (giftAniToast != null) {
			giftAniToast.setRotation(degree);
		}

		rotation = degree;
		// 90 and 270 are both landscape. The soft keyboard is hidden because the input layout is
		// set GONE below.
		if (rotation == 90 || rotation == 270) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
			}

			ReportController.a(null, "dc01332", "Grp_video", "", "main_screen", "cross_scr", 0, 0,
					videoController.getRoomInfo().uin, "" + TroopMemberUtil.a(appInterface,
							appInterface.getCurrentAccountUin(), videoController.getRoomInfo().uin), "", "");
		}
		// Runs after rotation is stored and before the visibility changes, so both see the new
		// degree.
		sendCmd102();
		resetLayout();

		if (rotation == 90 || rotation == 270) {
			if (tabDialog != null && tabDialog.isShow()) {
				tabDialog.hide();
			}

			landscapeBar.setVisibility(View.GONE);
			mCloseBtn.setVisibility(View.GONE);
			portraitBar.setVisibility(View.VISIBLE);
			bottomIconLayout.setVisibility(View.INVISIBLE);
			inputLayout.setVisibility(View.GONE);
			membersCtrl.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgUI.getLayoutParams();
			// A RelativeLayout keeps earlier rules, so the opposite rule is cleared (0) before the
			// new one is added. Otherwise ABOVE and ALIGN_PARENT_BOTTOM would both apply.
			params.addRule(RelativeLayout.ABOVE, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			msgUI.setLayoutParams(params);
			msgUI.clickAction = rotation;
		} else if (rotation == 0) {
			if (!hidden) {
				portraitBar.setVisibility(View.GONE);
				landscapeBar.setVisibility(View.VISIBLE);
				mCloseBtn.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.INVISIBLE);
				bottomIconLayout.setVisibility(View.VISIBLE);
				membersCtrl.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgUI.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ABOVE, R.id.qav_bottom_icon_layout);
				msgUI.setLayoutParams(params);
				msgUI.clickAction = rotation;
			}
		}

		if (!(context instanceof GroupVideoActivity)) {
			return;
		}
		Activity activity = ((GroupVideoActivity) context).getOutActivity();
		if (activity != null) {
			// 270 maps to LANDSCAPE and 90 to REVERSE_LANDSCAPE. Any other degree, such as 180,
			// leaves the orientation as it is.
			if (rotation == 270) {
				// The request is made only when it differs from the current one, to avoid repeated
				// orientation requests.
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (rotation == 90) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			} else if (rotation == 0) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
	}

	@Override
	protected void refreshBottomBarLayout() {
		updateBottomBarState();
	}

	@Override
	protected void updateBottomBarState() {
		if (videoController == null) {
			return;
		}
		if (container == null) {
			return;
		}
		if (bottomBar == null) {
			bottomBar = (RelativeLayout) container.findViewById(R.id.qav_bottom_bar);
		}

		if (isVisitorMode && tipsManager != null) {
			tipsManager.setSpeakTipVisible(false);
		}

		if (appInterface != null) {
			// Message 118 is sent twice, first with true and then with false as the third field,
			// always in that order.
			appInterface.sendHandlerMsg(new Object[]{118, isVisitorMode, true, 0L});
		}

		if (appInterface != null) {
			appInterface.sendHandlerMsg(new Object[]{118, isVisitorMode, false, 0L});
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onNewIntent");
		}
		enterRoomFromPreparePage = false;

		updateAnchorVisibility();
		appInterface.setAutoRefresh(false);

		boolean needStartTRAE = false;
		if (intent != null) {
			needStartTRAE = intent.getBooleanExtra("needStartTRAE", false);

			mJumpFrom = intent.getStringExtra("jump_from");
			// If the extra is absent, the previous isTroopMember value is kept, not reset to true.
			if (intent.hasExtra("troopmember")) {
				isTroopMember = intent.getBooleanExtra("troopmember", true);
			}
			if ("dorvito".equals(mJumpFrom) || "dorvito_h5".equals(mJumpFrom)) {
				pendingTitle = null;
			}

			// Only refreshed for a non-null intent. processExtraData below still reads the
			// activity's own intent.
			super.refreshIntentState();
		}
		processExtraData();

		// PSTN is started before handleExterData enters or creates the room.
		if (needStartTRAE) {
			pstnManager.startPstn();
		}
		handleExterData();
		initAccountUin();

		if (!isTroopMember) {
			String uin = "";
			if (appInterface != null) {
				uin = appInterface.getCurrentAccountUin();
			}
			ReportController.a(null, "dc01332", "Grp_qiqiqun",
					"", "show_guest", "show_view", 0, 0, "" + mGroupId, uin, "", "android");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isPaused = false;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onStart");
		}

		if (TipsManager.tipsInfo.type == 0) {
			tipsManager.showTip(TipsManager.tipsInfo.type, TipsManager.tipsInfo.wording, true);
		}
	}

	void updateInputLayout(boolean visitorSpeakMode, boolean isTroopMember) {
		inputLayout.setVisitorSpeakMode(visitorSpeakMode);
		inputLayout.setTroopMember(isTroopMember);
		// Remaining talk time in ms. A deadline of 65000 with a clock of 60000 gives 5000, and the
		// value goes negative once the deadline has passed.
		inputLayout.applyTalkState(isTroopMember, visitorSpeakMode, videoController.speakDeadline - SystemClock.elapsedRealtime());
	}

	void updateVideoUiState() {
		if (videoController == null) {
			return;
		}
		if (videoController.isInRoom) {
			updateCameraState(bitmapType);

			// With bitmapType 2, each call flips the audio state and its bottom icon.
			if (bitmapType == 2) {
				setMicBtnState(false);
				if (videoController.isAudioOn()) {
					videoController.setAudioOn(false);
					super.hideBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
				} else {
					videoController.setAudioOn(true);
					super.showBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
				}
			} else {

				// The mic button is enabled when the mic is forced, for the host role or chatType
				// 108, or for chatType 104 while not talking.
				if (videoController.getRoomInfo().isMicForced) {
					setMicBtnState(true);
				} else if (videoController.getRoomInfo().isHostRole || videoController.getRoomInfo().chatType == 108) {
					setMicBtnState(true);
				} else if (videoController.getRoomInfo().chatType == 104 && !videoController.getRoomInfo().isTalking) {
					setMicBtnState(true);
				} else {
					setMicBtnState(false);
				}
			}
		}

		// The broadcast is sent once per created room, then the flag is cleared.
		if (gaudioCreated) {
			sendVideoMsgBroadcast(mGroupId);
			gaudioCreated = false;
		}

		String roomId = String.valueOf(mGroupId);
		appInterface.refreshMemberList(mUinType, roomId);
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onResume");
		}

		if (videoController == null) {
			return;
		}

		videoController.getRoomInfo().isBackground = false;
		if (videoController.isInRoom) {
			videoController.startRoomSession();
			if (videoController.getRoomInfo().state == 9) {
				this.showWaitingText = true;
				String tips = resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
				if (mTitleView != null) {
					mTitleView.setText(tips);
				}
			} else {
				this.showWaitingText = false;
			}

			super.startTimer();
			audioStateCtrl.setShowing(true);
			audioStateCtrl.setListening(true);
		}

		if (notification != null && videoController != null) {
			notification.cancelNotification(videoController.getRoomInfo().sessionId);
		}

		videoController.refreshRoomInfo();

		if (videoController.isInRoom) {
			resumeVideo();
		}
		updateVideoUiState();


		// Only the first resume, or the first after onDestroy nulls it, starts the poll. Later
		// resumes do not stack a second loop.
		if (membersPollRunnable == null) {
			membersPollRunnable = new MembersPollRunnable();
			appInterface.getHandler().postDelayed(membersPollRunnable, 2000);
		}

		// Auto refresh is turned on for non-members only. onNewIntent and onDestroy turn it off.
		if (!isTroopMember) {
			appInterface.setAutoRefresh(true);
		}
		syncTroopMemberState();

		// onNewIntent clears pendingTitle for dorvito jumps, and it is restored here.
		if (pendingTitle == null) {
			pendingTitle = mTitleView;
		}

	}

	private void syncTroopMemberState() {
		if (membersCtrl != null) {
			membersCtrl.refreshEnabled = isTroopMember;
		}

		if (inputLayout != null) {
			updateInputLayout(videoController.visitorSpeakMode, isTroopMember);
		}
	}

	@Override
	public void onShownChanged(boolean shown) {
		if (shown) {
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			if (bottomBarExtra != null) {
				bottomBarExtra.setVisibility(View.GONE);
			}

			if (mContext.get() != null && mContext.get() instanceof GroupVideoActivity) {
				((GroupVideoActivity) mContext.get()).overlayController.hideOverlay();
			}
		} else {

			if (bottomBar != null) {
				bottomBar.setVisibility(View.VISIBLE);
			}

			if (bottomBarExtra != null) {
				bottomBarExtra.setVisibility(View.VISIBLE);
			}


			if (mContext.get() != null && mContext.get() instanceof GroupVideoActivity) {
				((GroupVideoActivity) mContext.get()).overlayController.showOverlay();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onPause");
		}

		if (videoController != null) {
			videoController.getRoomInfo().isBackground = true;
		}
		appInterface.pauseAppUpdates();

		if (videoController != null) {
			audioStateCtrl.setListening(false);
		}

		if (videoController != null) {
			// Small screen is entered only when allowed and not already showing.
			if (!SmallScreenUtils.isSmallScreenShowing(appInterface.getApp()) && videoController.getRoomInfo().allowSmallScreen) {
				enterSmallScreen();
			}

			// A stream type of -1 means there is no video session to stop.
			if (videoController.getRoomInfo().getStreamType() != -1) {
				videoController.stopVideoSession();
			}
			videoController.getRoomInfo().updateVideoState(selfUin, true, true);
		}

		appInterface.getHandler().removeCallbacks(refreshTimerRunnable);
		appInterface.getHandler().removeCallbacks(drawUiRunnable);
	}

	@Override
	public void onStop() {
		super.onStop();
		isPaused = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onStop");
		}
		// The ongoing-call notification is shown only when not muted. Room info is saved only when
		// a notification exists.
		if (videoController != null && !isMuted) {
			String title = appInterface.getDisplayName(mUinType, videoController.getRoomInfo().uin,
					null);
			Bitmap icon = appInterface.getBitmap(mUinType,
					videoController.getRoomInfo().uin, null, true, true);

			if (notification != null) {

				notification.showNotification(videoController.getRoomInfo().sessionId, title, icon,
						videoController.getRoomInfo().uin, 44, mUinType, videoController.getRoomInfo().isVideoChat);
				videoController.saveRoomInfo();
			}
		}
		// Cleared so a later updateVideoUiState does not send the creation broadcast again.
		gaudioCreated = false;
	}
}
