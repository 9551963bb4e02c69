// Stand-in for the host's contacts-backup constants (cooperation.qqpim.QQPimDefineList): the IPC
// module and action names, intent extras and screen types the host and the plug-in share.
package cooperation.qqpim;

public class QQPimDefineList {
    public static final String TAG = "QQPim";
    public static final String MODULE_NAME = "QQPimPluginModule";

    public static final String ACTION_GET_TIPS_INFO = "action_get_tips_info";
    public static final String ACTION_CLICK_TIPS = "action_click_tips";
    public static final String ACTION_PING = "action_ping";
    public static final String ACTION_SERVICE_STARTED = "action_service_started";

    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_ACCOUNT_KIND = "key_account_kind";
    public static final String KEY_TIPS_INFO = "key_tips_info";
    public static final String KEY_TIPS_TYPE = "key_tips_type";

    public static final String EXTRA_ACTIVITY_TYPE = "extra_activity_type";
    public static final String EXTRA_REPEAT_CONTACT_COUNT = "extra_repeat_contact_count";
    public static final String EXTRA_RESTORE_CONTACT_COUNT = "extra_restore_contact_count";

    public static final int TYPE_MERGE_CONTACTS = 1;
    public static final int TYPE_RESTORE_CONTACTS = 2;

    public static final int ACTIVITY_TYPE_MAIN = 1;
    public static final int ACTIVITY_TYPE_SYNC_RESULT = 2;
    public static final int ACTIVITY_TYPE_TIPS = 3;
    public static final int ACTIVITY_TYPE_8006708 = 4;
    public static final int ACTIVITY_TYPE_8006715 = 5;
    public static final int ACTIVITY_TYPE_800670E = 6;

    public static final int JUMP_TYPE = 1;
    public static final int JUMP_FROM_SYNC_RESULT = 2;
}
