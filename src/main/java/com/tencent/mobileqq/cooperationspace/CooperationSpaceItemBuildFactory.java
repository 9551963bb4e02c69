/*
 * Maps list entries to view types and hands out item builders, each created on first use and
 * cached in a slot per view type. Style 0 has two view types, default and team; any other style
 * has only the default. The current adapter is attached to a builder on every request.
 */
package com.tencent.mobileqq.cooperationspace;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Team;

public class CooperationSpaceItemBuildFactory {

    public static final int VIEW_TYPE_DEFAULT = 0x0;

    /**
     * 团队
     */
    protected static final int VIEW_TYPE_TEAM = 0x01;

    protected static final int STYLE_NONE = 0;

    protected static final int[] STYLE_DEFAULT_TYPES = { VIEW_TYPE_DEFAULT };

    protected static final int[] STYLE_TEAM_TYPES = { VIEW_TYPE_DEFAULT, VIEW_TYPE_TEAM };

    protected QQAppInterface app;

    protected CooperationSpaceAdapter adapter;

    protected CooperationSpaceItemBaseBuilder builders[];

    protected int mStyle;

    protected int viewTypes[];

    public CooperationSpaceItemBuildFactory(int style) {
        mStyle = style;
        // Style 0 selects the two-type table; any other style selects the single default type,
        // sizing the builder array to match.
        if (mStyle == 0) {
            viewTypes = STYLE_TEAM_TYPES;
        } else {
            viewTypes = STYLE_DEFAULT_TYPES;
        }
        builders = new CooperationSpaceItemBaseBuilder[viewTypes.length];
    }

    public void setAdapter(CooperationSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    public int getStyle() {
        return mStyle;
    }

    public int getViewTypeCount() {
        return viewTypes.length;
    }

    /**
     * Starts from viewTypes[0]. Only style 0 maps a Team to index 1, so the one-entry table of
     * other styles is never read past index 0.
     */
    public int getViewType(Object obj) {
        int viewType = viewTypes[STYLE_NONE];
        if (mStyle == 0) {
            if (obj instanceof Team) {
                viewType = viewTypes[VIEW_TYPE_TEAM];
            } else if (obj instanceof String) {
                viewType = viewTypes[VIEW_TYPE_DEFAULT];
            }
        }
        return viewType;
    }

    public CooperationSpaceItemBaseBuilder getBuilder(Object obj) {
        CooperationSpaceItemBaseBuilder builder = null;
        int viewType = getViewType(obj);
        // A team builder is used only in style 0; every other case falls through to the default
        // slot. Both slots create a CooperationSpaceItemBuilder.
        if (mStyle == 0 && viewType == VIEW_TYPE_TEAM) {
            if (builders[VIEW_TYPE_TEAM] == null) {
                builders[VIEW_TYPE_TEAM] = new CooperationSpaceItemBuilder();
            }
            builder = builders[VIEW_TYPE_TEAM];
        }
        if (builder == null) {
            if (builders[VIEW_TYPE_DEFAULT] == null) {
                builders[VIEW_TYPE_DEFAULT] = new CooperationSpaceItemBuilder();
            }
            builder = builders[VIEW_TYPE_DEFAULT];
        }
        // Setting the adapter on each call lets cached builders follow a later setAdapter on this
        // factory.
        builder.setAdapter(adapter);
        
        return builder;
    }
}
