/*
 * Builds and drives the group management screen. doOnCreate first checks the incoming group id
 * against the cached TroopInfo. It then inflates one row per setting into a vertical container,
 * keeps each row in itemViews by its ITEM_INDEX_* slot, and routes clicks through each row's
 * Integer tag. Server work goes out through memberApiClient, the manager handler,
 * troopServletIntent and the static OIDB helpers, and replies come back through three observers
 * that update troopInfo, the troopInfoData display model and the rows. Sub-screens report back
 * through onActivityResult keyed by the REQUEST_* codes, and doOnDestroy removes what doOnCreate
 * registered.
 */
package com.ralrevel.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.ProtoServlet;
import com.tencent.biz.common.util.CommUtils;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.troop.TroopMemberApiClient;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.TroopGagActivity;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopTransferActivity;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.app.TroopServlet;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.profile.TroopMemberCardUtils;
import com.tencent.mobileqq.troop.utils.TroopLinkManager;
import com.tencent.mobileqq.troopinfo.TroopInfoData;
import com.tencent.mobileqq.util.SharePreferenceUtils;
import com.tencent.mobileqq.util.TroopReportor;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQProgressNotifier;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.AbsListView;
import com.tencent.widget.Switch;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManageHelper;
import com.ralrevel.manager.base.TroopManagerHandler;
import com.ralrevel.manager.base.TroopManagerObserver;
import com.ralrevel.manager.ipc.TroopManageRemoteHandler;

import cooperation.troop.TroopManageProxyActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;
import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import org.json.JSONObject;

import tencent.im.oidb.cmd0x79a.oidb_0x79a;
import tencent.im.oidb.cmd0x88d.oidb_0x88d;
import tencent.im.oidb.cmd0x899.oidb_0x899;
import tencent.im.oidb.cmd0x89a.oidb_0x89a;
import tencent.im.oidb.oidb_sso;

/**
 * Implements Handler.Callback for the admin-list messages posted to handler, View.OnClickListener
 * for every row bound through bindItem and for the admin row, and
 * CompoundButton.OnCheckedChangeListener for the anonymous-chat switch.
 */
public class TroopManageActivity extends TroopManageBaseActivity implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Size of itemViews. doOnCreate allocates the array with the literal 27, so the two must
     * change together. Each ITEM_INDEX_* below is both a slot in that array and the Integer tag
     * that onClick switches on.
     */
    protected static final int ITEM_COUNT = 27;
    protected static final int ITEM_INDEX_TROOP_INFO = 1;
    protected static final int ITEM_INDEX_TITLE = 10;
    protected static final int ITEM_INDEX_ANONYMOUS_CHAT = 11;
    protected static final int ITEM_INDEX_GAG = 12;
    protected static final int ITEM_INDEX_PAY_TO_JOIN = 13;
    protected static final int ITEM_INDEX_UPGRADE = 15;
    protected static final int ITEM_INDEX_16 = 16;
    protected static final int ITEM_INDEX_17 = 17;
    protected static final int ITEM_INDEX_18 = 18;
    protected static final int ITEM_INDEX_19 = 19;
    protected static final int ITEM_INDEX_SEARCH_WAY = 2;
    protected static final int ITEM_INDEX_20 = 20;
    protected static final int ITEM_INDEX_21 = 21;
    protected static final int ITEM_INDEX_22 = 22;
    protected static final int ITEM_INDEX_WALLET = 23;
    protected static final int ITEM_INDEX_TRANSFER = 24;
    protected static final int ITEM_INDEX_CREDIT = 25;
    protected static final int ITEM_INDEX_26 = 26;
    protected static final int ITEM_INDEX_JOIN_TYPE = 3;
    protected static final int ITEM_INDEX_MEMBER_AUTHORITY = 4;
    protected static final int ITEM_INDEX_5 = 5;
    protected static final int ITEM_INDEX_6 = 6;
    protected static final int ITEM_INDEX_7 = 7;
    protected static final int ITEM_INDEX_ADMINS = 8;
    protected static final int ITEM_INDEX_ROBOT = 9;
    /**
     * Slot 0 is read by setMemberCountText and by the REQUEST_CODE_1 result to show members as
     * count/max; both skip their write when the slot is empty.
     */
    protected static final int ITEM_INDEX_HEADER = 0;

    /**
     * Request codes share one namespace passed to startActivityForResult, and onActivityResult
     * dispatches on them. REQUEST_CODE_8 and REQUEST_CODE_16 also serve as pendingPayAction
     * values.
     */
    public static final int REQUEST_CODE_SEARCH_WAY = 18;
    public static final int REQUEST_CODE_JOIN_TYPE = 19;
    /**
     * Bit tested in dwGroupFlagExt to set the anonymous-chat switch; bizTroopObserver toggles it
     * with XOR when the server accepts a change.
     */
    protected static final long FLAG_ANONYMOUS_CHAT = 1073741824L;
    protected static final long UNUSED_LONG_128 = 128L;


    /**
     * Key prefix inside the per-account last_update_time preferences. The group uin is appended,
     * so each group keeps its own timestamp of the last successful member-list fetch.
     */
    public static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";

    /**
     * Intent extra that, when true, makes doOnCreate call refreshGroupInfo once the client exists.
     */
    public static final String KEY_NEED_UPDATE_GROUP_INFO = "key_is_need_update_Group_info";
    protected static final int ITEM_INDEX_14 = 14;

	/**
	 * Captions indexed by refreshSearchWayItem: 0 when neither search flag is set, 1 when both are
	 * set, and 2 when exactly one is set.
	 */
	private static final String[] SEARCH_WAY_LABELS = new String[] { "不允许被搜索", "通过群号或关键词", "仅可通过群号" };
	
    public static final int REQUEST_CODE_ADD_ADMIN = 22;

    public static final String TAG = "Q.troopmanage";
    protected static final long UNUSED_LONG_1024 = 1024L;
    public static final int UNUSED_INT_1 = 1;
    public static final int UNUSED_INT_2 = 2;
    public static final int REQUEST_CODE_4 = 4;

    public static final int REQUEST_CODE_6 = 6;
    public static final int REQUEST_CODE_8 = 8;
    public static final int REQUEST_CODE_16 = 16;
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_TRANSFER = 21;
    private static final int UNUSED_PRIVATE_INT_1 = 1;
    /**
     * Same prefix as the literal passed to getSharedPreferences in onGetTroopMemberList and
     * loadAdminList.
     */
    public static final String LAST_UPDATE_TIME_PREF = "last_update_time";



    /**
     * Group uin taken from the troop_uin extra. doOnCreate finishes unless it parses to a positive
     * long, and observers drop replies for any other group by comparing against it.
     */
    protected String mTroopUin;

    /**
     * When true, most rows are not built and most observer callbacks return early, so the screen
     * shows a reduced set of settings.
     */
    protected boolean isQidianPrivateTroop;
    /**
     * Uin from the uin extra. It is used for ownership checks, excluded from transfer candidates,
     * and forms part of the statistics preference key.
     */
    protected String operatorUin;
    /**
     * Latest cached or server-supplied record for the group. Observers replace it as replies
     * arrive, and several methods fall back to app.getTroopInfo2 when it is null.
     */
    protected TroopInfo troopInfo;
    protected boolean isHomeworkTroop;



    /**
     * Accumulates deleted_members across every admin-screen result, so the intent passed to
     * setResult carries every deletion of this session rather than only the last one.
     */
    protected ArrayList<String> deletedMembers;
    /**
     * Lets doOnResume send the exposure report only on the first resume of this instance.
     */
    boolean isFirstResume = true;
    protected LinearLayout itemContainer;
    /**
     * Row views by ITEM_INDEX_* slot. Rows not built for this user or group type stay null, so
     * code touching optional slots such as admins, robot, search way or wallet checks for null
     * first.
     */
    protected View[] itemViews;

    /**
     * Reused for every admin add request: sendAdminOperation overwrites its extras each time, and
     * troopObserver is its observer until doOnDestroy clears it.
     */
    NewIntent troopServletIntent;
    TroopMemberApiClient memberApiClient;

    /**
     * Display model for the rows, filled from troopInfo in doOnCreate and refreshed by observers.
     * Its bOwner and bAdmin fields decide which rows are built and which requests are sent.
     */
    protected TroopInfoData troopInfoData = new TroopInfoData();
	
    /**
     * Admin limit from onGetTroopAdminMax. It stays 0 until a positive value arrives, and 0
     * selects the fixed limit message in onSetTroopAdminFail.
     */
    int maxAdminCount = 0;
	
    /**
     * Member limit from the last aS callback; onGetTroopMemberMax persists a reported limit only
     * when it equals this value.
     */
    int pendingMemberMax = 0;
    protected String troopBid = "199";

    /**
     * Field initializers run in declaration order, so troopBid is already set when this string is
     * built; changing troopBid later leaves the URL unchanged. The %s is left for the group id.
     */
    protected String groupReleaseUrl = "http://imgcache.qq.com/club/client/group/release/index.html?_bid=" + this.troopBid + "&pvsrc=troopManage&groupId=%s&_wv=5127";
    /**
     * Pay-to-join flow in progress, REQUEST_CODE_8 or REQUEST_CODE_16. onGetPayToJoinTroopStatus
     * reads it to pick the report event, and -1 means none.
     */
    protected int pendingPayAction = -1;
    
    /**
     * Operation codes of group-info changes still waiting for a server reply. onGetTroopInfoResult
     * removes a code when its reply arrives, and it skips display updates for plain fetches while
     * any code remains.
     */
    protected List<Integer> pendingOperationCodes;
    
    /**
     * Template with one %s for the group uin. The wallet click replaces this field with the
     * formatted result, so later clicks format a string with no placeholder and get it back
     * unchanged.
     */
    private String walletUrl = "https://qun.qq.com/qunpay/wallet/index.html?troopUin=%s&_wv=1039&_bid=2211";
	
    /**
     * Template for the pay-to-join page; the pay-to-join click overwrites it with the formatted
     * URL in the same way as walletUrl.
     */
    private String joinGroupUrl = "https://qun.qq.com/qunpay/joingroup/index.html?gc=%s&_wv=1039";
	/**
	 * Template with two %s placeholders, the group code first and the group name second.
	 */
	public String qun2PubUrl = "http://qun.qq.com/qqweb/m/qun/qun_pub_bind/qun2pub.html?gc=%s&gname=%s&_wv=1031";

    /**
     * Paging cookie for the transfer-candidate list. It is reset to 0 before the first request and
     * set from the reply's startUin only while still 0, so at most one extra page is fetched.
     */
    protected long memberListCookie;

    /**
     * Admin uins drawn as avatars by updateAdminView. handleMessage and the admin-screen result
     * replace the list wholesale, while onSetTroopAdminSuccess appends to it.
     */
    protected List<String> adminUins = new ArrayList<>();

    /**
     * Transfer candidates as uin|flag strings, for example 10001|0, handed to
     * TroopTransferActivity.
     */
    protected ArrayList<String> vipMemberList = new ArrayList<>();

    /**
     * Value text of the group-info row, set by updateTribeText.
     */
    protected TextView tribeStatusView;

    protected int troopAuthSubmitTime;
    
    public boolean hasPendingRefresh = false;

    /**
     * Endpoint whose JSON reply supplies the statistics page URL in fetchStatisticsMenu.
     */
    protected final String adminStatMenuUrl = "https://pub.idqqimg.com/pc/misc/admin/group/menu/admin_grp_stat_menu";
    /**
     * Suffix of the preference key, operatorUin + "_" + this, under which the fetched statistics
     * URL is cached for restoreStatisticsMenu.
     */
    protected final String statisticsUrlKey = "GoupStatisticsUrl";
    protected final String statisticsTitleKey = "GoupStatisticsTitle";
    /**
     * Statistics row. It starts hidden and is shown by showStatisticsEntry once a URL is known.
     * Its tag holds that URL rather than an Integer, so onClick ignores it and the row has its own
     * listener.
     */
    protected View statisticsEntryView;
    /**
     * Value shown by refreshStatusItem when searchWayState is 1.
     */
    protected String pendingTitle;
    /**
     * Join option put back into troopInfo and troopInfoData when bizTroopObserver reports a failed
     * privilege change.
     */
    protected short pendingGroupOption;
    /**
     * On that same failure, a positive value sets bit 512 of troopPrivilegeFlag again; any other
     * value clears it.
     */
    protected long pendingPrivilegeFlag;
    /**
     * Created once and reused, so each admin-screen result updates the same intent already passed
     * to setResult.
     */
    protected Intent resultIntent;
    protected BroadcastReceiver refreshReceiver;

    /**
     * Created on first use by showProgressDialog and dismissed by either admin-set callback.
     */
    private QQProgressDialog progressDialog;

    protected TextView adminCountView;



    /**
     * Created lazily by whichever path first needs it; doOnDestroy dismisses it if it is showing
     * and then drops it.
     */
    protected QQProgressNotifier progressNotifier;

    
    /**
     * BusinessObserver that unwraps an OIDB reply and calls onOidbResult with a result code, the
     * body bytes and the reply bundle. mType chooses the parsing: TYPE_PB expects an OIDBSSOPkg
     * under the data key, and TYPE_RAW passes the bytes straight through with code 0.
     */
    public abstract static class TroopProtocolObserver implements BusinessObserver{

        /**
         * Code given to onOidbResult for a transport failure, missing package fields or bytes that
         * fail to parse; the body is null in those cases.
         */
        public static final int RESULT_FAILED = -1;
        public static final int TYPE_PB = 1;
        public static final int TYPE_RAW = 2;
        /**
         * Starts as an empty weak reference. sendOidbRequestWithBundle points it at the runtime
         * that sent the request without keeping that runtime alive.
         */
        public WeakReference<AppRuntime> mApp;
        public int mType;

        public TroopProtocolObserver() {
            this.mType = TYPE_PB;
            this.mApp = new WeakReference<>(null);
        }

        public abstract void onOidbResult(int i, byte[] bArr, Bundle bundle);

        /**
         * A reply reaches onOidbResult with its real result code only when the package has
         * uint32_result and a non-null body. For example, result 0 with a body yields
         * onOidbResult(0, body, bundle), while a package without a body yields -1 and null. An
         * mType other than the two constants calls nothing.
         */
        @Override
        public void onReceive(int i, boolean isSuccess, Bundle bundle) {
            if (!isSuccess) {
                onOidbResult(RESULT_FAILED, null, bundle);
                return;
            }
            byte[] byteArray = bundle.getByteArray("data");
            if (this.mType == TYPE_PB) {
                oidb_sso.OIDBSSOPkg oidbssopkg = new oidb_sso.OIDBSSOPkg();
                try {
                    // mergeFrom throws InvalidProtocolBufferMicroException on malformed bytes, and
                    // the catch turns that into a failure result.
                    oidbssopkg = (oidb_sso.OIDBSSOPkg) oidbssopkg.mergeFrom(byteArray);
                    if (oidbssopkg != null && oidbssopkg.uint32_result.has() && oidbssopkg.bytes_bodybuffer.has() && oidbssopkg.bytes_bodybuffer.get() != null) {
                        onOidbResult(oidbssopkg.uint32_result.get(), oidbssopkg.bytes_bodybuffer.get().toByteArray(), bundle);
                        return;
                    }
                    onOidbResult(RESULT_FAILED, null, bundle);
                } catch (InvalidProtocolBufferMicroException e) {
                    onOidbResult(RESULT_FAILED, null, bundle);
                }
            } else if (this.mType == TYPE_RAW) {
                onOidbResult(0, byteArray, bundle);
            }
        }
    }

    /**
     * Receives the admin-list results posted from background threads in onGetTroopMemberList and
     * loadAdminList, and hands them to handleMessage.
     */
    protected WeakReferenceHandler handler = new WeakReferenceHandler(this);

    /**
     * Dims a view to half opacity while pressed and restores it on any other action, including
     * moves. Returning false leaves the event unconsumed, so the click listener on the same view
     * still runs.
     */
    private final View.OnTouchListener touchAlphaListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent != null) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setAlpha(0.5f);
                } else {
                    view.setAlpha(1.0f);
                }
            }
            return false;
        }
    };

    /**
     * Fills in admin avatars as face bitmaps arrive. Each ImageView in the admin row carries its
     * admin uin as the tag set in updateAdminView, and only views whose uin is in the delivered
     * list are redrawn. The add button has no tag, so the empty check skips it.
     */
    private final TroopManageRemoteHandler.FaceReceiverListener faceReceiverListener = new TroopManageRemoteHandler.FaceReceiverListener() {
        @Override
        public boolean onFacesReceived(List<String> list) {
            if (list != null && list.size() > 0) {
                if (TroopManageActivity.this.itemViews[ITEM_INDEX_ADMINS] != null) {
                    // The avatar row lives inside the admin slot, which exists only for the group
                    // owner.
                    LinearLayout linearLayout = (LinearLayout) TroopManageActivity.this.itemViews[ITEM_INDEX_ADMINS].findViewById(2131233588);
                    if (linearLayout.getChildCount() > 0) {
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View childAt = linearLayout.getChildAt(i);
                            if (childAt instanceof ImageView) {
                                ImageView imageView = (ImageView) childAt;
                                String uin = (String) imageView.getTag();
                                if (!TextUtils.isEmpty(uin) && list.contains(uin)) {
                                    imageView.setImageBitmap(TroopManageActivity.this.app.getManageRemoteHandler().getFaceBitmap2(uin));
                                }
                            }
                        }
                    }
                } else if (QLog.isColorLevel()) {
                    QLog.i(TroopManageActivity.TAG, 2, "onGetHeadResp, mItemViews[DATA_TAG_TROOP_MANAGER] == null");
                }
            }
            return true;
        }
    };

    /**
     * Receives group-info, member, admin and pay-to-join replies from memberApiClient and
     * troopServletIntent. doOnDestroy sets this field to null after unregistering it.
     */
    TroopObserver troopObserver = new TroopObserver() {
        public void onGetTroopInfoResult(boolean isSuccess, long troopUin, int operationCode, TroopInfo info) {
            if (troopInfoData == null) {
                return;
            }
            // Drops replies for other groups; the numeric uin is compared in its string form.
            if (!Utils.equalsWithNullCheck(mTroopUin, String.valueOf(troopUin))) {
                return;
            }
            // A reply whose code is pending answers one of this screen's own changes; any other
            // reply is an ordinary info fetch.
            if (pendingOperationCodes != null && pendingOperationCodes.contains(operationCode)) {
                // Integer.valueOf forces the remove(Object) overload; passing the int directly
                // would remove by list index instead.
                pendingOperationCodes.remove(Integer.valueOf(operationCode));//移除处理过的请求
                //清除请求后更新结果
                if (info != null) {
                    TroopManageActivity.this.troopInfo = info;
                }
                if (progressNotifier == null) {
                    progressNotifier = new QQProgressNotifier(TroopManageActivity.this);
                }
                if (isSuccess) {
                    progressNotifier.I(1, TroopManageActivity.this.getString(2131627574), 1000);
                } else {
                    progressNotifier.I(2, TroopManageActivity.this.getString(2131627573), 1000);
                    // Restores the join-type text from the current troopInfo when bit 1 of the
                    // failed operation code is set.
                    refreshPrivilegeState(operationCode);
                }
            } else if (isSuccess && info != null) {
                TroopManageActivity.this.troopInfo = info;
                // Refreshing the display model mid-change could show server values that do not
                // include the pending edit yet, so the update waits until no codes remain.
                if (pendingOperationCodes == null || pendingOperationCodes.size() == 0) {
                    troopInfoData.updateForTroopInfo(info, operatorUin);
                }
            }
        }

        // Reports the success event and shows the new limit beside the member count, for example
        // 150/2000. It then remembers the limit in pendingMemberMax and asks memberApiClient, on a
        // background thread, for the current limit, which onGetTroopMemberMax persists. Only the
        // matching group is updated.
        public void aS(String troopUin, int memberMax) {
            app.reportClickEvent("dc01332", "Grp_manage", "", "manage_grp", "up_suc", 0, 0, mTroopUin, "", "", "");
            if (troopInfo == null) {
                troopInfo = app.getTroopInfo2(mTroopUin);
            }
            if (troopInfo != null && troopUin.equals(mTroopUin)) {
                setMemberCountText(troopInfo.wMemberNum + "/" + memberMax);
                pendingMemberMax = memberMax;
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (memberApiClient != null) {
                            memberApiClient.tg(mTroopUin);
                        }
                    }
                }, 5, null, true);
            }
        }

        // When the reported limit equals pendingMemberMax it is stored in troopInfo and saved, and
        // the text is left alone; otherwise only the count text changes. For example, pending 2000
        // with reply 2000 saves, while reply 500 shows num/500 and saves nothing.
        public void onGetTroopMemberMax(boolean isSuccess, String troopUin, int memberMax) {
            if (isSuccess) {
                if (troopInfo == null) {
                    troopInfo = app.getTroopInfo2(mTroopUin);
                }
                if (troopInfo != null && troopUin.equals(mTroopUin)) {
                    if (pendingMemberMax == memberMax) {
                        troopInfo.wMemberMax = memberMax;
                        app.getManageRemoteHandler().saveTroopInfo(troopInfo);
                        return;
                    }
                    setMemberCountText(troopInfo.wMemberNum + "/" + memberMax);
                }
            }
        }

        // An empty mTroopUin accepts replies for any group. On success the fetch time is saved,
        // which loadAdminList compares against its five-minute window, and the admin list is
        // rebuilt from troopInfo on a background thread.
        public void onGetTroopMemberList(String troopUin, boolean isSuccess, List<TroopMemberInfo> list, int i, long j) {
            if (TextUtils.isEmpty(mTroopUin) || mTroopUin.equals(troopUin)) {
                if (isSuccess) {
                    //获取成功后保存刷新时间
                    getSharedPreferences("last_update_time" + app.getAccount(), Context.MODE_PRIVATE).edit().putLong(KEY_LAST_UPDATE_TIME + mTroopUin, System.currentTimeMillis()).commit();


                    // Drops a cached-list message from loadAdminList that has not been handled
                    // yet, so it cannot overwrite the fresher list posted below.
                    handler.removeMessages(2);
                    // These are read on the calling thread before posting, so the background task
                    // works on fixed values.
                    final String administrator = troopInfo.Administrator;
                    final String ownerUin = troopInfo.troopowneruin;
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            Message obtain = Message.obtain();
                            obtain.what = 1;
                            obtain.obj = TroopManageHelper.getTroopAdmins(app, administrator, troopUin, ownerUin);
                            handler.sendMessage(obtain);
                        }
                    }, 8, null, true);
                }
            }
        }

        // Acts only on flag 1, the operation that sendAdminOperation sends for adding. The new uin
        // is appended, the avatars are redrawn, and TroopManageHelper.addTroopAdmin updates the
        // stored admin data.
        public void onSetTroopAdminSuccess(String troopUin, String memberUin, byte flag) {
            if (TextUtils.equals(mTroopUin, troopUin) && flag == 1) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (TroopManageActivity.this.isResume()) {
                    QQToast.makeText(TroopManageActivity.this, 3, 2131624208, 0).showWithYOffset(TroopManageActivity.this.getTitleBarHeight());
                }
                adminUins.add(memberUin);
                updateAdminView();
                TroopManageHelper.addTroopAdmin(app, troopInfo, memberUin, mTroopUin, flag);
            }
        }

        // Picks a message by error code. Code 4 gives the limit message, filled with maxAdminCount
        // when known and a fixed text otherwise; 7 and every other code get their own texts. The
        // toast appears only while the screen is resumed.
        public void onSetTroopAdminFail(int i) {
            app.reportClickEvent("CliOper", "", "", "Grp", "Grant_cancel_admin", 0, 1, mTroopUin, "", "", "");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String string;
            if (i == 4) {
                if (maxAdminCount > 0) {
                    string = String.format(TroopManageActivity.this.getString(2131634663), new Object[]{Integer.valueOf(maxAdminCount)});
                } else {
                    string = TroopManageActivity.this.getString(2131634664);
                }
            } else if (i == 7) {
                string = TroopManageActivity.this.getString(2131628266);
            } else {
                string = TroopManageActivity.this.getString(2131628494);
            }
            if (TroopManageActivity.this.isResume()) {
                QQToast.makeText(TroopManageActivity.this, string, 0).showWithYOffset(TroopManageActivity.this.getTitleBarHeight());
            }
        }

        // Only positive limits are kept. The avatars are redrawn only when the limit differs from
        // troopInfo.maxAdminNum, because that value decides whether the add button is drawn.
        public void onGetTroopAdminMax(boolean isSuccess, String troopUin, int adminMax) {
            if (isSuccess && troopUin.equals(mTroopUin) && adminMax > 0) {
                maxAdminCount = adminMax;
                if (troopInfo.maxAdminNum != adminMax) {
                    troopInfo.maxAdminNum = adminMax;
                    updateAdminView();
                }
            }
        }

        public void onGetPayToJoinTroopStatus(boolean isSuccess, String troopUin, boolean isAdmin, boolean hasPayToJoinTroopPrivilege, boolean isPayToJoinTroop, String processName) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.troopmanage", 2, "onGetPayToJoinTroopStatus, isSuccess = " + isSuccess + ", troopUin = " + troopUin + ", isAdmin = " + isAdmin + ", hasPayToJoinTroopPrivilege = " + hasPayToJoinTroopPrivilege + ", isPayToJoinTroop = " + isPayToJoinTroop + ", processName = " + processName + ", mIsQidianPrivateTroop = " + isQidianPrivateTroop);
            }
            // Groups flagged isQidianPrivateTroop ignore the status entirely.
            if (!isQidianPrivateTroop) {
                if (isSuccess) {
                    if (QLog.isColorLevel()) {
                        QLog.d(".troop.pay_to_join_troop", 2, "TroopManageActivity onGetPayToJoinTroopStatus success.");
                    }
                    // The row shows only when the group both may charge and does charge; the
                    // cached record is reloaded here to pick up the price.
                    if (hasPayToJoinTroopPrivilege && isPayToJoinTroop) {
                        troopInfo = app.getTroopInfo2(mTroopUin);
                        troopInfoData.mTroopNeedPayNumber = troopInfo.mTroopNeedPayNumber;
                        updatePayView(true);
                        // pendingPayAction picks the success event to report; with -1 or any other
                        // value nothing is reported.
                        if (pendingPayAction == TroopManageActivity.REQUEST_CODE_8) {
                            app.reportClickEvent("dc01332", "Grp_payjoin", "", "set_joingrp", "suc_setpay", 0, 0, mTroopUin, "", "", "");
                            return;
                        } else if (pendingPayAction == TroopManageActivity.REQUEST_CODE_16) {
                            app.reportClickEvent("dc01332", "Grp_payjoin", "", "set_joingrp", "suc_payjoin", 0, 0, mTroopUin, new StringBuilder(String.valueOf(troopInfoData.mTroopNeedPayNumber)).toString(), "", "");
                            return;
                        } else {
                            return;
                        }
                    }
                    updatePayView(false);
                    return;
                }
                if (QLog.isColorLevel()) {
                    QLog.d(".troop.pay_to_join_troop", 2, "TroopManageActivity onGetPayToJoinTroopStatus failed.");
                }
            }
        }
    };
    /**
     * Receives the results of privilege changes in e and of anonymous-chat changes in G, both
     * started through memberApiClient. Like troopObserver, it is set to null in doOnDestroy.
     */
    BizTroopObserver bizTroopObserver = new BizTroopObserver() {
        public void e(boolean isSuccess, Object resultData) {
            long j;
            if (QLog.isColorLevel()) {
                QLog.d(".troop.pay_to_join_troop", 2, "TroopManageActivity set Troop Privilege result:" + isSuccess);
            }
            // resultData is expected as an Object[] whose first element is the group code as a
            // Long. Anything else leaves the code at 0, which cannot equal the positive mTroopUin
            // checked in doOnCreate.
            if (resultData == null || !(resultData instanceof Object[])) {
                QLog.d(".troop.pay_to_join_troop", 2, "TroopManageActivity set Troop Privilege failed. resultData is null.");
                j = 0;
            } else {
                j = (Long) ((Object[]) resultData)[0];
            }
            if (progressNotifier == null) {
                progressNotifier = new QQProgressNotifier(TroopManageActivity.this);
            }
            // On failure, the join option and the 512 privilege bit are rolled back to the values
            // saved before the change, copied into dwAppPrivilegeFlag and the display model, and
            // saved. Nothing is touched once the activity is finishing.
            if (!isSuccess) {
                QLog.d(".troop.pay_to_join_troop", 2, "TroopManageActivity set Troop Privilege failed. resultCode is " + j);
                if (!TroopManageActivity.this.isFinishing()) {
                    progressNotifier.I(1, TroopManageActivity.this.getString(2131627573), 1000);
                    troopInfoData.cGroupOption = pendingGroupOption;
                    troopInfo.cGroupOption = pendingGroupOption;
                    updateJoinType(troopInfo.cGroupOption);
                    if (pendingPrivilegeFlag > 0) {
                        troopInfo.troopPrivilegeFlag |= 512;
                    } else {
                        // -513 has every bit set except 512, so this clears only that bit.
                        troopInfo.troopPrivilegeFlag &= -513;
                    }
                    troopInfo.dwAppPrivilegeFlag = troopInfo.troopPrivilegeFlag;
                    troopInfoData.mTroopPrivilegeFlag = (int) troopInfo.troopPrivilegeFlag;
                    app.getManageRemoteHandler().saveTroopInfo(troopInfo);
                }
            } else if (Utils.equalsWithNullCheck(String.valueOf(j), mTroopUin)) {
                progressNotifier.I(1, TroopManageActivity.this.getString(2131627574), 1000);
            }
        }

        // On success the anonymous flag is flipped with XOR rather than set, so each success reply
        // toggles the stored bit once. On failure the switch returns to its state before the tap
        // with the listener detached, so the revert sends no new request.
        public void G(boolean isSuccess, boolean isAllow) {
            if (isQidianPrivateTroop) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.troopmanage", 2, "onSetAnonymousChatResult isSuccess = " + isSuccess + ", isAllow = " + isAllow + ", mIsQidianPrivateTroop = " + isQidianPrivateTroop);
                }
            } else if (isSuccess) {
                troopInfo.dwGroupFlagExt ^= FLAG_ANONYMOUS_CHAT;
                app.getManageRemoteHandler().saveTroopInfo(troopInfo);
            } else { //设置匿名聊天失败
                showToast(2, TroopManageActivity.this.getString(2131630568));
                Switch switchR = ((FormSwitchItem) itemViews[ITEM_INDEX_ANONYMOUS_CHAT].findViewById(2131235138)).getSwitch();
                switchR.setOnCheckedChangeListener(null);
                switchR.setChecked(!isAllow);
                switchR.setOnCheckedChangeListener(TroopManageActivity.this);
            }
        }
    };
    
    protected TextView pendingTextView;
    protected int searchWayState = 0;
    private boolean needRefreshWallet = false;
    /**
     * Handles replies sent through the manager handler: tribe info, group type changes, transfer
     * candidates, robot state and wallet visibility. It is registered with addObserver at the end
     * of doOnCreate and removed in doOnDestroy.
     */
    TroopManagerObserver managerObserver = new TroopManagerObserver() {
            @Override
            public void onTroopTypeExtChanged(boolean success, String troopUin, int groupTypeFlag) {
                if (success) {
                    troopInfo.troopTypeExt = groupTypeFlag;
                    troopInfoData.troopTypeExt = groupTypeFlag;
                    updateTribeText();
                }
            }

            // Collects transfer candidates page by page. Members with a non-empty uin other than
            // the operator's are stored as uin|flag, with the flag defaulting to 0.
            @Override
            public void onGetTransferTroopMembers(boolean success, long troopUin, List<oidb_0x899.memberlist> list, long startUin, int result, String errorMsg) {
                if (!Utils.equalsWithNullCheck(String.valueOf(troopUin), mTroopUin)) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.troopmanage", 2, "onGetTransferTroopMembers the mTroopUin is not equal to troopuin...");
                    }
                    return;
                }
                if (success) {
                    int size = list == null ? 0 : list.size();
                    for (int i = 0; i < size; i++) {
                        oidb_0x899.memberlist memberlist = list.get(i);
                        if (memberlist != null && memberlist.uint64_member_uin.has()) {
                            String memberUin = String.valueOf(memberlist.uint64_member_uin.get());
                            if (!vipMemberList.contains(memberUin) && !TextUtils.isEmpty(memberUin) && !Utils.equalsWithNullCheck(operatorUin, memberUin)) {
                                int uinFlag = memberlist.uint32_uin_flag.has() ? memberlist.uint32_uin_flag.get() : 0;
                                vipMemberList.add(memberUin + "|" + String.valueOf(uinFlag));
                            }
                        }
                    }
                }
                if (vipMemberList.size() > 0) {
                    TroopManagerHandler troopHandler = app.getManagerHandler();
                    // The cookie check limits follow-up pages to one. For example, a first reply
                    // with startUin 50000 sets the cookie and requests again, and the second
                    // reply, whatever its startUin, opens the transfer screen.
                    if (troopHandler != null && success && startUin > 0 && memberListCookie == 0) {
                        memberListCookie = startUin;
                        troopHandler.sendGetMemberList(troopUin, memberListCookie, 4, null, 0, 0);
                        if (QLog.isColorLevel()) {
                            QLog.d(".troop.troopManager", 2, "handle_oidb_0x899_0|need get another package");
                        }
                    } else {
                        if (progressNotifier != null) {
                            progressNotifier.dismiss();
                        }
                        Intent intent = new Intent(TroopManageActivity.this.getOutActivity(), TroopTransferActivity.class);
                        intent.putExtra("TROOP_INFO_FLAG_EXT", troopInfoData.dwGroupFlagExt);
                        intent.putExtra("leftViewText", TroopManageActivity.this.getString(2131634767));
                        intent.putStringArrayListExtra("troopVipMembers", vipMemberList);
                        intent.putExtra("troop_uin", mTroopUin);
                        intent.putExtra("troop_code", mTroopUin);
                        intent.putExtra("uinname", troopInfoData.troopName);
                        intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                        TroopManageActivity.this.startActivityForResult(intent, REQUEST_TRANSFER);
                    }
                } else if (success) {
                    if (progressNotifier == null) {
                        progressNotifier = new QQProgressNotifier(TroopManageActivity.this);
                    }
                    progressNotifier.be(2, 2131634708, 1500);
                } else {
                    if (progressNotifier == null) {
                        progressNotifier = new QQProgressNotifier(TroopManageActivity.this);
                    }
                    progressNotifier.be(2, 2131634703, 1500);
                }
            }

            @Override
            public void onGetTribeInfo(boolean success, oidb_0x79a.RspBody rspBody) {
                // Tribe id and name are copied only for statuses 1 to 3, the same statuses for
                // which updateTribeText shows its label.
                if (success) {
                    troopInfoData.tribeStatus = rspBody.uint32_tribe_status.get();
                    troopInfoData.modifyCount = rspBody.uint32_modify_countdown.get();
                    if (troopInfoData.tribeStatus == 1 || troopInfoData.tribeStatus == 2 || troopInfoData.tribeStatus == 3) {
                        troopInfoData.tribeId = rspBody.uint64_tribe_id.get();
                        troopInfoData.tribeName = rspBody.str_tribe_name.get();
                        updateTribeText();
                    }
                }
            }

            public void onUnbindResult(boolean success) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.troopmanage", 2, "解绑回包");
                }
            }

            // A nonzero robotUin selects one label and 0 selects the other. When the request
            // fails, the label falls back to bit 268435456 of the cached dwAppPrivilegeFlag. The
            // robot slot must exist for anything to show.
            @Override
            public void onGetTroopRobotUin(boolean success, long robotUin) {
                TextView textView;
                View view = itemViews[ITEM_INDEX_ROBOT];
                if (isQidianPrivateTroop || view == null) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.troopmanage", 2, "onGetTroopRobotUin mIsQidianPrivateTroop = " + isQidianPrivateTroop + ", itemView = " + view);
                    }
                } else if (success) {
                    textView = (TextView) view.findViewById(2131234978);
                    if (robotUin != 0) {
                        textView.setText("\u5df2\u5f00\u542f");
                    } else {
                        textView.setText("\u672a\u5f00\u542f");
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.troopmanage", 2, "onGetTroopRobotUin isSuccess is false");
                    }
                    TroopInfo info = app.getTroopInfo2(mTroopUin);
                    textView = (TextView) view.findViewById(2131234978);
                    boolean robotEnabled = info != null && (info.dwAppPrivilegeFlag & 268435456) != 0;
                    textView.setText(!robotEnabled ? "\u672a\u5f00\u542f" : "\u5df2\u5f00\u542f");
                }
            }

            // Shows or hides the wallet row and switches the group-info row between the two
            // backgrounds that applyItemStyle uses, one for styles 1 and 2 and one for styles 0
            // and 3.
            @Override
            public void onGetWalletStatus(boolean visible) {
                super.onGetWalletStatus(visible);
                if (QLog.isColorLevel()) {
                    QLog.d("Q.troopmanage", 2, "收到钱包状态请求，" + (visible ? "展示钱包" : "不展示钱包"));
                }
                if (!isQidianPrivateTroop && itemViews != null) {
                    View view = itemViews[ITEM_INDEX_WALLET];
                    if (view != null) {
                        view.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                    View firstItemView = itemViews[ITEM_INDEX_TROOP_INFO];
                    if (firstItemView != null) {
                        firstItemView.setBackgroundResource(visible ? 2131166137 : 2131166148);
                    }

                }
            }
        };


    /**
     * What 1 comes from a fresh member-list fetch and what 2 from the cached list in
     * loadAdminList. Both replace adminUins when a list is attached, and a null obj keeps the old
     * list but still redraws. Returning false reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                if (msg.obj != null) {
                    adminUins.clear();
                    for (TroopMemberListActivity.TroopAdmin next : (List<TroopMemberListActivity.TroopAdmin>) msg.obj) {
                        adminUins.add(next.uin);
                    }
                }
                updateAdminView();
                break;
        }
        return false;
    }

    /**
     * The screen is built only for a valid group: the uin must parse to a positive long, app must
     * exist and a cached TroopInfo must be found. Otherwise it finishes and returns true without
     * building anything. Rows are added to itemContainer in screen order, and several are built
     * only for owners or only when isQidianPrivateTroop is false.
     */
    @Override
    public boolean doOnCreate(Bundle bundle) {
        super.doOnCreate(bundle);
        mTroopUin = getIntent().getStringExtra("troop_uin");
        isQidianPrivateTroop = getIntent().getBooleanExtra("key_qidian_private_troop", false);
        operatorUin = getIntent().getStringExtra("uin");
        troopAuthSubmitTime = getIntent().getIntExtra("troop_auth_submit_time", 0);
        String location=getIntent().getStringExtra("forward_location");
        int latitude=getIntent().getIntExtra("forward_latitude",0);
        int longitude=getIntent().getIntExtra("forward_longitude",0);
        int cityId=getIntent().getIntExtra("forward_cityid",0);
        boolean isValid=!TextUtils.isEmpty(this.mTroopUin);
        long troopCode = 0L;
        // A non-numeric uin leaves troopCode at 0, which the next check also treats as invalid.
        try {
            troopCode = Long.parseLong(this.mTroopUin);
        } catch (NumberFormatException e) {
            isValid= false;
        }
        if (troopCode <= 0L) {
            isValid = false;
        }
        if (app == null) {
            isValid = false;
        }else{
            this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
            if (this.troopInfo != null) {
                this.troopInfoData.troopUin = this.mTroopUin;
                this.troopInfoData.isMember = true;
                this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.operatorUin);
                this.troopInfoData.troopLocation = location;
                this.troopInfoData.troopLat = latitude;
                this.troopInfoData.troopLon = longitude;
                this.troopInfoData.cityId = cityId;
                this.troopInfoData.troopTypeExt = this.troopInfo.troopTypeExt;
                this.troopInfoData.mTroopPrivilegeFlag = (int) this.troopInfo.troopPrivilegeFlag;
                this.troopInfoData.mTroopNeedPayNumber = this.troopInfo.mTroopNeedPayNumber;
                this.troopInfoData.nGroupFlagExt = (int) this.troopInfo.dwGroupFlagExt;

                this.isHomeworkTroop = this.troopInfo.isHomeworkTroop();
            } else {
                isValid = false;
            }

        }
        if (!isValid) {
            finish();
            return true;
        }
        boolean isOwner = this.troopInfoData.bOwner;
        if (this.troopInfoData.troopTypeExt != 2) {
            int troopTypeExt = this.troopInfoData.troopTypeExt;
        }
        // The XListView holds a single row, itemContainer, through XSimpleListAdapter, so the
        // whole settings list scrolls as one view.
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131427936, null);
        inflate.setFocusable(false);
        XListView xListView = (XListView) inflate;
        xListView.setVerticalScrollBarEnabled(false);
        xListView.setDivider(null);
        xListView.setFocusable(false);
        this.itemViews = new View[27];
        this.itemContainer = new LinearLayout(this);
        this.itemContainer.setFocusable(false);
        this.itemContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        xListView.setAdapter(new XSimpleListAdapter(this.itemContainer));
        xListView.setBackgroundResource(2131165587);
        setContentView(xListView);
        setLeftViewName(2131625241);
        setTitle(getString(2131634767));
        if (QLog.isColorLevel()) {
            QLog.d("Q.troopmanage", 2, "doOnCreate, mIsQidianPrivateTroop = " + this.isQidianPrivateTroop);
        }


        // payPrivilege requires both the 512 bit and ownership. It decides the group-info row
        // style and the wallet row's initial visibility.
        boolean payPrivilege = (this.troopInfo.troopPrivilegeFlag & 512) != 0 && this.troopInfoData.bOwner;
        View troopInfoItem = View.inflate(this, 2131428945, null);
        this.itemContainer.addView(troopInfoItem);
        this.itemViews[ITEM_INDEX_TROOP_INFO] = troopInfoItem;
        bindItem(ITEM_INDEX_TROOP_INFO, !this.isQidianPrivateTroop && payPrivilege ? 1 : 0, troopInfoItem, getString(2131634730), "");
        this.tribeStatusView = (TextView) troopInfoItem.findViewById(2131234978);
        if (!this.isQidianPrivateTroop) {
            View walletItem = View.inflate(this, 2131428945, null);
            this.itemViews[ITEM_INDEX_WALLET] = walletItem;
            this.itemContainer.addView(walletItem);
            bindItem(ITEM_INDEX_WALLET, 3, walletItem, getString(2131634776), "");
            // When payPrivilege is false the row stays hidden until the server says otherwise:
            // needRefreshWallet makes the next doOnResume ask once, and onGetWalletStatus applies
            // the answer.
            if (payPrivilege) {
                walletItem.setVisibility(View.VISIBLE);
                this.needRefreshWallet = false;
            } else {
                walletItem.setVisibility(View.GONE);
                this.needRefreshWallet = true;
            }
        }

        View createSectionHeader = createSectionHeader("功能设置");
        this.itemContainer.addView(createSectionHeader);
        if (!this.isQidianPrivateTroop) {
            View anonymousChatItem = View.inflate(this, 2131428948, null);
            this.itemViews[ITEM_INDEX_ANONYMOUS_CHAT] = anonymousChatItem;
            FormSwitchItem formSwitchItem = (FormSwitchItem) anonymousChatItem.findViewById(2131235138);
            formSwitchItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            formSwitchItem.setText("匿名聊天");
            formSwitchItem.setContentDescription(getResources().getString(2131630566));
            formSwitchItem.setBgType(0);
            Switch switchR = formSwitchItem.getSwitch();
            switchR.setTag(ITEM_INDEX_ANONYMOUS_CHAT);
            // The listener is detached while the initial state is set, so building the screen does
            // not send an anonymous-chat request through onCheckedChanged.
            switchR.setOnCheckedChangeListener(null);
            switchR.setChecked((this.troopInfo.dwGroupFlagExt & FLAG_ANONYMOUS_CHAT) != 0);
            switchR.setOnCheckedChangeListener(this);
            TextView textView = (TextView) anonymousChatItem.findViewById(2131235028);
            textView.setText(getResources().getString(2131630567));
            textView.setFocusable(true);
            textView.setVisibility(View.GONE);
            this.itemContainer.addView(anonymousChatItem);
        }

        View payToJoinItem = View.inflate(this, 2131428945, null);
        this.itemViews[ITEM_INDEX_PAY_TO_JOIN] = payToJoinItem;
        this.itemContainer.addView(payToJoinItem);
        // The value shows the price with two decimals, for example 5 becomes 5.00, followed by a
        // unit string. updatePayView then hides the row unless TroopInfo.hasPayPrivilege accepts
        // the flags.
        bindItem(ITEM_INDEX_PAY_TO_JOIN, this.isQidianPrivateTroop ? 0 : 3, payToJoinItem, getString(2131634766), new DecimalFormat("0.00").format(this.troopInfoData.mTroopNeedPayNumber) + getString(2131630525));
        updatePayView(TroopInfo.hasPayPrivilege(this.troopInfo.troopPrivilegeFlag, 512));
        View memberSectionHeader = createSectionHeader("成员设置");
        this.itemContainer.addView(memberSectionHeader);
        // Only the owner gets the admin row. Its count text starts from the stored Administrator
        // string and is replaced by updateAdminView once the admins load.
        if (this.troopInfoData.bOwner) {
            View adminItem = View.inflate(this, 2131428951, null);
            this.itemViews[ITEM_INDEX_ADMINS] = adminItem;
            this.itemViews[ITEM_INDEX_ADMINS].setBackgroundResource(2131166137);
            this.itemViews[ITEM_INDEX_ADMINS].setContentDescription(getString(2131633566));
            ((TextView) adminItem.findViewById(2131235853)).setText("管理员");
            adminItem.setTag(Integer.valueOf(ITEM_INDEX_ADMINS));
            adminItem.setOnClickListener(this);
            this.adminCountView = (TextView) adminItem.findViewById(2131235849);
            this.adminCountView.setText(String.valueOf(countAdministrators()));
            this.itemContainer.addView(adminItem);
        } else if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "\u4e0d\u662f\u7ba1\u7406\u5458\u770b\u4e0d\u5230\u8bbe\u7f6e\u7ba1\u7406\u5458\u5165\u53e3");
        }
        View gagItem = View.inflate(this, 2131428945, null);
        this.itemViews[ITEM_INDEX_GAG] = gagItem;
        this.itemContainer.addView(gagItem);
        // Owners get style 2 and everyone else style 1; applyItemStyle gives both the same
        // background.
        bindItem(ITEM_INDEX_GAG, this.troopInfoData.bOwner ? 2 : 1, gagItem, "\u7fa4\u5185\u7981\u8a00", "");
        View memberAuthorityItem = View.inflate(this, 2131428945, null);
        this.itemViews[ITEM_INDEX_MEMBER_AUTHORITY] = memberAuthorityItem;
        this.itemContainer.addView(memberAuthorityItem);
        bindItem(ITEM_INDEX_MEMBER_AUTHORITY, 3, memberAuthorityItem, "\u6210\u5458\u6743\u9650", "");
        this.itemContainer.addView(View.inflate(this, 2131428955, null));
        View joinTypeItem = View.inflate(this, 2131428945, null);
        this.itemViews[ITEM_INDEX_JOIN_TYPE] = joinTypeItem;
        this.itemContainer.addView(joinTypeItem);

        // For these groups the row is disabled and shows a fixed text, and the click handler also
        // returns early for it.
        if (isQidianPrivateTroop) {
            joinTypeItem.setEnabled(false);
            bindItem(ITEM_INDEX_JOIN_TYPE, 0, joinTypeItem, "加群方式", getString(2131634738));
        } else {
            bindItem(ITEM_INDEX_JOIN_TYPE, 1, joinTypeItem, "加群方式", this.troopInfoData.troopAuthen);
        }
        if (!this.isQidianPrivateTroop) {
            View searchWayItem = View.inflate(this, 2131428949, null);
            this.itemViews[ITEM_INDEX_SEARCH_WAY] = searchWayItem;
            this.itemContainer.addView(searchWayItem);
            // The search-way layout wraps the bound row. The inner view is the click target, while
            // itemViews keeps the outer layout for refreshSearchWayItem.
            bindItem(ITEM_INDEX_SEARCH_WAY, 3, searchWayItem.findViewById(2131230758), "", "");
            refreshSearchWayItem();
        }
        this.itemContainer.addView(View.inflate(this, 2131428955, null));
        if (!this.isQidianPrivateTroop) {
            View upgradeItem = View.inflate(this, 2131428945, null);
            this.itemViews[ITEM_INDEX_UPGRADE] = upgradeItem;
            this.itemContainer.addView(upgradeItem);
            bindItem(ITEM_INDEX_UPGRADE, 1, upgradeItem, getString(2131634772), "");
        }


        // memberApiClient must exist before refreshGroupInfo below, which returns early when it is
        // null. Both observers are registered here and removed in doOnDestroy.
        this.memberApiClient = TroopMemberApiClient.aNe();
        this.memberApiClient.aNi();
        this.memberApiClient.addObserver(troopObserver);
        this.memberApiClient.addObserver(bizTroopObserver);
        // Admin add requests go through this intent, and its observer is troopObserver, whose
        // admin callbacks update the row.
        this.troopServletIntent = new NewIntent(BaseApplicationImpl.getApplication(), TroopServlet.class);
        this.troopServletIntent.setObserver(troopObserver);
        Intent intent = getIntent();


        
        if (intent.getBooleanExtra("key_is_need_update_Group_info", false)) {
            refreshGroupInfo();
        }
        View creditItem = View.inflate(this, 2131428945, null);
        this.itemViews[ITEM_INDEX_CREDIT] = creditItem;
        this.itemContainer.addView(creditItem);
        bindItem(ITEM_INDEX_CREDIT, this.isQidianPrivateTroop ? 0 : 2, creditItem, "群信用星级", "");
        // The cached statistics URL is shown right away, and then a fresh one is fetched to
        // replace it.
        if (!this.isQidianPrivateTroop) {
            this.statisticsEntryView = View.inflate(this, 2131428945, null);
            this.itemContainer.addView(this.statisticsEntryView);
            this.statisticsEntryView.setVisibility(View.GONE);
            restoreStatisticsMenu();
            fetchStatisticsMenu();
        }
        this.itemContainer.addView(View.inflate(this, 2131428955, null));
        if (!this.isQidianPrivateTroop) {
            if (isOwner) {
                View transferItem = View.inflate(this, 2131428945, null);

                this.itemViews[ITEM_INDEX_TRANSFER] = transferItem;
                this.itemContainer.addView(transferItem);
                bindItem(ITEM_INDEX_TRANSFER, 0, transferItem, getString(2131634768), "");
                app.reportClickEvent("dc01332", "Grp_manage", "", "transfer", "exp", 0, 0, mTroopUin, "", "", "");
            }
            View divider = View.inflate(this, 2131428955, null);
            this.itemContainer.addView(divider);

        }
        app.reportClickEvent("dc01332", "BizTechReport", "", "troop_manage_plugin", "load_plugin_success_v2", 0, 0, null, null, null, null);
        addObserver(managerObserver);
        this.app.getManageRemoteHandler().addFaceListener(faceReceiverListener);
        // Admin loading and the admin-limit request are owner-only, matching the admin row that is
        // built only for owners.
        if (this.troopInfoData.bOwner) {
            loadAdminList();
            this.memberApiClient.tf(this.mTroopUin);
        }
        return true;
    }

    /**
     * Shows the fixed label when troopTypeExt is 3 or 4 or tribeStatus is 1, 2 or 3, and clears
     * the text otherwise.
     */
    private void updateTribeText() {
        if (3 != this.troopInfoData.troopTypeExt && 4 != this.troopInfoData.troopTypeExt
                && this.troopInfoData.tribeStatus != 2 && this.troopInfoData.tribeStatus != 3 && this.troopInfoData.tribeStatus != 1) {
            this.tribeStatusView.setText("");
        } else {
            this.tribeStatusView.setText(2131630808);
        }
    }

    /**
     * Each resume re-requests tribe info and re-reads the cached record. Owners and admins also
     * request 0x8c2 info, and a pending wallet check is sent once. Any exception inside the block
     * is logged and skips the rest of it, but TroopLinkManager.eFW still runs.
     */
    @Override
    public void doOnResume() {
        super.doOnResume();
        if (this.app != null) {
            try{
                TroopManagerHandler troopHandler2 = this.app.getManagerHandler();
                troopHandler2.sendGetGroupInfo0x79a(Long.parseLong(this.mTroopUin));
                TroopInfo info = this.app.getTroopInfo2(this.mTroopUin);
                if (info != null) {
                    this.troopInfo = info;
                    this.troopInfoData.troopTypeExt = info.troopTypeExt;
                    updateTribeText();
                }
                if (this.troopInfoData.bOwner || this.troopInfoData.bAdmin) {
                    troopHandler2.sendGetGroupInfo0x8c2(Long.parseLong(this.mTroopUin));
                }
                if (this.needRefreshWallet) {
                    this.needRefreshWallet = false;
                    troopHandler2.sendGetWalletVisibility(Long.parseLong(this.mTroopUin));
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.troopmanage", 2, "发送钱包状态请求");
                    }
                }
                if (isFirstResume) {
                    reportTroopEvent("exp_managegrp_new", 0, 0, mTroopUin, "", troopInfoData.bOwner ? "0" : "1", "");
                    this.isFirstResume = false;
                }
            }catch(Exception e){
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "exception e= " + e.toString());
                }
            }

        }

        TroopLinkManager.eFW();
    }

    /**
     * Unregisters everything doOnCreate registered and sets both observer fields to null;
     * super.doOnDestroy runs last.
     */
    @Override
    public void doOnDestroy() {
        TroopMemberApiClient troopMemberApiClient = this.memberApiClient;
        if (troopMemberApiClient != null) {
            troopMemberApiClient.removeObserver(this.troopObserver);
            this.memberApiClient.removeObserver(this.bizTroopObserver);
            this.memberApiClient.aNj();
        }
        if (this.troopServletIntent != null) {
            this.troopServletIntent.setObserver(null);
        }
        if (this.app != null) {
            this.app.getManageRemoteHandler().removeFaceListener(faceReceiverListener);
        }
        this.troopObserver = null;
        this.bizTroopObserver = null;
        removeObserver(this.managerObserver);
        if (this.progressNotifier != null && this.progressNotifier.isShowing()) {
            this.progressNotifier.dismiss();
        }
        this.progressNotifier = null;
        // The receiver is unregistered only when the field has been set.
        if (this.refreshReceiver != null) {
            BaseApplication.getContext().unregisterReceiver(this.refreshReceiver);
        }
        super.doOnDestroy();
    }

    /**
     * Dispatches on the Integer tag set by bindItem or on the admin row. Untagged views and views
     * tagged with something else, such as the statistics row's URL string, do nothing here.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        if (tag instanceof Integer) {
            switch (((Integer) tag).intValue()) {
                // Opens the member web page for REQUEST_CODE_1, whose result can close this screen
                // or refresh the member count.
                case 0: {
                    Intent intent = new Intent(getOutActivity(), PublicAccountBrowser.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("hide_operation_bar", true);
                    intent.putExtra("uin", this.operatorUin);
                    intent.putExtra("isScreenOrientationPortrait", true);
                    intent.putExtra("hideRightButton", true);
                    intent.putExtra("url", "http://web.p.qq.com/qqmpmobile/group/groupmembers/index.html?_wv=4&_bid=153&guin=" + this.mTroopUin + "&gcode=" + this.troopInfoData.troopCode + "&admin=1&num=" + this.troopInfoData.wMemberNum);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivityForResult(intent, REQUEST_CODE_1);
                    this.app.reportClickEvent("dc01332", "Grp_manage", "", "manage_grp", "Clk_managegrpmber", 0, 0, this.mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_TROOP_INFO: {
                    Bundle params = TroopInfoActivity.makeTroopInfoBundle(this.mTroopUin, 3, troopInfoData.troopLat, troopInfoData.troopLon, troopInfoData.cityId, troopInfoData.troopLocation);
                    params.putInt("troop_type_ex", troopInfoData.troopTypeExt);
                    params.putString("leftViewText", getString(2131634767));
                    params.putInt("troop_auth_submit_time", this.troopAuthSubmitTime);
                    params.putInt("troop_info_report_from", 4);
                    params.putInt("PARAM_EXIT_ANIMATION", 1);
                    TroopInfoActivity.openTroopInfoActivity(getOutActivity(), params, 4);
                    getOutActivity().overridePendingTransition(R.anim.anim_7f010017, R.anim.anim_7f010018);
                    reportTroopEvent("Clk_edit", 0, 0, mTroopUin, "", troopInfoData.bOwner ? "0" : "1", "");
                    return;
                }
                case ITEM_INDEX_SEARCH_WAY: {
                    // A new group must have both a head image and a name before its search way can
                    // be chosen. Otherwise a dialog offers to edit the group info and reports
                    // which button was pressed.
                    if (troopInfoData.isNewTroop && (!this.troopInfo.hasSetNewTroopHead || !this.troopInfo.hasSetNewTroopName)) {
                        QQCustomDialog dialog = DialogUtil.createCustomDialog(this.context, 230);
                        dialog.setMessage("\u4e3a\u4e86\u8ba9\u4ed6\u4eba\u5728\u627e\u7fa4\u65f6\u66f4\u597d\u5730\u4e86\u89e3\u672c\u7fa4, \u8bf7\u5148\u5b8c\u5584\u7fa4\u804a\u8d44\u6599\u3002")
                                .setNegativeButton(2131625142, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        di.dismiss();
                                        TroopManageActivity.this.report("search_msgBox", "clk_cancel", 0, 0, mTroopUin, "", TroopReportor.a(troopInfo, app), "");
                                    }
                                }).setPositiveButton("\u5b8c\u5584\u8d44\u6599", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        di.dismiss();
                                        Bundle params = TroopInfoActivity.makeTroopInfoBundle(mTroopUin, 3);
                                        params.putInt("troop_type_ex", troopInfo.troopTypeExt);
                                        params.putBoolean("troop_info_perfect_info", true);
                                        params.putString("leftViewText", getString(2131634767));
                                        params.putInt("troop_info_report_from", 4);
                                        TroopInfoActivity.openTroopInfoActivity(getOutActivity(), params, 4);
                                        TroopManageActivity.this.report("search_msgBox", "clk_gotoEdit", 0, 0, mTroopUin, "", TroopReportor.a(troopInfo, app), "");
                                    }
                                });
                        dialog.show();
                        report("search_msgBox", "exp", 0, 0, mTroopUin, "", TroopReportor.a(this.troopInfo, app), "");
                    } else {
                        // The REQUEST_CODE_SEARCH_WAY result reloads troopInfo and redraws this
                        // row.
                        Intent intent = new Intent(getOutActivity(), TroopSearchWayActivity.class);
                        Bundle params = TroopInfoActivity.makeTroopInfoBundle(this.mTroopUin, 3);
                        params.putInt("troop_type_ex", troopInfoData.troopTypeExt);
                        params.putString("leftViewText", getString(2131634767));
                        intent.putExtras(params);
                        startActivityForResult(intent, REQUEST_CODE_SEARCH_WAY);
                        report("search_mode", troopInfoData.isNewTroop ? "clk_updateEntry" : "clk_normalEntry", 0, 0, mTroopUin, "", troopInfoData.bOwner ? "0" : "1", "");
                    }
                    return;
                }
                case ITEM_INDEX_JOIN_TYPE: {
                    if (this.isQidianPrivateTroop) {
                        return;
                    }
                    Intent intent = new Intent(this, TroopSetJoinTypeActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("troop_uin", this.mTroopUin);
                    intent.putExtra("param_plugin_gesturelock", false);
                    startActivityForResult(intent, REQUEST_CODE_JOIN_TYPE);
                    overridePendingTransition(R.anim.anim_7f010017, R.anim.anim_7f010018);
                    reportTroopEvent("Clk_invite", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_MEMBER_AUTHORITY: {
                    Intent intent = new Intent(getOutActivity(), TroopMemAuthoritySettingActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("troop_uin", this.mTroopUin);
                    intent.putExtra("uin", this.operatorUin);
                    intent.putExtra("key_qidian_private_troop", this.isQidianPrivateTroop);
                    startActivity(intent);
                    return;
                }
                // The admin screen opens through the plugin proxy with request code 2, which
                // onActivityResult handles as REQUEST_CODE_2.
                case ITEM_INDEX_ADMINS: {
                    Intent intent = new Intent(getOutActivity(), SetTroopAdminsActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("troop_uin", this.mTroopUin);
                    intent.putExtra("troop_code", this.troopInfo.troopcode);
                    intent.putExtra("maxAdminNum", this.maxAdminCount);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    TroopManageProxyActivity.openActivityForResult("troop_manage_plugin.apk", "管理群", TroopManageProxyActivity.class, getOutActivity(), intent, null, "com.ralrevel.manager.activity.SetTroopAdminsActivity", this.app.getAccount(), 2);
                    reportTroopEvent("Clk_setting_admin", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_ROBOT: {
                    TroopInfo info = this.app.getTroopInfo2(this.mTroopUin);
                    // The cached 268435456 bit chooses between the two robot page URLs;
                    // onGetTroopRobotUin falls back to the same bit.
                    String format = String.format((info != null && (info.dwAppPrivilegeFlag & 268435456) != 0) ? "https://qun.qq.com/qqweb/m/qun/qun_robot/setting.html?_wv=1027&_bid=2537&gc=%s&page=groupSetting" : "https://qun.qq.com/qqweb/m/qun/qun_robot/setting.html?_wv=16778243&_wwv=1&_bid=2537&gc=%s&page=robotSetting", this.mTroopUin);
                    Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("uin", this.operatorUin);
                    intent.putExtra("url", format);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    reportTroopEvent("Clk_robot", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_TITLE: {
                    Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent = TroopMemberCardUtils.a(intent, "102", this.app.getAccount(), this.mTroopUin, this.app.getAccount(), "");
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    TextView titleValueView = (TextView) this.itemViews[ITEM_INDEX_TITLE].findViewById(2131234978);
                    this.app.getManageRemoteHandler().requestAppInterfaceData(1, null, new TroopManageRemoteHandler.reqCallback() {
                        @Override
                        public void onResult(int requestCode, Object result) {
                            if (result != null && result instanceof Integer) {
                                int flag = ((Integer) result).intValue() & 1;
                            }
                        }
                    });
                    reportTroopEvent("Clk_title", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_GAG: {
                    final Bundle bundle = new Bundle();
                    bundle.putString("req_troop_uin", this.mTroopUin);
                    this.app.getManageRemoteHandler().requestAppInterfaceData(3, bundle, new TroopManageRemoteHandler.reqCallback() {
                        @Override
                        public void onResult(int requestCode, Object result) {
                            if (result != null && !(result instanceof String)) {
                            }
                        }
                    });
                    Intent intent = new Intent(getOutActivity(), TroopGagActivity.class);
                    intent.putExtra("leftViewText", TroopManageActivity.this.getString(2131634767));
                    intent.putExtra("uin", TroopManageActivity.this.operatorUin);
                    intent.putExtra("troopuin", TroopManageActivity.this.mTroopUin);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    reportTroopEvent("Clk_silent", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                // Only the owner may open the pay-to-join page. pendingPayAction is set so the
                // later status reply reports the right event, and the REQUEST_CODE_16 result asks
                // for the pay status again. Everyone else gets a toast.
                case ITEM_INDEX_PAY_TO_JOIN: {
                    if (this.troopInfo.isTroopOwner(this.operatorUin)) {
                        this.app.reportClickEvent("dc01332", "Grp_payjoin", "", "set_joingrp", "Clk_list", 0, 0, this.mTroopUin, "", "", "");
                        this.pendingPayAction = REQUEST_CODE_16;
                        // Formats into the field itself, as the wallet click does with walletUrl.
                        this.joinGroupUrl = String.format(this.joinGroupUrl, new Object[]{this.mTroopUin});
                        Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                        intent.putExtra("leftViewText", getString(2131634767));
                        intent.putExtra("url", this.joinGroupUrl);
                        startActivityForResult(intent, REQUEST_CODE_16);
                        return;
                    }
                    QQToast.makeText(this, 2, getString(2131631028), 0).showWithYOffset(getTitleBarHeight());
                    return;
                }
                case ITEM_INDEX_UPGRADE: {
                    Intent intent = new Intent(getOutActivity(), TroopUpgradeActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("troop_uin", this.mTroopUin);
                    intent.putExtra("uin", this.operatorUin);
                    startActivity(intent);
                    reportTroopEvent("Clk_up", 0, 0, mTroopUin, "", "", "");
                    return;
                }
                case ITEM_INDEX_WALLET: {
                    this.walletUrl = String.format(this.walletUrl, new Object[]{this.mTroopUin});
                    Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("uin", this.operatorUin);
                    intent.putExtra("url", this.walletUrl);
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    reportTroopEvent("Clk_zhifu", 0, 0, mTroopUin, "", troopInfoData.bOwner ? "0" : "1", "");
                    return;
                }
                // Transfer needs the owner, more than one member and a network. The cookie and
                // candidate list are reset before the first page request, and
                // onGetTransferTroopMembers gathers the pages and opens the transfer screen. A
                // missing handler shows the failure notice, and a group of one member gets a
                // dialog.
                case ITEM_INDEX_TRANSFER: {
                    if (troopInfoData.bOwner) {
                        boolean canTransfer = true;
                        // A null troopInfo leaves canTransfer true; a member count of 0 or 1
                        // blocks the transfer.
                        if (this.troopInfo != null && this.troopInfo.wMemberNum <= 1) {
                            canTransfer = false;
                        }
                        if (progressNotifier == null) {
                            progressNotifier = new QQProgressNotifier(this);
                        }
                        if (canTransfer && NetworkUtil.isNetSupport(this)) {
                            TroopManagerHandler troopHandler = this.app.getManagerHandler();
                            if (troopHandler != null) {
                                try {
                                    // A parse failure is only logged, and the loading notice below
                                    // is still shown.
                                    long troopCode = Long.parseLong(this.mTroopUin);
                                    this.memberListCookie = 0L;
                                    this.vipMemberList.clear();
                                    troopHandler.sendGetMemberList(troopCode, this.memberListCookie, 4, null, 0, 0);
                                } catch (Exception e) {
                                    if (QLog.isColorLevel()) {
                                        QLog.d("Q.troopmanage", 2, e.toString());
                                    }
                                }
                                progressNotifier.be(0, 2131634702, 1000);
                            } else {
                                progressNotifier.be(2, 2131634703, 1500);
                            }
                        } else if (canTransfer) {
                            // Transfer is allowed but there is no network, so only a plain toast
                            // is shown.
                            QQToast.makeText(this.context, 2, 2131628270, 0).show();
                        } else {
                            QQCustomDialog dialog = DialogUtil.createCustomDialog(this.context, 230);
                            dialog.setMessage(2131634707).setPositiveButton(2131634197, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                }
                            }).setTitle(2131634768);
                            dialog.show();
                        }
                        reportTroopEvent("Clk_turn", 0, 0, mTroopUin, "", "", "");
                    }
                    return;
                }
                case ITEM_INDEX_CREDIT: {
                    final String url = "http://qqweb.qq.com/m/business/qunlevel/index.html?gc=" + this.mTroopUin + "&from=0&_wv=1027";
                    Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("startOpenPageTime", System.currentTimeMillis());
                    intent.putExtra("url", url);
                    startActivity(intent);
                    reportTroopEvent("Clk_credit", 0, 0, mTroopUin, "", troopInfoData.bOwner ? "0" : "1", "");
                    return;
                }
                default:
                    return;
            }
        }
    }

    
    /**
     * Returns true for invite modes 2, 3, 7 and 8, or when only members may invite; a null display
     * model gives false.
     */
    private boolean isInviteEnabled() {
        if (this.troopInfoData == null) {
            return false;
        }
        if (this.troopInfoData.inviteMode == 2 || this.troopInfoData.inviteMode == 3 || this.troopInfoData.inviteMode == 7 || this.troopInfoData.inviteMode == 8 || this.troopInfoData.isOnlyTroopMemberInvite) {
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled sub-screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_1: {
                if (data != null && data.getExtras() != null) {
                    // Either flag is passed up to the caller and this screen closes.
                    if (data.getExtras().getBoolean("isNeedFinish")) {
                        Intent intent = new Intent();
                        intent.putExtra("isNeedFinish", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    if (data.getExtras().getBoolean("finish_chat_setting")) {
                        Intent intent = new Intent();
                        intent.putExtra("finish_chat_setting", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                // Reads slot 0, the member-count row, and shows count/max from a freshly read
                // record.
                View itemView = this.itemViews[0];
                if (itemView != null) {
                    this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
                    if (this.troopInfo != null) {
                        ((TextView) itemView.findViewById(2131234978)).setText(this.troopInfo.wMemberNum + "/" + this.troopInfo.wMemberMax);
                    }
                }
                return;
            }
            // Deleted members add up across visits, and the same resultIntent is set as the result
            // each time. The display model is rebuilt when the returned admin count differs from
            // the count in the stored string.
            case REQUEST_CODE_2: {
                int adminCount = countAdministrators();
                if (data != null && data.getExtras() != null) {
                    ArrayList<String> arrayList = data.getExtras().getStringArrayList("deleted_members");
                    if (arrayList != null) {
                        if (this.deletedMembers == null) {
                            this.deletedMembers = arrayList;
                        } else {
                            this.deletedMembers.addAll(arrayList);
                        }
                    }
                    if (this.resultIntent == null) {
                        this.resultIntent = new Intent();
                    }
                    this.resultIntent.putExtra("param_admins", data.getExtras().getStringArrayList("param_admins"));
                    this.resultIntent.putExtra("deleted_members", this.deletedMembers);
                    setResult(RESULT_OK, this.resultIntent);
                    if (adminCount != data.getExtras().getInt("param_admins_count")) {
                        this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
                        this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.operatorUin);
                    }
                    if (data.getExtras().getStringArrayList("param_admins") != null) {
                        this.adminUins.clear();
                        this.adminUins.addAll(data.getExtras().getStringArrayList("param_admins"));
                        updateAdminView();
                    }
                }
                return;
            }
            case REQUEST_CODE_4:
            case REQUEST_CODE_SEARCH_WAY /*18*/:
                this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
                this.troopInfoData.updateForTroopInfo(this.troopInfo, this.operatorUin);
                refreshSearchWayItem();
                return;
            // Both pay flows end with a fresh pay-status request, which onGetPayToJoinTroopStatus
            // answers.
            case REQUEST_CODE_8 /*8*/:
            case REQUEST_CODE_16 /*16*/:
                this.memberApiClient.te(this.mTroopUin);
                return;
            // Applies the join settings reported by the sub-screen to troopInfo. A fee being set
            // shows the pay row. Otherwise a successful change redraws the join text and hides the
            // pay row when pay privilege is absent. The pay status is re-requested in every case.
            case REQUEST_CODE_JOIN_TYPE /*19*/: {
                boolean onlyInvite = data.getBooleanExtra("onlyInvite", false);
                // The current option is the default when the extra is absent.
                int option = data.getIntExtra("cGroupOption", this.troopInfo.cGroupOption);
                boolean isSetSuccess = data.getBooleanExtra("isSetSuccess", false);
                boolean isSetFee = data.getBooleanExtra("isSetFee", false);
                this.troopInfo.setOnlyTroopMemberInviteOption(onlyInvite);
                this.troopInfo.cGroupOption = (short) option;
                // Sets bit 67108864 when members-only invites are on; this path does not clear the
                // bit when the option is off.
                if (this.troopInfo.isOnlyTroopMemberInviteOption()) {
                    this.troopInfo.troopPrivilegeFlag |= 67108864;
                }
                this.troopInfoData.updateForTroopChatSetting(this.troopInfo, getResources(), this.app.getAccount());
                if (!isSetFee) {
                    if (isSetSuccess) {
                        updateJoinType(this.troopInfo.cGroupOption);
                    }
                    boolean hasPayPrivilege = TroopInfo.hasPayPrivilege(this.troopInfo.troopPrivilegeFlag, 512);
                    if (isSetSuccess && !hasPayPrivilege) {
                        updatePayView(false);
                    }
                } else {
                    updatePayView(true);
                }
                if (isSetFee || isSetSuccess) {
                    QQToast.makeText(this, 3, "\u8bbe\u7f6e\u6210\u529f", 0).show();
                }
                this.memberApiClient.te(this.mTroopUin);
                return;
            }
            // A transfer can close this screen and hand the tip message and uin to the caller;
            // otherwise a non-empty tip is shown as a toast.
            case REQUEST_TRANSFER /*21*/: {
                this.app.reportClickEvent("dc01332", "Grp_manage", "", "transfer", "suc", 0, 0, this.mTroopUin, "", "", "");
                if (data != null) {
                    boolean isNeedFinish = data.getBooleanExtra("isNeedFinish", false);
                    String tipMessage = data.getStringExtra("fin_tip_msg");
                    String uin = data.getStringExtra("uin");
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.troopmanage", 2, "onActivityResult|REQUEST_FOR_TROOP_TRANSFER|isNeedFinish = " + isNeedFinish + ", strTip = " + tipMessage);
                    }
                    if (isNeedFinish) {
                        Intent intent = new Intent();
                        intent.putExtra("fin_tip_msg", tipMessage);
                        intent.putExtra("uin", uin);
                        setResult(resultCode, intent);
                        finish();
                    } else if (!TextUtils.isEmpty(tipMessage)) {
                        QQToast.makeText(this.context, 3, tipMessage, 0).show();
                    }
                }
                return;
            }
            // The picker returns the chosen member. The progress dialog shows when online, and the
            // add request goes out with operation 1.
            case REQUEST_CODE_ADD_ADMIN /*22*/: {
                String troopUin = data.getStringExtra("troop_uin");
                String memberUin = data.getStringExtra("member_uin");
                showProgressDialog(2131624271);
                sendAdminOperation((byte) 1, troopUin, memberUin);
                return;
            }
            default:
                return;
        }
    }

    /**
     * i is 1 when the group is new and lacks a head image or a name, which means an upgrade is
     * offered: the title changes, the value is blanked and the hint is shown. Otherwise the value
     * follows the two search flags; for example, both true gives SEARCH_WAY_LABELS[1]. troopInfo
     * must be non-null here.
     */
    private void refreshSearchWayItem()
    {
        final View localView = this.itemViews[ITEM_INDEX_SEARCH_WAY];
        if (localView == null) {
            return;
        }
        int i;
        if (this.troopInfo.isNewTroop)
        {
            if ((this.troopInfo.hasSetNewTroopHead) && (this.troopInfo.hasSetNewTroopName)) {
                i = 0;
            } else {
                i = 1;
            }
        }
        else {
            i = 0;
        }
        TextView localTextView = (TextView)localView.findViewById(2131240218);
        if (localTextView != null) {
            if (i != 0) {
                localTextView.setText("升级查找方式");
            } else {
                localTextView.setText("查找方式");
            }
        }
        TextView searchWayText = (TextView)localView.findViewById(2131234978);
        if (searchWayText != null)
        {
            String searchWayLabel = SEARCH_WAY_LABELS[0];
            if ((this.troopInfo.mCanSearchByKeywords) || (this.troopInfo.mCanSearchByTroopUin))
            {
                if ((this.troopInfo.mCanSearchByTroopUin) && (this.troopInfo.mCanSearchByKeywords)) {
                    searchWayLabel = SEARCH_WAY_LABELS[1];
                } else {
                    searchWayLabel = SEARCH_WAY_LABELS[2];
                }
            }
            if (i != 0) {
                searchWayLabel = "";
            }
            searchWayText.setText(searchWayLabel);
        }
        TextView upgradeHintText = (TextView)localView.findViewById(2131235028);
        if (upgradeHintText != null)
        {
            if (i != 0)
            {
                upgradeHintText.setText("升级后，将启用“群号”，他人可通过群号找到本群。");
                upgradeHintText.setContentDescription("升级后，将启用“群号”，他人可通过群号找到本群。");
                upgradeHintText.setFocusable(true);
                upgradeHintText.setVisibility(View.VISIBLE);
            }
            else
            {
                upgradeHintText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no network it shows only a toast and no dialog. Otherwise one dialog is reused, given
     * the message and offset below the title bar.
     */
    private void showProgressDialog(int i) {
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
            QQToast.makeText(this, getString(2131626690), 0).showWithYOffset(getTitleBarHeight());
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new QQProgressDialog(this);
        }
        this.progressDialog.setMessage(i);
        this.progressDialog.ahd(getTitleBarHeight());
        this.progressDialog.show();
    }

    /**
     * Fills the shared servlet intent with command 0, the operation byte, the group code and the
     * member uin, then starts it. The reply reaches troopObserver's admin callbacks.
     */
    private void sendAdminOperation(byte operation, String code, String memberUin) {
        this.troopServletIntent.putExtra("command", 0);
        this.troopServletIntent.putExtra("operation", operation);
        this.troopServletIntent.putExtra("troop_code", code);
        this.troopServletIntent.putExtra("troop_member_uin", memberUin);
        this.app.startServlet(this.troopServletIntent);
    }

    /**
     * Section title with left padding from a dimension resource, 20dp above the text and 10dp
     * below.
     */
    protected View createSectionHeader(String text){
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(2131035469));
        textView.setBackgroundResource(2131165587);
        textView.setPadding(getResources().getDimensionPixelSize(2131101794), UIUtils.dip2px(this, 20.0f), 0, UIUtils.dip2px(this, 10.0f));
        textView.setFocusable(true);
        return textView;
    }
    /**
     * onClick dispatches on the Integer tag, so index must match one of its cases for a click to
     * do anything.
     */
    protected void bindItem(int index, int style, View itemView, String title, CharSequence value){
        itemView.setTag(Integer.valueOf(index));
        itemView.setOnClickListener(this);
        applyItemStyle(style, itemView, title, value);
    }

    /**
     * Styles 0 and 3 share one background and styles 1 and 2 another; any other value keeps the
     * view's background. Title and value are then set, with null becoming empty, and one child
     * view is always made visible.
     */
    private void applyItemStyle(int style, View itemView, String title, CharSequence value) {
        switch (style) {
            case 0:
                itemView.setBackgroundResource(2131166148);
                break;
            case 1:
            case 2:
                itemView.setBackgroundResource(2131166137);
                break;
            case 3:
                itemView.setBackgroundResource(2131166148);
                break;
            default:
                break;
        }
        ((TextView) itemView.findViewById(2131240218)).setText(title == null ? "" : title);
        itemView.findViewById(2131231228).setVisibility(View.VISIBLE);
        ((TextView) itemView.findViewById(2131234978)).setText(value == null ? "" : value);
    }
	
    /**
     * An index outside the array or an empty slot is ignored. Setting a value also makes the row
     * visible, so a hidden row reappears once its value is set.
     */
    protected void setItemValue(int index, CharSequence value){
        View itemView = null;
        if (index >= 0 && index < this.itemViews.length) {
            itemView = this.itemViews[index];
        }
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(2131234978)).setText(value == null ? "" : value);
        }
    }
	
    /**
     * Fills slot 26 by searchWayState: 0 shows only a title, 1 shows a title with pendingTitle,
     * and 2 shows a title with a fixed value. Any other state blanks both texts.
     */
    protected void refreshStatusItem(){
        View itemView = this.itemViews[ITEM_INDEX_26];
        if (itemView == null) {
            return;
        }
        String value = "";
        String name = "";
        switch (this.searchWayState) {
            case 0:
                name = getString(2131634748);
                break;
            case 1:
                name = getString(2131634771);
                value = this.pendingTitle;
                break;
            case 2:
                name = getString(2131634748);
                value = getString(2131634769);
                break;
            default:
                break;
        }
        ((TextView) itemView.findViewById(2131240218)).setText(name);
        ((TextView) itemView.findViewById(2131234978)).setText(value);
    }

    /**
     * Stores the option in the display model and rebuilds the join text from it. Groups flagged
     * isQidianPrivateTroop always get the fixed text instead, and setItemValue makes the row
     * visible.
     */
    private void updateJoinType(int option){
        this.troopInfoData.cGroupOption = (short) option;
        this.troopInfoData.troopAuthen = TroopSetJoinTypeActivity.getJoinTypeText(this.context, this.troopInfoData);
        if (this.isQidianPrivateTroop) {
            setItemValue(3, getString(2131634738));
        } else {
            setItemValue(3, this.troopInfoData.troopAuthen);
        }
    }

    /**
     * Bit 1 of the operation code marks a join-option change; only then is the join text restored
     * from the stored option.
     */
    private void refreshPrivilegeState(int pendingCode){
        if (this.troopInfo == null) {
            this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
        }
        if (this.troopInfo != null && (pendingCode & 1) > 0) {
            updateJoinType(this.troopInfo.cGroupOption);
        }
    }

    /**
     * Showing the row also sets its price and overrides the join-type text with a fixed string.
     * Groups flagged isQidianPrivateTroop always end with the row hidden and the fixed join text,
     * whatever visible says.
     */
    private void updatePayView(boolean visible){
        if (visible) {
            this.itemViews[ITEM_INDEX_PAY_TO_JOIN].setVisibility(View.VISIBLE);
            setItemValue(13, new DecimalFormat("0.00").format(this.troopInfoData.mTroopNeedPayNumber) + getString(2131630525));
            this.troopInfoData.troopAuthen = getString(2131634741);
            setItemValue(3, this.troopInfoData.troopAuthen);
        } else {
            this.itemViews[ITEM_INDEX_PAY_TO_JOIN].setVisibility(View.GONE);
        }
        if (this.isQidianPrivateTroop) {
            this.itemViews[ITEM_INDEX_PAY_TO_JOIN].setVisibility(View.GONE);
            setItemValue(3, getString(2131634738));
        }
    }
	
    /**
     * Chooses between a server fetch and the cached admin string. A timestamp of 0, or one more
     * than 300000 ms (5 minutes) from now in either direction, asks memberApiClient.cr for the
     * member list, whose reply arrives in onGetTroopMemberList. A recent fetch instead parses
     * troopInfo.Administrator on a background thread and posts what 2. For example, a fetch 2
     * minutes ago uses the cache, while 6 minutes ago refetches; a negative timestamp also uses
     * the cache.
     */
    private void loadAdminList(){
        final long lastUpdate = getSharedPreferences("last_update_time" + this.app.getAccount(), Context.MODE_PRIVATE).getLong(KEY_LAST_UPDATE_TIME + this.mTroopUin, 0);
        long currentTime = System.currentTimeMillis();
        if (lastUpdate == 0 || (lastUpdate > 0 && Math.abs(currentTime - lastUpdate) > 300000)) {
            // Without a group uin, a group code or the client, nothing is requested and nothing is
            // redrawn.
            if (!TextUtils.isEmpty(this.mTroopUin) && !TextUtils.isEmpty(this.troopInfo.troopcode) && this.memberApiClient != null) {
                this.memberApiClient.cr(this.mTroopUin, this.troopInfo.troopcode);
                return;
            }
            return;
        }
        final String administrator = this.troopInfo.Administrator;
        final String troopUin = this.mTroopUin;
        final String ownerUin = this.troopInfo.troopowneruin;
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                Message obtain = Message.obtain();
                obtain.what = 2;
                obtain.obj = TroopManageHelper.getTroopAdmins(TroopManageActivity.this.app, administrator, troopUin, ownerUin);
                TroopManageActivity.this.handler.sendMessage(obtain);
            }
        }, 5, null, true);
    }
	
    /**
     * Updates the count text at once and defers the avatars to the UI handler, so the measured
     * widths of the label and count views can be read.
     */
    private void updateAdminView() {
        if (this.itemViews[ITEM_INDEX_ADMINS] == null) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "updateTroopAdminView, mItemViews[DATA_TAG_TROOP_MANAGER] == null");
            }
            return;
        }
        final LinearLayout linearLayout = (LinearLayout) this.itemViews[ITEM_INDEX_ADMINS].findViewById(2131233588);
        final TextView textView = (TextView) this.itemViews[ITEM_INDEX_ADMINS].findViewById(2131235853);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        if (this.adminCountView != null) {
            if (this.adminUins.size() == 0) {
                this.adminCountView.setText("暂无");
            } else {
                this.adminCountView.setText("共" + this.adminUins.size() + "人");
            }
        }
        ThreadManager.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!TroopManageActivity.this.isFinishing()) {
                    int adminCountWidth = TroopManageActivity.this.adminCountView != null ? TroopManageActivity.this.adminCountView.getMeasuredWidth() : 0;
                    int labelWidth = textView != null ? textView.getMeasuredWidth() : 0;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    TroopManageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Number of avatars that fit in the leftover width: screen width minus the
                    // label, the count text and 27dp plus 24dp of margins, divided by 52dp per
                    // avatar. For example, at density 3 on a 1080 px screen with a 150 px label
                    // and a 120 px count, (1080-150-81-120-72)/156 gives 4.
                    int fitCount = ((((displayMetrics.widthPixels - labelWidth) - UIUtils.dip2px(TroopManageActivity.this.getOutActivity(), 27.0f)) - adminCountWidth) - UIUtils.dip2px(TroopManageActivity.this.getOutActivity(), 24.0f)) / UIUtils.dip2px(TroopManageActivity.this, 52.0f);
					
                    // at most 6 admin avatars fit in the row
                    int avatarCount = fitCount > 6 ? 6 : fitCount;
                    if (avatarCount < 1) {
                        return;
                    }
                    // Below the limit, one slot is kept for the add button; for example, 4 slots
                    // with 2 of 5 admins leave 3 avatar slots. This can leave 0 avatar slots with
                    // only the add button drawn.
                    if (TroopManageActivity.this.adminUins.size() < TroopManageActivity.this.troopInfo.maxAdminNum) {
                        avatarCount--;
                    }
                    // Each avatar carries its uin as its tag, so faceReceiverListener can redraw
                    // it when the bitmap arrives.
                    for (int index = 0; index < TroopManageActivity.this.adminUins.size() && index < avatarCount; index++) {
                        String adminUin = TroopManageActivity.this.adminUins.get(index);
                        ImageView imageView = new ImageView(TroopManageActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(TroopManageActivity.this, 50.0f), UIUtils.dip2px(TroopManageActivity.this, 50.0f));
                        if (index > 0) {
                            layoutParams.leftMargin = UIUtils.dip2px(TroopManageActivity.this, 2.0f);
                        }
                        imageView.setImageBitmap(TroopManageActivity.this.app.getManageRemoteHandler().getFaceBitmap2(adminUin));
                        imageView.setTag(adminUin);
                        linearLayout.addView(imageView, layoutParams);
                    }
                    // The add button opens the member picker with REQUEST_CODE_ADD_ADMIN. It is
                    // not added at the limit, or when maxAdminNum is 0.
                    if (TroopManageActivity.this.adminUins.size() < TroopManageActivity.this.troopInfo.maxAdminNum) {
                        ImageView imageView2 = new ImageView(TroopManageActivity.this);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(UIUtils.dip2px(TroopManageActivity.this, 50.0f), UIUtils.dip2px(TroopManageActivity.this, 50.0f));
                        if (TroopManageActivity.this.adminUins.size() > 0) {
                            layoutParams2.leftMargin = UIUtils.dip2px(TroopManageActivity.this, 2.0f);
                        }
                        imageView2.setImageResource(2131168866);
                        imageView2.setContentDescription(TroopManageActivity.this.getString(2131624209));
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = TroopMemberListActivity.h(TroopManageActivity.this.getOutActivity(), TroopManageActivity.this.mTroopUin, 2);
                                intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                                TroopManageActivity.this.startActivityForResult(intent, REQUEST_CODE_ADD_ADMIN);
                                TroopManageActivity.this.reportTroopEvent("Clk_add_admin", 0, 0, TroopManageActivity.this.mTroopUin, "", "", "");
                            }
                        });
                        imageView2.setOnTouchListener(TroopManageActivity.this.touchAlphaListener);
                        linearLayout.addView(imageView2, layoutParams2);
                    }
                }
            }
        });
    }

    /**
     * Writes to slot 0 and does nothing when that slot is empty.
     */
    private void setMemberCountText(CharSequence charSequence){
        View itemView = this.itemViews[0];
        if (itemView != null) {
            ((TextView) itemView.findViewById(2131234978)).setText(charSequence == null ? "" : charSequence);
        }
    }
	
    /**
     * Counts the non-empty parts of the |-separated Administrator string; for example, 111||222|
     * gives 2. A null troopInfo or an empty string gives 0.
     */
    private int countAdministrators(){
        if (this.troopInfo == null) {
            return 0;
        }
        if (TextUtils.isEmpty(this.troopInfo.Administrator)) {
            return 0;
        }
        String[] split = this.troopInfo.Administrator.split("\\|");
        int count = 0;
        for (String uin : split) {
            if (!TextUtils.isEmpty(uin)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the anonymous-chat switch, tagged ITEM_INDEX_ANONYMOUS_CHAT, sends a request, and its
     * result returns through bizTroopObserver.G. Groups flagged isQidianPrivateTroop only log the
     * change.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.isQidianPrivateTroop) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.troopmanage", 2, "onCheckedChanged isChecked = " + isChecked + ", mIsQidianPrivateTroop = " + this.isQidianPrivateTroop);
            }
            return;
        }
        Object tag = compoundButton.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        if (((Integer) tag).intValue() == ITEM_INDEX_ANONYMOUS_CHAT) {
            if (this.memberApiClient != null) {
                this.memberApiClient.al(this.mTroopUin, isChecked);
            }
            reportTroopEvent(isChecked ? "Clkopen_anon" : "Clkclose_anon", 0, 0, mTroopUin, "", "", "");
        }
    }

    /**
     * Builds an 0x89a request that sets privilegeFlag under privilegeMask for the group, and sends
     * it with the mask in the intent bundle. The int cast keeps only the low 32 bits of the flag,
     * and a non-numeric uin throws NumberFormatException before anything is sent.
     */
    public static void setGroupPrivilege(AppRuntime appRuntime, TroopProtocolObserver troopProtocolObserver, String troopUin, long privilegeFlag, int privilegeMask) {
        oidb_0x89a.ReqBody reqBody = new oidb_0x89a.ReqBody();
        reqBody.uint64_group_code.set(Long.valueOf(troopUin).longValue());
        oidb_0x89a.groupinfo groupinfo = new oidb_0x89a.groupinfo();
        groupinfo.uint32_app_privilege_mask.set(privilegeMask);
        groupinfo.uint32_app_privilege_flag.set((int) privilegeFlag);
        reqBody.st_group_info.set(groupinfo);
        Bundle bundle = new Bundle();
        bundle.putInt("mask", privilegeMask);
        sendOidbRequestWithBundle(appRuntime, troopProtocolObserver, reqBody.toByteArray(), "OidbSvc.0x89a_8", 2202, 8, bundle);
    }

    /**
     * Builds an 0x88d request for one group, with app_privilege_flag set to 0 in its group info
     * and AppSetting.APP_ID as the appid. Long.parseLong throws on a non-numeric uin.
     */
    public static void requestGroupInfo(AppRuntime appRuntime, TroopProtocolObserver troopProtocolObserver, String troopUin) {
        oidb_0x88d.GroupInfo groupInfo = new oidb_0x88d.GroupInfo();
        groupInfo.uint32_app_privilege_flag.set(0);
        oidb_0x88d.ReqGroupInfo reqGroupInfo = new oidb_0x88d.ReqGroupInfo();
        reqGroupInfo.uint64_group_code.set(Long.parseLong(troopUin));
        reqGroupInfo.stgroupinfo.set(groupInfo);
        oidb_0x88d.ReqBody reqBody = new oidb_0x88d.ReqBody();
        reqBody.uint32_appid.set(AppSetting.APP_ID);
        reqBody.stzreqgroupinfo.add(reqGroupInfo);
        sendOidbRequestWithBundle(appRuntime, troopProtocolObserver, reqBody.toByteArray(), "OidbSvc.0x88d_0", 2189, 0, null);
    }
    /**
     * Shows the toast only while the screen is resumed, offset below the title bar.
     */
    protected void showToast(int type, String txt) {
        if (isResume())
            QQToast.makeText(this, type, txt, 0)
                    .showWithYOffset(getTitleBarHeight());
    }
    
    /**
     * Asks memberApiClient for group info, passing the cached dwTimeStamp (or 0 when no record
     * exists) and the display model's stat option; exceptions are only logged.
     */
    protected void refreshGroupInfo() {
        if(this.memberApiClient == null)
			return;
        try {
            if (this.troopInfo == null)
                this.troopInfo = this.app.getTroopInfo2(this.mTroopUin);
            if (this.troopInfo != null) {
                this.memberApiClient.a(this.mTroopUin, (byte) 1, this.troopInfo.dwTimeStamp, this.troopInfoData.getStatOption());
            } else {
                this.memberApiClient.a(this.mTroopUin, (byte) 1, 0L, this.troopInfoData.getStatOption());
            }
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.i(TAG, 2, e.toString());
        }
    }
    /**
     * pj receives the response text. Both the title and url keys must be present, but only url is
     * used, and the title is a fixed string. The url is cached under operatorUin before the
     * finishing check, so a reply that arrives after the screen closes still updates what
     * restoreStatisticsMenu reads next time. An empty url hides the row.
     */
    private void fetchStatisticsMenu() {
        CommUtils.a(adminStatMenuUrl, new CommUtils.IHttpGetString() {
            public void ayr() {
            }

            public void pj(String content) {
                try {
                    if (QLog.isDevelopLevel())
                        QLog.d(TAG, 4, "get group statics ok:" + content);
                    JSONObject jsonObj = new JSONObject(content);
                    if (jsonObj.has("title") && jsonObj.has("url")) {
                        final String title = "成员活跃数据";
                        final String url = jsonObj.getString("url");
                        SharePreferenceUtils.set(app.getApplication(), operatorUin + "_" + statisticsUrlKey, url);
                        if (isFinishing())
                            return;
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                            hideStatisticsMenu();
                        } else {
                            showStatisticsEntry(title, url);
                        }
                    }
                } catch (Exception e) {
                    if (QLog.isColorLevel())
                        QLog.e(TAG, 2, e.toString());
                }

            }

        });
    }

    /**
     * Shows the row from the cached URL, if any. The fixed title is never empty, so only the URL
     * decides.
     */
    private void restoreStatisticsMenu() {
        String title = "成员活跃数据";
        String url = SharePreferenceUtils.get(this,operatorUin + "_" + statisticsUrlKey);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            showStatisticsEntry(title, url);
        }

    }

    /**
     * The URL is kept in the view tag, and a click appends the group and source parameters, for
     * example base + &gc=<uin>&src=2. ITEM_INDEX_JOIN_TYPE equals 3, so style 3 is applied. This
     * row never goes through bindItem, so this listener is its only click handler.
     */
    private void showStatisticsEntry(String title, final String url) {
        this.statisticsEntryView.setVisibility(View.VISIBLE);
        this.statisticsEntryView.setTag(url);
        applyItemStyle(ITEM_INDEX_JOIN_TYPE, this.statisticsEntryView, title, "");
        this.statisticsEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String titleUrl = (String) v.getTag() + "&gc=" + mTroopUin;
                    String url = titleUrl + "&src=2";
                    Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("leftViewText", getString(2131634767));
                    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
                    startActivity(intent);
                    reportTroopEvent("Clk_data", 0, 0, mTroopUin, "",
                            troopInfoData.bOwner ? "0" : "1", "");
                } catch (Exception e) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "go to statics h5 url error");
                }
            }

        });
    }

    private void hideStatisticsMenu() {
        if (this.statisticsEntryView != null) {
            this.statisticsEntryView.setVisibility(View.GONE);
        }
    }


    /**
     * Same as sendOidbRequestWithBundle with no extra bundle.
     */
    public static void sendOidbRequest(PluginRuntime plugin, TroopProtocolObserver observer, byte[] data, String cmd, int command, int serviceCmd) {
        sendOidbRequestWithBundle(plugin, observer, data, cmd, command, serviceCmd, null);
    }
    /**
     * Wraps the body in an OIDBSSOPkg with the command and service type, and sends it through
     * ProtoServlet with the service name under cmd and the package under data. A null runtime
     * sends nothing, and the observer is never called.
     */
    public static void sendOidbRequestWithBundle(AppRuntime plugin, TroopProtocolObserver observer, byte[] data, String cmd, int command, int serviceCmd, Bundle bundle) {
        if (plugin == null) {
            return;
        }
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(command);
        pkg.uint32_service_type.set(serviceCmd);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(data));
        NewIntent newIntent = new NewIntent(BaseApplicationImpl.getApplication(), ProtoServlet.class);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        if (observer != null) {
            // Overwrites any earlier runtime and type on the observer and forces TYPE_PB, so its
            // onReceive parses the package, and an observer reused for several requests follows
            // the latest call.
            observer.mApp = new WeakReference<>(plugin);
            observer.mType = TroopProtocolObserver.TYPE_PB;
            newIntent.setObserver(observer);
        }
        newIntent.putExtra("cmd", cmd);
        newIntent.putExtra("data", pkg.toByteArray());
        plugin.startServlet(newIntent);
    }
    

}
