// Stand-in for the disk server (VelneliaV2Svc.TransCmd) and its upload server: keeps, per
// account, the photos the album backup sends and their shooting times. 2201 tells the user's
// facts (paid space only when a test's own call set it), 2803 answers a backup request (the file
// id and keys; whether it is held already, by its SHA-1; else where to upload it), 2302 answers a
// continued upload; the upload server on loopback takes the file, checks its key, size and SHA-1,
// and keeps it.
package weiyunserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.weiyun.pb.WeiyunPB;
import com.velnelia.sdk.util.UtilsMisc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeiyunServer implements ServerRegistry.Server, HttpHandler {
    public static final String CMD = "VelneliaV2Svc.TransCmd";
    /** A request the server can't read or a command it doesn't know. */
    public static final int RESULT_BAD_REQUEST = 1000;
    /** A continued upload of a file id the server never gave. */
    public static final int RESULT_NO_FILE = 1019;

    private static final WeiyunServer INSTANCE = new WeiyunServer();

    static {
        ServerRegistry.register(CMD, INSTANCE);
    }

    /** A file the server expects or holds. */
    static class StoredFile {
        String fileId;
        String name;
        String dir;
        String sha;
        long size;
        long takeTime;
        String checkKey;
        byte[] data;
    }

    private final Map<String, StoredFile> filesById = new HashMap<>();
    /** Account -> SHA-1s of the files it holds. */
    private final Map<String, Set<String>> held = new HashMap<>();
    /** File id -> account that asked to upload it. */
    private final Map<String, String> uploaders = new HashMap<>();
    private final Set<String> vipAccounts = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer uploadServer;
    private int nextId = 1;

    public static WeiyunServer getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call gives an account paid space. */
    public synchronized void setVip(String uin, boolean vip) {
        if (vip) vipAccounts.add(uin); else vipAccounts.remove(uin);
    }

    /** The bytes an account holds under a file name in a backup directory, or null. */
    public synchronized byte[] fileOf(String uin, String dir, String name) {
        Set<String> shas = held.get(uin);
        for (StoredFile f : filesById.values()) {
            if (f.data != null && f.dir.equals(dir) && f.name.equals(name) && shas != null && shas.contains(f.sha)) {
                return f.data;
            }
        }
        return null;
    }

    /** The shooting time sent with a file an account holds under a name in a directory, or -1. */
    public synchronized long takeTimeOf(String uin, String dir, String name) {
        for (StoredFile f : filesById.values()) {
            if (f.data != null && f.dir.equals(dir) && f.name.equals(name) && uin.equals(uploaders.get(f.fileId))) {
                return f.takeTime;
            }
        }
        return -1;
    }

    public synchronized int heldCount(String uin) {
        Set<String> shas = held.get(uin);
        return shas == null ? 0 : shas.size();
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        WeiyunPB.ReqMsg req = new WeiyunPB.ReqMsg().mergeFrom(request.getWupBuffer());
        WeiyunPB.RspMsg rsp = new WeiyunPB.RspMsg();
        rsp.cmd.set(req.cmd.get());
        String uin = request.getUin();
        switch (req.cmd.get()) {
            case 2201:
                rsp.body.DiskUserInfoGetMsgRsp_body.velnelia_vip_info.velnelia_vip.set(vipAccounts.contains(uin));
                break;
            case 2803:
                backup(uin, req.body.DiskPicBackupReq_body, rsp);
                break;
            case 2302:
                continueUpload(req.body.DiskFileContinueUploadMsgReq_body, rsp);
                break;
            default:
                rsp.retcode.set(RESULT_BAD_REQUEST);
                rsp.retmsg.set("unknown command " + req.cmd.get());
        }
        response.putWupBuffer(rsp.toByteArray());
        response.setMsgSuccess();
        return null;
    }

    private void backup(String uin, WeiyunPB.DiskPicBackupReq req, WeiyunPB.RspMsg rsp) throws IOException {
        String sha = UtilsMisc.bytesToHexString(req.file_sha.get().toByteArray(), req.file_sha.get().size());
        WeiyunPB.DiskPicBackupRsp body = rsp.body.DiskPicBackupRsp_body;
        StoredFile file = new StoredFile();
        file.fileId = "f" + (nextId++);
        file.name = req.filename.get();
        file.dir = req.backup_dir_name.get();
        file.sha = sha;
        file.size = req.file_size.get();
        file.takeTime = req.ext_info.take_time.get();
        body.file_id.set(file.fileId);
        body.pdir_key.set(ByteStringMicro.copyFromUtf8(file.dir));
        body.ppdir_key.set(ByteStringMicro.copyFromUtf8("album"));
        Set<String> shas = held.get(uin);
        if (shas != null && shas.contains(sha)) {
            body.file_exist.set(true);
            body.file_backup.set(true);
            return;
        }
        body.file_exist.set(false);
        filesById.put(file.fileId, file);
        offerUpload(file, body.server_name, body.server_port, body.check_key);
        uploaders.put(file.fileId, uin);
    }

    private void continueUpload(WeiyunPB.DiskFileContinueUploadMsgReq req, WeiyunPB.RspMsg rsp) throws IOException {
        StoredFile file = filesById.get(req.file_id.get());
        if (file == null) {
            rsp.retcode.set(RESULT_NO_FILE);
            rsp.retmsg.set("no such file");
            return;
        }
        WeiyunPB.DiskFileContinueUploadMsgRsp body = rsp.body.DiskFileContinueUploadMsgRsp_body;
        offerUpload(file, body.server_name, body.server_port, body.check_key);
    }

    private void offerUpload(StoredFile file, com.tencent.mobileqq.pb.PBStringField name,
            com.tencent.mobileqq.pb.PBUInt32Field port, com.tencent.mobileqq.pb.PBBytesField checkKey) throws IOException {
        byte[] key = new byte[16];
        random.nextBytes(key);
        file.checkKey = UtilsMisc.bytesToHexString(key, key.length);
        if (uploadServer == null) {
            uploadServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            uploadServer.createContext("/upload", this);
            uploadServer.start();
        }
        name.set(uploadServer.getAddress().getAddress().getHostAddress());
        port.set(uploadServer.getAddress().getPort());
        checkKey.set(ByteStringMicro.copyFrom(key));
    }

    /** POST /upload?file_id=..&check_key=.. with the file as body. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
        int code = accept(query.get("file_id"), query.get("check_key"), body.toByteArray());
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    private synchronized int accept(String fileId, String checkKey, byte[] data) {
        StoredFile file = fileId == null ? null : filesById.get(fileId);
        if (file == null || file.checkKey == null || !file.checkKey.equals(checkKey)) {
            return 403;
        }
        if (data.length != file.size || !file.sha.equals(sha1(data))) {
            return 400;
        }
        file.data = data;
        file.checkKey = null;
        String uin = uploaders.get(fileId);
        Set<String> shas = held.get(uin);
        if (shas == null) held.put(uin, shas = new HashSet<>());
        shas.add(file.sha);
        return 200;
    }

    private static String sha1(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            return UtilsMisc.bytesToHexString(digest, digest.length);
        } catch (Exception e) {
            return "";
        }
    }
}
