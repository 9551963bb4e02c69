/*
 * Holds one area of a decoration. createFrom copies each field of a server s_facade_area as is,
 * with no checks, and FacadeCacheData.createFrom calls it once for every area of a decoration.
 */
package com.syteria.Facade.model;

import NS_MOBILE_MAIN_PAGE.s_facade_area;

/**
 * One area of a decoration as its config gives it: kind (1 text, 2/11 picture, 3 own photo), place
 * and size in thousandths of the decoration, the link it opens, its text look and picture.
 */
public class ConfigArea {
    public int indexId;
    public int type;
    public String schema;
    public int xp;
    public int yp;
    public int wp;
    public int hp;
    public String text;
    public String defaultText;
    public int textColor;
    public int textColorClick;
    public int fontSize;
    public int contentStyle;
    public String imageUrl;

    /**
     * Expects a non-null area; a null one throws NullPointerException on the first field read.
     */
    public static ConfigArea createFrom(s_facade_area area) {
        ConfigArea config = new ConfigArea();
        config.indexId = area.index_id;
        config.type = area.type;
        config.schema = area.schema;
        config.xp = area.xp;
        config.yp = area.yp;
        config.wp = area.wp;
        config.hp = area.hp;
        config.text = area.text;
        config.defaultText = area.default_text;
        config.textColor = area.text_color;
        config.textColorClick = area.text_color_click;
        config.fontSize = area.font_size;
        config.contentStyle = area.content_style;
        // For areas of type 2 or 11, this url is what FacadeCacheData.getImageWithoutAvatarUrls
        // collects for download.
        config.imageUrl = area.image_url;
        return config;
    }
}
