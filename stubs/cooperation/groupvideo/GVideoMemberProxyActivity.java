// Stand-in for the host's entry to the group member list for a video room
// (cooperation.groupvideo.GVideoMemberProxyActivity): opens the host's member list screen with
// the caller's extras.
package cooperation.groupvideo;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class GVideoMemberProxyActivity {
    public static void openMemberList(Activity activity, Intent intent, String uin) {
        intent.setClass(activity, TroopMemberListActivity.class);
        intent.putExtra("uin", uin);
        activity.startActivity(intent);
    }
}
