/*
 * Hosts the album tabs as embedded activities and relays its own lifecycle to them through one
 * shared Instrumentation. Resume goes only to the tab in front, pause to every tab that is
 * resumed, and destroy to all tabs. setTabHost must run before addTab, since addTab uses tabHost.
 * The tabs list and the tab host's indices stay aligned because each addTab appends to both.
 * Messages and activity results go to the front tab; key presses and UI-thread events go to the
 * controller.
 */
package com.syteria.album.ui.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.syteria.album.AlbumEnvInitializer;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.event.Event;
import com.syteria.common.event.Observer;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.controller.AlbumViewControllerFactory;
import com.syteria.proxy.feedcomponent.adapter.EventWrapper;

import java.util.ArrayList;

/**
 * The personal album page ({@code QZoneJumpInternalManager.jumpToAlbum}: extra "key_album_owner_uin", the
 * owner): a shell screen run by the tab host controller (factory type 0). Its tabs (albums, recent
 * photos, videos) are {@link QzoneAlbumTab} screens run inside this one: each is made with this screen
 * as its parent and real activity, its content view is the tab's content, and the results sent to the
 * handler they share go to the tab in front.
 */
public class QZonePersonalAlbumActivity extends BaseActivity implements Observer {
    private static final String TAG = "QZonePersonalAlbumActivity";

    public AlbumBaseViewController viewController;
    private TabHost tabHost;
    /**
     * Kept in the order the tabs were added, matching the tab host's indices, so
     * getCurrentTabActivity can index it by the current tab.
     */
    private final ArrayList<QzoneAlbumTab> tabs = new ArrayList<QzoneAlbumTab>();
    /**
     * This one Instrumentation makes every lifecycle call on every tab.
     */
    private final Instrumentation instrumentation = new Instrumentation();
    /** Whether a tab's refresh is running (the title bar's progress). */
    public boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlbumEnvInitializer.init();
        viewController = AlbumViewControllerFactory.createViewController(
                AlbumViewControllerFactory.ViewControllerType.TYPE_ALBUM_ENTRY_PAGE_TAB_HOST_VIEW_CONTROLLER, this);
        viewController.onShellActivityCreate(this);
    }

    public void setTabHost(TabHost tabHost) {
        this.tabHost = tabHost;
        // TabHost needs setup() before tabs can be added when it is not hosted by a TabActivity;
        // without it addTab fails.
        tabHost.setup();
    }

    /** Runs the tab screen {@code intent} names inside this one and adds it as the tab {@code spec}. */
    public void addTab(TabHost.TabSpec spec, Intent intent) {
        // The tab screen is created at once, before the tab is ever shown, and is named by the
        // spec's tag. The content factory returns the tab's own contentView, so the tab host shows
        // the view that screen built instead of making a new one.
        final QzoneAlbumTab tab = QzoneAlbumTab.create(this, intent, spec.getTag(), instrumentation);
        tabs.add(tab);
        tabHost.addTab(spec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return tab.contentView;
            }
        }));
    }

    /** The tab screen in front, or null before the first tab is added. */
    public QzoneAlbumTab getCurrentTabActivity() {
        // A missing host, or an index outside the list (for example -1, or 2 when only two tabs
        // exist), gives null instead of throwing.
        int index = tabHost == null ? -1 : tabHost.getCurrentTab();
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Shared handler messages go only to the front tab; a message that arrives while no tab
        // exists is dropped.
        QzoneAlbumTab tab = getCurrentTabActivity();
        if (tab != null) {
            tab.onHandleMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewController.onShellActivityResume(this);
        // Only the front tab is resumed here; the other tabs get no resume call.
        QzoneAlbumTab tab = getCurrentTabActivity();
        if (tab != null) {
            instrumentation.callActivityOnResume(tab);
        }
    }

    @Override
    protected void onPause() {
        // Tabs are paused before the controller and super, so each tab sees its pause while the
        // shell is still resumed. The isResume check skips tabs that are not resumed.
        for (QzoneAlbumTab tab : tabs) {
            if (tab.isResume()) {
                instrumentation.callActivityOnPause(tab);
            }
        }
        viewController.onShellActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every tab is destroyed, whether resumed or not, before the controller and the shell
        // itself.
        for (QzoneAlbumTab tab : tabs) {
            instrumentation.callActivityOnDestroy(tab);
        }
        viewController.onShellActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result goes first to this screen's controller, then to the front tab's controller with
        // the tab as the screen; the tabs behind get nothing.
        viewController.onShellActivityResult(this, requestCode, resultCode, data);
        QzoneAlbumTab tab = getCurrentTabActivity();
        if (tab != null) {
            getViewController(tab).onShellActivityResult(tab, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller's answer decides. A non-null pair whose first value is false consumes the
        // key. A null answer, or a first value of true, falls through to the default key handling.
        Pair<Boolean, Boolean> blocked = viewController.onShellActivityKeyDown(this, keyCode, event);
        if (blocked != null && !blocked.first) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventUIThread(Event event) {
        // Bus events are wrapped before they reach the controller; events on the async thread are
        // ignored.
        viewController.onEventUIThread(EventWrapper.wrap(event));
    }

    @Override
    public void onEventAsyncThread(Event event) {
    }

    /** The screen whose controller is wanted: this one or one of its tabs. */
    public static AlbumBaseViewController getViewController(Activity activity) {
        // Checks each known screen type in turn and returns its controller field; any other
        // activity gives null.
        if (activity instanceof QZonePersonalAlbumActivity) {
            return ((QZonePersonalAlbumActivity) activity).viewController;
        } else if (activity instanceof QZonePersonalAlbumListTab) {
            return ((QZonePersonalAlbumListTab) activity).viewController;
        } else if (activity instanceof QZonePersonalAlbumRecentTab) {
            return ((QZonePersonalAlbumRecentTab) activity).viewController;
        } else if (activity instanceof QZonePersonalAlbumVideoTab) {
            return ((QZonePersonalAlbumVideoTab) activity).viewController;
        }
        return null;
    }
}
