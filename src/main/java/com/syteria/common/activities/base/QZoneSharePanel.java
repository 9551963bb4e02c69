/*
 * Builds and runs the action grid for one feed in the detail screen. Depending on the feed's masks
 * and on whether the viewer wrote the feed, it adds items for sharing, favoriting, editing,
 * deleting, pinning to top, following, hiding and reporting, then dispatches each tap. The
 * constructor creates the grid and wires onActionButtonClick. setFeedData must run before
 * buildOperationDialog and the tap handlers, because both read mFeedData without a guard. For
 * non-ad feeds, sharing to QQ or Weixin takes two steps: getOutShareUrl sends a request with
 * mHandler and itemTag records the target, then handleGetShareUrl reads the result and picks the
 * permission-checked share path.
 */
package com.syteria.common.activities.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.OutSiteShareService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.component.FeedsDetailMenuMaps;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.network.report.ClickReport;
import com.syteria.permissionsetting.business.BusinessSimpleUserData;
import com.syteria.permissionsetting.business.QZonePermissionService;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellIdInfo;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.DetailDataOutShare;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.text.TextCellParser;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.proxy.feedcomponent.util.FeedKindUtil;
import com.syteria.share.ShareUtils;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.mobileqq.shortvideo.util.ScreenUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.util.NetworkState;
import cooperation.qzone.util.QZoneExceptionReport;

import java.io.Serializable;

public class QZoneSharePanel
  implements QZoneFeedUtilInterface
{
  public static final String FROM_DETAIL = "detail";
  public static final String FROM_FEED = "feed";
  public static final int OPERATE_1 = 1;
  public static final int OPERATE_2 = 2;
  public static final int PAGE_LINE_FIRST = 1;
  public static final int PAGE_LINE_SECOND = 2;
  public static final int SHARETOQQ = 1;
  public static final int SHARETOWEIXIN = 0;
  public static final String TAG = "QZoneSharePanel";
  public static int mPos = -1;
  /**
   * Feed the panel acts on, set through setFeedData. buildOther, isGuest, setOutshareButtonEnable
   * and getOutShareUrl dereference it directly, so it must be non-null before they run.
   */
  BusinessFeedData mFeedData;
  /**
   * Waiting dialog for the share-URL request. It is created on first use by showWaittingDialog and
   * reused afterwards, together with its message view.
   */
  private Dialog viewWattingDialog = null;
  private TextView viewWattingDialogMsg = null;
  /**
   * Share action last chosen: 10 for QQ, 12 or 13 for Weixin, and 0 until one is chosen.
   * handleGetShareUrl routes on it, and doShareToWeixinUnchecked passes it to
   * ShareUtils.shareToWeixin as the target, so it must be set before the URL request goes out.
   */
  private int itemTag = 0;
  public View mClickView = null;
  /**
   * Grid tap handler. It does nothing once destory has cleared mShareOpDlg. The tapped view's tag
   * must be an ActionSheetItemViewHolder. A holder with no sheetItem yields action 0, which falls
   * through every branch of onHandleOthnerMenuItemClick and only reaches the final share report
   * with code 0.
   */
  private View.OnClickListener onActionButtonClick = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      if (QZoneSharePanel.this.mShareOpDlg != null)
      {
        // The grid is dismissed before the action runs, so any dialog or toast the action opens
        // appears over the screen and not over the grid.
        QZoneSharePanel.this.mShareOpDlg.dismiss();
        ShareActionSheetBuilder.ActionSheetItem actionSheetItem = ((ShareActionSheetBuilder.ActionSheetItemViewHolder)view.getTag()).sheetItem;
        int action = actionSheetItem == null ? 0 : actionSheetItem.action;
        QZoneSharePanel.this.onHandleMenuItemClick(action);
      }
    }
  };
  private DialogInterface.OnDismissListener dlgDismissListner = new DialogInterface.OnDismissListener()
  {
    @Override
    public void onDismiss(DialogInterface dialog) {}
  };
  Context mContext;
  Handler mHandler;
  /**
   * Stays null if getInstance throws in the constructor; buildOperationDialog then adds nothing.
   */
  public FeedsDetailMenuMaps mMenuMaps;
  public EightGridView mShareOpDlg;
  /**
   * Detail activity that hosts the panel. It supplies the appid, refer, favorite and top flags,
   * and the detail service whose current data most action checks read.
   */
  QzoneDetailActivity owner;
  /**
   * Matched against FROM_FEED and FROM_DETAIL to pick click-report codes; any other value skips
   * those reports.
   */
  private String refer;

  public QZoneSharePanel(Context context, Handler handler, QzoneDetailActivity activity, String from)
  {
    this.mShareOpDlg = new EightGridView(context, 2131689796);
    this.mHandler = handler;
    this.owner = activity;
    this.mHandler = handler;
    // Runs after mShareOpDlg is created, so the listener is attached to the new grid.
    initMoreAction();
    this.refer = from;
    // A failure here is printed and leaves mMenuMaps null; construction still finishes and
    // mContext is still set.
    try
    {
      this.mMenuMaps = FeedsDetailMenuMaps.getInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.mContext = context;
  }

  public void initMoreAction()
  {
    if (this.mShareOpDlg != null) {
      this.mShareOpDlg.setOnMenuClickListener(this.onActionButtonClick);
    }
  }

  /**
   * Detaches the listener and drops the grid. Afterwards isShowing returns false and
   * UpdateFavState returns early, while updateMenuText and the update*Button methods must no
   * longer be called.
   */
  public void destory()
  {
    if (this.mShareOpDlg != null)
    {
      this.mShareOpDlg.setOnMenuClickListener(null);
      this.mShareOpDlg = null;
    }
  }

  /**
   * Refreshes the pin-to-top item's label and icon for the owner's current isFeedTop state,
   * building the same spannable text as buildOther.
   */
  public void updateMenuText()
  {
    String menuText = this.owner.getString(getFeedTopStrId());
    SpannableString spannableString = new SpannableString(menuText);
    Drawable drawable = this.owner.getResources().getDrawable(2131171452);
    // ImageSpan draws the drawable at its bounds, so a 12dp square is set first; without bounds
    // the icon would have zero size.
    drawable.setBounds(0, 0, ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(12.0F));
    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    // a trailing '@' is replaced by the icon
    if ((spannableString.length() >= 1) && (spannableString.charAt(spannableString.length() - 1) == '@'))
      spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    this.mShareOpDlg.updateMenusItem(2131238227, spannableString, getFeedTopSrcId());
  }

  /**
   * Sets the favorite item's text and icon from owner.isFavorite(), through getFavoriteStrId and
   * getFavoriteSrcId.
   */
  public void updateFavoratiteButton()
  {
    SpannableString spannableString = new SpannableString(this.owner.getResources().getString(getFavoriteStrId()));
    this.mShareOpDlg.updateMenusItem(2131238226, spannableString, getFavoriteSrcId());
  }

  /**
   * doFollowFamous calls this with the follow state read before the toggle is sent. True moves the
   * item to one menu id and false to the other, each with its own fixed label and the icon from
   * getFollowSrcId.
   */
  public void updateFollowButton(Boolean isFollowed)
  {
    if (isFollowed.booleanValue())
    {
      SpannableString spannableString = new SpannableString("关注");
      this.mShareOpDlg.updateMenusItem(2131238232, spannableString, getFollowSrcId(true));
    }
    else
    {
      SpannableString spannableString = new SpannableString("取消关注");
      this.mShareOpDlg.updateMenusItem(2131238223, spannableString, getFollowSrcId(false));
    }
  }

  /**
   * Only dismisses a grid that exists and is showing; any exception from dismiss is printed and
   * swallowed.
   */
  public void dismissMorActionDialog()
  {
    if ((this.mShareOpDlg != null) && (this.mShareOpDlg.isShowing())) {
      try
      {
        this.mShareOpDlg.dismiss();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Shows the grid as already built from mFeedData; a second call while it is showing returns at
   * once. Any exception, including one from a cleared grid, is only logged.
   */
  public void show(BusinessFeedData feedData)
  {
    try
    {
      if (this.mShareOpDlg.isShowing()) {
        return;
      }
      this.mShareOpDlg.show();
      return;
    }
    catch (Exception e)
    {
      QZLog.e("QZLog", "EightGridView show error", e);
    }
  }

  public boolean isShowing()
  {
    return (this.mShareOpDlg != null) && (this.mShareOpDlg.isShowing());
  }

  /**
   * buildOther must add the items first so that findViewById can find them below. Those buttons
   * are then restyled with checkActionEnabled results, and setOutshareButtonEnable may override
   * those results for guests and for appid 202.
   */
  public void buildOperationDialog()
  {
    if ((this.mShareOpDlg != null) && (this.mMenuMaps != null))
    {
      buildOther(this.onActionButtonClick);
      // The button views are found by the same view ids that buildOther passes to addItem for the
      // share items.
      setOutshareButtonEnable(this.mShareOpDlg.findViewById(2131233104), QZoneFeedUtil.checkActionEnabled(this.mFeedData, 14), 2131165840);
      setOutshareButtonEnable(this.mShareOpDlg.findViewById(2131233106), QZoneFeedUtil.checkActionEnabled(this.mFeedData, 13), 2131165843);
      setButtonEnable(this.mShareOpDlg.findViewById(2131238226), QZoneFeedUtil.checkActionEnabled(this.mFeedData, 17), getFavoriteSrcId());
      setOutshareButtonEnable(this.mShareOpDlg.findViewById(2131233107), QZoneFeedUtil.checkActionEnabled(this.mFeedData, 13), 2131165837);
    }
  }

  /**
   * Narrows the enabled state for share buttons. A guest viewer may share only when both ugcRight
   * and spaceRight equal 1; for example, ugcRight 1 with spaceRight 0 disables the button. A feed
   * with appid 202 is enabled whatever came before.
   */
  public void setOutshareButtonEnable(View button, boolean enabled, int iconResId)
  {
    if ((enabled) && (isGuest()))
    {
      int ugcRight = this.mFeedData.getFeedCommInfo().ugcRight;
      int spaceRight = this.mFeedData.getFeedCommInfo().spaceRight;
      if ((ugcRight != 1) || (spaceRight != 1)) {
        enabled = false;
      }
    }
    if (this.mFeedData.getFeedCommInfo().appid == 202) {
      enabled = true;
    }
    setButtonEnable(button, enabled, iconResId);
  }

  /**
   * Restyles one grid button. A null view or an icon id of zero or less leaves it unchanged.
   * Disabled buttons get grey text and a translucent multiply filter. Enabled buttons get the
   * normal text color and a pressed-state drawable.
   */
  public void setButtonEnable(View button, boolean enabled, int iconResId)
  {
    if ((button == null) || (iconResId <= 0)) {
      return;
    }
    ImageView imageView = (ImageView)button.findViewById(2131239787);
    Object drawable = this.owner.getResources().getDrawable(iconResId);
    TextView textView = (TextView)button.findViewById(2131239794);
    Object mutated;
    if (!enabled)
    {
      textView.setTextColor(Color.parseColor("#7f707070"));
      // mutate returns the same drawable, so the filter set on drawable below also shows on
      // mutated. Mutating first keeps the filter from changing other users of the same resource.
      mutated = ((Drawable)drawable).mutate();
      ((Drawable)drawable).setColorFilter(Color.parseColor("#7fffffff"), PorterDuff.Mode.MULTIPLY);
      imageView.setImageDrawable((Drawable)mutated);
    }
    else
    {
      mutated = ((Drawable)drawable).mutate();
      textView.setTextColor(this.owner.getResources().getColor(2131034728));
      // Enabled buttons use a tinted copy for the pressed state and
      // a fresh untinted drawable otherwise.
      drawable = new StateListDrawable();
      ((Drawable)mutated).setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.MULTIPLY);
      ((StateListDrawable)drawable).addState(new int[] { android.R.attr.state_pressed }, (Drawable)mutated);
      ((StateListDrawable)drawable).addState(new int[0], this.owner.getResources().getDrawable(iconResId));
      imageView.setImageDrawable((Drawable)drawable);
    }
  }

  /**
   * The getters below choose a string or icon resource id from the owner's current flag, so they
   * must be called again after that flag changes.
   */
  public int getFeedTopStrId()
  {
    return this.owner.isFeedTop() ? 2131632293 : 2131632289;
  }

  public int getFeedTopSrcId()
  {
    return this.owner.isFeedTop() ? 2131170572 : 2131170568;
  }

  public int getFavoriteStrId()
  {
    return this.owner.isFavorite() ? 2131632291 : 2131632270;
  }

  public int getFavoriteSrcId()
  {
    return this.owner.isFavorite() ? 2131170569 : 2131170560;
  }

  /**
   * Icon for the follow item: true selects one resource and false the other, with no other input.
   */
  public int getFollowSrcId(Boolean isFollowed)
  {
    if (isFollowed.booleanValue()) {
      return 2131170567;
    }
    return 2131170571;
  }

  /**
   * Pin-to-top is offered only for a real feed whose owner appid is 311, 4 or 2, and which is not
   * marked delete-on-time. A null mFeedData does not block it.
   */
  private boolean isNeedShowSetFeedTop()
  {
    return (this.owner.isRealFeed()) && ((this.owner.getAppid() == 311) || (this.owner.getAppid() == 4) || (this.owner.getAppid() == 2)) && ((this.mFeedData == null) || (!this.mFeedData.isDeleteOnTimeFeed()));
  }

  /**
   * Action 25 passes with no mask check. Every other action is tested against mFeedData's
   * operatemask, not against the owner's detail data used by checkActionEnabled.
   */
  private boolean checkOpmask(int action)
  {
    if (action == 25) {
      return true;
    }
    return FeedDataCalculateHelper.checkOperatemaskEnabled(this.mFeedData.getFeedCommInfo().operatemask, action);
  }

  /**
   * Fills the grid in three parts. The four share items are always added and then enabled or
   * disabled by operatemask. A favorite item is added only when the conditions below hold. Then
   * one of three branches adds the rest: ad feeds, the viewer's own feed, or another user's feed.
   * addItem is called in the order the items are meant to be placed.
   */
  private void buildOther(View.OnClickListener onClickListener)
  {
    this.mShareOpDlg.addItem(this.mMenuMaps.getItem(11), 2131233105, getCellLine(1));
    this.mShareOpDlg.addItem(this.mMenuMaps.getItem(10), 2131233104, getCellLine(14));
    this.mShareOpDlg.addItem(this.mMenuMaps.getItem(12), 2131233106, getCellLine(13));
    this.mShareOpDlg.addItem(this.mMenuMaps.getItem(13), 2131233107, getCellLine(13));
    // The forward item is enabled when either mask bit 1 or bit 2 is set. The two Weixin items
    // share bit 13, so they always change together.
    if ((checkOpmask(1)) || (checkOpmask(2))) {
      this.mMenuMaps.getItem(11).setEnable(true, this.mShareOpDlg);
    } else {
      this.mMenuMaps.getItem(11).setEnable(false, this.mShareOpDlg);
    }
    if (checkOpmask(14)) {
      this.mMenuMaps.getItem(10).setEnable(true, this.mShareOpDlg);
    } else {
      this.mMenuMaps.getItem(10).setEnable(false, this.mShareOpDlg);
    }
    if (checkOpmask(13))
    {
      this.mMenuMaps.getItem(12).setEnable(true, this.mShareOpDlg);
      this.mMenuMaps.getItem(13).setEnable(true, this.mShareOpDlg);
    }
    else
    {
      this.mMenuMaps.getItem(12).setEnable(false, this.mShareOpDlg);
      this.mMenuMaps.getItem(13).setEnable(false, this.mShareOpDlg);
    }
    // Favorite is offered only for non-ad feeds whose video, if any, has an intact URL and whose
    // action 17 is enabled. The favorite state decides between item 17 and item 16, which share
    // one view id.
    if ((!this.mFeedData.isAdFeeds()) && ((this.mFeedData.getVideoInfo() == null) || (this.mFeedData.getVideoInfo().isVideoUrlIntact())) && (QZoneFeedUtil.checkActionEnabled(this.mFeedData, 17))) {
      if (this.owner.isFavorite()) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(17), 2131238226, getCellLine(17));
      } else {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(16), 2131238226, getCellLine(17));
      }
    }
    // Ad feeds get only one extra item here, the one handled as action 28.
    if (this.mFeedData.isAdFeeds())
    {
      this.mShareOpDlg.addItem(this.mMenuMaps.getItem(28), 2131238224, getCellLine(30));
    }
    else if (!isGuest())
    {
      if ((this.owner.getAppid() == 2) && (checkActionEnabled(10, 1))) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(3), 2131238309, getCellLine(10));
      }
      if ((this.owner.getAppid() == 311) && (checkActionEnabled(9, 1))) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(4), 2131238225, getCellLine(9));
      }
      if ((isNeedShowSetFeedTop()) && ((this.owner.getRefer() == 2) || (this.owner.getRefer() == 0)))
      {
        String menuText = this.owner.getString(getFeedTopStrId());
        SpannableString spannableString = new SpannableString(menuText);
        Drawable drawable = this.owner.getResources().getDrawable(2131171452);
        drawable.setBounds(0, 0, ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(12.0F));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        if ((spannableString.length() >= 1) && (spannableString.charAt(spannableString.length() - 1) == '@')) {
          spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(20), 2131238227, spannableString, getFeedTopSrcId(), 2);
      }
      // The mask argument 2 tests operatemask2 in checkActionEnabled and positionmask2 in
      // getCellLine.
      if (checkActionEnabled(4, 2)) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(29), getCellLine(4, 2));
      }
    }
    else
    {
      // The flag for the item added under view id 2131238229 is computed first. That item is still
      // added after the operatemask2 bit 5 item, so the add order stays fixed.
      int i = 0;
      if ((this.owner.getRefer() == 0) && (checkActionEnabled(24, 1)) && (!this.mFeedData.isBrandUgcAdvFeeds())) {
        i = 1;
      }
      if (checkActionEnabled(5, 2)) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(30), getCellLine(5, 2));
      }
      if (i != 0) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(26), 2131238229, getCellLine(24));
      }
      if ((this.owner.getRefer() == 0) && (checkActionEnabled(25, 1)) && (!this.mFeedData.isBrandUgcAdvFeeds())) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(27), 2131238228, getCellLine(25));
      }
      if ((checkActionEnabled(7, 1)) && (isGuest())) {
        // The reprint item's label depends on whether the feed's own appid is 2.
        if (this.mFeedData.getFeedCommInfo().appid == 2)
        {
          SpannableString spannableString = new SpannableString(this.owner.getResources().getString(2131632650));
          this.mShareOpDlg.addItem(this.mMenuMaps.getItem(9), 2131238230, spannableString, getCellLine(7));
        }
        else
        {
          SpannableString spannableString = new SpannableString(this.owner.getResources().getString(2131632435));
          this.mShareOpDlg.addItem(this.mMenuMaps.getItem(9), 2131238230, spannableString, getCellLine(7));
        }
      }
      // Bit 20 takes precedence: if bits 20 and 27 are both set, only item 19 is added.
      if (checkActionEnabled(20, 1)) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(19), 2131238232, getCellLine(20));
      } else if (checkActionEnabled(27, 1)) {
        this.mShareOpDlg.addItem(this.mMenuMaps.getItem(18), 2131238223, getCellLine(27));
      }
      this.mShareOpDlg.addItem(this.mMenuMaps.getItem(22), 2131238231, 2);
    }
  }

  /**
   * Tests the given bit of operatemask when mask is 1, and of operatemask2 otherwise, on the
   * owner's current detail data. Any missing link gives false.
   */
  public boolean checkActionEnabled(int bit, int mask)
  {
    if ((this.owner != null) && (this.owner.getDetailAcitivyService() != null) && (this.owner.getDetailAcitivyService().getCurrentDetailData() != null))
    {
      if (this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo() == null) {
        return false;
      }
      if (mask == 1) {
        mask = this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo().operatemask;
      } else {
        mask = this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo().operatemask2;
      }
      // Shift binds tighter than &, so this tests (mask & (1 << bit)). For example, bit 4 with
      // operatemask2 equal to 0x10 gives true. Java masks int shift counts to their low five bits,
      // so bit 33 would test bit 1.
      if ((mask & 1 << bit) != 0) {
        bit = 1;
      } else {
        bit = 0;
      }
      return bit != 0;
    }
    return false;
  }

  public int getCellLine(int bit, int mask)
  {
    return isSecondLine(bit, mask) ? 2 : 1;
  }

  public int getCellLine(int bit)
  {
    return isSecondLine(bit, 1) ? 2 : 1;
  }

  public boolean isSecondLine(int bit, int mask)
  {
    boolean secondLine = false;
    if (this.owner != null)
    {
      secondLine = false;
      if (this.mFeedData != null)
      {
        if (mask == 1) {
          mask = this.mFeedData.getFeedCommInfo().positionmask;
        } else {
          mask = this.mFeedData.getFeedCommInfo().positionmask2;
        }
        secondLine = false;
        if ((mask & 1 << bit) != 0) {
          secondLine = true;
        }
      }
    }
    return secondLine;
  }

  /**
   * Entry point for every grid tap. It reports the action to the owner first, then blocks QQ and
   * Weixin sharing for videos with status 6 or 3. Finally it runs the four share actions here or
   * hands other actions to onHandleOthnerMenuItemClick. The local i carries a share code (2, 3, 4
   * or 5, else 0) into the final doShareActionReport.
   */
  private void onHandleMenuItemClick(int action)
  {
    if (this.owner != null) {
      this.owner.doDetailReport(action);
    }
    int i = 0;
    // Only actions 10, 12 and 13 are blocked; forwarding (11) still runs. The feed's permission
    // tip is shown when present, otherwise a fixed message, and the method returns before the
    // final share report.
    if (((action == 10) || (action == 12) || (action == 13)) && (this.mFeedData != null) && (this.mFeedData.getVideoInfo() != null) && ((this.mFeedData.getVideoInfo().videoStatus == 6) || (this.mFeedData.getVideoInfo().videoStatus == 3)))
    {
      if ((this.mFeedData.getPermissionInfoV2() != null) && (!StringUtil.isEmpty(this.mFeedData.getPermissionInfoV2().permission_tips))) {
        ToastUtil.showToast(this.mFeedData.getPermissionInfoV2().permission_tips, 2);
      } else {
        ToastUtil.showToast("暂不可分享");
      }
      return;
    }
    switch (action)
    {
    default:
      onHandleOthnerMenuItemClick(action);
      break;
    case 13:
      if (FROM_FEED.equals(this.refer)) {
        ClickReport.report("302", "52", "5");
      } else if (FROM_DETAIL.equals(this.refer)) {
        ClickReport.report("302", "53", "5");
      }
      // Set before either share path: the ad path passes it straight to ShareUtils.shareToWeixin,
      // and the non-ad path relies on it when handleGetShareUrl runs.
      this.itemTag = 13;
      ShareUtils.weixinShareReport();
      if (this.mFeedData != null) {
        // Ad feeds already carry weixinUrl and share at once. Other feeds request the URL first,
        // and sharing continues in handleGetShareUrl.
        if (this.mFeedData.isAdFeeds()) {
          doShareToWeixinUnchecked(this.mFeedData.getOperationInfo().weixinUrl);
        } else {
          doShareToWeixinNew();
        }
      }
      i = 5;
      reportShareToWxMoments();
      FeedEnv.g();
      if ((this.mFeedData != null) && (this.mFeedData.isAdFeeds())) {
        // For ads, each share target sends its own code to doReportAdvBackground: 35 here, 34 for
        // action 12, and 33 for action 10.
        doReportAdvBackground(35);
      }
      break;
    case 12:
      if (FROM_FEED.equals(this.refer)) {
        ClickReport.report("302", "52", "4");
      } else if (FROM_DETAIL.equals(this.refer)) {
        ClickReport.report("302", "53", "4");
      }
      this.itemTag = 12;
      ShareUtils.weixinFriendsShareReport();
      if (this.mFeedData != null) {
        if (this.mFeedData.isAdFeeds()) {
          doShareToWeixinUnchecked(this.mFeedData.getOperationInfo().weixinUrl);
        } else {
          doShareToWeixinNew();
        }
      }
      i = 4;
      reportShareToWeChat();
      FeedEnv.g();
      if ((this.mFeedData != null) && (this.mFeedData.isAdFeeds())) {
        doReportAdvBackground(34);
      }
      break;
    case 11:
      i = 2;
      if (this.owner != null) {
        // Passes this panel as the QZoneFeedUtilInterface, so any showFeedActionPanel callback is
        // routed back through the panel to owner.
        QZoneFeedUtil.onClickForward(this.mFeedData, 3, this);
      }
      if (FROM_FEED.equals(this.refer)) {
        ClickReport.report("302", "52", "2");
      } else if (FROM_DETAIL.equals(this.refer)) {
        ClickReport.report("302", "53", "2");
      }
      FeedEnv.g();
      break;
    case 10:
      if (FROM_FEED.equals(this.refer)) {
        ClickReport.report("302", "52", "3");
      } else if (FROM_DETAIL.equals(this.refer)) {
        ClickReport.report("302", "53", "3");
      }
      this.itemTag = 10;
      ShareUtils.qqShareReport();
      if (this.mFeedData != null) {
        if (this.mFeedData.isAdFeeds())
        {
          String qqUrl = this.mFeedData.getOperationInfo().qqUrl;
          if (this.owner != null) {
            // The ad QQ path calls doShareToQQunChecked, which returns early unless mFeedData has
            // shareData in its operation info.
            doShareToQQunChecked(qqUrl, "YOUR_SHARE_APP_ID");
          }
        }
        else
        {
          doShareToQQNew();
        }
      }
      i = 3;
      reportShareToQQ();
      FeedEnv.g();
      if ((this.mFeedData != null) && (this.mFeedData.isAdFeeds())) {
        doReportAdvBackground(33);
      }
      break;
    }
    // Runs for every action that did not return early above, with 0 for actions that are not share
    // actions.
    FeedComponentProxy.g.getUiInterface().doShareActionReport(i);
  }

  /**
   * Handles the non-share actions. The 4 branch opens the edit page when the owner appid is 311 or
   * 6100 and the detail mask has bit 9; otherwise it shows a toast. The 3 branch deletes only for
   * appid 2. Actions 19/18, 21/20, 16/17 and 28 to 30 are reached through the nested negated tests
   * at the end.
   */
  private void onHandleOthnerMenuItemClick(int action)
  {
    if (4 == action)
    {
      if (((this.owner.getAppid() == 311) || (this.owner.getAppid() == 6100)) && (FeedDataCalculateHelper.checkOperatemaskEnabled(this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo().operatemask, 9)))
        startShuoshuoEditActivity();
      else
        ToastUtil.showToast("该说说内容暂时不支持编辑");
    }
    else if (3 == action)
    {
      if (this.owner.getAppid() == 2) {
        this.owner.deletFeed();
      }
    }
    else if (26 == action)
    {
      // The hide branch needs the network, then asks for confirmation. Only the confirm button
      // calls hideSingleFeed with the owner's feedskey, and the result goes to mHandler.
      if (!NetworkState.isNetSupport())
      {
        ToastUtil.showToast(2131632481);
        return;
      }
      if ((this.owner == null) || (this.owner.getDetailAcitivyService() == null)) {
        return;
      }
      this.owner.getDetailAcitivyService().getCurrentDetailData();
      new QZoneDialogUtil().showCustomAlertDialog(this.owner, 230, BaseApplication.getContext().getString(2131632431), "", this.owner.getString(2131624945), this.owner.getString(2131624944), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          if ((QZoneSharePanel.this.owner != null) && (QZoneSharePanel.this.owner.getDetailAcitivyService() != null)) {
            QZoneSharePanel.this.owner.getDetailAcitivyService().hideSingleFeed(QZoneSharePanel.this.mHandler, QZoneSharePanel.this.owner.feedskey);
          }
        }
      }, null);
    }
    else if (27 == action)
    {
      if (!NetworkState.isNetSupport())
      {
        ToastUtil.showToast(2131632481);
        return;
      }
      // The excluded user comes from the owner's uin, or from the login uin when there is no
      // owner. The user's name comes from QzoneFriendService, and an empty name is used when no
      // info is found. The user is added to the logged-in user's exclude list.
      long uin;
      if (this.owner != null) {
        uin = this.owner.getUin();
      } else {
        uin = LoginData.getInstance().getUin();
      }
      BusinessUserInfoData businessUserInfoData = null;
      QzoneFriendService qzoneFriendService = QzoneFriendService.getInstance();
      if (qzoneFriendService != null) {
        businessUserInfoData = qzoneFriendService.getUserInfo(uin);
      }
      BusinessSimpleUserData businessSimpleUserData = new BusinessSimpleUserData(uin, businessUserInfoData == null ? "" : businessUserInfoData.name);
      QZonePermissionService.getInstance().addExcludeUser(LoginData.getInstance().getUin(), businessSimpleUserData, this.mHandler);
      if ((this.mFeedData.getFeedCommInfo() != null) && (this.mFeedData.getFeedCommInfo().isLikeRecommFamousFeed())) {
        ClickReport.report(581, 3, "", true, new String[0]);
      }
    }
    else if (9 == action)
    {
      if (this.owner != null)
      {
        int appid = this.owner.getAppid();
        // For appid 2 the reprint action runs doFeedAction with action code 7 on the mini-sized
        // detail data. For appid 4 or 311 the first element of the picture-info pair is reprinted
        // along with the feed's user and id.
        if (appid == 2)
        {
          if (this.owner.getDetailAcitivyService() != null) {
            QZoneFeedUtil.doFeedAction(this.owner.getDetailAcitivyService().getCurrentMiniSizedDetailData(), "", 7, null, null, this.mHandler, false);
          }
        }
        else if ((appid == 4) || (appid == 311))
        {
          BusinessFeedData businessFeedData = this.owner.getDetailAcitivyService().getCurrentMiniSizedDetailData();
          CellPictureInfo cellPictureInfo = (CellPictureInfo)FeedDataCalculateHelper.getCellPictureInfo(businessFeedData).first;
          QZoneFeedUtil.reprint(this.owner, cellPictureInfo, businessFeedData.getUser(), this.owner.getAppid(), businessFeedData.getIdInfo());
        }
      }
    }
    else if (22 == action)
    {
      if ((this.mFeedData != null) && (this.mFeedData.isAdFeeds())) {
        // Ad feeds first send ad feedback code 2207; the inform call runs for every feed.
        doReportAdvFeedBack("2207");
      }
      QZoneFeedUtil.doInform(this.owner.getDetailAcitivyService().getCurrentDetailData());
    }
    else if ((19 != action) && (18 != action))
    {
      if ((21 != action) && (20 != action))
      {
        if (28 == action)
        {
          onPressDisinterestItem("2001");
        }
        else if ((16 != action) && (17 != action))
        {
          if (29 == action)
          {
            reportForCard();
            QZoneJumpUrlManager.JumpCardStorePage(this.owner.getBaseContext(), "feedsdetails", LoginData.getInstance().getUin());
          }
          else if (30 == action)
          {
            reportForCard();
            // Skin id "-1" opens the card store page; any other value previews that skin for the
            // feed author's uin.
            String skinId = FeedEnv.g().getSkinIdByUin(this.mFeedData.getUser().uin);
            if ("-1".equals(skinId)) {
              QZoneJumpUrlManager.JumpCardStorePage(this.owner.getBaseContext(), "feedsdetails", LoginData.getInstance().getUin());
            } else {
              QZoneJumpUrlManager.JumpCardPreviewPage(this.owner.getBaseContext(), skinId, "feedsdetails", LoginData.getInstance().getUin());
            }
          }
        }
        else if (!QZoneFeedUtil.checkActionEnabled(this.mFeedData, 17))
        {
          ToastUtil.showToast("该内容暂时不支持收藏", 2);
        }
        else if (this.owner != null)
        {
          if (this.owner.isFavorite())
          {
            reportUnfav();
            this.owner.sendFavorUgcAction(3586);
          }
          else
          {
            reportFav();
            this.owner.sendFavorUgcAction(3585);
          }
        }
      }
      else {
        onPressFeedTopMenu();
      }
    }
    else {
      onPressFollowOrUnFollowButton();
    }
  }

  /**
   * Must be called before buildOperationDialog and before any tap is handled.
   */
  public void setFeedData(BusinessFeedData feedData)
  {
    this.mFeedData = feedData;
  }

  public void setHander(Handler handler)
  {
    this.mHandler = handler;
  }

  /**
   * True when the logged-in uin differs from the feed author's; mFeedData and its user must be
   * non-null.
   */
  private boolean isGuest()
  {
    return this.mFeedData.getUser().uin != LoginData.getInstance().getUin();
  }

  private boolean canShare()
  {
    if (this.mFeedData.getAudioInfo() != null)
    {
      ToastUtil.showToast("语音说说暂不支持分享哦");
      return false;
    }
    if (!NetworkState.isNetSupport())
    {
      ToastUtil.showToast(2131632481);
      return false;
    }
    if (!CacheManager.isExternalAvailable())
    {
      ToastUtil.showToast(2131633290);
      return false;
    }
    return true;
  }

  /**
   * shareOutType comes from the URL response, and only 1, 2 and 3 act. Type 3 asks for
   * confirmation, using msg or a default text, and shares on the positive button. Type 1 only
   * toasts msg. Type 2 shares directly. Any other value, such as 0, does nothing.
   */
  private void doShareToQQCheckedPemission(int shareOutType, final String url, final String appID, String msg)
  {
    if ((shareOutType != 1) && (shareOutType != 2) && (shareOutType != 3))
      return;
    if (shareOutType == 3)
    {
      QQCustomDialog qqCustomDialog = new QQCustomDialog(this.mContext, 2131690651);
      qqCustomDialog.setContentView(2131427756);
      String dialogText = msg;
      if (msg == null) {
        dialogText = "您的空间有权限，分享后的页面所有人可见，是否继续分享？";
      }
      qqCustomDialog.setTitle("注意");
      qqCustomDialog.setMessage(new StringBuilder(dialogText));
      qqCustomDialog.setPositiveButton("继续分享", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // url and appID are final captures, so the share runs with the values from the response
          // even if the panel's fields change before the button is pressed.
          QZoneSharePanel.this.doShareToQQunChecked(url, appID);
        }
      });
      qqCustomDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          QZLog.i("QZLog", 1, "取消分享");
        }
      });
      qqCustomDialog.show();
    }
    else
    {
      if (shareOutType == 1)
      {
        showPermissionTips(msg);
        return;
      }
      doShareToQQunChecked(url, appID);
    }
  }

  private void showPermissionTips(String msg)
  {
    ToastUtil.showToast(msg);
  }

  /**
   * Same rules as the QQ version: 3 confirms, 1 only toasts msg, 2 shares at once, and other
   * values are ignored. The target chosen later comes from itemTag, not from a parameter.
   */
  private void doShareToWeixinCheckedPemission(int shareOutType, final String url, String msg)
  {
    if ((shareOutType != 1) && (shareOutType != 2) && (shareOutType != 3))
      return;
    if (shareOutType == 3)
    {
      QQCustomDialog qqCustomDialog = new QQCustomDialog(this.mContext, 2131690651);
      qqCustomDialog.setContentView(2131427756);
      String dialogText = msg;
      if (msg == null) {
        dialogText = "您的空间有权限，分享后的页面所有人可见，是否继续分享？";
      }
      qqCustomDialog.setTitle("注意");
      qqCustomDialog.setMessage(new StringBuilder(dialogText));
      qqCustomDialog.setPositiveButton("继续分享", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          QZoneSharePanel.this.doShareToWeixinUnchecked(url);
        }
      });
      qqCustomDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          QZLog.i("QZLog", 1, "取消分享");
        }
      });
      qqCustomDialog.show();
    }
    else
    {
      if (shareOutType == 1)
      {
        showPermissionTips(msg);
        return;
      }
      doShareToWeixinUnchecked(url);
    }
  }

  /**
   * Returns silently unless mFeedData, its operation info and shareData all exist. An empty url
   * falls back to a fixed default and an empty summary to fixed text. A red-pocket feed wins over
   * every other case and returns before the video click report.
   */
  private void doShareToQQunChecked(String url, String appID)
  {
    if (this.mFeedData == null) {
      return;
    }
    if (this.mFeedData.getOperationInfo() == null) {
      return;
    }
    DetailDataOutShare detailDataOutShare = this.mFeedData.getOperationInfo().shareData;
    if (detailDataOutShare == null) {
      return;
    }
    String title = TextCellParser.toPlainText(detailDataOutShare.sTitle);
    String summary = TextCellParser.toPlainText(detailDataOutShare.sSummary);
    if (TextUtils.isEmpty(url)) {
      url = "m.social.example";
    }
    if (TextUtils.isEmpty(summary)) {
      summary = "点击查看";
    }
    String photoUrl = QzoneOutShareConstants.fetchSharePhotoUrl(detailDataOutShare.mapPhotoUrl);
    // Drops everything from the first '#': "a.jpg#x" becomes "a.jpg". A string without '#' is
    // unchanged.
    int hashIndex = photoUrl.indexOf("#");
    if (hashIndex >= 0) {
      photoUrl = photoUrl.substring(0, hashIndex);
    }
    VideoInfo videoInfo = null;
    // Prefers the feed's own video with a non-empty URL, then the forwarded original's. If neither
    // has one, videoInfo stays null and a plain link share is sent.
    if ((this.mFeedData.getVideoInfo() != null) && (this.mFeedData.getVideoInfo().videoUrl != null) && (!TextUtils.isEmpty(this.mFeedData.getVideoInfo().videoUrl.url)))
    {
      videoInfo = this.mFeedData.getVideoInfo();
    }
    else if ((this.mFeedData.getOriginalInfo() != null) && (this.mFeedData.getOriginalInfo().getVideoInfo() != null) && (this.mFeedData.getOriginalInfo().getVideoInfo().videoUrl != null) && (!TextUtils.isEmpty(this.mFeedData.getOriginalInfo().getVideoInfo().videoUrl.url)))
    {
      videoInfo = this.mFeedData.getOriginalInfo().getVideoInfo();
    }
    if (FeedKindUtil.isRedPocketFeed(this.mFeedData))
    {
      ShareUtils.QQShareData qqShareData = new ShareUtils.QQShareData();
      qqShareData.detailUrl = url;
      qqShareData.forwardType = 2;
      qqShareData.appID = appID;
      qqShareData.reqType = 1;
      qqShareData.title = (this.mFeedData.getCellUserInfo().getUser().nickName + "正在空间发放红包");
      if (FeedKindUtil.isForwardRedPocketFeed(this.mFeedData)) {
        qqShareData.title = (this.mFeedData.getOriginalInfo().getCellUserInfo().getUser().nickName + "正在空间发放红包");
      }
      qqShareData.summary = "速来领取>>";
      qqShareData.appName = this.owner.getString(2131632442);
      qqShareData.notShowDialog = true;
      qqShareData.sharePhotoUrl = "http://static.social.example/share/redpocket_share.png_1";
      ShareUtils.shareToQQ(this.owner, qqShareData, 0);
      return;
    }
    // Canvas ads with a video still share as a plain link.
    if ((videoInfo != null) && (!this.mFeedData.isCanvasAd()))
    {
      ShareUtils.QQVideoShareData qqVideoShareData = new ShareUtils.QQVideoShareData();
      qqVideoShareData.title = title;
      qqVideoShareData.summary = summary;
      qqVideoShareData.sharePhotoUrl = photoUrl;
      qqVideoShareData.detailUrl = url;
      qqVideoShareData.videoUrl = (videoInfo.videoUrl != null ? videoInfo.videoUrl.url : null);
      // videoTime is in milliseconds and is truncated to whole seconds, for example 65400 becomes
      // 65. The same value is reused as the preview time.
      qqVideoShareData.videoDuration = ((int)(videoInfo.videoTime / 1000L));
      qqVideoShareData.videoPreviewTime = qqVideoShareData.videoDuration;
      qqVideoShareData.videoPreviewWidth = videoInfo.width;
      qqVideoShareData.videoPreviewHeight = videoInfo.height;
      // When the remark check passes, the video id and busiType 3 are added so the target can look
      // the video up by id.
      if ((videoInfo.videoRemark != null) && (videoInfo.videoRemark.isTencentVideo()))
      {
        qqVideoShareData.videoId = videoInfo.videoId;
        qqVideoShareData.busiType = 3;
      }
      ShareUtils.shareToQQ(this.owner, qqVideoShareData, 0);
    }
    else
    {
      ShareUtils.QQShareData qqShareData = new ShareUtils.QQShareData();
      qqShareData.detailUrl = url;
      qqShareData.forwardType = 2;
      qqShareData.appID = appID;
      qqShareData.reqType = 1;
      qqShareData.title = title;
      qqShareData.summary = summary;
      qqShareData.appName = this.owner.getString(2131632442);
      qqShareData.notShowDialog = true;
      qqShareData.sharePhotoUrl = photoUrl;
      ShareUtils.shareToQQ(this.owner, qqShareData, 0);
    }
    if (this.mFeedData.getVideoInfo() != null) {
      ClickReport.report(null, null, null, true, new String[] { "350", "3", "1" });
    }
  }

  /**
   * Share-out type 1 matches SHARETOQQ. The dialog shown here stays up until handleGetShareUrl
   * closes it.
   */
  private void doShareToQQNew()
  {
    getOutShareUrl(1);
    showWaittingDialog("正在获取分享url");
  }

  /**
   * Does nothing while the dialog is already showing. Only the first call builds it, hides one
   * child view and shows another; later calls only update the text.
   */
  private void showWaittingDialog(String message)
  {
    if ((this.viewWattingDialog != null) && (this.viewWattingDialog.isShowing())) {
      return;
    }
    if (this.viewWattingDialog == null)
    {
      this.viewWattingDialog = new Dialog(this.owner, 2131690734);
      this.viewWattingDialog.setContentView(2131429302);
      this.viewWattingDialogMsg = ((TextView)this.viewWattingDialog.findViewById(2131233098));
      this.viewWattingDialog.findViewById(2131240956).setVisibility(View.GONE);
      this.viewWattingDialog.findViewById(2131234102).setVisibility(View.VISIBLE);
    }
    this.viewWattingDialogMsg.setText(message);
    this.viewWattingDialog.show();
  }

  /**
   * Any exception from dismiss is printed and swallowed.
   */
  private void closeWaittingDialog()
  {
    try
    {
      if ((this.viewWattingDialog != null) && (this.viewWattingDialog.isShowing())) {
        this.viewWattingDialog.dismiss();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Collects the ids the service needs to build a share URL. pictureType is 0, 1 or 2 only for
   * appid 311; for example, a 311 feed with three pictures gives 2 and a null lloc. A non-311 feed
   * without pictures takes albumid and lloc from busiParam keys 12 and 2 of its video's operation
   * info, or of the original's video. A missing user sends uin 0.
   */
  private void getOutShareUrl(int shareOutType)
  {
    BusinessFeedData businessFeedData = this.mFeedData;
    int appid = businessFeedData.getFeedCommInfo().appid;
    CellIdInfo cellIdInfo = businessFeedData.getIdInfo();
    String cellId = cellIdInfo != null ? cellIdInfo.cellId : null;
    CellPictureInfo cellPictureInfo = businessFeedData.getPictureInfo();
    VideoInfo videoInfo = businessFeedData.getVideoInfo();
    VideoInfo originalVideoInfo = (businessFeedData.getOriginalInfo() != null) && (businessFeedData.getOriginalInfo().getVideoInfo() != null) ? businessFeedData.getOriginalInfo().getVideoInfo() : null;
    String lloc;
    String albumid;
    // for appid 311: 0 = no picture, 1 = a single picture, 2 = several pictures; -1 otherwise
    int pictureType;
    if (cellPictureInfo != null)
    {
      albumid = cellPictureInfo.albumid;
      if ((cellPictureInfo.pics != null) && (cellPictureInfo.pics.size() == 1))
      {
        lloc = cellPictureInfo.pics.get(0).lloc;
        if (appid == 311) {
          pictureType = 1;
        } else {
          pictureType = -1;
        }
      }
      else if ((cellPictureInfo.pics != null) && (cellPictureInfo.pics.size() > 1))
      {
        lloc = null;
        if (appid == 311) {
          pictureType = 2;
        } else {
          pictureType = -1;
        }
      }
      else
      {
        lloc = null;
        if (appid == 311) {
          pictureType = 0;
        } else {
          pictureType = -1;
        }
      }
    }
    else if (appid != 311)
    {
      albumid = null;
      lloc = null;
      CellOperationInfo cellOperationInfo = null;
      if (videoInfo != null) {
        cellOperationInfo = businessFeedData.getOperationInfoV2();
      } else if (originalVideoInfo != null) {
        cellOperationInfo = businessFeedData.getOriginalInfo().getOperationInfoV2();
      }
      if ((cellOperationInfo != null) && (cellOperationInfo.busiParam != null))
      {
        albumid = cellOperationInfo.busiParam.get(12);
        lloc = cellOperationInfo.busiParam.get(2);
      }
      pictureType = -1;
    }
    else
    {
      albumid = null;
      lloc = null;
      pictureType = 0;
    }
    // Key 21 of the main operation info's busiParam is sent as-is, or null when there is none.
    CellOperationInfo cellOperationInfo = businessFeedData.getOperationInfo();
    String busiParam;
    if ((cellOperationInfo != null) && (cellOperationInfo.busiParam != null)) {
      busiParam = cellOperationInfo.busiParam.get(Integer.valueOf(21));
    } else {
      busiParam = null;
    }
    User user = businessFeedData.getUser();
    long uin;
    if (user != null) {
      uin = user.uin;
    } else {
      uin = 0L;
    }
    OutSiteShareService.getInstance().getOutShareUrl(this.mHandler, appid, pictureType, cellId, albumid, lloc, busiParam, uin, shareOutType);
  }

  private void doShareToWeixinNew()
  {
    // Share-out type 0 matches SHARETOWEIXIN.
    getOutShareUrl(0);
    showWaittingDialog("正在获取分享url");
  }

  /**
   * Shares to Weixin at once with the given url. mFeedData and its operation info must be
   * non-null. A missing shareData leaves title and summary empty, and the photo url is set only
   * when the photo map has entries. Video feeds then send a click report whose last code is 3 for
   * itemTag 13 and 2 otherwise.
   */
  private void doShareToWeixinUnchecked(String url)
  {
    ShareUtils.ShareData shareData = new ShareUtils.ShareData();
    // Runs on mFeedData before shareData is read below.
    QzoneOutShareConstants.checkRedpocketShareData(this.mFeedData);
    DetailDataOutShare detailDataOutShare = this.mFeedData.getOperationInfo().shareData;
    String title = "";
    String summary;
    if (detailDataOutShare != null)
    {
      title = TextCellParser.toPlainText(detailDataOutShare.sTitle);
      summary = TextCellParser.toPlainText(detailDataOutShare.sSummary);
      if ((detailDataOutShare.mapPhotoUrl != null) && (detailDataOutShare.mapPhotoUrl.size() > 0)) {
        shareData.sharePhotoUrl = QzoneOutShareConstants.fetchSharePhotoUrl(detailDataOutShare.mapPhotoUrl);
      }
    }
    else
    {
      summary = "";
    }
    shareData.title = title;
    shareData.summary = summary;
    shareData.detailUrl = url;
    if (QZLog.isColorLevel()) {
      QZLog.d("QZoneSharePanel", 2, "itemTag: " + this.itemTag);
    }
    ShareUtils.shareToWeixin(this.owner, this.itemTag, shareData);
    if (this.mFeedData.getVideoInfo() != null)
    {
      if (this.itemTag == 13) {
        ClickReport.report(null, null, null, true, new String[] { "350", "3", "3" });
      } else {
        ClickReport.report(null, null, null, true, new String[] { "350", "3", "2" });
      }
    }
  }

  /**
   * The members of QZoneFeedUtilInterface below are what QZoneFeedUtil.onClickForward can call
   * back on. This panel reports that it cannot favor, and its delete and forward-activity
   * callbacks do nothing.
   */
  @Override
  public boolean IsCanDoFavor()
  {
    return false;
  }

  @Override
  public void delFavorite(BusinessFeedData feedData) {}

  /**
   * Passes every argument unchanged to the owner activity; does nothing without an owner.
   */
  @Override
  public void showFeedActionPanel(String summary, String unionId, String reportClickPos, String reportLoc, int actionType, int pos, Serializable serializable, Parcelable callBack, int appid, String feedsKey, boolean isShare)
  {
    if (this.owner == null)
      return;
    this.owner.showFeedActionPanel(summary, unionId, reportClickPos, reportLoc, actionType, pos, serializable, callBack, appid, feedsKey, isShare);
  }

  @Override
  public void showFeedForwardActivity(Parcelable parcelable, int paramInt) {}

  /**
   * Refreshes the favorite item from owner.isFavorite(); skipped after destory.
   */
  @Override
  public void UpdateFavState()
  {
    if (this.mShareOpDlg == null) {
      return;
    }
    updateFavoratiteButton();
  }

  /**
   * Second half of a non-ad share. It always closes the waiting dialog first, then toasts on a
   * null or failed result. It reads url, msg and iShareOutType from the bundle; a missing
   * iShareOutType reads as 0 and nothing is shared. itemTag 10 uses the QQ path, 12 or 13 the
   * Weixin path, and any other value drops the result.
   */
  public void handleGetShareUrl(QZoneResult qzoneResult)
  {
    closeWaittingDialog();
    if ((qzoneResult == null) || (!qzoneResult.getSucceed()))
    {
      ToastUtil.showToast("获取分享URL失败", 2);
      return;
    }
    Bundle bundle = qzoneResult.getBundle();
    String url = bundle.getString("url");
    String msg = bundle.getString("msg");
    Integer integer = Integer.valueOf(bundle.getInt("iShareOutType"));
    if (this.itemTag == 10) {
      doShareToQQCheckedPemission(integer.intValue(), url, "YOUR_SHARE_APP_ID", msg);
    } else if ((this.itemTag == 12) || (this.itemTag == 13)) {
      doShareToWeixinCheckedPemission(integer.intValue(), url, msg);
    }
  }

  /**
   * Asks for confirmation, using the current author's nickname, before unfollowing. The confirm
   * button reads the data again from getDetailService and sends the toggle through doFollowFamous.
   */
  public void onPressUnConcernMenu()
  {
    if ((this.owner != null) && (this.owner.getDetailAcitivyService() != null) && (this.owner.getDetailAcitivyService().getCurrentDetailData() != null) && (this.owner.getDetailAcitivyService().getCurrentDetailData().getUser() != null))
    {
      String nickName = this.owner.getDetailAcitivyService().getCurrentDetailData().getUser().nickName;
      new QZoneDialogUtil().showCustomAlertDialog(this.owner, null, "确认取消关注" + nickName + "吗？", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          if ((QZoneSharePanel.this.owner.getDetailService() != null) && (QZoneSharePanel.this.owner.getDetailService().getCurrentDetailData() != null)) {
            QZoneSharePanel.this.doFollowFamous(QZoneSharePanel.this.owner.getDetailService().getCurrentDetailData(), false, QZoneSharePanel.this.owner);
          }
        }
      }, null);
    }
  }

  /**
   * Sends the follow toggle at once, with no confirmation dialog.
   */
  public void onPressConcernMenu()
  {
    if ((this.owner.getDetailService() != null) && (this.owner.getDetailService().getCurrentDetailData() != null)) {
      doFollowFamous(this.owner.getDetailService().getCurrentDetailData(), false, this.owner);
    }
  }

  /**
   * Reached for actions 19 and 18. Without detail data or its comm info it does nothing; otherwise
   * isFollowed decides between the confirm-first unfollow and the direct follow.
   */
  private void onPressFollowOrUnFollowButton()
  {
    if ((this.owner == null) || (this.owner.getDetailAcitivyService() == null) || (this.owner.getDetailAcitivyService().getCurrentDetailData() == null) || (this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo() == null)) {
      return;
    }
    if (Boolean.valueOf(this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo().isFollowed).booleanValue()) {
      onPressUnConcernMenu();
    } else {
      onPressConcernMenu();
    }
  }

  private void onPressDisinterestItem(String feedbackCode)
  {
    // Shows the toast only when a report URL existed and a report was sent.
    if (doReportAdvFeedBack(feedbackCode)) {
      ToastUtil.showToast(this.owner.getResources().getString(2131626734));
    }
  }

  /**
   * The active-ad reportUrl overrides the recommend-action one. The feedback code is appended
   * directly to the URL text, so a URL ending in "c=" with code 2001 is sent as "c=2001". Returns
   * true only when a URL was found and reported.
   */
  private boolean doReportAdvFeedBack(String feedbackCode)
  {
    boolean reported = false;
    if ((this.owner == null) || (this.owner.getDetailAcitivyService() == null) || (this.owner.getDetailAcitivyService().getCurrentDetailData() == null)) {
      return false;
    }
    BusinessFeedData businessFeedData = this.owner.getDetailAcitivyService().getCurrentDetailData();
    if (businessFeedData == null) {
      return false;
    }
    String reportUrl = "";
    if ((businessFeedData.getRecommAction() != null) && (businessFeedData.getRecommAction().reportUrl != null)) {
      reportUrl = businessFeedData.getRecommAction().reportUrl;
    }
    if ((businessFeedData.getActiveAdv() != null) && (businessFeedData.getActiveAdv().reportUrl != null)) {
      reportUrl = businessFeedData.getActiveAdv().reportUrl;
    }
    if (!TextUtils.isEmpty(reportUrl))
    {
      reported = true;
      AdsFeedbackReporter.report(reportUrl + feedbackCode);
    }
    return reported;
  }

  private void doReportAdvBackground(int actionId)
  {
    if (this.mFeedData == null) {
      return;
    }
    // Needs mFeedData's operation info: its cookie is sent with the share action id from
    // onHandleMenuItemClick.
    QZoneWriteOperationService.getInstance().advReport(this.mFeedData.getOperationInfo().cookie, actionId, 0, 0, 0, 0, true, false, null, null, 0L, false, false, null, false);
  }

  /**
   * When the feed is not yet on top and the user is not a VIP, it only shows a dialog whose button
   * opens the VIP page. Otherwise it asks the detail service to flip the top state.
   */
  public void onPressFeedTopMenu()
  {
    if (!NetworkState.isNetSupport()) {
      QzoneDetailActivity.toast(this.owner.getString(2131628219));
    }
    if ((!this.owner.getDetailAcitivyService().getCurrentDetailData().getFeedCommInfo().isTopFeed()) && (!LoginData.getInstance().isQzoneVip()))
    {
      new QZoneDialogUtil().showCustomAlertDialog(this.owner.getBaseContext(), 230, null, this.owner.getString(2131632436), this.owner.getString(2131632503), this.owner.getString(2131625142), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          QZoneSharePanel.this.owner.startOpenVipActivity();
        }
      }, null);
    }
    else
    {
      int i = 0;
      String feedsKey = null;
      // Refer 2 sends the owner's mFeedsId with type 2; any other refer sends feedskey with type
      // 0.
      if (this.owner.getRefer() == 2) {
        i = 2;
      }
      if (i != 0) {
        feedsKey = this.owner.mFeedsId;
      } else {
        feedsKey = this.owner.feedskey;
      }
      QZoneDetailService.getDetailService().setFeedTop(feedsKey, this.owner.isFeedTop(), i, this.owner.getHandler());
    }
  }

  private void toggleAuthor(boolean follow)
  {
    if (!isGuest()) {
      return;
    }
    long authorUin = getAuthorUin(this.owner.getDetailAcitivyService());
    QZonePermissionService.getInstance().dealAuther(authorUin, follow, 1, this.mHandler, null, 0);
  }

  /**
   * Sends the opposite of the current isFollowed. With fromOriginal, it acts on the forwarded
   * original's author with follow source 10 and also updates follow info. Otherwise it first swaps
   * the grid's follow item and uses the source from FeedsUtils. Any exception, including one from
   * missing nested data, gives a toast, a log entry and an exception report.
   */
  protected void doFollowFamous(BusinessFeedData targetData, boolean fromOriginal, QzoneDetailActivity context)
  {
    if (targetData == null) {
      return;
    }
    if (!NetworkState.isNetSupport())
    {
      ToastUtil.showToast(2131632481);
      return;
    }
    int followSource = FeedsUtils.getFeedsFollowSource(targetData);
    try
    {
      if (fromOriginal)
      {
        BusinessFeedData oriData = targetData.getOriginalInfo();
        QZoneWriteOperationService.getInstance().followFamous(oriData.getUser().uin, !oriData.getFeedCommInfo().isFollowed, 10, context.getHandler(), oriData.getFeedCommInfo().feedskey, 0, oriData.getFeedCommInfo().needAdvReport(), oriData.getOperationInfo().cookie, oriData.getFeedCommInfo().isInstalled, targetData, fromOriginal, 2);
        QZoneWriteOperationService.getInstance().updateFollowInfo(oriData.getUser().uin, !oriData.getFeedCommInfo().isFollowed, context);
        ClickReport.report("462", !oriData.getFeedCommInfo().isFollowed ? "2" : "3", "1", true);
      }
      else
      {
        updateFollowButton(targetData.getFeedCommInfo().isFollowed);
        QZoneWriteOperationService.getInstance().followFamous(targetData.getUser().uin, !targetData.getFeedCommInfo().isFollowed, followSource, context.getHandler(), targetData.getFeedCommInfo().feedskey, 0, targetData.getFeedCommInfo().needAdvReport(), targetData.getOperationInfo().cookie, targetData.getFeedCommInfo().isInstalled, targetData, fromOriginal, 2);
        ClickReport.report(1002, "2", "2", !targetData.getFeedCommInfo().isFollowed ? "5" : "4", true);
      }
    }
    catch (Exception e)
    {
      ToastUtil.showToast(2131627049);
      QZLog.e("QZoneSharePanel", "关注/取消关注失败", e);
      QZoneExceptionReport.report(e, "doFollowFamous failue");
    }
  }

  private long getAuthorUin(QZoneDetailService detailService)
  {
    if ((detailService != null) && (detailService.getCurrentDetailData() != null)) {
      return detailService.getCurrentDetailData().getUser().uin;
    }
    return 0L;
  }

  private void startShuoshuoEditActivity()
  {
    CellIdInfo cellIdInfo = this.owner.getDetailAcitivyService().getCurrentDetailData().getIdInfo();
    // The configured template, or the built-in default, gets {tid} from the feed's cell id and
    // both {uin} and {hostuin} from the logged-in uin. The page opens with request code 21.
    String editUrl = QzoneConfig.getInstance().getConfig("H5Url", "MoodEdit", "http://h5.social.example/mood/editor?tid={tid}&uin={uin}&hostuin={hostuin}&_wv=3&_proxy=1").replace("{tid}", cellIdInfo.cellId).replace("{uin}", LoginData.getInstance().getUinString()).replace("{hostuin}", LoginData.getInstance().getUinString());
    QZoneSchemeManager.startBrowserActivityForResult(this.owner, editUrl, 21, "");
  }

  private void reportShow()
  {
    ClickReport.report("302", "60", "1");
  }

  /**
   * Each report helper sends a fixed code triple that differs only in its last value; these are
   * called from the share and favorite branches above.
   */
  private void reportShareToQQ()
  {
    ClickReport.report("302", "60", "2");
  }

  private void reportShareToWeChat()
  {
    ClickReport.report("302", "60", "3");
  }

  private void reportShareToWxMoments()
  {
    ClickReport.report("302", "60", "4");
  }

  private void reportFav()
  {
    ClickReport.report("302", "60", "5");
  }

  private void reportUnfav()
  {
    ClickReport.report("302", "60", "6");
  }

  private void reportForCard()
  {
    ClickReport.report("302", "60", "17", true);
  }
}
