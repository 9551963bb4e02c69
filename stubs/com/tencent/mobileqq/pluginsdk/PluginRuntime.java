// Stand-in for the host's plug-in runtime base (com.tencent.mobileqq.pluginsdk.PluginRuntime)
// and its table of plug-ins: the host creates a plug-in's runtime when its first entry starts
// (AppRuntime.getAppRuntime(pluginId)), and finds the plug-in of an entry by its package.
package com.tencent.mobileqq.pluginsdk;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

public class PluginRuntime extends AppRuntime {
    /** Plug-in id -> {runtime class, package of its entries}. A part adds its plug-in here. */
    private static final Map<String, String[]> PLUGINS = new LinkedHashMap<>();

    static {
        PLUGINS.put("belbebex.apk", new String[] {"com.belbebex.QfavAppInterface", "com.belbebex."});
        PLUGINS.put("belnonor_plugin.apk", new String[] {"com.belnonor.application.BelnoNorPluginRuntime", "com.belnonor."});
        PLUGINS.put("dorrario_plugin.apk", new String[] {"com.dorrario.activity.DorraRioAppInterface", "com.dorrario."});
        PLUGINS.put("troop_manage_plugin.apk", new String[] {"com.ralrevel.TroopAppInterface", "com.ralrevel."});
        PLUGINS.put("qlink_plugin.apk", new String[] {"com.tencent.qlink.app.QlinkAppInterface", "com.tencent.qlink."});
        PLUGINS.put("weiyun_plugin.apk", new String[] {"com.tencent.weiyun.app.WeiyunRuntime", "com.tencent.weiyun."});
        PLUGINS.put("group_video_plugin.apk", new String[] {"com.dorvito.com.tencent.av.app.GroupVideoAppInterface", "com.dorvito."});
        PLUGINS.put("qqdataline.apk", new String[] {"com.dranonia.app.DatalineAppInterface", "com.dranonia."});
        PLUGINS.put("sydatra_plugin.apk", new String[] {"com.sydatra.app.DingdongAppInterface", "com.sydatra."});
    }

    private static PluginRuntime sRuntime;

    /** A plug-in's click report (ReportController form without the runtime): counted, not sent. */
    public void reportClickEvent(String tag, String mainAction, String toUin, String subAction, String actionName,
            int fromType, int result, String r2, String r3, String r4, String r5) {
        com.tencent.mobileqq.statistics.ReportController.reportClickEvent(this, tag, mainAction, toUin, subAction,
                actionName, fromType, result, r2, r3, r4, r5);
    }

    /** The runtime of the plug-in started last. */
    public static PluginRuntime getRuntime() {
        return sRuntime;
    }

    /** The plug-in whose entries live in the package of entryClass, or null. */
    public static String pluginIdOf(Class<?> entryClass) {
        for (Map.Entry<String, String[]> e : PLUGINS.entrySet()) {
            if (entryClass.getName().startsWith(e.getValue()[1])) return e.getKey();
        }
        return null;
    }

    /** Builds the plug-in's runtime (not yet started), or null when the plug-in or its class is missing. */
    public static AppRuntime createRuntime(String pluginId, MobileQQ application) {
        String[] plugin = PLUGINS.get(pluginId);
        if (plugin == null) return null;
        AppRuntime runtime;
        try {
            Class<?> c = Class.forName(plugin[0]);
            Constructor<?> k = null;
            for (Constructor<?> candidate : c.getDeclaredConstructors()) {
                if (candidate.getParameterTypes().length == 2) k = candidate;
            }
            runtime = (AppRuntime) (k != null ? k.newInstance(application, pluginId) : c.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (runtime instanceof PluginRuntime) sRuntime = (PluginRuntime) runtime;
        return runtime;
    }
}
