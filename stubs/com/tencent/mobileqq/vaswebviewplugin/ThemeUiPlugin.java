// Stand-in for the host's theme web plug-in (com.tencent.mobileqq.vaswebviewplugin.ThemeUiPlugin): no theme pack is installed here, the host stays on its default theme.
package com.tencent.mobileqq.vaswebviewplugin;

public class ThemeUiPlugin {
    public static final String DEFAULT_THEME_NAME = "default_theme";

    /** The name of the theme the host shows, as its reports name it. */
    public static String getReportCurrThemeName() {
        return DEFAULT_THEME_NAME;
    }
}
