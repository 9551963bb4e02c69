// Stand-in for the router's photo backup receiver (the HTTP side of a router with a disk): takes
// the phone's photos on loopback and keeps them in a folder, by Location/AlbumName/FileName.
// Each POST goes to /key=<Base64 (URL-escaped) of the photo's facts, TEA-encrypted with the key
// the router gave>
// with "Range: bytes=from-to/total" and that part of the file. A photo held already (same MD5
// and size) is answered 200; else the part is kept and 206 answers "Range: bytes=<held>-" (the
// first request's body is one block: only its first total bytes count); the whole file is checked
// against its MD5 (409 and dropped when it differs). A key that doesn't decode is 403.
package routerphoto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qphone.base.util.Cryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request body is read whole before checks run. A path key that fails Base64, decryption or
 * JSON, or a missing Range, gives 403, and a target already matching in size and MD5 gives 200.
 * Otherwise the body is written at offset from into the .part file only when from does not pass
 * what is held, clipped to total. Example: total 100, held 40, "bytes=40-99/100" with 80 bytes
 * writes 60; when the MD5 matches, the part moves into place and 206 answers "bytes=100-". Missing
 * JSON fields or a bad Range number give 400.
 */
public class RouterPhotoServer implements HttpHandler {
    private final File folder;
    private final byte[] key;
    private final HttpServer server;
    /** Bytes of photo content taken, all requests together. */
    public final AtomicLong bytesReceived = new AtomicLong();

    public RouterPhotoServer(File folder, String key) throws IOException {
        this.folder = folder;
        this.key = key.getBytes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The photo kept for the album, or a file that doesn't exist. */
    public File photo(String location, String album, String name) {
        return new File(new File(new File(folder, location), album), name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject facts = null;
        if (path.startsWith("/key=")) {
            try {
                byte[] plain = new Cryptor().decrypt(Base64.getDecoder().decode(path.substring(5)), key);
                facts = plain == null ? null : new JSONObject(new String(plain, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException e) {
                facts = null;
            }
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (facts == null || range == null || !range.startsWith("bytes=")) {
            reply(exchange, 403, null);
            return;
        }
        try {
            long total = facts.getLong("FileLength");
            String md5 = facts.getString("Md5");
            File target = photo(facts.getString("Location"), facts.getString("AlbumName"), new File(facts.getString("FileName")).getName());
            File part = new File(target.getPath() + ".part");
            if (target.isFile() && target.length() == total && md5.equalsIgnoreCase(md5(target))) {
                reply(exchange, 200, null);
                return;
            }
            long from = Long.parseLong(range.substring(6, range.indexOf('-')));
            long held = part.isFile() ? part.length() : 0;
            if (from <= held) {
                target.getParentFile().mkdirs();
                int count = (int) Math.min(body.length, total - from);
                try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
                    out.seek(from);
                    out.write(body, 0, Math.max(count, 0));
                }
                bytesReceived.addAndGet(Math.max(count, 0));
                held = part.length();
            }
            if (held >= total) {
                if (!md5.equalsIgnoreCase(md5(part))) {
                    part.delete();
                    reply(exchange, 409, null);
                    return;
                }
                Files.move(part.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            reply(exchange, 206, "bytes=" + held + "-");
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 400, null);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
        return out.toByteArray();
    }

    private static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String range) throws IOException {
        if (range != null) exchange.getResponseHeaders().add("Range", range);
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
