// Stand-in for the host's group member list (com.tencent.mobileqq.activity.TroopMemberListActivity) and its admin entry: shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopMemberListActivity extends BaseActivity {
    /** An administrator of a group, as the list shows it. */
    public static class TroopAdmin {
        public String uin;
        public String nick;
    }

    /** The list of troopUin's members for a purpose (2: pick a new admin). */
    public static Intent h(Context context, String troopUin, int type) {
        Intent intent = new Intent(context, TroopMemberListActivity.class);
        intent.putExtra("troop_uin", troopUin);
        intent.putExtra("param_from", type);
        return intent;
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
