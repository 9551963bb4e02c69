// Stand-in for the attachment servers of the schedules plug-in: OidbSvc.0x8f7 grants uploads and
// downloads, naming an HTTP file server on loopback (started on first use), which takes the
// upload fragments (the ftn format: header, session key, file key, size, offset, data) and
// serves the stored file back by the id it was granted under.
package dingdongserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tencent.im.oidb.cmd0x8f7.oidb_cmd0x8f7;
import tencent.im.oidb.oidb_sso;

public class FileServer implements ServerRegistry.Server {
    public static final String CMD_FILE = "OidbSvc.0x8f7";
    private static final int SUBCMD_UPLOAD = 1;
    private static final int SUBCMD_DOWNLOAD = 2;
    private static final int SUBCMD_DEL_FILE = 4;
    public static final int RESULT_NOT_EXIST = 1;

    private static final FileServer INSTANCE = new FileServer();

    static {
        ServerRegistry.register(CMD_FILE, INSTANCE);
    }

    /** uuid -> the file as uploaded so far. */
    private final Map<String, ByteArrayOutputStream> files = new HashMap<>();
    private final Map<String, Long> sizes = new HashMap<>();
    private HttpServer http;
    private int nextFile = 1;

    public static FileServer getInstance() {
        return INSTANCE;
    }

    /** The whole content of a completed upload, or null. */
    public synchronized byte[] fileOf(String uuid) {
        ByteArrayOutputStream file = files.get(uuid);
        Long size = sizes.get(uuid);
        return file == null || size == null || file.size() < size ? null : file.toByteArray();
    }

    private synchronized int port() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/ftn_handler/", this::serve);
            http.start();
        }
        return http.getAddress().getPort();
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg();
        in.mergeFrom(request.getWupBuffer());
        oidb_cmd0x8f7.ReqBody req = new oidb_cmd0x8f7.ReqBody();
        req.mergeFrom(in.bytes_bodybuffer.get().toByteArray());
        oidb_cmd0x8f7.RspBody rsp = new oidb_cmd0x8f7.RspBody();
        int subcmd = req.uint32_subcmd.get();
        rsp.uint32_subcmd.set(subcmd);
        int result = 0;
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        if (subcmd == SUBCMD_UPLOAD) {
            String uuid = "file_" + (nextFile++);
            files.put(uuid, new ByteArrayOutputStream());
            sizes.put(uuid, req.msg_upload_req_body.uint64_file_size.get());
            oidb_cmd0x8f7.UploadRspBody up = rsp.msg_upload_rsp_body;
            up.bool_file_exist.set(false);
            up.bytes_uuid.set(ByteStringMicro.copyFromUtf8(uuid));
            up.bytes_check_key.set(ByteStringMicro.copyFromUtf8(uuid));
            up.bytes_server_name.set(ByteStringMicro.copyFromUtf8(host));
            up.uint32_server_port.set(port());
            up.uint32_expired_time.set(3600);
        } else if (subcmd == SUBCMD_DOWNLOAD) {
            String uuid = req.msg_download_req_body.bytes_uuid.get().toStringUtf8();
            if (files.containsKey(uuid)) {
                oidb_cmd0x8f7.DownloadRspBody down = rsp.msg_download_rsp_body;
                down.bytes_server_name.set(ByteStringMicro.copyFromUtf8(host));
                down.bytes_url.set(ByteStringMicro.copyFromUtf8(uuid));
                down.uint32_download_port.set(port());
                down.bytes_cookie_name.set(ByteStringMicro.copyFromUtf8("FTN5K"));
                down.bytes_cookie_val.set(ByteStringMicro.copyFromUtf8(uuid));
            } else {
                result = RESULT_NOT_EXIST;
            }
        } else if (subcmd == SUBCMD_DEL_FILE) {
            for (ByteStringMicro uuid : req.msg_del_req_body.rpt_bytes_uuid.get()) {
                files.remove(uuid.toStringUtf8());
                sizes.remove(uuid.toStringUtf8());
            }
        } else {
            result = RESULT_NOT_EXIST;
        }
        rsp.int32_ret_code.set(result);
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_command.set(in.uint32_command.get());
        out.uint32_service_type.set(in.uint32_service_type.get());
        out.uint32_result.set(0);
        out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(rsp.toByteArray()));
        response.putWupBuffer(out.toByteArray());
        response.setMsgSuccess();
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            answer = upload(exchange.getRequestBody());
        } else {
            String path = exchange.getRequestURI().getPath();
            String hex = path.substring("/ftn_handler/".length());
            int end = 0;
            while (end < hex.length() && Character.digit(hex.charAt(end), 16) >= 0) end++;
            byte[] raw = new byte[end / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] file = fileOf(new String(raw, StandardCharsets.UTF_8));
            if (file == null) {
                status = 404;
                answer = new byte[0];
            } else {
                answer = file;
            }
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** Appends one fragment; answers whether the file is complete and where the next one starts. */
    private synchronized byte[] upload(InputStream body) throws IOException {
        DataInputStream in = new DataInputStream(body);
        in.readInt();
        in.readInt();
        in.readInt();
        in.readInt();
        byte[] sessionKey = new byte[in.readShort()];
        in.readFully(sessionKey);
        byte[] fileKey = new byte[in.readShort()];
        in.readFully(fileKey);
        int fileSize = in.readInt();
        int offset = in.readInt();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        String uuid = new String(sessionKey, StandardCharsets.UTF_8);
        ByteArrayOutputStream file = files.get(uuid);
        int code = 0;
        int next = offset;
        if (file == null) {
            code = 2;
        } else {
            if (offset == file.size()) {
                file.write(data);
            }
            next = file.size();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        dos.writeInt(-1412589450);
        dos.writeInt(code);
        dos.writeInt(0);
        dos.writeInt(0);
        dos.writeByte(next >= fileSize ? 1 : 0);
        dos.writeInt(next);
        dos.flush();
        return out.toByteArray();
    }
}
