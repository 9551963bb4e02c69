/*
 * Handles taps on a troop member in the group video screen. openTroopMemberCard checks the troop
 * membership of the current account and of the tapped member, then takes one of three routes: it
 * opens the member card, offers a personal-profile sheet for a non-member, or offers an
 * apply-to-join sheet when the viewer is not in the troop. Most routes also send a
 * ReportController event, with an action name chosen by reportCase. Inside a GroupVideoActivity,
 * cards and profiles open from its outer activity, and a sheet is delayed when the screen's
 * keyboard had to be hidden first.
 */
package com.dorvito.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.ui.DorviToCtrlLayerUI;
import com.dorvito.com.tencent.av.ui.GroupVideoActivity;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.ChatSettingForTroop;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

public class DorviToUiUtils
{
  /**
   * The reportCase arguments below are compared with the literals 1, 2 and 3, which equal
   * CASE_ANCHOR, CASE_MEMBER and CASE_CHAT. Any other value, such as CASE_NONE, sends no report.
   */
  public static final int CASE_ANCHOR = 1;
  public static final int CASE_CHAT = 3;
  public static final int CASE_MEMBER = 2;
  public static final int CASE_NONE = 0;
  protected static final String TAG = DorviToUiUtils.class.getSimpleName();
  
  /**
   * Returns 0 instead of throwing when value is null or not a valid long. For example, "42" gives
   * 42 and "4x" gives 0, so a real 0 cannot be told apart from bad input.
   */
  public static long parseLongSafe(String value)
  {
    try
    {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e) {}
    return 0L;
  }
  
  public static void openTroopMemberCard(final GroupVideoAppInterface app, final Context context, final String troopUin, final String memUin, final int reportCase, final String reportGvSession)
  {
    // The viewer's own role is looked up once and sent, as a string, only in the anchor and
    // member-panel reports.
    final int role = TroopMemberUtil.getMemberRole(app, app.getCurrentAccountUin(), troopUin);
    // caseTag only feeds the debug log: 0 means the member card route, 2 the apply-to-join sheet,
    // and it stays 1 for the non-member profile sheet.
    int caseTag = 1;
    // The outer check is on the current account, the inner one on the tapped member.
    if (app.isTroopMember(troopUin))
    {
      if (app.isTroopMember(troopUin, memUin))
      {
        startMemberCardActivity(context, troopUin, memUin);
        if (reportCase != 1)
        {
          if (reportCase != 2)
          {
            if (reportCase == 3) {
              ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_mb_pf", 0, 0, troopUin, "", reportGvSession, "");
            }
          }
          else
          {
            ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "mber_head_mber", 0, 0, troopUin, "" + role, reportGvSession, "");
          }
        }
        else
        {
          ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "anchor_head_mber", 0, 0, troopUin, "" + role, reportGvSession, "");
        }
        // Set to 0 even when startMemberCardActivity returned early without opening anything.
        caseTag = 0;
      }
      else
      {
        showNonMemberProfileSheet(context, troopUin, memUin, reportCase, reportGvSession);
        // For a non-member target, reportCase 1 sends no report here.
        if (reportCase != 1)
        {
          if (reportCase != 2)
          {
            if (reportCase == 3) {
              ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_vis_acts", 0, 0, troopUin, "", reportGvSession, "");
            }
          }
          else
          {
            ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "mber_head_guest", 0, 0, troopUin, "" + role, reportGvSession, "");
          }
        }
      }
    }
    else
    {
      showApplyToJoinSheet(app, context, troopUin, reportCase, reportGvSession);
      // When the viewer is outside the troop, each of reportCase 1, 2 and 3 sends a report, unlike
      // the non-member branch.
      if (reportCase != 1)
      {
        if (reportCase != 2)
        {
          if (reportCase == 3) {
            ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_acts", 0, 0, troopUin, "", reportGvSession, "");
          }
        }
        else
        {
          ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "guest_head", 0, 0, troopUin, "" + role, reportGvSession, "");
        }
      }
      else
      {
        ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "anchor_head_guest", 0, 0, troopUin, "" + role, reportGvSession, "");
      }
      caseTag = 2;
    }
    if (QLog.isColorLevel())
    {
      StringBuilder message = new StringBuilder();
      message.append("openTroopMemberCard, troopUin:");
      message.append(troopUin);
      message.append(",memUin:");
      message.append(memUin);
      message.append(",caseTag:");
      message.append(caseTag);
      QLog.d(TAG, 2, message.toString());
    }
  }
  
  public static void showApplyToJoinSheet(final GroupVideoAppInterface app, final Context context, final String troopUin, final int reportCase, final String reportGvSession)
  {
    boolean inGroupVideo;
    boolean keyboardHidden;
    GroupVideoActivity groupVideoActivity;
    // Keyboard hiding is only tried inside the group video screen with a DorviToCtrlLayerUI
    // control layer. Otherwise keyboardHidden stays false and the sheet shows at once.
    if ((context instanceof GroupVideoActivity))
    {
      groupVideoActivity = (GroupVideoActivity)context;
      inGroupVideo = true;
      keyboardHidden = false;
      if ((groupVideoActivity.controlUI instanceof DorviToCtrlLayerUI))
      {
        keyboardHidden = ((DorviToCtrlLayerUI)groupVideoActivity.controlUI).hideKeyBoard();
      }
    }
    else
    {
      groupVideoActivity = null;
      inGroupVideo = false;
      keyboardHidden = false;
    }
    // Final copies so the click listener can capture them.
    final boolean hasActivity = inGroupVideo;
    final GroupVideoActivity activity = groupVideoActivity;
    final ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(context, null);
    actionSheet.setTitle("\u4F60\u8FD8\u4E0D\u662F\u672C\u7FA4\u6210\u5458\uFF0C\u52A0\u5165\u672C\u7FA4\u5373\u53EF\u67E5\u770B\u7FA4\u6210\u5458\u8D44\u6599");
    actionSheet.addButton("\u7533\u8BF7\u52A0\u7FA4", 5);
    actionSheet.addCancelButton("\u53D6\u6D88");
    // Any button dismisses the sheet. Only which 0, the apply button added before cancel, opens
    // troop info and reports.
    actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
    {
      public void OnClick(View view, int which)
      {
        if (which == 0)
        {
          // Inside the group video screen, troop info opens from its outer activity; otherwise it
          // opens from the given context.
          Context outActivity = hasActivity ? activity.getOutActivity() : null;
          Bundle bundle = TroopInfoActivity.makeTroopInfoBundle(app.getCurrentAccountUin(), 22);
          bundle.putString("troop_uin", troopUin);
          ChatSettingForTroop.openTroopInfo(!hasActivity ? context : outActivity, bundle, 2);
          int i = reportCase;
          if (i != 1)
          {
            if (i != 2)
            {
              if (i == 3) {
                ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_acts_join", 0, 0, troopUin, "", reportGvSession, "");
              }
            }
            else
            {
              ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "guest_apply_mber", 0, 0, troopUin, "", reportGvSession, "");
            }
          }
          else
          {
            ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "guest_apply_anchor", 0, 0, troopUin, "", reportGvSession, "");
          }
        }
        actionSheet.dismiss();
      }
    });
    Runnable showSheet = new Runnable()
    {
      public void run()
      {
        // The guard keeps a delayed run from showing a sheet that is already visible.
        if (!actionSheet.isShowing()) {
          actionSheet.show();
        }
      }
    };
    // Give the keyboard time to hide before the sheet appears
    if ((inGroupVideo) && (keyboardHidden))
    {
      ThreadManager.getUIHandler().postDelayed(showSheet, 200L);
      return;
    }
    showSheet.run();
  }
  
  public static void showNonMemberProfileSheet(Context context, final String troopUin, final String memUin, final int reportCase, final String reportGvSession)
  {
    boolean keyboardHidden = false;
    GroupVideoActivity groupVideoActivity;
    if ((context instanceof GroupVideoActivity))
    {
      groupVideoActivity = (GroupVideoActivity)context;
      if ((groupVideoActivity.controlUI instanceof DorviToCtrlLayerUI)) {
        keyboardHidden = ((DorviToCtrlLayerUI)groupVideoActivity.controlUI).hideKeyBoard();
      }
    }
    else
    {
      // Outside the group video screen nothing is shown, though openTroopMemberCard still sends
      // its report for this route.
      return;
    }
    // Captured now so the profile card opens from the outer activity when the button is clicked
    // later.
    final Activity outActivity = groupVideoActivity.getOutActivity();
    final ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(context, null);
    actionSheet.setTitle("\u8BE5\u7528\u6237\u672A\u52A0\u5165\u672C\u7FA4，是否查看个人资料?");
    actionSheet.addButton("\u67E5看资料", 3);
    actionSheet.addCancelButton("\u53D6消");
    actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
    {
      public void OnClick(View view, int which)
      {
        // which 0 is the view-profile button. On click, reportCase 1 reports nothing.
        if (which == 0)
        {
          ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(memUin, 19);
          ProfileActivity.openProfileCard(outActivity, allInOne);
          int i = reportCase;
          if (i != 1)
          {
            if (i != 2)
            {
              if (i == 3) {
                ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_vis_pf", 0, 0, troopUin, "", reportGvSession, "");
              }
            }
            else
            {
              ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "mber_head_info", 0, 0, troopUin, "", reportGvSession, "");
            }
          }
        }
        actionSheet.dismiss();
      }
    });
    Runnable showSheet = new Runnable()
    {
      public void run()
      {
        if (!actionSheet.isShowing()) {
          actionSheet.show();
        }
      }
    };
    // Give the keyboard time to hide before the sheet appears
    if (keyboardHidden) {
      ThreadManager.getUIHandler().postDelayed(showSheet, 200L);
    } else {
      showSheet.run();
    }
  }
  
  public static void startMemberCardActivity(Context context, String troopUin, String memberUin)
  {
    // Each guard returns silently, so the caller cannot tell whether the card opened.
    if (TextUtils.isEmpty(memberUin)) {
      return;
    }
    if (context == null) {
      return;
    }
    if (!(context instanceof GroupVideoActivity)) {
      return;
    }
    Activity outActivity = ((GroupVideoActivity)context).getOutActivity();
    // The intent is built and started on the outer activity, not on the video screen itself.
    Intent intent = new Intent(outActivity, TroopMemberCardActivity.class);
    intent.putExtra("troopUin", troopUin);
    intent.putExtra("memberUin", memberUin);
    outActivity.startActivity(intent);
  }
}
