/*
 * Runs a CalDAV client over one shared OkHttp client. Public methods build an XML or iCalendar
 * body and pass it to sendRequest, which queues the call on a fixed thread pool. The URL, method,
 * media type and headers come from the CalendarInfo and a command code, and a 2xx body is parsed
 * into a namespace-aware DOM. handleResponse routes that document by command code to a handler,
 * which fills a CalendarResult and calls the callback on the pool thread. Login is a chain: a
 * token step for icloud.com hosts, then principal discovery, then calendar-home-set, each step
 * writing what it finds into calendarInfo.calDavInfo before starting the next request. Event sync
 * uses a sync-collection REPORT when a sync token is stored and a calendar-query otherwise, and
 * multiget fetches event bodies in batches.
 */
package com.tencent.qqmail.protocol.calendar;

import android.os.Build;
import android.util.Log;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.tencent.moai.downloader.GlobalConfig;
import com.tencent.qqmail.calendar.model.CCalendar;
import com.tencent.qqmail.calendar.model.CalDavCalendar;
import com.tencent.qqmail.calendar.model.CalDavResult;
import com.tencent.qqmail.calendar.model.CalendarInfo;
import com.tencent.qqmail.calendar.model.CalendarResult;
import com.tencent.qqmail.marcos.AppConfig;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.stringextention.StringExtention;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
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
import org.xml.sax.InputSource;

public class CaldavService {
    private final static String TAG = "CaldavService";
    /**
     * Singleton created eagerly at class load, so the private constructor sets up the shared
     * client, pool and parser factory once per process.
     */
    private static CaldavService instance = new CaldavService();
    /**
     * Every network request runs on this pool, so callbacks for network results are invoked on
     * pool threads and may arrive in any order relative to each other.
     */
    private ExecutorService executorService;

    private final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
    /**
     * Shared by all requests; each worker thread asks it for its own DocumentBuilder per response,
     * so no builder instance is shared between threads.
     */
    private DocumentBuilderFactory documentBuilderFactory;

    /**
     * Responses are matched by namespace URI plus local name, never by prefix, so servers may use
     * any prefixes they like for these namespaces.
     */
    private final static String kNameSpaceCalDav = "urn:ietf:params:xml:ns:caldav";
    private final static String kNameSpaceDav = "DAV:";
    private final static String kNameSpaceIcal = "http://apple.com/ns/ical/";
    private final static String kNameSpaceCs = "http://calendarserver.org/ns/";

    /**
     * Built once when the class loads from the app version and the OS release; addCommonHeader and
     * the two PUT header sets send it.
     */
    private final static String USER_AGENT = "QQMail/Android/" + AppConfig.getAppVersion() + "/" + Build.VERSION.RELEASE;

    private final static String METHOD_OPTIONS = "OPTIONS";
    private final static String METHOD_GET = "GET";
    private final static String METHOD_PUT = "PUT";
    private final static String METHOD_POST = "POST";
    private final static String METHOD_DELETE = "DELETE";
    private final static String METHOD_REPORT = "REPORT";
    private final static String METHOD_PROPFIND = "PROPFIND";

    public static CaldavService getInstance() {
        return instance;
    }

    /**
     * Single client reused by every request. Its timeouts and redirect rules are fixed here, while
     * its proxy and authenticator are rewritten by sendRequest before each call.
     */
    private OkHttpClient client = new OkHttpClient();

    private CaldavService() {
        // Connect timeout is taken from GlobalConfig.jDn; read and write are fixed at 50 seconds,
        // and a SocketTimeoutException from any of them is reported by sendRequest as result code
        // 4.
        client.setConnectTimeout(GlobalConfig.jDn, TimeUnit.MILLISECONDS);
        client.setReadTimeout(50000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(50000, TimeUnit.MILLISECONDS);

        // Redirects, including those that switch between http and https, are followed inside the
        // client, so sendRequest only ever sees the status code of the final response.
        client.setFollowRedirects(true);
        client.setFollowSslRedirects(true);
        // Pool size comes from GlobalConfig.jDs and bounds how many requests run at once; further
        // tasks wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(GlobalConfig.jDs);

        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required because getLocalName and getNamespaceURI return null on
        // a non-aware parser, and every lookup helper below matches on those two values.
        documentBuilderFactory.setNamespaceAware(true);
        // keep the parser from loading external entities and DTDs
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features
        }
    }

    public int getResultCode() {
        return 0;
    }

    //公共接口
    public void login(CalendarInfo calendarInfo, CalendarCallback callback) {
        // icloud.com hosts first clear the stored auth and sync tokens, so addOauthHeader falls
        // back to Basic email and password for the account-settings POST. handleLoginICloud then
        // stores the returned token and continues the chain with getUserPrincipal.
        if (calendarInfo.host.contains("icloud.com")) {
            calendarInfo.calDavInfo.authToken = "";
            calendarInfo.calDavInfo.syncToken = "";
            //icloud
            sendRequest("loginIcloud", calendarInfo, "https://setup.icloud.com/setup/get_account_settings", HttpCmdType.HttpCmdTypeAppleLogin, new byte[0], null, callback);
        }else{
            // Discovery runs only when the calendar home path is still empty; with a home path
            // already known, login reports that path to the callback without a request.
            if(calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.homePath)) {
                if (calendarInfo.host.contains("google.com")) {//google，前缀不同
                    calendarInfo.calDavInfo.principalPath = "calendar/dav/" + calendarInfo.email + "/user";
                    getCalendarHomeSet(calendarInfo, callback);
                } else if (calendarInfo.host.contains("dav.qq.com")) {//qq
                    // dav.qq.com hosts need no request at all: the home path is fixed to calendar/
                    // and is reported at once on the caller's own thread, not on a pool thread.
                    calendarInfo.calDavInfo.homePath = "calendar/";
                    if (callback != null) {
                        CalendarResult result = getProtocolResult(calendarInfo, null);
                        result.calDavResult.homePath = "calendar/";
                        callback.onResult(result);
                    }

                } else {
                    //普通的几步初始化操作
                    getUserPrincipal(calendarInfo, callback);
                }
            } else if (callback != null) {
                // A home path stored from an earlier login is reused as is; this callback also
                // runs synchronously on the caller's thread.
                CalendarResult result = getProtocolResult(calendarInfo, null);
                result.calDavResult.homePath = calendarInfo.calDavInfo.homePath;
                callback.onResult(result);
            }
        }

    }

    public void loadFolderList(CalendarInfo calendarInfo, CalendarCallback callback) {
        // Sends a Depth 1 PROPFIND to calDavInfo.homePath, so login must have set homePath first;
        // without it buildGetCalendarList returns null and sendRequest sends an empty body.
        getCalendarList(calendarInfo, callback);
    }

    public void addEvent(CalendarInfo calendarInfo, CalendarCallback callback) {
        // The body is the whole event serialised as iCalendar by ICalendarResolver. A null
        // calendar yields null data, which sendRequest sends as an empty body.
        byte[] data = buildAddEvent(calendarInfo);
        // The event is PUT to calendar.path_, which must already hold the new event's path.
        // getHeaders adds If-None-Match *, so the server refuses the PUT when a resource already
        // exists at that path.
        sendRequest("addEvent", calendarInfo, calendarInfo.calDavInfo.calendar.path_, HttpCmdType.HttpCmdTypeAddEvent, data, null, callback);
    }

    public void removeEvent(CalendarInfo calendarInfo, CalendarCallback callback) {
        // DELETE to the event's own path with an empty body. getHeaders adds only authorization
        // and keep-alive for this command, with no If-Match.
        sendRequest("removeEvent", calendarInfo, calendarInfo.calDavInfo.calendar.path_, HttpCmdType.HttpCmdTypeRemoveEvent, new byte[0], null, callback);
    }

    public void updateEvent(CalendarInfo calendarInfo, CalendarCallback callback) {
        // The update command makes getHeaders send If-Match with the stored etag when one exists,
        // and handleUpdateCalendar copies the new ETag from the response back onto the same
        // calendar object.
        byte[] data = buildUpdateEvent(calendarInfo);
        sendRequest("updateEvent", calendarInfo, calendarInfo.calDavInfo.calendar.path_, HttpCmdType.HttpCmdTypeUpdateCalendar, data, null, callback);
    }

    public void loadCalendarEventList(CalendarInfo calendarInfo, CalendarCallback callback) {
        // syncFolder chooses between an incremental sync and a full listing by whether a sync
        // token is stored.
        syncFolder(calendarInfo, callback);
    }

    public void loadMultiCalendarEvent(CalendarInfo calendarInfo, CalendarCallback callback) {
        // Nothing is sent, and the callback is never called, when calDavInfo is null or eventPaths
        // is empty.
        if (calendarInfo.calDavInfo != null && calendarInfo.calDavInfo.eventPaths.size() > 0) {
            int batchSize = 0;
            // A pageSize of zero or below falls back to 50 hrefs per request.
            if (calendarInfo.calDavInfo.pageSize > 0) {
                batchSize = calendarInfo.calDavInfo.pageSize;
            } else {
                //默认50个
                batchSize = 50;
            }
            // Example: 120 paths with a batch of 50 leave 50 in eventPaths for this request and
            // pass the other 70 on. The recursion then splits 70 into 50 and 20, giving three
            // requests and three callbacks.
            if (calendarInfo.calDavInfo.eventPaths.size() > batchSize) {
                LinkedList<String> hrefList = calendarInfo.calDavInfo.eventPaths;
                LinkedList<String> first = new LinkedList<String>();
                LinkedList<String> second = new LinkedList<String>();
                for (int i = 0; i < batchSize; i++) {
                    first.add(hrefList.get(i));
                }
                for (int i = batchSize; i < hrefList.size(); i++) {
                    second.add(hrefList.get(i));
                }
                calendarInfo.calDavInfo.eventPaths = first;
                loadMultiCalendarEvent(calendarInfo, callback, second);
            } else{
                loadMultiCalendarEvent(calendarInfo, callback, null);
            }
        }
    }

    /**
     * Requests the current batch, then hands the remaining hrefs passed in back for the next
     * batches; the callback is called once per batch.
     */
    private void loadMultiCalendarEvent(CalendarInfo calendarInfo, CalendarCallback callback, LinkedList<String> hrefList) {
        // The body is built synchronously from the current eventPaths before that field is
        // replaced below, so each queued request carries its own batch even though the shared
        // field keeps changing.
        byte[] data = buildGetMultiCalendarEvnent(calendarInfo);
        // The multiget REPORT goes to calendarPath, the collection itself; the hrefs inside the
        // body name the events to return.
        sendRequest("loadMultiCalendarEvent", calendarInfo, calendarInfo.calDavInfo.calendarPath, HttpCmdType.HttpCmdTypeMultiCalendarEvent, data, null, callback);
        // When more hrefs remain, they become eventPaths and the public overload splits them
        // again. The next batch is queued right away without waiting for this response, so batches
        // may complete in any order.
        if (hrefList != null) {
            calendarInfo.calDavInfo.eventPaths = hrefList;
            loadMultiCalendarEvent(calendarInfo, callback);
        }
    }

    public void responseCalendarEvent(CalendarInfo calendarInfo, CalendarCallback callback) {
        // Sent as a full PUT of calDavInfo.calendar through updateEvent, so whatever the caller
        // changed on that object goes to the server as a complete replacement.
        updateEvent(calendarInfo, callback);
    }

    private void syncFolder(CalendarInfo calendarInfo, CalendarCallback callback) {
        //优先同步
        if (!StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.syncToken)) {
            byte[] data = buildGetSync(calendarInfo);
            sendRequest("syncFolder", calendarInfo, calendarInfo.calDavInfo.calendarPath, HttpCmdType.HttpCmdTypeSync, data, null, callback);
        } else {
            byte[] data = buildGetAllCalendars(calendarInfo);
            sendRequest("getAllCalendars", calendarInfo, calendarInfo.calDavInfo.calendarPath, HttpCmdType.HttpCmdTypeGetAllEvents, data, null, callback);
        }
    }

    /**
     * Command codes switched on by getHttpMetod, getMediaType, getHeaders and handleResponse. A
     * code missing from those switches falls to GET, an XML media type and only a keep-alive
     * header, and gets no response handler.
     */
    private interface HttpCmdType {
        final static int HttpCmdTypeGetCalendarList = 0;
        final static int HttpCmdTypeGetUserPrincipal = 1;
        final static int HttpCmdTypeGetCalendarHomeSet = 2;
        final static int HttpCmdTypeGetSyncToken = 3;
        final static int HttpCmdTypeGetAllEvents = 4;
        final static int HttpCmdTypeGetEvent = 5;
        final static int HttpCmdTypeAddEvent = 6;
        final static int HttpCmdTypeUpdateCalendar = 7;
        final static int HttpCmdTypeRemoveEvent = 8;
        final static int HttpCmdTypeSync = 9;
        final static int HttpCmdTypeSyncToken = 10;
        final static int HttpCmdTypeMultiCalendarEvent = 11;
        final static int HttpCmdTypeAppleLogin = 12;
    }

    /**
     * Queues one HTTP call and returns at once. A result object passed in is reused, otherwise
     * getProtocolResult makes a fresh one. Non-2xx statuses, timeouts and other exceptions each
     * report once to the callback.
     */
    private void sendRequest(final String tag, final CalendarInfo calendarInfo, final String path, final int cmdType,
                             final byte[] data, final CalendarResult result, final CalendarCallback callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                //接口路径不同,修改url
                Response response = null;
                ResponseBody responseBody;
                Document document = null;
                String body = "";
                try {
                    RequestBody requestBody;
                    Request.Builder builder = new Request.Builder();
                    // Null data, which the build methods return when required fields are missing,
                    // is sent as an empty body rather than failing here.
                    requestBody = RequestBody.create(getMediaType(cmdType), data == null ? new byte[0] : data);
                    // getUrl prefixes the scheme and host unless the path is already an absolute
                    // http or https URL.
                    builder.url(getUrl(calendarInfo, path));
                    builder.method(getHttpMetod(cmdType), requestBody);
                    // The header map is rebuilt per call from the command code and the account's
                    // credentials, so changing credentials on calendarInfo takes effect on the
                    // next request.
                    HashMap<String, String> headerMap = getHeaders(calendarInfo, cmdType);
                    for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                    final String proxyServer = calendarInfo.proxyServer;
                    // An empty or null proxy server means a direct connection; see the else branch
                    // below.
                    if (!StringExtention.isNullOrEmpty(proxyServer)) {
                        // proxyPort is narrowed to int by a plain cast.
                        int port = (int) calendarInfo.proxyPort;
                        final String proxyUsername = calendarInfo.proxyUsername;
                        final String proxyPassword = calendarInfo.proxyPassword;
                        // The proxy username and password are encoded once as a Basic credential,
                        // which the authenticator below attaches when OkHttp reports an
                        // authentication challenge.
                        final String credential = Credentials.basic(proxyUsername, proxyPassword);
                        // The proxy and authenticator are set on the shared client, not on this
                        // call, and the else branch sets the proxy back to null, so each request
                        // re-establishes the client's proxy state just before it executes.
                        client.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, port))).
                                setAuthenticator(new Authenticator() {
                                    @Override
                                    public Request authenticate(Proxy proxy, Response response) throws IOException {
                                        return response.request().newBuilder().header("Authorization", credential).build();
                                    }

                                    @Override
                                    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                                        return response.request().newBuilder().header("Proxy-Authorization", credential).build();
                                    }
                                });
                    } else {
                        client.setProxy(null);
                    }
                    Request request = builder.build();
                    // Synchronous execute on the pool thread: it blocks until the response arrives
                    // or a timeout fires, after redirects have been followed.
                    response = client.newCall(request).execute();
                    // Built before the status check so that every branch below reports with the
                    // same account id and default calDavResult.
                    CalendarResult calendarResult = getProtocolResult(calendarInfo, result);
                    QMLog.log(Log.INFO, TAG, tag + " response code : " + response.code());
                    if (response.code() >= 200 && response.code() < 300) {
                        //把result获取出来返回去
                        Map<String, List<String>> headers = response.headers().toMultimap();

                        HashMap<String, String> headerMap2 = new HashMap<String, String>();
                        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                            List<String> list = entry.getValue();
                            if(list != null && list.size() > 0){
                                headerMap2.put(entry.getKey(), list.get(0));
                            }
                        }
                        responseBody = response.body();
                        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                        // The body is read fully into a string once. The same text goes both to
                        // the XML parser and, raw, to handleResponse for handlers that need it.
                        body = responseBody.string();
                        try {
                            // A parse failure leaves document null; the handler chosen below still
                            // runs with it.
                            document = documentBuilder.parse(new InputSource(new StringReader(body)));
                        } catch (Exception e) {
                            // bodies that are not XML are handled without a document
                        }
                        // Code 0 is set before dispatch, and handlers may overwrite it with 3 or
                        // 6. handleResponse runs inside the try, so anything a handler throws is
                        // reported through the code 5 branch below.
                        calendarResult.code = 0;

                        //处理返回结果
                        handleResponse(document, body + "", calendarInfo, cmdType, calendarResult, callback, headerMap2);
                    }else if(response.code() == 401){
                        // 401 maps to code 2, with the status number in msg.
                        calendarResult.code = 2;
                        calendarResult.msg = "author status error: " +  response.code();
                        if (callback != null) {
                            callback.onResult(calendarResult);
                        }
                    } else {
                        // Any other non-2xx status maps to code 6, including a 3xx status still
                        // present after the client has followed redirects.
                        calendarResult.code = 6;
                        calendarResult.msg = "status error: " + response.code();
                        if (callback != null) {
                            callback.onResult(calendarResult);
                        }
                    }


                } catch (SocketTimeoutException e) {
                    // Timeouts are caught before the general Exception branch so that they report
                    // code 4; anything else thrown in the try reports code 5 with the exception's
                    // message.
                    CalendarResult calendarResult = getProtocolResult(calendarInfo, result);
                    calendarResult.code = 4;
                    calendarResult.msg = "operation timeout";
                    if (callback != null) {
                        callback.onResult(calendarResult);
                    }
                } catch (Exception e) {
                    CalendarResult calendarResult = getProtocolResult(calendarInfo, result);
                    calendarResult.code = 5;
                    calendarResult.msg = e.getMessage();
                    if (callback != null) {
                        callback.onResult(calendarResult);
                    }
                } finally {
                    if (response != null) {
                        // The body is closed on every path, whether or not it was read, and errors
                        // from close are ignored.
                        responseBody = response.body();
                        if (responseBody != null) {
                            try{
                                responseBody.close();
                            }catch(IOException e){

                            }
                        }
                    }
                }
            }
        });
    }

    private void handleResponse(Document document, String body, CalendarInfo calendarInfo, int cmdType, CalendarResult calendarResult, CalendarCallback callback, HashMap<String, String> headers) {
        // Routes a successful response by command code. A code with no case here falls through,
        // and no callback is made for it.
        switch (cmdType) {
            case HttpCmdType.HttpCmdTypeGetCalendarList:
                handleGetCalendarListsResult(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeGetUserPrincipal:
                handleGetUserPrincipal(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeGetCalendarHomeSet:
                handleGetCalendarHomeSetResult(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeGetAllEvents:
                handleGetAllEvents(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeGetEvent:
                handleGetEventResult(body, calendarInfo, calendarResult, headers, callback);
                break;
            case HttpCmdType.HttpCmdTypeAddEvent:
                handleAddEvent(calendarInfo, calendarResult, headers, callback);
                break;
            case HttpCmdType.HttpCmdTypeUpdateCalendar:
                handleUpdateCalendar(document, calendarInfo, calendarResult, callback, headers);
                break;
            case HttpCmdType.HttpCmdTypeRemoveEvent:
                handleRemoveEvent(calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeSync:
                handleGetSyncResult(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeSyncToken:
                handleSyncToken(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeMultiCalendarEvent:
                handleGetMultiCalendarEvent(document, calendarInfo, calendarResult, callback);
                break;
            case HttpCmdType.HttpCmdTypeAppleLogin:
                handleLoginICloud(document, calendarInfo, calendarResult, callback);
                break;
        }
    }

    private void handleGetMultiCalendarEvent(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        // When the caller supplies localEvents, the response is compared against them by path and
        // etag instead of having its calendar data parsed.
        if (calendarInfo.calDavInfo.localEvents != null && calendarInfo.calDavInfo.localEvents.size() > 0) {
            handleOldSync(document, calendarInfo, calendarResult, callback);
        } else {
            Element resNode = document.getDocumentElement();
            if (resNode == null) {
                calendarResult.code = 6;
                calendarResult.msg = "返回错误";
            } else {
                // Fresh lists replace any already on the result, so each batch's callback carries
                // only that batch's events.
                calendarResult.calDavResult.updatedList = new LinkedList<CCalendar>();
                calendarResult.calDavResult.removedList = new LinkedList<String>();
                calendarResult.calDavResult.addedList = new LinkedList<>();
                for (Node node = resNode.getFirstChild(); node != null; node = node.getNextSibling()) {
                    //response
                    if ("response".equals(node.getLocalName())) {
                        // Each response's status is taken from its first nested DAV status
                        // element. A 404 is still processed: its href and etag are read, and an
                        // empty CCalendar stands in when there is no calendar data to parse.
                        int responseStatus = getCalDavStatusCode(node, kNameSpaceDav);
                        if (responseStatus == 200 || responseStatus == 404) {
                            Node dataNode = getDescendantNode(node, kNameSpaceCalDav, "calendar-data");
                            // Literal &#x0A; sequences left in the text become newlines before the
                            // ICS parser sees them. A missing calendar-data node gives an empty
                            // string.
                            String calendarContent = getNodeContent(dataNode).replace("&#x0A;", "\n");
                            CCalendar calendar = ICalendarResolver.parseICS(calendarContent);
                            if (calendar == null) {
                                calendar = new CCalendar();
                            }
                            calendar.path_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "href"));
                            calendar.etag_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "getetag"));

                            String ctType = getNodeContent(getDescendantNode(node, kNameSpaceDav, "getcontenttype"));
                            // An entry is kept when its content type mentions calendar or its href
                            // contains .ics. For example, a text/calendar entry at /cal/a passes
                            // on the type, and an entry with an empty content type at /cal/a.ics
                            // passes on the href.
                            if (ctType.contains("calendar") || (!StringExtention.isNullOrEmpty(calendar.path_)
                                    && calendar.path_.contains(".ics"))) {
                                calendarResult.calDavResult.updatedList.add(calendar);
                            }
                        } else {
                            QMLog.log(Log.INFO, TAG, "CalDav MultiCalendarEvent Response Http code = " + responseStatus);
                        }
                    }
                }
            }
        }
        // The callback fires once for this response, including after handleOldSync, which does not
        // call it itself.
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleLoginICloud(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        Element resNode = document.getDocumentElement();
        if (resNode == null) {
            calendarResult.code = 6;
            calendarResult.msg = "返回错误";
        } else {
            String mmeAuthToken = null;
            String dsPrsID = null;
            for (Node node = resNode.getFirstChild(); node != null; node = node.getNextSibling()) {
                if ("dict".equals(node.getLocalName())) {
                    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {

                        String nodeContent = getNodeContent(child);
                        // The body is walked as a property list. Inside each top-level dict, a
                        // child whose text contains tokens is followed to its next dict sibling;
                        // within that dict, the key whose text is exactly mmeAuthToken is followed
                        // to its next string sibling.
                        if (nodeContent != null && nodeContent.contains("tokens")) {
                            Node dictNode = getNextNode(child, "dict");//获取第一个dict
                            Node tokenNode = gteNodeByContent(dictNode, "mmeAuthToken");
                            Node messageNode = getNextNode(tokenNode, "string");
                            mmeAuthToken = getNodeContent(messageNode);
                        } else if (nodeContent != null && nodeContent.contains("appleAccountInfo")) {
                            Node dictNode = getNextNode(child, "dict");//获取第一个dict
                            Node tokenNode = gteNodeByContent(dictNode, "dsPrsID");
                            Node messageNode = getNextNode(tokenNode, "string");
                            dsPrsID = getNodeContent(messageNode);
                        }
                    }
                }
            }
            // Both values are required. They are joined as id:token and base64-encoded, and
            // addOauthHeader later sends the result as an X-MobileMe-AuthToken header on every
            // following request.
            if (!StringExtention.isNullOrEmpty(mmeAuthToken) && !StringExtention.isNullOrEmpty(dsPrsID)) {
                String auth = dsPrsID + ":" + mmeAuthToken;
                String base64 = StringExtention.toBase64(auth.getBytes(), auth.length());
                //icloudAuthorization
                calendarResult.calDavResult.authToken = base64;
                calendarInfo.calDavInfo.authToken = base64;
            }
        }
        // On success the chain continues with principal discovery using the same callback, so the
        // caller hears only from a later step. The token reaches the caller through
        // calendarInfo.calDavInfo, not through this result.
        if (!StringExtention.isNullOrEmpty(calendarResult.calDavResult.authToken)) {
            //继续登录
            getUserPrincipal(calendarInfo, callback);
        } else {
            if (callback != null) {
                calendarResult.code = 6;
                calendarResult.msg = "返回错误";
                callback.onResult(calendarResult);
            }
        }

    }

    /**
     * Compares a multistatus response with localEvents: new or changed etags go to updatedList,
     * and local paths absent from every 200 response go to removedList. It sets no callback
     * itself; handleGetMultiCalendarEvent calls it afterwards.
     */
    private void handleOldSync(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        Element resNode = document.getDocumentElement();
        if (resNode == null) {
            calendarResult.code = 6;
            calendarResult.msg = "返回错误";
        } else {
            calendarResult.calDavResult.updatedList = new LinkedList<CCalendar>();
            calendarResult.calDavResult.removedList = new LinkedList<String>();
            calendarResult.calDavResult.addedList = new LinkedList<>();
            List<String> hrefList = new ArrayList<String>();
            for (Node node = resNode.getFirstChild(); node != null; node = node.getNextSibling()) {
                //response
                if ("response".equals(node.getLocalName())) {
                    int responseStatus = getCalDavStatusCode(node, kNameSpaceDav);
                    // Only 200 responses count here, unlike the branch without localEvents, which
                    // also accepts 404.
                    if (responseStatus == 200) {

                        CCalendar calendar = new CCalendar();
                        calendar.path_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "href"));
                        calendar.etag_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "getetag"));

                        //只处理新建和update
                        CalDavCalendarUpdateType updateType = CalDavCalendarUpdateType.CalDavCalendarNew;
                        // Example: local /a.ics with etag 1 against a response /a.ics with etag 2
                        // gives Updated; matching etags give NoUpdate and the entry is skipped; a
                        // path with no local match stays New.
                        for (CCalendar lastCalendar : calendarInfo.calDavInfo.localEvents) {
                            if (lastCalendar.path_ != null && calendar.path_ != null && lastCalendar.path_.equals(calendar.path_)) {
                                if (lastCalendar.etag_ != null && calendar.etag_ != null && lastCalendar.etag_.equals(calendar.etag_)) {
                                    updateType = CalDavCalendarUpdateType.CalDavCalendarNoUpdate;
                                } else {
                                    updateType = CalDavCalendarUpdateType.CalDavCalendarUpdated;
                                }
                                break;
                            }
                        }
                        if (updateType == CalDavCalendarUpdateType.CalDavCalendarUpdated
                                || updateType == CalDavCalendarUpdateType.CalDavCalendarNew) {
                            calendarResult.calDavResult.updatedList.add(calendar);
                        }
                        // The hrefs of all 200 responses, changed or not, are collected so that
                        // unchanged events are not treated as deleted below.
                        if (calendar.path_ != null) {
                            hrefList.add(calendar.path_);
                        }
                    } else {
                        QMLog.log(Log.INFO, TAG, "CalDav MultiCalendarEvent Response Http code = " + responseStatus);
                    }
                }
            }
            //删除
            for (CCalendar oldCalendar : calendarInfo.calDavInfo.localEvents) {
                // find starts true and turns false once the local path is seen among the collected
                // hrefs, so true means the local event was absent from this response; e.g. local
                // /b.ics missing from the response lands in removedList.
                boolean find = true;
                for (String href : hrefList) {
                    if (href.equals(oldCalendar.path_)) {
                        find = false;
                        break;
                    }
                }
                //上次有的,这次没有,删除
                if (find) {
                    calendarResult.calDavResult.removedList.add(oldCalendar.path_);
                }
            }
        }
    }

    private void handleSyncToken(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        Element resNode = document.getDocumentElement();
        if (resNode == null) {
            calendarResult.code = 6;
            calendarResult.msg = "返回错误";
        } else {
            Node firstNode = resNode.getFirstChild();
            Node tokenNode = getDescendantNode(firstNode, kNameSpaceDav, "sync-token");
            calendarResult.calDavResult.syncToken = getNodeContent(tokenNode);
        }
        if (callback != null) {
            callback.onResult(calendarResult);
        }

    }

    private void handleGetUserPrincipal(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        Node userPrincipalNode = null;
        Node node1 = null;
        // The href under current-user-principal is preferred; principal-URL is searched only when
        // that gives no href.
        Node node = getNode(document, kNameSpaceDav, "current-user-principal");
        if (node != null) {
            userPrincipalNode = getChildNode(node, kNameSpaceDav, "href");
        }
        if (userPrincipalNode == null) {
            node1 = getNode(document, kNameSpaceDav, "principal-URL");
        }
        if (node1 != null) {
            userPrincipalNode = getChildNode(node1, kNameSpaceDav, "href");
        }

        if (userPrincipalNode != null) {
            if (userPrincipalNode.getFirstChild() != null) {
                // The text of the href's first child becomes the principal path. It is stored both
                // in the result and in calendarInfo, because getCalendarHomeSet reads it from
                // calendarInfo.
                calendarResult.calDavResult.principalPath = userPrincipalNode.getFirstChild().getTextContent();
                calendarInfo.calDavInfo.principalPath = userPrincipalNode.getFirstChild().getTextContent();
            }
        }

        // The check reads calendarInfo, so a principalPath already set there before this response
        // also continues the chain to the home-set request.
        if (!StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.principalPath)) {
            getCalendarHomeSet(calendarInfo, callback);
        } else {
            if (callback != null) {
                callback.onResult(calendarResult);
            }
        }
    }

    private void handleGetCalendarHomeSetResult(Document document, CalendarInfo calendarInfo,
                                                CalendarResult calendarResult, CalendarCallback callback) {
        // getNode searches the whole document, so the first calendar-home-set anywhere wins, and
        // the text of its first DAV href child becomes homePath. When none is found, homePath
        // keeps its old value and the callback still receives code 0.
        Node homeNode = getNode(document, kNameSpaceCalDav, "calendar-home-set");
        if (homeNode != null) {
            homeNode = getChildNode(homeNode, kNameSpaceDav, "href");
            if (homeNode != null && homeNode.getFirstChild() != null) {
                calendarResult.calDavResult.homePath = homeNode.getFirstChild().getTextContent();
                calendarInfo.calDavInfo.homePath = homeNode.getFirstChild().getTextContent();
            }
        }

        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleGetCalendarListsResult(Document document, CalendarInfo calendarInfo,
                                              CalendarResult calendarResult, CalendarCallback callback) {

        Element resNode = document.getDocumentElement();
        // A new list is always set, so a response with no usable calendars yields an empty list
        // rather than null.
        calendarResult.calDavResult.calendars = new LinkedList<CalDavCalendar>();

        calendarResult.calDavResult.errorCode = 0;
        //获取所有的response
        for (Node node = resNode.getFirstChild(); node != null; node = node.getNextSibling()) {
            Node node1 = getDescendantNode(node, kNameSpaceCalDav, "calendar");
            if (node1 != null) {
                CalDavCalendar calendar = new CalDavCalendar();
                // The href is taken only from a direct child of the response, not from deeper
                // elements.
                calendar.path = getNodeContent(getChildNode(node, kNameSpaceDav, "href"));
                // set when a component set is listed without VEVENT
                boolean noEventSupport = false;
                // Properties are read only from propstat blocks whose status is 200; anything the
                // server reports under a 404 propstat is ignored.
                for (Node node2 = node.getFirstChild(); node2 != null; node2 = node2.getNextSibling()) {
                    if (kNameSpaceDav.equals(node2.getNamespaceURI()) && "propstat".equals(node2.getLocalName())) {
                        long statusCode = getCalDavStatusCode(node2, kNameSpaceDav);
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            Node displayNameNode = getDescendantNode(node2, kNameSpaceDav, "displayname");
                            Node ctagNode = getDescendantNode(node2, kNameSpaceCs, "getctag");
                            Node synctokenNode = getDescendantNode(node2, kNameSpaceDav, "sync-token");
                            Node userPrivilegeNode = getDescendantNode(node2, kNameSpaceDav, "current-user-privilege-set");
                            calendar.name = getNodeContent(displayNameNode);
                            calendar.ctag = getNodeContent(ctagNode);
                            calendar.syncToken = getNodeContent(synctokenNode);
                            if (userPrivilegeNode != null) {
                                for (Node node3 = userPrivilegeNode.getFirstChild(); node3 != null; node3 = node3.getNextSibling()) {
                                    // Each privilege entry is checked for direct DAV privilege
                                    // children. The flags only ever turn on, so a single matching
                                    // entry grants the privilege.
                                    if (getChildNode(node3, kNameSpaceDav, "read") != null) {
                                        calendar.read = true;
                                    }
                                    if (getChildNode(node3, kNameSpaceDav, "write") != null) {
                                        calendar.canWrite = true;
                                    }
                                    if (getChildNode(node3, kNameSpaceDav, "write-properties") != null) {
                                        calendar.canWriteProperties = true;
                                    }
                                    if (getChildNode(node3, kNameSpaceDav, "write-content") != null) {
                                        calendar.canWriteContent = true;
                                    }
                                    if (getChildNode(node3, kNameSpaceDav, "bind") != null) {
                                        calendar.canBind = true;
                                    }
                                    if (getChildNode(node3, kNameSpaceDav, "unbind") != null) {
                                        calendar.canUnbind = true;
                                    }
                                }
                            }
                            //C:supported-calendar-component-set
                            Node supportSetNode = getDescendantNode(node2, kNameSpaceCalDav, "supported-calendar-component-set");
                            // A calendar that lists a component set without any VEVENT entry is
                            // dropped, while one that omits the set entirely is kept. For example,
                            // a set naming only VTODO sets noEventSupport and stops scanning that
                            // response's propstats.
                            if (supportSetNode != null) {
                                boolean hasParsed = false;
                                for (Node node3 = supportSetNode.getFirstChild(); node3 != null; node3 = node3.getNextSibling()) {
                                    if (node3.hasAttributes() && node3.getAttributes().getNamedItem("name") != null) {
                                        Attr attr = (Attr) node3.getAttributes().getNamedItem("name");
                                        if (attr.getValue().contains("VEVENT")) {
                                            hasParsed = true;
                                            break;
                                        }
                                    }
                                }
                                if (!hasParsed) {
                                    noEventSupport = true;
                                    break;
                                }
                            }


                        }
                    }
                }
                // Entries also need a non-empty display name and href, so responses without a
                // displayname are skipped.
                if (!noEventSupport && !StringExtention.isNullOrEmpty(calendar.name) && !StringExtention.isNullOrEmpty(calendar.path)) {
                    calendarResult.calDavResult.calendars.add(calendar);
                }
            }
        }

        // homePath is echoed from calendarInfo, so the caller sees the path that the list was read
        // from.
        calendarResult.calDavResult.homePath = calendarInfo.calDavInfo.homePath;
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleGetAllEvents(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        // Calendar-query responses have the same multistatus shape as multiget, so the same
        // parsing applies, including the etag comparison whenever localEvents is given.
        handleGetMultiCalendarEvent(document, calendarInfo, calendarResult, callback);
    }

    private static void handleGetEventResult(String body, CalendarInfo calendarInfo, CalendarResult calendarResult, HashMap<String, String> headers, CalendarCallback callback) {
        CCalendar calendar = ICalendarResolver.parseICS(body);
        if (calendar != null) {
            calendarResult.calDavResult.calendar = calendar;
            calendarResult.calDavResult.calendar.path_ = calendarInfo.calDavInfo.calendar.path_;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("ETag".equalsIgnoreCase(entry.getKey())) {
                    calendarResult.calDavResult.calendar.etag_ = entry.getValue();
                    break;
                }
            }
        } else {
            calendarResult.code = 6;
            calendarResult.msg = "返回错误";
        }
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleRemoveEvent(CalendarResult calendarResult, CalendarCallback callback) {
        // A successful DELETE needs no body parsing; code 0 alone reports success.
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private static void handleAddEvent(CalendarInfo calendarInfo, CalendarResult calendarResult, HashMap<String, String> headers, CalendarCallback callback) {
        // The result's calendar is the very object held in calDavInfo, so the etag or path set
        // below also changes calendarInfo.calDavInfo.calendar.
        calendarResult.calDavResult.calendar = calendarInfo.calDavInfo.calendar;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                calendarResult.calDavResult.calendar.etag_ = entry.getValue();
                break;
            } else if ("Location".equalsIgnoreCase(entry.getKey())) {
                String prefix = calendarInfo.calDavInfo.useSSL ? "https://" : "http://";
                String subResult = prefix + calendarInfo.host;
                String href = entry.getValue();
                href = href.replace(subResult, "");
                calendarResult.calDavResult.calendar.path_ = href;
                break;
            }
        }
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleUpdateCalendar(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback, HashMap<String, String> headers) {
        // Shares the request's calendar object, as handleAddEvent does; only the ETag header is
        // copied back.
        calendarResult.calDavResult.calendar = calendarInfo.calDavInfo.calendar;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("ETag".equalsIgnoreCase(entry.getKey())) {
                calendarResult.calDavResult.calendar.etag_ = entry.getValue();
                break;
            }
        }
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleGetSyncResult(Document document, CalendarInfo calendarInfo, CalendarResult calendarResult, CalendarCallback callback) {
        Element responseNode = document.getDocumentElement();
        if (responseNode == null) {
            calendarResult.code = 6;
            calendarResult.msg = "返回错误";
        } else {
            calendarResult.calDavResult.updatedList = new LinkedList<CCalendar>();
            calendarResult.calDavResult.removedList = new LinkedList<String>();
            calendarResult.calDavResult.addedList = new LinkedList<>();
            for (Node node = responseNode.getFirstChild(); node != null; node = node.getNextSibling()) {
                // The new token is read from any sync-token element directly under the root,
                // wherever it falls among the responses.
                if ("sync-token".equals(node.getLocalName())) {
                    calendarResult.calDavResult.syncToken = getNodeContent(node);
                }
                if ("response".equalsIgnoreCase(node.getLocalName())) {
                    int responseStatus = getCalDavStatusCode(node, kNameSpaceDav);
                    // 200 entries carry only href and etag, without calendar data, because
                    // buildGetSync requests just the content type and etag.
                    if (responseStatus == 200) {
                        CCalendar calendar = new CCalendar();
                        calendar.path_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "href"));
                        calendar.etag_ = getNodeContent(getDescendantNode(node, kNameSpaceDav, "getetag"));
                        calendarResult.calDavResult.updatedList.add(calendar);
                    } else if (responseStatus == 404) {
                        Node node1 = getDescendantNode(node, kNameSpaceDav, "href");
                        calendarResult.calDavResult.removedList.add(getNodeContent(node1));
                    } else if (responseStatus == 507) {
                        calendarResult.calDavResult.errorCode = 507;
                        calendarInfo.calDavInfo.syncToken = calendarResult.calDavResult.syncToken;
                        calendarResult.code = 3;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onResult(calendarResult);
        }
    }

    private void handleCommonSyncResult() {
        int errorCode = getResultCode();
        if (errorCode != 0) {
            CalendarResult calendarResult = new CalendarResult();
            calendarResult.calDavResult = new CalDavResult();
            calendarResult.code = errorCode;
        }
    }

    private MediaType getMediaType(int cmdType) {
        // Event PUTs carry iCalendar text; every other command sends an XML body or an empty one.
        switch (cmdType) {
            case HttpCmdType.HttpCmdTypeUpdateCalendar:
            case HttpCmdType.HttpCmdTypeAddEvent:
                return MediaType.parse("text/calendar;charset=utf-8");
            default:
                return MediaType.parse("application/xml;charset=utf-8");
        }
    }

    private HashMap<String, String> getHeaders(CalendarInfo calendarInfo, int cmdType) {
        HashMap<String, String> results = new HashMap<String, String>();
        // Listing commands such as the calendar list, full event listing and sync use Depth 1;
        // principal, home-set and multiget use Depth 0. The HashMap's order does not matter, since
        // the same keys receive the same values whichever helper writes them.
        switch (cmdType) {
            case HttpCmdType.HttpCmdTypeGetCalendarList:
                results.put("Depth", "1");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeGetUserPrincipal:
                results.put("Depth", "0");
                addOauthHeader(calendarInfo, results);
                addCommonHeader(results);
                break;
            case HttpCmdType.HttpCmdTypeGetCalendarHomeSet:
                results.put("Depth", "0");
                addOauthHeader(calendarInfo, results);
                addCommonHeader(results);
                break;
            case HttpCmdType.HttpCmdTypeGetSyncToken:
                results.put("Depth", "1");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeGetAllEvents:
                results.put("Depth", "1");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeGetEvent:
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeAddEvent:
                // If-None-Match * makes the PUT create-only: the server refuses it when a resource
                // already exists at the path.
                results.put("User-Agent", USER_AGENT);
                results.put("If-None-Match", "*");
                results.put("Prefer", "return-minimal");
                results.put("Content-Type", "text/calendar;charset=utf-8");
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeUpdateCalendar:
                results.put("Prefer", "return-minimal");
                results.put("User-Agent", USER_AGENT);
                results.put("Content-Type", "text/calendar;charset=utf-8");
                // Sent only with a known etag, so an update with no stored etag overwrites without
                // a precondition.
                if (!StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.calendar.etag_)) {
                    results.put("If-Match", calendarInfo.calDavInfo.calendar.etag_);
                }
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeRemoveEvent:
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeSync:
                results.put("Depth", "1");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeSyncToken:
                results.put("Depth", "0");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeMultiCalendarEvent:
                results.put("Depth", "0");
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;
            case HttpCmdType.HttpCmdTypeAppleLogin:
                addCommonHeader(results);
                addOauthHeader(calendarInfo, results);
                break;

        }
        // Added for every command, after the switch.
        results.put("Connection", "keep-alive");
        return results;
    }

    private void addCommonHeader(HashMap<String, String> results) {
        results.put("Prefer", "return-minimal");
        results.put("User-Agent", USER_AGENT);
        results.put("Content-Type", "application/xml;charset=utf-8");
    }

    private void addOauthHeader(CalendarInfo calendarInfo, HashMap<String, String> results) {
        // Authorization picks the first available: a Bearer token when isOauth is set and
        // accessToken is non-empty, then an authToken that is neither empty nor the literal string
        // null, then Basic email:password.
        if (calendarInfo.calDavInfo.isOauth && !StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.accessToken)) {
            results.put("Authorization", "Bearer " + calendarInfo.calDavInfo.accessToken);
        } else {
            if (!StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.authToken) && !"null".equals(calendarInfo.calDavInfo.authToken)) {
                results.put("Authorization", "X-MobileMe-AuthToken " + calendarInfo.calDavInfo.authToken);
            } else {
                String userPass = calendarInfo.email + ":" + calendarInfo.password;
                // Example: email a and password b give a:b, encoded as YTpi, and the header
                // becomes Basic YTpi.
                String base64 = StringExtention.toBase64(userPass.getBytes(), userPass.length());
                results.put("Authorization", "Basic " + base64);
            }
        }
    }

    /*
    * 判断当前路径是什么样的 ，然后进行url适配
    * */
    private static String getUrl(CalendarInfo calendarInfo, String path) {
        String prefix = "http://";
        String url = "";
        if (!path.contains(prefix) && !path.contains("https://")) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            url = calendarInfo.calDavInfo.useSSL ? ("https://" + calendarInfo.host + path) : (prefix + calendarInfo.host + path);

            return url;
        } else {
            url = path;
        }

        return url;
    }

    private CalendarResult getProtocolResult(CalendarInfo calendarInfo, CalendarResult result) {
        // Fills in only what is missing. A null result gets a new object with the account id, a
        // result without calDavResult gets one with a zero error code and empty tokens and home
        // path, and a result that already has both is returned unchanged.
        if (result == null) {
            result = new CalendarResult();
            result.accountId = calendarInfo.accountId;
        }
        if (result.calDavResult == null) {
            result.calDavResult = new CalDavResult();
            result.calDavResult.errorCode = 0;
            result.calDavResult.authToken = "";
            result.calDavResult.syncToken = "";
            result.calDavResult.homePath = "";
        }
        return result;
    }

    private byte[] buildGetCalendarHomeSet() {
        // PROPFIND for the calendar home set plus the address set, display name and email set;
        // handleGetCalendarHomeSetResult reads back only calendar-home-set.
        String xml = XML_HEADER +
                "<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\">"
                + "<A:prop>"
                + "<B:calendar-home-set />"
                + "<B:calendar-user-address-set/>"
                + "<A:displayname/>"
                + "<C:email-address-set xmlns:C=\"http://calendarserver.org/ns/\"/>"
                + "</A:prop>"
                + "</A:propfind>";
        printXml("buildRemoveCalendar", xml);
        return xml.getBytes();
    }

    private byte[] buildGetUserPrincipal(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null) {
            return null;
        }
        // Both current-user-principal and principal-URL are requested so that
        // handleGetUserPrincipal can fall back to the second one.
        String xml = XML_HEADER
                + "<A:propfind xmlns:A=\"DAV:\">"
                + "<A:prop>"
                + "<A:current-user-principal />"
                + "<A:principal-URL />"
                + "<A:resourcetype />"
                + "</A:prop>"
                + "</A:propfind>";
        printXml("buildGetUserPrincipal", xml);
        return xml.getBytes();
    }

    private byte[] buildGetCalendarList(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.homePath)) {
            return null;
        }
        // The requested properties are exactly the ones handleGetCalendarListsResult reads:
        // display name, ctag, sync token, privileges, component set and resource type.
        String xml = XML_HEADER +
                "<A:propfind xmlns:A=\"DAV:\">"
                + "<A:prop>"
                + "<A:add-member/>"
                + "<A:current-user-privilege-set/>"
                + "<A:resourcetype />"
                + "<A:displayname />"
                + "<B:supported-calendar-component-set xmlns:B=\"urn:ietf:params:xml:ns:caldav\"/>"
                + "<C:getctag xmlns:C=\"http://calendarserver.org/ns/\"/>"
                + "<A:sync-token/>"
                + "</A:prop>"
                + "</A:propfind>";
        printXml("buildGetCalendarList", xml);
        return xml.getBytes();
    }

    private byte[] buildGetAllCalendars(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.calendarPath)) {
            return null;
        }
        String timeSeg = "";
        // A time range is added only when both bounds are positive. Both are seconds since the
        // epoch, formatted in UTC by getStandTimeStr.
        if (calendarInfo.calDavInfo.startTime > 0 && calendarInfo.calDavInfo.endTime > 0) {
            timeSeg = "<B:time-range start=\""
                    + getStandTimeStr(calendarInfo.calDavInfo.startTime)
                    + "\" end=\""
                    + getStandTimeStr(calendarInfo.calDavInfo.endTime)
                    + "\"/>";
        }
        StringBuilder xml = new StringBuilder(XML_HEADER);
        xml.append("<B:calendar-query xmlns:B=\"urn:ietf:params:xml:ns:caldav\" xmlns:D=\"DAV:\">");
        xml.append("<D:prop>");
        // With withCalendarData set, event bodies come back in the same response; otherwise only
        // etags are returned, for a later multiget.
        if (calendarInfo.calDavInfo.withCalendarData) {
            xml.append("<B:calendar-data/>");
        }
        xml.append("<D:getetag />");
        xml.append("</D:prop>");
        xml.append("<B:filter>");
        xml.append("<B:comp-filter name=\"VCALENDAR\">");
        xml.append("<B:comp-filter name=\"VEVENT\">");
        xml.append(timeSeg);
        xml.append("</B:comp-filter>");
        xml.append("</B:comp-filter>");
        xml.append("</B:filter>");
        xml.append("</B:calendar-query>");
        String xmlString = xml.toString();
        printXml("buildGetAllCalendars", xmlString);
        return xmlString.getBytes();
    }

    private byte[] buildAddEvent(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || calendarInfo.calDavInfo.calendar == null) {
            return null;
        }
        // Add and update serialise the event identically; they differ only in the headers
        // getHeaders sends.
        String ics = ICalendarResolver.parseCCalendar(calendarInfo.calDavInfo.calendar);
        return ics.getBytes();
    }

    private byte[] buildUpdateEvent(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || calendarInfo.calDavInfo.calendar == null) {
            return null;
        }
        String ics = ICalendarResolver.parseCCalendar(calendarInfo.calDavInfo.calendar);
        return ics.getBytes();
    }

    private byte[] buildGetSyncToken(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.calendarPath)) {
            return null;
        }
        String xml = XML_HEADER
                + "<A:propfind xmlns:A=\"DAV:\" xmlns:B=\"urn:ietf:params:xml:ns:caldav\"> "
                + "<A:prop>"
                + "<C:getctag xmlns:C=\"http://calendarserver.org/ns/\" /> "
                + "<A:sync-token />"
                + "</A:prop>"
                + "</B:filter>"
                + "<B:comp-filter name=\"VCALENDAR\">"
                + "<B:comp-filter name=\"VEVENT\">"
                + "</B:comp-filter>"
                + "</B:comp-filter>"
                + "</B:filter>"
                + "</A:propfind>";
        printXml("buildGetSyncToken", xml);
        return xml.getBytes();
    }

    private byte[] buildGetSync(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.calendarPath)) {
            return null;
        }
        // The stored token is inserted as is between the sync-token tags. Sync-level 1 asks only
        // for direct members, and only the content type and etag of each are requested.
        String token = "<A:sync-token>" + calendarInfo.calDavInfo.syncToken + "</A:sync-token>";
        String xml = XML_HEADER
                + "<A:sync-collection xmlns:A=\"DAV:\">"
                + token
                + "<A:sync-level>1</A:sync-level>"
                + "<A:prop><A:getcontenttype /><A:getetag /></A:prop>"
                + "</A:sync-collection>";
        printXml("buildGetSync", xml);
        return xml.getBytes();
    }

    private byte[] buildGetMultiCalendarEvnent(CalendarInfo calendarInfo) {
        if (calendarInfo.calDavInfo == null || StringExtention.isNullOrEmpty(calendarInfo.calDavInfo.calendarPath)
                || calendarInfo.calDavInfo.eventPaths.size() == 0) {
            return null;
        }
        StringBuilder xmlBuilder = new StringBuilder(XML_HEADER);
        xmlBuilder.append("<B:calendar-multiget xmlns:B=\"urn:ietf:params:xml:ns:caldav\">");
        xmlBuilder.append("<A:prop xmlns:A=\"DAV:\">");
        xmlBuilder.append("<A:getetag />");
        xmlBuilder.append("<B:calendar-data />");
        xmlBuilder.append("</A:prop>");
        // Each path from the current batch becomes its own href element.
        for (String href : calendarInfo.calDavInfo.eventPaths) {
            xmlBuilder.append("<A:href xmlns:A=\"DAV:\">");
            xmlBuilder.append(href);
            xmlBuilder.append("</A:href>");
        }
        xmlBuilder.append("</B:calendar-multiget>");
        String xml = xmlBuilder.toString();
        printXml("buildGetSync", xml);
        return xml.getBytes();
    }

    private void getCalendarHomeSet(CalendarInfo calendarInfo, CalendarCallback callback) {
        byte[] data = buildGetCalendarHomeSet();
        // The home-set PROPFIND goes to the principal path found by handleGetUserPrincipal or
        // built for google.com hosts.
        sendRequest("getCalendarHomeSet", calendarInfo, calendarInfo.calDavInfo.principalPath, HttpCmdType.HttpCmdTypeGetCalendarHomeSet, data, null, callback);
    }

    private void getUserPrincipal(CalendarInfo calendarInfo, CalendarCallback callback) {
        byte[] data = buildGetUserPrincipal(calendarInfo);
        // An empty path makes getUrl target the host root, where the principal lookup starts.
        sendRequest("getUserPrincipal", calendarInfo, "", HttpCmdType.HttpCmdTypeGetUserPrincipal, data, null, callback);
    }

    private void getCalendarList(CalendarInfo calendarInfo, CalendarCallback callback) {
        byte[] data = buildGetCalendarList(calendarInfo);
        sendRequest("getCalendarList", calendarInfo, calendarInfo.calDavInfo.homePath, HttpCmdType.HttpCmdTypeGetCalendarList, data, null, callback);
    }

    private Node getNode(Document document, String nameSpace, String localName) {
        // Returns the first match in document order anywhere in the tree, or null when there is
        // none.
        NodeList nodeList = document.getElementsByTagNameNS(nameSpace, localName);
        if (nodeList != null && nodeList.getLength() > 0) {
            return nodeList.item(0);
        }
        return null;
    }

    private Node getChildNode(Node node, String nameSpace, String localName) {

        // Looks at direct children only; a null node or a node without children gives null.
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }
        for (Node child = node.getChildNodes().item(0); child != null; child = child.getNextSibling()) {
            if (nameSpace.equals(child.getNamespaceURI()) && localName.equals(child.getLocalName())) {
                return child;
            }
        }
        return null;
    }

    //深度遍历
    private Node getDescendantNode(Node node, String nameSpace, String localName) {
        // Depth-first and pre-order: each child is tested before its own subtree, so the first
        // match in document order is returned; e.g. under response/propstat/status, the status of
        // the first propstat wins.
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }
        for (Node child = node.getChildNodes().item(0); child != null; child = child.getNextSibling()) {
            if (nameSpace.equals(child.getNamespaceURI()) && localName.equals(child.getLocalName())) {
                return child;
            } else {
                Node descendantNode;
                if ((descendantNode = getDescendantNode(child, nameSpace, localName)) != null) {
                    return descendantNode;
                }
            }
        }
        return null;
    }

    private String getNodeContent(Node node) {
        // A missing node yields an empty string, so callers can chain lookups into getNodeContent
        // without null checks.
        if (node == null) {
            return "";
        } else {
            return node.getTextContent();
        }
    }

    private Node getNextNode(Node node, String localName) {
        // Scans only the siblings after the given node, never the node itself; a null node gives
        // null.
        if (node == null) {

        } else {
            while ((node = node.getNextSibling()) != null) {
                if (localName.equals(node.getLocalName())) {
                    return node;
                }
            }
        }
        return null;
    }

    private Node gteNodeByContent(Node node, String content) {
        // Returns the direct child whose full text equals content exactly, so a key element
        // matches while its parent dict, whose text includes more, does not.
        if (node == null || node.getChildNodes().getLength() == 0) {
            return null;
        }
        for (Node child = node.getChildNodes().item(0); child != null; child = child.getNextSibling()) {
            String nodeContent = getNodeContent(child);
            if (content.equals(nodeContent)) {
                return child;
            }
        }
        return null;
    }

    private int getCalDavStatusCode(Node node, String namespace) {
        // No status element counts as 200. A status line of more than 12 characters is read at
        // positions 9 to 12; e.g. HTTP/1.1 404 Not Found gives 404, while a shorter or non-numeric
        // line gives 0.
        Node statusNode = getDescendantNode(node, namespace, "status");
        if (statusNode == null) {
            return 200;
        } else {
            if (statusNode.getTextContent().length() > 12) {
                try {
                    return Integer.valueOf(statusNode.getTextContent().substring(9, 12));
                } catch (Exception e) {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    private String getStandTimeStr(long timestamp) {
        // The input is in seconds and is multiplied by 1000; e.g. 0 gives 19700101T000000Z and
        // 86400 gives 19700102T000000Z, always in GMT with a literal Z appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
        Date date = new Date(timestamp * 1000L);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date) + "Z";
    }

    private String getHttpMetod(int cmdType) {
        // Codes not listed below, HttpCmdTypeGetEvent among them, keep the GET default.
        String method = METHOD_GET;
        switch (cmdType) {
            case HttpCmdType.HttpCmdTypeAddEvent:
            case HttpCmdType.HttpCmdTypeUpdateCalendar:
                method = METHOD_PUT;
                break;
            case HttpCmdType.HttpCmdTypeGetAllEvents:
            case HttpCmdType.HttpCmdTypeMultiCalendarEvent:
            case HttpCmdType.HttpCmdTypeSync:
                method = METHOD_REPORT;
                break;
            case HttpCmdType.HttpCmdTypeGetCalendarList:
            case HttpCmdType.HttpCmdTypeGetCalendarHomeSet:
            case HttpCmdType.HttpCmdTypeGetUserPrincipal:
            case HttpCmdType.HttpCmdTypeGetSyncToken:
            case HttpCmdType.HttpCmdTypeSyncToken:
                method = METHOD_PROPFIND;
                break;
            case HttpCmdType.HttpCmdTypeRemoveEvent:
                method = METHOD_DELETE;
                break;
            case HttpCmdType.HttpCmdTypeAppleLogin:
                method = METHOD_POST;
                break;
        }
        return method;
    }

    private void printXml(String tag, String xml) {
    }

    /**
     * Outcome of comparing one response entry against localEvents in handleOldSync; only Updated
     * and New entries are added to updatedList.
     */
    enum CalDavCalendarUpdateType {
        CalDavCalendarUpdated,//更新日历
        CalDavCalendarNew,
        CalDavCalendarNoUpdate,
    }
}
