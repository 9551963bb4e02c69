/*
 * Shows a text favorite as a list row, with its trimmed brief as the title and no thumbnail, and a
 * tap opens RichMediaDetailActivity. Forwarding needs the full content. When the content is not
 * loaded yet, forwardFavorite asks the favorite service to load it and marks the row through the
 * factory playing id. The event with code 5 then rebinds the row and calls forwardFavorite again,
 * which forwards the text or shows a toast.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.view.View;

import com.belbebex.FavoriteDataReport;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.QfavText;
import com.belbebex.util.TextUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import mqq.app.BaseActivity;

public class TextItemViewHolder extends BaseItemViewHolder {
    private static final String TAG = "TextItemViewHolder";

    public TextItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);
        VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
        // The title is empty when the favorite has no text summary.
        String brief = "";
        if (summary != null && summary.text_summary.has()) {
            brief = ((VelneliaCommonMessage.TextSummary) summary.text_summary.get()).brief.get();
        }
        this.titleView.setText(new QfavText(TextUtils.encodeSysFaces(TextUtils.trim(brief)), 3, 20));
        this.thumbView.setVisibility(View.GONE);
        if (QLog.isDevelopLevel()) {
            QLog.i("belbebex", 4, "TextItemViewHolder.setData(" + data.getId() + "): brief=[" + brief + "]->[" + this.titleView.getText() + "]");
        }
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(this.activity, RichMediaDetailActivity.class);
        super.fillIntent(intent);
        return intent;
    }

    @Override
    protected void forwardFavorite() {
        VelneliaCommonMessage.CollectionContent content = this.favoriteData.getCollectionContent();
        // Second phase: it clears the flag, and a still-missing content shows the error toast
        // instead of forwarding.
        if (this.factory.isPlayingId(this.favoriteData.getId())) {
            setLoading(false, 0);
            this.factory.setPlayingId(-1);
            if (content == null) {
                QfavUtil.showToast(this.activity, 2131626712, 2);
                return;
            }
        } else if (content == null) {
            this.qfavAppInterface.getFavoriteService().loadFavorite(this.favoriteData.getId(), true);
            this.factory.setPlayingId(this.favoriteData.getId());
            setLoading(true, 2131626713);
            return;
        }
        QfavReport.report( null, "User_Forward", FavoriteDataReport.getReportType(this.favoriteData), 0, 1);
        VelneliaCommonMessage.TextContent txt = (VelneliaCommonMessage.TextContent) content.text_content.get();
        if (content != null) {
            ActionSheetUtil.forwardText(this.activity, TextUtils.encodeSysFaces(txt.data.get()), buildForwardIntent());
        }
    }

    @Override
    public void handleEvent(int eventCode, Object... args) {
        // Arguments are a success flag at 0 and a favorite id at 1. The row is rebound only on
        // success, but a pending forward resumes either way, so a failed load reaches the toast in
        // forwardFavorite.
        if (eventCode == 5) {
            if (((Boolean) args[0]).booleanValue()) {
                super.bindView(this.actionView, this.qfavAppInterface.getFavoriteService().loadFavorite(((Long) args[1]).longValue(), false));
            }
            if (this.factory.isPlayingId(this.favoriteData.getId())) {
                forwardFavorite();
            }
        }
        super.handleEvent(eventCode, args);
    }
}
