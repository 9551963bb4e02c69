// Stand-in for the group video plug-in's web servers (gift pay CGI and usage stats): a loopback
// HTTP server. get_gift answers the account's gift balance, send_gift buys a gift from it (the
// price must be the gift's, the balance must cover it) and counts it to the receiver in the
// group, tdbank records each usage report. Both check the login cookie against the bkn. The
// balance is the pay stand-in's: it starts unpaid (0) and only recharge, which a test calls,
// adds to it. impeach_entry (the abuse report site) records each posted report form with the
// reporter of the cookie.
package gvideoserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupVideoCgiServer implements Runnable {
    /** Gift type -> price, the server's gift list. */
    public static final Map<Integer, Integer> PRICES = new HashMap<>();
    static {
        PRICES.put(1, 1);
        PRICES.put(2, 10);
        PRICES.put(3, 66);
        PRICES.put(4, 520);
    }
    private final ServerSocket serverSocket;
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<String, Long> received = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> accusations = new ArrayList<>();

    public GroupVideoCgiServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "gvideo-cgi");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL to set as tim.cgi.server. */
    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** The pay stand-in's credit: only a test's own call pays. */
    public synchronized void recharge(String uin, long amount) {
        balances.put(uin, balance(uin) + amount);
    }

    public synchronized long balance(String uin) {
        Long b = balances.get(uin);
        return b == null ? 0 : b;
    }

    /** What the receiver got in the group, in price units. */
    public synchronized long received(long groupId, long uin) {
        Long r = received.get(groupId + "/" + uin);
        return r == null ? 0 : r;
    }

    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    /** The abuse reports received, once there are count of them or the timeout passed. */
    public synchronized List<Map<String, String>> awaitAccusations(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (accusations.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(accusations);
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                serve(socket);
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        if (requestLine == null) return;
        String cookie = "";
        int length = 0;
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
            if (line.toLowerCase().startsWith("cookie:")) cookie = line.substring(7).trim();
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
        }
        char[] form = new char[length];
        for (int read = 0, n; read < length && (n = in.read(form, read, length - read)) > 0; ) read += n;
        String target = requestLine.split(" ")[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = parse(q < 0 ? "" : target.substring(q + 1), "&");
        params.putAll(parse(new String(form), "&"));
        String body = answer(path, params, parse(cookie, ";"));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    synchronized String answer(String path, Map<String, String> params, Map<String, String> cookie) {
        if (path.endsWith("/tdbank")) {
            reports.add(params);
            return "{\"retcode\":0}";
        }
        if (path.endsWith("/impeach_entry")) {
            params.put("reporter", cookie.get("uin"));
            accusations.add(params);
            notifyAll();
            return "{\"retcode\":0}";
        }
        String uin = cookie.get("uin");
        String skey = cookie.get("skey");
        if (uin == null || skey == null || !String.valueOf(bkn(skey)).equals(params.get("bkn"))) {
            return "{\"retcode\":100000,\"msg\":\"not logged in\"}";
        }
        if (path.endsWith("/get_gift")) {
            return "{\"retcode\":0,\"balance\":" + balance(uin) + "}";
        }
        if (path.endsWith("/send_gift")) {
            Integer price = PRICES.get(Integer.parseInt(params.get("type")));
            if (price == null || price != Integer.parseInt(params.get("price"))) {
                return "{\"retcode\":101507,\"msg\":\"price changed\"}";
            }
            long cost = (long) price * Long.parseLong(params.get("count"));
            if (balance(uin) < cost) {
                return "{\"retcode\":101501,\"msg\":\"balance too low\"}";
            }
            balances.put(uin, balance(uin) - cost);
            String key = params.get("group_id") + "/" + params.get("to_uin");
            received.put(key, (received.containsKey(key) ? received.get(key) : 0) + cost);
            return "{\"retcode\":0,\"balance\":" + balance(uin) + "}";
        }
        return "{\"retcode\":404}";
    }

    /** The login check value of the web tickets: h = h * 33 + c from 5381, low 31 bits. */
    static long bkn(String skey) {
        long h = 5381;
        for (int i = 0; i < skey.length(); i++) h += (h << 5) + skey.charAt(i);
        return h & 0x7FFFFFFF;
    }

    private static Map<String, String> parse(String text, String separator) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
