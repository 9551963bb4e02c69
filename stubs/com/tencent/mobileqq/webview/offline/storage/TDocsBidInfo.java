// Stand-in for the host's document-version row (com.tencent.mobileqq.webview.offline.storage.TDocsBidInfo):
// the offline package (bid) of a document core version and type (0 doc, 1 sheet).
package com.tencent.mobileqq.webview.offline.storage;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

@uniqueConstraints(columnNames = {"version", "docType"}, clause = ConflictClause.REPLACE)
public class TDocsBidInfo extends Entity {
    public String bid;
    public String version;
    public int docType;
}
