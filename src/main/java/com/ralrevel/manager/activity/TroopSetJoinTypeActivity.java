/*
 * Shows the three join options as radio buttons, with the group's current one checked. Picking
 * another option sends it to the server and holds it in pendingOption. observer then either stores
 * it in troopInfo and sets the activity result, or shows a toast and re-checks the stored option.
 */
package com.ralrevel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.troopinfo.TroopInfoData;
import com.tencent.mobileqq.widget.QQToast;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManagerObserver;

/**
 * How people join the group: anyone, after an admin's check, or no one. The choice goes to the
 * server; on success the group's row keeps it and the result tells the caller.
 */
public class TroopSetJoinTypeActivity extends TroopManageBaseActivity {
    /** Join options as the server numbers them. */
    public static final short OPTION_ANYONE = 1;
    public static final short OPTION_VERIFY = 2;
    public static final short OPTION_NO_ONE = 3;
    /**
     * Same order as LABELS, so index i of one array names index i of the other.
     */
    private static final short[] OPTIONS = {OPTION_ANYONE, OPTION_VERIFY, OPTION_NO_ONE};
    private static final String[] LABELS = {"允许任何人加群", "需要身份验证", "不允许任何人加群"};

    private String troopUin;
    private TroopInfo troopInfo;
    /**
     * The option sent last, held until onSetAddOption says whether it took.
     */
    private short pendingOption;
    private RadioGroup group;

    /** The text of a group's join option. */
    public static String getJoinTypeText(Context context, TroopInfoData data) {
        for (int i = 0; i < OPTIONS.length; i++) {
            // Example: cGroupOption 3 matches OPTIONS[2] and gives LABELS[2].
            if (OPTIONS[i] == data.cGroupOption) return LABELS[i];
        }
        // An option outside the three, such as 0, shows the verify label.
        return LABELS[1];
    }

    private final TroopManagerObserver observer = new TroopManagerObserver() {
        @Override
        public void onSetAddOption(boolean success) {
            if (success) {
                // The stored option changes only on success. It is then saved and handed back in
                // the result, together with onlyInvite and isSetSuccess.
                troopInfo.cGroupOption = pendingOption;
                app.saveTroopInfo(troopInfo);
                Intent data = new Intent();
                data.putExtra("cGroupOption", (int) pendingOption);
                data.putExtra("onlyInvite", troopInfo.isOnlyTroopMemberInviteOption());
                data.putExtra("isSetSuccess", true);
                setResult(RESULT_OK, data);
            } else {
                QQToast.makeText(TroopSetJoinTypeActivity.this, 1, "设置失败", 0).show();
                // Re-checking the stored option puts the radio button back. The listener then sees
                // the stored value and sends nothing.
                check(troopInfo.cGroupOption);
            }
        }
    };

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        troopUin = getIntent().getStringExtra("troop_uin");
        troopInfo = app == null || troopUin == null ? null : app.getTroopInfo2(troopUin);
        if (troopInfo == null) {
            finish();
            return true;
        }
        group = new RadioGroup(this);
        group.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Each button gets a unique id, so findViewById(checkedId) in the listener finds it.
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            // The tag carries the option as a boxed Short, which the listener and check read back.
            button.setTag(OPTIONS[i]);
            group.addView(button);
        }
        // The current option is checked before the listener is set, so showing it sends no
        // request.
        check(troopInfo.cGroupOption);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View button = radioGroup.findViewById(checkedId);
                // Picking the option already stored, including the re-check after a failure, does
                // nothing.
                if (button == null || ((Short) button.getTag()) == troopInfo.cGroupOption) return;
                pendingOption = (Short) button.getTag();
                app.getManagerHandler().sendSetAddOption(troopUin, pendingOption);
            }
        });
        setContentView(group);
        setTitle("加群方式");
        addObserver(observer);
        return true;
    }

    private void check(short option) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View button = group.getChildAt(i);
            // The tags are unboxed, so this compares option values. If none matches, no button is
            // checked.
            if (((Short) button.getTag()) == option) ((RadioButton) button).setChecked(true);
        }
    }

    @Override
    public void doOnDestroy() {
        removeObserver(observer);
        super.doOnDestroy();
    }
}
