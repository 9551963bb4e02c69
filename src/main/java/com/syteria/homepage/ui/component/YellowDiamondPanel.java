/*
 * Shows the yellow diamond entry on the owner's profile, with a name and icon from config, a dot,
 * and colours that follow the profile skin. init binds the views and installs the panel's own
 * listener. On a tap, that listener reports the click, records a timestamp, opens the configured
 * link and hides the dot. init also runs a two-step HdAsync chain that reads the VIP level on a
 * background looper and then shows the panel on the main looper. update(BusinessUserInfoData)
 * later sets visibility and the dot from server data, and update(CustomNaviCacheData) restyles the
 * arrow, separator, background and text.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.network.report.ClickReport;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.CommonBtmLine;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.webviewplugin.MapUtil;

import java.util.Map;

public class YellowDiamondPanel extends UserInfoPanel {

    private View mYellowDiamondView;
    private TextView mName;
    private AsyncImageView mIcon;
    private ImageView mDotView;
    private CommonBtmLine mLine;
    boolean isVisible; //是否显示黄钻入口
    private CustomNaviCacheData mCustomNaviCacheData;

    public YellowDiamondPanel(Context context, long userHome) {
        super(context, userHome);
    }

    @Override
    public void init(View contentView, Activity activity) {
        mYellowDiamondView = contentView.findViewById(R.id.yellow_diamond_panel);
        // The panel itself is the click target; the inherited onClick forwards its id to the
        // listener set below.
        mYellowDiamondView.setOnClickListener(this);
        mName = (TextView) mYellowDiamondView.findViewById(R.id.yd_text);
        mIcon = (AsyncImageView) mYellowDiamondView.findViewById(R.id.yd_icon);
        mDotView = (ImageView) mYellowDiamondView.findViewById(R.id.layout_item_icon2);
        setName();
        setIcon();
        setUserInfoListener(new UserInfoPanel.UserInfoListener() {
            @Override
            public void onClick(int viewId, int type, View v) {
                String yellowDiamondUrl = QZoneConfigHelper.getUserHomeBarYellowDiamondSchema();
                ClickReport.report("", "", "", true, new String[]{"308", "53"});
                // The tap time is recorded before the jump, even when no link is configured.
                updateTimeStamp();
                if (!TextUtils.isEmpty(yellowDiamondUrl)) {
                    QZoneJumpUrlManager.jumpToYellowDiamond(mContext, yellowDiamondUrl);
                }
                // The dot is hidden on every tap, whether or not a jump happened.
                mDotView.setVisibility(View.GONE);
            }
        });

        // The first step runs on the named background looper and passes on whether the login VIP
        // level is positive.
        HdAsync.with(this).then(new HdAsyncAction(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")) {
            @Override
            public HdAsyncResult call(Object args) {
                return this.doNext(LoginData.getInstance().getVipLevel() > 0);
            }
        }).then(new HdAsyncAction(Looper.getMainLooper()) {
            @Override
            public HdAsyncResult call(Object args) {
                // Back on the main looper, the panel is shown and its exposure reported whenever
                // QZoneUserHomeEntryLogic.isGuest is false for this uin.
                if (!QZoneUserHomeEntryLogic.isGuest(mUin)) {
                    mYellowDiamondView.setVisibility(View.VISIBLE);
                    isVisible = true;
                    ClickReport.report("", "", "", false, new String[]{"308", "52"});
                }
                return this.doNext(false);
            }
        }).start();
    }

    private void updateTimeStamp() {

        // The stored string is keyed per logged-in uin. It is converted with MapUtil.apt, entry 22
        // is set to the current time in seconds, and the map is written back with MapUtil.bi.
        Map timeStamp = MapUtil.apt(LocalMultiProcConfig.getString("qzone_bar_time_stamp" + LoginData.getInstance().getUin(), ""));
        timeStamp.put(22, System.currentTimeMillis() / 1000l);
        LocalMultiProcConfig.putString("qzone_bar_time_stamp" + LoginData.getInstance().getUin(), MapUtil.bi(timeStamp));

    }

    @Override
    public void update(BusinessUserInfoData busData) {
        // All four conditions must hold for the entry to show: the data is present, the user is
        // not a guest, comVipType is above 0 and the show switch equals "1". Otherwise the entry
        // is hidden and isVisible is cleared.
        if (busData != null && !QZoneUserHomeEntryLogic.isGuest(mUin) &&
                busData.comVipType > 0 && QZoneConfigHelper.getUserHomeBarYellowDiamondShow().equals("1")) {
            mYellowDiamondView.setVisibility(View.VISIBLE);
            isVisible = true;
            ClickReport.report("", "", "", false, new String[]{"308", "52"});
            // The dot shows for any nonzero yellowDiamondCount, negative values included.
            if (busData.yellowDiamondCount == 0) {
                mDotView.setVisibility(View.GONE);
            } else {
                mDotView.setVisibility(View.VISIBLE);
            }

        } else {
            mYellowDiamondView.setVisibility(View.GONE);
            isVisible = false;
        }
    }

    private void setName() {
        // An empty configured name keeps the text that the layout already has.
        String name = QZoneConfigHelper.getUserhomeBarYellowDiamondName();
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        }
    }

    private void setIcon() {
        String url = QZoneConfigHelper.getUserhomeBarYellowDiamondIconUrl();
        // Without a configured URL, the bundled drawable is used.
        if (!TextUtils.isEmpty(url)) {
            mIcon.setAsyncImage(url);
        } else {
            mIcon.setImageResource(R.drawable.bind_qq_yellowdiamond_img);
        }
    }

    @Override
    public void update(CustomNaviCacheData cacheData) {
        mCustomNaviCacheData = cacheData;
        ImageView icon = (ImageView) mYellowDiamondView.findViewById(R.id.layout_item_arrow);
        // The arrow bitmap is requested in the profile description colour, so it matches the
        // skin's count text. The long colour fields are cast to their low 32 bits.
        if (QzoneCustomService.hasCustomNavi(mCustomNaviCacheData)) {
            icon.setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) mCustomNaviCacheData.profileDescTextColor));
            mYellowDiamondView.findViewById(R.id.arrow_line_2).setBackgroundColor((int) mCustomNaviCacheData.profileCrossBarSeparatorColor);
            mYellowDiamondView.setBackgroundColor((int) mCustomNaviCacheData.profileCrossBarBgColor);
            mName.setTextColor((int) mCustomNaviCacheData.btnTextColor);
        } else {
            // Default look: the stock arrow, the resource line colour, the common background and
            // black name text.
            icon.setImageResource(R.drawable.custom_navi_forward);
            mYellowDiamondView.findViewById(R.id.arrow_line_2).setBackgroundColor(getResources().getColor(R.color.navi_color_line));
            mYellowDiamondView.setBackgroundResource(R.drawable.common_background);
            mName.setTextColor(Color.BLACK);
        }
    }

}
