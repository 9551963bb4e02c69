// Stand-in for the host's chrome client of its pages (com.tencent.biz.pubaccount.CustomWebChromeClient):
// the SDK's chrome client as the host's pages take it.
package com.tencent.biz.pubaccount;

import com.tencent.smtt.sdk.WebChromeClient;

public class CustomWebChromeClient extends WebChromeClient {
}
