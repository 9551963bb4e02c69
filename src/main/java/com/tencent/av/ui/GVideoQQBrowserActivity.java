package com.tencent.av.ui;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/** The group video room's web pages (levels, ranks, gift rules): the host's browser screen. */
public class GVideoQQBrowserActivity extends QQBrowserActivity {
}
