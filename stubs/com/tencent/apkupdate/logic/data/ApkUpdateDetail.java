// Stand-in for the host's app-update record (com.tencent.apkupdate.logic.data.ApkUpdateDetail): the feed hands it on with a download request; no update is fetched here.
package com.tencent.apkupdate.logic.data;

public class ApkUpdateDetail {
}
