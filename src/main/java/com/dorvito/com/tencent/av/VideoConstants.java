/*
 * Gathers the action strings, command names, extra keys and numbered int codes of the audio/video
 * module into one holder that has no methods and no instance state. Every field except
 * DEFAULT_ON_SWITCH and DEFAULT_OFF_SWITCH is a static final primitive or string literal, so javac
 * copies its value into each class that reads it, and a changed value reaches those classes only
 * after they are recompiled. Most numbered ints carry their own value in their name, and many
 * groups reuse the same numbers. A bare int therefore does not tell which group it came from, and
 * readers have to know which group they are comparing against.
 */
package com.dorvito.com.tencent.av;

/**
 * Broadcast actions, intent extras and numeric codes shared by the audio/video module.
 */
public class VideoConstants {
    /**
     * The string value, not the constant name, is what a sender and a receiver compare, and the
     * comparison is case-sensitive. Values share a first part but differ after it, with segments
     * such as video, av, qav and dorvito and the q2v or v2q markers. Copy a value whole rather
     * than rebuilding it from a neighbour's prefix.
     */
    public static final String ACTION_ACCOUNT_CHANGED = "com.tencent.tim.video.q2v.AccountChanged";
    public static final String ACTION_ADD_CONTACTS_FROM_C2C = "com.tencent.tim.video.v2q.AddContactsFromC2C";
    public static final String ACTION_ADD_CONTACTS_TO_DISCUSS = "com.tencent.tim.video.v2q.AddContactsToDiscuss";
    public static final String ACTION_ADD_DISCUSS_MEMBER = "com.tencent.tim.video.q2v.AddDiscussMember";
    /**
     * The value's last part is worded differently from the constant name. Search logs and
     * receivers by the value shown here, since the constant name will not appear in the matched
     * text.
     */
    public static final String ACTION_ADD_FRIEND_MSG = "com.tencent.tim.video.q2v.AddfrindMsg";
    public static final String ACTION_ADD_LIGHTALK_MSG = "com.tencent.tim.video.v2q.AddLightalkMsg";
    /**
     * This value uses the av segment, while ACTION_ADD_LIGHTALK_MSG just above uses video. A
     * filter written as a prefix test on one of them would not catch the other.
     */
    public static final String ACTION_ADD_LIGHTALK_SIG = "com.tencent.tim.av.v2q.AddLightalkSig";
    public static final String ACTION_ADD_MSG_SIG = "com.tencent.tim.video.v2q.AddMsgSig";
    public static final String ACTION_ADD_NEW_VIDEO_MSG = "com.tencent.tim.video.v2q.AddNewVideoMsg";
    public static final String ACTION_ADD_VIDEO_MSG = "com.tencent.tim.video.v2q.AddVideoMsg";
    /**
     * The value's last word is spelled as it stands here and must be matched exactly. FINISH
     * carries the q2v marker while START on the next line carries v2q, so the pair differs in that
     * segment as well as in the final word.
     */
    public static final String ACTION_ANIMATE_DOWNLOAD_FINISH = "com.tencent.tim.video.q2v.AnnimateDownloadFinish";
    public static final String ACTION_ANIMATE_DOWNLOAD_START = "com.tencent.tim.video.v2q.AnnimateDownloadStart";
    public static final String ACTION_ANOTHER_TERMINAL_CHATING = "com.tencent.tim.av.v2q.AnotherTerChating";
    /**
     * The value ends in MultiVideo, like ACTION_Q2V_MULTI_VIDEO, but it sits under the av segment
     * with the v2q marker. The two are separate actions that no equality check will confuse.
     */
    public static final String ACTION_AV_MULTI_VIDEO = "com.tencent.tim.av.v2q.MultiVideo";
    public static final String ACTION_AV_SWITCH = "com.tencent.tim.av.v2q.AvSwitch";
    public static final String ACTION_BACK_TO_VIDEO_ROOM = "com.tencent.tim.video.q2v.back2VideoRoom";
    public static final String ACTION_BIND_CONTACT = "com.tencent.tim.video.v2q.BindContact";
    public static final String ACTION_CALLING_DIALOG = "com.tencent.tim.video.v2q.CallingDialog";
    public static final String ACTION_CALLING_DIALOG_MULTI = "com.tencent.tim.video.v2q.CallingDialogMulti";
    /**
     * The value sits under a qav.camera segment, unlike the video and av actions around it. The
     * ints CAMERA_AVAILABLE and CAMERA_UNAVAILABLE and the key EXTRA_AVAILABILITY are declared
     * separately further down.
     */
    public static final String ACTION_CAMERA_AVAILABILITY = "com.tencent.tim.qav.camera.availability";
    public static final String ACTION_CHANGE_VISITOR_SPEAK_MODE = "com.tencent.tim.video.q2v.ChangeVisitorSpeakMode";
    public static final String ACTION_CHECK_CHAT_ABILITY = "com.tencent.tim.av.v2q.CheckChatAbility";
    public static final String ACTION_COMMING_RING_DOWNLOAD = "com.tencent.tim.video.v2q.commingRingDownload";
    public static final String ACTION_DOWNLOAD_AV_SO = "com.tencent.tim.video.v2q.downloadAvSo";
    public static final String ACTION_DOWNLOAD_GAUDIO_SOUND = "com.tencent.tim.video.v2q.downloadGAudioSound";
    /**
     * The final part of this value is upper case with underscores, unlike most entries here.
     * Because matching is case-sensitive, a receiver has to use this exact casing.
     */
    public static final String ACTION_EXIT_GROUP_VIDEO = "com.tencent.tim.dorvito.av.EXIT_GROUP_VIDEO";
    public static final String ACTION_FAIL_ENTER_AS_IS_INVITING = "com.tencent.tim.video.v2q.ypc2b.failEnter.asIsInviting";
    public static final String ACTION_GAUDIO_OPEN_TROOP_CARD = "com.tencent.tim.video.v2q.GaudioOpenTroopCard";
    public static final String ACTION_GENERAL_FUNC_CALL = "com.tencent.tim.video.v2q.generalFuncCall";
    public static final String ACTION_GET_NEARBY_PROFILE = "com.tencent.tim.video.q2v.getNearByProfile";
    /**
     * Like ACTION_EXIT_GROUP_VIDEO and ACTION_OPEN_GIFT_DIALOG, this value uses a dorvito segment
     * and an upper-case final part rather than the q2v/v2q form.
     */
    public static final String ACTION_GIFT_INFO_RECEIVED = "com.tencent.tim.dorvito.GIFT_INFO_RECEIVED";
    public static final String ACTION_GIFT_SELECT_EXTRA = "com.tencent.tim.av.gift.SelectExtra";
    public static final String ACTION_GROUP_SYSTEM_MSG = "com.tencent.tim.video.q2v.GroupSystemMsg";
    public static final String ACTION_DORVITO_GIFT = "com.tencent.tim.video.q2v.DorvitoGift";
    public static final String ACTION_DORVITO_LEVEL_UPGRADE = "com.tencent.tim.video.q2v.DorvitoLevelUpgrade";
    /**
     * The final part has a capital T in the middle, unlike the other Dorvito actions. A receiver
     * typed as DorvitoMedalChange would not match it, so the casing must be kept as written.
     */
    public static final String ACTION_DORVITO_MEDAL_CHANGE = "com.tencent.tim.video.q2v.DorviToMedalChange";
    public static final String ACTION_DORVITO_MEM_REJECT_INVITE = "com.tencent.tim.video.q2v.DorvitoMemRejectInvite";
    public static final String ACTION_DORVITO_RANK_LIST_UPDATE = "com.tencent.tim.video.q2v.DorvitoRankListUpdate";
    public static final String ACTION_INSERT_SYSTEM_CALL = "com.tencent.tim.video.v2q.insertSystemCall";
    public static final String ACTION_JOIN_OPEN_GROUP = "com.tencent.tim.video.q2v.JoinOpenGroup";
    public static final String ACTION_KICK_OUT_VISITOR = "com.tencent.tim.video.q2v.KickOutVisitor";
    public static final String ACTION_LEAVE_MSG = "com.tencent.tim.video.v2q.leaveMsg";
    public static final String ACTION_MEETING_MEMBER_MANAGER = "com.tencent.tim.video.v2q.MeetingMemberManager";
    public static final String ACTION_MEMBERS_CHANGE = "com.tencent.tim.video.q2v.membersChange";
    /**
     * Here the value repeats the constant name itself after the q2v prefix, rather than a
     * camel-case word as most entries use. ACTION_SELECT_MEMBER_ACTIVITY_IS_RESUME_CHANGED follows
     * the same form.
     */
    public static final String ACTION_ON_UPDATE_FRIEND_INFO = "com.tencent.tim.video.q2v.ACTION_ON_UPDATE_FRIEND_INFO";
    public static final String ACTION_OPEN_CONTACT_LIST = "com.tencent.tim.video.v2q.OpenContactList";
    public static final String ACTION_OPEN_GIFT_DIALOG = "com.tencent.tim.dorvito.OPEN_GIFT_DIALOG";
    /**
     * ACTION_Q2V_AUDIO_ENGINE_READY and ACTION_V2Q_AUDIO_ENGINE_READY differ only in the q2v or
     * v2q segment. They are two distinct actions, and neither matches the other.
     */
    public static final String ACTION_Q2V_AUDIO_ENGINE_READY = "com.tencent.tim.video.q2v.AudioEngineReady";
    public static final String ACTION_Q2V_MULTI_VIDEO = "com.tencent.tim.video.q2v.MultiVideo";
    public static final String ACTION_RECEIVE_REQUEST = "com.tencent.tim.video.v2q.ReceiveRequest";
    public static final String ACTION_RECV_CRM_IVR_PUSH = "com.tencent.tim.video.q2v.RecvCrmIVRPush";
    public static final String ACTION_RECV_MULTI_VIDEO_CALL = "com.tencent.tim.video.q2v.RecvMultiVideoCall";
    public static final String ACTION_RECV_SHARP_VIDEO_CALL = "com.tencent.tim.video.q2v.RecvSharpVideoCall";
    public static final String ACTION_RECV_VIDEO_CALL = "com.tencent.tim.video.q2v.RecvVideoCall";
    public static final String ACTION_RECV_VIDEO_CONFIG = "com.tencent.tim.video.q2v.RecvVideoConfig";
    public static final String ACTION_RECV_VIDEO_REQUEST = "com.tencent.tim.av.v2q.RecvVideoRequest";
    public static final String ACTION_REPLY_MSG = "com.tencent.tim.video.v2q.replyMsg";
    public static final String ACTION_SELECT_MEMBER = "com.tencent.tim.video.q2v.SelectMember";
    public static final String ACTION_SELECT_MEMBER_ACTIVITY_IS_RESUME_CHANGED = "com.tencent.tim.video.q2v.ACTION_SELECT_MEMBER_ACTIVITY_IS_RESUME_CHANGED";
    public static final String ACTION_SEND_VIDEO_REQUEST = "com.tencent.tim.video.q2v.SendVideoRequest";
    public static final String ACTION_SET_CHAT_STATUS = "com.tencent.tim.video.v2q.setChatStatus";
    public static final String ACTION_SMALL_SCREEN_STATE = "com.tencent.tim.video.v2q.SmallScreenState";
    public static final String ACTION_START_DOUBLE_VIDEO_MEETING = "com.tencent.tim.av.v2q.StartDoubleVideoMeeting";
    public static final String ACTION_START_VIDEO_CHAT = "com.tencent.tim.av.v2q.StartVideoChat";
    /**
     * The value has no video or av segment, so it does not share the prefix of
     * ACTION_START_VIDEO_CHAT. A start and stop pair cannot be caught by one prefix test.
     */
    public static final String ACTION_STOP_VIDEO_CHAT = "com.tencent.tim.v2q.StopVideoChat";
    public static final String ACTION_SWITCH_TO_DISCUSS = "com.tencent.tim.video.q2v.SwitchToDiscuss";
    public static final String ACTION_UPDATE_CONFIG = "com.tencent.tim.video.q2v.UpdateConfig";
    public static final String ACTION_UPGRADE_INVITE = "com.tencent.tim.video.v2q.upgradeInvite";
    public static final String ACTION_V2Q_AUDIO_ENGINE_READY = "com.tencent.tim.video.v2q.AudioEngineReady";
    /**
     * The value's final parts read like a UI path rather than the video or av marker pattern, and
     * it is still compared as a plain string.
     */
    public static final String ACTION_VCHAT_ACTIVITY = "com.tencent.tim.av.ui.VChatActivity";
    public static final String ACTION_VIDEO_FLOW_SIZE = "com.tencent.tim.video.v2q.VideoFlowSize";
    public static final String ACTION_VIDEO_SEND_GIFT = "com.tencent.tim.video.q2v.VideoSendGift";
    public static final String ACTION_VISITOR_SEND_GIFT = "com.tencent.tim.video.q2v.VisitorSendGift";
    /**
     * The CMD_ values are dotted two-part names of a different form from the ACTION_ strings, so
     * they belong to a separate namespace and never equal any action value.
     */
    public static final String CMD_GROUP_RANK_GIFT_RANK = "GroupRankSvr.GiftRank";
    public static final String CMD_GROUP_VIDEO_GIFT_INFO = "GroupVideoSvr.GiftInfo";
    /**
     * The two CMD_OIDB_0X6D1 values differ only in their final suffix. The hex-looking part is
     * literal text inside the string, not an int that the code parses.
     */
    public static final String CMD_OIDB_0X6D1_1 = "OidbSvc.0x6d1_1";
    public static final String CMD_OIDB_0X6D1_2 = "OidbSvc.0x6d1_2";
    public static final String CMD_OIDB_0X6E1 = "OidbSvc.0x6e1";
    /**
     * Extra keys mix camel case, such as FriendUin, with snake case, such as from_app_contact.
     * Each key must be written and read with exactly this spelling, or the lookup finds nothing.
     */
    public static final String EXTRA_AVAILABILITY = "availability";
    public static final String EXTRA_BE_M2M = "BeM2M";
    public static final String EXTRA_CAMERA_ID = "camera_id";
    public static final String EXTRA_FACE_ID = "FaceID";
    public static final String EXTRA_FORWARD_DISCUSS_FROM = "Forward_Discuss_From";
    public static final String EXTRA_FORWARD_DISCUSS_LINE = "Forward_Discuss_Line";
    public static final String EXTRA_FORWARD_DISCUSS_MEM = "Forward_Discuss_Mem";
    public static final String EXTRA_FRIEND_NAME = "FriendName";
    public static final String EXTRA_FRIEND_UIN = "FriendUin";
    public static final String EXTRA_FROM_APP_CONTACT = "from_app_contact";
    public static final String EXTRA_FROM_INTERNAL = "from_internal";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_IS_RESUME = "isResume";
    public static final String EXTRA_JUMP_FROM = "jump_from";
    public static final String EXTRA_MESSAGE_BODY = "MessageBody";
    public static final String EXTRA_MESSAGE_TIME = "MessageTime";
    /**
     * This key and EXTRA_SELECT_MEMBER_LIST on the next line are different strings. A value stored
     * under one cannot be read back under the other.
     */
    public static final String EXTRA_SELECTED_MEMS_TO_INVITE = "selectedMems2Invite";
    public static final String EXTRA_SELECT_MEMBER_LIST = "SelectMemberList";
    public static final String EXTRA_SELF_UIN = "SelfUin";
    public static final String EXTRA_SMALL_SCREEN_STATE = "SmallScreenState";
    public static final String EXTRA_STOP_REASON_3RD = "stopReason3rd";
    /**
     * All three JUMP_FROM values begin with the same text. For example,
     * "dorvito_h5".startsWith("dorvito") is true, so a prefix test matches all three, and only an
     * equality test tells them apart.
     */
    public static final String JUMP_FROM_DORVITO = "dorvito";
    public static final String JUMP_FROM_DORVITO_H5 = "dorvito_h5";
    public static final String JUMP_FROM_DORVITO_INVITE = "dorvito_invite";
    /**
     * This key uses a qav_ prefix, unlike the EXTRA_ keys above. It is still a plain
     * case-sensitive string.
     */
    public static final String NOTIFY_FLAG_KEY = "qav_notify_flag";
    /**
     * Only 1 and 0 are named here. Any other int matches neither constant, so a check for one of
     * them should not infer the other by elimination.
     */
    public static final int CAMERA_AVAILABLE = 1;
    public static final int CAMERA_UNAVAILABLE = 0;
    /**
     * This field is not final, so it is read at run time rather than inlined, and any assignment
     * changes it for every reader sharing this loaded class. Its initial value is true.
     */
    public static boolean DEFAULT_ON_SWITCH = true;
    /**
     * There is no initializer, so Java gives this field false until some code assigns it. Like
     * DEFAULT_ON_SWITCH, it is a mutable static field and is not inlined.
     */
    public static boolean DEFAULT_OFF_SWITCH;

    /**
     * The EM_SDK_EVENT_ID_ values range from 5 to 137 with gaps and are listed in name order
     * rather than numeric order, so look up a value by scanning the whole block.
     */
    public static final int EM_SDK_EVENT_ID_ALL_CAN_GO_ON_STAGE = 103;
    public static final int EM_SDK_EVENT_ID_ALL_MEM_UPDATE = 44;
    public static final int EM_SDK_EVENT_ID_CONN_TIMEOUT = 39;
    /**
     * CREATE, ENTER and QUIT each form a SUC/FAIL/TIMEOUT triple at base, base+1 and base+2. For
     * example, ENTER gives SUC 33, FAIL 34 and TIMEOUT 35, and CONN_TIMEOUT follows at 39. This
     * arithmetic holds only for the triples shown.
     */
    public static final int EM_SDK_EVENT_ID_CREATE_FAIL = 31;
    public static final int EM_SDK_EVENT_ID_CREATE_SUC = 30;
    public static final int EM_SDK_EVENT_ID_CREATE_TIMEOUT = 32;
    public static final int EM_SDK_EVENT_ID_DESTORY = 11;
    public static final int EM_SDK_EVENT_ID_ENTER_FAIL = 34;
    public static final int EM_SDK_EVENT_ID_ENTER_SUC = 33;
    public static final int EM_SDK_EVENT_ID_ENTER_TIMEOUT = 35;
    public static final int EM_SDK_EVENT_ID_GET_MUL_ROOM_INFO = 9;
    public static final int EM_SDK_EVENT_ID_GET_ROOM_INFO = 8;
    /**
     * GO_ON_STAGE (90 to 92), GO_OFF_STAGE (93 to 95) and START_REMOTE_VIDEO (96 to 98) follow the
     * same SUC, FAIL, TIMEOUT pattern. Together they fill 90 to 98, the same numbers as
     * GaChatOperationResult.
     */
    public static final int EM_SDK_EVENT_ID_GO_OFF_STAGE_FAIL = 94;
    public static final int EM_SDK_EVENT_ID_GO_OFF_STAGE_SUC = 93;
    public static final int EM_SDK_EVENT_ID_GO_OFF_STAGE_TIMEOUT = 95;
    public static final int EM_SDK_EVENT_ID_GO_ON_STAGE_FAIL = 91;
    public static final int EM_SDK_EVENT_ID_GO_ON_STAGE_SUC = 90;
    public static final int EM_SDK_EVENT_ID_GO_ON_STAGE_TIMEOUT = 92;
    public static final int EM_SDK_EVENT_ID_GROUP_VIDEO_MODE_FREE_MODE = 107;
    public static final int EM_SDK_EVENT_ID_GROUP_VIDEO_MODE_MIC_ORDER_MODE = 108;
    public static final int EM_SDK_EVENT_ID_GROUP_VIDEO_SRC_TYPE_CHANGE = 109;
    /**
     * The paired member ids put the first of each pair at an even value and its counterpart at the
     * next odd one: video 72 and 73, ban 74 and 75, ppt 76 and 77, screen 78 and 79.
     */
    public static final int EM_SDK_EVENT_ID_MEM_BAN_AUDIO = 74;
    public static final int EM_SDK_EVENT_ID_MEM_CANCEL_BAN_AUDIO = 75;
    public static final int EM_SDK_EVENT_ID_MEM_GET_OUT = 71;
    public static final int EM_SDK_EVENT_ID_MEM_KICKED_OUT = 45;
    /**
     * The values 42, 43 and 70 to 80 in this block are also used by
     * MULTI_VIDEO_CHAT_MEMBERS_INFO_CHANGE_TYPE, so an int of 80 on its own fits either group.
     */
    public static final int EM_SDK_EVENT_ID_MEM_POS_CHANGE = 80;
    public static final int EM_SDK_EVENT_ID_MEM_PPT_IN = 76;
    public static final int EM_SDK_EVENT_ID_MEM_PPT_OUT = 77;
    public static final int EM_SDK_EVENT_ID_MEM_SCREEN_IN = 78;
    public static final int EM_SDK_EVENT_ID_MEM_SCREEN_OUT = 79;
    public static final int EM_SDK_EVENT_ID_MEM_VIDEO_IN = 72;
    public static final int EM_SDK_EVENT_ID_MEM_VIDEO_OUT = 73;
    public static final int EM_SDK_EVENT_ID_NEW_GET_IN = 70;
    public static final int EM_SDK_EVENT_ID_NEW_SPEAKING = 42;
    public static final int EM_SDK_EVENT_ID_OFFLINE_RECV_INVITE = 5;
    public static final int EM_SDK_EVENT_ID_OLD_STOP_SPEAKING = 43;
    public static final int EM_SDK_EVENT_ID_ONLINE_NOTICE = 13;
    public static final int EM_SDK_EVENT_ID_ONLY_MANAGER_CAN_GO_ON_STAGE = 102;
    public static final int EM_SDK_EVENT_ID_ONLY_MANAGER_STAGER_CAN_SPEAK = 104;
    public static final int EM_SDK_EVENT_ID_OTHER_TERM_ENTER = 12;
    public static final int EM_SDK_EVENT_ID_PLAY_MEDIA_FILE = 105;
    public static final int EM_SDK_EVENT_ID_PROTOCOL_ERR = 7;
    /**
     * The PSTN ids form the unbroken run 129 to 137, the highest values among the EM_SDK_EVENT_ID_
     * constants.
     */
    public static final int EM_SDK_EVENT_ID_PSTN_ACCOUNT_LIMIT_REACHED = 130;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITEES_AUTHORITY_FORBIDDEN = 136;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITEES_TIMES_LIMIT_REACHED = 137;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_AUTHORITY_FORBIDDEN = 131;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_LOCATION_LIMIT = 135;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_NOT_IN_GRAY = 129;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_P2M_TIMES_LIMIT_REACHED = 134;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_P2P_TIMES_LIMIT_REACHED = 133;
    public static final int EM_SDK_EVENT_ID_PSTN_INVITER_TIME_UPPER_LIMIT = 132;
    public static final int EM_SDK_EVENT_ID_QUIT_FAIL = 37;
    public static final int EM_SDK_EVENT_ID_QUIT_SUC = 36;
    public static final int EM_SDK_EVENT_ID_QUIT_TIMEOUT = 38;
    public static final int EM_SDK_EVENT_ID_RECV_INVITE = 6;
    /**
     * The three traffic ids are consecutive: receive 50, send 51, total 52.
     */
    public static final int EM_SDK_EVENT_ID_RECV_NET_TRAFFIC_DATA_SIZE = 50;
    public static final int EM_SDK_EVENT_ID_ROOM_INFO_CHANGE = 10;
    public static final int EM_SDK_EVENT_ID_SEND_NET_TRAFFIC_DATA_SIZE = 51;
    public static final int EM_SDK_EVENT_ID_SERVER_REFUSED = 46;
    public static final int EM_SDK_EVENT_ID_SPEAK_MODE_PRESS_SPEAK = 101;
    public static final int EM_SDK_EVENT_ID_START_REMOTE_VIDEO_FAIL = 97;
    public static final int EM_SDK_EVENT_ID_START_REMOTE_VIDEO_SUC = 96;
    public static final int EM_SDK_EVENT_ID_START_REMOTE_VIDEO_TIMEOUT = 98;
    public static final int EM_SDK_EVENT_ID_STOP_PLAY_MEDIA_FILE = 106;
    public static final int EM_SDK_EVENT_ID_TOTAL_NET_TRAFFIC_DATA_SIZE = 52;
    public static final int EM_SDK_EVENT_ID_VIDEO_DEC_FRAME_DATA = 61;
    /**
     * NET_NONE is 0, the default of an int field, so a network field that was never assigned reads
     * as NET_NONE.
     */
    public static final int NET_MOBILE = 2;
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    /**
     * The VOIP_REASON_ values run 0 to 20 with 6 absent, plus 30 for OTHERS. A table indexed by
     * reason needs 31 slots, and several of those slots would have no named reason.
     */
    public static final int VOIP_REASON_CALL_TYPE_NOT_SUIT = 17;
    public static final int VOIP_REASON_CANCLE_BY_REQUESTER_BEFORECALLING = 18;
    public static final int VOIP_REASON_CAPA_EXCHANGE_FAILED = 15;
    public static final int VOIP_REASON_CLOSED_BY_FRIEND = 1;
    /**
     * This value is 0, the default int, so an unassigned reason field compares equal to
     * VOIP_REASON_CLOSED_BY_SELF.
     */
    public static final int VOIP_REASON_CLOSED_BY_SELF = 0;
    public static final int VOIP_REASON_CLOSED_BY_SELF_IGNORE = 16;
    public static final int VOIP_REASON_CLOSED_BY_SWITCHTOGROUP = 20;
    public static final int VOIP_REASON_FRIEND_CONFLICT = 7;
    public static final int VOIP_REASON_FRIEND_OFFLINE = 14;
    public static final int VOIP_REASON_FRIEND_VERSION_NOT_SUPPORT = 5;
    public static final int VOIP_REASON_FRIEND_WAIT_RELAYINFO_TIMEOUT = 10;
    public static final int VOIP_REASON_FRIEND_WAIT_RELAY_CONNECT_TIMEOUT = 11;
    public static final int VOIP_REASON_NETWORK_DISCONNECT = 13;
    public static final int VOIP_REASON_NETWORK_ERROR = 12;
    public static final int VOIP_REASON_OTHERS = 30;
    public static final int VOIP_REASON_REJECT_BY_FRIEND = 2;
    public static final int VOIP_REASON_REJECT_BY_SELF = 3;
    public static final int VOIP_REASON_SELF_OFFLINE = 19;
    public static final int VOIP_REASON_SELF_VERSION_NOT_SUPPORT = 4;
    public static final int VOIP_REASON_SELF_WAIT_RELAYINFO_TIMEOUT = 8;
    public static final int VOIP_REASON_SELF_WAIT_RELAY_CONNECT_TIMEOUT = 9;

    /**
     * Nested interfaces are implicitly static, and their fields are implicitly public static
     * final. They are reached as VideoConstants.AVAccostType.AV_ACCOST_TYPE_5, or by simple name
     * in a class that implements the interface. The values are 0 to 22 plus 51, listed in name
     * order, so 10 appears before 2.
     */
    public interface AVAccostType {
		public static final int AV_ACCOST_TYPE_0 = 0;
		public static final int AV_ACCOST_TYPE_1 = 1;
		public static final int AV_ACCOST_TYPE_10 = 10;
		public static final int AV_ACCOST_TYPE_11 = 11;
		public static final int AV_ACCOST_TYPE_12 = 12;
		public static final int AV_ACCOST_TYPE_13 = 13;
		public static final int AV_ACCOST_TYPE_14 = 14;
		public static final int AV_ACCOST_TYPE_15 = 15;
		public static final int AV_ACCOST_TYPE_16 = 16;
		public static final int AV_ACCOST_TYPE_17 = 17;
		public static final int AV_ACCOST_TYPE_18 = 18;
		public static final int AV_ACCOST_TYPE_19 = 19;
		public static final int AV_ACCOST_TYPE_2 = 2;
		public static final int AV_ACCOST_TYPE_20 = 20;
		public static final int AV_ACCOST_TYPE_21 = 21;
		public static final int AV_ACCOST_TYPE_22 = 22;
		public static final int AV_ACCOST_TYPE_3 = 3;
		public static final int AV_ACCOST_TYPE_4 = 4;
		public static final int AV_ACCOST_TYPE_5 = 5;
		public static final int AV_ACCOST_TYPE_51 = 51;
		public static final int AV_ACCOST_TYPE_6 = 6;
		public static final int AV_ACCOST_TYPE_7 = 7;
		public static final int AV_ACCOST_TYPE_8 = 8;
		public static final int AV_ACCOST_TYPE_9 = 9;
	}

	/**
	 * The values run without gaps from 0 to 8. RemoteTerminal reuses 0 to 3, so an int in that
	 * range does not say which of the two groups it belongs to.
	 */
	public interface AVTerminalType {
		public static final int AV_TERMINAL_TYPE_0 = 0;
		public static final int AV_TERMINAL_TYPE_1 = 1;
		public static final int AV_TERMINAL_TYPE_2 = 2;
		public static final int AV_TERMINAL_TYPE_3 = 3;
		public static final int AV_TERMINAL_TYPE_4 = 4;
		public static final int AV_TERMINAL_TYPE_5 = 5;
		public static final int AV_TERMINAL_TYPE_6 = 6;
		public static final int AV_TERMINAL_TYPE_7 = 7;
		public static final int AV_TERMINAL_TYPE_8 = 8;
	}

	/**
	 * Apart from NONE and 0, these values (42, 43, 70 to 80, 101 to 110) overlap EM_SDK_EVENT_ID_
	 * values, for example 103 and ALL_CAN_GO_ON_STAGE. A constant from each group cannot both be
	 * case labels in one switch, because javac rejects duplicate case values.
	 */
	public interface MULTI_VIDEO_CHAT_MEMBERS_INFO_CHANGE_TYPE {
		public static final int MEMBERS_CHANGE_0 = 0;
		public static final int MEMBERS_CHANGE_101 = 101;
		public static final int MEMBERS_CHANGE_102 = 102;
		public static final int MEMBERS_CHANGE_103 = 103;
		public static final int MEMBERS_CHANGE_104 = 104;
		public static final int MEMBERS_CHANGE_105 = 105;
		public static final int MEMBERS_CHANGE_106 = 106;
		public static final int MEMBERS_CHANGE_107 = 107;
		public static final int MEMBERS_CHANGE_108 = 108;
		public static final int MEMBERS_CHANGE_109 = 109;
		public static final int MEMBERS_CHANGE_110 = 110;
		public static final int MEMBERS_CHANGE_42 = 42;
		public static final int MEMBERS_CHANGE_43 = 43;
		public static final int MEMBERS_CHANGE_70 = 70;
		public static final int MEMBERS_CHANGE_71 = 71;
		public static final int MEMBERS_CHANGE_72 = 72;
		public static final int MEMBERS_CHANGE_73 = 73;
		public static final int MEMBERS_CHANGE_74 = 74;
		public static final int MEMBERS_CHANGE_75 = 75;
		public static final int MEMBERS_CHANGE_76 = 76;
		public static final int MEMBERS_CHANGE_77 = 77;
		public static final int MEMBERS_CHANGE_78 = 78;
		public static final int MEMBERS_CHANGE_79 = 79;
		public static final int MEMBERS_CHANGE_80 = 80;
		/**
		 * NONE is -1, outside every other value in this interface, including MEMBERS_CHANGE_0.
		 */
		public static final int NONE = -1;
	}

	/**
	 * These nine values are exactly 90 to 98, the same numbers as EM_SDK_EVENT_ID_GO_ON_STAGE_SUC
	 * through START_REMOTE_VIDEO_TIMEOUT, so a switch cannot carry a case label from both sets.
	 */
	public interface GaChatOperationResult {
		public static final int CHAT_OPERATION_RESULT_90 = 90;
		public static final int CHAT_OPERATION_RESULT_91 = 91;
		public static final int CHAT_OPERATION_RESULT_92 = 92;
		public static final int CHAT_OPERATION_RESULT_93 = 93;
		public static final int CHAT_OPERATION_RESULT_94 = 94;
		public static final int CHAT_OPERATION_RESULT_95 = 95;
		public static final int CHAT_OPERATION_RESULT_96 = 96;
		public static final int CHAT_OPERATION_RESULT_97 = 97;
		public static final int CHAT_OPERATION_RESULT_98 = 98;
	}

	/**
	 * The states start at 1, so an int left at its default of 0 matches none of them.
	 */
	public interface PPT_UPLOAD_STATE {
		public static final int PPT_UPLOAD_STATE_1 = 1;
		public static final int PPT_UPLOAD_STATE_2 = 2;
		public static final int PPT_UPLOAD_STATE_3 = 3;
		public static final int PPT_UPLOAD_STATE_4 = 4;
	}

	/**
	 * STATE_UNKNOWN is -1, below the run 0 to 4, so it cannot be confused with PHONE_STATE_0,
	 * which equals the int default.
	 */
	public interface PhoneState {
		public static final int PHONE_STATE_0 = 0;
		public static final int PHONE_STATE_1 = 1;
		public static final int PHONE_STATE_2 = 2;
		public static final int PHONE_STATE_3 = 3;
		public static final int PHONE_STATE_4 = 4;
		public static final int STATE_UNKNOWN = -1;
	}

	/**
	 * Only 0 to 3 are named, the same values as AV_TERMINAL_TYPE_0 to AV_TERMINAL_TYPE_3.
	 */
	public interface RemoteTerminal {
		public static final int REMOTE_TERMINAL_0 = 0;
		public static final int REMOTE_TERMINAL_1 = 1;
		public static final int REMOTE_TERMINAL_2 = 2;
		public static final int REMOTE_TERMINAL_3 = 3;
	}

	/**
	 * These fields have no modifiers, but as interface fields they are still public static final.
	 * The values run without gaps from 0 to 5, with the entry for 1 named differently from the
	 * rest.
	 */
	public interface BIND_TYPE {
        int QQ = 1;
		int BIND_TYPE_0 = 0;
		int BIND_TYPE_2 = 2;
		int BIND_TYPE_3 = 3;
		int BIND_TYPE_4 = 4;
		int BIND_TYPE_5 = 5;
	}

	/**
	 * The values are 1 to 7, 15 and 35, listed in name order. 0 is not named, so a zero int
	 * matches no forbidden type.
	 */
	public interface GROUP_CHAT_FORBIDDEN_TYPE {
		public static final int FORBIDDEN_TYPE_1 = 1;
		public static final int FORBIDDEN_TYPE_15 = 15;
		public static final int FORBIDDEN_TYPE_2 = 2;
		public static final int FORBIDDEN_TYPE_3 = 3;
		public static final int FORBIDDEN_TYPE_35 = 35;
		public static final int FORBIDDEN_TYPE_4 = 4;
		public static final int FORBIDDEN_TYPE_5 = 5;
		public static final int FORBIDDEN_TYPE_6 = 6;
		public static final int FORBIDDEN_TYPE_7 = 7;
	}

	/**
	 * NULL here is an int equal to 0, not Java's null reference, so an unset int field compares
	 * equal to Mic_Status.NULL.
	 */
	public interface Mic_Status {
		public static final int MIC_STATUS_1 = 1;
		public static final int MIC_STATUS_2 = 2;
		public static final int NULL = 0;
	}

	/**
	 * VideoConstants also declares REASON_1 to REASON_4 directly, with the same values. Qualify
	 * the name with this interface to show which group is meant.
	 */
	public interface DESTORY_INVITE_UI_REASEON {
		public static final int REASON_1 = 1;
		public static final int REASON_2 = 2;
		public static final int REASON_3 = 3;
		public static final int REASON_4 = 4;
	}

	/**
	 * These values run 0 to 3. The class-level ORIGIN_0 to ORIGIN_5 are a separate set that reuses
	 * the same numbers.
	 */
	public interface PSTN_ORIGINAL {
		public static final int PSTN_ORIGIN_0 = 0;
		public static final int PSTN_ORIGIN_1 = 1;
		public static final int PSTN_ORIGIN_2 = 2;
		public static final int PSTN_ORIGIN_3 = 3;
	}

	/**
	 * There are just two modes, 0 and 1, and 0 is also the int default.
	 */
	public interface GAudioMicMode {
		public static final int MIC_MODE_0 = 0;
		public static final int MIC_MODE_1 = 1;
	}

	/**
	 * Each TYPE_ value equals the number in its name. The values run 0 to 25, then 28, 29, 35 and
	 * 39 to 60, so names such as TYPE_26 do not exist, and a value change would also need a
	 * rename.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final int TYPE_14 = 14;
	public static final int TYPE_15 = 15;
	public static final int TYPE_16 = 16;
	public static final int TYPE_17 = 17;
	public static final int TYPE_18 = 18;
	public static final int TYPE_19 = 19;
	public static final int TYPE_20 = 20;
	public static final int TYPE_21 = 21;
	public static final int TYPE_22 = 22;
	public static final int TYPE_23 = 23;
	public static final int TYPE_24 = 24;
	public static final int TYPE_25 = 25;
	public static final int TYPE_28 = 28;
	public static final int TYPE_29 = 29;
	public static final int TYPE_35 = 35;
	public static final int TYPE_39 = 39;
	public static final int TYPE_40 = 40;
	public static final int TYPE_41 = 41;
	public static final int TYPE_42 = 42;
	public static final int TYPE_43 = 43;
	public static final int TYPE_44 = 44;
	public static final int TYPE_45 = 45;
	public static final int TYPE_46 = 46;
	public static final int TYPE_47 = 47;
	public static final int TYPE_48 = 48;
	public static final int TYPE_49 = 49;
	public static final int TYPE_50 = 50;
	public static final int TYPE_51 = 51;
	public static final int TYPE_52 = 52;
	public static final int TYPE_53 = 53;
	public static final int TYPE_54 = 54;
	public static final int TYPE_55 = 55;
	public static final int TYPE_56 = 56;
	public static final int TYPE_57 = 57;
	public static final int TYPE_58 = 58;
	public static final int TYPE_59 = 59;
	public static final int TYPE_60 = 60;

	/**
	 * MODE_ runs 0 to 4, and each value equals its suffix.
	 */
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;

	/**
	 * STATE_ runs without gaps from 0 to 15, with no sentinel for an unknown state.
	 */
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;
	public static final int STATE_8 = 8;
	public static final int STATE_9 = 9;
	public static final int STATE_10 = 10;
	public static final int STATE_11 = 11;
	public static final int STATE_12 = 12;
	public static final int STATE_13 = 13;
	public static final int STATE_14 = 14;
	public static final int STATE_15 = 15;

	/**
	 * COMMAND_ covers 10 to 41 and 61 to 90. Nothing in 0 to 9 or 42 to 60 is named.
	 */
	public static final int COMMAND_10 = 10;
	public static final int COMMAND_11 = 11;
	public static final int COMMAND_12 = 12;
	public static final int COMMAND_13 = 13;
	public static final int COMMAND_14 = 14;
	public static final int COMMAND_15 = 15;
	public static final int COMMAND_16 = 16;
	public static final int COMMAND_17 = 17;
	public static final int COMMAND_18 = 18;
	public static final int COMMAND_19 = 19;
	public static final int COMMAND_20 = 20;
	public static final int COMMAND_21 = 21;
	public static final int COMMAND_22 = 22;
	public static final int COMMAND_23 = 23;
	public static final int COMMAND_24 = 24;
	public static final int COMMAND_25 = 25;
	public static final int COMMAND_26 = 26;
	public static final int COMMAND_27 = 27;
	public static final int COMMAND_28 = 28;
	public static final int COMMAND_29 = 29;
	public static final int COMMAND_30 = 30;
	public static final int COMMAND_31 = 31;
	public static final int COMMAND_32 = 32;
	public static final int COMMAND_33 = 33;
	public static final int COMMAND_34 = 34;
	public static final int COMMAND_35 = 35;
	public static final int COMMAND_36 = 36;
	public static final int COMMAND_37 = 37;
	public static final int COMMAND_38 = 38;
	public static final int COMMAND_39 = 39;
	public static final int COMMAND_40 = 40;
	public static final int COMMAND_41 = 41;
	public static final int COMMAND_61 = 61;
	public static final int COMMAND_62 = 62;
	public static final int COMMAND_63 = 63;
	public static final int COMMAND_64 = 64;
	public static final int COMMAND_65 = 65;
	public static final int COMMAND_66 = 66;
	public static final int COMMAND_67 = 67;
	public static final int COMMAND_68 = 68;
	public static final int COMMAND_69 = 69;
	public static final int COMMAND_70 = 70;
	public static final int COMMAND_71 = 71;
	public static final int COMMAND_72 = 72;
	public static final int COMMAND_73 = 73;
	public static final int COMMAND_74 = 74;
	public static final int COMMAND_75 = 75;
	public static final int COMMAND_76 = 76;
	public static final int COMMAND_77 = 77;
	public static final int COMMAND_78 = 78;
	public static final int COMMAND_79 = 79;
	public static final int COMMAND_80 = 80;
	public static final int COMMAND_81 = 81;
	public static final int COMMAND_82 = 82;
	public static final int COMMAND_83 = 83;
	public static final int COMMAND_84 = 84;
	public static final int COMMAND_85 = 85;
	public static final int COMMAND_86 = 86;
	public static final int COMMAND_87 = 87;
	public static final int COMMAND_88 = 88;
	public static final int COMMAND_89 = 89;
	public static final int COMMAND_90 = 90;

	/**
	 * ERROR_ values fall into four blocks by hundreds digit: 200 to 204, 301 to 308, 400 to 410
	 * and 500 to 517. For example, 507 / 100 gives 5 in int division. RESULT_ and FAILURE_ reuse
	 * some of these numbers.
	 */
	public static final int ERROR_200 = 200;
	public static final int ERROR_201 = 201;
	public static final int ERROR_202 = 202;
	public static final int ERROR_203 = 203;
	public static final int ERROR_204 = 204;
	public static final int ERROR_301 = 301;
	public static final int ERROR_302 = 302;
	public static final int ERROR_303 = 303;
	public static final int ERROR_304 = 304;
	public static final int ERROR_305 = 305;
	public static final int ERROR_306 = 306;
	public static final int ERROR_307 = 307;
	public static final int ERROR_308 = 308;
	public static final int ERROR_400 = 400;
	public static final int ERROR_401 = 401;
	public static final int ERROR_402 = 402;
	public static final int ERROR_403 = 403;
	public static final int ERROR_404 = 404;
	public static final int ERROR_405 = 405;
	public static final int ERROR_406 = 406;
	public static final int ERROR_407 = 407;
	public static final int ERROR_408 = 408;
	public static final int ERROR_409 = 409;
	public static final int ERROR_410 = 410;
	public static final int ERROR_500 = 500;
	public static final int ERROR_501 = 501;
	public static final int ERROR_502 = 502;
	public static final int ERROR_503 = 503;
	public static final int ERROR_504 = 504;
	public static final int ERROR_505 = 505;
	public static final int ERROR_506 = 506;
	public static final int ERROR_507 = 507;
	public static final int ERROR_508 = 508;
	public static final int ERROR_509 = 509;
	public static final int ERROR_510 = 510;
	public static final int ERROR_511 = 511;
	public static final int ERROR_512 = 512;
	public static final int ERROR_513 = 513;
	public static final int ERROR_514 = 514;
	public static final int ERROR_515 = 515;
	public static final int ERROR_516 = 516;
	public static final int ERROR_517 = 517;

	/**
	 * EVENT_ runs 20 to 37. Its values 30 to 37 equal EM_SDK_EVENT_ID_CREATE_SUC through
	 * EM_SDK_EVENT_ID_QUIT_FAIL.
	 */
	public static final int EVENT_20 = 20;
	public static final int EVENT_21 = 21;
	public static final int EVENT_22 = 22;
	public static final int EVENT_23 = 23;
	public static final int EVENT_24 = 24;
	public static final int EVENT_25 = 25;
	public static final int EVENT_26 = 26;
	public static final int EVENT_27 = 27;
	public static final int EVENT_28 = 28;
	public static final int EVENT_29 = 29;
	public static final int EVENT_30 = 30;
	public static final int EVENT_31 = 31;
	public static final int EVENT_32 = 32;
	public static final int EVENT_33 = 33;
	public static final int EVENT_34 = 34;
	public static final int EVENT_35 = 35;
	public static final int EVENT_36 = 36;
	public static final int EVENT_37 = 37;

	/**
	 * LEVEL_ runs 0 to 3, and 0 is also the int default.
	 */
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;

	/**
	 * STEP_ runs without gaps from 0 to 10.
	 */
	public static final int STEP_0 = 0;
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	public static final int STEP_6 = 6;
	public static final int STEP_7 = 7;
	public static final int STEP_8 = 8;
	public static final int STEP_9 = 9;
	public static final int STEP_10 = 10;

	/**
	 * DEFAULT_LIMIT and DEFAULT_SIZE are bare ints that carry no unit or meaning here beyond their
	 * values, 10 and 6.
	 */
	public static final int DEFAULT_LIMIT = 10;
	public static final int DEFAULT_SIZE = 6;

	/**
	 * Only 21, 22 and 23 are named in this group.
	 */
	public static final int SLOT_21 = 21;
	public static final int SLOT_22 = 22;
	public static final int SLOT_23 = 23;

	/**
	 * PRIORITY_ starts at 1, so 0 is not a named priority.
	 */
	public static final int PRIORITY_1 = 1;
	public static final int PRIORITY_2 = 2;
	public static final int PRIORITY_3 = 3;

	/**
	 * NOTICE_ covers 40 to 49 and 51 to 57, with 50 not named.
	 */
	public static final int NOTICE_40 = 40;
	public static final int NOTICE_41 = 41;
	public static final int NOTICE_42 = 42;
	public static final int NOTICE_43 = 43;
	public static final int NOTICE_44 = 44;
	public static final int NOTICE_45 = 45;
	public static final int NOTICE_46 = 46;
	public static final int NOTICE_47 = 47;
	public static final int NOTICE_48 = 48;
	public static final int NOTICE_49 = 49;
	public static final int NOTICE_51 = 51;
	public static final int NOTICE_52 = 52;
	public static final int NOTICE_53 = 53;
	public static final int NOTICE_54 = 54;
	public static final int NOTICE_55 = 55;
	public static final int NOTICE_56 = 56;
	public static final int NOTICE_57 = 57;

	/**
	 * ROLE_ runs 0 to 2.
	 */
	public static final int ROLE_0 = 0;
	public static final int ROLE_1 = 1;
	public static final int ROLE_2 = 2;

	/**
	 * PHASE_ runs without gaps from 0 to 6.
	 */
	public static final int PHASE_0 = 0;
	public static final int PHASE_1 = 1;
	public static final int PHASE_2 = 2;
	public static final int PHASE_3 = 3;
	public static final int PHASE_4 = 4;
	public static final int PHASE_5 = 5;
	public static final int PHASE_6 = 6;

	/**
	 * REQUEST_ covers 100 to 125 and 200 to 215 except 213. Its second block shares values with
	 * ERROR_200 to ERROR_204.
	 */
	public static final int REQUEST_100 = 100;
	public static final int REQUEST_101 = 101;
	public static final int REQUEST_102 = 102;
	public static final int REQUEST_103 = 103;
	public static final int REQUEST_104 = 104;
	public static final int REQUEST_105 = 105;
	public static final int REQUEST_106 = 106;
	public static final int REQUEST_107 = 107;
	public static final int REQUEST_108 = 108;
	public static final int REQUEST_109 = 109;
	public static final int REQUEST_110 = 110;
	public static final int REQUEST_111 = 111;
	public static final int REQUEST_112 = 112;
	public static final int REQUEST_113 = 113;
	public static final int REQUEST_114 = 114;
	public static final int REQUEST_115 = 115;
	public static final int REQUEST_116 = 116;
	public static final int REQUEST_117 = 117;
	public static final int REQUEST_118 = 118;
	public static final int REQUEST_119 = 119;
	public static final int REQUEST_120 = 120;
	public static final int REQUEST_121 = 121;
	public static final int REQUEST_122 = 122;
	public static final int REQUEST_123 = 123;
	public static final int REQUEST_124 = 124;
	public static final int REQUEST_125 = 125;
	public static final int REQUEST_200 = 200;
	public static final int REQUEST_201 = 201;
	public static final int REQUEST_202 = 202;
	public static final int REQUEST_203 = 203;
	public static final int REQUEST_204 = 204;
	public static final int REQUEST_205 = 205;
	public static final int REQUEST_206 = 206;
	public static final int REQUEST_207 = 207;
	public static final int REQUEST_208 = 208;
	public static final int REQUEST_209 = 209;
	public static final int REQUEST_210 = 210;
	public static final int REQUEST_211 = 211;
	public static final int REQUEST_212 = 212;
	public static final int REQUEST_214 = 214;
	public static final int REQUEST_215 = 215;

	/**
	 * STATUS_ names 0 to 4, 7, 9 and 10 only.
	 */
	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int STATUS_4 = 4;
	public static final int STATUS_7 = 7;
	public static final int STATUS_9 = 9;
	public static final int STATUS_10 = 10;

	/**
	 * OPTION_ runs 0 to 4.
	 */
	public static final int OPTION_0 = 0;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;

	/**
	 * These ACTION_TYPE_ constants are ints, unlike the ACTION_ strings at the top that share
	 * their prefix. Their values are 0 to 6, 8, 10, 11 and 12.
	 */
	public static final int ACTION_TYPE_0 = 0;
	public static final int ACTION_TYPE_1 = 1;
	public static final int ACTION_TYPE_2 = 2;
	public static final int ACTION_TYPE_3 = 3;
	public static final int ACTION_TYPE_4 = 4;
	public static final int ACTION_TYPE_5 = 5;
	public static final int ACTION_TYPE_6 = 6;
	public static final int ACTION_TYPE_8 = 8;
	public static final int ACTION_TYPE_10 = 10;
	public static final int ACTION_TYPE_11 = 11;
	public static final int ACTION_TYPE_12 = 12;

	/**
	 * CATEGORY_ runs 0 to 4, and SOURCE_ below also uses 0 to 4.
	 */
	public static final int CATEGORY_0 = 0;
	public static final int CATEGORY_1 = 1;
	public static final int CATEGORY_2 = 2;
	public static final int CATEGORY_3 = 3;
	public static final int CATEGORY_4 = 4;

	public static final int SOURCE_0 = 0;
	public static final int SOURCE_1 = 1;
	public static final int SOURCE_2 = 2;
	public static final int SOURCE_3 = 3;
	public static final int SOURCE_4 = 4;

	/**
	 * ORIGIN_ runs 0 to 5 and overlaps PSTN_ORIGINAL's 0 to 3.
	 */
	public static final int ORIGIN_0 = 0;
	public static final int ORIGIN_1 = 1;
	public static final int ORIGIN_2 = 2;
	public static final int ORIGIN_3 = 3;
	public static final int ORIGIN_4 = 4;
	public static final int ORIGIN_5 = 5;

	/**
	 * SCENE_ runs without gaps from 0 to 5.
	 */
	public static final int SCENE_0 = 0;
	public static final int SCENE_1 = 1;
	public static final int SCENE_2 = 2;
	public static final int SCENE_3 = 3;
	public static final int SCENE_4 = 4;
	public static final int SCENE_5 = 5;

	/**
	 * TOGGLE_ has two values, 0 and 1, and 0 is the int default.
	 */
	public static final int TOGGLE_0 = 0;
	public static final int TOGGLE_1 = 1;

	/**
	 * LAYOUT_ runs 0 to 3.
	 */
	public static final int LAYOUT_0 = 0;
	public static final int LAYOUT_1 = 1;
	public static final int LAYOUT_2 = 2;
	public static final int LAYOUT_3 = 3;

	/**
	 * GRADE_ starts at 1, so an unset int of 0 matches no grade.
	 */
	public static final int GRADE_1 = 1;
	public static final int GRADE_2 = 2;
	public static final int GRADE_3 = 3;
	public static final int GRADE_4 = 4;

	/**
	 * RESULT_ runs 300 to 305. Its values 301 to 305 equal ERROR_301 to ERROR_305.
	 */
	public static final int RESULT_300 = 300;
	public static final int RESULT_301 = 301;
	public static final int RESULT_302 = 302;
	public static final int RESULT_303 = 303;
	public static final int RESULT_304 = 304;
	public static final int RESULT_305 = 305;

	/**
	 * FAILURE_ runs 400 to 403, the same numbers as ERROR_400 to ERROR_403.
	 */
	public static final int FAILURE_400 = 400;
	public static final int FAILURE_401 = 401;
	public static final int FAILURE_402 = 402;
	public static final int FAILURE_403 = 403;

	/**
	 * REASON_ names 0 to 5, 7, 9, 11, 13, 14, 16 and 18. Its REASON_1 to REASON_4 equal those in
	 * DESTORY_INVITE_UI_REASEON.
	 */
	public static final int REASON_0 = 0;
	public static final int REASON_1 = 1;
	public static final int REASON_2 = 2;
	public static final int REASON_3 = 3;
	public static final int REASON_4 = 4;
	public static final int REASON_5 = 5;
	public static final int REASON_7 = 7;
	public static final int REASON_9 = 9;
	public static final int REASON_11 = 11;
	public static final int REASON_13 = 13;
	public static final int REASON_14 = 14;
	public static final int REASON_16 = 16;
	public static final int REASON_18 = 18;

	/**
	 * STAGE_ runs without gaps from 0 to 10.
	 */
	public static final int STAGE_0 = 0;
	public static final int STAGE_1 = 1;
	public static final int STAGE_2 = 2;
	public static final int STAGE_3 = 3;
	public static final int STAGE_4 = 4;
	public static final int STAGE_5 = 5;
	public static final int STAGE_6 = 6;
	public static final int STAGE_7 = 7;
	public static final int STAGE_8 = 8;
	public static final int STAGE_9 = 9;
	public static final int STAGE_10 = 10;

	/**
	 * FORWARD_TYPE_ names only 0, 1 and 7.
	 */
	public static final int FORWARD_TYPE_0 = 0;
	public static final int FORWARD_TYPE_1 = 1;
	public static final int FORWARD_TYPE_7 = 7;

	/**
	 * ENTRY_ starts at 1 and runs to 4.
	 */
	public static final int ENTRY_1 = 1;
	public static final int ENTRY_2 = 2;
	public static final int ENTRY_3 = 3;
	public static final int ENTRY_4 = 4;

	/**
	 * This is a bare int of 20 with no unit or bound stated here.
	 */
	public static final int DEFAULT_CAPACITY = 20;

	/**
	 * NOTIFY_ runs 138 to 142, just above the highest EM_SDK_EVENT_ID_ value of 137.
	 */
	public static final int NOTIFY_138 = 138;
	public static final int NOTIFY_139 = 139;
	public static final int NOTIFY_140 = 140;
	public static final int NOTIFY_141 = 141;
	public static final int NOTIFY_142 = 142;

	/**
	 * TAB_ runs 1 to 3, while VIEW_ and DIRECTION_ below each run 0 to 2.
	 */
	public static final int TAB_1 = 1;
	public static final int TAB_2 = 2;
	public static final int TAB_3 = 3;

	public static final int VIEW_0 = 0;
	public static final int VIEW_1 = 1;
	public static final int VIEW_2 = 2;

	public static final int DIRECTION_0 = 0;
	public static final int DIRECTION_1 = 1;
	public static final int DIRECTION_2 = 2;

	/**
	 * VARIANT_ names 0, 1, 2, 4 and 5, with 3 not named.
	 */
	public static final int VARIANT_0 = 0;
	public static final int VARIANT_1 = 1;
	public static final int VARIANT_2 = 2;
	public static final int VARIANT_4 = 4;
	public static final int VARIANT_5 = 5;

	/**
	 * This is a bare int of 30 that carries no unit here.
	 */
	public static final int DEFAULT_INTERVAL = 30;

	/**
	 * SELECTION_ has two values, 0 and 1.
	 */
	public static final int SELECTION_0 = 0;
	public static final int SELECTION_1 = 1;

	/**
	 * EXIT_MODE_ runs 0 to 3.
	 */
	public static final int EXIT_MODE_0 = 0;
	public static final int EXIT_MODE_1 = 1;
	public static final int EXIT_MODE_2 = 2;
	public static final int EXIT_MODE_3 = 3;

	/**
	 * This is a bare int of 800 that carries no unit here.
	 */
	public static final int DEFAULT_DELAY = 800;

	/**
	 * This is a bare int of 1, the same value as several other entries such as CAMERA_AVAILABLE
	 * and PRIORITY_1.
	 */
	public static final int DEFAULT_FLAG = 1;
}
