/*
 * Detail screen for a text favorite. initUI builds the text view and a top-right action sheet that
 * can forward the text. bindFavorite fills the view from the full collection content when it
 * exists, and otherwise from the summary's brief. In both cases carriage returns become CRLF and
 * encodeSysFaces is applied before the text is wrapped in QfavText. If fetching the full content
 * fails, the screen shows what is available and a toast.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.FavoriteDataReport;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.QfavText;
import com.belbebex.util.TextUtils;
import com.tencent.mobileqq.widget.ContextMenuTextView;

import cooperation.qqfav.QfavUtil;
import cooperation.qqfav.widget.FavoriteActionSheet;

public class TextDetailActivity extends BaseDetailActivity {

    protected ContextMenuTextView textView = null;

    @Override
    public void setInfoVisible(boolean visible) {
        super.setInfoVisible(visible);
        // Values 0 and 8 are View.VISIBLE and View.GONE.
        this.textView.setVisibility(visible ? 0 : 8);
    }

    @Override
    protected void initUI() {
        super.setContentView(2131428606);
        super.setTitle(2131627662);
        this.textView = (ContextMenuTextView) findViewById(2131233275);
        // Setting a listener makes the view clickable, although the listener itself does nothing.
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // With this movement method, link spans in the text respond to taps.
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.textView.setLinkTextColor(getResources().getColorStateList(2131035438));
        this.textView.setSpannableFactory(QfavText.SPANNABLE_FACTORY);
        this.rightViewImg.setImageResource(2131166076);
        this.rightViewImg.setContentDescription(getString(2131628072));
        this.rightViewImg.setOnClickListener(new FavoriteActionSheet(this, new FavoriteActionSheet.DefaultActions() {
            // Without full content, forwarding shows a toast and stops, since the summary brief is
            // not used here.
            public void onForwardText() {
                if (favoriteData == null || favoriteData.getCollectionContent() == null) {
                    QfavUtil.showToast(TextDetailActivity.this, 2131626708, 2);
                    return;
                }
                VelneliaCommonMessage.TextContent txt = (VelneliaCommonMessage.TextContent) favoriteData.getCollectionContent().text_content.get();
                if (txt != null) {
                    String content = TextUtils.encodeSysFaces(txt.data.get());
                    ActionSheetUtil.forwardTextSimple(TextDetailActivity.this, content);
                }
            }
        }, 1, FavoriteDataReport.getReportType(favoriteData), qfavAppInterface));
    }

    @Override
    protected void bindFavorite() {
        super.bindFavorite();
        if (this.favoriteData == null) {
            return;
        }
        if (this.favoriteData.getCollectionContent() != null) {
            try {
                VelneliaCommonMessage.TextContent content = (VelneliaCommonMessage.TextContent) this.favoriteData.getCollectionContent().text_content.get();
                String text = content.data.get();
                this.textView.setText(new QfavText(TextUtils.encodeSysFaces(text.replaceAll("\r", "\r\n")), 11, 22));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            VelneliaCommonMessage.TextSummary summary = (VelneliaCommonMessage.TextSummary) this.favoriteData.getCollectionSummary().text_summary.get();
            String text2 = summary.brief.get();
            this.textView.setText(new QfavText(TextUtils.encodeSysFaces(text2.replaceAll("\r", "\r\n")), 11, 22));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCollectionFetched(boolean success, long favoriteId, VelneliaCommonMessage.CollectionContent content) {
        if (success) {
            super.onCollectionFetched(success, favoriteId, content);
            return;
        }
        setInfoVisible(true);
        super.stopCenterAnim();
        bindFavorite();
        QfavUtil.showToast(this, 2131626706, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActionSheetUtil.onForwardResult(this, requestCode, resultCode, data);
    }

    @Override
    public Resources getResources()
    {
        // Registers split-install resources with this activity on each call before returning them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
