package com.ralrevel.member.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.TroopDisbandActivity;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.HWTroopMemberCard;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCard;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.troop.data.TroopRankColorConfig;
import com.tencent.mobileqq.troop.utils.TroopGagMgr;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQProgressNotifier;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.Switch;
import com.ralrevel.member.base.TroopGagManager;
import com.ralrevel.member.base.TroopMemberCardBaseActivity;
import com.ralrevel.member.base.TroopMemberHandler;
import com.ralrevel.member.base.TroopMemberManager;
import com.ralrevel.member.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tencent.im.hw.group_mgr;

/**
 * 群成员更多资料页面
 */
public class TroopMemberCardMoreInfoActivity extends TroopMemberCardBaseActivity implements View.OnClickListener {
    
    final protected String TAG = "TroopMemberCardMoreInfoActivity";

    protected String mTroopUin = "";
    protected String troopCode = "";
    protected String mTroopName="";
    /** 群级别数据*/
    private String troopLevelJson = null;
    protected String mMemberUin = "";
    protected int myRole = ROLE_NONE;
    protected int cardType = -1;
    protected int fromFlag = -1;

    protected TroopMemberManager troopMemberManager = null;
    protected TroopMemberCardMoreInfoActivity activity;

    /** 个性身份*/
    protected int identity = 0;
    protected int pendingIdentity = 0;
    protected boolean hwCardLoaded = false;
    protected String[] identityNames = null;
    protected TextView identityLabel;
    protected TextView identityValue;
    

    ArrayList<String> mOrgIds = null;
    boolean hasOrgs = true;// 默认有部门结构
    boolean isOrgMgr = true;
    boolean isHisMgr = true;

    boolean modifyOrg = false;

	/** 群身份*/
    protected View identityItem;
    /** 入群时间*/
    protected View joinTimeItem;
    /** 群头衔*/
    protected View titleItem;
    protected TroopMemberCard memberCard;
    /** 群名片*/
    protected View nickNameItem;
    /** 个人页*/
    protected View personalPageItem;
    /** 管理员设置*/
    protected View adminSwitchRow;
    protected Switch adminSwitch;
    /** 消息提醒*/
    protected View notifyItem;
    protected TextView notifyLabel;
    /** 禁言设置*/
    protected View gagItem;
    /** 删除群成员*/
    protected Button deleteButton;
    /** 举报*/
    protected TextView reportItem;
    
    /** 群更多资料*/
    protected View contactSection;
    protected TextView contactLabel;
    /** 手机号*/
    protected View phoneItem;
    /** 职务*/
    protected View positionItem;
    /** 部门选择*/
    protected View departmentItem;
    
    protected QQProgressDialog progressDialog;

    public static final String EXTRA_IS_MSG_TIP_MODIFY = "extra_is_msg_tip_modify";
    public static final String EXTRA_IS_ADMIN_MODIFY = "extra_is_admin_modify";
    public static final String EXTRA_IS_LEVEL_MODIFY = "extra_is_level_modify";
    protected static final int TOAST_ERROR = 2;
    TroopInfo troopInfo;
    protected static final int ACTION_NONE = 0;
    protected static final int ACTION_FIRST = 1;
    protected static final int ACTION_SECOND = 2;

    protected Intent resultIntent = new Intent();

    public static final int ACTION_RESTORE = 0;
    public static final int ACTION_SHIELD = 1;
    public static final int ACTION_BLOCK = 2;

    public static final String EXTRA_IS_DELETED = "extra_is_deleted";

    public static final int ROLE_MEMBER = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_OWNER = 3;
    public static final int ROLE_NONE = 0;

    public static final byte MSG_TYPE_FOLLOW = 3;
    public static final byte MSG_TYPE_BLOCK = 5;
    public static final byte MSG_TYPE_UNBLOCK = 7;
	public static final byte MSG_TYPE_SHIELD = 8;

    public static final byte OP_TYPE_SIX = 0x6;
    public static final byte OP_TYPE_FOUR = 0x4;

    public static final byte ADMIN_OP_GRANT = 1;
    public static final byte ADMIN_OP_EXTRA = 2;
    protected static final int CARD_TYPE_SELF = 0;
    protected static final int CARD_TYPE_OTHER = 1;

    protected static final int FLAG_ON = 1;
    protected static final int FLAG_OFF = 0;

    public static final String EXTRA_DEP_ADD = "data_dep_add";
    public static final String EXTRA_DEP_REMOVE = "data_dep_remove";
    public static final String EXTRA_DEP_IDS = "data_dep_ids";

    protected Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if ( msg.what == TOAST_ERROR )
            {
                activity.finish();
            }
        }
    };

    protected TroopObserver troopObserver = new TroopObserver() {

        public void onOperateSpecialFocus(boolean isSuccess, String cmd, int errorCode, long[] memberUins)
        {
            hideProgressDialog();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onOperateSpecialFocus, isSuccess=" + isSuccess + ",errorCode=" + errorCode + ",cmd=" + cmd);
            }

            if (isSuccess) {
                showTip(MSG_TYPE_FOLLOW, getString(2131634802));
                resultIntent.putExtra(EXTRA_IS_MSG_TIP_MODIFY, true);
            } else if (errorCode == 4)
                showTip(TOAST_ERROR, getString(2131634800));
            else
                showTip(TOAST_ERROR, getString(2131634799));
            TroopMemberInfo troopMemberInfo = DBUtils.getTroopMemberInfo(troopApp, mTroopUin, mMemberUin);
            if (troopMemberInfo != null)
            {
                memberCard.isConcerned = troopMemberInfo.isTroopFollowed;
                memberCard.mIsShield = troopMemberInfo.mIsShielded;
            }
            setItemContent(notifyItem, getString(2131634789), getFollowActionText(), true);
            notifyItem.setContentDescription(getResources().getString(2131630881, getFollowActionText()));
        }

        // 删除群成员的回包
        public void onDeleteTroopMember(boolean isSucc, int errorcode, ArrayList<String> resultArray)
        {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onDeleteTroopMember, isSuccess:" + isSucc + " errorCode:" + errorcode);
            }

            if (isSucc) {
                showTip(MSG_TYPE_FOLLOW, getString(2131632940));
                resultIntent.putExtra(EXTRA_IS_DELETED, true);
                finishAfterDelay(true);
            } else if (errorcode == 2) {
                showTip(TOAST_ERROR, getString(2131632939));
                deleteButton.setVisibility(View.GONE);
            } else if (errorcode == 3) {
                showTip(TOAST_ERROR, getString(2131628216));
            } else {
                showTip(TOAST_ERROR, getString(2131632938));
            }
        }

        public void onTroopManagerSuccess(int reqType, int result, String groupid)
        {
            if (reqType == 2) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onTroopManagerSuccess, reqtype:_eResignGroupReq result:" + result + " troopUin:" + groupid);
                }

                if (result == 0) {
                    showTip(MSG_TYPE_FOLLOW, getString(2131626621));
                    finishAfterDelay(true);
                } else {
                    showTip(TOAST_ERROR, getString(2131626617));
                }
            } else if (reqType == 9) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onTroopManagerSuccess, reqtype:_eDeleteGroupReq result:" + result + " troopUin:" + groupid);
                }

                if (result == 0) {
                    showTip(MSG_TYPE_FOLLOW, getString(2131626621));
                    finishAfterDelay(true);
                } else {
                    showTip(TOAST_ERROR, getString(2131626617));
                }
            }
        }

        public void onTroopManagerFailed(int reqType, int errorType)
        {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onTroopManagerFailed, reqtype:" + reqType);
            }
            if (reqType == 2 || reqType == 9) {
                showTip(TOAST_ERROR, getString(2131626617));
            }
        }

        public void onGetTroopMemberCard(boolean isSuccess, Object params)
        {
            if (isSuccess) {
                Object[] objs = (Object[]) params;
                long uin = (Long) objs[0];
                int myRole = (Integer) objs[1];
                TroopMemberCard cardInfo = (TroopMemberCard) objs[2];

                if (uin != Long.parseLong(mTroopUin)) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "onGetTroopMemberCard: troopUin != mTroopUin, " + uin + "!=" + mTroopUin);
                    }
                    return;
                }
                if (cardInfo == null) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "onGetTroopMemberCard: cardInfo==null");
                    }
                    return;
                }
                long mmUin = cardInfo.memberUin;
                if (mmUin !=  Long.parseLong(mMemberUin)) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "onGetTroopMemberCard: memberUin != mMemberUin, " + mmUin + "!=" + mMemberUin);
                    }
                    return;
                }
                if (mActionSheet != null && mActionSheet.isShowing()) {
                    mActionSheet.dismiss();
                }

                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onGetTroopMemberCard: mMyRole=" + TroopMemberCardMoreInfoActivity.this.myRole + ", memberUin=" + mMemberUin + ", troopUin=" + uin);
                }

                TroopMemberCardMoreInfoActivity.this.myRole = myRole;
                TroopMemberCardMoreInfoActivity.this.memberCard = cardInfo;
                refreshAllItems();
            }
        }

        @Override
        public void onGetHwTroopMemberCardInfo(int result, String errmsg, group_mgr.CardInfo retinfo)
        {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "onGetHwTroopMemberCardInfo:"+result+", "+errmsg+", "+retinfo);
			}
			
			hwCardLoaded = true;
			if (result == 0 && retinfo!=null) {
				group_mgr.CardHomeworkInfo hwInfo = retinfo.hwinfo.get();
				if (hwInfo!=null) {
					identity = hwInfo.identity.get();
					
					setItemContent(identityItem, getString(2131629846), getIdentityName(identity), canModifyCard());
					
					saveHwMemberCache(identity);
				}
			}
        }
        
        @Override
        public void onSetHwTroopMemberCard(int result, String errmsg)
        {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "onGetHwTroopMemberCardInfo:"+result+", "+errmsg);
			}
			hideProgressDialog();
			troopApp.reportClickEvent( "dc01332", "Pb_account_lifeservice",  mTroopUin, "capacity", "click", 0, result, pendingIdentity+"" , "", "", "");
			if (result == 0) {
				identity = pendingIdentity;
				setItemContent(identityItem, getString(2131629846), getIdentityName(identity), canModifyCard());
				
				saveHwMemberCache(identity);
			}else {
				if (!TextUtils.isEmpty(errmsg)) {
					showTip(TOAST_ERROR, errmsg);
				}else {
					showTip(TOAST_ERROR, result + "");					
				}
			}
        }
    };
    protected TroopObserver adminObserver = new TroopObserver() {

        public void onSetTroopAdminSuccess(String troopUin, String memberUin, byte flag)
        {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onSetTroopAdminSuccess: mTroopUin=" + troopUin + " memberUin=" + memberUin + " operation=" + flag);
            }
            if (mTroopUin.equals(troopUin) && mMemberUin.equals(memberUin)) {
                String strListAdmin = null;
                TroopInfo mTroopInfo = troopMemberManager.getTroopInfo(mTroopUin);
                if (mTroopInfo != null) {
                    if (mTroopInfo.Administrator != null) {
                        strListAdmin = mTroopInfo.Administrator;
                        if (strListAdmin.startsWith("|"))
                            strListAdmin = strListAdmin.substring(1);
                        if (strListAdmin.endsWith("|"))
                            strListAdmin = strListAdmin.substring(0, strListAdmin.length() - 1);
                    } else {
                        strListAdmin = "";
                    }

                    if (flag == 0) {
                        strListAdmin = strListAdmin.replace(memberUin + "|", "").replace("|" + memberUin, "").replace(memberUin, "");
                    } else if (flag == ADMIN_OP_GRANT) {
                        if (!strListAdmin.contains(memberUin))
                            strListAdmin += "|" + memberUin;
                    }
                    mTroopInfo.Administrator = strListAdmin;
                    troopMemberManager.saveTroopInfo(mTroopInfo);
                }
                if (flag == 0) {
                    showTip(MSG_TYPE_FOLLOW, getString(2131626075));
                    memberCard.memberRole = ROLE_MEMBER;
                    adminSwitch.setChecked(false);
                    updateMemberLevelInfo();
                } else if (flag == ADMIN_OP_GRANT) {
                    showTip(MSG_TYPE_FOLLOW, getString(2131633565));
                    memberCard.memberRole = ROLE_ADMIN;
                    adminSwitch.setChecked(true);
                    updateMemberLevelInfo();
                    reportAction("suc_setadmin");
                }
                resultIntent.putExtra(EXTRA_IS_ADMIN_MODIFY, true);
            }
            hideProgressDialog();

        }

        public void onSetTroopAdminFail(int errorCode)
        {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onSetTroopAdminFail: errorCode=" + errorCode);
            }
            hideProgressDialog();
            String failMsg = "";
            switch (errorCode) {
                case 4:
                    int SetAdminNumberLimit = 0;
                    if (troopMemberManager != null && troopInfo != null) {
                        SetAdminNumberLimit = troopInfo.maxAdminNum;
                    }
                    if (SetAdminNumberLimit > 0) {
                        failMsg = String.format(getString(2131634663), SetAdminNumberLimit);
                    } else {
                        failMsg = getString(2131634664);
                    }
                    break;
                case 7:
                    failMsg = getString(2131628266);
                    break;
                default:
                    failMsg = getString(2131628494);
            }
            showTip(TOAST_ERROR, failMsg);
        }

    };
    protected BizTroopObserver gagObserver = new BizTroopObserver() {

        @Override
        public void onTroopGagStatusChange(TroopGagMgr.GagStatus status)
        {
            if (status != null && status.uin != null && status.uin.equals(mTroopUin)) {
                if (status.from != 3)
                    return;
                boolean isGagged = false;
                if (status.gagInfo.timeStamp != 0 && status.gagInfo.enabled) {
                    isGagged = true;
                } else
                    isGagged = false;
                String gagState = "";
                if (isGagged)
                    gagState = getString(2131634786);
                setItemContent(gagItem, getString(2131634784), gagState, true);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onTroopGagStatusChange, isGaged:" + isGagged);
                }
            }
        }
    };

    protected int actionType = -1;
    protected ActionSheet.OnButtonClickListener actionSheetListener = new ActionSheet.OnButtonClickListener() {

        @Override
        public void OnClick(View v, int which)
        {
            if (!checkNetwork()) {
                if (mActionSheet != null && mActionSheet.isShowing())
                    mActionSheet.dismiss();
                return;
            }
            
            if (actionType == ACTION_FIRST) {
                // 解除禁言
                if (which == 0) {
                    TroopGagManager gagManager = troopApp.getGagManager();
                    gagManager.setMemberGag(mTroopUin, mMemberUin, 0L);
                    troopApp.reportClickEvent( "dc01332", "Grp_manage", "", "silent_card", "Clk_un", 0, 0, mTroopUin, gagManager.getGagReportParam(mTroopUin) , "", "");
                }
            }else if (actionType == ACTION_NONE)
            {
                // 消息提醒设置
                if (which == 0) 
                {
                    setMsgTip(Long.parseLong(mTroopUin), Long.parseLong(mMemberUin), 0);
                    if(memberCard.isConcerned)
                    {
                        troopApp.reportClickEvent( "dc01332", "Grp_mber", "", "mber_card", "Clk_unblock", 0, 0, mTroopUin, "", "", "");
                    }else if (memberCard.mIsShield)
                        troopApp.reportClickEvent( "dc01332", "Grp_mber", "", "mber_card", "Clk_unfocus", 0, 0, mTroopUin, "", "", "");
                    
                    reportAction("Clk_def");
                } 
                else if (which == 1) 
                {
                    setMsgTip(Long.parseLong(mTroopUin), Long.parseLong(mMemberUin), 1);
                    troopApp.reportClickEvent( "dc01332", "Grp_mber", "", "mber_card", "Clk_sf", 0, 0, mTroopUin, "", "", "");
                } 
                else if (which == 2) 
                {
                    setMsgTip(Long.parseLong(mTroopUin), Long.parseLong(mMemberUin), 2);
                    troopApp.reportClickEvent( "dc01332", "Grp_mber", "", "mber_card", "Clk_block", 0, 0, mTroopUin, "", "", "");
                } 
                
            } else if (actionType == ACTION_SECOND) {
                if (which == 0) {
                    pendingIdentity = 1;
                }else if (which == 1) {
                    pendingIdentity = 3;
                }else if (which == 2) {
                    pendingIdentity = 2;
                }
                
                group_mgr.CardInfo hwMemberCard = new group_mgr.CardInfo ();
                group_mgr.CardHomeworkInfo hwInfo = new group_mgr.CardHomeworkInfo();
                hwInfo.identity.set(pendingIdentity);
                hwMemberCard.hwinfo.set(hwInfo);
                troopApp.getMemberHandler().setHwMemberCard(Long.valueOf(mTroopUin), Long.valueOf(mMemberUin), hwMemberCard);
                showProgress(2131630886);
            }
            if (mActionSheet != null && mActionSheet.isShowing()) {
                mActionSheet.dismiss();
            }
        }
    };
    protected ActionSheet mActionSheet = null;

    protected QQProgressNotifier progressNotifier;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreate");
        }
        super.doOnCreate(savedInstanceState);
        this.getOutActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        troopMemberManager = troopApp.getMemberManager();
        if (checkIntentParams()) {
            setContentView(2131429680); 
            findViewById(R.id.relativeLayout1).setBackgroundResource(2131165587);
            initViews();
        }else {
            finish();
            return true;
        }
        troopApp.addObserver(troopObserver);
        troopApp.addObserver(gagObserver);
        troopApp.addObserver(adminObserver);

        troopApp.reportClickEvent("dc01332", "BizTechReport", "", "troop_member_card_plugin", "load_plugin_success", 0, 0, null, null, null, null);

        return true;
    }


    public boolean checkIntentParams()
    {
        boolean ret = false;
        try {
            Intent i = getIntent();
            memberCard = (TroopMemberCard) i.getSerializableExtra("troopMemberCard");
            mTroopUin = i.getStringExtra("troopUin");
            troopCode = i.getStringExtra("troopCode");
            
            mTroopName = i.getStringExtra("troopName");
            fromFlag   = i.getIntExtra("fromFlag", 0);
            
            isOrgMgr = i.getBooleanExtra("isOrgMgr", false);
            isHisMgr = i.getBooleanExtra("isHisMgr", false);
            hasOrgs = i.getBooleanExtra("hasOrgs", false);
            mOrgIds = i.getStringArrayListExtra("orgIds");

            if (memberCard != null)
                mMemberUin = memberCard.memberUin + "";

            String memberUinStr = troopApp.getCurrentAccountUin();
            if (mMemberUin.equals(memberUinStr)) {
                cardType = CARD_TYPE_SELF;
            } else {
                cardType = CARD_TYPE_OTHER;
            }
            
            troopInfo = troopMemberManager.getTroopInfo(mTroopUin);
            myRole = ROLE_MEMBER;
            if (troopInfo != null)
            {
                if (troopInfo.troopowneruin != null && troopInfo.troopowneruin.equalsIgnoreCase(memberUinStr))
                    myRole = ROLE_OWNER;
                else if (troopInfo.Administrator != null && troopInfo.Administrator.contains(memberUinStr))
                    myRole = ROLE_ADMIN;
                else
                    myRole = ROLE_MEMBER;
            }
            
            //解析级别名称的Map
            parseTroopLevelMap(troopInfo);
            
			TroopMemberHandler handler = troopApp.getMemberHandler();
			if (isHwTroopType(mTroopUin)) {
				handler.requestHwMemberCard(Long.valueOf(mTroopUin), Long.valueOf(mMemberUin));
				
				HWTroopMemberCard hwMember = (HWTroopMemberCard)i.getSerializableExtra("hwCard");
				if (hwMember!=null) {
					identity = hwMember.identity;
				}
			}
            
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkIntentParams:" + mTroopUin + "," + this.troopCode + "," + mMemberUin + "," + troopApp.getCurrentAccountUin());
            }

            if (memberCard != null && !TextUtils.isEmpty(mTroopUin) && !TextUtils.isEmpty(this.troopCode)) {
                ret = true;
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "checkIntentParams:" + e.toString());
            }
        }
        return ret;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        troopApp.removeObserver(troopObserver);
        troopApp.removeObserver(gagObserver);
        troopApp.removeObserver(adminObserver);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish()
    {
        resultIntent.putExtra("troopMemberCard", memberCard);
        resultIntent.putExtra("modify_org", modifyOrg);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    protected void finishAfterDelay(boolean isNeedFinish)
    {
        resultIntent.putExtra("isNeedFinish", isNeedFinish);
        mHandler.removeMessages(TOAST_ERROR);
        mHandler.sendEmptyMessageDelayed(TOAST_ERROR, 650);
    }

    private void initViews()
    {
        activity = this;
        
        identityLabel = (TextView) findViewById(R.id.group_item_layout_title_hw);
        identityLabel.setPadding((int) getResources().getDimensionPixelSize(2131101814), 0, 0, 0);
        identityLabel.setText(getResources().getString(2131630876));
        identityLabel.setTextColor(getResources().getColor(2131035473));
        identityValue = (TextView) findViewById(R.id.group_item_layout_content_hw);
        identityValue.setPadding((int) getResources().getDimensionPixelSize(2131101814), 0, 0, 0);
        identityValue.setTextColor(getResources().getColor(2131035473));
        
        identityItem = findViewById(R.id.identity_item);
        initItemStyle(identityItem);
        
        joinTimeItem = findViewById(R.id.join_time_item);
        initItemStyle(joinTimeItem);
        joinTimeItem.setBackgroundResource(2131166148);

        titleItem = findViewById(R.id.liulan_item);
        initItemStyle(titleItem);
        //设置字体大小
        TextView mUniqueTitle = (TextView)titleItem.findViewById(R.id.enter_result1);

        float density = getResources().getDisplayMetrics().density;
        mUniqueTitle.setTextColor(Color.parseColor("#ffffff"));
        mUniqueTitle.setIncludeFontPadding(false);
        mUniqueTitle.setGravity(Gravity.CENTER);
        mUniqueTitle.setPadding((int)(7*density),0,(int)(7*density),0);
        mUniqueTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        ViewGroup.LayoutParams la = mUniqueTitle.getLayoutParams();
        la.height = (int)(density * 19);
        mUniqueTitle.setLayoutParams(la);

        //群名片
        nickNameItem = findViewById(R.id.nick_name_item);
        initItemStyle(nickNameItem);
        setItemContent(nickNameItem, this.getString(2131630871), "", myRole ==ROLE_OWNER||myRole ==ROLE_ADMIN ||cardType==CARD_TYPE_SELF);
        nickNameItem.setOnClickListener(this);

        //个人页
        personalPageItem = findViewById(R.id.personal_page_item);
        initItemStyle(personalPageItem);
        personalPageItem.setBackgroundResource(2131166148);
        personalPageItem.setOnClickListener(this);
        setItemContent(personalPageItem, this.getString(2131630894), "", true);

        personalPageItem.setContentDescription(getResources().getString(2131630881, getFollowActionText()));

        //管理员设置
        adminSwitchRow = (RelativeLayout) findViewById(R.id.administrator);
        adminSwitch = (Switch) findViewById(R.id.administrator_switch);

        //消息提醒
        notifyItem = findViewById(R.id.troop_notify_item);
        initItemStyle(notifyItem);
        notifyItem.setBackgroundResource(2131166148);
        notifyLabel = (TextView) findViewById(2131236068);
        notifyLabel.setPadding((int) getResources().getDimensionPixelSize(2131101814),(int)  getResources().getDimensionPixelSize( 2131101816 ), 0, 0);
        notifyLabel.setText(getResources().getString( 2131634790 ));
        notifyLabel.setTextColor(getResources().getColor(2131035473));
        
        //禁言设置
        gagItem = findViewById(R.id.silence_item);
        initItemStyle(gagItem);
        gagItem.setBackgroundResource(2131166148);

        //删除群成员按钮
        deleteButton = (Button) findViewById(R.id.del_btn);
        deleteButton.setText( getResources().getString(2131632937));

        //举报按钮
        reportItem = (TextView) findViewById(R.id.report);
        reportItem.setTextAppearance(activity, 2131690153);
        reportItem.setText( getResources().getString(2131624039));
        
        identityItem.setOnClickListener(this);
        notifyItem.setOnClickListener(this);
        gagItem.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        reportItem.setOnClickListener(this);
        
        //群更多资料项目
        contactSection = findViewById(R.id.contact_section);
        contactLabel = (TextView) findViewById(R.id.group_item_layout_contact_title);
        contactLabel.setPadding((int) getResources().getDimensionPixelSize(2131101814), 0, 0, 0);
        contactLabel.setText(getResources().getString( 2131630893 ));
        contactLabel.setTextColor(getResources().getColor(2131035473));
        
        phoneItem = findViewById(R.id.troop_contact_phone_item);
        initItemStyle(phoneItem);
        setItemContent(phoneItem, this.getString(2131630892), "", true );
        
        positionItem = findViewById(R.id.troop_contact_position_item);
        initItemStyle(positionItem);
        setItemContent(positionItem, this.getString(2131630891), "", true);

        departmentItem = findViewById(R.id.troop_contact_department_item);
        initItemStyle(departmentItem);
        departmentItem.setBackgroundResource(2131166136);
        setItemContent(departmentItem, this.getString(2131630890), "", true);
        
        refreshAllItems();
        setTitle(2131634787);
    }

    private void initItemStyle(View item)
    {
        item.setBackgroundResource(2131166137);
        TextView title = (TextView) item.findViewById(R.id.group_item_layout_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize( 2131101814),0,0,0);
        title.setLayoutParams(layoutParams);
        title.setTextColor(getResources().getColor(2131035429));

        TextView content = (TextView) item.findViewById(R.id.enter_tittle);
        RelativeLayout.LayoutParams lc = (RelativeLayout.LayoutParams) content.getLayoutParams();
        lc.setMargins((int) getResources().getDimensionPixelSize( 2131101236 ), 0, 0, 0);
        content.setLayoutParams(lc);
        content.setTextColor(getResources().getColor(2131035463));
        content.setTextSize(getResources().getDimensionPixelSize(2131101802));
        content.setText(2131629640);
        content.setBackgroundResource(2131172125);
        
        ImageView arrow = (ImageView) item.findViewById(R.id.group_item_layout_arrow);
        RelativeLayout.LayoutParams la = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        la.setMargins(0, 0, (int) getResources().getDimensionPixelSize( 2131101814), 0);
        arrow.setLayoutParams(la);
        arrow.setImageResource(2131166031);

        TextView mUniqueTitle = (TextView)item.findViewById(R.id.enter_result1);
        mUniqueTitle.setTextColor(this.getResources().getColor(2131035469));
    }

    //群主、自己，或管理员查看非管理员、非群主的成员
    protected boolean canModifyCard()
    {
        return (myRole ==ROLE_OWNER ||(myRole ==ROLE_ADMIN && memberCard.memberRole!=ROLE_OWNER&&memberCard.memberRole !=ROLE_ADMIN)||cardType==CARD_TYPE_SELF);
    }

    protected void refreshAllItems()
    {
    	//设置个性身份
		if (isHwTroopType(mTroopUin)) {
			setItemContent(identityItem, getString(2131629846), getIdentityName(identity), canModifyCard());
			identityItem.setBackgroundResource(2131166148);
			identityItem.setVisibility(View.VISIBLE);
			identityLabel.setVisibility(View.VISIBLE);
			identityValue.setVisibility(View.VISIBLE);
		}else {
			identityItem.setVisibility(View.GONE);
			identityLabel.setVisibility(View.GONE);
			identityValue.setVisibility(View.GONE);
		}
    	
        //设置入群时间
        String joinDate = formatJoinTime(memberCard.joinTime);
        setItemContent(joinTimeItem, this.getString(2131634781), joinDate, false);

        //设置群名片
        if (myRole ==ROLE_OWNER||  myRole ==ROLE_ADMIN ||cardType==CARD_TYPE_SELF) {
            nickNameItem.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(memberCard.card)) {
                setItemContent(nickNameItem, this.getString(2131630871), memberCard.card, true);
            } else {
                setItemContent(nickNameItem, this.getString(2131630871), this.getString(2131630878), true);
            }
        } else {
            nickNameItem.setVisibility(View.GONE);
        }

        //设置群头衔
        updateMemberLevelInfo();

        /** 管理员设置的UI */
        if ((myRole == ROLE_OWNER) && cardType != CARD_TYPE_SELF && memberCard.memberRole != ROLE_NONE) {
            adminSwitchRow.setVisibility(View.VISIBLE);
            adminSwitch.setOnCheckedChangeListener(null);
            if (memberCard.memberRole == ROLE_MEMBER)
                adminSwitch.setChecked(false);
            else if (memberCard.memberRole == ROLE_ADMIN)
                adminSwitch.setChecked(true);

            adminSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (!checkNetwork())
                        return;
                    activity.changeAdminState(mTroopUin, mMemberUin);
                }
            });
        } else {
            adminSwitchRow.setVisibility(View.GONE);
        }

        // 不是自己才可以关注或者屏蔽或者接受群消息并提醒
        if (cardType != CARD_TYPE_SELF) {
            //消息提醒的关注状态和内容
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notifyItem.getLayoutParams();
            params.topMargin = (int) getResources().getDimensionPixelSize(2131101613);
            notifyItem.setLayoutParams(params);
            setItemContent(notifyItem, getString(2131634789), getFollowActionText(), true);
            notifyItem.setVisibility(View.VISIBLE);
            notifyLabel.setVisibility(View.VISIBLE);
            
            notifyItem.setContentDescription(getResources().getString(2131630881, getFollowActionText()));
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notifyItem.getLayoutParams();
            params.topMargin = 0;
            notifyItem.setLayoutParams(params);
            notifyItem.setVisibility(View.GONE);
            notifyLabel.setVisibility(View.GONE);
        }

        boolean canManageMember = false;
        //只有群主和管理员才能删除群成员
        if (myRole == ROLE_OWNER || (myRole == ROLE_ADMIN && 
            (memberCard.memberRole !=ROLE_OWNER && memberCard.memberRole !=ROLE_ADMIN))) {
            canManageMember = true;
        }

        /**禁言的UI*/
        if (cardType != CARD_TYPE_SELF && canManageMember) {
            String gagItemContent = "";
            TroopGagManager mgr = troopApp.getGagManager();
            if (mgr.isMemberGagged(mTroopUin, mMemberUin)) {
                gagItemContent = getString(2131634786);
            }
            setItemContent(gagItem, getString(2131634784), gagItemContent, true);
            gagItem.setVisibility(View.VISIBLE);
        } else {
            gagItem.setVisibility(View.GONE);
        }

        // 退出群或者删除群成员
        deleteButton.setVisibility(View.VISIBLE);
        if (cardType == CARD_TYPE_SELF) {
            deleteButton.setText(2131632153);
        } else {
            if (memberCard.memberRole == 0) {
                deleteButton.setVisibility(View.GONE);
            } else {
                if (canManageMember) {
                    deleteButton.setText(2131632937);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }

        if (cardType != CARD_TYPE_SELF) {
            reportItem.setVisibility(View.VISIBLE);
        } else
            reportItem.setVisibility(View.GONE);

        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "updateAllItemView, cardType=" + cardType + " gag&rmMember flag=" + canManageMember);

        //======设置群更多资料部分======
        if (memberCard.memberRole!=ROLE_NONE &&  hasOrgs && isHisMgr) 
        {
            contactSection.setVisibility(View.VISIBLE);
            
            String mobileTel = this.memberCard.phoneNumber;
            if (TextUtils.isEmpty(mobileTel)) {
                mobileTel = this.getString(2131630878);
            }
            setItemContent(phoneItem, this.getString(2131630892), mobileTel, true);
            phoneItem.setContentDescription(getString(2131629974, mobileTel));
            phoneItem.setOnClickListener(this);
            phoneItem.setClickable(true);

            String member_position = this.memberCard.mPosition;
            if (TextUtils.isEmpty(member_position)) {
                member_position = this.getString(2131630878);
            }
            setItemContent(positionItem, this.getString(2131630891), member_position, true);
            positionItem.setOnClickListener(this);
            positionItem.setContentDescription(String.format("职务,%s", member_position));
            
            setItemContent(departmentItem, this.getString(2131630890), "", true );
            departmentItem.setOnClickListener(this);
            departmentItem.setContentDescription("部门选择");
            
        } else{
            contactSection.setVisibility(View.GONE);
        }
        
    }

    protected void updateMemberLevelInfo()
    {
        //设置职位或头衔信息
        String accessibilityTxt = getString(2131634804);
        TextView titleTv = (TextView)titleItem.findViewById(R.id.enter_result1);
        titleItem.setVisibility(View.VISIBLE);
        boolean isclickable = !TextUtils.isEmpty(troopLevelJson);
        if(isclickable)
        {
            titleItem.setOnClickListener(this);
        }   
        setItemContent(titleItem,accessibilityTxt,"",isclickable);
        titleTv.setVisibility(View.VISIBLE);


        if (memberCard.memberRole ==ROLE_ADMIN) {
            TroopRankColorConfig.applyRankColor(titleTv, 1, FLAG_OFF);
        } else if (memberCard.memberRole ==ROLE_OWNER) {
            TroopRankColorConfig.applyRankColor(titleTv, 0, FLAG_OFF);
        } else {
            TroopRankColorConfig.applyRankColor(titleTv, 2, FLAG_OFF);
        }

        if (!TextUtils.isEmpty(memberCard.mUniqueTitle)) {
            titleTv.setText(memberCard.mUniqueTitle);
            accessibilityTxt += memberCard.mUniqueTitle;
            TroopRankColorConfig.applyRankColor(titleTv, 2, FLAG_OFF);
        } else if (memberCard.memberRole ==ROLE_ADMIN) {
            setItemContent(titleItem,accessibilityTxt,getString(2131627980),isclickable);
            accessibilityTxt += getString(2131627980);

        } else if (memberCard.memberRole ==ROLE_OWNER) {
            setItemContent(titleItem,accessibilityTxt,getString(2131634815), isclickable);
            accessibilityTxt += getString(2131634815);
        } else if (!TextUtils.isEmpty(memberCard.levelName)) {
            //没有自定义头衔时，显示等级头衔
            setItemContent(titleItem,accessibilityTxt,memberCard.levelName, isclickable);

            TroopMemberInfo troopInfo = troopMemberManager.getTroopMemberInfo(mTroopUin, mMemberUin);
            if(troopInfo != null)
                TroopRankColorConfig.applyRankColor(titleTv, 3, troopInfo.level);

            accessibilityTxt += memberCard.levelName;
        } else {
            //没有等级时隐藏头衔
            titleTv.setVisibility(View.GONE);
        }

        // 数字角标不显示
        TextView count = (TextView)titleItem.findViewById(R.id.enter_tittle);
        int mTroopRankFlags = troopMemberManager.getTroopRankFlags();
        mTroopRankFlags = mTroopRankFlags & 4;
        count.setVisibility(View.GONE);

        titleItem.setContentDescription(accessibilityTxt);
        if(QLog.isColorLevel() && troopInfo != null)
        {
            QLog.d(TAG, 2, "updateMemberLevelInfo："
            +"memberRole="+memberCard.memberRole
            +",UniqueTitle="+memberCard.mUniqueTitle
            +", levelName="+memberCard.levelName
            +",troopInfo.cGroupRankSysFlag="+(int) troopInfo.cGroupRankSysFlag
            +",troopInfo.cGroupRankUserFlag="+(int) troopInfo.cGroupRankUserFlag);
        }
    }

    protected void setItemContent(View item, String title, String content, boolean isEnable)
    {
        TextView textTitle = ((TextView) item.findViewById(R.id.group_item_layout_title));
        textTitle.setText(title);
        ((TextView) item.findViewById(R.id.enter_result1)).setText(content);
        View arrow = item.findViewById(R.id.group_item_layout_arrow);
        if (isEnable)
        {
            arrow.setVisibility(View.VISIBLE);
            item.setClickable(true);
        }
        else
        {
            arrow.setVisibility(View.GONE);
            item.setClickable(false);
        }
    }
    
	protected String getIdentityName(int identity) {
		if (identityNames==null) {
			identityNames = getResources().getStringArray(R.array.troop_member_hw_identity);
		}
		int index = (identity<0||identity>=identityNames.length) ? 0 : identity;
		return identityNames[index];
	}
    
	protected void saveHwMemberCache(int identity) {
		if (troopMemberManager!=null) {
			HWTroopMemberCard hwMember = troopMemberManager.getHwMemberCard(mTroopUin, mMemberUin);
			if (hwMember!=null) {
				hwMember.identity = this.identity;
			}else {
				hwMember = new HWTroopMemberCard();
				hwMember.identity = this.identity;
			}
			troopMemberManager.saveHwMemberCard(mTroopUin, mMemberUin, hwMember);
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "saveHWMember2Cache:"+mTroopUin + "," + mMemberUin+","+identity);
		}
	}
	
	protected boolean isHwTroopType(String mTroopUin) {
		long mask = -1;
		if (troopInfo!=null) {
			mask = troopInfo.dwGroupClassExt;
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "isHWTroopType:"+mTroopUin + ","+mask);
		}
		return mask==32L;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            boolean isNeedFinish;
            String strTip, uin;
            switch (requestCode)
            {
            case 1:
                //群解散回来的
                isNeedFinish = data.getBooleanExtra("isNeedFinish", false);
                strTip = data.getStringExtra("fin_tip_msg");
                uin = data.getStringExtra("uin");
                if (QLog.isColorLevel())
                {
                    QLog.d(TAG, 2, "doOnActivityResult, REQUEST_CODE_TROOP_DISBAND, finSelf=" + isNeedFinish + " strTip=" + strTip + " uin=" + uin);
                }
                if (!TextUtils.isEmpty(uin) && troopMemberManager != null) {
                    TroopInfo troopInfo2 = troopMemberManager.loadTroopInfo(mTroopUin);
                    if (troopInfo2 != null) {
                        troopInfo2.troopowneruin = uin;
                        troopMemberManager.saveTroopInfo(troopInfo2);
                    }
                }
                if (!TextUtils.isEmpty(strTip))
                {
                    showTip(MSG_TYPE_FOLLOW, strTip);
                }
                if (isNeedFinish)
                {
                    finishAfterDelay(true);
                }
                break;
            case 2:
                setResult(Activity.RESULT_OK);
                break;
            case 4:
                //打开个人页面后的回调
                boolean isChanged = false;
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "doOnActivityResult, REQUEST_CODE_SHOW_PERSONAL_CARD, isChanged:" + isChanged);
                }
                break;
            case 5:
                //编辑职务
                String position = data.getStringExtra("result");
                memberCard.mPosition = position;
                
                String positionLabel = !TextUtils.isEmpty(memberCard.mPosition) ? memberCard.mPosition : getString(2131630878);
                setItemContent(positionItem, this.getString(2131630891), positionLabel, true);
                modifyOrg = true;
                break;
            case 6:
                //设置群名片
                TroopMemberInfo troopMemberInfo = troopMemberManager.getTroopMemberInfo(mTroopUin, mMemberUin);
                if (troopMemberInfo != null)
                {
                    if (troopMemberInfo.troopnick != null)
                        memberCard.card = troopMemberInfo.troopnick;
                }
                String strLabel = !TextUtils.isEmpty(memberCard.card) ? memberCard.card : getString(2131630878);
                setItemContent(nickNameItem, this.getString(2131630871), strLabel, true);
                nickNameItem.setContentDescription(super.getString(2131628194) + memberCard.card);
                break;
            case 7: 
                //选择部门
                ArrayList<String> orgs = data.getStringArrayListExtra(EXTRA_DEP_IDS);
                
                ArrayList<String> addsOrgs = data.getStringArrayListExtra(EXTRA_DEP_ADD);
                ArrayList<String> removesOrgs = data.getStringArrayListExtra(EXTRA_DEP_REMOVE);
                resultIntent.putExtra(EXTRA_DEP_IDS, orgs);
                resultIntent.putExtra(EXTRA_DEP_ADD, addsOrgs);
                resultIntent.putExtra(EXTRA_DEP_REMOVE, removesOrgs);
                
                mOrgIds = orgs;
                modifyOrg = true;
                
                break;
            case 8: 
                //手机号
                String phoneNum = data.getStringExtra("result");
                memberCard.phoneNumber = phoneNum;
                String strPhone = !TextUtils.isEmpty(memberCard.phoneNumber) ? memberCard.phoneNumber : getString(2131630878);
                setItemContent(phoneItem, this.getString(2131630892), strPhone, true);
                modifyOrg = true;
                break;
            default:
            }
        }

        if (requestCode == 3 && memberCard != null)
        {
            TroopMemberInfo troopMemberInfo = troopMemberManager.getTroopMemberInfo(mTroopUin, mMemberUin);
            if (troopMemberInfo != null)
            {
                memberCard.mUniqueTitle = troopMemberInfo.mUniqueTitle;
                memberCard.mUniqueTitleExpire = troopMemberInfo.mUniqueTitleExpire;
                resultIntent.putExtra(EXTRA_IS_LEVEL_MODIFY, true);
                updateMemberLevelInfo();
            }
        }
    }

    private void parseTroopLevelMap(TroopInfo troopInfo) {
        try {
            troopLevelJson = null;
            //获得群级别Map
            if(troopInfo.troopLevelMap != null)
            {
                JSONObject jsonObj = new JSONObject();
                String[] mapArr = troopInfo.troopLevelMap.split("\u0001");//级别名称Map字符串，按name-value对拆分
                if (mapArr != null && mapArr.length > 0) {
                    for (int i = 0; i < mapArr.length; i++) {
                        String[] listMap = mapArr[i].split("\0");//name-value对
                        if (listMap.length == 2) {//判断解析是否成功
                            try {
                                jsonObj.put(listMap[0], listMap[1]);
                            } catch (Exception ex) {
                                if (QLog.isColorLevel()) {
                                    QLog.d(TAG, 2, "getTroopLevelMap, catch exception, key: " + listMap[0] + " value: " + listMap[1]);
                                }
                            }
                        }
                    }
                    troopLevelJson = jsonObj.toString();
                }
            }
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "getTroopLevelMap, catch exception, makeTroopLevelMapString");
        }
    }

    @Override
    public void onClick(View v)
    {   
        int id = v.getId();
        if (id == R.id.liulan_item) {
            //我的群头衔
            TextView count = (TextView)titleItem.findViewById(R.id.enter_tittle);
            int mTroopRankFlags = troopMemberManager.getTroopRankFlags();
            mTroopRankFlags = mTroopRankFlags & 4;
            if(memberCard.mGroupType == 0){
                startActivityForResult(TroopMemberTitleActivity.createIntent(this.getOutActivity(),
                0, mTroopUin,mMemberUin,
                        memberCard.memberRole,memberCard.levelName,memberCard.mUniqueTitle,memberCard.mUniqueTitleExpire), 3);
            }else if(memberCard.mGroupType == 1){
                TroopInfo mTroopInfo = troopMemberManager.loadTroopInfo(mTroopUin);
                if(mTroopInfo !=null){
                    String from = "101";
                    Intent h5details = TroopMemberCardActivity.buildTitleDetailIntent(
                    new Intent(this.getOutActivity(), QQBrowserActivity.class), mTroopInfo, from,troopApp
                        .getCurrentAccountUin(),mTroopUin,mMemberUin, mTroopName);
                    h5details.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY",false);
                    activity.startActivity(h5details);
                        
                }
            }

            troopApp.reportClickEvent("dc01332", "Grp_manage",  "", "mber_title", "Clk_per_title", 0, 0, mTroopUin, getRoleReportCode(), "", "");
            reportAction("Clk_label");
        } else if (id == R.id.troop_notify_item) {
            //关注或者屏蔽
            showShieldActionSheet(mTroopUin, mMemberUin);
            reportAction("Clk_notificationSet");
        } else if (id == R.id.silence_item) {
            //禁言
            if (!checkNetwork()) return;
            openGagSettings(mTroopUin, mMemberUin);
        } else if (id == R.id.del_btn) {
            if (!checkNetwork()) return;
            handleDisbandOrQuit();
        } else if (id == R.id.report) {
            if (!checkNetwork()) return;
            // 群成员资料卡-更多-举报
            startMemberReport(mTroopUin, troopApp.getCurrentAccountUin(), mMemberUin);
            troopApp.reportClickEvent("dc01332", "Grp_mber",  "", "mber_card", "Clk_report", 0, 0, mTroopUin, getRoleReportCode(), "", "");
        } else if (id == R.id.identity_item) {
            if (canModifyCard())
            	showIdentitySheet();
        } else if (id == R.id.personal_page_item) {
            openProfileCard(troopCode, mTroopUin, mMemberUin, memberCard.isFriend);
            reportAction("Clk_personalpage");
            if (fromFlag == 5){
                troopApp.reportClickEvent("dc01331", "", "", "0X80058F6", "0X80058F6", 0, 0, "", "", "", "");
            }
        } else if (id == R.id.nick_name_item) {
            if (myRole ==ROLE_OWNER ||myRole ==ROLE_ADMIN|| cardType==CARD_TYPE_SELF) {
                //群名片
                openEditInfoPage(mTroopUin, mMemberUin,  6);
                reportAction("Clk_editName");
            } else {
                if (QLog.isColorLevel())
                    QLog.d(TAG, 2, "openModifyNickNamePage right invalidate-----------");
            }
        } else if (id == R.id.troop_contact_phone_item) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "troop_org_tel_item invalidate-----------");
            }
            openEditInfoPage(mTroopUin, mMemberUin, 8);
        } else if (id == R.id.troop_contact_position_item) {
            openEditInfoPage(mTroopUin, mMemberUin,  5);
        }
    }

    public void openEditInfoPage(String troopUin, String memberUin, int requestCode) {
        Intent i;
        if (requestCode == 5 || 8 == requestCode) {
            i = new Intent(this.getOutActivity() , TroopOrgEditInfoActivity.class);
            i.putExtra("send_type", 1);
            i.putExtra("troopUin", troopUin);
            i.putExtra("editUin", memberUin);
        } else {
            i = new Intent(this.getOutActivity() , EditInfoActivity.class);
        }
        
        i.putExtra("edit_type", 0);
        i.putExtra("troopUin", troopUin);
        i.putExtra("uin", memberUin);
        String title = "";
        if (requestCode == 6) {
            title = this.getString(2131630875);
            i.putExtra("isTroopNick", true);
            i.putExtra("default_text", memberCard.card);
            i.putExtra("max_num", 60);
            
        } else if (requestCode == 8) {
            title = "修改电话";
            i.putExtra("from", 3);
            i.putExtra("default_text", memberCard.phoneNumber);
        } else if (requestCode == 5) {
            title = "编辑职务";
            i.putExtra("from", 4);
            i.putExtra("default_text", memberCard.mPosition);
            i.putExtra("max_num", 30);
        } 
        i.putExtra("title", title);

        String hint = "";
        if (TextUtils.isEmpty(hint)) {
            i.putExtra("default_hint", getString(2131629971));
        } else {
            i.putExtra("default_text", hint);
        }
        startActivityForResult(i, requestCode);
    }

    public String formatJoinTime(long joinTime) {
        String _date = "";
        if (joinTime == 1)
        {
            return "";
        }
        if (joinTime > 0) {
            try {
                
                _date = "" + DateFormat.format(getString(2131624210), joinTime * 1000L).toString();
            } catch (Exception e) {
            }
        } else {
            _date = getString(2131626021);
        }
        return _date;
    }

    public void changeAdminState(final String troopUin, final String memberUin) {
        if (memberCard.memberRole == ROLE_ADMIN) {
            final QQCustomDialog confirmDialog = DialogUtil.createCustomDialog(activity, 230)
            .setTitle(getString(2131626074))
            .setMessage(getString(2131634783));
            confirmDialog.setPositiveButton(this.getString(2131628434), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TroopMemberHandler handler = (TroopMemberHandler) troopApp.getMemberHandler();
                    if (handler != null) {
                        handler.setTroopAdmin((byte) 0, troopUin, memberUin);
                        showProgress(2131626079);
                    }
                    reportAction("un_admin");
                    if (null != confirmDialog && confirmDialog.isShowing())
                        confirmDialog.cancel();
                }
            });
            confirmDialog.setNegativeButton(getString(2131625142), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != confirmDialog && confirmDialog.isShowing())
                        confirmDialog.cancel();
                }
            });
            try {
                confirmDialog.show();
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "setTroopAdmins:", e);
                }
            }
        } else if (memberCard.memberRole == ROLE_MEMBER) {
            TroopMemberHandler handler = (TroopMemberHandler) troopApp.getMemberHandler();
            if (handler != null) {
                handler.setTroopAdmin(ADMIN_OP_GRANT, troopUin, memberUin);
                showProgress(2131624271);
            }
            reportAction("Clk_setadmin");
        }
    }

    public void openGagSettings(String troopUin, String memberUin) {
        TroopGagManager mgr = troopApp.getGagManager();
        if (mgr.isMemberGagged(troopUin, memberUin)) {
            mActionSheet = ActionSheet.create(this);
            mActionSheet.addCancelButton(2131625142);
            mActionSheet.addButton(2131630906);
            mActionSheet.setOnButtonClickListener(actionSheetListener);
            mActionSheet.show();
            actionType = ACTION_FIRST;
        } else {

            Intent i = new Intent(this.getOutActivity() , TroopMemberGagActivity.class);
            i.putExtra("param_key_troopUin", troopUin);
            i.putExtra("param_key_memberUin", memberUin);
            activity.startActivityForResult(i, -1);

            troopApp.reportClickEvent( "dc01332", "Grp_manage", "", "silent_card", "Clk_set", 0, 0, troopUin, mgr.getGagReportParam(troopUin), "", "");
        }
        reportAction("Clk_silentEntry");
    }

    //退出群（群主跳转解散页）或者删除群成员
    public void handleDisbandOrQuit() {
        if (cardType == CARD_TYPE_SELF) {
            if (myRole == ROLE_OWNER) { // 群主退群需跳转到群解散页面
                Intent intent = new Intent(this.getOutActivity() , TroopDisbandActivity.class);

                intent.putExtra("troop_uin", mTroopUin);
                intent.putExtra("uinname", mTroopName);
                intent.putExtra("troop_code", troopCode);
                intent.putExtra("leftViewText", 2131625240);

                intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY",false);
                startActivityForResult(intent, 1); /** 跳转到解散群界面 */
            } else {
                String title = getString(2131632154);
                String troopStr = mTroopName == null ? mTroopUin : mTroopName + "(" + mTroopUin + ")";
                String desc = String.format(getString(2131625651), troopStr);

                final QQCustomDialog quitDialog = DialogUtil.createCustomDialog(activity, 230)
                .setTitle(title)
                .setMessage(desc);
                quitDialog.setPositiveButton(getString(2131626611), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (NetworkUtil.isNetSupport(getApplicationContext())) {
                            TroopMemberHandler handler = (TroopMemberHandler) troopApp.getMemberHandler();
                            if (handler != null) {
                                handler.disbandTroop(mTroopUin);
                                notifyProgress(0, 2131626618, 0);
                            }
                        } else {
                            activity.showToast(getString(2131628270));
                        }
                        if (null != quitDialog && quitDialog.isShowing())
                            quitDialog.cancel();
                    }
                });

                quitDialog.setPositiveButtonContentDescription(getString(2131625845));
                quitDialog.setNegativeButton(getString(2131625142), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (null != quitDialog && quitDialog.isShowing())
                            quitDialog.cancel();
                    }
                });
                quitDialog.setNegativeButtonContentDescription(getString(2131625844));

                try {
                    quitDialog.show();
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "delTroopMember:", e);
                    }
                }
                troopApp.reportClickEvent( "dc01332", "Grp_mber",  "", "mber_card", "Clk_quitgrp", 0, 0, mTroopUin, getRoleReportCode(), "", "");
            }
        } else {
            final Dialog dialog = new Dialog(activity,2131690651);
            dialog.setContentView(2131427865);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(getString(2131626077));
            final TextView mDialogMsg = (TextView) dialog.findViewById(R.id.message);
            final CheckBox deleteCheckBox = (CheckBox) dialog.findViewById(R.id.tick);

            if (mDialogMsg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDialogMsg.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mDialogMsg.setLayoutParams(params);
            }

            if (deleteCheckBox.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) deleteCheckBox.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                deleteCheckBox.setLayoutParams(params);
            }

            mDialogMsg.setText( getString(2131627689) );
            deleteCheckBox.setText( getString(2131632854) );

            TextView mAgreeBtn = (TextView) dialog.findViewById(R.id.ok);
            TextView mRefuseBtn = (TextView) dialog.findViewById(R.id.cancel);

            mAgreeBtn.setText(android.R.string.cancel);
            mRefuseBtn.setText(android.R.string.ok);

            mAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog && dialog.isShowing())
                        dialog.dismiss();
                }
            });

            mRefuseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Long> uins = new ArrayList<Long>();
                    uins.add(Long.parseLong(mMemberUin));

                    TroopMemberHandler memberHandler = (TroopMemberHandler) troopApp.getMemberHandler();
                    if (memberHandler != null) {
                        memberHandler.deleteTroopMembers(Long.parseLong(mTroopUin), uins, deleteCheckBox.isChecked());
                    }
                    String roleCode = getRoleReportCode();
                    String delHis = deleteCheckBox.isChecked() ? "0" : "1";
                    troopApp.reportClickEvent( "dc01332", "Grp_manage",  "", "del_mber", "Clk_del", 0, 0, mTroopUin, roleCode, delHis, "");

                    if (null != dialog && dialog.isShowing())
                        dialog.dismiss();
                }
            });

            try {
                dialog.show();
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "delTroopMember:", e);
                }
            }
            troopApp.reportClickEvent( "dc01332", "Grp_mber",  "", "mber_card", "Clk_movegrp", 0, 0, mTroopUin, getRoleReportCode(), "", "");
        }
    }

    protected void showShieldActionSheet(String troopUin, String memberUin) {
        int defualtSelection = 0;
        if(memberCard.isConcerned || isOrgMgr)
            defualtSelection = 1;
        if(memberCard.mIsShield)
            defualtSelection = 2;

        mActionSheet = ActionSheet.create(activity);
        mActionSheet.addRadioButton(2131634110, false);
        mActionSheet.addRadioButton(2131634109, false);
        mActionSheet.addRadioButton(2131634803, false);
        mActionSheet.addCancelButton(2131625142);
        mActionSheet.setRadioButtonChecked(defualtSelection);
        mActionSheet.setOnButtonClickListener(actionSheetListener);
        mActionSheet.show();
        actionType = ACTION_NONE;
    }
    
	protected void showIdentitySheet() {
		mActionSheet = ActionSheet.create(activity);
		mActionSheet.addRadioButtonText(getIdentityName(1), identity==1);
        mActionSheet.addRadioButtonText(getIdentityName(3), identity==3);
        mActionSheet.addRadioButtonText(getIdentityName(2), identity==2);
        mActionSheet.addCancelButton(2131625142);
        mActionSheet.setOnButtonClickListener(actionSheetListener);
        mActionSheet.show();
        actionType = ACTION_SECOND;
    }

    public String getFollowActionText()
    {
        int defualtSelection = 2131634110;
        if(memberCard.isConcerned || isOrgMgr)
            defualtSelection = 2131634109;

        if(memberCard.mIsShield)
            defualtSelection = 2131634803;
        return getString(defualtSelection);
    }


    /**
     * 设置对该成员的消息提醒方式
     */
    protected void setMsgTip(long troopUin, long memberUin,int type)
    {
        if(isOrgMgr)
        {
            QQToast.makeText(activity, TOAST_ERROR, "无法取消对部门主管的关注", 1).showWithYOffset(getTitleBarHeight());
            return ;
        }

        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "setMsgTip:" + troopUin + ", " + memberUin+", "+type);
        }
        TroopMemberHandler memberHandler = (TroopMemberHandler) troopApp.getMemberHandler();
        if (memberHandler != null)
        {
            List<Long> uins = new ArrayList<Long>();
            uins.add(memberUin);
            showProgress(2131630886);
            memberHandler.setMsgTip(type, troopUin, uins);
        }
    }
    
    protected void openRecentSaid(String troopUin, String memberUin) 
    {
        Intent intentToRecent = new Intent( this, RecentSaidActivity.class);
        intentToRecent.putExtra("troop_uin", troopUin);
        intentToRecent.putExtra("member_uin", memberUin);
        intentToRecent.putExtra("member_is_shield", memberCard.mIsShield);
        startActivityForResult(intentToRecent, -1);
    }

    protected void startMemberReport( final String troopUin, final String strOperatorUin, final String strEvilerUin)
    {
        String tmpTroopUin = this.memberCard.memberRole == 0 ? "" : troopUin;
        startSafetyReport(this, tmpTroopUin, strEvilerUin, strOperatorUin, false);
    }

    public void startSafetyReport(final TroopMemberCardMoreInfoActivity activity,final String troopUin, final String evilUin, final String currentUin,final boolean isEvilNick) {
        if (activity == null || TextUtils.isEmpty(evilUin) || TextUtils.isEmpty(currentUin)) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport param null");
            }
            return;
        }
        final QQProgressDialog progressDialog = new QQProgressDialog(activity, activity.getTitleBarHeight());
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadManager.executeTask(new Runnable() {
            public void run() {
                final Bundle bundle;
                try {
                    bundle = troopApp.getMemberCardRemoteHandler().getReportBundle(troopUin, evilUin);
                    if (bundle == null) {
                        return;
                    }
                    final String msgtoupload = bundle.getString("msgtoupload", "chatmsg:");

                    String version = "version=" + Build.VERSION.RELEASE;
                    String eviluin = "eviluin=" + evilUin;
                    String param = "srv_para=" + msgtoupload;
                    String groupid = "|groupid:" + troopUin;
                    /** 这里是提交给原生控件的内容 */
                    final String reportData = "system=android&" + version + "&uintype=1&" + eviluin + "&appname=KQQ&appid=APP_ID&subapp=c2c&scene=1101&" + param + groupid;

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            
                            try {
                                Intent report = new Intent (TroopMemberCardMoreInfoActivity.this.getOutActivity() , QQBrowserActivity.class);
                                report.putExtra("BSafeReportPost", true);
                                report.putExtra("SafeReportData", reportData == null ? null : reportData.getBytes("utf-8"));
                                report.putExtra("hide_more_button" , true);
                                report.putExtra("ishiderefresh" , true);
                                report.putExtra("ishidebackforward" , true);

                                report.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY",false);
                                
                                report.putExtra("url", "http://jubao.qq.com/uniform_impeach/impeach_entry");
                                activity.startActivity(report);
                            } catch (Exception exception) {
                                if (QLog.isColorLevel()) {
                                    QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport exception" + exception.getMessage());
                                }
                            }
                            progressDialog.dismiss();
                        }
                    });

                } catch (final Exception exception1) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            if (QLog.isColorLevel()) {
                                QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport exception1" + exception1.getMessage());
                            }
                        }
                    });
                }
            }
        }, 5, null, true);
    }

    protected void showProgress(int msg)
    {
        if (progressDialog == null) progressDialog = new QQProgressDialog(this);
        if (msg == 0)
            progressDialog.setMessage("");
        else
            progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.ahd(getTitleBarHeight());
        progressDialog.show();
    }

    protected void hideProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    protected void notifyProgress(int titleResId, int contentResId, int flag)
    {
        if (progressNotifier == null || isFinishing()) return;
        progressNotifier.be(titleResId, contentResId, flag);
    }

    protected boolean checkNetwork()
    {
        if (!NetworkUtil.isNetSupport(activity.getApplicationContext()))
        {
            showToast(getString(2131628218));
            return false;
        }
        return true;
    }

    public void showTip(int type, String msg)
    {
        if (isResume())
            QQToast.makeText(activity, type, msg, 0).showWithYOffset(getTitleBarHeight());
    }

    public void showToast(String text)
    {
        if (isResume())
            QQToast.makeText(activity, text, Toast.LENGTH_SHORT).showWithYOffset(getTitleBarHeight());
    }

    protected void reportAction(String key)
    {
        doReport(key, null, "dc01332");
    }

    protected void reportActionWithId(String key, String eventId)
    {
        doReport(key, null, eventId);
    }

    protected void doReport(String key, String reportId, String eventId)
    {
        String role = "";

        role = getRoleReportCode();
        String member_type = "";

        if (cardType == CARD_TYPE_SELF) {
            member_type = "0";

        } else if (cardType == CARD_TYPE_OTHER) {
            member_type = "1";

        }
        if (reportId == null) {
            reportId = "";
        }
        try {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "doReport, actionName:" + key + " reportId:" + reportId);
            }
            troopApp.reportClickEvent( eventId, "Grp_mber", "" , "mber_card",  key, 0, 0, mTroopUin, role, member_type, reportId);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "doReport:" + e.toString());
            }
        }
    }

    protected void openProfileCard(String troopcode,String troopUin, String memberUin, boolean isFriend) {
        if (cardType == CARD_TYPE_SELF) {
            ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(memberUin, 0);
            all.troopUin = troopUin;
            all.troopcode = troopcode;
            all.entryType = 1;
            Intent intent = ProfileActivity.buildProfileIntent(getOutActivity() , all);
            intent.putExtra("AllInOne", all);
            startActivityForResult(intent, 4);
        } else {
            if (isFriend) {
                ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(memberUin, 20);
                all.troopUin = troopUin;
                all.troopcode = troopcode;
                all.entryType = 1;
                Intent intent = ProfileActivity.buildProfileIntent(getOutActivity() , all);
                intent.putExtra("AllInOne", all);
                startActivityForResult(intent, 4);
            } else {
                ProfileActivity.AllInOne all;
                if (memberCard.memberRole == ROLE_NONE) {
                    all = new ProfileActivity.AllInOne(memberUin, 19);
                } else {
                    all = new ProfileActivity.AllInOne(memberUin, 21);
                }

                all.troopUin = troopUin;
                all.troopcode = troopcode;
                all.entryType = 1;
                Intent intent = ProfileActivity.buildProfileIntent(getOutActivity() , all);
                intent.putExtra("AllInOne", all);
                startActivityForResult(intent, 4);
            }
        }
    }

    protected String getRoleReportCode()
    {
        if (myRole == ROLE_OWNER) {
            return "0";
        } else if (myRole == ROLE_ADMIN) {
            return "1";
        } else if (myRole == ROLE_MEMBER) {
            return "2";
        } else {
            return "";
        }
    }
}
