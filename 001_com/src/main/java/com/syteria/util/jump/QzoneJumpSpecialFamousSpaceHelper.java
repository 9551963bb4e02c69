package com.syteria.util.jump;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The famous accounts whose space opens as a web page of its own, with that page's address.
 */
public class QzoneJumpSpecialFamousSpaceHelper {
    private static final QzoneJumpSpecialFamousSpaceHelper sInstance = new QzoneJumpSpecialFamousSpaceHelper();

    private final Map<Long, String> mJumpUrls = new ConcurrentHashMap<Long, String>();

    public static QzoneJumpSpecialFamousSpaceHelper getInstance() {
        return sInstance;
    }

    public boolean isFamousSpace(long uin) {
        return mJumpUrls.containsKey(uin);
    }

    /** The account's web page, or null when it is no famous space. */
    public String getUinJumpUrl(long uin) {
        return mJumpUrls.get(uin);
    }
}
