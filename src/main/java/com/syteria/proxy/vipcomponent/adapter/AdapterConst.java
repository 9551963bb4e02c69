/*
 * Holds constants shared by the VIP adapter code, grouped into static nested classes: string ids
 * and parameter key names, preference store names and prefixes, integer request, VIP and service
 * types, event ids and icon locations. Only VIP_ICON_SIZE is computed at runtime, and
 * EVENT_SOURCE_NAME comes from a class name. Every other value is a literal. Nothing here changes
 * after class initialization, so callers only read these values.
 */
package com.syteria.proxy.vipcomponent.adapter;

import com.syteria.util.ViewUtils;

/**
 * Declares no instance members; each group is reached through its nested class, for example
 * AdapterConst.AID.KEY_VIP_AID.
 */
public class AdapterConst {

    /**
     * Evaluated once, when AdapterConst is first initialized, so a later change in density is not
     * picked up. The cast truncates the float product toward zero: density 2.75 gives 66, while
     * 1.33 gives 31.92 and so 31.
     */
    public static final int VIP_ICON_SIZE = (int) (24.0f * ViewUtils.getDensity());

    /**
     * 计费badgeid相关
     */
    public static class AID {
        /**
         * 计费点id的参数名
         */
        public static final String KEY_VIP_AID = "aid";

        /**
         * 金空间相册时,高级相册的计费
         */
        public static final String AID_ALBUM = "jhan_xiangce";

        /**
         * 黄钻加速包
         */
        public final static String AID_CUIFEI = "jhan_cuifei";

        /**
         * 黄钻推送引导加速包认购
         */
        public final static String AID_CUIFEI_PUSH = "jhan_pushcuifei";

        /**
         * 定时说说的计费Id
         */
        public final static String AID_DINGSHI = "dingshishuoshuo";

        /**
         * Android 计费点id前缀
         */
        public final static String AID_PREFIX_JIEHE_ANDROID = "jhan_";

        /**
         * 秘密评论的计费points
         */
        public final static String AID_SIMIPINGLUN = "jhan_simipinglun";

        /**
         * 好友动态
         */
        public final static String AID_FRIENDFEED = "jhan_dongtai";

        /**
         * Most ids in this group begin with AID_PREFIX_JIEHE_ANDROID, but not all: AID_DINGSHI,
         * AID_REMINDFEE_ZENGSONG, AID_SZ_BANNER and AID_UPLOAD_ORIGIN_VIDEO do not, so a
         * startsWith check on that prefix misses them.
         */
        public final static String AID_HZ_BAR = "jhan_hzbar";

        /**
         * 黄砖加速包赠送好友
         */
        public final static String AID_ZENGSONG = "jhan_zengsong";

//    1.QQ头像赠送
        public final static String AID_TOUXIANG_ZENGSONG = "jhan_touxiangzengsong";

//    2.主页加速包赠送
        public final static String AID_REMINDFEE_ZENGSONG = "an_zengsongzhuyecuifei";

        /**
         * 弹窗黄钻点亮点赞
         */
        public final static String AID_FEED_ICON = "jhan_icon";

        /**
         * 秘密留言
         */
        public final static String AID_PRIVATE_MSG = "jhan_similiuyan";

        /**
         * 签到点亮计费点
         */
        public final static String AID_QIANDAO = "jhan_qiandao";
        /**
         * AID_QIANDAO is itself a prefix of this id, so a startsWith check on AID_QIANDAO matches
         * both; compare whole strings to tell them apart.
         */
        public final static String AID_QIANDAO_RIGHT = "jhan_qiandaoyou";

        /**
         * 屏蔽删除访客记录
         */
        public final static String AID_FORBIDDEN_DELETE_VISITOR = "jhan_beidangshanchu";

        /**
         * 空间描述
         */
        public final static String AID_QZONE_DESCRIPTION = "jhan_qzonedescrip";

        /**
         * 屏蔽秘密留言
         */
        public final static String AID_FORBIDDEN_PRIVATE_MSG = "jhan_beidangsimi";

        /**
         * 自定义视频计费ID
         */
        public final static String AID_COVER_VIDEO_COVER = "jhan_shipincover";

        /**
         * 视频类型选择封面时打开更换封面 为了区分"更换封面"和"自定义"
         */
        public final static String AID_COVER_MALL_VIDEO_COVER = "jhan_shipincoversj";

        /**
         * 个性装扮竖屏装扮计费id
         */
        public static final String AID_COVER_FEED = "jhan_cover1";

        /**
         * 个性装扮竖屏旧版横条
         */
        public static final String AID_COVER_FEED_BANNER = "jhan_cover1b";

        /**
         * 个性装扮卡片
         */
        public final static String AID_COVER_PROFILECARD = "jhan_ziliaocover";

        /**
         * 个性装扮空间首页
         */
        public final static String AID_COVER_USERHOME = "jhan_cover2";

        /**
         * 个性装扮空间首页横条
         */
        public final static String AID_COVER_USERHOME_BANNER = "jhan_cover2b";

        /**
         * 装扮Banner
         */
        public static final String AID_COVER_PROFILECARD_BANNER = "jhan_ziliaocoverb";

        /**
         * 封面右侧计费点
         */
        public static final String AID_COVER_RIGHT = "jhan_coveryou";

        /**
         * 挂件黄钻
         */
        public static final String AID_COVER_GUAJIAN = "jhan_guajian";

        /**
         * 手机标识
         */
        public final static String AID_PHONE = "jhan_biaoshi";

        /**
         * 禮物的計費id
         */
        public final static String AID_LIWU = "jhan_liwu";
        /**
         * 个性头像计费点
         */
        public final static String AID_TOUXIANG = "jhan_touxiang";
        /**
         * 访客通知横条计费点
         */
        public final static String AID_VISIT_NOTIFY_BANNER = "jhan_tongzhi";
        /**
         * 金黄钻昵称id
         */
        public final static String AID_NICKNAME = "jhan_nicheng";
        /**
         * 金黄钻字体id
         */
        public final static String AID_FONT = "jhan_ssziti";

        /**
         * 金黄钻超级字体计费点
         */
        public final static String AID_SUPER_FONT = "jhan_xczzb";

        /**
         * 个性装扮横幅计费点
         */
        public final static String AID_SZ_BANNER = "jhancf_banner";

        /**
         * 个性装扮feeds动图计费点
         */
        public final static String AID_SZ_FEED = "jhan_xzfeed";

        /**
         * 个性装扮头像框计费点
         */
        public final static String AID_SZ_AVATAR = "jhan_xztouxiang";

        /***
         * 个性装扮微件计费点
         */
        public final static String AID_SZ_WIDGET = "jhan_xzguajian";

        /**
         * 设置个性装扮计费点
         */
        public final static String AID_SZ_SETTING = "jhan_shezhiwdxz";

        /**
         * 视频空间计费点
         */
        public final static String AID_UPLOAD_VIDEO = "jhan_shipin";

        /**
         * 原始视频计费点
         */
        public final static String AID_UPLOAD_ORIGIN_VIDEO = "an_yuanshipin";


        /**
         * 动态置顶计费点
         */
        public final static String AID_FEED_ZHIDING = "jhan_feedzhiding";
    }

    /*这里是配置文件里面key的定义*/
    public static class Keys {
        /**
         * vip 信息bitmap存放在QZONE_VIP_INFO文件，数据的前缀是key_vip_info_bitmap_pre;
         */
        public static final String KEY_VIP_INFO_SP_NAME = "QZONE_VIP_INFO";
        /**
         * Both prefixes are keys in the store named by KEY_VIP_INFO_SP_NAME. Neither is a prefix
         * of the other, so a key built by appending to one never starts with the other.
         */
        public static final String KEY_VIP_INFO_SP_BITMAP_PREFIX = "key_vip_info_bitmap_pre";
        public static final String KEY_VIP_INFO_SP_PERSONALIZED_VIP_PREFIX = "key_vip_info_personalized_vip_pre";
    }


    /**
     * 黄钻提醒类型的定义
     */
    public static class RequestType {
        /**
         * Values 0 to 3 are distinct, so one int selects a request kind by equality.
         */
        public static final int REQ_GETVIPREMINDER = 0;
        public static final int REQ_REPORT_VIP_REMINDER = 1;
        public static final int REQ_REPORT_PAY_FAILED_REMINDER = 2;
        public static final int REQ_GETVIDEOPAGEREMINDER = 3;
    }

    public static class StarVip {
        /**
         * Its value differs from the plain "aid" used by AID.KEY_VIP_AID and Diamond.KEY_VIP_AID,
         * so the two are separate keys.
         */
        public static final String KEY_AID_STAR_VIP = "key_aid_star_vip";
    }


    /**
     * Each constant here is a key name, not a value. Some share spellings with other groups:
     * KEY_VIP_AID equals AID.KEY_VIP_AID ("aid"), and KEY_VIP_TYPE equals YellowDiamond.VIP_TYPE
     * ("viptype"). Either constant of such a pair names the same entry in a shared map or bundle.
     */
    public static class Diamond {
        public static final String KEY_VIP_JS_OPENMONTH = "month";
        public static final String KEY_VIP_DIALOG_TITLE = "dialog_title";
        public static final String KEY_VIP_DIALOG_MSG = "dialog_msg";
        public static final String KEY_VIP_DIALOG_POSITIVE_BUTTON = "pos_btn";
        public static final String KEY_VIP_DIALOG_NEGATIVE_BUTTON = "neg_btn";
        public static final String KEY_VIP_TYPE = "viptype";
        public static final String KEY_VIP_SERVICE_TYPE = "serviceType";
        public static final String KEY_VIP_PROVIDE_UIN = "provide_uin";
        public static final String KEY_VIP_URL = "url";
        /**
         * "direct_go" and "pay_directgo" are different keys, so using one in place of the other
         * looks up a different entry.
         */
        public static final String KEY_VIP_DIRECT_GO = "direct_go";
        public static final String KEY_VIP_PAY_DIRECTGO = "pay_directgo";
        public static final String KEY_VIP_AID = "aid";
        public static final String KEY_SUCCESS_TIPS = "success_tips";
        public static final String KEY_AUTO_PAY = "autopay";
        public static final String KEY_REMARK = "remark";
        public static final String KEY_CAN_CHANGE = "can_change";

        /**
         * Not the same key as KEY_VIP_JS_OPENMONTH, which is "month".
         */
        public static final String KEY_OPEN_MONTH = "open_month";
        public static final String KEY_NEED_LOADING_DIALOG = "need_loading_dialog";

        public static final String KEY_IS_NIANFEI_TYPE = "is_nianfei_type";
        public static final String KEY_NEED_REPORT_BY_AID = "need_report_by_aid";

        public static final String KEY_ENTRANCE_PF = "pf";
        public static final String KEY_ENTRANCE_REFER_ID = "entrance_refer_id";
        public static final String KEY_ENTRANCE_OFFER_ID = "entrance_offer_id";
    }

    public static class YellowDiamond {
        public static final String VIP_TYPE = "viptype";
        public static final String VIP_LEVEL = "viplevel";
        public static final String CAN_TREAT_USER_AS_VIP = "cantreatuserasvip";
        public static final String OPEN_VIP_CALL_BACK_STR = "qzone_vip_open_succ_str";
    }

    //定义vip类型的常量
    public static class VipType {
        /**
         * VIP_TYPE_DEFAULT is 0, the value Java gives an unassigned int field or array element, so
         * an unset type reads as the default.
         */
        public static final int VIP_TYPE_DEFAULT = 0;
        public static final int VIP_TYPE_NORMAL = 1;
        public static final int VIP_TYPE_LUXURY = 2;
        public static final int VIP_TYPE_STAR = 3;
    }

    /**
     * [服务类型，取值1，2，3。1表示购买功能，2表示修改功能，3表示赠送]
     */
    public static class MidasServiceType {
        /**
         * These reuse the values 1 to 3 that VipType also uses. Both are plain ints, so the
         * compiler cannot catch one passed where the other is expected.
         */
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_UPDATA = 2;
        public static final int TYPE_PROVIDE = 3;//赠送
    }

    /**
     * Vip提醒的频率控制的
     */
    public static class VipBusinessManagerConst {
        /**
         * vip提醒弹窗，打开时间记录的key值
         */
        public static final String OPEN_VIP_DIALOG_REFRESH_TIME = "123";
        /**
         * vip提醒弹窗，频率控制的key值
         */
        public static final String OPEN_VIP_DIALOG_CONFIG_KEY = "123";
        /**
         * 角标弹黄钻开通窗
         */
        public static final int OPEN_QZONE_VIP_DIALOG = 1;
        /**
         * 开通流程弹出mids计费拉起窗
         */
        public static final int OPEN_MIDS_VIP_DIALOG = 2;
    }

    public static class CommService {
        /**
         * getName on a nested class returns its binary name, here
         * com.syteria.proxy.vipcomponent.adapter.AdapterConst$CommService, with "$" before the
         * nested name rather than ".".
         */
        public static final String EVENT_SOURCE_NAME = CommService.class.getName();
        /**
         * EVENT_UPDATE_YELLOW_DIAMOND_ERROR is one above this id; the two must stay distinct for
         * listeners to tell them apart.
         */
        public static final int EVENT_UPDATE_YELLOW_DIAMOND = 11;
        public static final int EVENT_UPDATE_YELLOW_DIAMOND_ERROR = 12;

    }

    /**
     * Values 4 to 8 are consecutive codes, not bit flags. 0x05 shares bit 0x04 with
     * LOCATION_AVATAR, and 0x07 contains the bits of 0x04, 0x05 and 0x06, so compare these with
     * equality, not masks.
     */
    public static class VipIconLocation {
        public static final int LOCATION_AVATAR = 0x04;//主页旁加vip
        public static final int LOCATION_SETTING = 0x05;//设置里面加vip
        public static final int LOCATION_NORMAL = 0x06;//其他情况加vip
        public static final int LOCATION_RIBBON = 0x07;//四宫格旁加vip
        public static final int LOCATION_FEEDS = 0x08;//feeds旁加vip
    }

}
