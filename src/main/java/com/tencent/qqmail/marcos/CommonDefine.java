/*
 * Gathers static values for other classes to read by class name: 37 negative int codes, a few
 * boolean flags, one Object-typed mode value, Unicode-escaped display texts, mail-address suffixes
 * and a long run of String keys grouped by value prefix ("Event_", "DetailEvent_", "AppStat_",
 * "Performance_", "from_"). There are no methods, constructors or static initializer blocks, so no
 * control flow or call order is involved. Apart from featureFlagC, every field is final. Because
 * the int, boolean and String fields are compile-time constants, readers copy their values in at
 * compile time rather than loading them from this class.
 */
package com.tencent.qqmail.marcos;

/**
 * Holds the shared constants: error codes, event and statistic keys, feature flags, source tags
 * and display strings. Every field is static, so nothing here needs an instance.
 */
public class CommonDefine {
    /** Compose screens save their local draft on a timer. */
    public static final boolean AUTO_SAVE_DRAFT = true;

    /**
     * Error codes run from -40000 to -40037 but are not listed in numeric order. Each field name
     * carries its own value, so a reordering or an insertion never changes a code. No constant
     * here has the value -40021, so a reverse lookup by value finds no name for it.
     */
    public static final int errorCodeMinus40007 = -40007;
    /**
     * The first four codes run downward from -40007 to -40004 and come before the base -40000 that
     * follows them. Each is an int compile-time constant, so it can serve as a case label in a
     * switch over a returned code. A switch that listed two of these names with the same value
     * would fail to compile.
     */
    public static final int errorCodeMinus40006 = -40006;
    public static final int errorCodeMinus40005 = -40005;
    public static final int errorCodeMinus40004 = -40004;
    /**
     * The base of the range. Every code here is this value minus 0 to 37, so a check such as "code
     * <= -40000 && code >= -40037" covers all of them.
     */
    public static final int errorCodeMinus40000 = -40000;
    /**
     * From here the codes count down by one from the base. A code's distance from the base is its
     * negated value minus 40000: for -40003 that is 40003 - 40000 = 3.
     */
    public static final int errorCodeMinus40001 = -40001;
    public static final int errorCodeMinus40002 = -40002;
    public static final int errorCodeMinus40003 = -40003;
    /**
     * After -40003 the run jumps to -40008, continuing where the opening block of four stopped,
     * and goes without a gap down to -40020. The total is 37 codes: four at the top, the base plus
     * three below it, thirteen here and sixteen from -40022 to -40037.
     */
    public static final int errorCodeMinus40008 = -40008;
    public static final int errorCodeMinus40009 = -40009;
    public static final int errorCodeMinus40010 = -40010;
    public static final int errorCodeMinus40011 = -40011;
    public static final int errorCodeMinus40012 = -40012;
    public static final int errorCodeMinus40013 = -40013;
    public static final int errorCodeMinus40014 = -40014;
    public static final int errorCodeMinus40015 = -40015;
    public static final int errorCodeMinus40016 = -40016;
    public static final int errorCodeMinus40017 = -40017;
    public static final int errorCodeMinus40018 = -40018;
    public static final int errorCodeMinus40019 = -40019;
    public static final int errorCodeMinus40020 = -40020;
    /**
     * An array indexed by (-code - 40000) needs 38 slots, 0 to 37, to hold every code. Filling it
     * from these fields leaves slot 21 empty, because the run resumes here at -40022.
     */
    public static final int errorCodeMinus40022 = -40022;
    public static final int errorCodeMinus40023 = -40023;
    public static final int errorCodeMinus40024 = -40024;
    public static final int errorCodeMinus40025 = -40025;
    public static final int errorCodeMinus40026 = -40026;
    public static final int errorCodeMinus40027 = -40027;
    public static final int errorCodeMinus40028 = -40028;
    public static final int errorCodeMinus40029 = -40029;
    public static final int errorCodeMinus40030 = -40030;
    public static final int errorCodeMinus40031 = -40031;
    public static final int errorCodeMinus40032 = -40032;
    public static final int errorCodeMinus40033 = -40033;
    public static final int errorCodeMinus40034 = -40034;
    public static final int errorCodeMinus40035 = -40035;
    public static final int errorCodeMinus40036 = -40036;
    /**
     * This is the lowest code. Every code lies between -40037 and -40000, so none of them equals 0
     * or any non-negative number.
     */
    public static final int errorCodeMinus40037 = -40037;
    /**
     * Source tags such as this one and fromSchema are plain strings. A receiver can only tell them
     * apart by exact equality, so the spelling of the value matters and the field name does not.
     */
    public static final String fromAccountList = "from_account_list";
    /**
     * Its value shares the "from_" prefix with fromAccountList and with the three tags near
     * fromNone further down. A startsWith("from_") test therefore matches these five tags and no
     * other constant in the class.
     */
    public static final String fromSchema = "from_schema";
    /**
     * From here down, most fields are report keys. The string value is what gets recorded and
     * compared, not the field name. Changing a value splits one key into two: past records keep
     * the old text and new ones get the new text.
     */
    public static final String detailEventDeleteAccount = "DetailEvent_DeleteAccount";
    /**
     * The "DetailEvent_" prefix is 12 characters long, so substring(12) of this value gives
     * "RecvMail". Stripping the prefix that way only works for keys that begin with exactly that
     * text, including its capital E.
     */
    public static final String detailEventRecvMail = "DetailEvent_RecvMail";
    public static final String detailEventRecvPush = "DetailEvent_RecvPush";
    public static final String detailEventReadMail = "DetailEvent_ReadMail";
    public static final String detailEventNewMail = "DetailEvent_NewMail";
    public static final String detailEventReplyMail = "DetailEvent_ReplyMail";
    /**
     * This key and detailEventQuickReplyMail further down differ in their text, so a tally over
     * one never includes the other.
     */
    public static final String detailEventFastReplyMail = "DetailEvent_FastReplyMail";
    public static final String detailEventForwardMail = "DetailEvent_ForwardMail";
    /**
     * This value differs from detailEventRecvMail: this one has an extra underscore and "Receive"
     * where the other has "Recv". The two are distinct keys and never match each other.
     */
    public static final String detailEventReceiveMail = "DetailEvent_Receive_Mail";
    public static final String detailEventComposeDeleteAttach = "DetailEvent_Compose_Delete_Attach";
    public static final String detailEventShutdownBehavior = "DetailEvent_Shutdown_Behavior";
    public static final String detailEventUserBehavior = "DetailEvent_User_Behavior";
    /**
     * Two-letter segments such as "WY" here and "WT" in the neighbouring keys are upper case and
     * belong to the value as written. "DetailEvent_WY_AddAccount" and detailEventWtAddAccount
     * differ in one character, and they are distinct keys.
     */
    public static final String detailEventWyAddAccount = "DetailEvent_WY_AddAccount";
    public static final String detailEventWtAutoLogin = "DetailEvent_WT_AutoLogin";
    public static final String detailEventWtLoginVerifyCode = "DetailEvent_WT_LoginVerifyCode";
    public static final String detailEventAddAccount = "DetailEvent_AddAccount";
    public static final String detailEventQuickLoginAddAccount = "DetailEvent_QuickLogin_AddAccount";
    public static final String detailEventNormalLoginAddAccount = "DetailEvent_NormalLogin_AddAccount";
    public static final String detailEventShowHolidayImage = "DetailEvent_Show_Holiday_Image";
    public static final String detailEventWtGetTicketError = "DetailEvent_WT_Get_Ticket_Error";
    public static final String detailEventAppBackgroundFetch = "DetailEvent_App_Background_Fetch";
    public static final String detailEventAppDownload = "DetailEvent_App_Download";
    /**
     * Keys with the bare "Event_" prefix are a separate family from "DetailEvent_". A DetailEvent
     * key does not start with "Event_", so startsWith("Event_") never matches one, although
     * contains("Event_") matches both families.
     */
    public static final String eventLoginDevLock = "Event_Login_Dev_Lock";
    public static final String eventWakeUpDevLock = "Event_WakeUp_Dev_Lock";
    /**
     * The pair below shares one naming pattern but holds two distinct keys, one for login and one
     * for wake-up.
     */
    public static final String detailEventLoginDevLockResult = "DetailEvent_Login_Dev_Lock_Result";
    /**
     * The Java language interns string literals with equal content into one instance. This field
     * and detailEventWakeUpDevLockResultAlt therefore refer to the same object, and == between
     * them is true. That only holds for compile-time constants such as these, not for equal
     * strings built at run time.
     */
    public static final String detailEventWakeUpDevLockResult = "DetailEvent_WakeUp_Dev_Lock_Result";
    /**
     * This field holds exactly the same string as detailEventWakeUpDevLockResult. Either name
     * produces the same key, so reports made under the two names cannot be told apart.
     */
    public static final String detailEventWakeUpDevLockResultAlt = "DetailEvent_WakeUp_Dev_Lock_Result";
    /**
     * The short "Pyq" segment has only its first letter capitalised. Matching is exact, so "PYQ"
     * or "pyq" would be a different key.
     */
    public static final String detailEventSharePyq = "DetailEvent_Share_Pyq";
    public static final String detailEventShareFriends = "DetailEvent_Share_Friends";
    /**
     * Although it sits among the bottle event keys, this value carries the "AppStat_" prefix.
     * Routing by prefix sends it with the other AppStat keys, not with the Event or DetailEvent
     * keys around it.
     */
    public static final String appStatBottleSendLocation = "AppStat_Bottle_Send_Location";
    public static final String detailEventBottleBeachReply = "DetailEvent_Bottle_Beach_Reply";
    public static final String detailEventBottleThrow = "DetailEvent_Bottle_Throw";
    public static final String detailEventBottleReply = "DetailEvent_Bottle_Reply";
    public static final String detailEventBottleGainBottle = "DetailEvent_Bottle_Gain_Bottle";
    /**
     * Bottle keys are spread over several places in the class, here and around
     * eventBottleEnterMessage further down. The shared "Event_Bottle_" prefix is the only thing
     * that groups them, because field order has no effect at run time.
     */
    public static final String eventBottleEnterThrow = "Event_Bottle_Enter_Throw";
    public static final String eventBottleButtonReply = "Event_Bottle_Button_Reply";
    public static final String eventBottleSpam = "Event_Bottle_Spam";
    public static final String eventBottleDelete = "Event_Bottle_Delete";
    public static final String eventBottleBeachSpam = "Event_Bottle_Beach_Spam";
    public static final String eventBottleBeachDelete = "Event_Bottle_Beach_Delete";
    /**
     * Casing is fixed word by word within each key. Here "Readmail" has one capital letter, while
     * eventAttachOpenFileFromReadMail spells it "ReadMail". String.equals treats the two spellings
     * as different; equalsIgnoreCase would not.
     */
    public static final String eventNotifyReadmail = "Event_Notify_Readmail";
    /**
     * There are seven SecApp alert keys, and the bare key on this line is a prefix of the other
     * six. startsWith(eventSecAppAlert) is therefore true for all seven, which matters to any code
     * that picks a key by prefix rather than by equality.
     */
    public static final String eventSecAppAlert = "Event_SecApp_Alert";
    public static final String eventSecAppAlertHowto = "Event_SecApp_Alert_Howto";
    public static final String eventSecAppAlertNot = "Event_SecApp_Alert_Not";
    public static final String eventSecAppAlertGotoset = "Event_SecApp_Alert_Gotoset";
    public static final String eventSecAppAlertFound = "Event_SecApp_Alert_Found";
    public static final String eventSecAppAlertGoquery = "Event_SecApp_Alert_Goquery";
    public static final String eventSecAppAlertHit = "Event_SecApp_Alert_Hit";
    /**
     * The field name says "Login" but the value is "Event_Do_Normal_Login", without "Login_" after
     * "Event_". Match on the value, not on the name.
     */
    public static final String eventLoginDoNormalLogin = "Event_Do_Normal_Login";
    /**
     * The value ends in upper-case "BP" while the field name writes "Bp". The name's casing has no
     * bearing on what is recorded.
     */
    public static final String eventNotifyBp = "Event_Notify_BP";
    public static final String detailEventStartPushFrom = "DetailEvent_Start_Push_From";
    public static final String detailEventCreatePushFrom = "DetailEvent_Create_Push_From";
    public static final String detailEventForwardGroupMail = "DetailEvent_ForwardGroupMail";
    public static final String detailEventReplyGroupMail = "DetailEvent_ReplyGroupMail";
    public static final String detailEventNewGroupMail = "DetailEvent_NewGroupMail";
    public static final String detailEventModifyAvatar = "DetailEvent_ModifyAvatar";
    public static final String detailEventModifyNick = "DetailEvent_ModifyNick";
    public static final String detailEventModifySign = "DetailEvent_ModifySign";
    public static final String detailEventProtocolNewMailFail = "DetailEvent_Protocol_NewMail_Fail";
    public static final String detailEventQqNewMailFail = "DetailEvent_QQ_NewMail_Fail";
    public static final String detailEventOpenConversationView = "DetailEvent_Open_Conversation_View";
    /**
     * This key and detailEventWtLoginVerifyCode both end in "LoginVerifyCode", but the other has
     * an extra "WT_" segment. endsWith("LoginVerifyCode") matches both, while equals matches only
     * one.
     */
    public static final String detailEventLoginVerifyCode = "DetailEvent_LoginVerifyCode";
    public static final String detailEventQuickReplyMail = "DetailEvent_QuickReplyMail";
    public static final String detailEventQuickReplyNormalMail = "DetailEvent_QuickReplyNormalMail";
    public static final String detailEventQuickReplyGroupMail = "DetailEvent_QuickReplyGroupMail";
    public static final String detailEventLocalAddAccount = "DetailEvent_Local_AddAccount";
    public static final String detailEventWtAddAccount = "DetailEvent_WT_AddAccount";
    /**
     * The key on the next line is a prefix of this one: this value starts with the whole of
     * eventAccountSlideMarkRead and adds "_When_Unread". A prefix test on the shorter key also
     * catches this one; only equals keeps them apart. The non-slide pair two lines down has the
     * same relation.
     */
    public static final String eventAccountSlideMarkReadWhenUnread = "Event_Account_Slide_Mark_Read_When_Unread";
    public static final String eventAccountSlideMarkRead = "Event_Account_Slide_Mark_Read";
    public static final String eventAccountMarkReadWhenUnread = "Event_Account_Mark_Read_When_Unread";
    public static final String eventAccountMarkRead = "Event_Account_Mark_Read";
    /**
     * Slide gestures and plain actions are separate keys. The slide keys insert "Slide_" after
     * "Maillist_", so a slide key never compares equal to the matching plain key on the lines
     * below.
     */
    public static final String eventMaillistSlideMarkUnRead = "Event_Maillist_Slide_Mark_UnRead";
    public static final String eventMaillistSlideMarkRead = "Event_Maillist_Slide_Mark_Read";
    public static final String eventMaillistMarkRead = "Event_Maillist_Mark_Read";
    public static final String eventMaillistMarkUnRead = "Event_Maillist_Mark_UnRead";
    public static final String eventMaillistDeleteMail = "Event_Maillist_Delete_Mail";
    public static final String eventMaillistSlideDeleteMail = "Event_Maillist_Slide_Delete_Mail";
    public static final String detailEventRenderMaillist = "DetailEvent_Render_Maillist";
    public static final String detailEventUpdateConfig = "DetailEvent_Update_Config";
    /**
     * The "AppStat_is_" keys keep "is" in lower case between two capitalised segments. The
     * 11-character prefix "AppStat_is_" is shared by the fourteen keys from here down to
     * appStatIsShowNote.
     */
    public static final String appStatIsShowAvatar = "AppStat_is_Show_Avatar";
    public static final String appStatIsAdGather = "AppStat_is_AD_Gather";
    public static final String appStatIsPushAdmail = "AppStat_is_Push_Admail";
    public static final String appStatIsQqRssGather = "AppStat_is_QQ_RSS_Gather";
    public static final String appStatIsGesturePsw = "AppStat_is_Gesture_Psw";
    public static final String appStatIsLoadImage = "AppStat_is_Load_Image";
    public static final String appStatIsShowAllInbox = "AppStat_is_Show_AllInbox";
    public static final String appStatIsShowVipContacts = "AppStat_is_Show_Vip_Contacts";
    public static final String appStatIsShowAllStars = "AppStat_is_Show_AllStars";
    public static final String appStatIsShowAllUnread = "AppStat_is_Show_AllUnread";
    public static final String appStatIsShowAllAttach = "AppStat_is_Show_AllAttach";
    public static final String appStatIsShowAllDraft = "AppStat_is_Show_AllDraft";
    public static final String appStatIsShowAllSent = "AppStat_is_Show_AllSent";
    public static final String appStatIsShowNote = "AppStat_is_Show_Note";
    public static final String eventBottleEnterMessage = "Event_Bottle_Enter_Message";
    public static final String eventBottleEnterList = "Event_Bottle_Enter_List";
    public static final String eventBottleEnterBeach = "Event_Bottle_Enter_Beach";
    public static final String eventBottleAdEnter = "Event_Bottle_Ad_Enter";
    public static final String eventBottleAdShow = "Event_Bottle_Ad_Show";
    /**
     * "Event_Calendar_" is 15 characters, and most calendar keys begin with it.
     * eventCalenderIcsCreateEvent further on does not, so counting keys by this prefix leaves that
     * one out.
     */
    public static final String eventCalendarCreateEvent = "Event_Calendar_Create_Event";
    public static final String eventCalendarContentDetectorCreateEvent = "Event_Calendar_Content_Detector_Create_Event";
    public static final String eventCalendarRelateNote = "Event_Calendar_Relate_Note";
    public static final String eventCalendarRelateMail = "Event_Calendar_Relate_Mail";
    public static final String eventCalendarModifyEvent = "Event_Calendar_Modify_Event";
    public static final String eventCalendarDeleteEvent = "Event_Calendar_Delete_Event";
    public static final String eventCalendarShareEvent = "Event_Calendar_Share_Event";
    public static final String eventCalendarPushPreviewEvent = "Event_Calendar_Push_Preview_Event";
    public static final String eventCalendarPreviewIcs = "Event_Calendar_Preview_Ics";
    /**
     * The spelling "Calender" is part of the key's value. A lookup that uses "Calendar" here finds
     * nothing.
     */
    public static final String eventCalenderIcsCreateEvent = "Event_Calender_Ics_Create_Event";
    /**
     * The six "Event_Calendar_Create_..." keys from here down are each a distinct value. Two of
     * them are nested: eventCalendarCreateChangeEndTimeThenStartTime starts with the whole of
     * eventCalendarCreateChangeEndTime, so only equals tells them apart.
     */
    public static final String eventCalendarCreateOnlyChangeTime = "Event_Calendar_Create_Only_Change_Time";
    public static final String eventCalendarCreateDateWithSelect = "Event_Calendar_Create_Date_With_Select";
    public static final String eventCalendarCreateSelectDateThenTime = "Event_Calendar_Create_Select_Date_Then_Time";
    public static final String eventCalendarCreateDateWithoutSelect = "Event_Calendar_Create_Date_Without_Select";
    public static final String eventCalendarCreateChangeEndTime = "Event_Calendar_Create_Change_EndTime";
    public static final String eventCalendarCreateChangeEndTimeThenStartTime = "Event_Calendar_Create_Change_EndTime_Then_StartTime";
    public static final String eventClickCalendar = "Event_Click_Calendar";
    /**
     * The folder mark-read keys repeat the pattern of the account keys above with "Folder" in
     * place of "Account". Here too each "_When_Unread" key has its shorter sibling as a prefix.
     */
    public static final String eventFolderSlideMarkReadWhenUnread = "Event_Folder_Slide_Mark_Read_When_Unread";
    public static final String eventFolderSlideMarkRead = "Event_Folder_Slide_Mark_Read";
    public static final String eventFolderMarkRead = "Event_Folder_Mark_Read";
    public static final String eventFolderMarkReadWhenUnread = "Event_Folder_Mark_Read_When_Unread";
    /**
     * In the "Event_" popularize keys the word "popularize" is lower case. The "DetailEvent_" keys
     * further down spell it "Popularize". String comparison is case sensitive, so the two families
     * never collide.
     */
    public static final String eventBannerPopularizeShow = "Event_Banner_popularize_Show";
    public static final String eventBannerPopularizeCancel = "Event_Banner_popularize_Cancel";
    public static final String eventAdmailPopularizeClick = "Event_Admail_popularize_Click";
    public static final String eventAdmailPopularizeShow = "Event_Admail_popularize_Show";
    public static final String eventAdmailPopularizeCancel = "Event_Admail_popularize_Cancel";
    public static final String eventClickPopularizeToLogin = "Event_Click_popularize_To_Login";
    /**
     * The value ends in "WebView" with a capital V, while the field name ends in "Webview". Only
     * the value counts when matching.
     */
    public static final String eventClickPopularizeToWebview = "Event_Click_popularize_To_WebView";
    /**
     * This key uses "Splash" with the bare "Event_" prefix. The DetailEvent splash keys on the
     * following lines are a separate family.
     */
    public static final String eventClickHistorySplashList = "Event_Click_History_Splash_List";
    /**
     * Compared with eventSplashPopularizeClick further down, this key uses the "DetailEvent_"
     * prefix and a capital-P "Popularize". The two differ in more than case, so even
     * equalsIgnoreCase does not merge them.
     */
    public static final String detailEventSplashPopularizeClick = "DetailEvent_Splash_Popularize_Click";
    public static final String detailEventSplashPopularizeShow = "DetailEvent_Splash_Popularize_Show";
    public static final String detailEventSplashPopularizeSubitemShow = "DetailEvent_Splash_Popularize_Subitem_Show";
    public static final String detailEventSplashPopularizeSubitemClick = "DetailEvent_Splash_Popularize_Subitem_Click";
    public static final String detailEventBookmailPopularizeClick = "DetailEvent_Bookmail_Popularize_Click";
    public static final String detailEventBookmailPopularizeShow = "DetailEvent_Bookmail_Popularize_Show";
    public static final String detailEventBookmailPopularizeCancel = "DetailEvent_Bookmail_Popularize_Cancel";
    public static final String detailEventTopBoxPopularizeShow = "DetailEvent_Top_Box_Popularize_Show";
    public static final String detailEventTopBoxPopularizeClick = "DetailEvent_Top_Box_Popularize_Click";
    public static final String detailEventBottomBoxPopularizeShow = "DetailEvent_Bottom_Box_Popularize_Show";
    public static final String detailEventBottomBoxPopularizeClick = "DetailEvent_Bottom_Box_Popularize_Click";
    public static final String detailEventBannerPopularizeClick = "DetailEvent_Banner_Popularize_Click";
    public static final String detailEventBannerPopularizeShow = "DetailEvent_Banner_Popularize_Show";
    public static final String detailEventBannerPopularizeCancel = "DetailEvent_Banner_Popularize_Cancel";
    public static final String detailEventAdmailPopularizeClick = "DetailEvent_Admail_Popularize_Click";
    public static final String detailEventAdmailPopularizeShow = "DetailEvent_Admail_Popularize_Show";
    public static final String detailEventAdmailPopularizeCancel = "DetailEvent_Admail_Popularize_Cancel";
    /**
     * Besides this key, the shared "Event_Ad_Webview_" prefix covers the token, action-sheet and
     * content keys further down. startsWith on it matches all of them together.
     */
    public static final String eventAdWebviewShow = "Event_Ad_Webview_Show";
    public static final String appStatIsShowFtn = "AppStat_is_Show_Ftn";
    public static final String appStatIsAccountNewMailTips = "AppStat_is_Account_NewMailTips";
    public static final String appStatIsNotifyNewMail = "AppStat_is_Notify_NewMail";
    public static final String appStatIsShowInbox = "AppStat_is_Show_Inbox";
    public static final String appStatIsConversationView = "AppStat_is_Conversation_View";
    public static final String appStatIsShowAllReceivers = "AppStat_is_Show_AllReceivers";
    public static final String appStatIsShowAllDeleted = "AppStat_is_Show_AllDeleted";
    public static final String appStatCalendarEnableCalendar = "AppStat_Calendar_Enable_Calendar";
    /**
     * This key begins with the whole of its sibling on the line above and adds "_Account_Count".
     * It is a separate key; nothing in this class attaches a number to any key.
     */
    public static final String appStatCalendarEnableCalendarAccountCount = "AppStat_Calendar_Enable_Calendar_Account_Count";
    public static final String appStatIsOnlyReceiveInClient = "AppStat_is_Only_Receive_In_Client";
    public static final String eventGmailOauthLogin = "Event_Gmail_Oauth_Login";
    public static final String detailEventGmailChangeAccesstoken = "DetailEvent_Gmail_Change_Accesstoken";
    public static final String detailEventGmailLoginAccesstoken = "DetailEvent_Gmail_Login_Accesstoken";
    public static final String detailEventGmailLoginAccountInfo = "DetailEvent_Gmail_Login_AccountInfo";
    public static final String detailEventGmailOpenLoginpage = "DetailEvent_Gmail_Open_Loginpage";
    public static final String detailEventGmailOpenAccesspage = "DetailEvent_Gmail_Open_Accesspage";
    /**
     * The lower-case "popularize" Event family resumes here, far from its first group. Only the
     * values matter, not where they sit in the file.
     */
    public static final String eventSplashPopularizeClick = "Event_Splash_popularize_Click";
    public static final String eventSplashPopularizeShow = "Event_Splash_popularize_Show";
    public static final String eventBookmailPopularizeClick = "Event_Bookmail_popularize_Click";
    public static final String eventBookmailPopularizeShow = "Event_Bookmail_popularize_Show";
    public static final String eventBookmailPopularizeCancel = "Event_Bookmail_popularize_Cancel";
    public static final String eventTopBoxPopularizeShow = "Event_Top_Box_popularize_Show";
    public static final String eventTopBoxPopularizeClick = "Event_Top_Box_popularize_Click";
    public static final String eventBottomBoxPopularizeShow = "Event_Bottom_Box_popularize_Show";
    public static final String eventBottomBoxPopularizeClick = "Event_Bottom_Box_popularize_Click";
    public static final String eventBannerPopularizeClick = "Event_Banner_popularize_Click";
    /**
     * "DetailEvent_Scheme_" is a 19-character prefix shared by ten keys: the eight here and
     * detailEventSchemeHome and detailEventSchemeLogin further down. detailEventSfchemeCompose is
     * not among them.
     */
    public static final String detailEventSchemeReadmail = "DetailEvent_Scheme_Readmail";
    public static final String detailEventSchemeNote = "DetailEvent_Scheme_Note";
    public static final String detailEventSchemePlp = "DetailEvent_Scheme_Plp";
    public static final String detailEventSchemeCalendar = "DetailEvent_Scheme_Calendar";
    /**
     * The value reads "SFcheme" where its neighbours read "Scheme". It stays a separate key from
     * every "DetailEvent_Scheme_..." entry.
     */
    public static final String detailEventSfchemeCompose = "DetailEvent_SFcheme_Compose";
    public static final String detailEventSchemeFtn = "DetailEvent_Scheme_Ftn";
    public static final String detailEventSchemeMaillist = "DetailEvent_Scheme_Maillist";
    public static final String detailEventSchemeFolderlist = "DetailEvent_Scheme_Folderlist";
    public static final String detailEventSchemePush = "DetailEvent_Scheme_Push";
    /**
     * This key and detailEventIsOpenHttpdns on the next line keep their abbreviations in their
     * written casing, "SSL" upper case and "Httpdns" with one capital. Both casings are part of
     * the key.
     */
    public static final String detailEventSslError = "DetailEvent_SSL_Error";
    public static final String detailEventIsOpenHttpdns = "DetailEvent_Is_Open_Httpdns";
    public static final String eventShowQqbrowserDownload = "Event_Show_QQbrowser_Download";
    public static final String eventDownloadQqbrowser = "Event_Download_QQbrowser";
    public static final String eventOpenFileByQqbrowser = "Event_Open_File_By_QQbrowser";
    public static final String eventShowQqbrowserDownloadInWebview = "Event_Show_QQbrowser_Download_In_Webview";
    public static final String eventDownloadQqbrowserInWebview = "Event_Download_QQbrowser_In_Webview";
    public static final String eventShowOpenUrlByQqbrowser = "Event_Show_Open_Url_By_QQbrowser";
    public static final String eventOpenUrlByQqbrowser = "Event_Open_Url_By_QQbrowser";
    public static final String detailEventIsAppInstall = "DetailEvent_Is_App_Install";
    public static final String eventShareMailToWxTimeline = "Event_Share_Mail_To_Wx_Timeline";
    public static final String eventShareMailToWxSession = "Event_Share_Mail_To_Wx_Session";
    public static final String eventUpgradeButtonShow = "Event_Upgrade_Button_Show";
    public static final String eventUpgradeButtonClick = "Event_Upgrade_Button_Click";
    /**
     * This value ("Event_Clear_Cache_No_Change") and eventClickClearCacheNo further down share the
     * words "Clear_Cache_No" in different positions. Neither is a prefix of the other, so they
     * never match each other.
     */
    public static final String eventClearCacheNoChange = "Event_Clear_Cache_No_Change";
    public static final String eventLoginImapAuthError = "Event_Login_Imap_Auth_Error";
    public static final String eventLoginImapDeniedError = "Event_Login_Imap_Denied_Error";
    /**
     * The token and no-token keys differ only by the letters "No" in the middle of the string.
     * Because the difference is not at the end, neither key is a prefix of the other.
     */
    public static final String eventAdWebviewTokenShow = "Event_Ad_Webview_Token_Show";
    public static final String eventAdWebviewNoTokenShow = "Event_Ad_Webview_NoToken_Show";
    /**
     * The same five actions appear after "ActionSheet_" in these five keys and after "Content_" in
     * the next five. Each pair shares its last segment, so endsWith("_CopyLink") matches exactly
     * two keys, one from each group.
     */
    public static final String eventAdWebviewActionSheetShareSession = "Event_Ad_Webview_ActionSheet_ShareSession";
    public static final String eventAdWebviewActionSheetShareTimeLine = "Event_Ad_Webview_ActionSheet_ShareTimeLine";
    public static final String eventAdWebviewActionSheetSendMail = "Event_Ad_Webview_ActionSheet_SendMail";
    public static final String eventAdWebviewActionSheetCopyLink = "Event_Ad_Webview_ActionSheet_CopyLink";
    public static final String eventAdWebviewActionSheetOpenLink = "Event_Ad_Webview_ActionSheet_OpenLink";
    public static final String eventAdWebviewContentShareSession = "Event_Ad_Webview_Content_ShareSession";
    public static final String eventAdWebviewContentShareTimeLine = "Event_Ad_Webview_Content_ShareTimeLine";
    public static final String eventAdWebviewContentSendMail = "Event_Ad_Webview_Content_SendMail";
    public static final String eventAdWebviewContentCopyLink = "Event_Ad_Webview_Content_CopyLink";
    public static final String eventAdWebviewContentOpenLink = "Event_Ad_Webview_Content_OpenLink";
    /**
     * These "DetailEvent_ad_..." keys spell "ad" in lower case, while the "Event_Ad_..." keys
     * above use "Ad". An exact-match or case-sensitive prefix search for "DetailEvent_Ad" never
     * returns them.
     */
    public static final String detailEventAdWebviewBanner = "DetailEvent_ad_Webview_Banner";
    public static final String detailEventAdWebviewMailbox = "DetailEvent_ad_Webview_Mailbox";
    public static final String detailEventAdWebviewAdMail = "DetailEvent_ad_Webview_AdMail";
    public static final String detailEventAdWebviewBookMail = "DetailEvent_ad_Webview_BookMail";
    public static final String detailEventAdWebviewSplash = "DetailEvent_ad_Webview_Splash";
    /**
     * Here "Actionsheet" has a lower-case s, while the ad webview keys above write "ActionSheet".
     * A case-sensitive search for one spelling does not find the other.
     */
    public static final String eventOpenBrowserByClickActionsheet = "Event_Open_Browser_By_Click_Actionsheet";
    public static final String eventWebviewSafeBarShow = "Event_Webview_Safe_Bar_Show";
    /**
     * The value ends in "FIVE" in capitals but "Twenty" two lines down in mixed case. Anything
     * that builds these keys from a number must reproduce that exact casing.
     */
    public static final String eventAdMailTopFive = "Event_AdMail_Top_FIVE";
    public static final String eventAdMailBehindUnRead = "Event_AdMail_Behind_UnRead";
    public static final String eventAdMailTopTwenty = "Event_AdMail_Top_Twenty";
    public static final String eventAdMailIsRead = "Event_AdMail_Is_Read";
    public static final String eventAdMailIsUnRead = "Event_AdMail_Is_UnRead";
    public static final String detailEventSchemeHome = "DetailEvent_Scheme_Home";
    public static final String detailEventSchemeLogin = "DetailEvent_Scheme_Login";
    /**
     * The "Event_Local_File_" keys are split between this group and the one at
     * eventLocalFileNewCompose further down. Within this group, eventLocalFileMatchAttach is a
     * prefix of eventLocalFileMatchAttachRead.
     */
    public static final String eventLocalFileMatchAttach = "Event_Local_File_Match_Attach";
    public static final String eventLocalFileReplyButCompose = "Event_Local_File_Reply_But_Compose";
    public static final String eventLocalFileTapBubble = "Event_Local_File_Tap_Bubble";
    public static final String eventLocalFileReadMailForward = "Event_Local_File_Read_Mail_Forward";
    public static final String eventLocalFileReadMailReply = "Event_Local_File_Read_Mail_Reply";
    public static final String eventLocalFileMatchAttachRead = "Event_Local_File_Match_Attach_Read";
    public static final String eventTopIndicatorClick = "Event_TopIndicator_Click";
    /**
     * The send-mail keys share "Event_Send_Mail_". The cancel-failed, recall and delete keys each
     * name a different step, and none of the four is a prefix of another.
     */
    public static final String eventSendMailProgressBarClickToCancel = "Event_Send_Mail_ProgressBar_Click_To_Cancel";
    public static final String eventSendMailCancelFailed = "Event_Send_Mail_Cancel_Failed";
    public static final String eventSendMailRecallConfirm = "Event_Send_Mail_Recall_Confirm";
    public static final String eventSendMailDeleteWhenSending = "Event_Send_Mail_Delete_When_Sending";
    public static final String eventComposeSetNick = "Event_Compose_Set_Nick";
    public static final String eventComposeSetSenderNick = "Event_Compose_Set_Sender_Nick";
    public static final String eventComposeSetAccountNick = "Event_Compose_Set_Account_Nick";
    /**
     * This value and the value of eventLoginDoNormalLogin follow the same "Event_Do_..._Login"
     * pattern and differ only in the middle word.
     */
    public static final String eventDoQuickLogin = "Event_Do_Quick_Login";
    /**
     * The "Event_Velnelia_" keys from here to eventVelneliaSuccessFileExist number eleven.
     * eventVelneliaPreviewFile further down shares the prefix, which makes twelve in all.
     */
    public static final String eventVelneliaLaunchFromReadmail = "Event_Velnelia_Launch_From_Readmail";
    public static final String eventVelneliaCloseTransferingPage = "Event_Velnelia_Close_Transfering_Page";
    public static final String eventVelneliaLaunchFromPreviewAttach = "Event_Velnelia_Launch_From_Preview_Attach";
    public static final String eventVelneliaLaunchFromAttachlist = "Event_Velnelia_Launch_From_Attachlist";
    public static final String eventVelneliaLaunchFromFtnlist = "Event_Velnelia_Launch_From_Ftnlist";
    public static final String eventVelneliaFailedDirectoryFull = "Event_Velnelia_Failed_Directory_Full";
    public static final String eventVelneliaFailedSizeLimit = "Event_Velnelia_Failed_Size_Limit";
    public static final String eventVelneliaFailedSpaceNotEnough = "Event_Velnelia_Failed_Space_Not_Enough";
    /**
     * This bare key is a prefix of the three "Event_Velnelia_Failed_..." keys above it, and
     * eventVelneliaSuccess on the next line is a prefix of eventVelneliaSuccessFileExist.
     * Classifying by startsWith with these two keys finds 4 + 2 = 6 matches, where equals finds
     * only 2.
     */
    public static final String eventVelneliaFailed = "Event_Velnelia_Failed";
    public static final String eventVelneliaSuccess = "Event_Velnelia_Success";
    public static final String eventVelneliaSuccessFileExist = "Event_Velnelia_Success_File_Exist";
    public static final String eventLoginClickAuthHelp = "Event_Login_Click_Auth_Help";
    public static final String eventLoginClickHowToOpenImap = "Event_Login_Click_How_To_Open_Imap";
    public static final String eventLoginClickForgetPassword = "Event_Login_Click_Forget_Password";
    public static final String eventLoginClickForgetSecondPassword = "Event_Login_Click_Forget_Second_Password";
    public static final String eventLoginEmailFormatError = "Event_Login_Email_Format_Error";
    public static final String eventDeleteTag = "Event_Delete_Tag";
    public static final String eventAddTag = "Event_Add_Tag";
    public static final String eventTurnOnNote = "Event_Turn_On_Note";
    public static final String eventTurnOffNote = "Event_Turn_Off_Note";
    public static final String eventTurnOnFtn = "Event_Turn_On_Ftn";
    public static final String eventTurnOffFtn = "Event_Turn_Off_Ftn";
    public static final String eventFtnUploadNew = "Event_Ftn_Upload_New";
    public static final String eventFtnDelete = "Event_Ftn_Delete";
    public static final String eventFtnRenew = "Event_Ftn_Renew";
    public static final String eventComposeCamera = "Event_Compose_Camera";
    public static final String eventComposePhoto = "Event_Compose_Photo";
    public static final String eventComposeVideo = "Event_Compose_Video";
    public static final String eventComposeFtn = "Event_Compose_Ftn";
    /**
     * In this key and in eventComposeAddPreview two lines down, "compose" is lower case after
     * "Event_", while the neighbouring compose keys write "Compose". A
     * startsWith("Event_Compose_") test misses both.
     */
    public static final String eventComposeFavattach = "Event_compose_Favattach";
    public static final String eventAlbumPreviewSelect = "Event_Album_Preview_Select";
    public static final String eventComposeAddPreview = "Event_compose_Add_Preview";
    /**
     * This value writes "Gridview", while eventClickAddFromGridView writes "GridView" with a
     * capital V. The two do not share a case-sensitive suffix.
     */
    public static final String eventClickCameraFromGridview = "Event_ClickCamera_From_Gridview";
    public static final String eventClickBackFromVirtualFolder = "Event_ClickBack_From_VirtualFolder";
    public static final String eventClickAddFromVirtualFolder = "Event_ClickAdd_From_VirtualFolder";
    public static final String eventClickAddNotFromVirtualFolder = "Event_ClickAdd_NotFrom_VirtualFolder";
    public static final String eventClickAddFromGridView = "Event_ClickAdd_From_GridView";
    public static final String eventLoginByMobileAndBindSuccess = "Event_Login_By_Mobile_And_Bind_Success";
    /**
     * The next key is this one plus "_And_Click_Login". In the same way,
     * eventRegisterMobileMailBindUinFail is a prefix of the key below it, so these four keys form
     * two nested pairs.
     */
    public static final String eventRegisterMobileMailBindUinAndUinBindAnotherMobile = "Event_Register_Mobile_Mail_Bind_Uin_And_Uin_Bind_Another_Mobile";
    public static final String eventRegisterMobileMailBindUinAndUinBindAnotherMobileAndClickLogin = "Event_Register_Mobile_Mail_Bind_Uin_And_Uin_Bind_Another_Mobile_And_Click_Login";
    public static final String eventRegisterMobileMailBindUinFail = "Event_Register_Mobile_Mail_Bind_Uin_Fail";
    public static final String eventRegisterMobileMailBindUinFailAndClickLogin = "Event_Register_Mobile_Mail_Bind_Uin_Fail_And_Click_Login";
    public static final String eventLocalFileNewCompose = "Event_Local_File_New_Compose";
    public static final String eventLocalFileReplyOrForward = "Event_Local_File_Reply_Or_Forward";
    public static final String eventLocalFileCancel = "Event_Local_File_Cancel";
    public static final String eventLocalFileBottomCancel = "Event_Local_File_Bottom_Cancel";
    /**
     * Despite "Count" in its name, this constant is a plain key string. Nothing in this class
     * stores a number alongside it.
     */
    public static final String eventComposeFileCount = "Event_Compose_File_Count";
    public static final String eventExpireBigAttachForward = "Event_Expire_Big_Attach_Forward";
    public static final String eventExpireBigAttachForwardOnAlert = "Event_Expire_Big_Attach_Forward_On_Alert";
    public static final String eventTranslateJudgeSuccess = "Event_Translate_Judge_Success";
    public static final String eventTranslateFirstTurnOn = "Event_Translate_First_Turn_On";
    public static final String eventTranslateTurnOn = "Event_Translate_Turn_On";
    public static final String eventTranslateTurnOff = "Event_Translate_Turn_Off";
    public static final String eventTranslateOriginal = "Event_Translate_Original";
    /**
     * eventTranslateTranslate is a prefix of eventTranslateTranslateFromTips. A startsWith test on
     * it therefore also catches the from-tips key.
     */
    public static final String eventTranslateTranslate = "Event_Translate_Translate";
    public static final String eventTranslateFail = "Event_Translate_Fail";
    /**
     * The value ends in upper-case "OK", while its cancel partner on the next line ends in
     * "Cancel". The two are told apart only by their full text.
     */
    public static final String eventTranslateAuthorDialogOk = "Event_Translate_Author_Dialog_OK";
    public static final String eventTranslateAuthorDialogCancel = "Event_Translate_Author_Dialog_Cancel";
    public static final String eventTranslateShowTips = "Event_Translate_Show_Tips";
    public static final String eventTranslateTranslateFromTips = "Event_Translate_Translate_From_Tips";
    public static final String eventTranslateMoreOperationWithTips = "Event_Translate_More_Operation_With_Tips";
    public static final String eventShareFileToQqFriend = "Event_Share_File_To_Qq_Friend";
    public static final String eventShareFileToWechatFriend = "Event_Share_File_To_Wechat_Friend";
    public static final String eventShareFileToTimeline = "Event_Share_File_To_Timeline";
    public static final String eventShareFileSizeToLimit = "Event_Share_File_Size_To_Limit";
    public static final String eventSetQqAccountAsDefaultMailAccountInSettingPage = "Event_Set_QQ_Account_As_Default_Mail_Account_In_Setting_Page";
    public static final String eventSetProtocolAccountAsDefaultMailAccountInSettingPage = "Event_Set_Protocol_Account_As_Default_Mail_Account_In_Setting_Page";
    /**
     * Slide and click are separate keys for both hide and home, which gives four keys per feature.
     * The popularize, calendar, note, bottle and ftn groups further down repeat the same four-way
     * pattern.
     */
    public static final String eventAddressbookSlideHide = "Event_Addressbook_Slide_Hide";
    public static final String eventAddressbookClickHide = "Event_Addressbook_Click_Hide";
    public static final String eventAddressbookSlideHome = "Event_Addressbook_Slide_Home";
    public static final String eventAddressbookClickHome = "Event_Addressbook_Click_Home";
    public static final String eventPopularizeSlideHide = "Event_Popularize_Slide_Hide";
    public static final String eventVelneliaPreviewFile = "Event_Velnelia_Preview_File";
    /**
     * The bar-recognize keys come as Show and Trigger pairs for three places: long tap, attach
     * button and attach detail page. Each pair differs only in its last word.
     */
    public static final String eventLongtapImageBarRecognizeShow = "Event_Longtap_Image_Bar_Recognize_Show";
    public static final String eventLongtapImageBarRecognizeTrigger = "Event_Longtap_Image_Bar_Recognize_Trigger";
    public static final String eventAttachIButtonBarRecognizeShow = "Event_Attach_IButton_Bar_Recognize_Show";
    public static final String eventAttachIButtonBarRecognizeTrigger = "Event_Attach_IButton_Bar_Recognize_Trigger";
    public static final String eventAttachDetailPageBarRecognizeShow = "Event_Attach_Detail_Page_Bar_Recognize_Show";
    public static final String eventAttachDetailPageBarRecognizeTrigger = "Event_Attach_Detail_Page_Bar_Recognize_Trigger";
    public static final String eventQrcodeAttachFavoriteMoreShow = "Event_Qrcode_Attach_Favorite_More_Show";
    public static final String eventQrcodeAttachFavoriteMoreClick = "Event_Qrcode_Attach_Favorite_More_Click";
    public static final String eventQrcodeFtnMoreShow = "Event_Qrcode_FTN_More_Show";
    public static final String eventQrcodeFtnMoreClick = "Event_Qrcode_FTN_More_Click";
    /**
     * The seven keys from here down share "Event_Bar_Recognize_" and differ only in a final type
     * word, so substring(20) of any of them gives that word.
     */
    public static final String eventBarRecognizePhonenum = "Event_Bar_Recognize_Phonenum";
    public static final String eventBarRecognizeEmail = "Event_Bar_Recognize_Email";
    public static final String eventBarRecognizeUrl = "Event_Bar_Recognize_Url";
    public static final String eventBarRecognizeWechat = "Event_Bar_Recognize_Wechat";
    public static final String eventBarRecognizeQq = "Event_Bar_Recognize_QQ";
    public static final String eventBarRecognizeVCard = "Event_Bar_Recognize_VCard";
    public static final String eventBarRecognizeText = "Event_Bar_Recognize_Text";
    public static final String eventMailRevokeConfirm = "Event_Mail_Revoke_Confirm";
    public static final String eventMailRevokeClick = "Event_Mail_Revoke_Click";
    public static final String eventMailRevokeResult = "Event_Mail_Revoke_Result";
    /**
     * The four compression keys differ only in their final word: Low, Medium, High and Origin.
     * Each is a separate key.
     */
    public static final String eventComposeCompressImgLow = "Event_Compose_Compress_Img_Low";
    public static final String eventComposeCompressImgMedium = "Event_Compose_Compress_Img_Medium";
    public static final String eventComposeCompressImgHigh = "Event_Compose_Compress_Img_High";
    public static final String eventComposeCompressImgOrigin = "Event_Compose_Compress_Img_Origin";
    public static final String eventClickAddFile = "Event_Click_Add_File";
    /**
     * This key pairs with eventFtnSettingShowHome further down. Addressbook, popularize, calendar,
     * note and bottle each have both a ShowHome and a ShowInner key, and ftn gets its pair from
     * this line and that one.
     */
    public static final String eventFtnSettingShowInner = "Event_Ftn_Setting_Show_Inner";
    public static final String eventAddressbookSettingOff = "Event_Addressbook_Setting_Off";
    public static final String eventAddressbookSettingOn = "Event_Addressbook_Setting_On";
    public static final String eventAddressbookSettingShowHome = "Event_Addressbook_Setting_Show_Home";
    public static final String eventAddressbookSettingShowInner = "Event_Addressbook_Setting_Show_Inner";
    public static final String eventPopularizeSettingOn = "Event_Popularize_Setting_On";
    public static final String eventPopularizeSettingOff = "Event_Popularize_Setting_Off";
    public static final String eventPopularizeSettingShowHome = "Event_Popularize_Setting_Show_Home";
    public static final String eventPopularizeSettingShowInner = "Event_Popularize_Setting_Show_Inner";
    /**
     * The appfolder keys end in Deselect, Moved and Add. None is a prefix of another.
     */
    public static final String eventAppfolderDeselect = "Event_Appfolder_Deselect";
    public static final String eventAppfolderMoved = "Event_Appfolder_Moved";
    public static final String eventAppfolderAdd = "Event_Appfolder_Add";
    /**
     * "Event_Contact_" starts the contact keys from here to eventContactClickAddVip. The delete,
     * merge and enter-merge contact keys further down start with other words and fall outside that
     * prefix.
     */
    public static final String eventContactEditSave = "Event_Contact_Edit_Save";
    public static final String eventContactAddToNormal = "Event_Contact_AddTo_Normal";
    public static final String eventWeCallContactCheck = "Event_WeCall_Contact_Check";
    public static final String eventContactCreateSave = "Event_Contact_Create_Save";
    public static final String eventContactHistoryMailFilterAccounts = "Event_Contact_HistoryMail_Filter_Accounts";
    public static final String eventContactHistoryMailFilterEmails = "Event_Contact_HistoryMail_Filter_Emails";
    public static final String eventContactClickGoHistoryMail = "Event_Contact_Click_Go_HistoryMail";
    public static final String eventContactGoProfile = "Event_Contact_Go_Profile";
    public static final String eventContactClickAddComposeContact = "Event_Contact_Click_Add_ComposeContact";
    public static final String eventContactOtherContact = "Event_Contact_OtherContact";
    public static final String eventContactNormalContact = "Event_Contact_NormalContact";
    public static final String eventContactMerge = "Event_Contact_Merge";
    public static final String eventContactShowAddVipList = "Event_Contact_Show_AddVipList";
    public static final String eventContactClickAddVip = "Event_Contact_Click_Add_Vip";
    public static final String eventPopularizeClickHide = "Event_Popularize_Click_Hide";
    public static final String eventPopularizeSlideHome = "Event_Popularize_Slide_Home";
    public static final String eventPopularizeClickHome = "Event_Popularize_Click_Home";
    public static final String eventCalendarSlideHide = "Event_Calendar_Slide_Hide";
    public static final String eventCalendarClickHide = "Event_Calendar_Click_Hide";
    public static final String eventCalendarSlideHome = "Event_Calendar_Slide_Home";
    public static final String eventCalendarClickHome = "Event_Calendar_Click_Home";
    public static final String eventCalendarSettingShowHome = "Event_Calendar_Setting_Show_Home";
    public static final String eventCalendarSettingShowInner = "Event_Calendar_Setting_Show_Inner";
    public static final String eventNoteSlideHide = "Event_Note_Slide_Hide";
    public static final String eventNoteClickHide = "Event_Note_Click_Hide";
    public static final String eventNoteSlideHome = "Event_Note_Slide_Home";
    public static final String eventNoteClickHome = "Event_Note_Click_Home";
    public static final String eventNoteSettingShowHome = "Event_Note_Setting_Show_Home";
    public static final String eventNoteSettingShowInner = "Event_Note_Setting_Show_Inner";
    public static final String eventBottleSlideHide = "Event_Bottle_Slide_Hide";
    public static final String eventBottleClickHide = "Event_Bottle_Click_Hide";
    public static final String eventBottleSlideHome = "Event_Bottle_Slide_Home";
    public static final String eventBottleClickHome = "Event_Bottle_Click_Home";
    public static final String eventBottleSettingShowHome = "Event_Bottle_Setting_Show_Home";
    public static final String eventBottleSettingShowInner = "Event_Bottle_Setting_Show_Inner";
    public static final String eventFtnSlideHide = "Event_Ftn_Slide_Hide";
    public static final String eventFtnClickHide = "Event_Ftn_Click_Hide";
    public static final String eventFtnSlideHome = "Event_Ftn_Slide_Home";
    public static final String eventFtnClickHome = "Event_Ftn_Click_Home";
    public static final String eventFtnSettingShowHome = "Event_Ftn_Setting_Show_Home";
    /**
     * eventSettingJoinBetaShow and eventSettingJoinBetaClick share every segment but the last, as
     * do the upgrade keys at eventSettingUpgradeShow.
     */
    public static final String eventSettingJoinBetaShow = "Event_Setting_Join_Beta_Show";
    public static final String eventSettingJoinBetaClick = "Event_Setting_Join_Beta_Click";
    public static final String eventSettingBetaDialogShow = "Event_Setting_Beta_Dialog_Show";
    public static final String eventSettingDownloadBetaClick = "Event_Setting_Download_Beta_Click";
    /**
     * Adding a shortcut and clicking one are separate keys for both note and calendar, which gives
     * four keys here.
     */
    public static final String eventAddNoteShortcutInSetting = "Event_Add_Note_Shortcut_In_Setting";
    public static final String eventAddCalendarShortcutInSetting = "Event_Add_Calendar_Shortcut_In_Setting";
    public static final String eventClickNoteShortcut = "Event_Click_Note_Shortcut";
    public static final String eventClickCalendarShortcut = "Event_Click_Calendar_Shortcut";
    /**
     * The "Event_Screenshot_" keys run from here to eventScreenshotTagReplyMailAll, and all but
     * the two bubble keys start with "Event_Screenshot_Tag_". eventScreenshotTagReplyMail is a
     * prefix of eventScreenshotTagReplyMailAll.
     */
    public static final String eventScreenshotBubbleAppear = "Event_Screenshot_Bubble_Appear";
    public static final String eventScreenshotBubbleDisappearTouch = "Event_Screenshot_Bubble_Disappear_Touch";
    public static final String eventScreenshotTagPreview = "Event_Screenshot_Tag_Preview";
    public static final String eventScreenshotTagNotingCancel = "Event_Screenshot_Tag_Noting_Cancel";
    public static final String eventScreenshotTagCancel = "Event_Screenshot_Tag_Cancel";
    public static final String eventScreenshotTagSomethingShare = "Event_Screenshot_Tag_Something_Share";
    public static final String eventScreenshotTagSomethingAdd = "Event_Screenshot_Tag_Something_Add";
    public static final String eventScreenshotTagShareWechatFriend = "Event_Screenshot_Tag_Share_Wechat_Friend";
    public static final String eventScreenshotTagShareWechatTimeline = "Event_Screenshot_Tag_Share_Wechat_Timeline";
    public static final String eventScreenshotTagShareQq = "Event_Screenshot_Tag_Share_Qq";
    public static final String eventScreenshotTagShareRtxFriend = "Event_Screenshot_Tag_Share_RTX_Friend";
    public static final String eventScreenshotTagShareOthers = "Event_Screenshot_Tag_Share_Others";
    public static final String eventScreenshotTagSaveToAlbum = "Event_Screenshot_Tag_Save_To_Album";
    public static final String eventScreenshotTagComposeMail = "Event_Screenshot_Tag_Compose_Mail";
    /**
     * The value contains "Forware" and the key is matched exactly as written.
     */
    public static final String eventScreenshotTagForwareMail = "Event_Screenshot_Tag_Forware_Mail";
    public static final String eventScreenshotTagReplyMail = "Event_Screenshot_Tag_Reply_Mail";
    /**
     * The value ends in lower-case "all", unlike the capitalised words in its neighbours.
     */
    public static final String eventScreenshotTagReplyMailAll = "Event_Screenshot_Tag_Reply_Mail_all";
    public static final String eventShareEmailContent = "Event_Share_Email_Content";
    public static final String eventDeleteContactClick = "Event_Delete_Contact_Click";
    public static final String eventMergeContactClick = "Event_Merge_Contact_Click";
    public static final String eventEnterMergeContactList = "Event_Enter_Merge_Contact_List";
    /**
     * This key and eventAbortReEditSepcpy on the next line differ only in their leading verb. The
     * shared remainder "Re_Edit_Sepcpy" is kept exactly as written.
     */
    public static final String eventContinueReEditSepcpy = "Event_Continue_Re_Edit_Sepcpy";
    public static final String eventAbortReEditSepcpy = "Event_Abort_Re_Edit_Sepcpy";
    public static final String eventRtxSchemeCompose = "Event_RTX_Scheme_Compose";
    public static final String eventRtxShareAttachment = "Event_RTX_Share_Attachment";
    public static final String eventRtxComposeContactShow = "Event_RTX_Compose_Contact_Show";
    public static final String eventRtxComposeContactClick = "Event_RTX_Compose_Contact_Click";
    /**
     * The red-dot keys come in Show and Click pairs. The topbar, popwindow and beta variants each
     * add their own segment before "Red_Dot" or "Beta", so no pair shares a prefix with another
     * pair's Show key.
     */
    public static final String eventTopbarRedDotShow = "Event_Topbar_Red_Dot_Show";
    public static final String eventTopbarRedDotClick = "Event_Topbar_Red_Dot_Click";
    public static final String eventTopbarPopwindowRedDotShow = "Event_Topbar_Popwindow_Red_Dot_Show";
    public static final String eventTopbarPopwindowRedDotClick = "Event_Topbar_Popwindow_Red_Dot_Click";
    public static final String eventSettingAboutNewShow = "Event_Setting_About_New_Show";
    public static final String eventSettingAboutNewClick = "Event_Setting_About_New_Click";
    public static final String eventSettingUpgradeShow = "Event_Setting_Upgrade_Show";
    public static final String eventSettingUpgradeClick = "Event_Setting_Upgrade_Click";
    public static final String eventSettingUpgradeDialogShow = "Event_Setting_Upgrade_Dialog_Show";
    public static final String eventSettingDownloadUpgradeClick = "Event_Setting_Download_Upgrade_Click";
    public static final String eventSettingCheckVersionClick = "Event_Setting_Check_Version_Click";
    public static final String eventBetaTopbarRedDotShow = "Event_Beta_Topbar_Red_Dot_Show";
    public static final String eventBetaTopbarRedDotClick = "Event_Beta_Topbar_Red_Dot_Click";
    public static final String eventTopbarPopwindowBetaShow = "Event_Topbar_Popwindow_Beta_Show";
    public static final String eventTopbarPopwindowBetaClick = "Event_Topbar_Popwindow_Beta_Click";
    public static final String eventBetaNotificationShow = "Event_Beta_Notification_Show";
    public static final String eventBetaNotificationClick = "Event_Beta_Notification_Click";
    public static final String eventCardBirthdaySend = "Event_Card_Birthday_Send";
    public static final String eventCardClickCardItem = "Event_Card_Click_Card_Item";
    /**
     * The "Event_Received_Mail_" keys end in single actions such as Show and Fetch.
     * eventReceivedMailShow is a prefix of eventReceivedMailShowAccount, and
     * eventReceivedMailTipsShow is a separate key.
     */
    public static final String eventReceivedMailEntranceClick = "Event_Received_Mail_Entrance_Click";
    public static final String eventReceivedMailShowAccount = "Event_Received_Mail_Show_Account";
    public static final String eventReceivedMailShow = "Event_Received_Mail_Show";
    public static final String eventReceivedMailClickItem = "Event_Received_Mail_Click_Item";
    public static final String eventReceivedMailReadmail = "Event_Received_Mail_Readmail";
    public static final String eventReceivedMailWhitelist = "Event_Received_Mail_Whitelist";
    public static final String eventReceivedMailBlacklist = "Event_Received_Mail_Blacklist";
    public static final String eventReceivedMailFetch = "Event_Received_Mail_Fetch";
    public static final String eventReceivedMailTipsShow = "Event_Received_Mail_Tips_Show";
    public static final String eventReceivedMailTipsClick = "Event_Received_Mail_Tips_Click";
    /**
     * Widget keys mix case within the family: "Inbox" is capitalised in this enable key but lower
     * case in the disable key. A code path that derives the key from a widget name plus a suffix
     * would produce a different string from one of them.
     */
    public static final String eventWidgetInboxEnable = "Event_widget_Inbox_enable";
    /**
     * The word "widget" is lower case in every key of this family, so startsWith("Event_Widget_")
     * matches none of them. Only "Event_widget_" does.
     */
    public static final String eventWidgetNoteEnable = "Event_widget_note_enable";
    public static final String eventWidgetCalendarEnable = "Event_widget_calendar_enable";
    public static final String eventWidgetMonthEnable = "Event_widget_month_enable";
    public static final String eventWidgetInboxDisable = "Event_widget_inbox_disable";
    public static final String eventWidgetNoteDisable = "Event_widget_note_disable";
    public static final String eventWidgetCalendarDisable = "Event_widget_calendar_disable";
    public static final String eventWidgetMonthDisable = "Event_widget_month_disable";
    public static final String eventWidgetInboxIntoByAdd = "Event_widget_inbox_into_by_add";
    public static final String eventWidgetInboxIntoByCertainItem = "Event_widget_inbox_into_by_certain_item";
    public static final String eventWidgetNoteIntoByCertainItem = "Event_widget_note_into_by_certain_item";
    public static final String eventWidgetNoteIntoByCamera = "Event_widget_note_into_by_camera";
    public static final String eventWidgetNoteIntoByPhotos = "Event_widget_note_into_by_photos";
    public static final String eventWidgetNoteIntoByVoice = "Event_widget_note_into_by_voice";
    public static final String eventShareEmailContentToWechat = "Event_Share_Email_Content_To_Wechat";
    public static final String eventShareEmailContentToQq = "Event_Share_Email_Content_To_QQ";
    public static final String eventShareEmailContentToOtherApp = "Event_Share_Email_Content_To_Other_App";
    public static final String eventDeleteTimerMailSuccess = "Event_Delete_Timer_Mail_Success";
    public static final String eventChangeTimerMailSuccess = "Event_Change_Timer_Mail_Success";
    public static final String eventSendTimerMailSuccess = "Event_Send_Timer_Mail_Success";
    public static final String eventSwitchToTimerMail = "Event_SwitchTo_Timer_Mail";
    /**
     * The suffix "Xg_Test" appears under both prefixes, on this line and the next.
     * endsWith("_Xg_Test") matches both distinct keys together.
     */
    public static final String eventXgTest = "Event_Xg_Test";
    public static final String detailEventXgTest = "DetailEvent_Xg_Test";
    public static final String eventSupportCommonBadge = "Event_Support_Common_Badge";
    public static final String eventCardSlipShow = "Event_Card_Slip_Show";
    public static final String eventCardSlipHide = "Event_Card_Slip_Hide";
    public static final String eventCardSendToo = "Event_Card_Send_Too";
    public static final String eventCardThank = "Event_Card_Thank";
    public static final String eventCardMailTimerSend = "Event_Card_Mail_Timer_Send";
    public static final String eventCardBirthdayButton = "Event_Card_Birthday_Button";
    public static final String eventCardBirthdayButtonShow = "Event_Card_Birthday_Button_Show";
    /**
     * Here "Popularize" is capitalised even though the key starts with "Event_", unlike the
     * lower-case "popularize" keys earlier. Casing is fixed key by key, not by prefix.
     */
    public static final String eventCardPopularizeSend = "Event_Card_Popularize_Send";
    public static final String eventCardPopularizeShow = "Event_Card_Popularize_Show";
    public static final String eventCardQqShare = "Event_Card_QQ_Share";
    public static final String eventCardWechatFriendShare = "Event_Card_Wechat_Friend_Share";
    public static final String eventCardWechatShare = "Event_Card_Wechat_Share";
    public static final String eventCardMailSend = "Event_Card_Mail_Send";
    public static final String eventCardEdit = "Event_Card_Edit";
    public static final String eventCardPreview = "Event_Card_Preview";
    public static final String eventCardBirthdayTimerSend = "Event_Card_Birthday_Timer_Send";
    public static final String eventShowNormalSpamBar = "Event_Show_Normal_Spam_Bar";
    public static final String eventClickBlackNameListInSetting = "Event_Click_Black_Name_List_In_Setting";
    public static final String eventClickWhiteNameListInSetting = "Event_Click_White_Name_List_In_Setting";
    public static final String eventClickBlackNameListAddButton = "Event_Click_Black_Name_List_Add_Button";
    public static final String eventClickWhiteNameListAddButton = "Event_Click_White_Name_List_Add_Button";
    public static final String eventBlackNameListAddToListSuccess = "Event_Black_Name_List_Add_To_List_Success";
    public static final String eventWhiteNameListAddToListSuccess = "Event_White_Name_List_Add_To_List_Success";
    /**
     * The "Event_Black_White_Name_List_" keys that follow name the list in the segment after
     * "Add_", "Black" or "White". The separate-list keys above begin "Event_Click_Black..." or
     * "Event_Black_Name...", so they do not share this prefix.
     */
    public static final String eventBlackWhiteNameListSlideToRemove = "Event_Black_White_Name_List_Slide_To_Remove";
    public static final String eventBlackWhiteNameListDetailClickRemove = "Event_Black_White_Name_List_Detail_Click_Remove";
    public static final String eventBlackWhiteNameListPopupDialogInReadmailReject = "Event_Black_White_Name_List_Popup_Dialog_In_Readmail_Reject";
    public static final String eventBlackWhiteNameListPopupDialogInReadmailRejectClickCheckBlack = "Event_Black_White_Name_List_Popup_Dialog_In_Readmail_Reject_Click_Check_Black";
    public static final String eventBlackWhiteNameListPopupDialogInSpamNot = "Event_Black_White_Name_List_Popup_Dialog_In_Spam_Not";
    public static final String eventBlackWhiteNameListPopupDialogInSpamNotClickCheckWhite = "Event_Black_White_Name_List_Popup_Dialog_In_Spam_Not_Click_Check_White";
    public static final String eventBlackWhiteNameListAddBlackByInput = "Event_Black_White_Name_List_Add_Black_By_Input";
    public static final String eventBlackWhiteNameListAddBlackByChooseContact = "Event_Black_White_Name_List_Add_Black_By_Choose_Contact";
    public static final String eventBlackWhiteNameListAddBlackByChooseRecent = "Event_Black_White_Name_List_Add_Black_By_Choose_Recent";
    public static final String eventBlackWhiteNameListAddWhiteByInput = "Event_Black_White_Name_List_Add_White_By_Input";
    public static final String eventBlackWhiteNameListAddWhiteByChooseContact = "Event_Black_White_Name_List_Add_White_By_Choose_Contact";
    public static final String eventBlackWhiteNameListAddWhiteByChooseRecent = "Event_Black_White_Name_List_Add_White_By_Choose_Recent";
    /**
     * eventPullToRefreshInbox is not a prefix of eventPullToRefreshAllInbox, because "All_" sits
     * before "Inbox". The two keys never overlap under startsWith.
     */
    public static final String eventPullToRefreshAllInbox = "Event_Pull_To_Refresh_All_Inbox";
    public static final String eventPullToRefreshInbox = "Event_Pull_To_Refresh_Inbox";
    public static final String eventPullToRefreshMailBox = "Event_Pull_To_Refresh_MailBox";
    /**
     * The Show key is a prefix of its ClickCancel and ClickSure keys on the next two lines. A
     * startsWith test on it matches all three.
     */
    public static final String eventFolderlistHideInboxDialogShow = "Event_Folderlist_Hide_Inbox_Dialog_Show";
    public static final String eventFolderlistHideInboxDialogShowClickCancel = "Event_Folderlist_Hide_Inbox_Dialog_Show_Click_Cancel";
    public static final String eventFolderlistHideInboxDialogShowClickSure = "Event_Folderlist_Hide_Inbox_Dialog_Show_Click_Sure";
    /**
     * The two click keys for this accountlist dialog are declared much further down, after the
     * attach fav-list keys. By prefix they still form one group with this key.
     */
    public static final String eventAccountlistHideInboxDialogShow = "Event_Accountlist_Hide_Inbox_Dialog_Show";
    public static final String eventWidgetNoteIntoByAdd = "Event_widget_note_into_by_add";
    public static final String eventWidgetCalendarIntoByAdd = "Event_widget_calendar_into_by_add";
    public static final String eventWidgetCalendarIntoByCertainItem = "Event_widget_calendar_into_by_certain_item";
    public static final String eventWidgetMonthCertainDayIntoApp = "Event_widget_month_certain_day_into_app";
    /**
     * The value spells "prew". It must be matched as written, not as "prev".
     */
    public static final String eventWidgetMonthClickPrew = "Event_widget_month_click_prew";
    public static final String eventWidgetMonthClickNext = "Event_widget_month_click_next";
    /**
     * The three month-click keys end in "prew", "next" and "curr", all lower case. Each is matched
     * as a whole string.
     */
    public static final String eventWidgetMonthClickCurr = "Event_widget_month_click_curr";
    public static final String eventWidgetIntoApp = "Event_widget_into_app";
    public static final String eventWidgetInboxIntoApp = "Event_widget_inbox_into_app";
    public static final String eventWidgetNoteIntoApp = "Event_widget_note_into_app";
    public static final String eventWidgetCalendarIntoApp = "Event_widget_calendar_into_app";
    public static final String eventWidgetMonthIntoApp = "Event_widget_month_into_app";
    public static final String eventFingerprintEnableSetting = "Event_Fingerprint_enable_setting";
    /**
     * Both the field name and the value read "diable". The value is the key that is actually
     * recorded.
     */
    public static final String eventFingerprintDiableSetting = "Event_Fingerprint_diable_setting";
    public static final String eventFingerprintAuthSuccess = "Event_Fingerprint_auth_success";
    public static final String eventGestureAuthSuccess = "Event_Gesture_auth_success";
    public static final String eventFingerprintSupportedDevice = "Event_Fingerprint_supported_device";
    public static final String eventFingerprintSupportedAndSetDevice = "Event_Fingerprint_supported_and_set_device";
    /**
     * The night-mode keys keep "NightMode" as one capitalised word followed by lower-case
     * segments. A key built with "Night_Mode" or "Turn_On" would not match.
     */
    public static final String eventNightModeTurnOn = "Event_NightMode_turn_on";
    public static final String eventNightModeTurnOff = "Event_NightMode_turn_off";
    public static final String eventNightModeTipClick = "Event_NightMode_tip_click";
    public static final String eventNightModeTipAppear = "Event_NightMode_tip_appear";
    public static final String eventNightModeChangeTemperature = "Event_NightMode_change_temperature";
    public static final String eventNightModeCustomTime = "Event_NightMode_custom_time";
    public static final String eventNightModeChooseAllday = "Event_NightMode_choose_allday";
    public static final String eventShowRedSpamBar = "Event_Show_Red_Spam_Bar";
    /**
     * "tips" is lower case in these two keys, while the received-mail keys above write "Tips". The
     * two families do not share a case-sensitive segment.
     */
    public static final String eventNewMailTipsClick = "Event_New_Mail_tips_Click";
    public static final String eventNewMailTipsShow = "Event_New_Mail_tips_Show";
    /**
     * eventEnterDownloadManager is the only key here that starts "Event_Enter_DownloadManager".
     * The others end in "_In_DownloadManager", so endsWith matches them and not this one.
     */
    public static final String eventEnterDownloadManager = "Event_Enter_DownloadManager";
    public static final String eventClickAttachInDownloadManager = "Event_Click_Attach_In_DownloadManager";
    public static final String eventScrollDeleteInDownloadManager = "Event_Scroll_Delete_In_DownloadManager";
    public static final String eventMultiDeleteInDownloadManager = "Event_MultiDelete_In_DownloadManager";
    public static final String eventClickOpenDownloadPathInDownloadManager = "Event_Click_Open_Download_Path_In_DownloadManager";
    public static final String eventClickChangeDownloadPathInDownloadManager = "Event_Click_Change_Download_Path_In_DownloadManager";
    public static final String eventClickResetDefaultDownloadPathInDownloadManager = "Event_Click_Reset_Default_Download_Path_In_DownloadManager";
    public static final String eventClickChangePeriodClearTimeInDownloadManager = "Event_Click_Change_Period_Clear_Time_In_DownloadManager";
    public static final String eventEffectPullRefreshWebviewShow = "Event_Effect_Pull_Refresh_Webview_Show";
    public static final String eventEffectPullRefreshWebviewHide = "Event_Effect_Pull_Refresh_Webview_Hide";
    /**
     * The bare crashguard key is a prefix of its One_Time and Two_Times variants. The plural
     * "Times" in the second is part of its value.
     */
    public static final String eventPulldownWebviewCrashguard = "Event_Pulldown_Webview_Crashguard";
    public static final String eventPulldownWebviewCrashguardOneTime = "Event_Pulldown_Webview_Crashguard_One_Time";
    public static final String eventPulldownWebviewCrashguardTwoTimes = "Event_Pulldown_Webview_Crashguard_Two_Times";
    public static final String eventPulldownWebviewConfig = "Event_Pulldown_Webview_Config";
    /**
     * eventPulldownWebviewConfig is a prefix of this key, whose "ready" is lower case. A
     * case-sensitive comparison with "Ready" does not match.
     */
    public static final String eventPulldownWebviewConfigReady = "Event_Pulldown_Webview_Config_ready";
    public static final String eventPulldownWebviewPulldownOverThreshold = "Event_Pulldown_Webview_Pulldown_Over_Threshold";
    public static final String eventEffectPullRefreshLoadingShow = "Event_Effect_Pull_Refresh_Loading_Show";
    public static final String eventPulldownWebviewPulldownShareWechatFriends = "Event_Pulldown_Webview_Pulldown_Share_Wechat_Friends";
    public static final String eventPulldownWebviewPulldownShareWechatTimeline = "Event_Pulldown_Webview_Pulldown_Share_Wechat_Timeline";
    public static final String eventPulldownWebviewPulldownShareQqFriends = "Event_Pulldown_Webview_Pulldown_Share_QQ_Friends";
    public static final String eventPulldownWebviewPulldownShareQZone = "Event_Pulldown_Webview_Pulldown_Share_QZone";
    public static final String eventPulldownWebviewPulldownShareMail = "Event_Pulldown_Webview_Pulldown_Share_Mail";
    public static final String eventAttachShowFavList = "Event_Attach_Show_FavList";
    public static final String eventAttachViewFavList = "Event_Attach_View_FavList";
    public static final String eventAccountlistHideInboxDialogShowClickCancel = "Event_Accountlist_Hide_Inbox_Dialog_Show_Click_Cancel";
    public static final String eventAccountlistHideInboxDialogShowClickSure = "Event_Accountlist_Hide_Inbox_Dialog_Show_Click_Sure";
    public static final String eventEffectAdmailShow = "Event_Effect_Admail_Show";
    public static final String eventClickEffectAdmail = "Event_Click_Effect_Admail";
    /**
     * These keys write "AD_Mail" with an upper-case AD and an underscore, while eventAdMailTopFive
     * and its neighbours write "AdMail". Field names starting "eventAdMail" cover both spellings,
     * but their values share nothing beyond "Event_A".
     */
    public static final String eventAdMailShare = "Event_AD_Mail_Share";
    public static final String eventAdMailShow = "Event_AD_Mail_Show";
    public static final String eventAdMailClick = "Event_AD_Mail_Click";
    public static final String eventAdMailMailListClick = "Event_AD_Mail_Mail_List_Click";
    public static final String eventAdMailShareWeChatFriend = "Event_AD_Mail_Share_WeChat_Friend";
    public static final String eventAdMailShareQqFriend = "Event_AD_Mail_Share_QQ_Friend";
    public static final String eventAdMailShareWeChatTimeLine = "Event_AD_Mail_Share_WeChat_TimeLine";
    public static final String eventAdMailForward = "Event_AD_Mail_Forward";
    public static final String eventAdMailDelete = "Event_AD_Mail_Delete";
    public static final String eventAdMailSaveNote = "Event_AD_Mail_Save_Note";
    public static final String eventAdMailReject = "Event_AD_Mail_Reject";
    public static final String eventAdMailScrollMoreThanEighty = "Event_AD_Mail_Scroll_More_Than_Eighty";
    public static final String eventClickTempCache = "Event_Click_Temp_Cache";
    public static final String eventClickMailImageCache = "Event_Click_Mail_Image_Cache";
    public static final String eventClickMailContentCache = "Event_Click_Mail_Content_Cache";
    public static final String eventClickMailAttachCache = "Event_Click_Mail_Attach_Cache";
    /**
     * The three clear-cache periods are whole words in the value ("Tenday", "Oneweek",
     * "Threeday"). Nothing in the class turns them into numbers of days.
     */
    public static final String eventClickClearCacheTenday = "Event_Click_Clear_Cache_Tenday";
    public static final String eventClickClearCacheOneweek = "Event_Click_Clear_Cache_Oneweek";
    public static final String eventClickClearCacheThreeday = "Event_Click_Clear_Cache_Threeday";
    public static final String eventClickClearCacheNo = "Event_Click_Clear_Cache_No";
    public static final String eventShowTipToClearCache = "Event_Show_Tip_To_Clear_Cache";
    public static final String eventClickTipToClearCache = "Event_Click_Tip_To_Clear_Cache";
    /**
     * eventAttachSavePhoto is a prefix of eventAttachSavePhotoFromAttachDetail and of
     * eventAttachSavePhotoAllFromAttachDetail. It is not a prefix of eventAttachSaveAllPhoto,
     * whose "All" comes before "Photo".
     */
    public static final String eventAttachSavePhoto = "Event_Attach_Save_Photo";
    public static final String eventAttachSavePhotoFromAttachDetail = "Event_Attach_Save_Photo_From_AttachDetail";
    public static final String eventAttachSaveAllPhoto = "Event_Attach_Save_All_Photo";
    public static final String eventAttachSavePhotoAllFromAttachDetail = "Event_Attach_Save_Photo_All_From_AttachDetail";
    public static final String eventAttachAddFavorite = "Event_Attach_AddFavorite";
    public static final String eventAttachCancelFavorite = "Event_Attach_CancelFavorite";
    public static final String eventAttachReadmailAddFavorite = "Event_Attach_Readmail_AddFavorite";
    public static final String eventAttachPreviewAddFavorite = "Event_Attach_Preview_AddFavorite";
    public static final String eventAttachSaveToFtn = "Event_Attach_Save_To_Ftn";
    public static final String eventAttachSaveAllToFtn = "Event_Attach_Save_All_To_Ftn";
    public static final String eventAttachSaveToFtnFromAttachDetail = "Event_Attach_Save_To_Ftn_From_AttachDetail";
    public static final String eventAttachSaveAllToFtnFromAttachDetail = "Event_Attach_Save_All_To_Ftn_From_AttachDetail";
    public static final String eventNoAttachment = "Event_No_Attachment";
    /**
     * This key is a prefix of the key on the next line, which adds a domain-related suffix. Only
     * equals keeps the two apart.
     */
    public static final String eventSaveDraft = "Event_Save_Draft";
    public static final String eventSaveDraftUnderDiffQqDomain = "Event_Save_Draft_Under_Diff_QQ_Domain";
    public static final String eventAttachBackToMail = "Event_Attach_BackToMail";
    public static final String eventAttachAddToCompose = "Event_Attach_Add_To_Compose";
    /**
     * "Event_Click_Attach" is a prefix of eventClickAttachBox and of
     * eventClickAttachInDownloadManager. A startsWith test on this key therefore matches three
     * keys.
     */
    public static final String eventClickAttach = "Event_Click_Attach";
    public static final String eventDownloadAttachFromReadmail = "Event_Download_Attach_From_Readmail";
    public static final String eventAbortDownloadAttachFromReadmail = "Event_Abort_Download_Attach_From_Readmail";
    public static final String eventAttachClickMoreBtnFromReadmail = "Event_Attach_Click_More_Btn_From_Readmail";
    public static final String eventAttachClickMoreBtnFromAttachDetail = "Event_Attach_Click_More_Btn_From_Attach_Detail";
    public static final String eventAttachClickMoreBtnFromFtnDetail = "Event_Attach_Click_More_Btn_From_Ftn_Detail";
    public static final String eventShareNormalAttachFromFavorite = "Event_Share_Normal_Attach_From_Favorite";
    public static final String eventShareNormalAttachFromReadmail = "Event_Share_Normal_Attach_From_Readmail";
    public static final String eventShareBigAttachFromReadmail = "Event_Share_Big_Attach_From_Readmail";
    public static final String eventShareBigAttachFromAttachDetail = "Event_Share_Big_Attach_From_AttachDetail";
    public static final String eventShareBigAttachFromFtn = "Event_Share_Big_Attach_From_Ftn";
    public static final String eventShareAttachFromDownloadManager = "Event_Share_Attach_From_DownloadManager";
    /**
     * eventClickSaveAs is a prefix of the two "_From_..." save-as keys on the next lines.
     */
    public static final String eventClickSaveAs = "Event_Click_SaveAs";
    public static final String eventClickSaveAsFromAttachDetail = "Event_Click_SaveAs_From_AttachDetail";
    public static final String eventClickSaveAsFromFtnDetail = "Event_Click_SaveAs_From_FtnDetail";
    public static final String eventAttachOpenSavePathFromAttachDetail = "Event_Attach_Open_Save_Path_From_AttachDetail";
    public static final String eventAttachOpenSavePathFromDownloadManager = "Event_Attach_Open_Save_Path_From_DownloadManager";
    public static final String eventAttachOpenFileFromReadMail = "Event_Attach_Open_File_From_ReadMail";
    public static final String eventAttachOpenFileFromAttachDetail = "Event_Attach_Open_File_From_AttachDetail";
    public static final String eventAttachOpenFileFromFtnDetail = "Event_Attach_Open_File_From_FtnDetail";
    /**
     * eventAttachSendEmail is a prefix of the three "_From_..." send-email keys that follow it. A
     * startsWith test on it matches four keys.
     */
    public static final String eventAttachSendEmail = "Event_Attach_Send_Email";
    public static final String eventAttachSendEmailFromAttachDetail = "Event_Attach_Send_Email_From_AttachDetail";
    public static final String eventAttachSendEmailFromFtnDetail = "Event_Attach_Send_Email_From_FtnDetail";
    public static final String eventAttachSendEmailFromDownloadManager = "Event_Attach_Send_Email_From_DownloadManager";
    /**
     * These final boolean flags are compile-time constants. The compiler can fold them into
     * callers and drop branches guarded by them. Flipping one only has an effect in classes
     * recompiled against the new value.
     */
    public static final boolean featureFlagA = true;
    /**
     * Java still compiles if (featureFlagB) { ... } else { ... } with no unreachable-code error
     * even though the value is a constant. The compiled caller may keep only the branch for the
     * current value.
     */
    public static final boolean featureFlagB = true;
    /**
     * The declared type is Object, not String. That makes this field not a compile-time constant,
     * so it is read at run time rather than copied into callers. It also cannot serve as a case
     * label in a switch. Comparing it with a String needs equals, because "==" relies on reference
     * identity.
     */
    public static final Object defaultMode = "normal";
    /**
     * This is the only mutable flag in the class. Because it is not final, any class can reassign
     * it at run time, and every reader sees the current value rather than a copy fixed at compile
     * time. Reads and writes from different threads have no ordering guarantee, since the field is
     * not volatile.
     */
    public static boolean featureFlagC = true;
    /**
     * fromNone is the neutral member of the "from_" source tags. A receiver that finds no other
     * tag can treat this value as the default.
     */
    public static final String fromNone = "from_none";
    /**
     * Both values here start with "from_send_", a 10-character prefix. substring(10) gives "file"
     * or "text", and each value is 14 characters long.
     */
    public static final String fromSendFile = "from_send_file";
    public static final String fromSendText = "from_send_text";
    /**
     * Display texts from here to ftnSearchingText are stored as Java Unicode escapes. That keeps
     * the source file ASCII-only whatever the encoding used to compile it. The escapes become the
     * real characters at compile time, so the runtime strings are not escaped.
     */
    public static final String deleteFailedText = "\u5220\u9664\u5931\u8d25";
    public static final String moveFailedText = "\u79fb\u52a8\u5931\u8d25";
    /**
     * Several of these texts end in three ASCII dots rather than a single ellipsis character. Code
     * that measures or trims them sees three extra characters.
     */
    public static final String searchingText = "\u641c\u7d22\u4e2d...";
    /**
     * This text begins with the same two escapes as searchingText, so the two share a 2-character
     * prefix. After that one goes on with dots and the other does not.
     */
    public static final String searchFailedText = "\u641c\u7d22\u5931\u8d25";
    public static final String searchCancelledText = "\u5df2\u53d6\u6d88\u641c\u7d22";
    /**
     * hourText is two escapes long, so its length() is 2.
     */
    public static final String hourText = "\u5c0f\u65f6";
    public static final String expiringSoonText = "\u5373\u5c06\u8fc7\u671f";
    public static final String sendingText = "\u6b63\u5728\u53d1\u9001";
    public static final String expiredText = "\u5df2\u8fc7\u671f";
    public static final String copyShareLinkText = "\u590d\u5236\u5206\u4eab\u94fe\u63a5";
    public static final String openingText = "\u6b63\u5728\u6253\u5f00";
    /**
     * Three escapes plus three dots give renewingText a length() of 6, the same as searchingText.
     */
    public static final String renewingText = "\u7eed\u671f\u4e2d...";
    /**
     * renewSuccessText and renewFailedText start with the same two escapes as renewingText.
     * renewFailedText also ends with the same two escapes as deleteFailedText and
     * searchFailedText.
     */
    public static final String renewSuccessText = "\u7eed\u671f\u6210\u529f";
    public static final String renewFailedText = "\u7eed\u671f\u5931\u8d25";
    /**
     * This text ends with the whole of searchingText, so ftnSearchingText.endsWith(searchingText)
     * is true. Its length() is 9: six escapes plus three dots.
     */
    public static final String ftnSearchingText = "\u4e2d\u8f6c\u7ad9\u641c\u7d22\u4e2d...";
    /**
     * Keys starting with "AppStat_" and "Performance_" form separate families from the "Event_"
     * ones. A prefix test can route each family, for example
     * "Performance_Send".startsWith("Performance_").
     */
    public static final String appStatChannelId = "AppStat_Channel_Id";
    /**
     * "Performance_" is a 12-character prefix shared by the three keys here and the ten from
     * performanceNotifyReadMailTime down. A startsWith("Performance_") test therefore matches
     * thirteen keys.
     */
    public static final String performanceLogin = "Performance_Login";
    public static final String performanceEnterHome = "Performance_Enter_Home";
    public static final String performanceSend = "Performance_Send";
    /**
     * The value joins a service name and the number 37 with an underscore. It is compared as an
     * opaque string, so the number is not parsed.
     */
    public static final String protocolService37 = "protocolservice_37";
    /**
     * This must equal the application id exactly. Any code that compares it with the running
     * package name is a plain string comparison, so a single character of difference makes the
     * check fail.
     */
    public static final String appPackageName = "com.tencent.androidqqmail";
    /**
     * Each suffix begins with "@", so an endsWith check compares the domain together with the
     * separator. An address that ends with vipQqMailSuffix never also ends with qqMailSuffix,
     * because the character before the shared tail is a dot in one and "@" in the other. endsWith
     * is case sensitive, so upper-case domain letters do not match unless the address is
     * lower-cased first.
     */
    public static final String qqMailSuffix = "@qq.com";
    public static final String vipQqMailSuffix = "@vip.qq.com";
    public static final String foxmailSuffix = "@foxmail.com";
    /**
     * Like the other final flags, this one is inlined at compile time. Changing it requires
     * recompiling every reader.
     */
    public static final boolean featureFlagZ = true;
    /**
     * The show and hide keys from here on come in pairs for each folder or box. A report usually
     * needs both sides of a pair to reconstruct the current state.
     */
    public static final String eventShowAllDraft = "Event_Show_AllDraft";
    /**
     * Each hide key pairs with the show key that shares its last segment. This block pairs
     * AllSent, AllTrash, Note, Ftn and User_Folder, and AllDraft's hide key is declared further
     * down.
     */
    public static final String eventHideAllSent = "Event_Hide_AllSent";
    public static final String eventShowAllSent = "Event_Show_AllSent";
    public static final String eventHideAllTrash = "Event_Hide_AllTrash";
    public static final String eventShowAllTrash = "Event_Show_AllTrash";
    public static final String eventHideNote = "Event_Hide_Note";
    public static final String eventShowNote = "Event_Show_Note";
    public static final String eventHideFtn = "Event_Hide_Ftn";
    public static final String eventShowFtn = "Event_Show_Ftn";
    public static final String eventHideUserFolder = "Event_Hide_User_Folder";
    public static final String eventShowUserFolder = "Event_Show_User_Folder";
    public static final String eventEnterAlbum = "Event_Enter_Album";
    public static final String eventEnterPreviewAlbum = "Event_Enter_Preview_Album";
    public static final String eventClickVipBox = "Event_Click_Vip_Box";
    public static final String eventClickNoteBox = "Event_Click_Note_Box";
    public static final String eventClickFtnBox = "Event_Click_Ftn_Box";
    public static final String eventClickAttachBox = "Event_Click_Attach_Box";
    /**
     * The wake-up and sleep keys are one pair, "Event_App_Wakeup" and "Event_App_Sleep". They
     * share only the "Event_App_" prefix, which further keys below also use.
     */
    public static final String eventAppWakeup = "Event_App_Wakeup";
    public static final String eventAppSleep = "Event_App_Sleep";
    public static final String eventTouchTitle = "Event_Touch_Title";
    /**
     * Folder and tag keys place the object last ("Event_Rename_Folder", "Event_Rename_Tag"). The
     * add and delete tag keys sit higher up, at eventDeleteTag and eventAddTag.
     */
    public static final String eventRenameFolder = "Event_Rename_Folder";
    public static final String eventDeleteFolder = "Event_Delete_Folder";
    public static final String eventAddFolder = "Event_Add_Folder";
    public static final String eventMoveFolder = "Event_Move_Folder";
    public static final String eventRenameTag = "Event_Rename_Tag";
    public static final String eventMoveTag = "Event_Move_Tag";
    public static final String performanceNotifyReadMailTime = "Performance_Notify_Read_Mail_Time";
    public static final String performanceListReadMail = "Performance_List_Read_Mail";
    public static final String performanceClickMaillist = "Performance_Click_Maillist";
    public static final String performanceCheckNewMailMailboxList = "Performance_Check_New_Mail_MailboxList";
    public static final String performanceCheckNewMailFolderList = "Performance_Check_New_Mail_FolderList";
    public static final String performanceCheckNewMailMailList = "Performance_Check_New_Mail_MailList";
    /**
     * performanceSend is a prefix of this key and the three after it.
     * startsWith("Performance_Send") matches five keys, while equals on performanceSend matches
     * one.
     */
    public static final String performanceSendQqComposeMail = "Performance_Send_QQ_Compose_Mail";
    public static final String performanceSendComposeMail = "Performance_Send_Compose_Mail";
    public static final String performanceSendDownloadMail = "Performance_Send_Download_Mail";
    public static final String performanceSendMobileNumber = "Performance_Send_MobileNumber";
    /**
     * This generic error key is separate from the numeric error codes at the top of the class.
     * Nothing here links a code to this key.
     */
    public static final String eventError = "Event_Error";
    public static final String eventAddVipContact = "Event_Add_Vip_Contact";
    public static final String eventDeleteVipContact = "Event_Delete_Vip_Contact";
    /**
     * The hide and show pairs continue here with AllInbox, Vip_Contact, AllStars, AllUnread and
     * AllSelf. eventAddVipContact and eventDeleteVipContact above use the singular "Vip_Contact"
     * segment too.
     */
    public static final String eventHideAllInbox = "Event_Hide_AllInbox";
    public static final String eventShowAllInbox = "Event_Show_AllInbox";
    public static final String eventHideVipContact = "Event_Hide_Vip_Contact";
    public static final String eventShowVipContact = "Event_Show_Vip_Contact";
    public static final String eventHideAllStars = "Event_Hide_AllStars";
    public static final String eventShowAllStars = "Event_Show_AllStars";
    public static final String eventHideAllUnread = "Event_Hide_AllUnread";
    public static final String eventShowAllUnread = "Event_Show_AllUnread";
    public static final String eventHideAllSelf = "Event_Hide_AllSelf";
    public static final String eventShowAllSelf = "Event_Show_AllSelf";
    /**
     * This field holds the same string as eventHideAllUnread, and eventShowAllUnreadAlt on the
     * next line holds the same string as eventShowAllUnread. Using either name records the same
     * key.
     */
    public static final String eventHideAllUnreadAlt = "Event_Hide_AllUnread";
    public static final String eventShowAllUnreadAlt = "Event_Show_AllUnread";
    /**
     * This is the hide side of eventShowAllDraft near the top of the show and hide block. The two
     * are linked only by their shared "AllDraft" ending.
     */
    public static final String eventHideAllDraft = "Event_Hide_AllDraft";
    /**
     * The three content-recognize keys share "Event_Content_Recognize_". The two "Has_Wx_Book_"
     * keys differ only in "New" and "Exist".
     */
    public static final String eventContentRecognizeHasWxBookNewContact = "Event_Content_Recognize_Has_Wx_Book_New_Contact";
    public static final String eventContentRecognizeHasWxBookExistContact = "Event_Content_Recognize_Has_Wx_Book_Exist_Contact";
    public static final String eventContentRecognizeUseWxBook = "Event_Content_Recognize_Use_Wx_Book";
    /**
     * This value starts with none of "Event_", "DetailEvent_", "AppStat_" or "Performance_", so
     * routing by those four prefixes leaves it unmatched.
     */
    public static final String installCalendarApp = "Install_Calendar_App";
    /**
     * The RSS keys keep "RSS" in capitals. eventEnterRss and eventLoadMoreRss end in it, while the
     * click keys put "RSS" before "Mail" or "Article".
     */
    public static final String eventEnterRss = "Event_Enter_RSS";
    public static final String eventLoadMoreRss = "Event_Load_More_RSS";
    public static final String eventClickRssMail = "Event_Click_RSS_Mail";
    public static final String eventClickRssArticle = "Event_Click_RSS_Article";
    public static final String eventClickExit = "Event_Click_Exit";
    public static final String eventClickOnlyPushMailApp = "Event_Click_Only_Push_Mail_App";
    public static final String eventOnlyPushMailAppWindowPop = "Event_Only_Push_Mail_App_Window_Pop";
    /**
     * Here "AD" is upper case with no following "_Mail", as in eventEnterAd; eventClickAdMail on
     * the next line adds "_Mail".
     */
    public static final String eventEnterAd = "Event_Enter_AD";
    public static final String eventClickAdMail = "Event_Click_AD_Mail";
    /**
     * The Vid keys differ only in their last word, Success or Fail.
     */
    public static final String eventAppGetVidSuccess = "Event_App_Get_Vid_Success";
    public static final String eventAppGetVidFail = "Event_App_Get_Vid_Fail";
    public static final String eventAppAddAccountFail = "Event_App_Add_Account_Fail";
    public static final String eventAppState = "Event_App_State";
    public static final String eventAppZipDownloadFail = "Event_App_Zip_Download_Fail";
    public static final String eventAppAddAccountUma = "Event_App_Add_Account_UMA";
    public static final String eventAppAccountPswErr = "Event_App_Account_Psw_Err";
    /**
     * Like the other event keys, this value is compared only as a whole string. Substrings of it
     * carry no meaning in the shown code.
     */
    public static final String eventBootArt = "Event_Boot_Art";
    /**
     * The two notify-center keys differ only in their last segment, "Read" or "Del".
     * "Notifycenter" is one word with a single capital.
     */
    public static final String eventNotifycenterRead = "Event_Notifycenter_Read";
    public static final String eventNotifycenterDel = "Event_Notifycenter_Del";
    public static final String eventOpenDefaultDownloadDir = "Event_Open_Default_Download_Dir";
    /**
     * This is the last key in the class. Like every String field here it is a compile-time
     * constant, so code that reads it gets the literal compiled in.
     */
    public static final String eventShowQuickLogin = "Event_Show_Quick_Login";
}
