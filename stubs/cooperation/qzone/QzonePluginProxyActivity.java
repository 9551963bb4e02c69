// Stand-in for the host's QzonePluginProxyActivity (cooperation.qzone.QzonePluginProxyActivity).
package cooperation.qzone;

public class QzonePluginProxyActivity {
}
