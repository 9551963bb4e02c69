/*
 * Describes one contact by id, version, modification time and name as a JCE struct. The long time
 * sits at tag 2, between the strings.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MapEntry extends JceStruct {
    public String contactId = "";
    public String version = "";
    public long modifiedTime = 0L;
    public String contactName = "";

    public MapEntry() {
    }

    public MapEntry(String contactId, String version, long modifiedTime, String contactName) {
        this.contactId = contactId;
        this.version = version;
        this.modifiedTime = modifiedTime;
        this.contactName = contactName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (contactId != null) {
            os.write(contactId, 0);
        }
        if (version != null) {
            os.write(version, 1);
        }
        // The time is written unconditionally, so a zero time still goes on the wire. readFrom
        // keeps the current value when tag 2 is missing, while a missing string tag yields null.
        os.write(modifiedTime, 2);
        if (contactName != null) {
            os.write(contactName, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        contactId = is.readString(0, false);
        version = is.readString(1, false);
        modifiedTime = is.read(modifiedTime, 2, false);
        contactName = is.readString(3, false);
    }
}
