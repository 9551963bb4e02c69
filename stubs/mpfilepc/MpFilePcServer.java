// Stand-in for the PC side of PC files (the desktop client's HTTP server, /qqmpfile/?action=...):
// serves the files of one folder on loopback. fileList answers a page (offset, limit) of the
// folder's entries, or of a sub-folder's (fileId), as JSON: folders first (type 0, group 0), then
// files (type 1, group 1) with size and time, the file id being the path inside the folder;
// preparedownload answers a file's MD5 and size (JSON), download sends a file (from the Range
// offset when one is asked), thumbnail sends the file itself; an unknown file is 404, an unknown
// action 400.
package mpfilepc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MpFilePcServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    /** Starts serving folder on an ephemeral loopback port. */
    public MpFilePcServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/qqmpfile/", this);
        server.start();
    }

    public String getIp() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String action = query.get("action");
        if ("fileList".equals(action)) {
            fileList(exchange, query);
            return;
        }
        if (!"download".equals(action) && !"thumbnail".equals(action) && !"preparedownload".equals(action)) {
            reply(exchange, 400, null, 0);
            return;
        }
        String fileId = query.get("fileid");
        File file = fileId == null ? null : new File(folder, fileId);
        if (file == null || !file.isFile()
                || !file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            reply(exchange, 404, null, 0);
            return;
        }
        if ("preparedownload".equals(action)) {
            byte[] answer = ("{\"result\":0,\"md5\":\"" + md5(file) + "\",\"size\":" + file.length() + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            return;
        }
        long offset = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if ("download".equals(action) && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            offset = Math.min(Long.parseLong(range.substring(6, range.length() - 1)), file.length());
        }
        reply(exchange, offset > 0 ? 206 : 200, file, offset);
    }

    private void fileList(HttpExchange exchange, Map<String, String> query) throws IOException {
        String fileId = query.get("fileId");
        File dir = fileId == null || fileId.isEmpty() ? folder : new File(folder, fileId);
        if (!dir.isDirectory() || !(dir.equals(folder)
                || dir.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))) {
            reply(exchange, 404, null, 0);
            return;
        }
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "40"));
        File[] children = dir.listFiles();
        List<File> entries = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            List<File> some = new ArrayList<>();
            for (File child : children) {
                if (child.isDirectory() == (pass == 0)) some.add(child);
            }
            some.sort(null);
            entries.addAll(some);
        }
        String prefix = dir.equals(folder) ? "" : fileId + "/";
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            JSONArray items = new JSONArray();
            for (int i = offset; i < Math.min(entries.size(), offset + limit); i++) {
                File entry = entries.get(i);
                JSONObject item = new JSONObject();
                item.put("name", entry.getName());
                item.put("fileid", prefix + entry.getName());
                item.put("type", entry.isDirectory() ? 0 : 1);
                item.put("group", entry.isDirectory() ? 0 : 1);
                item.put("size", entry.isDirectory() ? 0 : entry.length());
                item.put("time", time.format(new Date(entry.lastModified())));
                items.put(item);
            }
            JSONObject answer = new JSONObject();
            answer.put("result", 0);
            answer.put("items", items);
            answer.put("offset", offset);
            answer.put("currentcount", items.length());
            answer.put("totalcount", entries.size());
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, File file, long offset) throws IOException {
        long length = file == null ? 0 : file.length() - offset;
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(offset);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
        }
        exchange.close();
    }
}
