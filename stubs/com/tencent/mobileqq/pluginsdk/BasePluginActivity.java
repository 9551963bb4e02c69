// Stand-in for the plug-in SDK's activity base (com.tencent.mobileqq.pluginsdk.BasePluginActivity):
// plug-in screens run as ordinary activities here, their own "out" activity, and reach the
// runtime of their plug-in, which the host creates when the first entry starts. Permission
// answers go as on the host's screens, of which they are one (mqq.app.BaseActivity).
package com.tencent.mobileqq.pluginsdk;

import android.app.Activity;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;
import mqq.app.BaseActivity;

public class BasePluginActivity extends BaseActivity {
    /** Extra naming the plug-in of a started entry; without it the entry's package names it. */
    public static final String KEY_PLUGIN_ID = "pluginsdk_pluginName";

    /** Starting an entry loads its plug-in: the host creates the plug-in's runtime first. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppRuntime();
    }

    /** The immersive-bar support the host found, -1 until known. */
    public static int i_support_immersive = -1;

    /** How the screen colors the status bar: on when enabled, in statusBarColor. */
    public static class ImmersiveConfig {
        public boolean immersiveMode;
        public boolean enabled = true;
        public int statusBarColor;

        public ImmersiveConfig(Activity activity) {
        }
    }

    private ImmersiveConfig immersiveConfig;

    public ImmersiveConfig getImmersiveConfig() {
        if (immersiveConfig == null) immersiveConfig = new ImmersiveConfig(this);
        return immersiveConfig;
    }

    public void setImmersiveConfig(ImmersiveConfig config) {
        immersiveConfig = config;
    }

    private boolean pluginResumed;

    /** Whether the screen is between onResume and onPause. */
    public boolean isResume() {
        return pluginResumed;
    }

    @Override
    protected void onPause() {
        pluginResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pluginResumed = true;
        if (immersiveConfig != null && immersiveConfig.enabled && immersiveConfig.statusBarColor != 0) {
            getWindow().setStatusBarColor(immersiveConfig.statusBarColor);
        }
    }

    public Activity getOutActivity() {
        return this;
    }

    /** A screen of the same plug-in started from here runs on this screen's plug-in runtime, as the host's loader keeps it. */
    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
        String pluginId = getIntent() == null ? null : getIntent().getStringExtra(KEY_PLUGIN_ID);
        if (pluginId != null && intent.getComponent() != null && !intent.hasExtra(KEY_PLUGIN_ID)) {
            String own = PluginRuntime.pluginIdOf(getClass());
            try {
                if (own != null && own.equals(PluginRuntime.pluginIdOf(Class.forName(intent.getComponent().getClassName())))) {
                    intent.putExtra(KEY_PLUGIN_ID, pluginId);
                }
            } catch (ClassNotFoundException e) {
                // not a class of this process: started as it is
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public Activity getActivity() {
        return getOutActivity();
    }

    @Override
    public AppRuntime getAppRuntime() {
        String pluginId = getIntent() == null ? null : getIntent().getStringExtra(KEY_PLUGIN_ID);
        if (pluginId == null) pluginId = PluginRuntime.pluginIdOf(getClass());
        AppRuntime host = BaseApplicationImpl.getApplication().waitAppRuntime(null);
        AppRuntime runtime = pluginId == null ? null : host.getAppRuntime(pluginId);
        return runtime != null ? runtime : host;
    }

    public AppRuntime waitAppRuntime() {
        return getAppRuntime();
    }

    /** 1 when the status bar can be made translucent (API 19 and up), as ImmersiveUtils answers. */
    public int isSupportStatus() {
        return android.os.Build.VERSION.SDK_INT >= 19 ? 1 : 0;
    }

}
