/*
 * Lays out two buttons side by side and forwards their clicks to one QMComposeFooterCallback set
 * by the owner; while no callback is set, clicks do nothing. The owner reports whether the
 * attachment board is open through setAttachBoardShown, and the keyboard button relies on that
 * flag to close the board before the keyboard callback runs. init picks the attach button's label
 * and must run before the footer is shown, or that button has no text. recycle drops the callback,
 * so later clicks reach nothing.
 */
package com.tencent.qqmail.activity.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The compose screen's bottom bar: the attachment board button and the keyboard button.
 */
public class QMComposeFooter extends LinearLayout {
    /**
     * Each method receives the footer and the clicked button, so a handler can act on either one.
     */
    public interface QMComposeFooterCallback {
        void onAttachButtonClick(QMComposeFooter footer, View updownBt);

        boolean onKeyboardButtonClick(QMComposeFooter footer, View keyboardBt);

        void onFooterAttachClosed();
    }

    public static final int TYPE_MAIL = 0;
    public static final int TYPE_NOTE = 1;

    private final Button attachButton;
    private final Button keyboardButton;
    private QMComposeFooterCallback callback;
    private int type;
    /**
     * Mirrors the board state the owner reports. Only setAttachBoardShown changes it; the footer
     * does not clear it itself, even after calling onFooterAttachClosed.
     */
    private boolean attachBoardShown;

    public QMComposeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        attachButton = new Button(context);
        addView(attachButton);
        keyboardButton = new Button(context);
        keyboardButton.setText("键盘");
        addView(keyboardButton);
        attachButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAttachButtonClick(QMComposeFooter.this, v);
                }
            }
        });
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) {
                    return;
                }
                // The keyboard takes the board's place.
                if (attachBoardShown) {
                    callback.onFooterAttachClosed();
                }
                callback.onKeyboardButtonClick(QMComposeFooter.this, v);
            }
        });
    }

    /** A note's board adds photos and recordings; a mail's adds attachments. */
    public void init(int type) {
        this.type = type;
        // Any type other than TYPE_NOTE, unknown values included, gets the mail label.
        attachButton.setText(type == TYPE_NOTE ? "图片/录音" : "附件");
    }

    public void setCallback(QMComposeFooterCallback callback) {
        this.callback = callback;
    }

    public void setButtonEnabled(boolean enabled) {
        attachButton.setEnabled(enabled);
        keyboardButton.setEnabled(enabled);
    }

    public void setAttachBoardShown(boolean shown) {
        attachBoardShown = shown;
        // The selected state marks the attach button as active while the board is open.
        attachButton.setSelected(shown);
    }

    public void recycle() {
        callback = null;
    }
}
