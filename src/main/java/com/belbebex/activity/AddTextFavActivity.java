/*
 * Provides a screen for typing a new text favorite, optionally with system emoticons, and saving
 * it through the favorite service. The text is kept as a per-account draft in default shared
 * preferences. onStart restores the draft, and onStop writes back either the current text or,
 * after a successful save, an empty string, so the saved flag set in onClick decides whether the
 * draft survives. A text watcher keeps the save button and the over-limit counter in step with the
 * content. getPanelView builds the emoticon panel on demand, and its send and delete callbacks
 * edit the text at the cursor.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.data.FavoriteData;
import com.belbebex.util.FavoriteFactory;
import com.belbebex.util.TextUtils;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemEmoticonPanel;
import com.tencent.mobileqq.text.QQTextBuilder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.XPanelContainer;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import mqq.app.BaseActivity;

public class AddTextFavActivity extends AbsFavoriteActivity implements View.OnClickListener, EmoticonCallback, XPanelContainer.PanelCallback {

    private static final String TAG = AddTextFavActivity.class.getSimpleName();
    /**
     * Panel id for emoticons in the panel container; onClick switches between it and panel 1, and
     * getPanelView builds a view only for this id.
     */
    private static final int EMOTICON_PANEL = 2;

    private ImageView emoticonToggle;
    private TextView contentEdit;
    private TextView wordCountView;
    private XPanelContainer panelContainer;
    /**
     * Set only after addFavorite is called; onStop reads it to clear the draft instead of storing
     * the text that was just saved.
     */
    private boolean saved = false;
    /**
     * Upper bound on characters, enforced in onClick; the watcher uses it to show how far the text
     * runs over.
     */
    private static final int MAX_TEXT_LENGTH = 4000;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when text remains after trimming, so whitespace alone
            // leaves it disabled.
            String trimmedText = TextUtils.trim(s.toString());
            boolean hasText = !android.text.TextUtils.isEmpty(trimmedText);
            rightViewText.setEnabled(hasText);
            // View.setAlpha exists only from Honeycomb on; older versions show only the enabled
            // state.
            if (VersionUtils.isHoneycomb()) {
                rightViewText.setAlpha(hasText ? 1.0f : 0.4f);
            }
            // Remaining characters; the counter appears only once this goes negative. For example,
            // 4005 characters shows -5, while 3990 leaves the counter hidden.
            int cnt = MAX_TEXT_LENGTH - s.length();
            if (wordCountView != null) {
                if (cnt >= 0) {
                    wordCountView.setVisibility(View.INVISIBLE);
                } else {
                    wordCountView.setText(Integer.toString(cnt));
                    wordCountView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(2131428610);
        super.setTitle(2131624143);
        getWindow().setBackgroundDrawable(null);

        // Resizes the window around the keyboard and opens the keyboard on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        wordCountView = (TextView) findViewById(R.id.word_count);
        wordCountView.setVisibility(View.INVISIBLE);
        contentEdit = (TextView) findViewById(R.id.content);
        contentEdit.addTextChangedListener(mTextWatcher);
        contentEdit.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);

        emoticonToggle = (ImageView) findViewById(R.id.ptv_emoticon_toggle);
        emoticonToggle.setOnClickListener(this);

        panelContainer = (XPanelContainer) findViewById(R.id.inputpanel);
        panelContainer.setOnPanelChangeListener(this);
        panelContainer.setInputView(contentEdit);

        setLeftButton(2131625142, null);
        setRightButton(2131626693, this);
        rightViewText.setTextColor(getResources().getColor(2131035422));
        // Starts disabled and dimmed; the watcher enables it once text is present, including text
        // restored in onStart.
        rightViewText.setEnabled(false);
        if (VersionUtils.isHoneycomb()) {
            rightViewText.setAlpha(0.4f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the stored draft replaces the current text
        // every time, and an absent draft empties the field.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs == null) {
            return;
        }
        // the unsent text is kept as a draft per account
        String uin = qfavAppInterface.getCurrentAccountUin();
        String tmp = "last_newtext_content_" + uin;
        String text = prefs.getString(tmp, "");
        contentEdit.setText(text);
        Editable editable = contentEdit.getEditableText();
        // Places the cursor after the restored text so typing continues from the end.
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs after finish in onClick, so a saved favorite leaves an empty draft
        // rather than a copy of its text.
        saveDraft(saved ? "" : contentEdit.getText().toString());
    }

    /**
     * Overwrites the account's draft key synchronously with commit; storing an empty string is how
     * a draft is cleared.
     */
    private void saveDraft(String text) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs == null) {
            return;
        }
        String uin = qfavAppInterface.getCurrentAccountUin();
        String tmp = "last_newtext_content_" + uin;
        prefs.edit().putString(tmp, text).commit();
    }

    @Override
    public void onClick(View v) {
        // The emoticon toggle flips between panel 1 and the emoticon panel; the other view
        // registered with this listener is the save button set in onCreate.
        if (v == emoticonToggle) {
            if (panelContainer.getCurrentPanel() == EMOTICON_PANEL) {
                panelContainer.showPanel(1);
                emoticonToggle.setContentDescription(getString(2131626510));
            } else {
                panelContainer.showPanel(EMOTICON_PANEL);
                emoticonToggle.setContentDescription("文字");
            }
        } else {
            // Empty text does nothing, and text longer than MAX_TEXT_LENGTH is refused with a
            // toast while staying in the editor.
            if (contentEdit.getText().length() == 0) {
                return;
            }

            if (contentEdit.getText().length() > MAX_TEXT_LENGTH) {
                QfavUtil.showToast(AddTextFavActivity.this, 2131634520, 2);
                return;
            }

            // The folder id comes from the launching intent and is 0 when the extra is absent.
            long parentFolderId = getIntent().getLongExtra(
                    "custom_group_id", 0L);
            FavoriteData data = FavoriteFactory.createFavoriteWithTimes(qfavAppInterface,
                    1, -1L, 2L,
                    parentFolderId);

            // If setText reports false, the activity stays open with an error toast and saved is
            // unchanged, so the draft is kept.
            boolean hasSetData = FavoriteFactory.setText(data, null,
                    contentEdit.getText().toString());
            if (hasSetData) {
                QfavReport.reportAdd(qfavAppInterface, 1);
                if (QLog.isColorLevel()) {
                    QLog.i("belbebex", 2, TAG + ": text [" + contentEdit.getText()
                            + "]");
                }
                qfavAppInterface.getFavoriteService().addFavorite(data, false, true, true);
                // Marked before finish so that the following onStop clears the draft.
                saved = true;

                QfavHelper.syncFavorites(
                        QfavBaseActivity.currentActivity,
                        null,
                        true,
                        null,
                        true);
                super.setResult(RESULT_OK);
                super.finish();
            } else {
                QfavUtil.showToast(AddTextFavActivity.this, 2131626695, 2);
            }
        }
    }

    /**
     * Starts the editor; only a FavoritesListActivity caller adds group extras, through its
     * display controller.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, AddTextFavActivity.class);
        if (activity instanceof FavoritesListActivity) {
            ((FavoritesListActivity) activity).displayController.putGroupExtras(intent);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onPanelChange(int panelId, int selectedButtonId) {
        // Posted to the main looper so the touch blocking and icon change run on the UI thread in
        // a later pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Button id 2 unblocks touches; any other id blocks them and sets the other icon.
                if (selectedButtonId == 2) {
                    setTouchBlocked(false);
                    emoticonToggle.setImageResource(2131165400);
                } else {
                    setTouchBlocked(true);
                    emoticonToggle.setImageResource(2131170586);
                }
            }

        });
    }

    @Override
    public View getPanelView(int panelId) {

        // Only the emoticon panel is built here; other ids return null. The tab strip gets a 15 dp
        // bottom margin, converted to pixels with the current resources.
        if (panelId == EMOTICON_PANEL) {
            SystemEmoticonPanel panel = new SystemEmoticonPanel(this, this);
            View content = panel.findViewById(R.id.tabstrip);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
            params.bottomMargin = AIOUtils.dp2px(15f, getResources());
            content.setLayoutParams(params);
            panel.setBackgroundResource(2131169138);
            return panel;
        }
        return null;
    }

    @Override
    public void send() {
    }

    @Override
    public void send(EmoticonInfo info) {
        if (info instanceof SystemEmoticonInfo) {
            int begin = contentEdit.getSelectionStart();
            int end = contentEdit.getSelectionEnd();

            // A selection start or end of -1 means there is no cursor, so nothing is inserted.
            // With no selection, begin equals end and the emoticon text goes in at the cursor;
            // otherwise it replaces the selected range.
            if (begin >= 0 && end >= 0 && end >= begin) {
                contentEdit.getEditableText().replace(begin, end,
                        com.tencent.mobileqq.text.TextUtils.getSysEmotionText(((SystemEmoticonInfo) info).code));
            }
        }
    }

    @Override
    public void delete() {
        // At position 0 there is nothing before the cursor to remove.
        if (contentEdit.getSelectionStart() == 0) {
            return;
        }

        try {
            Editable editor = contentEdit.getEditableText();
            int begin = contentEdit.getSelectionStart();
            // getOffsetBefore gives the start of the character before begin, so a surrogate pair
            // or replacement span is removed as one unit.
            int end = android.text.TextUtils.
                    getOffsetBefore(contentEdit.getText(), begin);

            if (begin != end) {
                // min and max keep the range ordered for Editable.delete.
                editor.delete(Math.min(begin, end), Math.max(begin, end));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setting() {
    }

    @Override
    public void emoticonMall() {

    }

    @Override
    public void onEmoticonPanelClosed() {

    }

    @Override
    public boolean onLongClick(EmoticonInfo info) {
        return true;
    }

    @Override
    public void onShowPopup(EmoticonInfo from, EmoticonInfo popup, Drawable background) {
    }

    @Override
    public void onHidePopup(EmoticonInfo info) {
    }

    /**
     * Loads the split module's resources into this context before every lookup, so resource ids
     * from the installed split resolve here.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
