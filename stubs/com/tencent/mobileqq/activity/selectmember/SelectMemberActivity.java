// Stand-in for the host's member picker (com.tencent.mobileqq.activity.selectmember.SelectMemberActivity):
// lists the members it is given (param_uins_selected_default_clickable / param_uins_selected_default,
// checked) and, when asked for a group's members (group_uin with param_only_troop_member), the
// members the host keeps for that group; the user checks members and the done button returns them
// as "result_set" (ResultRecord: a given member with type -1, a group member with type 1 and the
// group as source), and the checked group members' uins as "troopMemList".
package com.tencent.mobileqq.activity.selectmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;

import java.util.ArrayList;
import java.util.List;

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
        for (String uin : given) add(list, uin, uin, -1, null, true);
        String groupUin = intent.getStringExtra("group_uin");
        if (groupUin != null && intent.getBooleanExtra("param_only_troop_member", false) && app != null) {
            for (TroopMemberInfo member : ((TroopManager) app.getManager(52)).getTroopMembers(groupUin)) {
                if (given.contains(member.memberuin) || (!showSelf && member.memberuin.equals(self))) continue;
                String name = member.troopnick != null ? member.troopnick : member.friendnick != null ? member.friendnick : member.memberuin;
                add(list, member.memberuin, name, 1, groupUin, selectAll);
            }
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
