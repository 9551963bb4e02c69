/*
 * Holds one shared instance for the process; callers reach it through getInstance and read or fill
 * the public list directly.
 */
package core;

import java.util.ArrayList;
import java.util.List;

/**
 * The marketing offers (buy more, get more) the pay server gave for the launch.
 */
public class MpInfoManager {
    private static final MpInfoManager INSTANCE = new MpInfoManager();
    public final List<String> mpInfoList = new ArrayList<String>();

    public static MpInfoManager getInstance() {
        return INSTANCE;
    }
}
