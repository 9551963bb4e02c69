// Stand-in for the host's AppConstants (com.tencent.mobileqq.app.AppConstants).
package com.tencent.mobileqq.app;

public class AppConstants {
}
