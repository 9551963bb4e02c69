// Stand-in for the video ad SDK's parsed pre-roll answer (com.tencent.ads.data.AdInfo): the ads of the answer, read here as the order ids its "oid" attributes name.
package com.tencent.ads.data;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdInfo {
    private static final Pattern OID = Pattern.compile("oid\\s*=\\s*\"?(\\d+)");
    private final AdItem[] mItems;

    public AdInfo(String answer) {
        List<AdItem> items = new ArrayList<AdItem>();
        if (answer != null) {
            Matcher matcher = OID.matcher(answer);
            while (matcher.find()) {
                items.add(new AdItem(Long.parseLong(matcher.group(1))));
            }
        }
        mItems = items.toArray(new AdItem[0]);
    }

    // The ads of the answer.
    public AdItem[] alb() {
        return mItems;
    }
}
