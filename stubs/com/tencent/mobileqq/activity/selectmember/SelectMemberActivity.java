// Stand-in for the host's member picker (com.tencent.mobileqq.activity.selectmember.SelectMemberActivity):
// lists the members it is given (param_uins_selected_default_clickable / param_uins_selected_default,
// checked) and then, when asked for a group's members (group_uin with param_only_troop_member), the
// members the host keeps for that group, for a discussion's (param_only_discussion_member) those of
// the host's discussion, else the account's friends, each by the name the host holds for it; the
// user checks members and the done button returns them as "result_set" (ResultRecord: a given
// member with type -1, a friend 0, a group member 1 and a discussion member 2 with the group or
// discussion as source), and the checked group members' uins as "troopMemList".
package com.tencent.mobileqq.activity.selectmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopMemberInfo;

import java.util.ArrayList;
import java.util.List;

import cooperation.dingdong.DingdongRemoteCommand;

public class SelectMemberActivity extends BaseActivity {
    private final List<CheckBox> rows = new ArrayList<>();
    private final List<ResultRecord> records = new ArrayList<>();

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        String self = app == null ? null : app.getCurrentAccountUin();
        boolean showSelf = intent.getBooleanExtra("param_show_myself", true);
        boolean selectAll = intent.getBooleanExtra("param_set_all_select_selected", false);
        List<String> given = new ArrayList<>();
        for (String key : new String[]{"param_uins_selected_default_clickable", "param_uins_selected_default"}) {
            ArrayList<String> uins = intent.getStringArrayListExtra(key);
            if (uins != null) given.addAll(uins);
        }
        String groupUin = intent.getStringExtra("group_uin");
        for (String uin : given) add(list, uin, nameOf(uin, groupUin), -1, null, true);
        List<String> members = new ArrayList<>();
        int type = 0;
        if (groupUin != null && intent.getBooleanExtra("param_only_troop_member", false) && app != null) {
            type = 1;
            List<TroopMemberInfo> troop = ((TroopManager) app.getManager(52)).getTroopMembers(groupUin);
            if (troop != null) {
                for (TroopMemberInfo member : troop) members.add(member.memberuin);
            }
        } else if (groupUin != null && intent.getBooleanExtra("param_only_discussion_member", false)) {
            type = 2;
            if (DingdongRemoteCommand.membersOf(groupUin) != null) members.addAll(DingdongRemoteCommand.membersOf(groupUin));
        } else if (app != null) {
            for (Friends friend : ((FriendsManager) app.getManager(51)).getFriends()) members.add(friend.uin);
        }
        for (String uin : members) {
            if (given.contains(uin) || (!showSelf && uin.equals(self))) continue;
            add(list, uin, nameOf(uin, groupUin), type, type == 0 ? null : groupUin, type != 0 && selectAll);
        }
        Button done = new Button(this);
        String wording = intent.getStringExtra("param_done_button_wording");
        done.setText(wording == null ? "完成" : wording);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithChecked();
            }
        });
        list.addView(done);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        return true;
    }

    /** The name the host holds for uin: its nick in the group, else the friend's remark or name, else the number. */
    private String nameOf(String uin, String groupUin) {
        if (app == null) return uin;
        TroopMemberInfo member = groupUin == null ? null : ((TroopManager) app.getManager(52)).gn(groupUin, uin);
        if (member != null && member.troopnick != null) return member.troopnick;
        if (member != null && member.friendnick != null) return member.friendnick;
        Friends friend = ((FriendsManager) app.getManager(51)).findFriendByUin(uin);
        if (friend != null && !TextUtils.isEmpty(friend.remark)) return friend.remark;
        return friend != null && !TextUtils.isEmpty(friend.name) ? friend.name : uin;
    }

    private void add(LinearLayout list, String uin, String name, int type, String groupUin, boolean checked) {
        ResultRecord record = new ResultRecord();
        record.uin = uin;
        record.name = name;
        record.type = type;
        record.groupUin = groupUin;
        record.sourceId = groupUin;
        CheckBox row = new CheckBox(this);
        row.setText(name);
        row.setTag(uin);
        row.setChecked(checked);
        list.addView(row);
        rows.add(row);
        records.add(record);
    }

    /** Returns the checked members, up to param_max of them; the group members among them also by uin. */
    private void finishWithChecked() {
        int max = getIntent().getIntExtra("param_max", Integer.MAX_VALUE);
        ArrayList<ResultRecord> picked = new ArrayList<>();
        for (int i = 0; i < rows.size() && picked.size() < max; i++) {
            if (rows.get(i).isChecked()) picked.add(records.get(i));
        }
        ArrayList<String> troopMembers = new ArrayList<>();
        for (ResultRecord record : picked) {
            if (record.type == 1) troopMembers.add(record.uin);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("result_set", picked);
        data.putStringArrayListExtra("troopMemList", troopMembers);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
