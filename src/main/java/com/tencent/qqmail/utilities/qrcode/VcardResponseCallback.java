/*
 * Turns the server's parsed form of a scanned vCard into a field map and opens the add-contact
 * page with it. The response should hold a "vcard" array of JSON objects whose keys are vCard
 * property names. Each non-empty value is routed by key into either a single-valued field, where a
 * later value replaces an earlier one, or a list that is created on first use. Some properties
 * carry extra parameters encoded with "__" and "=", which QrCodeResolver.parseVcardParams unpacks.
 * If the contact page cannot be opened, the raw text is shown as plain text instead.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.NetworkResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class VcardResponseCallback implements NetworkResponseListener {
    final Activity activity;
    final String rawText;

    VcardResponseCallback(Activity activity, String rawText) {
        this.activity = activity;
        this.rawText = rawText;
    }

    @Override
    public final void run(QMNetworkRequest request,
                          QMNetworkResponse response) {
        JSONObject responseJson = (JSONObject) response.getResponseJson();
        // A null JSON body ends the flow after a log line, so the user sees neither the contact
        // page nor the text page.
        if (responseJson == null) {
            QMLog.log(Log.INFO, QrCodeResolver.TAG, "handleVcard responseJson is null");
            return;
        }
        Log.d(QrCodeResolver.TAG, responseJson.toJSONString());
        Map<String, Object> vcardMap = null;
        JSONArray vcardArray = responseJson.getJSONArray("vcard");
        // With no "vcard" array, vcardMap stays null and nothing further is shown.
        if (vcardArray == null) {
            QMLog.log(Log.WARN, QrCodeResolver.TAG, "vcard jsonArray is null!");
        }
        else {
            // Each variable below stays null when its property is absent and goes into the map as
            // null.
            String name = null;
            List<String> nickname = null;
            String title = null;
            String birthday = null;
            String altBirthday = null;
            List<String> companyName = null;
            List<String> phoneNumber = null;
            List<String> address = null;
            List<String> weibo = null;
            List<String> twitter = null;
            List<String> url = null;
            List<String> email = null;
            List<String> notes = null;
            List<String> qq = null;
            List<String> skype = null;
            List<String> anniversary = null;

            for (int i = 0; i < vcardArray.size(); i++) {
                JSONObject json = (JSONObject) vcardArray.get(i);
                Set<String> keySet = json.keySet();
                for (String aKeySet : keySet) {
                    String value = json.getString(aKeySet);
                    // Empty values are skipped before the switch, so no case has to handle them.
                    // Keys not listed are ignored.
                    if (!TextUtils.isEmpty(value)) {
                        switch (aKeySet) {
                            case "FN":
                            case "N":  //注意大小写
                                // FN and N share this field, so whichever is met later overwrites
                                // the other.
                                name = value;
                                break;
                            case "NICKNAME": {
                                // "Bob,Bobby" becomes [Bob, Bobby]. A value of just "," splits to
                                // an empty array, which the length check skips. A later NICKNAME
                                // replaces the whole list.
                                String[] args = value.split(",");
                                if (args.length > 0) {
                                    nickname = new ArrayList<>(Arrays.asList(args));
                                }
                                break;
                            }
                            case "TITLE":
                                title = value;
                                break;
                            case "BDAY": {
                                // Only the "value" part is the date; parameters such as the
                                // omit-year marker sit alongside it.
                                Map<String, String> params = QrCodeResolver.parseVcardParams(value);
                                value = params.get("value");
                                if (!TextUtils.isEmpty(value)) {
                                    // Both accepted formats end up as yyyy-MM-dd, so "20000315"
                                    // becomes "2000-03-15". Any other format leaves birthday as it
                                    // was.
                                    if (Pattern.matches("^\\d{4}-\\d{2}-\\d{2}$", value)) {
                                        //yyyy-MM-dd 格式
                                        birthday = value;
                                    } else if (Pattern.matches("^\\d{8}$", value)) {
                                        //yyyyMMdd 格式
                                        birthday = value.replaceAll("^(\\d{4})(\\d{2})(\\d{2})$", "$1-$2-$3");
                                    }
                                    //检查可选属性是否存在，跳过年份
                                    value = params.get("X-APPLE-OMIT-YEAR");
                                    // When the year equals the omit-year parameter, it is cut off
                                    // along with its dash: "1604-03-15" with "1604" becomes
                                    // "03-15". The length check keeps at least one character after
                                    // the dash.
                                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(birthday) &&
                                            birthday.startsWith(value) && birthday != null && birthday.length() >= value.length() + 2) {
                                        birthday = birthday.substring(value.length() + 1);
                                    }
                                }
                                break;
                            }
                            case "X-ALTBDAY": {
                                Map<String, String> params = QrCodeResolver.parseVcardParams(value);
                                // Only a Chinese-calendar alternate birthday is taken; otherwise
                                // altBirthday keeps any earlier value.
                                if ("chinese".equalsIgnoreCase(params.get("CALSCALE"))) {
                                    altBirthday = params.get("value");
                                    if (!TextUtils.isEmpty(altBirthday)) {
                                        int length = altBirthday.length();
                                        // Keeps the last four characters, so "19900815" gives
                                        // "0815". Shorter values are kept whole.
                                        if (length >= 4) {
                                            altBirthday = altBirthday.substring(length - 4, length);
                                        }
                                    }
                                }
                                break;
                            }
                            case "ORG":  //注意大小写
                                if (companyName == null) {
                                    companyName = new ArrayList<>();
                                }
                                // Repeated ORG, TEL, ADR, URL, EMAIL and NOTE properties each add
                                // to their own list in the order they are met.
                                companyName.add(value);
                                break;
                            case "TEL":  //注意大小写
                                if (phoneNumber == null) {
                                    phoneNumber = new ArrayList<>();
                                }
                                phoneNumber.add(value);
                                break;
                            case "ADR":
                                if (address == null) {
                                    address = new ArrayList<>();
                                }
                                address.add(value);
                                break;
                            case "URL":  //注意大小写
                                if (url == null) {
                                    url = new ArrayList<>();
                                }
                                url.add(value);
                                break;
                            case "EMAIL":  //注意大小写
                                if (email == null) {
                                    email = new ArrayList<>();
                                }
                                email.add(value);
                                break;
                            case "NOTE":
                                if (notes == null) {
                                    notes = new ArrayList<>();
                                }
                                notes.add(value);
                                break;
                            case "IMPP": {
                                // "QQ:12345" gives [QQ, 12345]. A value with no colon or with more
                                // than one does not split into exactly two parts and is dropped.
                                String[] args = value.split(":");
                                if (args.length != 2) {
                                    break;
                                }
                                // Service names are compared case-insensitively; any other service
                                // is ignored.
                                if ("QQ".equalsIgnoreCase(args[0])) {
                                    value = args[1];
                                    if (!TextUtils.isEmpty(value)) {
                                        if (qq == null) {
                                            qq = new ArrayList<>();
                                        }
                                        qq.add(value);
                                    }
                                }
                                else if ("Skype".equalsIgnoreCase(args[0])) {
                                    value = args[1];
                                    if (!TextUtils.isEmpty(value)) {
                                        if (skype == null) {
                                            skype = new ArrayList<>();
                                        }
                                        skype.add(value);
                                    }
                                }
                                break;
                            }
                            case "X-SOCIALPROFILE": {
                                Map<String, String> params = QrCodeResolver.parseVcardParams(value);
                                // The "type" parameter selects the list. A profile of any other
                                // type, or one with an empty value, is dropped.
                                value = params.get("type");
                                if ("sinaweibo".equalsIgnoreCase(value)) {
                                    value = params.get("value");
                                    if (!TextUtils.isEmpty(value)) {
                                        if (weibo == null) {
                                            weibo = new ArrayList<>();
                                        }
                                        weibo.add(value);
                                    }
                                }
                                else if ("twitter".equalsIgnoreCase(value)) {
                                    value = params.get("value");
                                    if (!TextUtils.isEmpty(value)) {
                                        if (twitter == null) {
                                            twitter = new ArrayList<>();
                                        }
                                        twitter.add(value);
                                    }
                                }
                                break;
                            }
                            case "X-ABDATE": {
                                Map<String, String> params = QrCodeResolver.parseVcardParams(value);
                                value = params.get("value");
                                if (!TextUtils.isEmpty(value)) {
                                    String options = params.get("X-APPLE-OMIT-YEAR");
                                    // Same omit-year stripping as for BDAY: "1604-06-01" with
                                    // "1604" gives "06-01". Here the date format is not
                                    // normalized, and the value is added even when no year is
                                    // stripped.
                                    if (!TextUtils.isEmpty(options) && value.startsWith(options) && value.length() >= options.length() + 2) {
                                        value = value.substring(options.length() + 1);
                                    }
                                    if (anniversary == null) {
                                        anniversary = new ArrayList<>();
                                    }
                                    anniversary.add(value);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // These key names line up with "tel" in TelActionListener and "email" in
            // MailActionListener for the same contact page, and openContactPage passes them on
            // unchanged.
            vcardMap = new HashMap<>();
            vcardMap.put("name", name);
            vcardMap.put("nickname", nickname);
            vcardMap.put("title", title);
            vcardMap.put("birthday", birthday);
            vcardMap.put("altBirthday", altBirthday);
            vcardMap.put("org", companyName);
            vcardMap.put("tel", phoneNumber);
            vcardMap.put("addr", address);
            vcardMap.put("weibo", weibo);
            vcardMap.put("twitter", twitter);
            vcardMap.put("url", url);
            vcardMap.put("email", email);
            vcardMap.put("note", notes);
            vcardMap.put("qq", qq);
            vcardMap.put("skype", skype);
            vcardMap.put("ani", anniversary);
            QMLog.log(Log.INFO, QrCodeResolver.TAG, "deliver vcard to Contact: " + vcardMap);
        }
        // Once built, the map always holds all sixteen keys, so this check only excludes the
        // missing-array case. A map whose values are all null still opens the contact page.
        if (vcardMap != null && vcardMap.size() != 0) {
            boolean succ = QrCodeResolver.openContactPage(activity, rawText, vcardMap);
            if (succ) {
                DataCollector.logEvent("Event_Bar_Recognize_VCard");
            }
            else {
                // When the contact page cannot start, the raw text is shown and counted as plain
                // text instead.
                QrCodeResolver.showResultInfo(activity, rawText);
                DataCollector.logEvent("Event_Bar_Recognize_Text");
            }
        }
    }
}
