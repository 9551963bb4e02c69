/*
 * Shows a troop's settings screen with up to three tappable rows: certification, an upgrade or
 * local-group row, and an upgrade-manager row; each opens a page in QQBrowserActivity. onCreate
 * checks the intent's troop uin and loads the troop's data through initData, then registers the
 * observer and builds the rows in initUI. Each row's tag selects the onClick branch and the URL it
 * opens. For owners a remote request may replace upgradeUrl, which the tag 4 click then reads and
 * rewrites. The observer rebuilds the middle row when the troop type changes.
 */
package com.ralrevel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.troopinfo.TroopInfoData;
import com.tencent.mobileqq.widget.InputMethodLinearLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManagerObserver;
import com.ralrevel.manager.ipc.TroopManageRemoteHandler;

public class TroopUpgradeActivity extends TroopManageBaseActivity implements View.OnClickListener{
    /**
     * Tag and itemViews slot of the upgrade-manager row, which only owners get; its click opens
     * upgradeUrl.
     */
    public static final int ITEM_MANAGE_INDEX = 4;
    public static final int REQUEST_CODE_BROWSER = 20;
    /**
     * Style codes read by applyItemStyle: 1 and 2 give bg_s2, 0 and 3 give bg_s1. The addItem
     * calls pass the plain numbers, not these names.
     */
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_ALERT = 1;
    public static final int STYLE_UPGRADE = 2;
    /**
     * Size of itemViews, one slot per click tag 0 to 4.
     */
    public static final int ITEM_COUNT = 5;
    public static final int STYLE_TROOP_SETTING = 3;
    /**
     * %1$s is filled with the troop uin in the tag 1 click; LOCAL_MANAGE_URL is filled the same
     * way for tags 2 and 3.
     */
    public static final String CERTIFICATION_URL = "https://qun.qq.com/certification/index.html?_wv=7&_bid=2589&gc=%1$s";
    public static final String CERTIFICATION_DETAIL_URL = "https://qun.qq.com/certification/detail.html?_wv=7&_bid=2589";
    public static final String LOCAL_MANAGE_URL = "http://qinfo.clt.qq.com/qinfo_mobile/index.html?_wv=2098183&_bid=2033&groupuin=%1$s&from=grpmanage";
    private String currentUin;
    private LinearLayout itemContainer;
    /**
     * Indexed by click tag. Slots 0 and 1 share one view, and so do slots 2 and 3, because only
     * one tag of each pair is set on that view. For non-owners slots 0, 1 and 4 stay null, so
     * setItemTip skips them.
     */
    private View[] itemViews;
    private String mTroopUin;
    protected String bid = "199";
    /**
     * Field initializers run top to bottom, so bid is already "199" here and the default becomes
     * "...?_bid=199&pvsrc=troopManage&groupId=%s&_wv=5127". Moving this line above bid would put
     * "null" into the URL.
     */
    protected String upgradeUrl = ("http://imgcache.qq.com/club/client/group/release/index.html?_bid=" + this.bid) + "&pvsrc=troopManage&groupId=%s&_wv=5127";
    private LinearLayout rootLayout;
    private TroopInfo troopInfo;
    private TroopInfoData troopInfoData = new TroopInfoData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootLayout = new InputMethodLinearLayout(this);
        AbsListView.LayoutParams rootParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        this.rootLayout.setBackgroundResource(R.drawable.bg_texture);
        this.rootLayout.setLayoutParams(rootParam);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The inflated layout must have an XListView as its root, or this cast throws
        // ClassCastException.
        XListView listView = (XListView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xlistview, null);
        listView.setFocusable(false);
        listView.setFocusable(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setFocusable(false);
        // The list shows only rootLayout. Rows are added to it later through itemContainer in
        // initUI.
        listView.setAdapter(new XSimpleListAdapter(this.rootLayout));
        setContentView(listView);
        // initData must succeed before the observer is added and the rows are built, because
        // initUI reads troopInfoData. On failure the activity closes without registering the
        // observer.
        if (initData()) {
            addObserver(this.troopManagerObserver);
            initUI();
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        removeObserver(this.troopManagerObserver);
        super.onDestroy();
    }

    /**
     * Sets the tip text of the row in slot itemIndex and makes that row visible. A null tip shows
     * as empty text.
     */
    protected void setItemTip(int itemIndex, CharSequence tip) {
        View item = null;
        // An index outside 0 to 4, or a slot left null, leaves item null, so the call does
        // nothing.
        if (itemIndex >= 0 && itemIndex < this.itemViews.length) {
            item = this.itemViews[itemIndex];
        }
        if (item != null) {
            item.setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.item_tipinfo)).setText(tip == null ? "" : tip);
        }
    }

    private void initUI() {
        this.itemContainer = new LinearLayout(this);
        this.itemContainer.setFocusable(false);
        this.itemContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.addView(this.itemContainer);
        setTitle(R.string.info_title_txt);
        // Slots are filled by row. Owners get slots 0 to 4, other users only slots 2 and 3.
        this.itemViews = new View[ITEM_COUNT];
        boolean bOwner = this.troopInfoData.bOwner;
        // Types 2 and 4 count as verified. Together with type 3, this picks the local-group row
        // over the upgrade row below; the observer applies the same rule.
        boolean verifyed = this.troopInfoData.troopTypeExt == 2 || this.troopInfoData.troopTypeExt == 4;
        if (bOwner) {
            View certificationItem = View.inflate(this, R.layout.item_config, null);
            // One view serves both certification slots. Its tag decides the click: tag 0 when flag
            // bit 2048 is clear, tag 1 when it is set.
            this.itemViews[0] = certificationItem;
            this.itemViews[1] = certificationItem;
            this.itemContainer.addView(certificationItem);
            // flag 0x800 marks an already certified troop
            if ((this.troopInfoData.dwGroupFlagExt & 2048) == 0) {
                addItem(0, 1, certificationItem, getString(R.string.setgroup_certification), "");
            } else {
                addItem(1, 1, certificationItem, "认证群信息", "");
            }
        }
        View upgradeItem = View.inflate(this, R.layout.item_config, null);
        this.itemViews[2] = upgradeItem;
        this.itemViews[3] = upgradeItem;
        this.itemContainer.addView(upgradeItem);
        if (verifyed || this.troopInfoData.troopTypeExt == 3) {
            // The row gets bg_s2 for owners, because rows sit above and below it. It gets bg_s1
            // for non-owners, whose screen has only this row.
            addItem(3, bOwner ? 2 : 0, upgradeItem, "同城群设置", "");
        } else {
            addItem(2, bOwner ? 2 : 0, upgradeItem, getString(R.string.setgroup_grade_entrance), "");
        }
        if (bOwner) {
            View localItem = View.inflate(this, R.layout.item_config, null);
            this.itemViews[ITEM_MANAGE_INDEX] = localItem;
            this.itemContainer.addView(localItem);
            addItem(ITEM_MANAGE_INDEX, 3, localItem, getString(R.string.setgroup_upgrade_manager), "");
            // Only owners send this request. A non-empty String result replaces upgradeUrl. Any
            // other result, or an empty one, keeps the default built from bid.
            this.app.getManageRemoteHandler().requestAppInterfaceData(7, null, new TroopManageRemoteHandler.reqCallback() {
                @Override
                public void onResult(int code, Object result) {
                    if (QLog.isColorLevel()) {
                        QLog.d("TroopManageActivity", 2, "TroopManageActivity upgrade log ");
                    }
                    if (result != null && (result instanceof String)) {
                        String strUrl = (String) result;
                        if (!TextUtils.isEmpty(strUrl)) {
                            if (QLog.isColorLevel()) {
                                QLog.d("TroopManageActivity", 2, "TroopManageActivity upgrade url = " + strUrl);
                            }
                            // The new URL need not contain "groupId". The tag 4 click handles that
                            // by appending the parameter.
                            TroopUpgradeActivity.this.upgradeUrl = strUrl;
                        }
                    }
                }
            });
        }
    }

    private boolean initData() {
        boolean result = true;
        // Reads the troop uin and the caller's uin from the intent extras "troop_uin" and "uin".
        this.mTroopUin = getIntent().getStringExtra("troop_uin");
        this.currentUin = getIntent().getStringExtra("uin");
        if (TextUtils.isEmpty(this.mTroopUin)) {
            result = false;
        }
        long temp = 0;
        // An uin that is null, empty or not a number throws NumberFormatException here. temp then
        // stays 0, so the check below also fails.
        try {
            temp = Long.parseLong(this.mTroopUin);
        } catch (NumberFormatException e) {
            result = false;
        }
        if (temp <= 0) {
            result = false;
        }
        // Even when the uin is invalid, the troop is still looked up whenever app is set. The
        // earlier false result is kept and returned at the end.
        if (this.app != null) {
            this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
            if (this.troopInfo == null) {
                // With no troop info found, the method returns false at once and leaves
                // troopInfoData unchanged.
                return false;
            }
            this.troopInfoData.troopUin = this.mTroopUin;
            this.troopInfoData.isMember = true;
            this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.currentUin);
            // A second call runs with the app account after the call with the intent's uin. Any
            // field both calls set keeps the value from this call.
            this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.app.getAccount());
            this.troopInfoData.troopUin = this.troopInfoData.troopUin = this.mTroopUin;
            this.troopInfoData.isMember = true;
            // Copies the type, privilege flag, pay number and extended flag from the troop record
            // to troopInfoData. The flag fields are narrowed to int.
            this.troopInfoData.troopTypeExt = this.troopInfo.troopTypeExt;
            this.troopInfoData.mTroopPrivilegeFlag = (int) this.troopInfo.troopPrivilegeFlag;
            this.troopInfoData.mTroopNeedPayNumber = this.troopInfo.mTroopNeedPayNumber;
            this.troopInfoData.nGroupFlagExt = (int) this.troopInfo.dwGroupFlagExt;
        } else {
            result = false;
        }
        return result;
    }

    protected void addItem(int index, int style, View item, String label, CharSequence tip) {
        // The Integer tag is what onClick switches on. The same view can be retagged later by the
        // observer.
        item.setTag(Integer.valueOf(index));
        item.setOnClickListener(this);
        applyItemStyle(style, item, label, tip);
    }

    private void applyItemStyle(int style, View item, String label, CharSequence tip) {
        // Any style other than 0 to 3 keeps the view's current background but still sets the
        // texts.
        switch (style) {
            case 1:
                item.setBackgroundResource(R.drawable.bg_s2);
                break;
            case 2:
                item.setBackgroundResource(R.drawable.bg_s2);
                break;
            case 3:
                item.setBackgroundResource(R.drawable.bg_s1);
                break;
            case 0:
                item.setBackgroundResource(R.drawable.bg_s1);
                break;
            default:
                break;
        }
        ((TextView) item.findViewById(R.id.item_name)).setText(label == null ? "" : label);
        // The new-icon view is made visible on every row, whatever its style.
        item.findViewById(R.id.item_newicon).setVisibility(View.VISIBLE);
        ((TextView) item.findViewById(R.id.item_tipinfo)).setText(tip == null ? "" : tip);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag are ignored, as are tags outside 0 to 4 through the default
        // branch.
        if (tag instanceof Integer) {
            int index = ((Integer) tag).intValue();
            String url;
            Intent intent;
            switch (index) {
                // Tag 0 opens the fixed detail URL without the troop uin and records a click
                // event.
                case 0:
                    intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("uin", this.currentUin);
                    intent.putExtra("url", CERTIFICATION_DETAIL_URL);
                    intent.putExtra("business", 2147614720L);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    this.app.reportClickEvent("dc01332", "Grp_certified", "", "ask", "clk_update", 1, 0, this.troopInfo.troopuin, "", "", "");
                    return;
                case 1:
                    // Tag 1 puts the troop uin into CERTIFICATION_URL, for example "123" gives
                    // "...&gc=123". It records no click event.
                    url = String.format(CERTIFICATION_URL, new Object[]{this.troopInfoData.troopUin});
                    intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("uin", this.currentUin);
                    intent.putExtra("url", url);
                    intent.putExtra("business", 2147614720L);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    return;
                case 2:
                    // The last filled event field is "0" when the user owns the troop and "1"
                    // otherwise.
                    this.app.reportClickEvent("dc01332", "Grp_manage", "", "manage_grp", "Clk_local", 0, 0, this.troopInfo.troopuin, this.troopInfoData.bOwner ? "0" : "1", "", "");
                    url = String.format(LOCAL_MANAGE_URL, new Object[]{this.troopInfoData.troopUin});
                    intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("uin", this.currentUin);
                    intent.putExtra("url", url);
                    intent.putExtra("business", 2147614720L);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    // Tags 2 and 3 both open LOCAL_MANAGE_URL with REQUEST_CODE_BROWSER, so
                    // onActivityResult can react when the page closes. They differ only in the
                    // reported event name.
                    startActivityForResult(intent, REQUEST_CODE_BROWSER);
                    return;
                case 3:
                    this.app.reportClickEvent("dc01332", "Grp_manage", "", "manage_grp", "Clk_localManage", 0, 0, this.troopInfo.troopuin, this.troopInfoData.bOwner ? "0" : "1", "", "");
                    url = String.format(LOCAL_MANAGE_URL, new Object[]{this.troopInfoData.troopUin});
                    intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("uin", this.currentUin);
                    intent.putExtra("url", url);
                    intent.putExtra("business", 2147614720L);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivityForResult(intent, REQUEST_CODE_BROWSER);
                    return;
                case ITEM_MANAGE_INDEX /*4*/:
                    this.app.reportClickEvent("dc01332", "Grp_manage", "", "manage_grp", "Clk_up", 0, 0, this.troopInfo.troopuin, "", "", "");
                    // The default URL has the %s placeholder, so format puts in the troop uin, for
                    // example "groupId=123". The result still contains "groupId", so later clicks
                    // format a string with no placeholder and get it back unchanged.
                    if (this.upgradeUrl.contains("groupId")) {
                        this.upgradeUrl = String.format(this.upgradeUrl, new Object[]{this.troopInfoData != null ? this.troopInfoData.troopUin : Integer.valueOf(0)});
                    } else {
                        String groupId = this.troopInfoData != null ? this.troopInfoData.troopUin : "0";
                        if (this.upgradeUrl.contains("?")) {
                            this.upgradeUrl += "&groupId=" + groupId;
                        } else {
                            this.upgradeUrl += "?groupId=" + groupId;
                        }
                    }
                    url = this.upgradeUrl;
                    intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("leftViewText", getString(R.string.status_entrance));
                    intent.putExtra("uin", this.currentUin);
                    intent.putExtra("url", url);
                    intent.putExtra("business", 2147614720L);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    // Tag 4 is the only branch that sets a left-view label and a custom enter
                    // animation.
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the local-group pages (tags 2 and 3) were started with this code. Returning from
        // one calls sendGetGroupInfo0x88d with the troop uin.
        if (requestCode == REQUEST_CODE_BROWSER) {
            this.app.getManagerHandler().sendGetGroupInfo0x88d(this.mTroopUin);
        }
    }

    /**
     * Registered in onCreate after initData succeeds and removed in onDestroy. It updates the
     * cached type and redraws the middle row.
     */
    TroopManagerObserver troopManagerObserver = new TroopManagerObserver() {
        @Override
        public void onTroopTypeExtChanged(boolean bSuccess, String troopCode, int troopTypeExt) {
            boolean isCitySeting = true;
            if (bSuccess) {
                TroopUpgradeActivity.this.troopInfo.troopTypeExt = troopTypeExt;
                TroopUpgradeActivity.this.troopInfoData.troopTypeExt = troopTypeExt;
                // Same rule as initUI: types 2, 3 and 4 keep isCitySeting true, and any other type
                // sets it false. Without a successful result nothing changes.
                if (!(TroopUpgradeActivity.this.troopInfoData.troopTypeExt == 2 || TroopUpgradeActivity.this.troopInfoData.troopTypeExt == 4)) {
                    if (TroopUpgradeActivity.this.troopInfoData.troopTypeExt == 3) {
                        isCitySeting = true;
                    } else {
                        isCitySeting = false;
                    }
                }
                // Slot 3 holds the same view as slot 2, so this retags and relabels the existing
                // middle row in place.
                View upgradeItem = TroopUpgradeActivity.this.itemViews[3];
                if (isCitySeting) {
                    // Style 1 is used here whether or not the user owns the troop, unlike initUI,
                    // which picks 2 or 0.
                    TroopUpgradeActivity.this.addItem(3, 1, upgradeItem, "同城群设置", "");
                } else {
                    TroopUpgradeActivity.this.addItem(2, 1, upgradeItem, TroopUpgradeActivity.this.getString(R.string.setgroup_grade_entrance), "");
                }
                // Saves the troop record with its new troopTypeExt through the remote handler,
                // after the row is redrawn.
                TroopUpgradeActivity.this.app.getManageRemoteHandler().saveTroopInfo(TroopUpgradeActivity.this.troopInfo);
            }
        }
    };
}
