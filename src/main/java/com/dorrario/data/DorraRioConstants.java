/*
 * Holds string constants for the wallet code: request parameter keys, prefixes for cached values,
 * page element ids, and directory names. Most cache keys here end in an underscore. The external
 * storage paths are built once, when the class initializes, from the root read at that moment.
 */
package com.dorrario.data;

import android.os.Environment;

/**
 * Abstract with only static members, so it cannot be instantiated directly and is used through its
 * fields.
 */
public abstract class DorraRioConstants
{
    // 认证上行参数
    public static final String UIN_KEY = "uin";
    public static final String SKEY_KEY = "skey";
    public static final String PF_KEY_KEY = "pfKey";
    /**
     * The two values differ only in their final digit.
     */
    public static final String PF_MVIP_WALLET_1 = "qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00001";
    public static final String PF_MVIP_WALLET_2 = "qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00002";

    // 钱包的上行缓存信息
    public static final String WALLET_PREFIX = "dorrario";
    // 一级界面弹窗广告
    public static final String POPAD_HOME_PREFIX = "popad_home_";

    // 一级界面全屏广告
    public static final String FULLWND_HOME_PREFIX = "fullwnd_home_";

    /**
     * Unlike the prefixes around it, this value has no trailing underscore.
     */
    public static final String PAY_PUBACC_TIMESTAMP_KEY = "pay_pubacc_timestamp";

    // 顶部广告Banner
    public static final String ID_100007_100016 = "100007.100016";
    // 运营按钮
    public static final String ID_100007_100016_100017 = "100007.100016.100017";
    // 置顶消息
    public static final String ID_100007_102000 = "100007.102000";
    //二维码
    public static final String ID_100007_100014	= "100007.100014";
    //二维码按钮
    public static final String ID_100007_100014_100015	= "100007.100014.100015";
    //个人按钮
    public static final String ID_100007_100013	= "100007.100013";
    //设置项
    public static final String ID_100007_100009	= "100007.100009";
    //设置项按钮
    public static final String ID_100007_100009_100010	= "100007.100009.100010";
    // 一级界面弹窗视频广告
    public static final String POPVIDEO_HOME_PREFIX = "popvideo_home_";

    // 是否加入了支付保障计划
    public static final String IS_JOIN_GUARANTEE_PREFIX = "is_join_guarantee_";

    // 是否显示支付管理的入口
    public static final String IS_PWS_ENTER_PREFIX = "is_pws_enter_";

    // 账户信息上次更新时间戳
    public static final String ACCOUNT_UPDATE_TIME_PREFIX = "dorrario_account_update_time_";
    // 钱包主页的蓝条提示
    public static final String BLUETIPS_HOME_PREFIX = "bluetips_home_";
    // 账户信息页的蓝条提示
    public static final String BLUETIPS_ACCOUNT_PREFIX = "bluetips_account_";
    // 支付中心的蓝条提示
    public static final String BLUETIPS_CENTER_PREFIX = "bluetips_center_";

    // 广告展现记录
    public static final String AD_RECORDS_PREFIX = "ad_records_";

    // QWallet目录名
    public static final String DORRARIO_DIR_NAME = "/DorraRio/";
    /**
     * These relative names nest under DORRARIO_DIR_NAME, the same layout used by the absolute
     * paths below.
     */
    public static final String DORRARIO_TMP_DIR_NAME = "/DorraRio/.tmp/";
    public static final String DORRARIO_PUBACC_DIR_NAME = "/DorraRio/.pubacc/";

    // 下载临时文件名
    public static final String DOWNLOAD_TMP_NAME = "downloadtmp";

    // 头像处是否显示红点
    public static final String IS_HEAD_REDPOINT_VALID_PREFIX = "is_head_redpoint_valid_";

    // 推荐界面是否显示角标
    public static final String IS_RECOMMEND_CORNER_VALID_PREFIX = "is_recommend_corner_valid_";

    // 个人卡片二维码是否需要显示角标
	public static final String IS_QQCARD_CORNER_VALID_PREFIX = "is_qqcard_corner_valid_";

	// 个人信息页面是否显示红点
	public static final String IS_PERSON_REDPOINT_VALID_PREFIX = "is_person_redpoint_valid_";

	// 点击个人信息页面红点后上报的标记
	public static final String IS_PERSON_REDPOINT_REPORT_PREFIX =
            "is_person_redpoint_report_";

	// 点击我的头像处红点后上报的标记
	public static final String IS_HEAD_REDPOINT_REPORT_PREFIX =
            "is_head_redpoint_report_";

	// 推荐界面角标红点上报标记
    public static final String IS_RECOMMEND_CORNER_REDPOINT_REPORT_PREFIX =
            "is_recommend_corner_redpoint_report_";

    // 认证码下次请求时间前缀
    public static final String AUTH_CODE_NEXT_REQ_TIME_PREFIX = "auth_code_next_req_time_";
    // 认证码最后一次请求时间前缀
    public static final String AUTH_CODE_LAST_REQ_TIME_PREFIX = "auth_code_last_req_time_";

    /**
     * Follows the same trailing-underscore pattern as the other cache prefixes in this class.
     */
    public static final String CACHE_AC_PREFIX =
            "cache_ac_";

	/**
	 * Read once when the class loads, and DORRARIO_DIR and the directories under it are built from
	 * it then. Reassigning this field later does not move them.
	 */
	protected static String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	// QWallet外部存储根目录
	public static final String DORRARIO_DIR = EXTERNAL_STORAGE_ROOT
			+ "/Tencent/MobileQQ/DorraRio/";

	/**
	 * Same layout as DORRARIO_TMP_DIR_NAME, placed under the external root.
	 */
	public static final String DORRARIO_TMP_DIR = DORRARIO_DIR
			+ ".tmp/";
	
	/**
	 * Sits under DORRARIO_DIR in the same way as DORRARIO_PUBACC_DIR_NAME sits under
	 * DORRARIO_DIR_NAME.
	 */
	public static final String DORRARIO_PUBACC_DIR = DORRARIO_DIR
            + ".pubacc/";
}
