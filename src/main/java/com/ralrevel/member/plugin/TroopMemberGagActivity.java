/*
 * Lets an admin gag a member for a length picked on a duration panel, starting at 10 minutes. The
 * confirm button passes the panel's value in seconds to the gag manager, and the screen waits for
 * a gag status change of this group to report success and close. The observer is registered once
 * the screen is built and removed in onDestroy, so it does not outlive the screen.
 */
package com.ralrevel.member.plugin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.troop.utils.TroopGagMgr;
import com.ralrevel.member.base.TroopMemberCardBaseActivity;
import com.ralrevel.member.widget.TroopGagDurationSettingPannel;

/**
 * Gags a member for a chosen time (days, hours, minutes on three wheels); closes once the group's
 * gag status comes back.
 */
public class TroopMemberGagActivity extends TroopMemberCardBaseActivity {
    private String troopUin;
    private String memberUin;
    private TroopGagDurationSettingPannel pannel;

    private final BizTroopObserver gagObserver = new BizTroopObserver() {
        @Override
        public void onTroopGagStatusChange(TroopGagMgr.GagStatus status) {
            // Status changes of other groups are ignored; a change for this group closes the
            // screen with RESULT_OK whichever member it concerns.
            if (status != null && troopUin.equals(status.uin)) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        troopUin = getIntent().getStringExtra("param_key_troopUin");
        memberUin = getIntent().getStringExtra("param_key_memberUin");
        // Without both uins and the app there is nothing to gag, so the screen closes before the
        // observer is added.
        if (troopApp == null || troopUin == null || memberUin == null) {
            finish();
            return true;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pannel = new TroopGagDurationSettingPannel(this, null);
        // The three values are days, hours and minutes, so the wheels start at 10 minutes.
        pannel.setDuration(0, 0, 10);
        root.addView(pannel);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the panel when tapped, so the length sent is whatever the wheels show at
                // that moment.
                troopApp.getGagManager().setMemberGag(troopUin, memberUin, pannel.getCurrentSeconds());
            }
        });
        root.addView(confirm);
        setContentView(root);
        setTitle("禁言时长");
        troopApp.addObserver(gagObserver);
        return true;
    }

    public TroopGagDurationSettingPannel getPannel() {
        return pannel;
    }

    @Override
    public void onDestroy() {
        // Checked because the screen can close in doOnCreate before troopApp is set.
        if (troopApp != null) troopApp.removeObserver(gagObserver);
        super.onDestroy();
    }
}
