/*
 * Shows the gesture lock settings for the current account. One row shows whether the lock is on
 * and toggles it; a second row changes the pattern and is shown only while the lock is on. Each
 * tap opens PatternLockActivity in the mode that fits the state at that moment. Every return from
 * it, whatever its result, rereads the state and redraws both rows.
 */
package com.dorrario.activity.patternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.activity.DorraRioTitleBarActivity;
import com.dorrario.utils.DorraRioUtils;

import cooperation.qwallet.plugin.PatternLockUtils;

/**
 * Gesture lock settings: the lock's state with a row that turns it on (create a pattern) or off
 * (check the pattern first), and, while it is on, a row to change the pattern.
 */
public class PatternLockSetActivity extends DorraRioTitleBarActivity implements View.OnClickListener {
    private static final int REQUEST_PATTERN = 1;

    TextView switchRow;
    TextView reviseRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        switchRow = new TextView(this);
        switchRow.setPadding(32, 32, 32, 32);
        switchRow.setOnClickListener(this);
        content.addView(switchRow);
        reviseRow = new TextView(this);
        reviseRow.setPadding(32, 32, 32, 32);
        reviseRow.setText("修改手势密码");
        reviseRow.setOnClickListener(this);
        content.addView(reviseRow);
        setContentView(content);
        setTitle("手势密码");
        refresh();
    }

    /**
     * The lock state is read anew from PatternLockUtils each time rather than kept in a field, so
     * the rows follow whatever the last PatternLockActivity run saved. GONE rather than INVISIBLE
     * also frees the row's space.
     */
    void refresh() {
        boolean opened = PatternLockUtils.isPatternLockOpened(this, DorraRioUtils.getUin());
        switchRow.setText(opened ? "手势密码：已开启" : "手势密码：未开启");
        reviseRow.setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PatternLockActivity.class);
        // The state is checked again at tap time. With the lock on, the switch row asks for an
        // unlock with the close flag, so the pattern must be drawn before the lock is turned off.
        // With the lock off, the same row starts creation.
        if (v == reviseRow) {
            intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, PatternLockActivity.MODE_REVISE);
            intent.putExtra(PatternLockActivity.EXTRA_IS_FOR_REVISING_PWD, true);
        } else if (PatternLockUtils.isPatternLockOpened(this, DorraRioUtils.getUin())) {
            intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, PatternLockActivity.MODE_UNLOCK);
            intent.putExtra(PatternLockActivity.EXTRA_IS_CLOSE_PWD, true);
        } else {
            intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, PatternLockActivity.MODE_CREATE);
        }
        // One request code serves all three modes, since the answer is handled the same way for
        // each.
        startActivityForResult(intent, REQUEST_PATTERN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored. A cancelled run leaves the stored state
        // unchanged, so redrawing shows the rows as they were.
        refresh();
    }
}
