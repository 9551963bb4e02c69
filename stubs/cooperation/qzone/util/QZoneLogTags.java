// Stand-in for the host's log tags of the feed plug-in (cooperation.qzone.util.QZoneLogTags).
package cooperation.qzone.util;

public class QZoneLogTags {
    public static final String LOG_TAG_FEEDALERT = "QZoneFeedAlert";
    public static final String LOG_TAG_PERSONALIZE = "QZonePersonalize";
}
