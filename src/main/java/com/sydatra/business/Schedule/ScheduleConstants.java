/*
 * Holds the keys and codes shared by the schedule screens. The String constants are intent-extra
 * keys, action names or report names, and sender and receiver must use the same string. The int
 * constants are codes, and several share a value, e.g. CODE_ONE_A and CODE_ONE_B are both 1, so a
 * code's meaning depends on where it is read, not on its value alone.
 */
package com.sydatra.business.Schedule;

public interface ScheduleConstants {

    /**
     * ACTION_CODE_0 to ACTION_CODE_10 run in order from 0 to 10.
     */
    public static final int ACTION_CODE_0 = 0;

    public static final int ACTION_CODE_1 = 1;

    public static final int ACTION_CODE_2 = 2;

    public static final int ACTION_CODE_3 = 3;

    public static final int ACTION_CODE_4 = 4;

    public static final int ACTION_CODE_5 = 5;


    public static final int ACTION_CODE_6 = 6;

    public static final int ACTION_CODE_7 = 7;

    public static final int ACTION_CODE_8 = 8;

    public static final int ACTION_CODE_9 = 9;

    public static final int ACTION_CODE_10 = 10;


    /**
     * 群聊ID
     */
    public static final String DISCUSS_UIN_EXTRA = "schedule_discuss_uin";

    /**
     * Key for a boolean extra; the _bool suffix in several keys marks boolean values.
     */
    public static final String ALARM_FLAG_EXTRA = "schedule_alarm_bool";

    public static final String CREATE_FORM_REMINDER_EXTRA = "schedule_create_form_reminder_bool";

    /**
     * 是否需要走更新接口
     */
    public static final String NEED_UPDATE_EXTRA = "schedule_need_update_bool";

    public static final String ACTIVITY_TYPE_EXTRA = "schedule_activity_type";

    /**
     * 是否是系统日程
     */
    public static final String IS_SYSTEM_EXTRA = "schedule_is_system";

    /**
     * 系统日程ID
     */
    public static final String SYSTEM_ID_EXTRA = "schedule_system_id";

    /**
     * 系统日程是否时重复日程
     */
    public static final String IS_SYSTEM_REPEAT_EXTRA = "schedule_is_system_repeat";

    /**
     * 是否时创建日程跳转到备注页面
     */
    public static final String IS_CREATE_EXTRA = "schedule_is_create";

    /**
     * Key used together with the mode codes MODE_ZERO and MODE_ONE.
     */
    public static final String FUTURE_INCLUDED_EXTRA = "schedule_future_included";

    public static final int MODE_ZERO = 0;

    public static final int MODE_ONE = 1;


    /**
     * ScheduleRemindActivity puts the chosen option index here, a value from 0 to 12.
     */
    public static final String REMIND_TYPE_RESULT_EXTRA = "schedule_remind_type_result";

    public static final String REPEAT_TYPE_RESULT_EXTRA = "schedule_repeat_type_result";

    /**
     * ScheduleMarkActivity puts the trimmed note here, or the incoming note when a system
     * schedule's note was not edited.
     */
    public static final String MARK_CONTENT_RESULT_EXTRA =
            "schedule_mark_content_result";

    /**
     * 日程添加状态
     */
    public static final String ADD_STATUS_RESULT_EXTRA =
            "schedule_add_status_result";

    /**
     * 日程删除状态
     */
    public static final String DEL_STATUS_RESULT_EXTRA =
            "schedule_del_status_result";

    /**
     * 日程取消状态
     */
    public static final String CANCEL_STATUS_RESULT_EXTRA =
            "schedule_cancel_status_result";

    /**
     * 日程修改状态
     */
    public static final String MODIFY_STATUS_RESULT_EXTRA =
            "schedule_modify_status_result";

    /**
     * 消息接收状态
     */
    public static final String MSG_ACCEPT_STATUS_EXTRA =
            "schedule_msg_accept_status";


    /**
     * CODE_ZERO_A to CODE_FIVE_A run from 0 to 5, and CODE_SIX and CODE_SEVEN continue the series.
     */
    public static final int CODE_ZERO_A = 0;

    public static final int CODE_ONE_A = 1;

    public static final int CODE_TWO_A = 2;

    public static final int CODE_THREE_A = 3;

    public static final int CODE_FOUR_A = 4;

    public static final int CODE_FIVE_A = 5;


    public static final int CODE_SIX = 6;

    public static final int CODE_SEVEN = 7;

    /**
     * The series jumps from 7 to 11; no constants here have the values 8 to 10.
     */
    public static final int CODE_11 = 11;

    public static final int CODE_12 = 12;

    /**
     * The B series reuses the values 0 to 6 from the A series, so a B code and an A code can be
     * equal ints.
     */
    public static final int CODE_ONE_B = 1;

    public static final int CODE_TWO_B = 2;

    public static final int CODE_ZERO_B = 0;


    public static final int CODE_THREE_B = 3;

    public static final int CODE_FOUR_B = 4;

    public static final int CODE_FIVE_B = 5;

    public static final int CODE_SIX_B = 6;



    /**
     * Equal to CODE_TWO_A and CODE_TWO_B.
     */
    public static final int CODE_TWO_C = 2;


    /**
     * feed
     */
    public static final String FEED_KEY = "schedule_feed";
    /**
     * feedID
     */
    public static final String FEED_ID_EXTRA = "schedule_feed_id";
    /**
     * 主题
     */
    public static final String TITLE_EXTRA = "schedule_title";
    /**
     * 地点
     */
    public static final String PLACE_EXTRA = "schedule_place";
    /**
     * 开始时间
     */
    public static final String BEGIN_TIME_EXTRA = "schedule_begin_time";
    /**
     * 结束时间
     */
    public static final String END_TIME_EXTRA = "schedule_end_time";
    /**
     * 提醒类型
     */
    public static final String REMIND_TYPE_EXTRA = "schedule_remind_type";
    /**
     * 重复类型
     */
    public static final String REPEAT_TYPE_EXTRA = "schedule_repeat_type";

    /**
     * 重复截至时间
     */
    public static final String REPEAT_END_TIME_EXTRA =
            "schedule_repeat_end_time";
    /**
     * 备注
     */
    public static final String MARK_EXTRA = "schedule_mark";
    /**
     * 全天事件
     */
    public static final String ALL_DAY_EXTRA = "schedule_be_all_day";
    /**
     * 相关人
     */
    public static final String CONCERN_UIN_LIST_EXTRA = "schedule_concern_uin_list_string";
    /**
     * 相关人变化
     */
    public static final String CHANGE_CONCERN_EXTRA = "schedule_change_concern_bool";
    /**
     * 创建者
     */
    public static final String FROM_UIN_EXTRA = "schedule_from_uin";

    /**
     * The request-code base of 100 sits above the small code values defined in this interface.
     */
    public static final int REQUEST_CODE_BASE = 100;

    public static final int ACTION_ONE = 1;

    public static final int ACTION_TWO = 2;

    public static final int ACTION_THREE = 3;

    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int STATE_THREE = 3;
    /**
     * 点击上报名字
     */
    public static final String CLICK_REPORT_NAME = "ScheduleClickReport";

    /**
     * CLICK_REPORT_1001 to CLICK_REPORT_1008 are consecutive ids grouped under CLICK_REPORT_NAME.
     */
    public static final int CLICK_REPORT_1001 = 1001;

    public static final int CLICK_REPORT_1002 = 1002;

    public static final int CLICK_REPORT_1003 = 1003;

    public static final int CLICK_REPORT_1004 = 1004;

    public static final int CLICK_REPORT_1005 = 1005;

    public static final int CLICK_REPORT_1006 = 1006;

    public static final int CLICK_REPORT_1007 = 1007;

    public static final int CLICK_REPORT_1008 = 1008;


    /**
     * 日程更新广播Action
     */
    public static final String UPDATE_ACTION = "com.tencent.tim.dingdong.scheudle.update";
    /**
     * 日程提醒参数
     */
    public static final String ALARM_DATA_EXTRA = "_schedule_alarm_data";

}
