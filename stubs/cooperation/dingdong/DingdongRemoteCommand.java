// Stand-in for the host's side of the schedules plug-in's calls (cooperation.dingdong.DingdongRemoteCommand):
// answers "dingDongRemoteCmd" by its "_inner_cmd_" from what the host holds: 10 whether the
// platform grants the calendar permissions; 12 a group's members (the host's group members, or a
// discussion's) as broadcast request 8; 4 and 11 make a discussion of the chosen members (11 adds
// the member shared with to the schedule's discussion, when it has one), 8 changes a discussion's
// members, as broadcast requests 5 and 7 (notice types 10 and 11; the members are type 12). The host keeps the discussions it made. Every answer
// carries the call's "_cmd_seq_" and a "_result_code_" (0 done, 1 a command the host does not serve).
package cooperation.dingdong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.AppRuntime;

public class DingdongRemoteCommand implements PluginInterfaceHelper.Command {
    public static final String CMD = "dingDongRemoteCmd";
    /** The plug-in's notice broadcast (DingdongBroadcastManager). */
    static final String ACTION_NOTIFY = "com.tencent.tim.dingdong.notify";
    static final int RESULT_OK = 0;
    static final int RESULT_NOT_SERVED = 1;

    /** One discussion the host made. */
    static class Discussion {
        final String roomId;
        String name;
        final Set<String> members = new LinkedHashSet<>();

        Discussion(String roomId) {
            this.roomId = roomId;
        }
    }

    private static final Map<String, Discussion> DISCUSSIONS = new ConcurrentHashMap<>();
    private static long nextRoomId = 3000000001L;

    /** The host process answers the plug-in's calls from its start. */
    public static void register() {
        PluginInterfaceHelper.registerCommand(CMD, new DingdongRemoteCommand());
    }

    /** The members of a discussion the host made, or null. */
    public static Set<String> membersOf(String roomId) {
        Discussion discussion = roomId == null ? null : DISCUSSIONS.get(roomId);
        return discussion == null ? null : discussion.members;
    }

    @Override
    public Bundle run(Bundle params) {
        Context context = BaseApplicationImpl.getApplication();
        AppRuntime host = BaseApplicationImpl.getApplication().waitAppRuntime(null);
        Bundle answer = new Bundle();
        answer.putLong("_cmd_seq_", params.getLong("_cmd_seq_"));
        answer.putInt("_result_code_", RESULT_OK);
        switch (params.getInt("_inner_cmd_")) {
            case 10:
                answer.putBoolean("calendar_check_permission",
                        context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
                break;
            case 12:
                sendMembers(context, host, params);
                break;
            case 4: {
                Discussion made = make(host, null, params.getString("discussName"), records(params));
                notify(context, 5, params, made);
                break;
            }
            case 11: {
                String roomId = params.getString("discussRoomId");
                List<String> shared = new ArrayList<>();
                shared.add(params.getString("toUin"));
                boolean known = !TextUtils.isEmpty(roomId) && DISCUSSIONS.containsKey(roomId);
                Discussion made = make(host, known ? roomId : null, params.getString("discussName"), shared);
                notify(context, known ? 7 : 5, params, made);
                break;
            }
            case 8: {
                String roomId = params.getString("discussRoomId");
                Discussion discussion = roomId == null ? null : DISCUSSIONS.get(roomId);
                if (discussion != null) {
                    discussion.members.clear();
                    discussion.members.add(host.getCurrentAccountUin());
                    discussion.members.addAll(records(params));
                }
                notify(context, 7, params, discussion);
                break;
            }
            default:
                answer.putInt("_result_code_", RESULT_NOT_SERVED);
                break;
        }
        return answer;
    }

    private static List<String> records(Bundle params) {
        List<String> uins = new ArrayList<>();
        ArrayList<ResultRecord> records = params.getParcelableArrayList("resultRecords");
        if (records != null) {
            for (ResultRecord record : records) uins.add(record.uin);
        }
        return uins;
    }

    /** Makes a discussion of the account and the members (or adds them to roomId's), named name. */
    private static synchronized Discussion make(AppRuntime host, String roomId, String name, List<String> members) {
        Discussion discussion = roomId == null ? null : DISCUSSIONS.get(roomId);
        if (discussion == null) {
            discussion = new Discussion(String.valueOf(nextRoomId++));
            discussion.members.add(host.getCurrentAccountUin());
            DISCUSSIONS.put(discussion.roomId, discussion);
        }
        if (!TextUtils.isEmpty(name)) discussion.name = name;
        discussion.members.addAll(members);
        return discussion;
    }

    /** Broadcast request reqCode: the discussion made or changed (failed when null). */
    private static void notify(Context context, int reqCode, Bundle params, Discussion discussion) {
        Intent intent = new Intent(ACTION_NOTIFY).setPackage(context.getPackageName());
        intent.putExtra("notifyType", reqCode == 5 ? 10 : 11);
        intent.putExtra("reqCode", reqCode);
        intent.putExtra("isSuccess", discussion != null);
        if (discussion != null) {
            intent.putExtra("roomId", Long.parseLong(discussion.roomId));
            intent.putExtra("discussName", discussion.name);
            intent.putExtra("createdFlag", reqCode == 5 ? 1 : 0);
        }
        intent.putExtra("discuss_create_reason", params.getInt("discuss_create_reason"));
        context.sendBroadcast(intent);
    }

    /** Broadcast request 8: the members of the group or discussion, the account left out. */
    private static void sendMembers(Context context, AppRuntime host, Bundle params) {
        String roomId = params.getString("discussRoomId");
        boolean troop = params.getBoolean("isTroop");
        ArrayList<ResultRecord> members = new ArrayList<>();
        List<String> uins = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (troop) {
            List<TroopMemberInfo> troopMembers = ((TroopManager) host.getManager(52)).getTroopMembers(roomId);
            for (TroopMemberInfo member : troopMembers != null ? troopMembers : new ArrayList<TroopMemberInfo>()) {
                uins.add(member.memberuin);
                names.add(member.troopnick != null ? member.troopnick : member.friendnick);
            }
        } else if (membersOf(roomId) != null) {
            for (String uin : membersOf(roomId)) {
                uins.add(uin);
                names.add(null);
            }
        }
        for (int i = 0; i < uins.size(); i++) {
            if (uins.get(i).equals(host.getCurrentAccountUin())) continue;
            ResultRecord record = new ResultRecord();
            record.uin = uins.get(i);
            record.name = names.get(i);
            record.type = troop ? 1 : 2;
            record.groupUin = roomId;
            record.sourceId = roomId;
            members.add(record);
        }
        Intent intent = new Intent(ACTION_NOTIFY).setPackage(context.getPackageName());
        intent.putExtra("notifyType", 12);
        intent.putExtra("reqCode", 8);
        intent.putExtra("isSuccess", troop || membersOf(roomId) != null);
        intent.putParcelableArrayListExtra("discusMembers", members);
        intent.putExtra("memberCount", members.size());
        context.sendBroadcast(intent);
    }
}
