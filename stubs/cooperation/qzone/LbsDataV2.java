// Stand-in for the host's LbsDataV2 (cooperation.qzone.LbsDataV2).
package cooperation.qzone;

public class LbsDataV2 {
}
