/*
 * Implements a CalDAV client: each public entry point builds an XML or iCalendar body, and
 * sendRequest sends it on a worker thread through OkHttp. The response is parsed into a
 * namespace-aware DOM document, and handleResponse routes it by an integer request type to a
 * handler that fills a ProtocolResult and calls the CalendarCallback. Discovery is chained: login
 * leads to the user principal request (type 1), then the calendar home set (type 2). Loading a
 * folder uses a calendar-query (type 4) or a sync-collection (type 9), and events are then fetched
 * in pages through multiget (type 11). The handlers read and write account.requestData (tokens,
 * principal URL, home set, event paths) from pool threads. Callbacks therefore run on pool
 * threads, except in the login branch that answers directly.
 */
package com.tencent.qqmail.protocol.calendar;

import android.os.Build;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.moai.config.NetworkConfig;
import com.tencent.qqmail.calendar.model.CCalendar;
import com.tencent.qqmail.calendar.model.CalendarAccount;
import com.tencent.qqmail.calendar.model.CalendarFolder;
import com.tencent.qqmail.calendar.model.CalendarSyncData;
import com.tencent.qqmail.calendar.model.ProtocolResult;
import com.tencent.qqmail.marcos.AppConfig;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.text.TextUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Process-wide singleton; every request shares one OkHttpClient, one thread pool and one parser
 * factory.
 */
public class CaldavService {
    /**
     * XML namespace URIs that the DOM helpers compare against getNamespaceURI(); a node matches
     * only when both its namespace and its local name are equal.
     */
    private static final String kNameSpaceCalDav = "urn:ietf:params:xml:ns:caldav";
    private static final String kNameSpaceCs = "http://calendarserver.org/ns/";
    private static final String kNameSpaceIcal = "http://apple.com/ns/ical/";
    private static final String kNameSpaceDav = "DAV:";

    private static final String TAG = "CaldavService";
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";

    /**
     * Fixed-size pool sized by NetworkConfig.THREAD_POOL_SIZE, so requests beyond that size queue
     * and each callback fires on one of these threads.
     */
    private ExecutorService executorService;
    OkHttpClient client = new OkHttpClient();
    /**
     * Shared factory; each response gets its own DocumentBuilder from it.
     */
    DocumentBuilderFactory documentBuilderFactory;
    private static final String METHOD_POST = "POST";
    private static final String METHOD_OPTIONS = "OPTIONS";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_PROPFIND = "PROPFIND";
    private static final String METHOD_REPORT = "REPORT";
    private static final String METHOD_DELETE = "DELETE";
    private static final String METHOD_GET = "GET";


    /**
     * Created eagerly during class initialisation, which runs in textual order, so the constructor
     * runs before USER_AGENT further down is set and must not read it.
     */
    private static CaldavService instance = new CaldavService();

    /**
     * Result of matching one server entry against account.requestData.localEvents in
     * handleOldSync.
     */
    enum CalDavCalendarUpdateType {
        CalDavCalendarNew,
        CalDavCalendarUpdated,
        CalDavCalendarNoUpdate
    }

    public static CaldavService getInstance() {
        return instance;
    }

    /**
     * Configures timeouts and redirect following for the shared client, creates the pool and
     * prepares the XML parser factory.
     */
    private CaldavService() {
        client.setConnectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(50000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(50000L, TimeUnit.MILLISECONDS);
        client.setFollowRedirects(true);
        client.setFollowSslRedirects(true);
        executorService = Executors.newFixedThreadPool(NetworkConfig.THREAD_POOL_SIZE);
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Required because every lookup here matches on getLocalName() and getNamespaceURI(); a
        // factory that is not namespace-aware leaves the local name null and nothing would match.
        documentBuilderFactory.setNamespaceAware(true);
        try {
            // server responses must not pull in external entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            QMLog.log(5, "CaldavService", "xml feature:" + e.toString());
        }
    }

    /**
     * Starts account discovery and picks the path by host string. For an icloud.com host: POST
     * login (12), then principal (1), then home set (2). For a google.com host: the principal URL
     * is built from the email, then home set (2). For a dav.qq.com host: a fixed home set,
     * answered at once. For other hosts: principal (1), then home set (2). When a non-iCloud
     * account already has a calendarHomeSet, no request is sent and the callback is not called.
     */
    public void login(CalendarAccount account, CalendarCallback callback) {
        if (account.host.contains("icloud.com")) {//icloud calendar
            // Clearing the tokens makes addOauthHeader fall back to Basic credentials for the
            // login POST, unless the account uses OAuth with an access token.
            account.requestData.authToken = "";
            account.requestData.syncToken = "";
            sendRequest("loginIcloud", account, "https://setup.icloud.com/setup/get_account_settings", 12, new byte[]{}, null, callback);
        } else {
            if (account.requestData == null || TextUtil.isEmpty(account.requestData.calendarHomeSet)) {
                if (account.host.contains("google.com")) {
                    // The relative path is resolved against the account host by getUrl; for
                    // example, email "a@b" gives "/calendar/dav/a@b/user".
                    account.requestData.principalUrl = "calendar/dav/" + account.email + "/user";
                    getCalendarHomeSet(account, callback);
                } else if (account.host.contains("dav.qq.com")) {
                    // This host needs no discovery round trip, so the callback runs synchronously
                    // on the caller's thread with the home set already filled in.
                    account.requestData.calendarHomeSet = "calendar/";
                    if (callback != null) {
                        ProtocolResult result = getProtocolResult(account, null);
                        result.syncData.calendarHomeSet = "calendar/";
                        callback.onResult(result);
                    }
                } else {
                    getUserPrincipal(account, callback);
                }
            }
        }
    }

    //获取账号下的日历
    public void loadFolderList(CalendarAccount account, CalendarCallback callback) {
        getCalendarList(account, callback);
    }


    /**
     * Sends the event, serialised as iCalendar, as a PUT (type 6) to the event's own path;
     * handleAddEvent reports the returned ETag or Location.
     */
    public void addEvent(CalendarAccount account, CalendarCallback callback) {
        byte[] content = buildAddEvent(account);
        sendRequest("addEvent", account, account.requestData.event.path_, 6, content, null, callback);
    }

    /**
     * DELETE (type 8) of the event path with no body; the callback gets a result with no document,
     * since types 5 to 8 skip the document check.
     */
    public void removeEvent(CalendarAccount account, CalendarCallback callback) {
        sendRequest("removeEvent", account, account.requestData.event.path_, 8, new byte[]{}, null, callback);
    }

    /**
     * PUT (type 7) of the re-serialised event; getHeaders adds If-Match with the stored etag when
     * one is known.
     */
    public void updateEvent(CalendarAccount account, CalendarCallback callback) {
        byte[] content = buildUpdateEvent(account);
        sendRequest("updateEvent", account, account.requestData.event.path_, 7, content, null, callback);
    }

    public void loadCalendarEventList(CalendarAccount account, CalendarCallback callback) {
        syncFolder(account, callback);
    }

    /**
     * Splits eventPaths into pages of pageSize (50 when pageSize is 0 or less) and sends one
     * multiget per page. Each page produces its own callback. With 120 paths: a page of 50 is sent
     * and 70 are held back; then 50 are sent and 20 held back; then the last 20 are sent. Nothing
     * happens when requestData is null or the list is empty.
     */
    public void loadMultiCalendarEvent(CalendarAccount account, CalendarCallback callback) {
        if (account.requestData != null && account.requestData.eventPaths.size() > 0) {
            int pageCount = account.requestData.pageSize > 0 ? account.requestData.pageSize : 50;
            if (account.requestData.eventPaths.size() > pageCount) {
                LinkedList<String> pathList = account.requestData.eventPaths;
                LinkedList<String> subPathList = new LinkedList<>();
                LinkedList<String> retainPathList = new LinkedList<>();
                for (int i = 0; i < pageCount; ++i) {
                    subPathList.add(pathList.get(i));
                }
                for (int i = pageCount; i < pathList.size(); ++i) {
                    retainPathList.add(pathList.get(i));
                }
                // The account's list is replaced by the current page so that
                // buildGetMultiCalendarEvnent sees only these paths.
                account.requestData.eventPaths = subPathList;
                loadMultiCalendarEvent(account, callback, retainPathList);
            } else {
                loadMultiCalendarEvent(account, callback, null);
            }
        }

    }

    /**
     * Builds the body first, then swaps the held-back paths in. Because the body bytes are
     * captured before the swap, each asynchronous request carries its own page.
     */
    private void loadMultiCalendarEvent(CalendarAccount account, CalendarCallback callback, LinkedList<String> retainPathList) {
        byte[] content = buildGetMultiCalendarEvnent(account);
        sendRequest("loadMultiCalendarEvent", account, account.requestData.folderPath, 11, content, null, callback);
        if (retainPathList != null) {
            account.requestData.eventPaths = retainPathList;
            loadMultiCalendarEvent(account, callback);
        }
    }

    /**
     * Replying to an invitation is sent as an ordinary event update (type 7).
     */
    public void responseCalendarEvent(CalendarAccount account, CalendarCallback callback) {
        updateEvent(account, callback);
    }

    /**
     * Without a stored sync token the whole folder is listed with a calendar-query (type 4). With
     * one, only changes since that token are requested with a sync-collection REPORT (type 9).
     */
    private void syncFolder(CalendarAccount account, CalendarCallback callback) {
        if (TextUtil.isEmpty(account.requestData.syncToken)) {
            byte[] content = buildGetAllCalendars(account);
            sendRequest("getAllCalendars", account, account.requestData.folderPath, 4, content, null, callback);

        } else {
            byte[] content = buildGetSync(account);
            sendRequest("syncFolder", account, account.requestData.folderPath, 9, content, null, callback);
        }

    }


    /**
     * Queues one HTTP exchange on the pool and returns at once. The worker resolves the URL, sets
     * headers, sends the request and parses an XML body if one is present. It then passes a
     * ProtocolResult to handleResponse. A null content array is sent as an empty body.
     */
    private void sendRequest(final String apiName, final CalendarAccount account, final String path, final int type, byte[] content, final ProtocolResult result, final CalendarCallback callback) {

        final int myType = type;
        final byte[] myContent = content;

        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // create request
                String urlBase = account.host;
                // Relative paths become scheme plus host plus path; absolute URLs are used as they
                // are.
                String urlFull = getUrl(account, path);
                HashMap<String, String> headers = getHeaders(account, myType);
                HashMap<String, String> responHeaders = new HashMap<>();

                // build body
                String requestBody = myContent == null ? "" : new String(myContent);
                QMLog.log(4, "CaldavService", "urlFull = " + urlFull);

                // send request
                Document doc = null;
                int code = -1;
                Request.Builder builder = new Request.Builder()
                        .url(urlFull);
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                // GET and DELETE are built without a body. All other types use the method from
                // getHttpMetod, with a body whose media type comes from getMediaType.
                switch (myType) {
                    case 5:
                        builder.get();
                        break;
                    case 8:
                        builder.delete();
                        break;
                    default:
                        builder.method(getHttpMetod(myType), RequestBody.create(getMediaType(myType), requestBody));
                        break;
                }

                try {
                    // Blocking call; this is safe here only because it runs on a pool thread.
                    Response response = client.newCall(builder.build()).execute();
                    if (response != null) {
                        code = response.code();
                        // Response headers are copied into a plain map, where a repeated header
                        // name keeps only its last value. Handlers later read ETag and Location
                        // from this map.
                        int responseCount = response.headers().size();
                        for (int item = 0; item < responseCount; item++) {
                            responHeaders.put(response.headers().name(item), response.headers().value(item));
                        }
                        InputStream is = response.body().byteStream();
                        //when has body parse xml
                        if (is.available() > 0) {
                            // A new builder is made for each response so that worker threads never
                            // share one. The body is parsed only when the stream reports available
                            // bytes; otherwise the stream is closed and doc stays null.
                            DocumentBuilder builder1 = documentBuilderFactory.newDocumentBuilder();
                            doc = builder1.parse(is);
                            QMLog.log(5, "caldav", "resp:" + apiName
                                    + ",code:" + code);
                        } else {
                            is.close();
                        }

                    }

                } catch (Exception e) {
                    // Network and parse errors are only logged; doc stays null, and the check
                    // below turns that into an error result for types that need a document.
                    String str = e.toString();
                    QMLog.log(5, "CaldavService", "doc:" + str);
                }

                // handle response
                ProtocolResult protocolResult = getProtocolResult(account, result);
                // GET, add, update and remove (types 5 to 8) are handled without a document.
                if ((myType < 5 || myType > 8) && doc == null) {
                    protocolResult.code = 6;
                    protocolResult.msg = "返回错误";
                    if (callback != null) {
                        callback.onResult(protocolResult);
                    }
                    return;
                }
                // Uses urlBase, the account host captured before the request, and the copied
                // headers, which the types without a document rely on.
                handleResponse(doc, urlBase, account, myType, protocolResult, callback, responHeaders);
            }
        });
    }


    // request types: 0 calendar list, 1 user principal, 2 calendar home set, 4 all events, 5 single event,
    // 6 add event, 7 update event, 8 remove event, 9 sync, 10 sync token, 11 multiget, 12 iCloud login
    final void handleResponse(Document doc, String urlBase, CalendarAccount account, int type, final ProtocolResult result, final CalendarCallback callback, final HashMap<String, String> responseHeaders) {

        // The case order does not matter. An unknown type, including 3, matches no case, so no
        // handler runs and the callback is never called.
        switch (type) {
            case 1:
                handleGetUserPrincipal(doc, account, result, callback);
                break;
            case 2:
                handleGetCalendarHomeSetResult(doc, account, result, callback);
                break;
            case 0:
                handleGetCalendarListsResult(doc, account, result, callback);
                break;
            case 4:
                handleGetAllEvents(doc, account, result, callback);
                break;
            case 6:
                handleAddEvent(account, result, responseHeaders, callback);
                break;
            case 7:
                handleUpdateCalendar(doc, account, result, callback, responseHeaders);
                break;
            case 8:
                handleRemoveEvent(result, callback);
                break;
            case 5:
                handleGetEventResult(urlBase, account, result, responseHeaders, callback);
                break;
            case 9:
                handleGetSyncResult(doc, account, result, callback);
                break;
            case 10:
                handleSyncToken(doc, account, result, callback);
                break;
            case 11:

                handleGetMultiCalendarEvent(doc, account, result, callback);
                break;
            case 12:
                handleLoginICloud(doc, account, result, callback);
                break;
        }
    }

    /**
     * Handles a multiget or calendar-query response. If the caller supplied localEvents, the
     * response is instead compared against them by etag (handleOldSync). Otherwise each entry's
     * calendar-data is parsed into a CCalendar and added to changedEvents. The callback fires
     * once, at the end, for both paths.
     */
    private void handleGetMultiCalendarEvent(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {

        if (account.requestData.localEvents != null && account.requestData.localEvents.size() > 0) {
            //old calendar sync
            handleOldSync(doc, account, protocolResult, callback);
        } else {
            Element docEle = doc.getDocumentElement();
            if (docEle == null) {
                protocolResult.code = 6;
                protocolResult.msg = "返回错误";
            } else {
                protocolResult.syncData.changedEvents = new LinkedList<>();
                protocolResult.syncData.deletedPaths = new LinkedList<>();
                protocolResult.syncData.addedEvents = new LinkedList<>();
                for (Node child = docEle.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if ("response".equals(child.getLocalName())) {
                        // A response with no status element counts as 200 (see
                        // getCalDavStatusCode), and entries with 404 are parsed as well. A missing
                        // calendar-data element yields an empty string.
                        int httpCode = getCalDavStatusCode(child, kNameSpaceDav);
                        if (httpCode == 200 || httpCode == 404) {
                            String dateStr = getNodeContent(getDescendantNode(child, kNameSpaceCalDav, "calendar-data"));
                            // Any literal "&#x0A;" sequence still present in the text is turned
                            // into a newline before the iCalendar parser sees it.
                            dateStr = dateStr.replace("&#x0A;", "\n");
                            CCalendar ccalendar = ICalendarResolver.parseICS(dateStr);
                            // When parsing fails, an empty CCalendar still carries the path and
                            // etag, so the entry is not lost.
                            if (ccalendar == null) {
                                ccalendar = new CCalendar();
                            }
                            ccalendar.path_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "href"));
                            ccalendar.etag_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "getetag"));
                            String dateType = getNodeContent(getDescendantNode(child, kNameSpaceDav, "getcontenttype"));
                            // Kept only if the content type mentions calendar or the href contains
                            // ".ics". getNodeContent returns "" for a missing node, so contains()
                            // is always called on a non-null string.
                            if (dateType.contains("calendar") || (!TextUtil.isEmpty(ccalendar.path_) && ccalendar.path_.contains(".ics"))) {
                                protocolResult.syncData.changedEvents.add(ccalendar);
                            }

                        } else {
                            QMLog.log(4, "CaldavService", "CalDav MultiCalendarEvent Response Http code = " + httpCode);
                        }

                    }
                }
            }
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Reads the login reply: a dict where each key element is followed by its value element. The
     * value after the "mmeAuthToken" key under the "tokens" entry gives the token. The value after
     * the "dsPrsID" key under the "appleAccountInfo" entry gives the id. Base64 of "id:token"
     * becomes the auth token, and discovery continues with the principal request.
     */
    private void handleLoginICloud(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        Element docEle = doc.getDocumentElement();
        String authToken = null;
        String id = null;
        if (docEle == null) {
            protocolResult.code = 6;
            protocolResult.msg = "返回错误";
        } else {
            for (Node child = docEle.getFirstChild(); child != null; child = child.getNextSibling()) {
                if ("dict".equals(child.getLocalName())) {
                    for (Node dict = child.getFirstChild(); dict != null; dict = dict.getNextSibling()) {
                        String value = getNodeContent(dict);
                        if (value != null && value.contains("tokens")) {
                            // The chain is: the sibling dict after the matching key, then the
                            // child whose whole text equals the key name, then the next "string"
                            // sibling. A null at any step ends in "", because getNextNode and
                            // gteNodeByContent accept null and getNodeContent maps null to "".
                            authToken = getNodeContent(getNextNode(gteNodeByContent(getNextNode(dict, "dict"), "mmeAuthToken"), "string"));

                        } else if (value != null && value.contains("appleAccountInfo")) {
                            id = getNodeContent(getNextNode(gteNodeByContent(getNextNode(dict, "dict"), "dsPrsID"), "string"));
                        }
                    }
                }
            }

            if (!TextUtil.isEmpty(authToken) && !TextUtil.isEmpty(id)) {
                // For example, id "7" and token "t" give the source "7:t"; the Base64 of that is
                // stored both on the result and on account.requestData.
                String source = id + ":" + authToken;
                String token = TextUtil.encodeBase64(source.getBytes(), source.length());
                protocolResult.syncData.authToken = token;
                account.requestData.authToken = token;
            }
        }

        // On success the next request starts with a fresh ProtocolResult, so the token reaches
        // later requests only through account.requestData.authToken, which addOauthHeader sends as
        // an X-MobileMe-AuthToken header.
        if (!TextUtil.isEmpty(protocolResult.syncData.authToken)) {
            getUserPrincipal(account, callback);
        } else {
            if (callback != null) {
                protocolResult.code = 6;
                protocolResult.msg = "返回错误";
                callback.onResult(protocolResult);
            }
        }
    }

    /**
     * Compares the server's href and etag pairs with account.requestData.localEvents. New paths
     * and paths whose etag changed (or where either etag is null) go to changedEvents. Local paths
     * not seen in a 200 entry go to deletedPaths. Example: local {a:e1, b:e2} and server {a:e1,
     * c:e3} give changed [c] and deleted [b]. The caller sends the callback.
     */
    private void handleOldSync(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        Element docEle = doc.getDocumentElement();
        if (docEle == null) {
            protocolResult.code = 6;
            protocolResult.msg = "返回错误";
        } else {
            protocolResult.syncData.changedEvents = new LinkedList<>();
            protocolResult.syncData.deletedPaths = new LinkedList<>();
            protocolResult.syncData.addedEvents = new LinkedList<>();
            // Holds every server path seen with status 200, including unchanged ones, so that
            // those local events are not reported as deleted.
            List<String> tmpList = new ArrayList<>();
            int httpCode;
            for (Node child = docEle.getFirstChild(); child != null; child = child.getNextSibling()) {
                if ("response".equals(child.getLocalName())) {
                    httpCode = getCalDavStatusCode(child, kNameSpaceDav);
                    if (httpCode == 200) {
                        CCalendar ccalendar = new CCalendar();
                        ccalendar.path_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "href"));
                        ccalendar.etag_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "getetag"));

                        CalDavCalendarUpdateType type = CalDavCalendarUpdateType.CalDavCalendarNew;
                        for (CCalendar tmpCalendar : account.requestData.localEvents) {
                            if (tmpCalendar.path_ != null && ccalendar.path_ != null && tmpCalendar.path_.equals(ccalendar.path_)) {
                                if (tmpCalendar.etag_ == null || ccalendar.etag_ == null || !tmpCalendar.etag_.equals(ccalendar.etag_)) {
                                    type = CalDavCalendarUpdateType.CalDavCalendarUpdated;

                                } else {
                                    type = CalDavCalendarUpdateType.CalDavCalendarNoUpdate;
                                }
                                break;
                            }
                        }
                        if (type == CalDavCalendarUpdateType.CalDavCalendarUpdated || type == CalDavCalendarUpdateType.CalDavCalendarNew) {
                            protocolResult.syncData.changedEvents.add(ccalendar);
                        }
                        // An entry with any other status is only logged and not added here, so a
                        // local event at that path is listed as deleted.
                        if (ccalendar.path_ != null)
                            tmpList.add(ccalendar.path_);
                    } else {
                        QMLog.log(4, "CaldavService", "CalDav MultiCalendarEvent Response Http code = " + httpCode);
                    }
                }
            }
            // Nested scan costing local × server comparisons; duplicates in localEvents are each
            // reported.
            for (CCalendar tmpCalnedar : account.requestData.localEvents) {
                boolean isNeedDel = true;
                for (String tmpPath : tmpList) {
                    if (tmpPath.equals(tmpCalnedar.path_)) {
                        isNeedDel = false;
                        break;
                    }
                }
                if (isNeedDel) {
                    protocolResult.syncData.deletedPaths.add(tmpCalnedar.path_);
                }
            }
        }
    }

    /**
     * Reads the first DAV sync-token found anywhere under the root's first child into
     * newSyncToken; the value is "" when none is found.
     */
    private void handleSyncToken(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        Element docEle = doc.getDocumentElement();
        if (docEle == null) {
            protocolResult.code = 6;
            protocolResult.msg = "返回错误";
        } else {
            // The search starts at the root's first child, so a token placed in a later sibling is
            // not found.
            Node node = getDescendantNode(docEle.getFirstChild(), kNameSpaceDav, "sync-token");
            protocolResult.syncData.newSyncToken = getNodeContent(node);
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Takes the principal href from current-user-principal, or from principal-URL as a fallback.
     * It stores the href on the result and the account, then continues to the home-set lookup.
     */
    private void handleGetUserPrincipal(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {

        Node principalNode = getNode(doc, kNameSpaceDav, "current-user-principal");

        Node hrefNode = null;
        if (principalNode != null) {
            hrefNode = getChildNode(principalNode, kNameSpaceDav, "href");
        }

        if (hrefNode == null) {
            Node principalUrlNode = getNode(doc, kNameSpaceDav, "principal-URL");
            if (principalUrlNode != null) {
                hrefNode = getChildNode(principalUrlNode, kNameSpaceDav, "href");
            }
        }
        // Only the first child's text is read, so an href whose text is split into several nodes
        // keeps just its first part.
        if (hrefNode != null && hrefNode.getFirstChild() != null) {
            protocolResult.syncData.principalUrl = hrefNode.getFirstChild().getTextContent();
            account.requestData.principalUrl = hrefNode.getFirstChild().getTextContent();
        }

        // The check reads the account, not this response, so a principal URL stored by an earlier
        // login also moves on to the home-set request. The home-set handler then calls back with a
        // new result.
        if (!TextUtil.isEmpty(account.requestData.principalUrl)) {
            getCalendarHomeSet(account, callback);
        } else {
            if (callback != null) {
                callback.onResult(protocolResult);
            }
        }
    }

    /**
     * Stores the first calendar-home-set href found in the document, if any, and always calls
     * back, even when nothing was found.
     */
    private void handleGetCalendarHomeSetResult(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {

        Node homeSetNode = getNode(doc, kNameSpaceCalDav, "calendar-home-set");

        Node hrefNode = null;
        if (homeSetNode != null) {
            hrefNode = getChildNode(homeSetNode, kNameSpaceDav, "href");

            if (hrefNode != null && hrefNode.getFirstChild() != null) {
                protocolResult.syncData.calendarHomeSet = hrefNode.getFirstChild().getTextContent();
                account.requestData.calendarHomeSet = hrefNode.getFirstChild().getTextContent();
            }
        }

        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Turns a Depth 1 PROPFIND on the home set into CalendarFolder entries. A direct child of the
     * root counts as a calendar when a CalDAV "calendar" element appears anywhere inside it. A
     * calendar is kept only if it has a name, has a path and, when it lists supported components,
     * includes VEVENT.
     */
    private void handleGetCalendarListsResult(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        Element docEle = doc.getDocumentElement();
        protocolResult.syncData.folders = new LinkedList<>();
        protocolResult.syncData.errorCode = 0;
        for (Node child = docEle.getFirstChild(); child != null; child = child.getNextSibling()) {

            Node calendarNode = getDescendantNode(child, kNameSpaceCalDav, "calendar");
            if (calendarNode != null) {

                CalendarFolder folder = new CalendarFolder();
                // The href is a direct child of the response element, not one nested inside a
                // propstat.
                Node calendarHref = getChildNode(child, kNameSpaceDav, "href");
                folder.path = getNodeContent(calendarHref);

                boolean noShared = false;
                for (Node child1 = child.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
                    // Only DAV propstat blocks whose status is 200, or that have no status, are
                    // read. When several qualify, the later one overwrites name, ctag and
                    // syncToken.
                    if (!kNameSpaceDav.equals(child1.getNamespaceURI()) || !"propstat".equals(child1.getLocalName()) || getCalDavStatusCode(child1, kNameSpaceDav) != 200) {
                        continue;
                    }

                    Node displayNameNode = getDescendantNode(child1, kNameSpaceDav, "displayname");
                    Node getctagNode = getDescendantNode(child1, kNameSpaceCs, "getctag");
                    Node syncTokenNode = getDescendantNode(child1, kNameSpaceDav, "sync-token");
                    Node currentUserPrivilegeSetNode = getDescendantNode(child1, kNameSpaceDav, "current-user-privilege-set");
                    folder.name = getNodeContent(displayNameNode);
                    folder.ctag = getNodeContent(getctagNode);
                    folder.syncToken = getNodeContent(syncTokenNode);

                    if (currentUserPrivilegeSetNode != null) {
                        // Each privilege child is checked for each right; flags are only ever set
                        // to true, so one grant in any privilege element is enough.
                        for (Node child2 = currentUserPrivilegeSetNode.getFirstChild(); child2 != null; child2 = child2.getNextSibling()) {
                            if (getChildNode(child2, kNameSpaceDav, "read") != null) {
                                folder.read = true;
                            }
                            if (getChildNode(child2, kNameSpaceDav, "write") != null) {
                                folder.write = true;
                            }
                            if (getChildNode(child2, kNameSpaceDav, "write-properties") != null) {
                                folder.writeProperties = true;
                            }
                            if (getChildNode(child2, kNameSpaceDav, "write-content") != null) {
                                folder.writeContent = true;
                            }
                            if (getChildNode(child2, kNameSpaceDav, "bind") != null) {
                                folder.bind = true;
                            }
                            if (getChildNode(child2, kNameSpaceDav, "unbind") != null) {
                                folder.unbind = true;
                            }
                        }
                    }

                    // A folder that lists components but has none whose name attribute contains
                    // "VEVENT" (for example, only VTODO) is skipped. A folder without this
                    // property is kept.
                    Node supportedCompoentNode = getDescendantNode(child1, kNameSpaceCalDav, "supported-calendar-component-set");
                    if (supportedCompoentNode != null) {
                        boolean isContainVEVENT = false;
                        for (Node child2 = supportedCompoentNode.getFirstChild(); child2 != null; child2 = child2.getNextSibling()) {
                            if (child2.hasAttributes() && child2.getAttributes().getNamedItem("name") != null) {
                                if (((Attr) child2.getAttributes().getNamedItem("name")).getValue().contains("VEVENT")) {
                                    isContainVEVENT = true;
                                    break;
                                }

                            }
                        }

                        if (!isContainVEVENT) {
                            noShared = true;
                        }
                    }

                }

                if (!noShared) {
                    if (!TextUtil.isEmpty(folder.name) && !TextUtil.isEmpty(folder.path)) {
                        protocolResult.syncData.folders.add(folder);
                    }
                }
            }
        }
        // The result always echoes the home set stored on the account, even if this response came
        // from another URL.
        protocolResult.syncData.calendarHomeSet = account.requestData.calendarHomeSet;

        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Calendar-query results have the same response layout as multiget results, so the same parser
     * is used.
     */
    private void handleGetAllEvents(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        handleGetMultiCalendarEvent(doc, account, protocolResult, callback);
    }

    /**
     * Completes a single-event GET. A parsed event takes the requested path and the response ETag;
     * when parsing returns null, error code 6 is set. The callback fires in both cases.
     */
    private static void handleGetEventResult(String urlBase, CalendarAccount account, ProtocolResult protocolResult, HashMap<String, String> responseHeaders, CalendarCallback callback) {

        CCalendar ccalendar = ICalendarResolver.parseICS(urlBase);

        if (ccalendar != null) {
            protocolResult.syncData.event = ccalendar;
            protocolResult.syncData.event.path_ = account.requestData.event.path_;
            // Header names are compared case-insensitively, because the map keeps the server's
            // spelling.
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                if ("ETag".equalsIgnoreCase(entry.getKey())) {
                    protocolResult.syncData.event.etag_ = entry.getValue();
                    break;
                }
            }
        } else {
            protocolResult.code = 6;
            protocolResult.msg = "返回错误";
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    private void handleRemoveEvent(ProtocolResult protocolResult, CalendarCallback callback) {
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Reports the event that was just created. It copies an ETag header, or a Location header
     * stripped of scheme and host, onto the request event. The loop stops at the first of the two
     * it meets in the map's order.
     */
    private static void handleAddEvent(CalendarAccount account, ProtocolResult protocolResult, HashMap<String, String> responseHeaders, CalendarCallback callback) {

        protocolResult.syncData.event = account.requestData.event;
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                protocolResult.syncData.event.etag_ = entry.getValue();
                break;
            } else if ("Location".equalsIgnoreCase(entry.getKey())) {
                String serverPath = (account.requestData.useSsl ? "https://" : "http://") + account.host;
                String pathTemp = entry.getValue().replace(serverPath, "");
                protocolResult.syncData.event.path_ = pathTemp;
                break;
            }
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Returns the request event with its etag replaced by the response ETag, so a later update can
     * send If-Match with the new value. If there is no ETag header, the old value stays.
     */
    private void handleUpdateCalendar(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback, HashMap<String, String> responseHeaders) {

        protocolResult.syncData.event = account.requestData.event;
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                protocolResult.syncData.event.etag_ = entry.getValue();
                break;
            }
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    /**
     * Parses a sync-collection reply. Status 200 entries give changed events carrying only href
     * and etag, which are later fetched with multiget. Status 404 entries give deleted paths.
     * Status 507 sets errorCode 507 and code 3, and stores the token on the account.
     */
    private void handleGetSyncResult(Document doc, CalendarAccount account, ProtocolResult protocolResult, CalendarCallback callback) {
        Element docEle = doc.getDocumentElement();
        if (docEle == null) {
            protocolResult.code = 6;
            protocolResult.msg = "返回错误";
        } else {
            protocolResult.syncData.changedEvents = new LinkedList<>();
            protocolResult.syncData.deletedPaths = new LinkedList<>();
            protocolResult.syncData.addedEvents = new LinkedList<>();
            int httpCode;
            for (Node child = docEle.getFirstChild(); child != null; child = child.getNextSibling()) {
                // The sync-token is read as a direct child of the root, matched by local name
                // only.
                if ("sync-token".equals(child.getLocalName())) {
                    protocolResult.syncData.newSyncToken = getNodeContent(child);
                }
                if ("response".equalsIgnoreCase(child.getLocalName())) {
                    // As elsewhere, an entry without a status element counts as 200.
                    httpCode = getCalDavStatusCode(child, kNameSpaceDav);
                    if (httpCode == 200) {
                        CCalendar ccalendar = new CCalendar();
                        ccalendar.path_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "href"));
                        ccalendar.etag_ = getNodeContent(getDescendantNode(child, kNameSpaceDav, "getetag"));
                        protocolResult.syncData.changedEvents.add(ccalendar);
                    } else if (httpCode == 404) {
                        Node hrefNode = getDescendantNode(child, kNameSpaceDav, "href");
                        protocolResult.syncData.deletedPaths.add(getNodeContent(hrefNode));
                    } else if (httpCode == 507) {
                        protocolResult.syncData.errorCode = 507;
                        // This copies whatever newSyncToken holds at this point in the loop, which
                        // is the token only if the sync-token element came before this response
                        // element.
                        account.requestData.syncToken = protocolResult.syncData.newSyncToken;
                        protocolResult.code = 3;
                    }

                }
            }
        }
        if (callback != null) {
            callback.onResult(protocolResult);
        }
    }

    private void handleCommonSyncResult() {

        int errCode = getResultCode();

        ProtocolResult result;

        if (errCode != 0) {

            result = new ProtocolResult();

            result.syncData = new CalendarSyncData();

            result.code = errCode;
        }
    }

    /**
     * Event writes (6, 7) send iCalendar text; every other body is XML.
     */
    final MediaType getMediaType(int type) {

        if (type == 6 || type == 7) {
            return MediaType.parse("text/calendar;charset=utf-8");
        } else {
            return MediaType.parse("application/xml;charset=utf-8");
        }

    }

    /**
     * Builds the headers for each request type. Depth 0 addresses one resource (types 1, 2, 10,
     * 11), and Depth 1 also covers its members (types 0, 3, 4, 9). An unlisted type gets only the
     * Connection header. The two add* helpers set different keys, so the order of their calls does
     * not matter.
     */
    final HashMap<String, String> getHeaders(CalendarAccount account, int type) {

        HashMap<String, String> headMap = new HashMap<>();
        switch (type) {
            case 2:
                headMap.put("Depth", "0");
                addOauthHeader(account, headMap);
                addCommonHeader(headMap);
                break;
            case 1:
                headMap.put("Depth", "0");
                addOauthHeader(account, headMap);
                addCommonHeader(headMap);
                break;
            case 0:
                headMap.put("Depth", "1");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 3:
                headMap.put("Depth", "1");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 4:
                headMap.put("Depth", "1");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 6:
                headMap.put("User-Agent", USER_AGENT);
                // "If-None-Match: *" makes the PUT succeed only when nothing exists at the path
                // yet, so an add cannot overwrite an existing event.
                headMap.put("If-None-Match", "*");
                headMap.put("Prefer", "return-minimal");
                headMap.put("Content-Type", "text/calendar;charset=utf-8");
                addOauthHeader(account, headMap);
                break;
            case 7:
                headMap.put("Prefer", "return-minimal");
                headMap.put("User-Agent", USER_AGENT);
                headMap.put("Content-Type", "text/calendar;charset=utf-8");
                // Without a known etag the update is sent unconditionally.
                if (!TextUtil.isEmpty(account.requestData.event.etag_)) {
                    headMap.put("If-Match", account.requestData.event.etag_);
                }
                addOauthHeader(account, headMap);
                break;
            case 8:
                addOauthHeader(account, headMap);
                break;
            case 5:
                addOauthHeader(account, headMap);
                break;
            case 9:
                headMap.put("Depth", "1");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 10:
                headMap.put("Depth", "0");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 11:
                headMap.put("Depth", "0");
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
            case 12:
                addCommonHeader(headMap);
                addOauthHeader(account, headMap);
                break;
        }

        // Added last, so it is present for every type.
        headMap.put("Connection", "keep-alive");

        return headMap;
    }

    /**
     * Common headers for XML requests; the Content-Type set here must match getMediaType for XML
     * types.
     */
    private void addCommonHeader(HashMap<String, String> headMap) {

        // caldav specific headers
        headMap.put("Prefer", "return-minimal");
        headMap.put("User-Agent", CaldavService.USER_AGENT);
        headMap.put("Content-Type", "application/xml;charset=utf-8");
    }

    /**
     * Chooses the Authorization scheme. Bearer is used when the account is OAuth and has an access
     * token. Otherwise the X-MobileMe-AuthToken scheme is used with a non-empty authToken that is
     * not the literal "null". Otherwise Basic with Base64 of "email:password" is used.
     */
    private void addOauthHeader(CalendarAccount account, HashMap<String, String> headMap) {

        if (account.requestData.isOauth && !TextUtil.isEmpty(account.requestData.accessToken)) {

            headMap.put("Authorization", "Bearer " + account.requestData.accessToken);
        } else if (!TextUtil.isEmpty(account.requestData.authToken) && !"null".equals(account.requestData.authToken)) {
            headMap.put("Authorization", "X-MobileMe-AuthToken " + account.requestData.authToken);
        } else {

            // For example, email "a@b" and password "p" give "a@b:p" before encoding.
            String oriTxt = account.email + ":" + account.password;
            String base64Txt = TextUtil.encodeBase64(oriTxt.getBytes(), oriTxt.length());
            headMap.put("Authorization", "Basic " + base64Txt);

        }

    }

    static String getUrl(CalendarAccount account, String path) {

        if (!path.contains("http://") && !path.contains("https://")) {
            String x = path;
            if (!path.startsWith("/")) {
                x = "/" + path;
            }
            path = (account.requestData.useSsl ? "https://" : "http://") + account.host + x;
        }

        return path;
    }


    /**
     * Maps request types to HTTP methods: PROPFIND for discovery and listing, REPORT for query,
     * sync and multiget, PUT for writes, DELETE, and POST for login. Unlisted types, including 5,
     * fall back to GET.
     */
    final String getHttpMetod(int type) {

        String Method = METHOD_GET;
        switch (type) {
            case 1:
                Method = METHOD_PROPFIND;
                break;
            case 0:
                Method = METHOD_PROPFIND;
                break;
            case 3:
                Method = METHOD_PROPFIND;
                break;
            case 4:
                Method = METHOD_REPORT;
                break;
            case 6:
                Method = METHOD_PUT;
                break;
            case 8:
                Method = METHOD_DELETE;
                break;
            case 7:
                Method = METHOD_PUT;
                break;
            case 2:
                Method = METHOD_PROPFIND;
                break;
            case 9:
                Method = METHOD_REPORT;
                break;
            case 10:
                Method = METHOD_PROPFIND;
                break;
            case 11:
                Method = METHOD_REPORT;
                break;
            case 12:
                Method = METHOD_POST;
                break;
        }

        return Method;
    }

    /**
     * Reuses a result passed in or creates one tagged with the account id. It then ensures
     * syncData exists with a zero errorCode and empty strings, so handlers can write fields
     * without null checks.
     */
    final ProtocolResult getProtocolResult(CalendarAccount account, ProtocolResult protocolResult) {
        if (protocolResult == null) {
            protocolResult = new ProtocolResult();
            protocolResult.accountId = account.accountId;
        }

        if (protocolResult.syncData == null) {

            protocolResult.syncData = new CalendarSyncData();
            protocolResult.syncData.errorCode = 0;
            protocolResult.syncData.authToken = "";
            protocolResult.syncData.newSyncToken = "";
            protocolResult.syncData.calendarHomeSet = "";
        }
        return protocolResult;
    }

    /**
     * PROPFIND body asking for calendar-home-set, the calendar user address set, the display name
     * and email addresses. It does not depend on the account.
     */
    private byte[] buildGetCalendarHomeSet() {
        String body = XML_HEADER +
                "<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\">" +
                "<A:prop><B:calendar-home-set />" +
                "<B:calendar-user-address-set/><A:displayname/><C:email-address-set xmlns:C=\"http://calendarserver.org/ns/\"/>" +
                "</A:prop>" +
                "</A:propfind>";


        printXml("buildRemoveCalendar", body);

        return body.getBytes();
    }

    /**
     * Returns null when requestData is missing; sendRequest then sends an empty body.
     */
    private byte[] buildGetUserPrincipal(CalendarAccount account) {
        if (account.requestData == null) {
            return null;
        }

        String body = XML_HEADER +
                "<A:propfind xmlns:A=\"DAV:\">" +
                "<A:prop><A:current-user-principal />" +
                "<A:principal-URL /><A:resourcetype />" +
                "</A:prop></A:propfind>";

        printXml("buildGetUserPrincipal", body);

        return body.getBytes();
    }

    /**
     * Body for listing the calendars under the home set, including the privilege, component set,
     * ctag and sync-token properties that handleGetCalendarListsResult reads. Returns null when no
     * home set is known.
     */
    private byte[] buildGetCalendarList(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && !TextUtil.isEmpty(account.requestData.calendarHomeSet)) {
            String body = XML_HEADER +
                    "<A:propfind xmlns:A=\"DAV:\">" +
                    "<A:prop><A:add-member/>" +
                    "<A:current-user-privilege-set/><A:resourcetype />" +
                    "<A:displayname /><B:supported-calendar-component-set xmlns:B=\"urn:ietf:params:xml:ns:caldav\"/>" +
                    "<C:getctag xmlns:C=\"http://calendarserver.org/ns/\"/><A:sync-token/>" +
                    "</A:prop></A:propfind>";


            printXml("buildGetCalendarList", body);

            bytes = body.getBytes();
        }
        return bytes;
    }

    /**
     * calendar-query body that lists VEVENT resources in folderPath. It requests calendar-data
     * only when withCalendarData is set, and the etag always.
     */
    private byte[] buildGetAllCalendars(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && !TextUtil.isEmpty(account.requestData.folderPath)) {
            String time = "";
            // Both bounds must be positive, and they are seconds since the epoch; otherwise the
            // query has no time range and covers every event.
            if (account.requestData.startTime > 0 && account.requestData.endTime > 0) {
                String fromTime = getStandTimeStr(account.requestData.startTime);
                String toTime = getStandTimeStr(account.requestData.endTime);
                time = "<B:time-range start=\"" + fromTime + "\" end=\"" + toTime + "\"/>";
            }

            StringBuilder body = new StringBuilder(XML_HEADER +
                    "<B:calendar-query xmlns:B=\"urn:ietf:params:xml:ns:caldav\" xmlns:D=\"DAV:\">" +
                    "<D:prop>");
            if (account.requestData.withCalendarData) {
                body.append( "<B:calendar-data/>");
            }
            body.append( "<D:getetag /></D:prop>" +
                    "<B:filter><B:comp-filter name=\"VCALENDAR\">" +
                    "<B:comp-filter name=\"VEVENT\">" + time +
                    "</B:comp-filter></B:comp-filter>" +
                    "</B:filter></B:calendar-query>");
            String bodyString = body.toString();
            printXml("buildGetAllCalendars", bodyString);

            bytes = bodyString.getBytes();
        }
        return bytes;
    }

    /**
     * Serialises the event to iCalendar text for the PUT body; returns null when there is no
     * event.
     */
    private byte[] buildAddEvent(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && account.requestData.event != null) {
            String ics = ICalendarResolver.parseCCalendar(account.requestData.event);
            bytes = ics.getBytes();
        }
        return bytes;
    }

    private byte[] buildUpdateEvent(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && account.requestData.event != null) {
            String ics = ICalendarResolver.parseCCalendar(account.requestData.event);
            bytes = ics.getBytes();
        }
        return bytes;
    }

    private byte[] buildGetSyncToken(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && !TextUtil.isEmpty(account.requestData.folderPath)) {
            String body = XML_HEADER +
                    "<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\"> " +
                    "<A:prop><C:getctag xmlns:C=\"http://calendarserver.org/ns/\" /> " +
                    "<A:sync-token /></A:prop>" +
                    "</B:filter><B:comp-filter name=\"VCALENDAR\">" +
                    "<B:comp-filter name=\"VEVENT\"></B:comp-filter>" +
                    "</B:comp-filter></B:filter>" +
                    "</A:propfind>";

            printXml("buildGetSyncToken", body);

            bytes = body.getBytes();
        }
        return bytes;
    }

    /**
     * sync-collection body with the stored token and sync level 1, asking only for content type
     * and etag, so changed bodies are fetched later by multiget.
     */
    private byte[] buildGetSync(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && !TextUtil.isEmpty(account.requestData.folderPath)) {
            String syncToken = "<A:sync-token>" + account.requestData.syncToken + "</A:sync-token>";
            String body = XML_HEADER +
                    "<A:sync-collection xmlns:A=\"DAV:\">" +
                    syncToken +
                    "<A:sync-level>1</A:sync-level>" +
                    "<A:prop><A:getcontenttype /><A:getetag /></A:prop>" +
                    "</A:sync-collection>";
            printXml("buildGetSync", body);

            bytes = body.getBytes();
        }
        return bytes;
    }

    /**
     * calendar-multiget body with one href per entry in eventPaths, asking for etag and
     * calendar-data. Paths are inserted as they are, so they must already be in the form the
     * server returned. Returns null when there are no paths.
     */
    private byte[] buildGetMultiCalendarEvnent(CalendarAccount account) {
        byte[] bytes = null;
        if (account.requestData != null && !TextUtil.isEmpty(account.requestData.folderPath) && account.requestData.eventPaths.size() != 0) {
            StringBuilder hrefs = new StringBuilder(XML_HEADER);

            hrefs.append( "<B:calendar-multiget xmlns:B=\"urn:ietf:params:xml:ns:caldav\">" +
                    "<A:prop xmlns:A=\"DAV:\">" +
                    "<A:getetag /><B:calendar-data />" +
                    "</A:prop>");
            for (String path : account.requestData.eventPaths) {
                hrefs.append("<A:href xmlns:A=\"DAV:\">").append(path).append("</A:href>");
            }
            hrefs.append( "</B:calendar-multiget>");

            String body = hrefs.toString();
            printXml("buildGetSync", body);

            bytes = body.getBytes();
        }

        return bytes;
    }

    // helpers
    private void getCalendarHomeSet(CalendarAccount account, CalendarCallback callback) {

        // The home set is requested at the principal URL, which login or the principal handler
        // must have stored first.
        byte[] bytes = buildGetCalendarHomeSet();
        sendRequest("getCalendarHomeSet", account, account.requestData.principalUrl, 2, bytes, null, callback);
    }

    private void getUserPrincipal(CalendarAccount account, CalendarCallback callback) {

        // Sent to the server root ("" resolves to the host URL) to find the current user
        // principal.
        byte[] bytes = buildGetUserPrincipal(account);
        sendRequest("getUserPrincipal", account, "", 1, bytes, null, callback);
    }


    /**
     * Sent with every request that uses the common headers or an event write: the app version plus
     * the Android release.
     */
    private final static String USER_AGENT = "QQMail/Android/" + AppConfig.getAppVersion() + "/" +
            Build.VERSION.RELEASE;

    private void getCalendarList(CalendarAccount account, CalendarCallback callback) {

        // PROPFIND (type 0) at the stored home set.
        byte[] bytes = buildGetCalendarList(account);
        sendRequest("getCalendarList", account, account.requestData.calendarHomeSet, 0, bytes, null, callback);
    }

    public int getResultCode() {
        return 0;
    }

    private void printXml(String caseName, String xml) {
    }

    // xml parsing helpers


    private Node getNode(Document doc, String binding, String name) {
        // Searches the whole document and returns the first match in document order, or null.
        NodeList hrefs = doc.getElementsByTagNameNS(binding, name);
        if (hrefs == null || hrefs.getLength() <= 0) {
            return null;
        }
        return hrefs.item(0);
    }

    /**
     * Checks direct children only, matching both namespace and local name.
     */
    private Node getChildNode(Node node, String binding, String name) {
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }

        for (Node child = node.getChildNodes().item(0); child != null; child = child
                .getNextSibling()) {
            if (binding.equals(child.getNamespaceURI())
                    && name.equals(child.getLocalName())) {
                return child;
            }
        }

        return null;
    }

    /**
     * Depth-first, pre-order search below the node (not the node itself). It returns the first
     * match, so an outer element is found before any nested element of the same name.
     */
    private Node getDescendantNode(Node node, String binding, String name) {
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }

        for (Node child = node.getChildNodes().item(0); child != null; child = child
                .getNextSibling()) {
            if (binding.equals(child.getNamespaceURI())
                    && name.equals(child.getLocalName())) {
                return child;
            }
            Node res = getDescendantNode(child, binding, name);
            if (res != null) {
                return res;
            }
        }

        return null;
    }

    /**
     * Maps a missing node to "", which lets callers chain lookups and call string methods without
     * null checks.
     */
    private String getNodeContent(Node node) {
        return node == null ? "" : node.getTextContent();
    }

    // xml parsing helpers
    private Node getNextNode(Node node, String name) {
        // Returns the next following sibling with the given local name, skipping text and
        // whitespace nodes; null when there is none or the start node is null.
        Node cur = node;
        while (cur != null) {
            cur = cur.getNextSibling();
            if (cur == null) return null;
            if (name.equals(cur.getLocalName())) break;
        }
        return cur;
    }

    /**
     * Returns the first direct child whose full text content equals name; used to find a key
     * element by its text.
     */
    private Node gteNodeByContent(Node node, String name) {
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }

        for (Node child = node.getChildNodes().item(0); child != null; child = child
                .getNextSibling()) {
            if (name.equals(getNodeContent(child))) {
                return child;
            }
        }

        return null;
    }

    /**
     * Reads the DAV status line below the node. A missing status counts as 200.
     */
    private int getCalDavStatusCode(Node node, String binding) {
        Node statusNode = getDescendantNode(node, binding, "status");
        if (statusNode == null) return HttpURLConnection.HTTP_OK;

        int code = 0;
        String status = statusNode.getTextContent();
        // The code is taken from characters 9 to 11 of the status line: "HTTP/1.1 404 Not Found"
        // gives 404. A line of 12 characters or fewer, or a non-numeric code, gives 0.
        if (status.length() > 12) {
            try {
                code = Integer.valueOf(status.substring(9, 12));
            } catch (Exception e) {
                code = 0;
            }
        }
        return code;
    }

    // time
    private String getStandTimeStr(long timeStamp) {
        // Formats a seconds timestamp as a UTC iCalendar date-time: 0 gives "19700101T000000Z".
        String format = "yyyyMMdd'T'HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // The input is in seconds, so it is multiplied by 1000 for Date.
        Date data = new Date(timeStamp * 1000);
        TimeZone zone = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(zone);
        String time = sdf.format(data);
        return time + "Z";
    }
}
