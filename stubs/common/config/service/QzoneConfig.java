// Stand-in for the host's QzoneConfig (common.config.service.QzoneConfig).
package common.config.service;

public class QzoneConfig {
}
