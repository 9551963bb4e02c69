/*
 * Reuses the lovers' space row entirely, changing only the panel id it looks up in the page and
 * the url it reads, campusZoneUrl.
 */
package com.syteria.homepage.ui.component;

import android.content.Context;

import com.syteria.homepage.business.model.BusinessUserInfoData;

/**
 * The home page's campus space row: shown when the owner is in a campus space; a tap opens it.
 * It is a row like the lovers' space one, under its own id.
 */
public class CampusZonePanel extends LoverZonePanel {
    public CampusZonePanel(Context context, long userHome) {
        super(context, userHome, R.id.homepage_campus_zone_panel);
    }

    @Override
    protected String getZoneUrl(BusinessUserInfoData busData) {
        return busData.campusZoneUrl;
    }
}
