// Stand-in for the host's entry to the group-management plug-in (cooperation.troop.TroopManageProxyActivity):
// opens a plug-in screen by class name on the plug-in's runtime, and answers the plug-in's calls to
// the host ("troop.manage.get_app_interface_data") from the host's group records. Loading it puts
// the group server replacement in the host channel and its face service on the head-image broadcasts.
package cooperation.troop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.troop.server.TroopServer;

public class TroopManageProxyActivity extends Activity {
    public static final String PLUGIN_ID = "troop_manage_plugin.apk";
    /** Extra naming the plug-in screen this entry opens. */
    public static final String KEY_ACTIVITY_CLASS_NAME = "troop_manage_activity_name";
    public static final String CMD_APP_INTERFACE_DATA = "troop.manage.get_app_interface_data";
    public static final String CMD_REPORT_BUNDLE = "troop.membercard.get_report_bundle";

    static {
        TroopServer.install();
        PluginInterfaceHelper.registerCommand(CMD_APP_INTERFACE_DATA, TroopManageProxyActivity::answer);
        PluginInterfaceHelper.registerCommand(CMD_REPORT_BUNDLE, TroopManageProxyActivity::reportBundle);
        BaseApplicationImpl.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent request) {
                answerHeads(context, request);
            }
        }, new android.content.IntentFilter("com.tencent.tim.qqhead.getheadreq"), "com.tencent.tim.qqhead.permission.getheadresp", null);
    }

    /** Opens className of pluginId for a result, with the intent's extras. */
    public static void openActivityForResult(String pluginId, String title, Class<?> proxyClass, Activity activity,
            Intent intent, Dialog dialog, String className, String uin, int requestCode) {
        intent.setClassName(activity, className);
        intent.putExtra(BasePluginActivity.KEY_PLUGIN_ID, pluginId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_ACTIVITY_CLASS_NAME);
        if (!com.tencent.common.app.BaseApplicationImpl.getApplication().waitAppRuntime(null).isLogin()) {
            // the group screens belong to a signed-in account: sign in first
            startActivity(new Intent(this, com.tencent.mobileqq.activity.LoginActivity.class));
        } else if (name != null) {
            Intent intent = new Intent(getIntent());
            intent.removeExtra(KEY_ACTIVITY_CLASS_NAME);
            openActivityForResult(PLUGIN_ID, null, getClass(), this, intent, null, name, null, -1);
        }
        finish();
    }

    private static EntityManager hostEntityManager() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        return host.getEntityManagerFactory().createEntityManager();
    }

    /** The host's face service: answers a head-image request with the stored head of each uin (null when none). */
    static void answerHeads(android.content.Context context, Intent request) {
        java.util.ArrayList<String> uins = request.getStringArrayListExtra("uinList");
        if (uins == null || uins.isEmpty()) return;
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (String uin : uins) paths.add(com.tencent.mobileqq.app.QQAppInterface.NP(uin));
        Intent answer = new Intent("com.tencent.tim.qqhead.getheadresp");
        answer.putStringArrayListExtra("uinList", new java.util.ArrayList<>(uins));
        answer.putStringArrayListExtra("headPathList", paths);
        context.sendBroadcast(answer, "com.tencent.tim.qqhead.permission.getheadresp");
    }

    /** The reported member's last messages in the group, from the host's message table of the group. */
    static Bundle reportBundle(Bundle req) {
        StringBuilder said = new StringBuilder("chatmsg:");
        EntityManager em = hostEntityManager();
        try {
            for (com.tencent.mobileqq.data.MessageRecord record : em.query(com.tencent.mobileqq.data.MessageRecord.class,
                    com.tencent.mobileqq.data.MessageRecord.getTableName(req.getString("troop_uin"), 1), false, "senderuin=?",
                    new String[]{req.getString("evil_uin")}, null, null, "time desc", "10")) {
                said.append(record.msg).append('|');
            }
        } catch (RuntimeException e) {
            // no message table for the group yet
        } finally {
            em.close();
        }
        Bundle rsp = new Bundle();
        rsp.putString("msgtoupload", said.toString());
        return rsp;
    }

    /** The host side of the plug-in's data requests, by req_sub_cmd. */
    static Bundle answer(Bundle req) {
        Bundle rsp = new Bundle();
        EntityManager em = hostEntityManager();
        try {
            String troopUin = req.getString("req_troop_uin");
            TroopInfo troop = troopUin == null ? null : (TroopInfo) em.find(TroopInfo.class, troopUin);
            switch (req.getInt("req_sub_cmd")) {
                case 1:
                    rsp.putInt("rep_unique_title_flag", troop == null ? 0 : troop.cGroupRankUserFlag);
                    break;
                case 3:
                    rsp.putString("param_rsp_troop_owmer_field", troop == null ? null : troop.troopowneruin);
                    break;
                case 4:
                    TroopInfo changed = (TroopInfo) req.getSerializable("troopInfo");
                    if (changed != null) {
                        TroopInfo stored = (TroopInfo) em.find(TroopInfo.class, changed.troopuin);
                        if (stored != null) changed.setId(stored.getId());
                        changed.setStatus(stored == null ? 1000 : 1001);
                        if (stored == null) em.persistOrReplace(changed);
                        else em.update(changed);
                    }
                    break;
                default:
                    String memUin = req.getString("memUin");
                    if (memUin != null) {
                        TroopMemberInfo member = (TroopMemberInfo) em.find(TroopMemberInfo.class, troopUin, memUin);
                        if (member != null) rsp.putString("param_rsp_nick", member.troopnick != null ? member.troopnick : member.friendnick);
                    }
                    break;
            }
        } finally {
            em.close();
        }
        return rsp;
    }
}
