// Stand-in for the host's files-tab web page (com.tencent.mobileqq.activity.timfiletab.fragment.TimFileWebViewFragment):
// what its screen offers the bridge: its title, and sending chosen files to a team. The page's screen,
// TimFileWebViewActivity, offers them.
package com.tencent.mobileqq.activity.timfiletab.fragment;

import org.json.JSONArray;

public class TimFileWebViewFragment {
    public interface ITimFileWebApi {
        void KI(String title);

        void a(String teamId, JSONArray fileList);
    }
}
