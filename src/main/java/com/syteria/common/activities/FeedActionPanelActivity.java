/*
 * Builds a one-row panel in code: an input showing the intent's hint and any starting words, and a
 * send button. Sending checks the words, then packs them with the opener's extras into a result
 * intent and finishes, so the opener receives them in its onActivityResult.
 */
package com.syteria.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.io.Serializable;

/**
 * The input panel of a comment, reply or forward: the words typed go back to the screen that
 * opened it ("contentIntentKey"), with the extras it was given ("extraIntentKey") and its cache
 * key ("extraCacheKey"); the screen's request code tells what the words are for.
 */
public class FeedActionPanelActivity extends BaseActivity {
    /**
     * These are the extra names read on both sides, so renaming one breaks the screen that opens
     * the panel.
     */
    public static final String KEY_HINT = "hintIntentKey";
    public static final String KEY_CONTENT = "contentIntentKey";
    public static final String KEY_EXTRA = "extraIntentKey";
    public static final String KEY_CACHE = "extraCacheKey";
    public static final String KEY_EXTRA_PARCELABLE = "extraIntentKeyParcelable";
    public static final String KEY_FORWARD_AND_COMMENT = "extraForwardAndComment";
    public static final String KEY_PRIVATE_COMMENT = "extraPrivateComment";

    /**
     * These are option values for the panel (picture comments, private icon, font icon). Apart
     * from showFontIcon returning the font pair, nothing here reads them.
     */
    public static final int DISABLE_PICCOMMENT = 0;
    public static final int ENABLE_PICCOMMENT = 1;
    public static final int HIDE_PRIVATE_ICON = 0;
    public static final int SHOW_PRIVATE_ICON = 1;
    public static final int ONLY_SHOW_PRIVATE_OPEN = 2;
    public static final int HIDE_FONT_ICON = 0;
    public static final int SHOW_FONT_ICON = 1;
    /**
     * The limit is counted by String.length, so a character outside the basic plane counts as two.
     */
    static final int MAX_LENGTH = 2000;

    private EditText input;

    /** A feed that takes pictures in its comments offers the font button too. */
    public static int showFontIcon(BusinessFeedData feed) {
        // A null feed gets HIDE_FONT_ICON.
        return feed != null && feed.isFeedCommentInsertImage() ? SHOW_FONT_ICON : HIDE_FONT_ICON;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        this.input = new EditText(this);
        // A missing hint extra gives null, which shows no hint.
        this.input.setHint(getIntent().getStringExtra(KEY_HINT));
        String content = getIntent().getStringExtra(KEY_CONTENT);
        // The text is set only when given, so a new panel starts empty.
        if (content != null) {
            this.input.setText(content);
        }
        // Width 0 with weight 1 makes the input take all the room the button leaves.
        root.addView(this.input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSend();
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Empty words send nothing; words over the limit are told and kept. */
    void onSend() {
        String content = this.input.getText().toString();
        // The words are trimmed only for this check, and the text sent keeps its spaces. For
        // example, "  " is refused, while " hi " goes back as " hi ".
        if (TextUtils.isEmpty(content.trim())) {
            toast("请输入内容", 0);
            return;
        }
        // Exactly 2000 characters pass. At 2001 the send is refused and the words stay in the
        // input to be shortened.
        if (content.length() > MAX_LENGTH) {
            toast("最多输入" + MAX_LENGTH + "字", 0);
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT, content);
        Serializable extra = getIntent().getSerializableExtra(KEY_EXTRA);
        if (extra != null) {
            data.putExtra(KEY_EXTRA, extra);
        }
        // The cache key is copied even when absent, so the result then holds it as a null extra.
        data.putExtra(KEY_CACHE, getIntent().getStringExtra(KEY_CACHE));
        // The cast selects the Parcelable overload of putExtra.
        data.putExtra(KEY_EXTRA_PARCELABLE, (android.os.Parcelable) getIntent().getParcelableExtra(KEY_EXTRA_PARCELABLE));
        data.putExtra(KEY_FORWARD_AND_COMMENT, getIntent().getBooleanExtra(KEY_FORWARD_AND_COMMENT, false));
        // Always false, since the panel has no private-comment switch.
        data.putExtra(KEY_PRIVATE_COMMENT, false);
        setResult(RESULT_OK, data);
        // Finishing after setResult hands the result to the opener.
        finish();
    }
}
