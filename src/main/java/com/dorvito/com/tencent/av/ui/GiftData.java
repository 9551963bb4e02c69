/*
 * Plain data holder for gift data: a list of integer ids, gift entries with type, name, url and
 * price, and named animations whose frames carry begin and end values and a path.
 */
package com.dorvito.com.tencent.av.ui;

import java.util.List;

public class GiftData {
    public List<Integer> giftIds;
    public List<GiftInfo> giftList;
    public List<GiftAnimation> animations;

    public static class GiftInfo {
        public int type;
        public String name;
        public String url;
        public int price;
    }

    public static class GiftAnimation {
        public List<AniInfo> frames;
        public String animationName;
        public int type;
    }

    public static class AniInfo {
        public int begin;
        public int end;
        public String path;
    }
}
