/*
 * A clickable row that shows only when the owner's data yields a non-empty zone url, and opens
 * that url through the scheme manager on tap. init must run first, since it finds the row, its
 * text and its line in the page's content view. update(BusinessUserInfoData) then sets the url and
 * visibility, and update(CustomNaviCacheData) sets the colours. Subclasses change only the panel
 * id and getZoneUrl.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.util.scheme.QZoneSchemeManager;

/**
 * The home page's lovers' space row: shown when the owner has a lovers' space; a tap opens it.
 * {@link #mLine} is the row's top line, which the header shows or hides by the rows above it.
 */
public class LoverZonePanel extends UserInfoPanel {
    public View mLine;
    private View mLoverView;
    private TextView mName;
    private String mLoverZoneUrl;

    /**
     * The id init looks up in the content view; a subclass passes its own through the protected
     * constructor.
     */
    private final int mPanelId;

    public LoverZonePanel(Context context, long userHome) {
        this(context, userHome, R.id.homepage_lover_zone_panel);
    }

    /** A row of the same kind under another id (its text and line keep the row's own ids). */
    protected LoverZonePanel(Context context, long userHome, int panelId) {
        super(context, userHome);
        mPanelId = panelId;
    }

    /** The page this row opens, or empty when the owner has none. */
    protected String getZoneUrl(BusinessUserInfoData busData) {
        return busData.loverZoneUrl;
    }

    @Override
    public void init(View contentView, Activity activity) {
        mLoverView = contentView.findViewById(mPanelId);
        mName = (TextView) mLoverView.findViewById(R.id.homepage_zone_text);
        mLine = mLoverView.findViewById(R.id.homepage_zone_line);
        mLoverView.setOnClickListener(this);
        // Stays hidden until an update finds a url.
        mLoverView.setVisibility(View.GONE);
    }

    @Override
    public void update(BusinessUserInfoData busData) {
        // Null data gives a null url, which hides the row and makes onClick do nothing.
        mLoverZoneUrl = busData == null ? null : getZoneUrl(busData);
        mLoverView.setVisibility(TextUtils.isEmpty(mLoverZoneUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void update(CustomNaviCacheData cacheData) {
        if (QzoneCustomService.hasCustomNavi(cacheData)) {
            // The custom navigation colours are cast to int for the colour setters.
            mLoverView.setBackgroundColor((int) cacheData.profileCrossBarBgColor);
            mLine.setBackgroundColor((int) cacheData.profileCrossBarSeparatorColor);
            mName.setTextColor((int) cacheData.btnTextColor);
        } else {
            // Without a custom navigation bar, the row falls back to the default background, the
            // resource line colour and black text.
            mLoverView.setBackgroundResource(R.drawable.common_background);
            mLine.setBackgroundColor(getResources().getColor(R.color.navi_color_line));
            mName.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onClick(View v) {
        // The stored url is checked again, so a tap without one does nothing.
        if (!TextUtils.isEmpty(mLoverZoneUrl)) {
            QZoneSchemeManager.handleScheme(mLoverZoneUrl, mContext, null);
        }
    }
}
