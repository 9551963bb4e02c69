/*
 * Fetches playback keys for a video's sections from a key service and turns them into an XML clip
 * list stored as the video's play URL. The constructor binds a Handler to the main looper, and
 * results reach the VideoInfoCallBack through it with the play id in arg1. execute() and
 * dealNextRequest() post a request for the next run of section indexes on a thread pool. The
 * shared response handler then retries, asks for the next batch, or builds the play URL with
 * processUrl() and reports success. nowClip and mCount carry progress between batches, so one
 * instance serves the request sequence of a single VideoInfo.
 */
package com.syteria.TVK_SDK.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syteria.TVK_SDK.mediaplayer.config.ConfigUrl;
import com.syteria.TVK_SDK.mediaplayer.config.MediaPlayerConfig;
import com.syteria.TVK_SDK.mediaplayer.config.TencentVideo;
import com.syteria.TVK_SDK.mediaplayer.http.AsyncHttpResponseHandler;
import com.syteria.TVK_SDK.mediaplayer.http.RequestParams;
import com.syteria.TVK_SDK.mediaplayer.http.TextHttpResponseHandler;
import com.syteria.TVK_SDK.mediaplayer.utils.ErrorCodeUtil;
import com.syteria.TVK_SDK.mediaplayer.utils.HttpUtils;
import com.syteria.TVK_SDK.mediaplayer.utils.LogUtil;
import com.syteria.TVK_SDK.mediaplayer.utils.ThreadUtil;
import com.syteria.TVK_SDK.mediaplayer.utils.Utils;
import com.syteria.TVK_SDK.mediaplayer.utils.VcSystemInfo;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps per-request retry counters and batch progress in instance fields, so an instance must not
 * be shared between different videos.
 */
public class VkeyInfoProcess {
    private VKeyRequestParas mVKeyRequestParas;
    private VideoInfo mInfo;
    private VideoInfoCallBack mVideoInfoCallBack;
    private static final String TAG = "MediaPlayerMgr";
    private boolean mUseBkurl = false;// 是否使用备用地址
    private int mVKeyProcessorPlayId = 0;
    /**
     * Counts consecutive HTTP failures. It is reset whenever any response body arrives, so the
     * limit applies only to back-to-back failures.
     */
    private int mGetUrlCount = 0;
    private int mPlayId = 0;

    private static final String FILE_NAME = "VkeyInfoProcess.java";
    private EventHandler mEventHandler = null;
    private static final int SUCCESS_MESSAGE = 1;
    private static final int FAIL_MESSAGE = 0;
    /**
     * Counts retries after an error-85 response. It is reset once a response that is not error 85
     * is handled.
     */
    private int mErr85RetryCount = 0;
    private static final int ERR_85_RETRY_MAX_COUNT = 3;
    private static final int GET_URL_RETRY_MAX_COUNT = 2;
    private static final String ENCRYPT_VER_4 = "4.1";
    private static final String ENCRYPT_VER_5 = "5.1";
    private String mEncryptVer;

    /**
     * Delivers results on the main thread. A message that is neither success nor failure still
     * reaches onFailure, with a null VideoInfo.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_MESSAGE: {
                    VideoInfo info = (VideoInfo) msg.obj;
                    mVideoInfoCallBack.onSuccess(msg.arg1, info);
                    break;
                }
                case FAIL_MESSAGE: {
                    VideoInfo info = (VideoInfo) msg.obj;
                    mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, info);
                    break;
                }
                default: {
                    mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, null);
                    break;
                }
            }
        }
    }

    /**
     * When the parameters fail isValidate, a failure with cgi code -10007 is queued to the main
     * thread, and the fields are still assigned afterwards.
     */
    protected VkeyInfoProcess(int playId, VKeyRequestParas requestParas, VideoInfoCallBack callBack, VideoInfo info) {

        mEventHandler = new EventHandler(Looper.getMainLooper());
        mInfo = info;
        mPlayId = playId;
        if (!isValidate(requestParas, callBack)) {
            VideoInfo vInfo = new VideoInfo();
            vInfo.setCgiCode(-10007);
            Message message = new Message();
            message.what = FAIL_MESSAGE;
            message.arg1 = mPlayId;
            message.obj = vInfo;
            mEventHandler.sendMessage(message);
        }
        mVKeyRequestParas = requestParas;
        mVideoInfoCallBack = callBack;

        // If the info already carries a key, section 1 gets it with key id "1" and counts as done.
        // nowClip and mCount become 1, so the first batch then starts at index 2.
        if ((mInfo.getSectionList() != null) && !TextUtils.isEmpty(mInfo.getvKey())) {
            mInfo.getSectionList().get(0).setVbkeyId("1");
            mInfo.getSectionList().get(0).setVbkey(mInfo.getvKey());
            nowClip = 1;
            mCount = 1;
        }
    }

    /**
     * Requests keys for the batch after nowClip, or reports at once when nothing is left to fetch.
     */
    protected void execute() {
        // A single-section video whose only key was seeded by the constructor needs no request:
        // the play URL is built immediately and success is posted.
        if ((mInfo.getSectionList().size() == 1) && (mCount == 1) && nowClip == 1) {
            Message message = mEventHandler.obtainMessage();
            processUrl();
            message.arg1 = mPlayId;
            message.obj = mInfo;
            message.what = SUCCESS_MESSAGE;
            mEventHandler.sendMessage(message);
            return;
        }
        final String requestUrl = getRequestUrl();
        final RequestParams requestParams = getQueryParams();

        int start, end;

        // Indexes are 1-based. With 25 sections, a batch size of 10 and nowClip 0, the check is
        // 25-10=15 > 0, so end is 10. At nowClip 20, 15 > 20 fails and end becomes 25.
        start = nowClip + 1;

        if (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip)
            end = nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size;
        else
            end = mInfo.getSectionList().size();
        // 该类型只请求第一个分片
        if (mInfo.getSt() == 8) {
            start = 1;
            end = 1;
        }
        // Produces a pipe-separated list, for example start 2 and end 5 give "2|3|4|5". When start
        // equals end, only the single number is sent.
        String indexList = String.format("%d", start);
        for (int i = start + 1; i <= end; i++) {
            indexList = indexList + String.format("|%d", i);
        }
        requestParams.put("idx", indexList);

        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getRequestUrl = " + requestUrl);
        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getQueryParams = " + requestParams.toString());

        // The post runs off the caller's thread. An exception thrown while starting it is only
        // printed, so no failure message reaches the callback in that case.
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpUtils.post(TencentVideo.getApplicationContext(), requestUrl, getHeaders(), requestParams, null,
                                   mVKeyResponseHandler);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by execute() and dealNextRequest(), so every batch and every retry goes through the
     * same retry and progress logic.
     */
    private AsyncHttpResponseHandler mVKeyResponseHandler = new TextHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccess(int statusCode, String s, Header[] headers, String response) {

            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VKey callback canceled: " + mVideoInfoCallBack.isCancelled());
            LogUtil.printTag(FILE_NAME, 679, 40, TAG, "[getvbkey]return = " + response);
            // A cancelled callback makes the whole response be ignored: no retry, no parsing and
            // no message.
            if (!mVideoInfoCallBack.isCancelled()) {
                mGetUrlCount = 0;
                try {
                    if (response != null) {
                        // An error 85 with type -3 response is retried up to three times. Before
                        // each retry JsonErrCode85 stores the server's rand and time in the shared
                        // PreFetchedParams. nowClip is left unchanged, so the same batch is
                        // requested again.
                        if ((mErr85RetryCount < ERR_85_RETRY_MAX_COUNT) && JsonErrCode85(response)) {
                            mErr85RetryCount++;
                            LogUtil.printTag(FILE_NAME, 679, 20, TAG,
                                    "[getvbkey] isErrCode85 time is wrong, retry :" + mErr85RetryCount);
                            execute();
                        } else {
                            mErr85RetryCount = 0;

                            // Advances nowClip by the same rule that chose the batch end. This
                            // happens before parsing, so dealNextRequest() starts right after this
                            // batch. For example, 25 sections with batch size 10 go 0 to 10 to 20
                            // to 25.
                            nowClip = mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip
                                      ? nowClip
                                        + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size
                                      : mInfo.getSectionList().size();
                            parseXmlOutput(response);

                        }
                    }
                } catch (Exception e) {
                    // Any exception while checking or parsing the body is reported as a failure on
                    // a fresh VideoInfo. Its code is taken from the exception by ErrorCodeUtil.
                    Message message = new Message();
                    VideoInfo info = new VideoInfo();
                    info.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
                    message.what = FAIL_MESSAGE;
                    message.arg1 = mPlayId;
                    message.obj = info;
                    mEventHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VKey callback canceled: " + mVideoInfoCallBack.isCancelled());
            if (!mVideoInfoCallBack.isCancelled()) {
                LogUtil.printTag(FILE_NAME, 679, 20, TAG, "[getvkey]return = statusCode" + statusCode + "; responseString "
                                     + responseString + "; throwable" + (throwable != null ? throwable.toString() : ""));
                // The count runs 0, 1 and 2 here, so up to three retries follow the first failure.
                // Each retry switches between the main and the backup host. The fourth consecutive
                // failure is reported.
                if (mGetUrlCount <= GET_URL_RETRY_MAX_COUNT) {
                    mUseBkurl = !mUseBkurl;
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, " change host, retry");
                    mGetUrlCount = mGetUrlCount + 1;
                    execute();
                } else {
                    // The throwable may be null, in which case the message is empty and the code
                    // comes from ErrorCodeUtil's handling of null.
                    int errCode = ErrorCodeUtil.getErrCodeByThrowable(throwable);
                    String errMsg = throwable != null ? throwable.toString() : "";
                    VideoInfo info = new VideoInfo();
                    info.setCgiCode(errCode);
                    info.setErrMsg(errMsg);
                    Message message = new Message();
                    message.obj = info;
                    message.what = FAIL_MESSAGE;
                    message.arg1 = mPlayId;
                    mEventHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * Starts from the caller's extra parameter map and then adds the fixed request fields. charge
     * is sent as 1 or 0, and randnum is a new random value for each call.
     */
    protected RequestParams getQueryParams() {
         RequestParams requestParams = new RequestParams(mVKeyRequestParas.getExtraParamsMap());
         requestParams.put("vid", mVKeyRequestParas.getVid());
         requestParams.put("vt", mVKeyRequestParas.getVt());
         requestParams.put("otype", "json");
         requestParams.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
         requestParams.put("platform", mVKeyRequestParas.getPlatform());
         requestParams.put("newplatform", mVKeyRequestParas.getPlatform());
         requestParams.put("sdtfrom", mVKeyRequestParas.getSdtfrom());
         requestParams.put("format", mVKeyRequestParas.getFormatId());
         requestParams.put("charge", mVKeyRequestParas.isCharge() ? 1 : 0);
         requestParams.put("guid", TencentVideo.getStaGuid());
         requestParams.put("uin", mVKeyRequestParas.getUin());
         requestParams.put("randnum", String.valueOf(Math.random()));
         requestParams.put("guid", TencentVideo.getStaGuid());
         requestParams.put("logo", "1");
         requestParams.put("appVer", mVKeyRequestParas.getAppVer());
         requestParams.put("encryptVer", "6.5");
        // cKey is added only when it is non-empty; otherwise the request goes out without it.
        if (!TextUtils.isEmpty(mVKeyRequestParas.getCKey())) {
            requestParams.put("cKey", mVKeyRequestParas.getCKey());
        }
        return requestParams;
    }

    protected String getRequestUrl() {
        String requestUrl;
        // Chooses the host on every call, so a retry after toggling mUseBkurl goes to the other
        // host.
        if (mUseBkurl) {
            requestUrl = ConfigUrl.vbkey_cgi_host_bk;
        } else {
            requestUrl = ConfigUrl.vbkey_cgi_host;
        }
        return requestUrl;
    }

    private Header[] getHeaders() {
        // User-Agent is always sent. The login cookie is added only when the request parameters
        // exist and the cookie is non-empty.
        if (mVKeyRequestParas == null || TextUtils.isEmpty(mVKeyRequestParas.getLoginCookie())) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cookie is empty");
            return new Header[] { new BasicHeader("User-Agent", "qqlive") };

        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cookie is set");
            return new Header[] { new BasicHeader("Cookie", mVKeyRequestParas.getLoginCookie()),
                                  new BasicHeader("User-Agent", "qqlive") };
        }
    }

    /**
     * Only a non-null parameter object, a non-null callback and a non-empty vid pass.
     */
    private boolean isValidate(VKeyRequestParas requestParas, VideoInfoCallBack callBack) {
        if (requestParas == null || callBack == null) {
            return false;
        }
        String vid = requestParas.getVid();
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        return true;
    }

    /**
     * Number of key entries received so far, including a seeded first key. It is compared with the
     * section count to decide whether more batches are needed.
     */
    private int mCount = 0;
    /**
     * Highest section index already requested, 1-based; 0 means no batch has been sent yet.
     */
    private int nowClip = 0;

    /**
     * Checks an XML response for error 85 with type -3 and, when found, stores curTime, rand and
     * the current elapsedRealtime in the shared PreFetchedParams.
     */
    private boolean isXMLErrCode85(String output) throws Exception {
        String result = HttpUtils.escapeQZOutputJson(output);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        dbf.setExpandEntityReferences(false);
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource(new StringReader(result));
        Document doc = db.parse(is);

        NodeList responseSNodes = doc.getElementsByTagName("s");
        // Reads the text of the first "s" element; "f" marks a failed response. A missing element
        // or an empty one throws, and the caller turns that into an exception.
        String status = responseSNodes.item(0).getFirstChild().getNodeValue();
        if ("f".equals(status)) {
            NodeList responseNodes = doc.getElementsByTagName("em");
            NodeList responseNodes2 = doc.getElementsByTagName("type");
            int em = Utils.optInt(responseNodes.item(0).getFirstChild().getNodeValue(), 0);
            int type = Utils.optInt(responseNodes2.item(0).getFirstChild().getNodeValue(), 0);

            if (em == 85 && type == -3) {
                NodeList responseNodes3 = doc.getElementsByTagName("curTime");
                if (null != responseNodes3) {
                    MediaPlayerConfig.PreFetchedParams.sServerTime = Utils.optInt(
                            responseNodes3.item(0).getFirstChild().getNodeValue(), 0);
                }

                NodeList responseNodes4 = doc.getElementsByTagName("rand");
                if (null != responseNodes4) {
                    MediaPlayerConfig.PreFetchedParams.sRandKey = responseNodes4.item(0).getFirstChild()
                            .getNodeValue();
                }
                // Records the local monotonic clock at the same moment the server time is stored,
                // so the two values describe one instant.
                MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();
                return true;
            }
        }
        return false;
    }

    /**
     * The body is parsed as JSON. Status "o" fills in section keys; any other status copies the
     * error fields into mInfo and reports failure.
     */
    private void parseXmlOutput(String response) throws Exception {
        String result = HttpUtils.escapeQZOutputJson(response);
        JSONObject responseObj = new JSONObject(result);
        String status = "";
        if (responseObj.has("s")) {
            status = responseObj.getString("s");
        }
        Message message = new Message();
        // 注意,这里的'o'(字母),不是0 (数字)
        if ("o".equals(status)) {
            JSONArray vi = responseObj.getJSONObject("vl").getJSONArray("vi");
            JSONArray ci = null;
            if (vi != null) {
                // Only the first entry of vl.vi is read, and its cl.ci array holds one object per
                // returned section.
                ci = responseObj.getJSONObject("vl").getJSONArray("vi").getJSONObject(0).getJSONObject("cl").getJSONArray("ci");
            }
            if (ci != null) {
                for (int i = 0; i < ci.length(); i++) {
                    if (ci.getJSONObject(i).has("idx")) {
                        // idx is 1-based in the response, so idx 3 updates list position 2. The
                        // entry keeps the server's idx value.
                        mInfo.getSectionList().get(ci.getJSONObject(i).getInt("idx") - 1).setIdx(
                                ci.getJSONObject(i).getInt("idx"));
                    }
                    if (ci.getJSONObject(i).has("key")) {
                        mInfo.getSectionList().get(ci.getJSONObject(i).getInt("idx") - 1).setVbkey(
                                ci.getJSONObject(i).getString("key"));
                    }
                    // Incremented once per ci entry, whether or not it carried a key, so
                    // completion is judged by entries received.
                    mCount++;
                }
            }
            // Only st 2 asks for the remaining sections. With any other st, a partial result is
            // still turned into a play URL and reported as success.
            if (mCount != mInfo.getSectionList().size()) {
                if (mInfo.getSt() == 2) {/** 继续请求剩余分片的key */
                    dealNextRequest();
                    return;
                }
            }

            processUrl();
            message.arg1 = mPlayId;
            message.obj = mInfo;
            message.what = SUCCESS_MESSAGE;

        } else {
            // em is read with getInt, so a failure body without it throws. The caller then reports
            // a failure on a fresh VideoInfo instead of mInfo.
            mInfo.setCgiCode(responseObj.getInt("em"));

            if (responseObj.has("msg")) {
                mInfo.setErrMsg(responseObj.optString("msg"));
            }
            if (responseObj.has("exinfo")) {
                mInfo.setExInfo(responseObj.optString("exinfo"));
            }
            if (responseObj.has("exmsg")) {
                mInfo.setExMsg(responseObj.optString("exmsg"));
            }
            message.arg1 = mPlayId;
            message.obj = mInfo;
            message.what = FAIL_MESSAGE;

        }
        // For st 8 with preview 0, the result stays in mInfo but no success or failure message is
        // posted.
        if (mInfo.getSt() == 8 && mInfo.getPreview() == 0) {
            return;
        }
        mEventHandler.sendMessage(message);
    }

    /**
     * Requests the next batch the same way as execute(), without the single-section shortcut.
     */
    private void dealNextRequest() {
        final String requestUrl = getRequestUrl();
        final RequestParams requestParams = getQueryParams();

        int start, end;

        // Same range rule as execute(). nowClip was already advanced by the response handler, so
        // this batch continues where the last one ended.
        start = nowClip + 1;

        if (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip)
            end = nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size;
        else
            end = mInfo.getSectionList().size();
        // 该类型只请求第一个分片
        if (mInfo.getSt() == 8) {
            start = 1;
            end = 1;
        }
        String indexList = String.format("%d", start);
        for (int i = start + 1; i <= end; i++) {
            indexList = indexList + String.format("|%d", i);
        }
        requestParams.put("idx", indexList);

        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getRequestUrl = " + requestUrl);
        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getQueryParams = " + requestParams.toString());

        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpUtils.post(TencentVideo.getApplicationContext(), requestUrl, getHeaders(), requestParams, null,
                                   mVKeyResponseHandler);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the XML clip list from all sections in list order and stores it with setPlayUrl.
     * Values are appended as they are, so a section without a key contributes the text "null".
     */
    private void processUrl() {

        if (mInfo != null) {
            String playUrl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

            playUrl += ("<CLIPMP4>" + "<VERSION>2</VERSION>" + "<CLIPSINFO>");

            for (int i = 0; i < mInfo.getSectionList().size(); i++) {
                playUrl += "<CLIPINFO>";

                playUrl += "<DURATION>";
                // The section duration is scaled by one million and truncated, so 12.5 becomes
                // 12500000.
                playUrl += String.valueOf((long) (mInfo.getSectionList().get(i).getDuration() * 1000 * 1000));
                playUrl += "</DURATION>";

                playUrl += "<CLIPSIZE>";
                playUrl += String.valueOf(mInfo.getSectionList().get(i).getSize());
                playUrl += "</CLIPSIZE>";

                playUrl += "<URL>";
                // The URL is the first CDN server followed by the section's index name and a "?";
                // the parameters follow in separate URLPARAM elements.
                playUrl += mInfo.getFirstCdnServer();
                playUrl += mInfo.getSectionList().get(i).getIndexName();
                playUrl += "?";
                playUrl += "</URL>";

                playUrl += "<URLPARAM>";
                // The first parameter is the configured telcom_free_code, added as it is and
                // without a name.
                playUrl += MediaPlayerConfig.PlayerConfig.telcom_free_code;
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "vkey=" + mInfo.getSectionList().get(i).getVbkey();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "platform=" + mVKeyRequestParas.getPlatform();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "fmt=" + mInfo.getSelectedFormat();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "br=" + mInfo.getBitrate();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "sdtfrom=" + mVKeyRequestParas.getSdtfrom();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                playUrl += "guid=" + TencentVideo.getStaGuid();
                playUrl += "</URLPARAM>";

                playUrl += "<URLPARAM>";
                // keyid is "1" for a key seeded by the constructor.
                playUrl += "keyid=" + mInfo.getSectionList().get(i).getVbkeyId();
                playUrl += "</URLPARAM>";

                playUrl += "</CLIPINFO>";
            }

            playUrl += "</CLIPSINFO>";

            playUrl += "</CLIPMP4>";
            mInfo.setPlayUrl(playUrl);
        }
    }

    /**
     * Returns true only when the status is not "o" and em is 85 with type -3. In that case rand
     * and svrtime, when present, are written to the shared PreFetchedParams before returning.
     */
    private boolean JsonErrCode85(String output) throws Exception {
        String result = HttpUtils.escapeQZOutputJson(output);
        JSONObject responseObj = new JSONObject(result);
        String status = "";
        if (responseObj.has("s")) {
            status = responseObj.getString("s");
        }
        Message message = new Message();
        // 注意,这里的'o'(字母),不是0 (数字)
        if ("o".equals(status)) {
            return false;
        } else {
            // em and type must both be present. A body with only one of them counts as not error
            // 85 and is parsed normally.
            if (responseObj.has("em") && responseObj.has("type") && (85 == responseObj.getInt("em"))
                && (-3 == responseObj.getInt("type"))) {
                if (responseObj.has("rand")) {
                    MediaPlayerConfig.PreFetchedParams.sRandKey = responseObj.getString("rand");
                }
                if (responseObj.has("svrtime")) {
                    MediaPlayerConfig.PreFetchedParams.sServerTime = responseObj.getLong("svrtime");
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
