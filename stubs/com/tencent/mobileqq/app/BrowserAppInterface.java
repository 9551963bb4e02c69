// Stand-in for the host's BrowserAppInterface (com.tencent.mobileqq.app.BrowserAppInterface).
package com.tencent.mobileqq.app;

public class BrowserAppInterface {
}
