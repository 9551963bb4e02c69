// Stand-in for the host's see-through proxy screen (cooperation.qzone.TranslucentActivity): opens
// the feed plug-in screen named with QzonePluginProxyActivity.t over the current one.
package cooperation.qzone;

public class TranslucentActivity extends QzonePluginProxyActivity {
}
