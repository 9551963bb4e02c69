/*
 * Holds the publish screen's per-state behaviour behind a weak reference to the activity; every
 * method first checks that the activity still exists and does nothing otherwise. The text draft is
 * stored per account in LocalConfig under KEY_TEXT_DRAFT. initData reads it, saveDraft and the
 * leave dialog write or drop it, and clearDraft empties both the store and the editor. When the
 * intent extra KEY_NEED_SAVE_DRAFT is false, drafts are off: none is loaded and the leave dialog
 * offers no save button.
 */
package com.syteria.publish.ui.state;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.tencent.widget.ActionSheet;

import java.lang.ref.WeakReference;

/**
 * How the publish screen behaves for what it was opened with: the plain state (0) writes a mood and
 * keeps the unsent text as the account's draft; other states (a QR code, a dynamic album) change
 * what it shows and how leaving is confirmed.
 */
public class BaseUIState {
    public static final String KEY_TEXT_DRAFT = "key_shuoshuo_text_draft";

    /**
     * Weak, so the state does not keep a closed activity alive.
     */
    protected final WeakReference<QZonePublishMoodActivity> mActivity;
    /**
     * The account is read once at construction, so drafts stay keyed to that account even if the
     * login changes later.
     */
    protected long currentUin;
    /**
     * The leave sheet currently or last shown; doShow checks it so that a second sheet is not
     * stacked on the first.
     */
    protected ActionSheet cancelActionSheet;

    public BaseUIState(QZonePublishMoodActivity activity) {
        mActivity = new WeakReference<QZonePublishMoodActivity>(activity);
        currentUin = LoginData.getInstance().getUin();
    }

    public int getState() {
        return 0;
    }

    public boolean useBlobCache() {
        return true;
    }

    /** The view of the screen with this id. */
    protected View $(int id) {
        QZonePublishMoodActivity activity = mActivity.get();
        return activity == null ? null : activity.findViewById(id);
    }

    /** Fills the screen: the text the intent brings, else the account's draft when the screen keeps drafts. */
    public void initData(Intent intent) {
        QZonePublishMoodActivity activity = mActivity.get();
        if (activity == null || activity.viewEdit == null) {
            return;
        }
        // A missing extra counts as true, so only an explicit false skips the draft.
        if (intent != null && !intent.getBooleanExtra(QZonePublishMoodActivity.KEY_NEED_SAVE_DRAFT, true)) {
            return;
        }
        String draft = LocalConfig.getString4Uin(KEY_TEXT_DRAFT, null, currentUin);
        // The draft only fills an empty editor; text already placed there is never overwritten.
        if (!TextUtils.isEmpty(draft) && TextUtils.isEmpty(activity.viewEdit.getText())) {
            activity.viewEdit.setText(draft);
            activity.viewEdit.setSelection(draft.length());
        }
    }

    public void checkUIState() {
    }

    /** Keeps the text being written as the account's draft. */
    public void saveDraft() {
        QZonePublishMoodActivity activity = mActivity.get();
        if (activity != null) {
            // Writes whatever getEditText returns and replaces the previous draft.
            LocalConfig.putString4Uin(KEY_TEXT_DRAFT, activity.getEditText(), currentUin);
        }
    }

    /** Drops the stored draft: the screen starts from what it shows now. */
    public void resetDraft() {
        LocalConfig.remove4Uin(KEY_TEXT_DRAFT, currentUin);
    }

    /** The mood is sent: neither the stored draft nor the text stays. */
    public void clearDraft() {
        resetDraft();
        QZonePublishMoodActivity activity = mActivity.get();
        if (activity != null && activity.viewEdit != null) {
            activity.viewEdit.setText("");
        }
    }

    public void clearCacheImage() {
    }

    /** Leaving: a screen with nothing written closes; else the user picks to keep a draft or not. */
    public void showCanCelPublishConfirmDialog() {
        QZonePublishMoodActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // hasContent decides whether anything could be lost; with nothing written the screen
        // closes without asking.
        if (!activity.hasContent()) {
            activity.finish();
            return;
        }
        doShow();
    }

    protected void doShow() {
        final QZonePublishMoodActivity activity = mActivity.get();
        if (activity == null || (cancelActionSheet != null && cancelActionSheet.isShowing())) {
            return;
        }
        // Same rule as initData: no intent, or no extra, means drafts are kept.
        final boolean keepDraft = activity.getIntent() == null
                || activity.getIntent().getBooleanExtra(QZonePublishMoodActivity.KEY_NEED_SAVE_DRAFT, true);
        cancelActionSheet = ActionSheet.create(activity);
        cancelActionSheet.setMainTitle(keepDraft ? "是否保存为草稿？" : "退出此次编辑？");
        if (keepDraft) {
            cancelActionSheet.addButton("保存草稿");
        }
        // Button indices follow the order they are added: with keepDraft, 保存草稿 is 0 and 不保存 is 1;
        // without it, 不保存 is 0, and the keepDraft check below stops that 0 from counting as save.
        cancelActionSheet.addButton("不保存", 3);
        cancelActionSheet.addCancelButton("取消");
        cancelActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View view, int which) {
                // Any index other than a save drops the stored draft, so no old draft is loaded
                // next time; the screen closes either way.
                cancelActionSheet.dismiss();
                if (keepDraft && which == 0) {
                    saveDraft();
                } else {
                    resetDraft();
                }
                activity.finish();
            }
        });
        cancelActionSheet.show();
    }
}
