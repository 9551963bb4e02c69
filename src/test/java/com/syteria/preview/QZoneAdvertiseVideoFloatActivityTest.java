/*
 * Robolectric tests that drive the float activity for an ad's video the way the feed reaches it.
 * appAd builds a feed item for an app ad. start passes that item to FeedVideoHelper.playWith from
 * a throwaway activity, then builds the screen under test from the intent that call started, so
 * the screen gets exactly the extras the feed path packs. install registers a package that a
 * launcher lookup can find. started drains a screen's queue of started intents, looking for one
 * class or package. The tests cover three cases: an app that is not installed opens its page and
 * launches once the package-added broadcast reaches the receiver, an installed app launches at
 * once, and pausing early leaves the music volume as it was.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.util.broadcast.APKInstallerReceiver;
import com.tencent.open.applist.QZoneAppListActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An app ad's video in the floating player; "了解更多" leads to the app. */
@RunWith(RobolectricTestRunner.class)
public class QZoneAdvertiseVideoFloatActivityTest {
    /**
     * One package name serves as the ad's appid and as the package install registers, so a launch
     * can be matched against it in both places.
     */
    private static final String GAME = "com.example.game";

    /**
     * Sets only the fields these tests read, and leaves the cookie map empty. The actionUrl's
     * param value is URL-encoded, and the first test expects it to come back decoded as
     * "&appid=7788" in APP_PARAMS. feedCommInfo and isDeepLink go through set, by reflection,
     * rather than by plain assignment.
     */
    private static BusinessFeedData appAd(boolean deepLink) throws Exception {
        BusinessFeedData feed = new BusinessFeedData();
        feed.cellOperationInfo = new CellOperationInfo();
        feed.cellOperationInfo.actionType = 22;
        feed.cellOperationInfo.appid = GAME;
        feed.cellOperationInfo.actionUrl = "http://127.0.0.1/app/detail?param=appid%3D7788";
        feed.cellOperationInfo.cookie = new HashMap<>();
        set(feed, "feedCommInfo", new CellFeedCommInfo());
        set(feed, "isDeepLink", deepLink);
        return feed;
    }

    /**
     * getDeclaredField searches only the target's own class, so a field declared in a superclass
     * throws NoSuchFieldException. setAccessible lets the call write non-public fields.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The screen as a feed's ad video opens it. */
    private static ActivityController<QZoneAdvertiseVideoFloatActivity> start(BusinessFeedData feed) {
        // playWith needs an activity to start from, and the intent it starts is read back from
        // that activity's shadow. If playWith started nothing, intent would be null and the build
        // would get no extras.
        Activity feedScreen = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfo video = new VideoInfo();
        video.videoId = "adv1";
        video.videoUrl = new VideoUrl();
        video.videoUrl.url = "http://127.0.0.1/adv1.mp4";
        FeedVideoHelper.playWith(feedScreen, video, null, 0, "http://127.0.0.1/ad/click?aid=1", feed);
        Intent intent = shadowOf(feedScreen).getNextStartedActivity();
        return Robolectric.buildActivity(QZoneAdvertiseVideoFloatActivity.class, intent).setup();
    }

    private static QZoneAdvertiseVideoFloatActivity open(BusinessFeedData feed) {
        return start(feed).get();
    }

    /**
     * Registers the package, one activity named package + ".Main", and a MAIN/LAUNCHER filter on
     * that activity. The filter is what lets a launch-intent lookup for the package resolve to
     * Main.
     */
    private static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The next screen started of the given class (or, with a package name, of that app). */
    private static Intent started(Activity screen, String name) {
        // Each getNextStartedActivity call removes one intent, so intents that don't match are
        // consumed. A later call for another name sees only what is left, and intents with no
        // component are skipped. In anInstalledAppOpensAtOnce, the second lookup therefore checks
        // only the intents started after the app's launch.
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && (name.equals(intent.getComponent().getClassName())
                    || name.equals(intent.getComponent().getPackageName()))) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void anAppNotInstalledShowsItsPageAndOpensOnceInstalled() throws Exception {
        QZoneAdvertiseVideoFloatActivity screen = open(appAd(true));
        // The numeric view id is used as it stands. The test needs that view to be visible while
        // the app is not installed.
        View getMore = screen.findViewById(2131231853);
        assertEquals(View.VISIBLE, getMore.getVisibility());

        getMore.performClick();
        Intent page = started(screen, QZoneAppListActivity.class.getName());
        assertNotNull(page);
        // The encoded %3D from the ad's actionUrl comes back as "=", prefixed with "&".
        assertEquals("&appid=7788", page.getStringExtra("APP_PARAMS"));
        assertEquals(2, page.getIntExtra("goto_type", 0));

        Application app = RuntimeEnvironment.getApplication();
        // Empties the application's queue so the next intent read from it can only be one started
        // after the install.
        shadowOf(app).clearNextStartedActivities();
        install(GAME);
        // The system tells the receiver the ad left waiting (delivered as the system does, to the one receiver).
        APKInstallerReceiver.getInstance().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        // The launch is looked for on the application's shadow, not the screen's, because the
        // receiver is given the application as its context.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(GAME, launched.getComponent().getPackageName());
    }

    @Test
    public void leavingBeforeTheVideoIsReadyKeepsTheMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Application.AUDIO_SERVICE);
        // Seven gives a known starting volume to compare with after the pause.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ActivityController<QZoneAdvertiseVideoFloatActivity> controller = start(appAd(false));

        // Pauses right after setup, with no looper time idled, so the video has had no time to get
        // ready.
        controller.pause();

        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void anInstalledAppOpensAtOnce() throws Exception {
        install(GAME);
        // Installed before the screen opens, so the app is already present when the click is
        // handled.
        QZoneAdvertiseVideoFloatActivity screen = open(appAd(false));
        screen.findViewById(2131234429).performClick();
        assertNotNull(started(screen, GAME));
        // After the app's launch is matched, the intents left in the queue must hold no app page.
        assertNull(started(screen, QZoneAppListActivity.class.getName()));
    }
}
