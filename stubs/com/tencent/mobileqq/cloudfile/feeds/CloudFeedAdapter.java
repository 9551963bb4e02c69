// Stand-in for the host's cloud-file feed adapter (com.tencent.mobileqq.cloudfile.feeds.CloudFeedAdapter):
// the cloud-file list adapter of a screen's file feed.
package com.tencent.mobileqq.cloudfile.feeds;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cloudfile.CloudFileAdapter;
import com.tencent.mobileqq.mvp.cloudfile.CloudFileContract$ListViewController;

public class CloudFeedAdapter extends CloudFileAdapter {
    public CloudFeedAdapter(QQAppInterface app, Activity activity, CloudFileContract$ListViewController view) {
        super(activity);
    }
}
