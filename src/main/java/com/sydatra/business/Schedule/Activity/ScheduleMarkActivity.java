/*
 * Screen for editing a schedule's note. It reads the current note and the system, repeat and
 * create flags from the intent, lets the user edit the note under a length cap, and returns the
 * trimmed note under MARK_CONTENT_RESULT_EXTRA with RESULT_OK on confirm or back. For system
 * schedules and system repeat schedules, the field's text replaces the incoming note only after
 * the user has changed it, which markEdited tracks. Half a second after creation a one-shot timer
 * focuses the field and forces the soft keyboard up, and onPause hides the keyboard again.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.base.DingdongTimer;
import com.sydatra.business.Schedule.ScheduleConstants;
import com.sydatra.util.DingdongHelper;
import com.google.android.play.core.splitinstall.SplitInstallHelper;

public class ScheduleMarkActivity extends DingdongBaseActivity implements DingdongTimer.TimerListener {

    private static final int TIMER_ID = 1;
    /**
     * Used both by the input filter and by the watcher's trimming, so the two limits stay the
     * same.
     */
    static int MAX_MARK_LENGTH = 300;
    private EditText markEditText;
    private String markContent = "";
    private View.OnClickListener confirmClickListener;
    private boolean isSystemSchedule = false;
    private boolean isSystemRepeat = false;
    private boolean markEdited = false;
    private boolean isCreate = false;
    private TextWatcher markTextWatcher;

    public ScheduleMarkActivity() {

        this.confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an unedited system schedule the incoming note is kept unchanged; in every
                // other case the trimmed field text becomes the result.
                if (((ScheduleMarkActivity.this.isSystemRepeat) || (ScheduleMarkActivity.this.isSystemSchedule)) &&
                        (!ScheduleMarkActivity.this.markEdited)) {
                } else {
                    ScheduleMarkActivity.this.markContent = ScheduleMarkActivity.this.markEditText.getText().toString().trim();
                }
                // Without a network the screen stays open and nothing is returned; onBackEvent
                // repeats the same note check before finishing.
                if (DingdongNetwork.isNetworkAvailable()) {
                    onBackEvent();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_mark_layout);
        markEditText = ((EditText) super.findTypedView(R.id.mark));

        // getStringExtra returns null when the extra is absent, which the null check before
        // setText allows for.
        markContent = getIntent().getStringExtra(ScheduleConstants.MARK_EXTRA);
        isSystemSchedule = getIntent().getBooleanExtra(ScheduleConstants.IS_SYSTEM_EXTRA, false);
        isSystemRepeat = getIntent().getBooleanExtra(ScheduleConstants.IS_SYSTEM_REPEAT_EXTRA, false);
        isCreate = getIntent().getBooleanExtra(ScheduleConstants.IS_CREATE_EXTRA, false);
        if (!isCreate) {
            leftView.setText(2131633197);
        }

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(MAX_MARK_LENGTH);
        // The length filter applies only to ordinary schedules; system ones are limited only by
        // the watcher below.
        if ((!isSystemRepeat) && (!isSystemSchedule)) {
            markEditText.setFilters(filters);

        }
        if ((markContent != null) && (!markContent.equals(""))) {
            // The prefill runs before the watcher is attached, so it does not set markEdited.
            markEditText.setText(markContent);
        }
        TextView rightTextView = (TextView) findViewById(R.id.dialogRightBtn);
        if (rightTextView != null) {
            rightTextView.setText(R.string.completed);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(confirmClickListener);
        }
        super.setTitle(R.string.marks);
        // maxRepeat 1 with a 500 ms delay makes onTimerFired run once, half a second after
        // creation.
        DingdongTimer.schedule(TIMER_ID, 500, 1, this);
        markTextWatcher = new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                synchronized (ScheduleMarkActivity.this) {

                    // Detaching the watcher first keeps the setText call below from re-entering
                    // afterTextChanged.
                    markEditText.removeTextChangedListener(markTextWatcher);
                    // Trimmed text of 300 or more characters is cut to its first 299, so the cap
                    // after this step is one below MAX_MARK_LENGTH.
                    if (s.toString().trim().length() >= MAX_MARK_LENGTH) {
                        int editStart = 0;
                        editStart = markEditText.getSelectionStart();
                        markEditText.setText(s.toString().trim().substring(0, MAX_MARK_LENGTH - 1));
                        int selection = 0;
                        // The old cursor position is clamped to the shortened text, e.g. a cursor
                        // at 305 moves to 299.
                        selection = editStart > markEditText.length() ? markEditText.length() : editStart;
                        markEditText.setSelection(selection);
                        DingdongHelper.showToastRes(R.string.max_schedule_mark_length, 3);
                    }
                    // Set on every change after attachment, including a change that only trims.
                    markEdited = true;
                    markEditText.addTextChangedListener(markTextWatcher);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };

        markEditText.addTextChangedListener(markTextWatcher);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (markEditText != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(markEditText.getWindowToken(), 0);
        }

    }

    @Override
    public void onTimerFired(int timerId, int currentCount, int totalCount) {
        switch (timerId) {
            case TIMER_ID:
                markEditText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (markEditText != null) {
                    imm.showSoftInput(markEditText, InputMethodManager.SHOW_FORCED);
                }
                // Removes any timers still queued for this activity, not only TIMER_ID.
                DingdongTimer.cancelAll(this);
                break;
        }
    }

    @Override
    public boolean onBackEvent() {
        // Same rule as the confirm button: keep the incoming note only for an unedited system
        // schedule.
        if (((!this.isSystemRepeat) && (!this.isSystemSchedule)) || (this.markEdited)) {
            this.markContent = this.markEditText.getText().toString().trim();
        }
        Intent data = new Intent();
        data.putExtra(ScheduleConstants.MARK_CONTENT_RESULT_EXTRA, this.markContent);
        setResult(RESULT_OK, data);
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        if (((!this.isSystemRepeat) && (!this.isSystemSchedule)) || (this.markEdited)) {
            this.markContent = this.markEditText.getText().toString().trim();
        }
        Intent data = new Intent();
        data.putExtra(ScheduleConstants.MARK_CONTENT_RESULT_EXTRA, this.markContent);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public Resources getResources() {
        // Calls SplitInstallHelper.loadResources on every resource lookup before returning the
        // base resources.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
