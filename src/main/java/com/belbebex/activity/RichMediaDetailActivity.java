/*
 * initUI sets the layout, the title and the edit button; bindFavorite lets the base class fill the
 * header and then loads the favourite's editor HTML into a WebView; setInfoVisible hides the web
 * content together with the header.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belbebex.edit.QfavEditActivity;
import com.belbebex.edit.QfavEditHelper;

/**
 * Shows a text, picture or rich media favourite as the note editor renders it, with the common
 * detail header (author, time, summary), and opens the editor on "edit".
 */
public class RichMediaDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    protected WebView contentView;

    @Override
    protected void initUI() {
        // The layout must be set before findViewById can find the web view.
        super.setContentView(R.layout.qfav_detail_rich_media);
        super.setTitle(R.string.qfav_detail_title);
        contentView = (WebView) findViewById(R.id.fav_detail_content);
        setRightButton(R.string.qfav_detail_edit, this);
    }

    @Override
    protected void setInfoVisible(boolean visible) {
        super.setInfoVisible(visible);
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindFavorite() {
        // The base class binds first; favoriteData may still be null afterwards, so the check
        // follows the call.
        super.bindFavorite();
        if (favoriteData == null) {
            return;
        }
        String html = QfavEditHelper.getInnerHtml(qfavAppInterface, favoriteData, false);
        contentView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
    }

    /**
     * Only the right button uses this listener, so any call here means edit.
     */
    public void onClick(View v) {
        if (favoriteData == null) {
            return;
        }
        Intent intent = new Intent(this, QfavEditActivity.class);
        intent.putExtra("lId", favoriteData.getId());
        startActivity(intent);
    }
}
