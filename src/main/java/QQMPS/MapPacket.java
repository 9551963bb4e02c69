/*
 * Bundles two lists of MapEntry into one JCE struct, with contacts at tag 0 and groups at tag 1.
 * Each list is written only when non-null and is read back as null when its tag is absent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.List;

public final class MapPacket extends JceStruct {
    public List<MapEntry> contacts = null;
    public List<MapEntry> groups = null;

    /**
     * Each cache list holds one blank MapEntry so the reader knows to decode MapEntry elements.
     * The two are separate statics but play the same role for their own tags.
     */
    static ArrayList<MapEntry> cache_contacts = new ArrayList<MapEntry>();

    static {
        cache_contacts.add(new MapEntry());
    }

    static ArrayList<MapEntry> cache_groups = new ArrayList<MapEntry>();

    static {
        cache_groups.add(new MapEntry());
    }

    public MapPacket() {
    }

    public MapPacket(List<MapEntry> contacts, List<MapEntry> groups) {
        this.contacts = contacts;
        this.groups = groups;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (contacts != null) {
            os.write(contacts, 0);
        }
        if (groups != null) {
            os.write(groups, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        contacts = (List<MapEntry>) is.read(cache_contacts, 0, false);
        groups = (List<MapEntry>) is.read(cache_groups, 1, false);
    }
}
