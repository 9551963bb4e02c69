// Stand-in for the host's personalization page service (cooperation.qzone.webviewplugin.personalize.
// QZonePersonalizeH5Service): the time stamps of the account's personalization items as the home page
// keeps them ("qzone_bar_time_stamp" + uin), sent with the feed alert request.
package cooperation.qzone.webviewplugin.personalize;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.webviewplugin.MapUtil;

import java.util.Map;

public class QZonePersonalizeH5Service {
    public static Map<Long, Long> C(long uin) {
        return MapUtil.apt(LocalMultiProcConfig.getString("qzone_bar_time_stamp" + uin, ""));
    }
}
