/*
 * String keys under which a result bundle carries header values: description, icon URL, picture
 * URL and title.
 */
package com.syteria.feed.ui.activity.lbsevent;

public class LBSEventFeedConst {
    public static final String RESULT_BUNDLE_KEY_HEADER_DESC = "headerDesc";
    public static final String RESULT_BUNDLE_KEY_HEADER_ICON_EM = "headerIconUrl";
    public static final String RESULT_BUNDLE_KEY_HEADER_PIC_URL = "headerPicUrl";
    public static final String RESULT_BUNDLE_KEY_HEADER_TITLE = "headerTitle";
}
