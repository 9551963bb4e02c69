// Stand-in for the host's document-to-package row (com.tencent.mobileqq.webview.offline.storage.PreloadPackageEntity):
// the offline package (bid) that serves a document id (url).
package com.tencent.mobileqq.webview.offline.storage;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

public class PreloadPackageEntity extends Entity {
    @unique
    public String url;
    public String bid;
}
