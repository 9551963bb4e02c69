// Stand-in for the mail server's CGI (the mail pieces' web server): a loopback HTTP server that
// answers /cgi-bin/vcard by parsing the vCard it is sent into {"vcard":[{NAME: value}, ...]}.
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
import java.util.HashMap;
import java.util.Map;

public class MailCgiServer implements Runnable {
    private final ServerSocket serverSocket;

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
        int length = 0;
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String path = requestLine.split(" ")[1];
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        int status = 200;
        String answer;
        if (path.startsWith("/cgi-bin/vcard") && form.get("content") != null) {
            answer = parseVcard(form.get("content")).toJSONString();
        } else {
            status = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + " OK\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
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
