/*
 * Builds and runs a screen of member-permission settings for one troop: an invite switch, an
 * invite-mode row with a description under it, owner-only switches, and file and album upload
 * switches. onCreate calls initData, which reads the intent and loads the cached TroopInfo, and
 * then initUI, which builds the rows into rowViews and tags each switch with its row index. A user
 * toggle reaches onCheckedChanged. That handler either reverts the switch when offline or sends a
 * request. Replies come back through troopObserver or through anonymous TroopProtocolObserver
 * callbacks, which flip bits in troopInfo, recompute troopInfoData and save the record. Every
 * programmatic switch change goes through setSwitchChecked, so only user taps trigger requests.
 */
package com.ralrevel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.troopinfo.TroopInfoData;
import com.tencent.mobileqq.util.TroopSystemMsgUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.InputMethodLinearLayout;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Switch;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManagerHandler;
import com.ralrevel.manager.base.TroopManagerObserver;

import java.util.List;

import tencent.im.oidb.cmd0x88d.oidb_0x88d;

/**
 * Serves both as the click listener for the invite-mode row and as the checked-change listener for
 * every switch; both handlers dispatch on the Integer tag set on the view.
 */
public class TroopMemAuthoritySettingActivity extends TroopManageBaseActivity
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  /**
   * Row indices into rowViews and the Integer tags set on the switches; the code itself uses
   * literal values equal to these constants, and ROW_COUNT matches the 4 + 2 slots allocated in
   * initUI.
   */
  public static final int ROW_ALBUM_UPLOAD = 5;
  public static final int ROW_COUNT = 6;
  public static final int ROW_DISCUSS = 3;
  public static final int ROW_FILE_UPLOAD = 4;
  public static final int ROW_INVITE = 0;
  public static final int ROW_INVITE_MODE = 1;
  public static final int ROW_TEMP_CONV = 2;
  /**
   * Bit of dwGroupFlagExt read by the invite switch: the switch shows checked when the bit is
   * clear; the code tests it with the literals 128L and 0x80L rather than this constant.
   */
  protected static final long GROUP_FLAG_EXT_NO_INVITE = 128L;
  public static final String TAG = "TroopMemAuthoritySettingActivity";
  /**
   * Description text placed under the invite-mode row; refreshed from
   * troopInfoData.inviteModeDescription after invite changes and after the invite-mode sheet's
   * group-info reply.
   */
  private TextView inviteModeView;
  /**
   * Taken from the "troop_uin" extra; initData and the group-info reply both parse it as a long,
   * and it is the key for every request sent from this screen.
   */
  private String mTroopUin;
  /**
   * Taken from the "uin" extra and passed to updateForTroopChatSetting each time the derived data
   * is recomputed.
   */
  private String selfUin;
  /**
   * The single item handed to the list adapter in onCreate; initUI adds itemContainer to it, which
   * holds all rows in display order.
   */
  private LinearLayout rootLayout;
  private LinearLayout itemContainer;
  /**
   * Slots 2 and 3 are filled only for the owner, and slots 4 and 5 only when not qidian private;
   * unfilled slots stay null, which is why the upload callbacks null-check their rows.
   */
  private View[] rowViews;
  /**
   * Cached troop record shared by initUI and all callbacks; callbacks change its flag fields in
   * place and persist it through app.saveTroopInfo.
   */
  private TroopInfo troopInfo;
  /**
   * Derived display state (inviteMode, bOwner, descriptions) recomputed from troopInfo by
   * updateForTroopChatSetting after each flag change.
   */
  private TroopInfoData troopInfoData = new TroopInfoData();
  /**
   * Read from the "key_qidian_private_troop" extra; when true the owner switches are disabled and
   * forced off, and the file and album rows are not built.
   */
  protected boolean isQidianPrivate = false;
  
  /**
   * Registered in onCreate and removed in onDestroy; receives the replies to the invite,
   * file-upload and album-upload requests sent from onCheckedChanged.
   */
  TroopManagerObserver troopObserver = new TroopManagerObserver()
  {
    @Override
    public void onModifyAllowInvite(boolean success, long errorType, String errorMsg)
    {
      // The invite switch is looked up inside row 0 each time, because rowViews holds the inflated
      // rows rather than the switch items.
      FormSwitchItem switchItem = (FormSwitchItem)TroopMemAuthoritySettingActivity.this.rowViews[0].findViewById(2131235138);
      boolean inviteDisabled;
      // Captures the bit before the change, so it describes the state the server had before this
      // request.
      if ((TroopMemAuthoritySettingActivity.this.troopInfo.dwGroupFlagExt & 128L) != 0L) {
        inviteDisabled = true;
      } else {
        inviteDisabled = false;
      }
      // The new value is derived by inverting the cached bit, not from the callback arguments: for
      // example, dwGroupFlagExt 0x80 becomes 0x00 after a successful reply, and 0x00 becomes 0x80.
      if (success)
      {
        if (!inviteDisabled) {
          TroopMemAuthoritySettingActivity.this.troopInfo.dwGroupFlagExt |= 128L;
        } else {
          TroopMemAuthoritySettingActivity.this.troopInfo.dwGroupFlagExt &= ~128L;
        }
        TroopMemAuthoritySettingActivity.this.troopInfoData.updateForTroopChatSetting(TroopMemAuthoritySettingActivity.this.troopInfo, TroopMemAuthoritySettingActivity.this.getResources(), TroopMemAuthoritySettingActivity.this.selfUin);
        // The same visibility rule as initUI: invite modes 1 and 4 hide the invite-mode row, and
        // any other mode shows it with the current wording, enabled according to isInviteEditable.
        if ((TroopMemAuthoritySettingActivity.this.troopInfoData.inviteMode != 1) && (TroopMemAuthoritySettingActivity.this.troopInfoData.inviteMode != 4))
        {
          TroopMemAuthoritySettingActivity.this.rowViews[1].setVisibility(View.VISIBLE);
          switchItem.setBgType(1);
          TroopMemAuthoritySettingActivity.this.showRowHint(1, TroopMemAuthoritySettingActivity.this.troopInfo.getInviteModeWording(TroopMemAuthoritySettingActivity.this.getResources()));
          TroopMemAuthoritySettingActivity.this.rowViews[1].setEnabled(TroopMemAuthoritySettingActivity.this.isInviteEditable());
        }
        else
        {
          TroopMemAuthoritySettingActivity.this.rowViews[1].setVisibility(View.GONE);
          switchItem.setBgType(0);
        }
        TroopMemAuthoritySettingActivity.this.inviteModeView.setText(TroopMemAuthoritySettingActivity.this.troopInfoData.inviteModeDescription);
        // Saves the updated record, then also pushes the new dwGroupFlagExt to TroopSystemMsgUtil
        // for this troop.
        TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
        TroopSystemMsgUtil.updateGroupFlagExt(TroopMemAuthoritySettingActivity.this, TroopMemAuthoritySettingActivity.this.mTroopUin, TroopMemAuthoritySettingActivity.this.troopInfo.dwGroupFlagExt);
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.d("TroopMemAuthoritySettingActivity", 2, "modify troop allow invite failed! errorType = " + errorType + " errorMsg = " + errorMsg);
        }
        // The toast shows the server's errorMsg text directly; the switch is then restored to
        // match the flag, which is unchanged on failure.
        QQToast.makeText(TroopMemAuthoritySettingActivity.this, 2, errorMsg, 0).show();
        // the switch shows "allowed" when the flag is clear
        TroopMemAuthoritySettingActivity.this.setSwitchChecked(switchItem, !inviteDisabled);
      }
    }
    
    // Bit 2 of troopPrivilegeFlag is clear when members may upload files; row 4 is null when
    // qidian private, so the method returns before touching the flag.
    @Override
    public void onModifyAllowUploadFile(boolean success, Object result)
    {
      super.onModifyAllowUploadFile(success, result);
      View rowView = TroopMemAuthoritySettingActivity.this.rowViews[4];
      if (rowView == null) {
        return;
      }
      FormSwitchItem switchItem = (FormSwitchItem)rowView.findViewById(2131235138);
      if (switchItem == null) {
        return;
      }
      boolean uploadAllowed;
      // Reflects the state before the request; on success the bit is inverted, for example flag 0
      // becomes 2, meaning uploads are no longer allowed.
      if ((TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag & 2L) == 0L) {
        uploadAllowed = true;
      } else {
        uploadAllowed = false;
      }
      if (success)
      {
        if (uploadAllowed) {
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag |= 2L;
        } else {
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag &= ~2L;
        }
        TroopMemAuthoritySettingActivity.this.troopInfoData.updateForTroopChatSetting(TroopMemAuthoritySettingActivity.this.troopInfo, TroopMemAuthoritySettingActivity.this.getResources(), TroopMemAuthoritySettingActivity.this.selfUin);
        TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.e("TroopMemAuthoritySettingActivity", 2, "modify troop allow upload file failed! errorType = " + result);
        }
        QQToast.makeText(TroopMemAuthoritySettingActivity.this, 2, 2131628493, 0).show();
        // On failure the switch is reset to the unchanged pre-request state without triggering
        // onCheckedChanged.
        TroopMemAuthoritySettingActivity.this.setSwitchChecked(switchItem, uploadAllowed);
      }
    }
    
    // The same pattern as the file-upload callback, using bit 1 of troopPrivilegeFlag and row 5.
    @Override
    public void onModifyAllowUploadAlbum(boolean success, Object result)
    {
      super.onModifyAllowUploadAlbum(success, result);
      View rowView = TroopMemAuthoritySettingActivity.this.rowViews[5];
      if (rowView == null) {
        return;
      }
      FormSwitchItem switchItem = (FormSwitchItem)rowView.findViewById(2131235138);
      if (switchItem == null) {
        return;
      }
      boolean uploadAllowed;
      if ((TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag & 1L) == 0L) {
        uploadAllowed = true;
      } else {
        uploadAllowed = false;
      }
      if (success)
      {
        if (uploadAllowed) {
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag |= 1L;
        } else {
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag &= ~1L;
        }
        TroopMemAuthoritySettingActivity.this.troopInfoData.updateForTroopChatSetting(TroopMemAuthoritySettingActivity.this.troopInfo, TroopMemAuthoritySettingActivity.this.getResources(), TroopMemAuthoritySettingActivity.this.selfUin);
        TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.e("TroopMemAuthoritySettingActivity", 2, "modify troop allow upload album failed! errorType = " + result);
        }
        QQToast.makeText(TroopMemAuthoritySettingActivity.this, 2, 2131628493, 0).show();
        TroopMemAuthoritySettingActivity.this.setSwitchChecked(switchItem, uploadAllowed);
      }
    }
  };
  
  /**
   * The tag routes clicks in onClick, where only tag 1 opens the invite-mode sheet; the background
   * and texts come from setRowContent.
   */
  protected void bindRow(int tag, int bgType, View view, String title, CharSequence value)
  {
    view.setTag(Integer.valueOf(tag));
    view.setOnClickListener(this);
    setRowContent(bgType, view, title, value);
  }
  
  /**
   * Returns true only when the troop uin parses to a positive long and a cached TroopInfo exists
   * for it. An empty or non-numeric uin makes parseLong throw, so troopCode stays 0; "0" parses to
   * 0. Both cases fail.
   */
  private boolean initData()
  {
    this.mTroopUin = getIntent().getStringExtra("troop_uin");
    this.selfUin = getIntent().getStringExtra("uin");
    Intent intent = getIntent();
    boolean ready = false;
    this.isQidianPrivate = intent.getBooleanExtra("key_qidian_private_troop", false);
    boolean uinValid = !TextUtils.isEmpty(this.mTroopUin);
    long troopCode = 0L;
    try
    {
      troopCode = Long.parseLong(this.mTroopUin);
    }
    catch (NumberFormatException e)
    {
      uinValid = false;
    }
    if (troopCode <= 0L) {
      uinValid = false;
    }
    // With no app, troopInfo stays null and the method returns false; onCreate then skips initUI.
    if (this.app != null)
    {
      this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
      if (this.troopInfo != null)
      {
        this.troopInfoData.troopUin = this.mTroopUin;
        this.troopInfoData.isMember = true;
        this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.selfUin);
        this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.app.getAccount());
        this.troopInfoData.troopUin = this.mTroopUin;
        this.troopInfoData.isMember = true;
        // Raw flags are copied into the derived data; the (int) casts keep only the low 32 bits of
        // each long flag.
        this.troopInfoData.troopTypeExt = this.troopInfo.troopTypeExt;
        this.troopInfoData.mTroopPrivilegeFlag = (int)this.troopInfo.troopPrivilegeFlag;
        this.troopInfoData.mTroopNeedPayNumber = this.troopInfo.mTroopNeedPayNumber;
        this.troopInfoData.nGroupFlagExt = (int)this.troopInfo.dwGroupFlagExt;
        // Even when troop info is found, an invalid uin still yields false, though troopInfo and
        // troopInfoData have already been filled.
        ready = uinValid;
      }
    }
    return ready;
  }
  
  /**
   * Requires a non-null troopInfo, which onCreate checks. Rows are added in display order: invite
   * switch, invite-mode row, description text, spacer, owner-only temp-conversation and discussion
   * switches, then the file and album switches unless qidian private.
   */
  private void initUI()
  {
    this.itemContainer = new LinearLayout(this);
    this.itemContainer.setFocusable(false);
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    this.itemContainer.setLayoutParams(layoutParams);
    this.itemContainer.setOrientation(LinearLayout.VERTICAL);
    this.rootLayout.addView(this.itemContainer);
    setTitle("成员权限");
    // Six slots, one per row index; see the null cases on the rowViews field.
    this.rowViews = new View[4 + 2];
    View inviteRow = View.inflate(this, 2131428948, null);
    FormSwitchItem inviteItem = (FormSwitchItem)inviteRow.findViewById(2131235138);
    inviteRow.findViewById(2131235028).setVisibility(View.GONE);
    this.rowViews[0] = inviteRow;
    inviteItem.setText("允许群成员邀请好友加群");
    inviteItem.setContentDescription("允许群成员邀请好友加群");
    inviteItem.setBgType(1);
    inviteItem.setTag(Integer.valueOf(0));
    inviteItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
    inviteItem.setFocusable(true);
    Switch inviteSwitch = inviteItem.getSwitch();
    inviteSwitch.setTag(Integer.valueOf(0));
    // The listener is detached while the initial state is set, so building the screen sends no
    // request; the switch is checked when bit 0x80 is clear.
    inviteSwitch.setOnCheckedChangeListener(null);
    inviteSwitch.setChecked((this.troopInfo.dwGroupFlagExt & 0x80L) == 0L);
    inviteSwitch.setOnCheckedChangeListener(this);
    this.itemContainer.addView(inviteRow);
    // In these cases the switch is locked: it is forced checked for option 1 or member-only
    // invite, and unchecked for option 3.
    if ((this.troopInfo.cGroupOption == 3) || (this.troopInfo.cGroupOption == 1) || (this.troopInfo.isOnlyTroopMemberInviteOption()))
    {
      inviteItem.setEnabled(false);
      // The listener is detached while this state is set, so it does not reach onCheckedChanged.
      setSwitchChecked(inviteItem, (this.troopInfo.cGroupOption == 1) || (this.troopInfo.isOnlyTroopMemberInviteOption()));
      inviteItem.getSwitch().setThumbResource(2131172105);
    }
    View inviteModeRow = View.inflate(this, 2131428945, null);
    this.rowViews[1] = inviteModeRow;
    this.itemContainer.addView(inviteModeRow);
    String inviteModeWording = this.troopInfo.getInviteModeWording(getResources());
    // Tag 1 makes this row open the invite-mode sheet through onClick; its value text is the
    // troop's invite-mode wording.
    bindRow(1, 3, inviteModeRow, getString(2131634754), inviteModeWording);
    // Decided once here from the loaded data; onModifyAllowInvite repeats the same rule after each
    // successful change.
    if ((this.troopInfoData.inviteMode != 1) && (this.troopInfoData.inviteMode != 4))
    {
      this.rowViews[1].setVisibility(View.VISIBLE);
      ((FormSwitchItem)this.rowViews[0].findViewById(2131235138)).setBgType(1);
      this.rowViews[1].setEnabled(isInviteEditable());
    }
    else
    {
      this.rowViews[1].setVisibility(View.GONE);
      ((FormSwitchItem)this.rowViews[0].findViewById(2131235138)).setBgType(0);
    }
    this.inviteModeView = new TextView(this);
    this.inviteModeView.setTextAppearance(this, 2131690042);
    this.inviteModeView.setText(this.troopInfoData.inviteModeDescription);
    this.inviteModeView.setPadding(getResources().getDimensionPixelSize(2131101277), getResources().getDimensionPixelSize(2131101275), getResources().getDimensionPixelSize(2131101277), 0);
    this.inviteModeView.setBackgroundResource(2131165587);
    this.itemContainer.addView(this.inviteModeView);
    View spacerRow = View.inflate(this, 2131428955, null);
    this.itemContainer.addView(spacerRow);
    // Non-owners get neither row, so rowViews[2] and rowViews[3] stay null for them.
    if (this.troopInfoData.bOwner)
    {
      View tempConvRow = View.inflate(this, 2131428948, null);
      FormSwitchItem tempConvItem = (FormSwitchItem)tempConvRow.findViewById(2131235138);
      tempConvItem.setBgType(1);
      tempConvItem.setText(getResources().getString(2131630571));
      tempConvItem.setFocusable(true);
      tempConvItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      tempConvRow.findViewById(2131235028).setVisibility(View.GONE);
      this.rowViews[2] = tempConvRow;
      Switch tempConvSwitch = tempConvItem.getSwitch();
      tempConvSwitch.setTag(Integer.valueOf(2));
      // Set through setSwitchChecked, which also attaches this as the item's listener, so later
      // user taps reach onCheckedChanged with tag 2.
      setSwitchChecked(tempConvItem, this.troopInfo.isAllowCreateTempConv());
      this.itemContainer.addView(tempConvRow);
      // When qidian private, the switch is disabled, its listener is cleared, and it is forced
      // off, so this forced state sends nothing.
      if (this.isQidianPrivate)
      {
        tempConvItem.setEnabled(false);
        tempConvSwitch.setOnCheckedChangeListener(null);
        tempConvSwitch.setChecked(false);
      }
      View discussRow = View.inflate(this, 2131428948, null);
      this.rowViews[3] = discussRow;
      FormSwitchItem discussItem = (FormSwitchItem)discussRow.findViewById(2131235138);
      discussItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      discussItem.setText(getResources().getString(2131630569));
      // Uses type 3, as the album row does at the end of the list, when qidian private skips the
      // rows that follow; otherwise 2.
      discussItem.setBgType(this.isQidianPrivate ? 3 : 2);
      discussItem.setContentDescription(getResources().getString(2131630569));
      Switch discussSwitch = discussItem.getSwitch();
      discussSwitch.setTag(Integer.valueOf(3));
      setSwitchChecked(discussItem, this.troopInfo.isAllowCreateDiscuss());
      ((TextView)discussRow.findViewById(2131235028)).setVisibility(View.GONE);
      this.itemContainer.addView(discussRow);
      if (this.isQidianPrivate)
      {
        discussItem.setEnabled(false);
        discussSwitch.setOnCheckedChangeListener(null);
        discussSwitch.setChecked(false);
      }
    }
    // Only outside qidian private; the upload callbacks null-check rows 4 and 5 because of this
    // branch.
    if (!this.isQidianPrivate)
    {
      View fileRow = View.inflate(this, 2131428948, null);
      this.rowViews[4] = fileRow;
      FormSwitchItem fileItem = (FormSwitchItem)fileRow.findViewById(2131235138);
      fileItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      fileItem.setText("允许普通群成员上传文件");
      // Type 2 when owner rows come before it, 1 when it is the first switch in its group.
      fileItem.setBgType(this.troopInfoData.bOwner ? 2 : 1);
      fileItem.setContentDescription("允许普通群成员上传文件");
      fileItem.getSwitch().setTag(Integer.valueOf(4));
      // Checked when bit 2 of troopPrivilegeFlag is clear, the same test the upload-file callback
      // uses.
      setSwitchChecked(fileItem, (this.troopInfo.troopPrivilegeFlag & 2L) == 0L);
      fileRow.findViewById(2131235028).setVisibility(View.GONE);
      this.itemContainer.addView(fileRow);
      View albumRow = View.inflate(this, 2131428948, null);
      this.rowViews[5] = albumRow;
      FormSwitchItem albumItem = (FormSwitchItem)albumRow.findViewById(2131235138);
      albumItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      albumItem.setText("允许普通群成员上传相册");
      albumItem.setBgType(3);
      albumItem.setContentDescription("允许普通群成员上传相册");
      albumItem.getSwitch().setTag(Integer.valueOf(5));
      setSwitchChecked(albumItem, (this.troopInfo.troopPrivilegeFlag & 1L) == 0L);
      // The hint is hidden and then shown again with text, so among the switch rows only the album
      // row shows its hint, under the last switch.
      albumRow.findViewById(2131235028).setVisibility(View.GONE);
      TextView hintView = (TextView)albumRow.findViewById(2131235028);
      hintView.setText("关闭以上设置后，仅管理员可以使用对应功能");
      hintView.setFocusable(true);
      hintView.setVisibility(View.VISIBLE);
      this.itemContainer.addView(albumRow);
    }
  }
  
  /**
   * True for invite modes 2, 3, 7 and 8, or when only members may invite; it only decides whether
   * the invite-mode row is enabled.
   */
  private boolean isInviteEditable()
  {
    if (this.troopInfoData == null) {
      return false;
    }
    return (this.troopInfoData.inviteMode == 2) || (this.troopInfoData.inviteMode == 3) || (this.troopInfoData.inviteMode == 7) || (this.troopInfoData.inviteMode == 8) || (this.troopInfoData.isOnlyTroopMemberInvite);
  }
  
  /**
   * Types 0 to 3 choose one of two backgrounds (0 and 3 share one, 1 and 2 the other); any other
   * value leaves the background as it was. A null title or value is shown as empty text.
   */
  private void setRowContent(int bgType, View view, String title, CharSequence value)
  {
    if (bgType == 0) {
      view.setBackgroundResource(2131166148);
    } else if (bgType == 1) {
      view.setBackgroundResource(2131166137);
    } else if (bgType == 2) {
      view.setBackgroundResource(2131166137);
    } else if (bgType == 3) {
      view.setBackgroundResource(2131166148);
    }
    ((TextView)view.findViewById(2131240218)).setText(title == null ? "" : title);
    view.findViewById(2131231228).setVisibility(View.VISIBLE);
    ((TextView)view.findViewById(2131234978)).setText(value == null ? "" : value);
  }
  
  /**
   * Used for every programmatic change: the listener is removed during setChecked so
   * onCheckedChanged cannot send a request, then reattached as this.
   */
  private void setSwitchChecked(FormSwitchItem switchItem, boolean checked)
  {
    switchItem.setOnCheckedChangeListener(null);
    switchItem.setChecked(checked);
    switchItem.setOnCheckedChangeListener(this);
  }
  
  /**
   * Toasts are dropped unless the activity is resumed, so replies that arrive after leaving the
   * screen show nothing; otherwise the toast is offset by the title-bar height.
   */
  protected void showToast(int type, String text)
  {
    if (isResume()) {
      QQToast.makeText(this, type, text, 0).showWithYOffset(getTitleBarHeight());
    }
  }
  
  /**
   * Dispatches on the Integer tag of the switch; untagged buttons and tag 1, which has no switch,
   * fall through. In each case, when offline, the switch is flipped back to !isChecked and a toast
   * is shown, and nothing is sent.
   */
  @Override
  public void onCheckedChanged(CompoundButton button, final boolean isChecked)
  {
    Object tag = button.getTag();
    if (!(tag instanceof Integer)) {
      return;
    }
    switch (((Integer)tag).intValue())
    {
    case 0:
    {
      if (!NetworkUtil.isNetSupport(this))
      {
        setSwitchChecked((FormSwitchItem)this.rowViews[0].findViewById(2131235138), !isChecked);
        showToast(0, getString(2131626690));
        return;
      }
      // The result comes back through troopObserver.onModifyAllowInvite, which updates the flag or
      // restores the switch.
      this.app.getManagerHandler().sendSetAllowMemberInvite(this.mTroopUin, isChecked);
      this.app.reportClickEvent("dc01332", "Grp_manage", "", "invite", isChecked ? "Clk_open" : "Clk_close", 0, 0, this.troopInfo.troopuin, this.troopInfoData.bOwner ? "0" : "1", "", "");
      return;
    }
    case 2:
    {
      // Non-owners get a toast and no report or request is made.
      if (!this.troopInfoData.bOwner)
      {
        showToast(0, getString(2131630986));
        return;
      }
      if (isChecked) {
        this.app.reportClickEvent("dc01332", "Grp_set", "", "Grp_data", "open_discuss", 0, 0, this.troopInfo.troopuin, "", "", "");
      } else {
        this.app.reportClickEvent("dc01332", "Grp_set", "", "Grp_data", "close_discuss", 0, 0, this.troopInfo.troopuin, "", "", "");
      }
      if (!NetworkUtil.isNetSupport(this))
      {
        setSwitchChecked((FormSwitchItem)this.rowViews[2].findViewById(2131235138), !isChecked);
        showToast(0, getString(2131626690));
        return;
      }
      // Unchecking sends value 65536 (bit 0x10000) under mask 65536; checking sends 0 under the
      // same mask. For example, isChecked false leads to a request that sets 0x10000.
      final long privilegeValue = !isChecked ? 65536L : 0L;
      TroopManageActivity.setGroupPrivilege(this.app, new TroopManageActivity.TroopProtocolObserver()
      {
        @Override
        public void onOidbResult(int resultCode, byte[] data, Bundle extras)
        {
          // On failure the switch is flipped back; on success the same bit is mirrored into
          // dwAppPrivilegeFlag.
          if (resultCode != 0)
          {
            TroopMemAuthoritySettingActivity.this.setSwitchChecked((FormSwitchItem)TroopMemAuthoritySettingActivity.this.rowViews[2].findViewById(2131235138), !isChecked);
            TroopMemAuthoritySettingActivity.this.showToast(0, TroopMemAuthoritySettingActivity.this.getString(2131634799));
            return;
          }
          if (privilegeValue != 0L) {
            TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag |= 0x10000L;
          } else {
            TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag &= ~0x10000L;
          }
          // The whole troopPrivilegeFlag is replaced by dwAppPrivilegeFlag, not just the one bit,
          // and then narrowed to int for troopInfoData.
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag = TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag;
          TroopMemAuthoritySettingActivity.this.troopInfoData.mTroopPrivilegeFlag = ((int)TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag);
          TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
        }
      }, this.mTroopUin, privilegeValue, 65536);
      return;
    }
    case 3:
    {
      if (!this.troopInfoData.bOwner)
      {
        showToast(0, getString(2131630986));
        return;
      }
      if (isChecked) {
        this.app.reportClickEvent("dc01332", "Grp_set", "", "Grp_data", "open_temp", 0, 0, this.troopInfo.troopuin, "", "", "");
      } else {
        this.app.reportClickEvent("dc01332", "Grp_set", "", "Grp_data", "close_temp", 0, 0, this.troopInfo.troopuin, "", "", "");
      }
      if (!NetworkUtil.isNetSupport(this))
      {
        setSwitchChecked((FormSwitchItem)this.rowViews[3].findViewById(2131235138), !isChecked);
        showToast(0, getString(2131626690));
        return;
      }
      // The same flow as tag 2, using bit 0x8000 (32768) as both value and mask.
      final long privilegeValue = !isChecked ? 32768L : 0L;
      TroopManageActivity.setGroupPrivilege(this.app, new TroopManageActivity.TroopProtocolObserver()
      {
        @Override
        public void onOidbResult(int resultCode, byte[] data, Bundle extras)
        {
          if (resultCode != 0)
          {
            TroopMemAuthoritySettingActivity.this.setSwitchChecked((FormSwitchItem)TroopMemAuthoritySettingActivity.this.rowViews[3].findViewById(2131235138), !isChecked);
            TroopMemAuthoritySettingActivity.this.showToast(0, TroopMemAuthoritySettingActivity.this.getString(2131634799));
            return;
          }
          if (privilegeValue != 0L) {
            TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag |= 0x8000L;
          } else {
            TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag &= ~0x8000L;
          }
          TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag = TroopMemAuthoritySettingActivity.this.troopInfo.dwAppPrivilegeFlag;
          TroopMemAuthoritySettingActivity.this.troopInfoData.mTroopPrivilegeFlag = ((int)TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag);
          TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
        }
      }, this.mTroopUin, privilegeValue, 32768);
      return;
    }
    case 4:
    {
      // The report is sent before the network check, so it is recorded even when the change is
      // reverted for being offline.
      reportTroopEvent(isChecked ? "open_files" : "close_files", 0, 0, this.mTroopUin, "", this.troopInfoData.bOwner ? "0" : "1", "");
      if (!NetworkUtil.isNetSupport(this))
      {
        setSwitchChecked((FormSwitchItem)this.rowViews[4].findViewById(2131235138), !isChecked);
        showToast(0, getString(2131626690));
        return;
      }
      TroopManagerHandler handler = this.app.getManagerHandler();
      // With no handler nothing is sent and the switch keeps its new state; otherwise the reply
      // arrives in onModifyAllowUploadFile.
      if (handler != null) {
        handler.sendSetAppPrivilegeFlag(this.mTroopUin, isChecked);
      }
      return;
    }
    case 5:
    {
      reportTroopEvent(isChecked ? "open_album" : "close_album", 0, 0, this.mTroopUin, "", this.troopInfoData.bOwner ? "0" : "1", "");
      if (!NetworkUtil.isNetSupport(this))
      {
        setSwitchChecked((FormSwitchItem)this.rowViews[5].findViewById(2131235138), !isChecked);
        showToast(0, getString(2131626690));
        return;
      }
      TroopManagerHandler handler = this.app.getManagerHandler();
      if (handler != null) {
        // Album changes go through sendClearAppPrivilegeFlag, and the reply arrives in
        // onModifyAllowUploadAlbum.
        handler.sendClearAppPrivilegeFlag(this.mTroopUin, isChecked);
      }
      return;
    }
    default:
      return;
    }
  }
  
  /**
   * Only the invite-mode row carries tag 1 with this listener, so other clicks do nothing.
   */
  @Override
  public void onClick(View view)
  {
    Object tag = view.getTag();
    if ((tag instanceof Integer) && (((Integer)tag).intValue() == 1)) {
      showInviteModeSheet();
    }
  }
  
  /**
   * Builds rootLayout as the only item of an XSimpleListAdapter on the inflated XListView, then
   * loads data and builds rows.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.rootLayout = new InputMethodLinearLayout(this);
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    this.rootLayout.setBackgroundResource(2131165587);
    this.rootLayout.setLayoutParams(layoutParams);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    View contentView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131427936, null);
    contentView.setFocusable(false);
    contentView.setFocusable(false);
    XListView listView = (XListView)contentView;
    listView.setVerticalScrollBarEnabled(false);
    listView.setDivider(null);
    listView.setFocusable(false);
    listView.setAdapter(new XSimpleListAdapter(this.rootLayout));
    setContentView(listView);
    // finish() only schedules closing; the rest of onCreate still runs, which is why initUI is
    // guarded below.
    if (!initData()) {
      finish();
    }
    // Added whether or not initData succeeded, so the removal in onDestroy always has a matching
    // registration.
    addObserver(this.troopObserver);
    // the rows read the troop info, which is missing when the troop was not found
    if (this.troopInfo != null) {
      initUI();
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Unregisters before the base teardown, so the invite and upload callbacks no longer reach
    // this activity.
    removeObserver(this.troopObserver);
    super.onDestroy();
  }
  
  /**
   * Offers three radio options, each checked from troopPrivilegeFlag: option 0 when bit 0x100000
   * is set, option 1 when none of the bits in 0x6100000 are set, option 2 when bit 0x4000000 or
   * 0x2000000 is set.
   */
  protected void showInviteModeSheet()
  {
    final ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    actionSheet.addRadioButton(2131629962, (this.troopInfo.troopPrivilegeFlag & 0x100000L) == 1048576L);
    actionSheet.addRadioButton(2131629961, (this.troopInfo.troopPrivilegeFlag & 0x6100000L) == 0L);
    actionSheet.addRadioButton(2131629963, ((this.troopInfo.troopPrivilegeFlag & 0x4000000L) == 67108864L) || ((this.troopInfo.troopPrivilegeFlag & 0x2000000L) == 33554432L));
    actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
    {
      public void OnClick(View view, int which)
      {
        // Offline: only a toast; the sheet is still dismissed below.
        if (!NetworkUtil.isNetSupport(TroopMemAuthoritySettingActivity.this))
        {
          TroopMemAuthoritySettingActivity.this.showToast(0, TroopMemAuthoritySettingActivity.this.getString(2131626690));
        }
        else
        {
          // Option 1 leaves the value at 0. The mask 101711872 equals 0x6100000 and covers all
          // three bits, so option 1 clears them all, and option 0 sets 0x100000 while clearing
          // 0x4000000 and 0x2000000.
          long privilegeValue = 0L;
          if (which == 0)
          {
            privilegeValue = 1048576L;
          }
          else if (which == 2)
          {
            privilegeValue = 67108864L;
            TroopMemAuthoritySettingActivity.this.app.reportClickEvent("dc01332", "Grp_manage", "", "invite_mana", "autojoin_100", 0, 0, TroopMemAuthoritySettingActivity.this.troopInfoData.troopUin, TroopMemAuthoritySettingActivity.this.troopInfoData.bOwner ? "0" : "1", "", "");
          }
          TroopManageActivity.setGroupPrivilege(TroopMemAuthoritySettingActivity.this.app, new TroopManageActivity.TroopProtocolObserver()
          {
            @Override
            public void onOidbResult(int resultCode, byte[] data, Bundle extras)
            {
              // On failure only a toast is shown; troopInfo keeps its old flags.
              if (resultCode != 0)
              {
                TroopMemAuthoritySettingActivity.this.showToast(0, TroopMemAuthoritySettingActivity.this.getString(2131634799));
                return;
              }
              // re-read the group info to pick up the privilege flags the server now holds
              TroopManageActivity.requestGroupInfo(TroopMemAuthoritySettingActivity.this.app, new TroopManageActivity.TroopProtocolObserver()
              {
                // Parses the 0x88d group-info reply, takes the first entry whose group code equals
                // mTroopUin, whose result is 0 and which has group info, and then copies its app
                // privilege flag.
                @Override
                public void onOidbResult(int infoResultCode, byte[] infoData, Bundle infoExtras)
                {
                  int index = 0;
                  if (infoResultCode != 0)
                  {
                    TroopMemAuthoritySettingActivity.this.showToast(0, TroopMemAuthoritySettingActivity.this.getString(2131634799));
                    return;
                  }
                  try
                  {
                    oidb_0x88d.RspBody rspBody = new oidb_0x88d.RspBody();
                    rspBody.mergeFrom(infoData);
                    oidb_0x88d.GroupInfo groupInfo = null;
                    List rspGroupInfos = rspBody.stzrspgroupinfo.get();
                    // A null list counts as empty, so no entry matches and nothing is updated.
                    int count = rspGroupInfos == null ? 0 : rspGroupInfos.size();
                    for (; (groupInfo == null) && (index < count); index++)
                    {
                      oidb_0x88d.RspGroupInfo rspGroupInfo = (oidb_0x88d.RspGroupInfo)rspGroupInfos.get(index);
                      if ((rspGroupInfo != null) && (rspGroupInfo.uint64_group_code.get() == Long.parseLong(TroopMemAuthoritySettingActivity.this.mTroopUin)) && (rspGroupInfo.uint32_result.get() == 0) && (rspGroupInfo.stgroupinfo.has())) {
                        groupInfo = (oidb_0x88d.GroupInfo)rspGroupInfo.stgroupinfo.get();
                      }
                    }
                    if ((groupInfo != null) && (groupInfo.uint32_app_privilege_flag.has()))
                    {
                      // Replaces the entire troopPrivilegeFlag with the server's value, then
                      // refreshes the row wording, the description and the saved record.
                      TroopMemAuthoritySettingActivity.this.troopInfo.troopPrivilegeFlag = groupInfo.uint32_app_privilege_flag.get();
                      TroopMemAuthoritySettingActivity.this.troopInfoData.updateForTroopChatSetting(TroopMemAuthoritySettingActivity.this.troopInfo, TroopMemAuthoritySettingActivity.this.getResources(), TroopMemAuthoritySettingActivity.this.selfUin);
                      TroopMemAuthoritySettingActivity.this.showRowHint(1, TroopMemAuthoritySettingActivity.this.troopInfo.getInviteModeWording(TroopMemAuthoritySettingActivity.this.getResources()));
                      TroopMemAuthoritySettingActivity.this.inviteModeView.setText(TroopMemAuthoritySettingActivity.this.troopInfoData.inviteModeDescription);
                      TroopMemAuthoritySettingActivity.this.app.saveTroopInfo(TroopMemAuthoritySettingActivity.this.troopInfo);
                    }
                  }
                  catch (Exception e)
                  {
                    if (QLog.isColorLevel()) {
                      QLog.i("TroopMemAuthoritySettingActivity", 2, e.toString());
                    }
                  }
                }
              }, TroopMemAuthoritySettingActivity.this.mTroopUin);
            }
          }, TroopMemAuthoritySettingActivity.this.mTroopUin, privilegeValue, 101711872);
          // Runs right after the request is sent, before any reply; the label depends only on
          // whether option 0 was picked.
          TroopMemAuthoritySettingActivity.this.app.reportClickEvent("dc01332", "Grp_manage", "", "invite_mana", which == 0 ? "Clk_nonverify" : "Clk_needverify", 0, 0, TroopMemAuthoritySettingActivity.this.troopInfo.troopuin, TroopMemAuthoritySettingActivity.this.troopInfoData.bOwner ? "0" : "1", "", "");
        }
        // Reached on both the offline path and the sent path, so each button click closes the
        // sheet.
        actionSheet.dismiss();
      }
    });
    actionSheet.addCancelButton(2131625142);
    actionSheet.show();
  }
  
  /**
   * Out-of-range indices and null rows are ignored; otherwise the row is made visible and its
   * value text set, with null shown as empty.
   */
  protected void showRowHint(int row, CharSequence hint)
  {
    View rowView = null;
    if ((row >= 0) && (row < this.rowViews.length)) {
      rowView = this.rowViews[row];
    }
    if (rowView != null)
    {
      rowView.setVisibility(View.VISIBLE);
      ((TextView)rowView.findViewById(2131234978)).setText(hint == null ? "" : hint);
    }
  }
}
