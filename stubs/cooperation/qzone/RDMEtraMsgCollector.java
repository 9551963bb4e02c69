// Stand-in for the host's RDMEtraMsgCollector (cooperation.qzone.RDMEtraMsgCollector).
package cooperation.qzone;

public class RDMEtraMsgCollector {
}
