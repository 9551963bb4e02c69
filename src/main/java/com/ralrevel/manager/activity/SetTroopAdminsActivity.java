/*
 * Lists the group's admins as one row each, with a button to remove that admin. A click sends the
 * change through the manager handler. The answer comes to observer, which writes the accepted uins
 * into the stored admin list and rebuilds the rows from it. The observer is added in doOnCreate
 * and removed in doOnDestroy.
 */
package com.ralrevel.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManageHelper;
import com.ralrevel.manager.base.TroopManagerObserver;

import java.util.Collections;
import java.util.List;

/**
 * The group's administrators, each with a button that takes the rights away; the change goes to
 * the server (0x904) and, when it takes, to the group's row.
 */
public class SetTroopAdminsActivity extends TroopManageBaseActivity {
    private String troopUin;
    private TroopInfo troopInfo;
    private LinearLayout list;

    /**
     * Only uins that the server reports as done change locally. A failure, or an answer with no
     * list, shows a toast and leaves the rows as they are.
     */
    private final TroopManagerObserver observer = new TroopManagerObserver() {
        @Override
        public void onSetAdminAuthority(boolean success, List<Long> okUins, boolean isSet) {
            if (!success || okUins == null) {
                QQToast.makeText(SetTroopAdminsActivity.this, 1, "设置失败", 0).show();
                return;
            }
            for (Long uin : okUins) {
                // isSet true adds the uin (flag 1) and false removes it (flag 0).
                // TroopManageHelper saves troopInfo after each uin.
                TroopManageHelper.addTroopAdmin(app, troopInfo, String.valueOf(uin), troopUin, (byte) (isSet ? 1 : 0));
            }
            showAdmins();
        }
    };

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        // super must run first because it sets app, which the lookup below needs.
        super.doOnCreate(savedInstanceState);
        troopUin = getIntent().getStringExtra("troop_uin");
        troopInfo = app == null || troopUin == null ? null : app.getTroopInfo2(troopUin);
        if (troopInfo == null) {
            // Without the group's row there is nothing to show, so the screen closes before any
            // view or observer is set up.
            finish();
            return true;
        }
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setTitle("设置管理员");
        addObserver(observer);
        showAdmins();
        return true;
    }

    private void showAdmins() {
        // The rows are rebuilt in full from troopInfo.Administrator each time, so they always
        // follow the saved list.
        list.removeAllViews();
        for (final TroopMemberListActivity.TroopAdmin admin
                : TroopManageHelper.getTroopAdmins(app, troopInfo.Administrator, troopUin, troopInfo.troopowneruin)) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            // Falls back to the uin when no nick is known.
            name.setText(admin.nick != null ? admin.nick : admin.uin);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button remove = new Button(this);
            remove.setText("取消管理员");
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this one uin with false, which asks for removal. The rows change only
                    // once the observer hears back.
                    app.getManagerHandler().sendSetAdminAuthority(Long.parseLong(troopUin),
                            Collections.singletonList(Long.parseLong(admin.uin)), false);
                }
            });
            row.addView(remove);
            list.addView(row);
        }
    }

    @Override
    public void doOnDestroy() {
        removeObserver(observer);
        super.doOnDestroy();
    }
}
