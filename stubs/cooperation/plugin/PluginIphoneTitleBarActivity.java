// Stand-in for the host's PluginIphoneTitleBarActivity (cooperation.plugin.PluginIphoneTitleBarActivity).
package cooperation.plugin;

public class PluginIphoneTitleBarActivity {
}
