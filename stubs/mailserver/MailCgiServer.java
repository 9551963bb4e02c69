// Stand-in for the mail server's CGI (the mail pieces' web server): a loopback HTTP server that
// answers /cgi-bin/vcard by parsing the vCard it is sent into {"vcard":[{NAME: value}, ...]},
// takes /cgi-bin/upload of pictures and files into a web session opened with openSession, and
// records /cgi-bin/webapnscheck reports, and answers the account (UMA) calls on /cgi-bin/uma:
// session keys for the push connection and the count of new-mail tips, and keeps the notes of
// /cgi-bin/note (its catalogs, t=catalog_list, and the notes saved with t=save), the address book
// of /cgi-bin/addrlist, and the calendar sharing of /cgi-bin/calendar: shares of a calendar with
// addresses (a malformed one is refused with ret -3 and "addrs"; with verify required, a share
// without the right verify text is refused with ret -2 and a "verifykey"), verify images
// (t=verify gives an id, key and image address; no image is drawn, the text is getVerifyCode's),
// follows of a calendar shared by another account, and the calendars' QR and messaging-app
// share addresses.
package mailserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailCgiServer implements Runnable {
    private final ServerSocket serverSocket;
    private final Map<String, String> sessionKeys = new HashMap<>();
    private final Map<String, List<byte[]>> uploads = new HashMap<>();
    private final List<String> checks = new ArrayList<>();
    private final Map<Long, String> accounts = new HashMap<>();
    private final Map<Long, String> pushKeys = new HashMap<>();
    private final Map<Long, Integer> latestTips = new HashMap<>();
    private final JSONArray noteCatalogs = new JSONArray();
    private final Map<String, Map<String, String>> notes = new HashMap<>();
    private final JSONArray contacts = new JSONArray();
    private final Map<String, List<String>> calendarShares = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final List<String> follows = new ArrayList<>();
    private boolean shareVerifyRequired;
    private int verifyCount;

    public MailCgiServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "mail-cgi");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL to set as the mail pieces' CGI server. */
    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** Opens a web mail session that may receive uploads under its key. */
    public synchronized void openSession(String sid, String key) {
        sessionKeys.put(sid, key);
        uploads.put(key, new ArrayList<byte[]>());
    }

    /** What the session of this key has received, in order: pictures decoded, files as sent. */
    public synchronized List<byte[]> getUploads(String key) {
        return new ArrayList<>(uploads.get(key));
    }

    /** An account of the account server: its id (vid) and its password's MD5 digest. */
    public synchronized void registerAccount(long vid, String pwdMd5) {
        accounts.put(vid, pwdMd5);
    }

    /** Whether the key is the session key last given to the account. */
    public synchronized boolean isSessionKey(long vid, String key) {
        return key != null && key.equals(pushKeys.get(vid));
    }

    public synchronized void expireSessionKey(long vid) {
        pushKeys.remove(vid);
    }

    /** The sequence of the account's newest mail tip. */
    public synchronized void setLatestTipSeq(long vid, int seq) {
        latestTips.put(vid, seq);
    }

    /** Adds a note catalog, after those already there. */
    public synchronized void addNoteCatalog(String id, String name) {
        JSONObject catalog = new JSONObject();
        catalog.put("id", id);
        catalog.put("name", name);
        noteCatalogs.add(catalog);
    }

    /** The note saved under the id (its catalog, subject and content), or null. */
    public synchronized Map<String, String> getNote(String id) {
        return notes.get(id);
    }

    private synchronized String note(Map<String, String> form) {
        JSONObject answer = new JSONObject();
        if ("catalog_list".equals(form.get("t"))) {
            answer.put("catalogs", noteCatalogs);
        } else if ("save".equals(form.get("t")) && form.get("id") != null) {
            Map<String, String> note = new HashMap<>();
            note.put("catalog", form.get("catalog"));
            note.put("subject", form.get("subject"));
            note.put("content", form.get("content"));
            notes.put(form.get("id"), note);
            answer.put("id", form.get("id"));
        } else {
            answer.put("error", "unknown note command");
        }
        return answer.toJSONString();
    }

    /** Adds a contact to the address book. */
    public synchronized void addContact(String name, String address) {
        JSONObject contact = new JSONObject();
        contact.put("name", name);
        contact.put("addr", address);
        contacts.add(contact);
    }

    /** Whether sharing a calendar asks for a verify text first. */
    public synchronized void setShareVerifyRequired(boolean required) {
        shareVerifyRequired = required;
    }

    /** The text the verify image of this key shows. */
    public synchronized String getVerifyCode(String verifyKey) {
        return verifyCodes.get(verifyKey);
    }

    /** The addresses a calendar (by its identifier) is shared with. */
    public synchronized List<String> getCalendarShares(String calendar) {
        List<String> shares = calendarShares.get(calendar);
        return shares == null ? new ArrayList<String>() : new ArrayList<>(shares);
    }

    /** The accounts whose shared calendars were followed. */
    public synchronized List<String> getFollows() {
        return new ArrayList<>(follows);
    }

    private String newVerify() {
        String key = "v" + (++verifyCount);
        verifyCodes.put(key, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
        return key;
    }

    private synchronized String calendar(Map<String, String> form) {
        JSONObject answer = new JSONObject();
        String t = form.get("t");
        answer.put("ret", 0);
        if ("share".equals(t)) {
            String key = form.get("verifykey");
            if (shareVerifyRequired && (key == null || !verifyCodes.containsKey(key)
                    || !verifyCodes.get(key).equals(form.get("verifycode")))) {
                answer.put("ret", -2);
                answer.put("msg", "请输入验证码");
                answer.put("verifykey", newVerify());
                return answer.toJSONString();
            }
            JSONArray refused = new JSONArray();
            List<String> emails = new ArrayList<>();
            for (String email : form.get("emails").split(",")) {
                if (email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    emails.add(email);
                } else {
                    refused.add(email);
                }
            }
            if (!refused.isEmpty()) {
                answer.put("ret", -3);
                answer.put("msg", "地址无效");
                answer.put("addrs", refused);
                return answer.toJSONString();
            }
            List<String> shares = calendarShares.get(form.get("cal"));
            if (shares == null) {
                shares = new ArrayList<>();
                calendarShares.put(form.get("cal"), shares);
            }
            shares.addAll(emails);
        } else if ("verify".equals(t)) {
            String key = newVerify();
            answer.put("verifyid", key.substring(1));
            answer.put("verifykey", key);
            answer.put("url", getUrl() + "/cgi-bin/verifyimg?key=" + key);
        } else if ("follow".equals(t)) {
            follows.add(form.get("account"));
        } else if ("qrurl".equals(t) || "wxurl".equals(t)) {
            answer.put("url", getUrl() + "/cal/share?cal=" + form.get("cal") + "&via=" + t);
        } else {
            answer.put("ret", -1);
            answer.put("msg", "unknown calendar command");
        }
        return answer.toJSONString();
    }

    private synchronized String uma(Map<String, String> form) {
        long vid = Long.parseLong(form.get("vid"));
        String pwd = accounts.get(vid);
        JSONObject answer = new JSONObject();
        if (pwd == null || !pwd.equals(form.get("pwd"))) {
            answer.put("error_code", -10001);
        } else if ("sessionkey".equals(form.get("cmd"))) {
            String key = java.util.UUID.randomUUID().toString();
            pushKeys.put(vid, key);
            answer.put("error_code", 0);
            answer.put("session_key", key);
        } else if ("checktips".equals(form.get("cmd"))) {
            Integer latest = latestTips.get(vid);
            answer.put("error_code", 0);
            answer.put("pending_tips", Math.max(0, (latest == null ? 0 : latest) - Integer.parseInt(form.get("seq"))));
        } else {
            answer.put("error_code", -1);
        }
        return answer.toJSONString();
    }

    /** The actions of the check reports received. */
    public synchronized List<String> getChecks() {
        return new ArrayList<>(checks);
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed or a broken client: go on with the next one
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        Map<String, String> headers = new HashMap<>();
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String path = requestLine.split(" ")[1];
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> form = type.startsWith("multipart/form-data")
                ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), files)
                : parseForm(new String(body, StandardCharsets.UTF_8));
        int status = 200;
        String answer;
        if (path.startsWith("/cgi-bin/vcard") && form.get("content") != null) {
            answer = parseVcard(form.get("content")).toJSONString();
        } else if (path.startsWith("/cgi-bin/upload")) {
            answer = upload(headers.get("cookie"), form, files);
        } else if (path.startsWith("/cgi-bin/uma")) {
            answer = uma(form);
        } else if (path.startsWith("/cgi-bin/note")) {
            answer = note(form);
        } else if (path.startsWith("/cgi-bin/calendar")) {
            answer = calendar(form);
        } else if (path.startsWith("/cgi-bin/addrlist")) {
            synchronized (this) {
                JSONObject list = new JSONObject();
                list.put("contacts", contacts);
                answer = list.toJSONString();
            }
        } else if (path.startsWith("/cgi-bin/webapnscheck")) {
            synchronized (this) {
                checks.add(form.get("action"));
            }
            answer = "ok";
        } else {
            status = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + " OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /**
     * Takes one upload step into the session named by the sid cookie, if its key matches: a
     * picture's thumbnail or original (imagedata, Base64), a scanned file's snapshot (filedata,
     * Base64) or the file itself (a "filedata" part). The PDFSTART marker opens a scanned batch.
     */
    private synchronized String upload(String cookie, Map<String, String> form, Map<String, byte[]> files) {
        String sid = cookie != null && cookie.startsWith("sid=") ? cookie.substring(4) : null;
        String key = form.get("key");
        if (sid == null || key == null || !key.equals(sessionKeys.get(sid))) {
            return "invalid session";
        }
        List<byte[]> received = uploads.get(key);
        if ("PDFSTART".equals(form.get("filedata"))) {
            return "success";
        }
        String data = form.containsKey("imagedata") ? form.get("imagedata") : form.get("filedata");
        if (files.containsKey("filedata")) {
            received.add(files.get("filedata"));
        } else if (data != null && !data.trim().isEmpty()) {
            received.add(decodeBase64Chunks(data.trim()));
        } else {
            return "no data";
        }
        return "yes".equals(form.get("thumbnail")) ? "thumbnailSuccess" : "originalSuccess";
    }

    /** Base64 sent in pieces, each piece padded on its own. */
    static byte[] decodeBase64Chunks(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String piece : data.split("(?<==)(?=[^=])")) {
            byte[] bytes = Base64.getDecoder().decode(piece);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * One object a property line. Parameters other than TYPE go before the value, each as
     * name=value, joined with "__" ("BDAY;X-APPLE-OMIT-YEAR=1604:1604-01-02" gives
     * {"BDAY": "X-APPLE-OMIT-YEAR=1604__1604-01-02"}).
     */
    static JSONObject parseVcard(String vcard) {
        JSONArray properties = new JSONArray();
        for (String line : vcard.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) continue;
            String[] head = line.substring(0, colon).split(";");
            String name = head[0].toUpperCase();
            if (name.equals("BEGIN") || name.equals("END") || name.equals("VERSION")) continue;
            StringBuilder value = new StringBuilder();
            for (int i = 1; i < head.length; i++) {
                if (!head[i].startsWith("TYPE=") && head[i].contains("=")) {
                    value.append(head[i]).append("__");
                }
            }
            value.append(line.substring(colon + 1));
            JSONObject property = new JSONObject();
            property.put(name, value.toString());
            properties.add(property);
        }
        JSONObject result = new JSONObject();
        result.put("vcard", properties);
        return result;
    }
}
