// Stand-in for the host's plug-in record (cooperation.qzone.plugin.PluginRecord): a plug-in's file name and
// state (0 not downloaded, 2 downloaded, 4 installed).
package cooperation.qzone.plugin;

public class PluginRecord {
    public String id;
    public int state;

    public PluginRecord(String id, int state) {
        this.id = id;
        this.state = state;
    }
}
