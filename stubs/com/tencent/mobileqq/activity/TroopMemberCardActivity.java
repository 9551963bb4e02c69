// Stand-in for the host's group member card (com.tencent.mobileqq.activity.TroopMemberCardActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopMemberCardActivity extends BaseActivity {
    public static Intent buildTitleDetailIntent(Intent intent, Object troopInfo, int from, String selfUin, String troopUin, String memberUin, String troopName) {
        intent.putExtra("from", from);
        intent.putExtra("selfUin", selfUin);
        intent.putExtra("troopUin", troopUin);
        intent.putExtra("memberUin", memberUin);
        intent.putExtra("troopName", troopName);
        return intent;
    }

    /** The same, with the entry named by its report code. */
    public static Intent buildTitleDetailIntent(Intent intent, Object troopInfo, String from, String selfUin, String troopUin, String memberUin, String troopName) {
        buildTitleDetailIntent(intent, troopInfo, 0, selfUin, troopUin, memberUin, troopName);
        intent.putExtra("from", from);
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
