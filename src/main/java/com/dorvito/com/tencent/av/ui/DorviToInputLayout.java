/*
 * Builds a horizontal chat input bar with a text field, a send button and a join-group button, and
 * decides which of the two buttons shows. A text watcher shows the send button while the field
 * holds text; with empty text the join button shows only for non-members, the same rule
 * resetInputState applies, while setTroopMember decides by membership alone. applyTalkState
 * switches the field between enabled, disabled with a fixed hint, and disabled with a countdown
 * hint driven by a CountDownTimer whose finish re-enables it. Both constructors run initInputEdit,
 * which assigns inputEdit, so the field exists before any talk-state call.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvito.R;
import com.tencent.mobileqq.text.QQTextBuilder;

public class DorviToInputLayout extends LinearLayout implements View.OnTouchListener {
    View inputLayout;
    View joinTroopBtn;
    EditText inputEdit;
    View sendBtn;
    /**
     * Stored by its setter only; nothing in this class reads it.
     */
    boolean cameraStageStatus = false;
    /**
     * Stored by its setter only; nothing in this class reads it.
     */
    boolean visitorSpeakMode = false;
    /**
     * Read by the text watcher and resetInputState to decide whether the join button may show when
     * the field is empty.
     */
    boolean troopMember = false;
    Context mContext;
    /**
     * At most one countdown is kept here; applyTalkState cancels the old one before anything else,
     * so two timers never write the hint at once.
     */
    CountDownTimer disableTimer;
    /**
     * Set to true by resetInputState; nothing in this class reads it or sets it back to false.
     */
    boolean editReady = false;

    public DorviToInputLayout(Context context) {
        super(context);
        initUI(context);
    }

    public DorviToInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the bar's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.qav_layout_dorvito_inputbar, this);
        super.setClipToPadding(false);
        super.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout = super.findViewById(R.id.input_layout);
        joinTroopBtn = super.findViewById(R.id.qav_titlebar_join_troop);
        sendBtn = super.findViewById(R.id.send_btn);
        // Runs after joinTroopBtn is looked up, since setTroopMember touches it; the bar starts
        // out treating the user as a member, with the join button hidden.
        setTroopMember(true);
        initInputEdit();
    }

    public void setTroopMember(boolean isTroopMember) {
        troopMember = isTroopMember;
        if (isTroopMember) {
            joinTroopBtn.setVisibility(View.GONE);
        } else {
            joinTroopBtn.setVisibility(View.VISIBLE);
        }
    }

    public View getJoinTroopBtn() {
        return joinTroopBtn;
    }

    public void setCameraStageStatus(boolean cameraStageStatus) {
        this.cameraStageStatus = cameraStageStatus;
    }

    public void setVisitorSpeakMode(boolean visitorSpeakMode) {
        this.visitorSpeakMode = visitorSpeakMode;
    }

    /**
     * Returns false for every event, so it never consumes a touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Chooses one of three end states: canTalk re-enables the field; without a countdown the field
     * is disabled with a fixed hint; with a countdown and second above 0 it is disabled until the
     * timer finishes.
     */
    public void applyTalkState(boolean canTalk, boolean isShowCountdown, long second) {
        if (this.disableTimer != null) {
            this.disableTimer.cancel();
        }
        // Cleared in every case; through the text watcher this also hides the send button.
        inputEdit.setText("");
        if (canTalk) {
            resetInputState();
            return;
        }
        // A countdown request with second of 0 or less is treated like canTalk and re-enables the
        // field at once.
        if (!isShowCountdown || second <= 0L) {
            if (!isShowCountdown) {
                inputEdit.setEnabled(false);
                inputEdit.setHint(R.string.qav_input_edit_disable_talk);
                return;
            }
            resetInputState();
            return;
        }
        inputEdit.setEnabled(false);
        this.disableTimer = startDisableCountdown(second);
        this.disableTimer.start();
    }

    /**
     * second is passed as CountDownTimer's millisInFuture, so it is read in milliseconds, with a
     * tick every 1000 ms; onFinish re-enables the field through resetInputState.
     */
    private CountDownTimer startDisableCountdown(long second) {
        return new CountDownTimer(second, 1000L) {
            public void onFinish() {
                DorviToInputLayout.this.resetInputState();
            }

            // Integer division drops the fraction, so millisLeft 2999 shows "2" followed by the
            // disable-hint string.
            public void onTick(long millisLeft) {
                DorviToInputLayout.this.inputEdit.setHint(
                        millisLeft / 1000L + DorviToInputLayout.this.mContext.getString(R.string.qav_input_edit_disable_hint));
            }
        };
    }

    /**
     * Callers clear the text first; the join-button visibility follows the same rule as the text
     * watcher.
     */
    private void resetInputState() {
        inputEdit.setEnabled(true);
        inputEdit.setHint(R.string.qav_input_edit_hit);
        joinTroopBtn.setVisibility(inputEdit.length() == 0 && !troopMember ? View.VISIBLE : View.GONE);
        editReady = true;
    }

    void initInputEdit() {
        inputEdit = ((EditText) super.findViewById(R.id.input));
        inputEdit.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);
        inputEdit.setLongClickable(true);
        inputEdit.setCursorVisible(true);
        View focusHolder = super.findViewById(R.id.focus_holder_view);
        // Moves initial focus onto the holder view instead of the text field.
        focusHolder.requestFocus();

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows send and hides join; empty text hides send and shows join only
                // for non-members.
                if (s.length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);
                    joinTroopBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    joinTroopBtn.setVisibility(troopMember ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
}
