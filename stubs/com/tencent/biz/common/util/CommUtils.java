// Stand-in for the host's HTTP text fetch (com.tencent.biz.common.util.CommUtils): no address the
// code names is called here, so each fetch ends as failed (ayr).
package com.tencent.biz.common.util;

public class CommUtils {
    public interface IHttpGetString {
        /** The fetch failed. */
        void ayr();

        /** The text fetched. */
        void pj(String content);
    }

    public static void a(String url, IHttpGetString callback) {
        if (callback != null) callback.ayr();
    }
}
