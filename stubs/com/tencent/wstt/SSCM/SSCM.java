// Stand-in for the host's upload speed controller (com.tencent.wstt.SSCM.SSCM): sizes the next
// upload fragment from how the last ones went. Here every fragment keeps the size asked for.
package com.tencent.wstt.SSCM;

import android.content.Context;

public class SSCM {
    private int sentFragments;

    public void initParam() {
        sentFragments = 0;
    }

    /** Called after each fragment is sent. */
    public void htV() {
        sentFragments++;
    }

    /** The size of the next fragment: the one asked for, never past the end of the file. */
    public int a(Context context, long fileSize, long offset, int fragmentSize) {
        long left = fileSize - offset;
        return left > 0 && left < fragmentSize ? (int) left : fragmentSize;
    }
}
