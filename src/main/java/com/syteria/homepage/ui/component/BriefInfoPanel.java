/*
 * Controls the avatar area of a user home page. init finds the avatar, facade and vip decorator
 * views, links the avatar to the facade, loads resources for the panel's user and installs the
 * avatar click handler. A click opens an action sheet whose entries depend on whether the user is
 * a guest and on the facade's avatar data; picking an entry jumps according to its action id.
 * Lifecycle and scroll callbacks start, stop or release the facade's animated avatar, and update
 * stores the user info that the vip entry reads.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syteria.cover.ui.QzoneAvatarDecorator;
import com.syteria.cover.ui.QzoneFacadeDecorator;
import com.syteria.cover.ui.QzoneVipDecorator;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.ArrayList;

public class BriefInfoPanel extends UserInfoPanel {

    public QzoneAvatarDecorator mAvatarDecorator;
    public QzoneFacadeDecorator mFacadeDecorator;
    public QzoneVipDecorator mVipDecorator;

    private QzoneHomePageBaseActivity mActivity;
    private ActionSheet mAvatarActionSheet;
    /**
     * Passed to the facade decorator's init; it is true unless the three-argument constructor sets
     * it otherwise.
     */
    private boolean isLoadAvatarDressUp = true;
    /**
     * Set from the facade avatar's extra info on each guest click that opens the sheet, and read
     * afterwards by the sheet handler to choose between the nameplate page and the avatar page.
     */
    private String isNameplate = null;
    /**
     * Latest user info from update. While it is null, a guest's sheet has no vip entry.
     */
    private BusinessUserInfoData mData = null;

    public BriefInfoPanel(Context context, long user) {
        super(context, user);
    }

    public BriefInfoPanel(Context context, long user, boolean isLoadAvatarDressUp) {
        super(context, user);
        this.isLoadAvatarDressUp = isLoadAvatarDressUp;
    }

    /**
     * Must run before any click or menu handling, because those paths use mActivity. The view must
     * contain the avatar view, since initCoverAvatar sets its listener directly.
     */
    @Override
    public void init(View view, Activity activity) {
        mActivity = (QzoneHomePageBaseActivity) activity;
        mAvatarDecorator = (QzoneAvatarDecorator) view.findViewById(R.id.avatar);
        mFacadeDecorator = (QzoneFacadeDecorator) view.findViewById(R.id.avatar_bg);
        mVipDecorator = (QzoneVipDecorator) view.findViewById(R.id.avatar_vip_flag);

        mAvatarDecorator.setFacadeDecorator(mFacadeDecorator);

        initCoverAvatar();
    }

    @Override
    public void update(BusinessUserInfoData data) {
        // Null data is ignored, so the previous info and the special-care mark stay as they were.
        if (data == null) {
            return;
        }
        mData = data;
        showSpecialCare(data.isSpecialCare);
    }

    public void onResume() {
        if (mFacadeDecorator != null) {
            mFacadeDecorator.restartAnimationAvatar();
        }
    }

    public void onPause() {
        if (mFacadeDecorator != null) {
            mFacadeDecorator.stopAnimationAvatar();
        }
    }

    public void onDestroy() {
        if (mFacadeDecorator != null) {
            mFacadeDecorator.stopAndRecyleAnimationAvatar();
            mFacadeDecorator.cancelDownloadAvatarFile();
        }
    }

    /**
     * Stops the animation while the avatar is not shown, for example when scrolled away, and
     * restarts it when it is shown again. The method runs on every scroll event, so restart can be
     * requested many times in a row.
     */
    public void onListViewScroll() {
        if (mFacadeDecorator == null || mAvatarDecorator == null) {
            return;
        }

        if (!mAvatarDecorator.isShown()) {
            mFacadeDecorator.stopAnimationAvatar();
        } else {
            mFacadeDecorator.restartAnimationAvatar();
        }
    }

    @Override
    public void update(CustomNaviCacheData naviData) {
    }

    public void updateTALKBACK(String name) {
        if (mAvatarDecorator == null) {
            return;
        }
        // For a guest, the description is the given name plus a suffix, falling back to the uin
        // when the name is null or empty. For anyone else, it is a fixed string resource.
        if (QZoneUserHomeEntryLogic.isGuest(mUin)) {
            if (name == null || name.length() == 0) {
                name = String.valueOf(mUin);
            }
            mAvatarDecorator.setContentDescription(name + "的头像");
        } else {
            mAvatarDecorator.setContentDescription(BaseApplication.getContext().getText(R.string.QZ_CLICK_NAVIGATION_AVATAR_CH));
        }
    }

    private void initCoverAvatar() {
        updateCoverAvater();

        mAvatarDecorator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest case: the profile card opens directly when there is no facade avatar or
                // its strId is "-1". Otherwise the sheet's main entry is labelled for a nameplate
                // when isNameplate is "1", and for a dynamic avatar in all other cases. Non-guests
                // always get the introduction label.
                if (QZoneUserHomeEntryLogic.isGuest(getUin())) {
                    if (mFacadeDecorator != null && mFacadeDecorator.mAvatar != null) {
                        if ("-1".equals(mFacadeDecorator.mAvatar.strId)) {
                            mActivity.goToProfileCard();
                            return;
                        }
                        isNameplate = mFacadeDecorator.mAvatar.mapExtInfo.get("isNameplate");
                        if (isNameplate != null && isNameplate.equals("1")) {
                            showFacadeActionSheetDialog(R.string.button_qq_show_my_nameplate);
                        } else {
                            showFacadeActionSheetDialog(R.string.button_qq_show_my_dynamic_avatar);
                        }
                    } else {
                        mActivity.goToProfileCard();
                    }
                } else {
                    showFacadeActionSheetDialog(R.string.dynamic_avatar_personal_introduction);
                }
            }
        });
    }

    /**
     * The sheet holds, in order: an optional vip entry (action 222), the entry labelled by resId
     * (220) and the QR-card entry (221), plus a cancel button. The vip entry is left out only for
     * a guest whose data or vip URL is null. Any exception while building or showing the sheet is
     * logged, and the sheet is then not shown.
     */
    public void showFacadeActionSheetDialog(int resId) {
        try {
            boolean showVip = !(QZoneUserHomeEntryLogic.isGuest(mUin) && (mData == null || mData.personalizedYellowVipUrl == null));
            ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();
            if (showVip) {
                int vipId = QZoneUserHomeEntryLogic.isGuest(getUin()) ? R.string.button_qq_show_my_vip_page : R.string.button_qq_open_vip_home_page;
                items.add(new ActionMenuItem(ActionSheetHelper.getMenuText(mContext, vipId), 222, 0));
            }
            items.add(new ActionMenuItem(ActionSheetHelper.getMenuText(mContext, resId), 220, 0));
            items.add(new ActionMenuItem(ActionSheetHelper.getMenuText(mContext, R.string.button_qq_show_scan_qrcard), 221, 0));
            mAvatarActionSheet = ActionSheetHelper.createActionSheet(mActivity, items, onAvatarActionButtonClick);
            mAvatarActionSheet.addCancelButton(R.string.cancel);
            mAvatarActionSheet.show();
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * The tapped index is mapped back to its menu item, and dispatch uses the item's action id.
     * This keeps the handling correct whether or not the optional vip entry shifted the indexes.
     */
    private ActionSheet.OnButtonClickListener onAvatarActionButtonClick = new ActionSheet.OnButtonClickListener() {
        @Override
        public void OnClick(View view, int actionSheetItemIndex) {
            if (mAvatarActionSheet != null) {
                mAvatarActionSheet.dismiss();
            }
            switch (mAvatarActionSheet.getMenuItem(actionSheetItemIndex).action) {
                // For a guest whose facade avatar has a non-empty strId other than "-1", this
                // opens the nameplate page when isNameplate is "1" and otherwise the page for that
                // avatar id. Every other case opens the general avatar page.
                case 220: {
                    if (QZoneUserHomeEntryLogic.isGuest(mUin)) {
                        if (mFacadeDecorator != null && mFacadeDecorator.mAvatar != null && !"-1".equals(mFacadeDecorator.mAvatar.strId) && !TextUtils.isEmpty(mFacadeDecorator.mAvatar.strId)) {
                            if (isNameplate != null && isNameplate.equals("1")) {
                                QZoneJumpUrlManager.JumpNameplatePage(mContext);
                            } else {
                                QZoneJumpUrlManager.JumpAvatarUsedPage(mActivity, mFacadeDecorator.mAvatar.strId, "userhome", mUin);
                            }
                        } else {
                            QZoneJumpUrlManager.JumpAvatarPage(mActivity, "userhome", mUin);
                        }
                    } else {
                        QZoneJumpUrlManager.JumpAvatarPage(mActivity, "userhome", mUin);
                    }
                }
                break;
                case 221: {
                    mActivity.goToProfileCard();
                }
                break;
                // A guest goes to a vip preview whose id is taken from the vip URL by
                // StringUtil.getLastSecondName; nothing opens if that id is empty. A non-guest
                // goes to the vip home page. The click report is sent in every case.
                case 222: {
                    if (QZoneUserHomeEntryLogic.isGuest(mUin)) {
                        if (mData != null && mData.personalizedYellowVipUrl != null) {
                            String vipId = StringUtil.getLastSecondName(mData.personalizedYellowVipUrl);
                            if (!StringUtil.isEmpty(vipId)) {
                                QZoneJumpUrlManager.jumpToPersonalizeVipPreview(mContext, vipId);
                            }
                        }
                    } else {
                        QZoneJumpUrlManager.jumpToPersonalizeVipHomePage(mContext);
                    }
                    ClickReport.report(308, 65, "1", false, new String[0]);
                }
                break;
            }
        }
    };

    /**
     * Re-initialises each decorator for the current uin and asks it to reload. Nothing is reloaded
     * when the avatar decorator is null, even if the other two decorators exist.
     */
    public void updateCoverAvater() {
        if (mAvatarDecorator != null) {
            mAvatarDecorator.init(mActivity, String.valueOf(mUin));
            mAvatarDecorator.notifyUpdateAllResource();

            if (mFacadeDecorator != null) {
                mFacadeDecorator.init(mActivity, String.valueOf(getUin()), isLoadAvatarDressUp);
                mFacadeDecorator.notifyUpdateAllResource();
            }

            if (mVipDecorator != null) {
                mVipDecorator.init(mActivity, String.valueOf(getUin()), true);
                mVipDecorator.notifyUpdateAllResource();
            }
        }
    }

    /**
     * Does nothing before init has found the avatar view.
     */
    public void showSpecialCare(boolean isSpecial) {
        if (mAvatarDecorator != null) {
            mAvatarDecorator.showSpecialCare(isSpecial);
        }
    }


}
