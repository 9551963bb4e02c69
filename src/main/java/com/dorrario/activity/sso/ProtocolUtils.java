/*
 * Converts wallet display records (PopVideoInfo, H5Info, PopWndInfo, LittleBlueBelt, Banner, App,
 * Folder, AppService, Coupon, PullAnimation, Entry and their parts) to and from org.json objects,
 * with one ToJson and FromJson pair per type. Composite converters call the pairs for their parts,
 * so the Basic and DateRange pairs sit under most of the others, and App and Folder nest inside
 * AppService. Every converter maps null input to null. Each ToJson method also returns null when
 * it catches a JSONException, and because JSONObject.put with a null value removes the key, a
 * missing part just leaves its key out. The FromJson side reads only through the opt getters, so
 * absent keys become 0, 0L or an empty string instead of raising.
 */
package com.dorrario.activity.sso;

import android.text.TextUtils;

import com.dorrario.protocol.Wallet.Public.App;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Banner;
import com.dorrario.protocol.Wallet.Public.Basic;
import com.dorrario.protocol.Wallet.Public.Coupon;
import com.dorrario.protocol.Wallet.Public.DateRange;
import com.dorrario.protocol.Wallet.Public.Entry;
import com.dorrario.protocol.Wallet.Public.Folder;
import com.dorrario.protocol.Wallet.Public.H5Info;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.Market;
import com.dorrario.protocol.Wallet.Public.PopVideoInfo;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.dorrario.protocol.Wallet.Public.PullAnimation;
import com.dorrario.protocol.Wallet.Public.RedPoint;
import com.dorrario.protocol.Wallet.Public.Text;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolUtils {

    /**
     * Each field is written under a key equal to its field name, and the nested basic and range
     * parts go through their own converters. A null part comes back as null, so its key is left
     * out. A JSONException from any put is printed and makes the whole result null rather than a
     * partial object.
     */
    public static JSONObject popVideoInfoToJson(PopVideoInfo cgi) {
        if (cgi == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("range", dateRangeToJson(cgi.range));
            json.put("bakPicUrl", cgi.bakPicUrl);
            json.put("topIconUrl", cgi.topIconUrl);
            json.put("bottomIconUrl", cgi.bottomIconUrl);
            json.put("bottomText", cgi.bottomText);
            json.put("bottomTextColor", cgi.bottomTextColor);
            json.put("bakColor", cgi.bakColor);
            json.put("buttonText", cgi.buttonText);
            json.put("buttonTextColor", cgi.buttonTextColor);
            json.put("buttonUrl", cgi.buttonUrl);
            json.put("buttonColor", cgi.buttonColor);
            json.put("videoUrl", cgi.videoUrl);
            json.put("videoSize", cgi.videoSize);
            json.put("videoMd5", cgi.videoMd5);
            json.put("freq", cgi.freq);
            json.put("playTimes", cgi.playTimes);
            json.put("videoCoverUrl", cgi.videoCoverUrl);
            json.put("videoWidth", cgi.videoWidth);
            json.put("videoHeight", cgi.videoHeight);
            json.put("playWay", cgi.playWay);
            json.put("networkType", cgi.networkType);
            json.put("templateId", cgi.templateId);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses popVideoInfoToJson with the same keys. An object holding only {"videoUrl":"v"}
     * yields videoUrl "v", videoSize 0, an empty videoMd5, and null basic and range, because
     * optJSONObject returns null for the missing keys and the nested converters pass that null
     * through.
     */
    public static PopVideoInfo popVideoInfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PopVideoInfo cgi = new PopVideoInfo();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        // optString gives "" for a missing key, and popVideoInfoToJson drops keys whose value is
        // null. So a string field that was null before a round trip comes back as "" rather than
        // null.
        cgi.bakPicUrl = json.optString("bakPicUrl");
        cgi.topIconUrl = json.optString("topIconUrl");
        cgi.bottomIconUrl = json.optString("bottomIconUrl");
        cgi.bottomText = json.optString("bottomText");
        cgi.bottomTextColor = json.optInt("bottomTextColor");
        cgi.bakColor = json.optInt("bakColor");
        cgi.buttonText = json.optString("buttonText");
        cgi.buttonTextColor = json.optInt("buttonTextColor");
        cgi.buttonUrl = json.optString("buttonUrl");
        cgi.buttonColor = json.optInt("buttonColor");
        cgi.videoUrl = json.optString("videoUrl");
        cgi.videoSize = json.optInt("videoSize");
        cgi.videoMd5 = json.optString("videoMd5");
        cgi.freq = json.optInt("freq");
        cgi.playTimes = json.optInt("playTimes");
        cgi.videoCoverUrl = json.optString("videoCoverUrl");
        cgi.videoWidth = json.optInt("videoWidth");
        cgi.videoHeight = json.optInt("videoHeight");
        cgi.playWay = json.optInt("playWay");
        cgi.networkType = json.optString("networkType");
        cgi.templateId = json.optInt("templateId");
        return cgi;
    }

    /**
     * The text and redPoint parts each carry a range of their own. A fully filled H5Info therefore
     * writes up to three date-range objects at different depths: top-level "range", "text.range"
     * and "redPoint.range".
     */
    public static JSONObject h5InfoToJson(H5Info cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("range", dateRangeToJson(cgi.range));
            json.put("text", textToJson(cgi.text));
            json.put("bussType", cgi.bussType);
            json.put("redPoint", redPointToJson(cgi.redPoint));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * bussType reads as 0 when absent, so a caller cannot tell a missing value from an explicit 0.
     */
    public static H5Info h5InfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        H5Info cgi = new H5Info();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        cgi.text = textFromJson(json.optJSONObject("text"));
        cgi.bussType = json.optInt("bussType");
        cgi.redPoint = redPointFromJson(json.optJSONObject("redPoint"));
        return cgi;
    }

    /**
     * The "button_name" key keeps the field's underscore spelling, unlike the camel-case keys
     * elsewhere, and popWndInfoFromJson reads the same spelling, so both sides must change
     * together.
     */
    public static JSONObject popWndInfoToJson(PopWndInfo cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("range", dateRangeToJson(cgi.range));
            json.put("pic", cgi.pic);
            json.put("description", cgi.description);
            json.put("button_name", cgi.button_name);
            json.put("networkType", cgi.networkType);
            json.put("freq", cgi.freq);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PopWndInfo popWndInfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PopWndInfo cgi = new PopWndInfo();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        cgi.pic = json.optString("pic");
        cgi.description = json.optString("description");
        cgi.button_name = json.optString("button_name");
        cgi.networkType = json.optString("networkType");
        cgi.freq = json.optInt("freq");
        return cgi;
    }

    /**
     * Same pattern as the other composites: basic and range are nested objects, and the remaining
     * fields are flat values keyed by field name.
     */
    public static JSONObject blueBeltToJson(LittleBlueBelt cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("range", dateRangeToJson(cgi.range));
            json.put("iconUrl", cgi.iconUrl);
            json.put("closeButtonType", cgi.closeButtonType);
            json.put("closeButtonTitle", cgi.closeButtonTitle);
            json.put("showCount", cgi.showCount);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LittleBlueBelt blueBeltFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LittleBlueBelt cgi = new LittleBlueBelt();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        cgi.iconUrl = json.optString("iconUrl");
        cgi.closeButtonType = json.optInt("closeButtonType");
        cgi.closeButtonTitle = json.optString("closeButtonTitle");
        cgi.showCount = json.optInt("showCount");
        return cgi;
    }

    /**
     * Leaf converter used by most composites. id is written as a number and PV as a string, and
     * basicFromJson reads them back with optInt and optString.
     */
    public static JSONObject basicToJson(Basic cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", cgi.id);
            json.put("name", cgi.name);
            json.put("url", cgi.url);
            json.put("PV", cgi.PV);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callers pass optJSONObject("basic"), which returns null when the value is not a JSON object.
     * A "basic" that holds a string or number is therefore treated like an absent one and yields
     * null here, not an empty Basic.
     */
    public static Basic basicFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Basic cgi = new Basic();
        cgi.id = json.optInt("id");
        cgi.name = json.optString("name");
        cgi.url = json.optString("url");
        cgi.PV = json.optString("PV");
        return cgi;
    }

    /**
     * desc and its own range are the only contents. Text is reused inside H5Info, App, Folder and
     * Entry.
     */
    public static JSONObject textToJson(Text cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("desc", cgi.desc);
            json.put("range", dateRangeToJson(cgi.range));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Text textFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Text cgi = new Text();
        cgi.desc = json.optString("desc");
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        return cgi;
    }

    /**
     * begin and end are written as they are, with no check that begin comes before end.
     */
    public static JSONObject dateRangeToJson(DateRange cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("begin", cgi.begin);
            json.put("end", cgi.end);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both bounds are read with optLong, so {"begin":10} gives begin 10 and end 0, and an empty
     * object gives a range of 0 to 0 rather than null.
     */
    public static DateRange dateRangeFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        DateRange cgi = new DateRange();
        cgi.begin = json.optLong("begin");
        cgi.end = json.optLong("end");
        return cgi;
    }

    /**
     * Writes the same key names that bannerFromJson reads: "basic", "image", "range" and
     * "displayCountdown".
     */
    public static JSONObject bannerToJson(Banner cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("image", cgi.image);
            json.put("range", dateRangeToJson(cgi.range));
            json.put("displayCountdown", cgi.displayCountdown);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Banner bannerFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Banner cgi = new Banner();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.image = json.optString("image");
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        cgi.displayCountdown = json.optInt("displayCountdown");
        return cgi;
    }

    /**
     * Market is shared by App, Folder and Coupon. type is a plain number copied as it is, and
     * range is nested through dateRangeToJson.
     */
    public static JSONObject marketToJson(Market cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", cgi.type);
            json.put("url", cgi.url);
            json.put("range", dateRangeToJson(cgi.range));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Market marketFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Market cgi = new Market();
        cgi.type = json.optInt("type");
        cgi.url = json.optString("url");
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        return cgi;
    }

    /**
     * Nests basic, market and text through their converters. appid is a flat value that
     * appFromJson reads back with optLong, so a missing appid becomes 0L.
     */
    public static JSONObject appToJson(App cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("image", cgi.image);
            json.put("market", marketToJson(cgi.market));
            json.put("text", textToJson(cgi.text));
            json.put("appid", cgi.appid);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static App appFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        App cgi = new App();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.image = json.optString("image");
        cgi.market = marketFromJson(json.optJSONObject("market"));
        cgi.text = textFromJson(json.optJSONObject("text"));
        cgi.appid = json.optLong("appid");
        return cgi;
    }

    /**
     * Besides the same parts as App, a folder carries a list of apps that is turned into a JSON
     * array here. Apps that convert to null, including null entries in vecApp, are skipped.
     */
    public static JSONObject folderToJson(Folder cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("image", cgi.image);
            json.put("market", marketToJson(cgi.market));
            json.put("text", textToJson(cgi.text));
            // The array is always built, even when vecApp is null, so the single length check
            // below decides whether the key is written.
            JSONArray array = new JSONArray();
            if (cgi.vecApp != null) {
                for (int i = 0; i < cgi.vecApp.size(); ++i) {
                    JSONObject item = appToJson(cgi.vecApp.get(i));
                    if (item != null) {
                        array.put(item);
                    }
                }
            }
            // An empty array is not written, so a folder with an empty vecApp and one with a null
            // vecApp produce identical JSON. For example, [app1, null, app2] gives a two-item
            // array.
            if (array.length() > 0) {
                json.put("vecApp", array);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * vecApp is assigned only when "vecApp" is a non-empty array. Otherwise the field keeps
     * whatever a new Folder holds, so an empty list before folderToJson does not come back as an
     * empty list.
     */
    public static Folder folderFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Folder cgi = new Folder();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.image = json.optString("image");
        cgi.market = marketFromJson(json.optJSONObject("market"));
        cgi.text = textFromJson(json.optJSONObject("text"));
        JSONArray array = json.optJSONArray("vecApp");
        if (array != null && array.length() > 0) {
            cgi.vecApp = new ArrayList<App>();
            for (int i = 0; i < array.length(); ++i) {
                // optJSONObject returns null for entries that are not objects, and appFromJson
                // passes the null through, so those entries are dropped. [{"appid":1}, 5,
                // {"appid":2}] gives two apps.
                App item = appFromJson(array.optJSONObject(i));
                if (item != null) {
                    cgi.vecApp.add(item);
                }
            }
        }
        return cgi;
    }

    /**
     * type is written next to both app and folder, and whichever of the two is null is left out.
     * type is not used here to choose between them.
     */
    public static JSONObject appServiceToJson(AppService cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", cgi.type);
            json.put("app", appToJson(cgi.app));
            json.put("folder", folderToJson(cgi.folder));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads app and folder independently of type, so the result can hold both, one or neither,
     * depending only on which keys are JSON objects.
     */
    public static AppService appServiceFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppService cgi = new AppService();
        cgi.type = json.optInt("type");
        cgi.app = appFromJson(json.optJSONObject("app"));
        cgi.folder = folderFromJson(json.optJSONObject("folder"));
        return cgi;
    }

    /**
     * Only id and range are written, and redPointFromJson reads the same keys back.
     */
    public static JSONObject redPointToJson(RedPoint cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", cgi.id);
            json.put("range", dateRangeToJson(cgi.range));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RedPoint redPointFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        RedPoint cgi = new RedPoint();
        cgi.id = json.optInt("id");
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        return cgi;
    }

    /**
     * A coupon has no basic or range of its own; its only dates are the range inside its market.
     */
    public static JSONObject couponToJson(Coupon cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("url", cgi.url);
            json.put("market", marketToJson(cgi.market));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Coupon couponFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Coupon cgi = new Coupon();
        cgi.url = json.optString("url");
        cgi.market = marketFromJson(json.optJSONObject("market"));
        return cgi;
    }

    /**
     * The three picture lists (leftPics, rightPics, endingPics) are handled the same way, each
     * interleaved with the flat fields in the order they appear on PullAnimation.
     */
    public static JSONObject pullAnimationToJson(PullAnimation cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("basic", basicToJson(cgi.basic));
            json.put("range", dateRangeToJson(cgi.range));
            json.put("bgPic", cgi.bgPic);
            // Null or empty strings are dropped, and the key is written only if something remains.
            // ["a","","b"] becomes ["a","b"], while [""] or an empty list writes no "leftPics" key
            // at all.
            if (cgi.leftPics != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < cgi.leftPics.size(); ++i) {
                    String item = cgi.leftPics.get(i);
                    if (!TextUtils.isEmpty(item)) {
                        array.put(item);
                    }
                }
                if (array.length() > 0) {
                    json.put("leftPics", array);
                }
            }
            if (cgi.rightPics != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < cgi.rightPics.size(); ++i) {
                    String item = cgi.rightPics.get(i);
                    if (!TextUtils.isEmpty(item)) {
                        array.put(item);
                    }
                }
                if (array.length() > 0) {
                    json.put("rightPics", array);
                }
            }
            // lrDuration and endingDuration are written even when the lists next to them were left
            // out, so their keys are always present in the output.
            json.put("lrDuration", cgi.lrDuration);
            if (cgi.endingPics != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < cgi.endingPics.size(); ++i) {
                    String item = cgi.endingPics.get(i);
                    if (!TextUtils.isEmpty(item)) {
                        array.put(item);
                    }
                }
                if (array.length() > 0) {
                    json.put("endingPics", array);
                }
            }
            json.put("endingDuration", cgi.endingDuration);
            json.put("networkType", cgi.networkType);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each list is rebuilt only when its array is present and non-empty, and then every entry is
     * kept through optString. Unlike folderFromJson, nothing is skipped, but because
     * pullAnimationToJson already removed empty strings, a round trip of ["a","","b"] yields
     * ["a","b"] and later indices shift down.
     */
    public static PullAnimation pullAnimationFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PullAnimation cgi = new PullAnimation();
        cgi.basic = basicFromJson(json.optJSONObject("basic"));
        cgi.range = dateRangeFromJson(json.optJSONObject("range"));
        cgi.bgPic = json.optString("bgPic");
        JSONArray array = json.optJSONArray("leftPics");
        if (array != null && array.length() > 0) {
            cgi.leftPics = new ArrayList<String>();
            for (int i = 0; i < array.length(); ++i) {
                cgi.leftPics.add(array.optString(i));
            }
        }
        // The same local array is reused for each list key, so each optJSONArray call must come
        // before its matching loop.
        array = json.optJSONArray("rightPics");
        if (array != null && array.length() > 0) {
            cgi.rightPics = new ArrayList<String>();
            for (int i = 0; i < array.length(); ++i) {
                cgi.rightPics.add(array.optString(i));
            }
        }
        // Durations are read with optLong, so a missing "lrDuration" or "endingDuration" becomes
        // 0.
        cgi.lrDuration = json.optLong("lrDuration");
        array = json.optJSONArray("endingPics");
        if (array != null && array.length() > 0) {
            cgi.endingPics = new ArrayList<String>();
            for (int i = 0; i < array.length(); ++i) {
                cgi.endingPics.add(array.optString(i));
            }
        }
        cgi.endingDuration = json.optLong("endingDuration");
        cgi.networkType = json.optString("networkType");
        return cgi;
    }

    /**
     * Only url, the nested text and type are written; an Entry has no basic or range of its own.
     */
    public static JSONObject entryToJson(Entry cgi) {
        if (cgi == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("url", cgi.url);
            json.put("text", textToJson(cgi.text));
            json.put("type", cgi.type);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing "text" object leaves text null, while a missing url reads as "" and a missing type
     * as 0.
     */
    public static Entry entryFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Entry cgi = new Entry();
        cgi.url = json.optString("url");
        cgi.text = textFromJson(json.optJSONObject("text"));
        cgi.type = json.optInt("type");
        return cgi;
    }
}
