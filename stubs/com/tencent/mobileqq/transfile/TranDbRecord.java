// Stand-in for the host's transfer records (com.tencent.mobileqq.transfile.TranDbRecord): the flag
// of a picture fetched for the favourites.
package com.tencent.mobileqq.transfile;

public class TranDbRecord {
    public static class PicDbRecord {
        public static final int EXTRA_FLAG_FAV = 0x10;
    }
}
