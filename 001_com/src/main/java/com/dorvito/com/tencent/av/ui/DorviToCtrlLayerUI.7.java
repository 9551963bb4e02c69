package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorvito.R;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenActivityPlugin;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.UITools;
import com.dorvito.com.tencent.av.widget.TabDialog;
import com.dorvito.utils.DorviToUiUtils;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.ChatSettingForTroop;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import mqq.app.BaseActivity;

// This excerpt shows one section of the DorviToCtrlLayerUI class: the click handling for the
// bottom bar, title bar and popup controls, plus the small runnable that re-enters video.
// Members it uses from other sections:
//   boolean toggleMute()
//   protected void refreshBottomBarLayout()
//   void animateGridPadding(boolean z)
//   void enterOrResumeRemoteOrLocalVideo()
//   boolean startRecvAllVideo()
//   void notifyVideoMuted(boolean muted)
//   void switchLocalVideo(boolean z)
//   private void showMoreMenu(View view)
//   private void showBeautySettings()
//   public boolean hideKeyBoard()
//   private Activity getActivity()
//   public static void openSafetyReport(Activity activity, String troopUin, String s1, String s2, int requestCode)
public class DorviToCtrlLayerUI extends VideoControlUI
                            implements View.OnClickListener,  BeautySettingUi.BeautyModeChangeListener
                            ,DorviToLevelController.IGVideoLevleListener
{

    /**
     * -1 until set elsewhere. Value 1 gates the hang-up and zoom reports.
     */
    int mUinType = -1;
    int bitmapType = 0;
    /**
     * Used when leaving the group video unless the controller's last relation is in use.
     */
    long mGroupId = 0;

    PopupWindow moreMenuPopup;
    BaseActivity baseActivity;
    
    TabDialog tabDialog = null;
    
    EditText inputEdit;//输入文字的edittext

    /**
     * Defaults to true, so the guest join report is sent only after this is set false.
     */
    boolean isTroopMember = true; //当前用户是否群成员

    ImageView anchorView;

    PopupWindow filterWindow;
    PopupWindow beautyPopup;

    protected RankItem rankItem;
    public int mRankScore = 0;

    /**
     * Re-enters video on the enclosing instance when run.
     */
    class EnterVideoRunnable implements Runnable {
        @Override
        public void run() {
            DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.qav_titlebar_close_btn: {//挂断

                // This extra report is sent only when session state is 9, mUinType is 1 and the
                // call was not answered.
                if((videoController.getSessionInfo().state==9) && (mUinType==1) && (!videoController.getSessionInfo().answered))
                {
                    ReportController.reportClickEvent(null,"dc01331","","","0X80046CF","0X80046CF",0,0,"","","","");
                }

                // With useLastRelation, the stored last relation type and id are used to leave.
                // Otherwise bitmapType and mGroupId are used.
                if(videoController.useLastRelation)
                    videoController.exitGroupVideo(videoController.lastRelationType, videoController.lastRelationId,0,new int[] { videoController.getSessionInfo().closeReason });
                else
                    videoController.exitGroupVideo(bitmapType, mGroupId, 0, new int[] { videoController.getSessionInfo().closeReason });

                // Order: leave the group video, then the base-class exit, then the helper hang-up,
                // then the report, then the mute notification.
                super.exitVideo();

                if (videoHelper != null) {
                    videoHelper.onHangUp();
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "sys", "Clk_close", 0, 0, videoController.getSessionInfo().troopUin, TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "","");

                notifyVideoMuted(true);
                
                return;
            }
            case R.id.qav_dorvito_title_menu: // 更多
            {
                Activity activity = getActivity();
                if(activity != null && !activity.isFinishing())
                {
                    showMoreMenu(titleMenuView);
                    ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "Clk_more", 0, 0, videoController.getSessionInfo().troopUin,
                            TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
                }
            }
            return;

            // dorvito 更多菜单列表点击事件
            case R.id.dorvito_title_bar_layout_icon_invite_layout: // 邀请
            {
            	Context context = mContext.get();
            	
            	// Without a GroupVideoActivity context, controller or app interface, the click
            	// does nothing, not even the report.
            	if (context instanceof GroupVideoActivity && videoController != null && appInterface != null) {
            		
                    ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "more_list", 0, 0, videoController.getSessionInfo().troopUin, 
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "0", "");
            		
                    // Both popups close before the network and seat checks, so they close even
                    // when the invite is refused.
                    if (filterWindow != null && filterWindow.isShowing()) {
                    	filterWindow.dismiss();
                    }
                    if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    	moreMenuPopup.dismiss();
                    }
                    
					GroupVideoActivity videoActivity = (GroupVideoActivity) context;
					Activity activity = videoActivity.getOutActivity();
					boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
					if (!isNetworkAvailable) {
						QQToast.makeText(activity, 2, "网络连接超时，请重试！", 0).show();
						return;
					}
					
					if (QLog.isColorLevel()) {
						QLog.d("DorviToCtrlLayerUI.troopgroup_vedio.invite", 2,
								"当前群：" + videoController.getSessionInfo().troopUin + "|是否仅允许管理员上台：" + videoController.getSessionInfo().adminOnlyOnStage);
					}
					
					if (videoController.getSessionInfo().adminOnlyOnStage) {
						// 管理员ID列表
						String[] mGroupManagerIds = appInterface.getTroopAdminUins(videoController.getSessionInfo().troopUin);
						// The owner counts as one, plus every admin; a null admin list counts as
						// zero. Example: 3 admins gives 4, so a stage count of exactly 4 ends the
						// invite.
						int groupOwnerNum = 1 + (mGroupManagerIds == null ? 0 : mGroupManagerIds.length);
						if (videoActivity.getStageMemberCount() == groupOwnerNum) {
							QQToast.makeText(activity, 2, "当前管理员已全部上台", 0).show();
							return;
						}
					} else {
						// With the camera off, exactly 3 pending invites is the cap. Otherwise
						// pending plus on-stage members of 4 or more is refused, and the toast
						// shows that current sum rather than a fixed limit.
						if (videoController.getSessionInfo().cameraOn == false && videoController.getSessionInfo().invitedMembers.size() == 3) {
							QQToast.makeText(activity, 2, "已达邀请人数上限", 0).show();
							return;
						} else if ((videoController.getSessionInfo().invitedMembers.size() + videoController.getSessionInfo().stageMembers.size()) >= 4) {
							QQToast.makeText(activity, 2,
									String.format("暂时最多%d人同时上台",
											videoController.getSessionInfo().stageMembers.size() + videoController.getSessionInfo().invitedMembers.size()), 0).show();
							
							ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "invite", "toast_top", 0, 0, videoController.getSessionInfo().troopUin,
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
							
							return;
						}
					}
            		
                    videoController.inviteMembers(videoController.getSessionInfo().sessionId,false);
            	}
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_settings_layout: // 设置
            {
                if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_join_troop_layout: // 查看群资料
            {
                if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }
                // Popups close before the troop settings page opens.
                openTroopSettings();
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_report_layout: // 有害举报
            {
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "Clk_accuse", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
                
            	if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }

                // Request code 1102. The troop uin and current account uin are passed, with null
                // between them.
                openSafetyReport(this.baseActivity,videoController.getSessionInfo().troopUin, null, appInterface.getCurrentAccountUin()+"", 1102);
            }
            return;

            case R.id.dorvito_bottom_layout_icon_audio: {
                boolean isMute = toggleMute();
                // The bottom bar is refreshed only when sessionStatus is 4 and there is no local
                // video. The same rule applies in the camera case.
                if (videoController.getSessionInfo().sessionStatus == 4 && !videoController.getSessionInfo().hasLocalVideo()) {
                    refreshBottomBarLayout();
                }
                // The event name follows the state toggleMute returned.
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "mic", isMute ? "Clk_mic_close" : "Clk_mic_on", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
            }
            return;
            case R.id.dorvito_rank_layout: {
                hideKeyBoard();
                // A new TabDialog is built on each click. The rank item is set after show().
                tabDialog = new TabDialog(mContext.get(), appInterface, 0, 1, container, null, mRankScore);
                tabDialog.show();
                tabDialog.setRankItem(rankItem);
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "info_show", "Clk_mber", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
            }
            return;
            case R.id.members_number: {
                View gridLayout = container.findViewById(R.id.qav_gaudio_gridlayout);
                int measuredWidth = gridLayout.getMeasuredWidth();
                int paddingRight = gridLayout.getPaddingRight();
                // If padding is at least the measured width, animate with true; if padding is 0,
                // animate with false. Any value in between leaves the grid alone. An unmeasured
                // grid (width 0, padding 0) takes the first branch.
                if (paddingRight >= measuredWidth) {
                    animateGridPadding(true);
                } else if (paddingRight == 0) {
                    animateGridPadding(false);
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_people", 0, 0, String.valueOf(mGroupId), "1", "", "");
            }
            return;
            case R.id.qav_control_panel: {
                // A tap on the panel hides the rank dialog if it is showing, and always hides the
                // keyboard.
                if (tabDialog != null && tabDialog.isShow()) {
                    tabDialog.hide();
                }
                hideKeyBoard();
            }
            return;

            case  R.id.qav_bottombar_mute: {
                boolean isMute = toggleMute();
                int grade = TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin);
                // The second-to-last field is "0" when now muted and "1" when unmuted.
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "call_sure", "Clk_voice", 0, 0, videoController.getSessionInfo().troopUin, grade+"", (isMute?0:1)+"","");
            }
            return;
            case R.id.qav_bottombar_camera: {
                switchLocalVideo(false);
            }
            return;
            case R.id.qav_bottombar_switchcamera: {
                // Observer code 107 is sent before the local frontCamera flag flips. The new
                // accessibility text names the side now in use.
                controlObserver.update(null, new Object[]{
                        107
                });
                if (videoController.getSessionInfo().frontCamera) {
                    videoController.getSessionInfo().frontCamera = false;
                    UITools.setAccessibilityText(v, resources.getString(R.string.gaudio_switch_camera_back_acc_txt));
                }
                else {
                    videoController.getSessionInfo().frontCamera = true;
                    UITools.setAccessibilityText(v, resources.getString(R.string.gaudio_switch_camera_front_acc_txt));
                }
                int grade = TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin);
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "call_sure", "reverse_camera", 0, 0, videoController.getSessionInfo().troopUin, grade+"","","");
            }
            return;
            case R.id.qav_btn_accept_video: {
                // The accept report is sent only when bitmapType is 1, with its code chosen by
                // connectivity.
                if (bitmapType == 1) {
                    if (!NetworkUtil.isNetworkConnected(mContext.get())) {
                        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F59", "0X8004F59", 0, 0, "", "", "", "");
                    } else {
                        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F5D", "0X8004F5D", 0, 0, "", "", "", "");
                    }
                }
                // The result of startRecvAllVideo is ignored; acceptedVideo is set either way.
                startRecvAllVideo();
                videoController.getSessionInfo().acceptedVideo = true;

            }
            return;

            // dorvito 底栏功能        
            case R.id.dorvito_bottom_layout_icon_beauty_layout: // 美颜
            {
            	// Any open beauty popup is closed before the settings are shown.
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	showBeautySettings();
            }
            return;
            // The layout and its icon are handled identically.
            case R.id.dorvito_bottom_layout_icon_camera_layout: // 摄像头 前置/后置        
            case R.id.dorvito_bottom_layout_icon_camera: // 摄像头 前置/后置        
            {
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	
            	controlObserver.update(null, new Object[]{ 107 });
            	
                if (videoController.getSessionInfo().sessionStatus == 4 && !videoController.getSessionInfo().hasLocalVideo()) {
                    refreshBottomBarLayout();
                }
                // The accessibility text goes on the icon found by id, not on v. The layout and
                // the icon share this case, so the label always lands on the icon.
                ImageView gvCameraToggleButton = (ImageView) container.findViewById(R.id.dorvito_bottom_layout_icon_camera);
                if (videoController.getSessionInfo().frontCamera) {
                    videoController.getSessionInfo().frontCamera = false;
                    UITools.setAccessibilityText(gvCameraToggleButton, resources.getString(R.string.gaudio_switch_camera_back_acc_txt));
                }
                else {
                    videoController.getSessionInfo().frontCamera = true;
                    UITools.setAccessibilityText(gvCameraToggleButton, resources.getString(R.string.gaudio_switch_camera_front_acc_txt));
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0, mGroupId+"", "4","","");
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0, mGroupId+"", appInterface.getCurrentAccountUin()+"", "3","");
                ReportController.reportClickEvent(null, "dc01332", "Grp_video","", "video", "Clk_video_turn", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
            }
            return;
            // Only the two zoom ids break out of the switch; every other case returns. The
            // reports, small-screen handling and notifyVideoMuted(false) below therefore run only
            // for a zoom click.
            case R.id.dorvito_titlebar_icon_zoom:
            case R.id.dorvito_bottom_layout_icon_zoom: // 全屏/半屏  
                break;
            case R.id.dorvito_bottom_layout_icon_talk: // 文字输入
            {
                InputMethodManager im = (InputMethodManager) mContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so a second tap while it is shown
                // hides it.
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                inputEdit.requestFocus();

                // With existing text, the cursor moves to the end so typing appends.
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    inputEdit.setSelection(inputEdit.getText().length());
                }
                
                ReportController.reportClickEvent(null, "dc01332", "Grp_video","", "chat", "clk_chat", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
            }
            return;
            // 视频 - 语音
            case R.id.dorvito_bottom_layout_icon_video_layout:
            case R.id.dorvito_bottom_layout_icon_video: {
            	
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	
                toggleVideo();
                
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "video", "Clk_video_down", 0, 0, videoController.getSessionInfo().troopUin,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "", "");
            }
            return;
            case R.id.qav_titlebar_mid_txt:
                // Tap counter. When more than 2 separates currentTime from lastClickTime, the
                // window and count restart. The sixth counted tap sends event 112 and clears both.
                if (currentTime - lastClickTime > 2) {
                    lastClickTime = currentTime;
                    clickCount = 0;
                }
                clickCount += 1;
                if (clickCount > 5){
                    appInterface.sendEvent(new Object[] { Integer.valueOf(112) });
                    clickCount = 0;
                    lastClickTime = 0;
                }
                return;
            case R.id.dorvito_bottom_layout_icon_more: //更多选项
            	 {
            		 Activity activity = getActivity();
            		 if(activity != null && !activity.isFinishing()) {
            			 showMoreMenu(mMoreBtn);
            			 ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "video", "Clk_video_more", 0, 0, videoController.getSessionInfo().troopUin,
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "","");
            		 }
            	 }
            	 return;
            case R.id.room_anchor://当前视频主播
            {
            	Context context = mContext.get();
            	// Only a GroupVideoActivity context can open the member card.
            	if (!(context instanceof GroupVideoActivity)) {
            		return;
            	}
            	
            	hideKeyBoard();
            	
            	// The anchor card opens only when the anchor view's tag is a String, used as the
            	// anchor uin. isShow is "0" for anchorMode 0 and "1" for any other mode.
            	final Object tag = anchorView.getTag();
            	if (tag instanceof String) {
            		String groupId = appInterface.getVideoController().getSessionInfo().troopUin;
            		String anchorUin = (String) tag;
            		String isShow = anchorMode == 0 ? "0" : "1";
            		DorviToUiUtils.openTroopMemberCard(appInterface, context, groupId, anchorUin, 1, isShow);
            	}
            }
            return;
            default:
                return;
        }
        
        // Reached only from the zoom cases. With no small-screen support and the camera on, a
        // toast is shown, offset by the title bar height.
        if ((videoController.getSessionInfo().sessionStatus == 4)) {
        	if (mUinType == 1) {
        		if (videoController.getSessionInfo().hasRemoteVideo) {
        			if (!videoController.getSessionInfo().cameraOn)
        				ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046E9", "0X80046E9", 0, 0, "", "", "", "");
        		}
        		if (videoController.getSessionInfo().cameraOn)
        			ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046E6", "0X80046E6", 0, 0, "", "", "", "");
        	}
        	if (!SmallScreenUtils.isSmallScreenSupported(appInterface.getApp())) {
        		if (videoController.getSessionInfo().cameraOn) {
        			super.showToast(R.string.qav_gaudio_auto_pause_camera, 1, resources.getDimensionPixelSize(R.dimen.title_bar_height));
        		}
        	}
        }
        
        // With small-screen support, the click is passed to the plugin's back handling. The
        // "Clk_min" report is sent only when the plugin exists.
        if (SmallScreenUtils.isSmallScreenSupported(appInterface.getApp()) && mContext != null) {
        	Context context = mContext.get();
        	if (context != null && context instanceof GroupVideoActivity) {
        		 GroupVideoActivity videoActivity = (GroupVideoActivity) context;
        		 if (videoActivity != null) {
        			 SmallScreenActivityPlugin androidPlugin = videoActivity.getSmallScreenPlugin();
        			 if (androidPlugin != null) {
        				 androidPlugin.onBackPressed();
        				 
        		            ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "sys", "Clk_min", 0, 0, videoController.getSessionInfo().troopUin,
        		            		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().troopUin)+"", "0", "");
        			 }
        		 }
        	}
        }
        
        // Hang-up passes true here instead. This false call is made only on the zoom path.
        notifyVideoMuted(false);
    }

    /**
     * Camera on/off toggle. The bottom bar uses the video icon case above.
     */
    protected void toggleVideo() {
        switchLocalVideo(false);
        // The bottom bar is refreshed only when local video is off after the switch.
        if (!videoController.getSessionInfo().hasLocalVideo()) {
            refreshBottomBarLayout();
        }
    }


    
    /**
     * Does nothing unless the context is a GroupVideoActivity and the controller and app interface
     * are set. The intent is built from the outer activity, keyed by mGroupId.
     */
    public void openTroopSettings() {
    	Context context = mContext.get();
    	
    	if (context instanceof GroupVideoActivity && videoController != null && appInterface != null) {
    		GroupVideoActivity activity = (GroupVideoActivity) context;
            Bundle ibundle = TroopInfoActivity.makeTroopInfoBundle("" + mGroupId, 22);
            Intent intent = new Intent(activity.getOutActivity(), ChatSettingForTroop.class);
            intent.putExtras(ibundle);
            intent.putExtra("vistor_type", 2);
            intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
            // A request code of -1 means no result comes back to this activity.
            activity.startActivityForResult(intent, -1);
            
            // The guest join report is sent only for non-members. currentUin stays "" without an
            // app interface.
            if (!isTroopMember) {
            	String currentUin = "";
				if (appInterface != null) {
					currentUin = appInterface.getCurrentAccountUin();
				}
            	ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show_guest", "joinin_click", 0, 0, "" + mGroupId, currentUin, "","android");
            }
    	}
    }
}
