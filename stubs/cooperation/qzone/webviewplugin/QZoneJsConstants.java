// Stand-in for the host's names of the feed plug-in's page commands (cooperation.qzone.webviewplugin.
// QZoneJsConstants): the command the translucent page screen runs.
package cooperation.qzone.webviewplugin;

public class QZoneJsConstants {
    // share a famous space (its uin, title, summary, picture and links travel as extras)
    public static final String RpY = "shareFamousSpace";
}
