// Stand-in for the host's LocalMultiProcConfig (cooperation.qzone.LocalMultiProcConfig).
package cooperation.qzone;

public class LocalMultiProcConfig {
}
