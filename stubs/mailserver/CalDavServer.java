// Stand-in for a CalDAV server (RFC 4791, the calendar servers the mail pieces sync with): a
// loopback HTTP server for one user with basic sign-in: principal and calendar-home discovery,
// calendar lists, event PUT/DELETE with ETags, calendar-query, calendar-multiget and
// sync-collection with sync tokens.
package mailserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalDavServer implements Runnable {
    private static final String NS = " xmlns:D=\"DAV:\" xmlns:C=\"urn:ietf:params:xml:ns:caldav\""
            + " xmlns:CS=\"http://calendarserver.org/ns/\"";

    private static class Event {
        String etag;
        String ics;
    }

    private static class Calendar {
        String name;
        int version;
        final Map<String, Event> events = new LinkedHashMap<>();
        final List<String[]> log = new ArrayList<>(); // {version, href, "put" or "delete"}
    }

    private final ServerSocket serverSocket;
    private final String user;
    private final String password;
    private final Map<String, Calendar> calendars = new LinkedHashMap<>();
    private int etagCounter;

    public CalDavServer(String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "caldav");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, as an account's calendar host. */
    public String getHost() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public String getHomePath() {
        return "/calendars/" + user + "/";
    }

    public synchronized void addCalendar(String id, String name) {
        Calendar calendar = new Calendar();
        calendar.name = name;
        calendars.put(getHomePath() + id + "/", calendar);
    }

    /** The event texts stored under a calendar, by path. */
    public synchronized Map<String, String> getEvents(String calendarPath) {
        Map<String, String> events = new LinkedHashMap<>();
        for (Map.Entry<String, Event> entry : calendars.get(calendarPath).events.entrySet()) {
            events.put(entry.getKey(), entry.getValue().ics);
        }
        return events;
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
                // closed or a broken client
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String[] requestLine = readLine(in).split(" ");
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
        String[] answer;
        String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        // A failed sign-in answers 401 with no WWW-Authenticate header in this stub, while HTTP
        // requires every 401 to carry one.
        if (!expected.equals(headers.get("authorization"))) {
            answer = new String[]{"401 Unauthorized", "", null};
        } else {
            synchronized (this) {
                answer = serve(requestLine[0], requestLine[1], headers, new String(body, StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: application/xml; charset=utf-8\r\nContent-Length: "
                + bytes.length + (answer[2] == null ? "" : "\r\nETag: " + answer[2])
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** {status, body, etag or null} */
    private String[] serve(String method, String path, Map<String, String> headers, String body) {
        String principal = "/principals/" + user + "/";
        // PROPFIND is chosen by words found in the body, and both the Depth header and the list of
        // asked-for properties are ignored, unlike a CalDAV server, which answers by Depth and
        // only with the requested properties.
        if (method.equals("PROPFIND") && body.contains("current-user-principal")) {
            return multistatus(response(path, "<D:current-user-principal><D:href>" + principal
                    + "</D:href></D:current-user-principal>", 200));
        }
        if (method.equals("PROPFIND") && body.contains("calendar-home-set")) {
            return multistatus(response(path, "<C:calendar-home-set><D:href>" + getHomePath()
                    + "</D:href></C:calendar-home-set>", 200));
        }
        if (method.equals("PROPFIND") && path.equals(getHomePath())) {
            StringBuilder responses = new StringBuilder(response(path, "<D:resourcetype><D:collection/></D:resourcetype>", 200));
            for (Map.Entry<String, Calendar> entry : calendars.entrySet()) {
                Calendar calendar = entry.getValue();
                responses.append(response(entry.getKey(), "<D:displayname>" + calendar.name + "</D:displayname>"
                        + "<D:resourcetype><D:collection/><C:calendar/></D:resourcetype>"
                        + "<CS:getctag>" + calendar.version + "</CS:getctag>"
                        + "<D:sync-token>" + token(calendar) + "</D:sync-token>"
                        + "<D:current-user-privilege-set><D:privilege><D:read/></D:privilege>"
                        + "<D:privilege><D:write/></D:privilege></D:current-user-privilege-set>"
                        + "<C:supported-calendar-component-set><C:comp name=\"VEVENT\"/></C:supported-calendar-component-set>", 200));
            }
            return multistatus(responses.toString());
        }
        String calendarPath = path.substring(0, path.lastIndexOf('/') + 1);
        Calendar calendar = calendars.get(calendarPath);
        if (calendar == null) {
            return new String[]{"404 Not Found", "", null};
        }
        if (method.equals("PUT")) {
            Event existing = calendar.events.get(path);
            if ("*".equals(headers.get("if-none-match")) && existing != null
                    || headers.containsKey("if-match") && (existing == null || !existing.etag.equals(headers.get("if-match")))) {
                return new String[]{"412 Precondition Failed", "", null};
            }
            Event event = new Event();
            event.etag = "\"" + (++etagCounter) + "\"";
            event.ics = body;
            calendar.events.put(path, event);
            change(calendar, path, "put");
            return new String[]{existing == null ? "201 Created" : "204 No Content", "", event.etag};
        }
        // DELETE ignores If-Match here, while a real server answers 412 when the sent ETag no
        // longer matches the stored one.
        if (method.equals("DELETE")) {
            if (calendar.events.remove(path) == null) {
                return new String[]{"404 Not Found", "", null};
            }
            change(calendar, path, "delete");
            return new String[]{"204 No Content", "", null};
        }
        if (method.equals("REPORT") && body.contains("calendar-multiget")) {
            StringBuilder responses = new StringBuilder();
            // Only hrefs written with the A: prefix are found, whereas a real server reads the XML
            // namespaces and accepts any prefix; the sync-token match below has the same limit.
            Matcher href = Pattern.compile("<A:href[^>]*>([^<]*)</A:href>").matcher(body);
            while (href.find()) {
                Event event = calendar.events.get(href.group(1));
                responses.append(event == null ? "<D:response><D:href>" + href.group(1)
                        + "</D:href><D:status>HTTP/1.1 404 Not Found</D:status></D:response>"
                        : eventResponse(href.group(1), event, true));
            }
            return multistatus(responses.toString());
        }
        if (method.equals("REPORT") && body.contains("calendar-query")) {
            StringBuilder responses = new StringBuilder();
            // Every event in the calendar is answered and the query's filters (comp-filter,
            // time-range) are ignored, where a CalDAV server returns only the events that match
            // them.
            for (Map.Entry<String, Event> entry : calendar.events.entrySet()) {
                responses.append(eventResponse(entry.getKey(), entry.getValue(), body.contains("calendar-data")));
            }
            return multistatus(responses.toString());
        }
        if (method.equals("REPORT") && body.contains("sync-collection")) {
            Matcher matcher = Pattern.compile("<A:sync-token>([^<]*)</A:sync-token>").matcher(body);
            String sent = matcher.find() ? matcher.group(1) : "";
            // An empty token, which the sync standard treats as an initial sync listing every
            // event, gets this 507 answer here, and so does a stale or foreign token, for which
            // the standard answers 403 with the valid-sync-token precondition.
            if (!sent.startsWith(calendarPath + "#")) {
                return multistatus("<D:response><D:href>" + calendarPath
                        + "</D:href><D:status>HTTP/1.1 507 Insufficient Storage</D:status></D:response>"
                        + "<D:sync-token>" + token(calendar) + "</D:sync-token>");
            }
            int since = Integer.parseInt(sent.substring(sent.indexOf('#') + 1));
            Map<String, String> changes = new LinkedHashMap<>();
            for (String[] change : calendar.log) {
                if (Integer.parseInt(change[0]) > since) {
                    changes.remove(change[1]);
                    changes.put(change[1], change[2]);
                }
            }
            StringBuilder responses = new StringBuilder();
            for (Map.Entry<String, String> change : changes.entrySet()) {
                Event event = calendar.events.get(change.getKey());
                responses.append(event == null ? "<D:response><D:href>" + change.getKey()
                        + "</D:href><D:status>HTTP/1.1 404 Not Found</D:status></D:response>"
                        : eventResponse(change.getKey(), event, false));
            }
            responses.append("<D:sync-token>").append(token(calendar)).append("</D:sync-token>");
            return multistatus(responses.toString());
        }
        // GET on an event's path falls through to 405 here, while CalDAV servers answer it with
        // the event's iCalendar text.
        return new String[]{"405 Method Not Allowed", "", null};
    }

    private void change(Calendar calendar, String href, String what) {
        calendar.version++;
        calendar.log.add(new String[]{String.valueOf(calendar.version), href, what});
    }

    private String token(Calendar calendar) {
        for (Map.Entry<String, Calendar> entry : calendars.entrySet()) {
            if (entry.getValue() == calendar) {
                return entry.getKey() + "#" + calendar.version;
            }
        }
        return "";
    }

    private static String eventResponse(String href, Event event, boolean withData) {
        return response(href, "<D:getcontenttype>text/calendar</D:getcontenttype><D:getetag>" + event.etag + "</D:getetag>"
                + (withData ? "<C:calendar-data>" + event.ics.replace("&", "&amp;").replace("<", "&lt;") + "</C:calendar-data>" : ""), 200);
    }

    private static String response(String href, String props, int status) {
        return "<D:response><D:href>" + href + "</D:href><D:propstat><D:prop>" + props
                + "</D:prop><D:status>HTTP/1.1 " + status + " OK</D:status></D:propstat></D:response>";
    }

    private static String[] multistatus(String responses) {
        return new String[]{"207 Multi-Status", "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus" + NS + ">"
                + responses + "</D:multistatus>", null};
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }
}
