// Stand-in for the host's offline-package callback (com.tencent.biz.common.offline.AsyncBack): told
// the result of an update check (result text, code: HtmlOffline.CODE_*) and its progress.
package com.tencent.biz.common.offline;

public interface AsyncBack {
    void onLoaded(String result, int code);

    void onProgress(int progress);
}
