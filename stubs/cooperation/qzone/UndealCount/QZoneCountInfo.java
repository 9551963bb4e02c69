// Stand-in for the host's unread count of one feed entry (cooperation.qzone.UndealCount.QZoneCountInfo): how many
// are unread, from whom, and how the entry shows it.
package cooperation.qzone.UndealCount;

import java.util.ArrayList;

public class QZoneCountInfo {
    public long uCount;
    public ArrayList<Long> uinList;
    public int controlType;
    public String trace_info;
}
