/*
 * Opens a sync by sending the client's sync info, account, version and client detail at tags 0 to
 * 3, each written only when non-null. readFrom decodes the three nested structs through their
 * static templates and the account as a string. Any absent tag leaves its field null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncInitRequest extends JceStruct {
    public ClientSyncInfo clientSyncInfo = null;
    public String account = "";
    public VersionInfo version = null;
    public ClientDetail detail = null;

    /**
     * These three instances are shared by all SyncInitRequest objects and only name the struct
     * type to decode at each tag.
     */
    static ClientSyncInfo cache_clientSyncInfo = new ClientSyncInfo();

    static VersionInfo cache_version = new VersionInfo();

    static ClientDetail cache_detail = new ClientDetail();

    public SyncInitRequest() {
    }

    public SyncInitRequest(ClientSyncInfo clientSyncInfo, String account, VersionInfo version, ClientDetail detail) {
        this.clientSyncInfo = clientSyncInfo;
        this.account = account;
        this.version = version;
        this.detail = detail;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (clientSyncInfo != null) {
            os.write(clientSyncInfo, 0);
        }
        if (account != null) {
            os.write(account, 1);
        }
        if (version != null) {
            os.write(version, 2);
        }
        if (detail != null) {
            os.write(detail, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        clientSyncInfo = (ClientSyncInfo) is.read(cache_clientSyncInfo, 0, false);
        account = is.readString(1, false);
        version = (VersionInfo) is.read(cache_version, 2, false);
        detail = (ClientDetail) is.read(cache_detail, 3, false);
    }
}
