/*
 * Turns a favourite's structured content into an HTML string of p and img elements, one per item
 * in section order, and builds the picture names that RichMediaCompatibleParser also uses.
 */
package com.belbebex.activity;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;

import java.util.List;

/**
 * Builds the editor's HTML from a favourite's structured rich media content (sections of
 * paragraphs, item type 1, and pictures, item type 3), and names its pictures "favId|index|size"
 * so that the editor can tell them apart.
 */
public class RichMediaXMLParser {
    /**
     * %% is a literal percent sign in String.format; the two %s take the HTML-encoded source and
     * the picture name, and the mouse handlers call onMouseDown and onMouseUp in the page that
     * shows this HTML.
     */
    private static final String IMG_TEMPLATE = "<img src=\"%s\"  style=\"max-width:100%%\" name=\"%s\" onmousedown=\"javascript:onMouseDown();\"  onmouseup=\"javascript:onMouseUp();\" />";

    /**
     * Example: favourite 42, picture index 2, size 640 gives "42|2|640"; a picture not found gives
     * "42|-1|640".
     */
    public static String buildPicName(long favId, int picIndex, int size) {
        return favId + "|" + picIndex + "|" + size;
    }

    /** The name of the favourite's picture at the URL, with the index -1 when it is not found. */
    public static String getImageName(FavoriteData fav, String url, int size) {
        // Only the first slot of index is read here.
        int[] index = new int[] {-1, -1};
        Util.findPicInfoInData(fav, url, index);
        return buildPicName(fav.getId(), index[0], size);
    }

    public static String getHtmlFromXml(QfavAppInterface app, FavoriteData fav, boolean preferCompatible) {
        VelneliaCommonMessage.CollectionContent content = fav.getCollectionContent();
        // No content gives null, while content with neither part gives an empty string.
        if (content == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        // Rich media takes precedence when both parts exist; text content is used only when there
        // is no rich media.
        if (content.rich_media_content.has() && content.rich_media_content.rich_media.has()) {
            List<VelneliaCommonMessage.PicInfo> pics = fav.getPicInfoList();
            for (VelneliaCommonMessage.Section section : content.rich_media_content.rich_media.sections.get()) {
                for (VelneliaCommonMessage.Item item : section.items.get()) {
                    // An item of type 3 without pic_info falls through to the paragraph test, and
                    // an item of any type that has a paragraph becomes a p element; items with
                    // neither are skipped.
                    if (item.item_type.get() == 3 && item.pic_info.has()) {
                        VelneliaCommonMessage.PicInfo pic = item.pic_info.get();
                        // The index is the picture's position in getPicInfoList, or -1 when that
                        // list is null or holds no match.
                        int index = pics == null ? -1 : indexOf(pics, pic);
                        String path = app.getFavoriteService().getPicPath(fav, pic, 640);
                        // With no local copy the picture's uri is used as its source.
                        html.append(String.format(IMG_TEMPLATE, Util.htmlEncodeText(path == null || path.length() == 0 ? pic.uri.get() : path),
                                buildPicName(fav.getId(), index, 640)));
                    } else if (item.parag.has()) {
                        // Paragraph and text content are HTML-encoded, so markup inside them shows
                        // as text.
                        html.append("<p>").append(Util.htmlEncodeText(item.parag.content.get())).append("</p>");
                    }
                }
            }
        } else if (content.text_content.has()) {
            html.append("<p>").append(Util.htmlEncodeText(content.text_content.data.get())).append("</p>");
        }
        return html.toString();
    }

    /**
     * Linear search for the first picture whose uri and md5 both match; two pictures with the same
     * uri but different md5 do not match.
     */
    private static int indexOf(List<VelneliaCommonMessage.PicInfo> pics, VelneliaCommonMessage.PicInfo pic) {
        for (int i = 0; i < pics.size(); i++) {
            VelneliaCommonMessage.PicInfo p = pics.get(i);
            if (p.uri.get().equals(pic.uri.get()) && p.md5.get().equals(pic.md5.get())) {
                return i;
            }
        }
        return -1;
    }
}
