/*
 * Saved through the host's Entity table, and carried whole inside intents because it is
 * Serializable; the unique constraint keys rows on the address.
 */
package com.tencent.biz.bindqqemail;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.uniqueConstraints;

import java.io.Serializable;

/**
 * One bound mailbox as the mail-notice screens keep it: its folder id at the mail service, its
 * address and its folder name. Stored in its own table and carried in intents as "_bind_mail_data".
 */
@uniqueConstraints(columnNames = {"emailAccountName"}, clause = ConflictClause.REPLACE)
public class BindQQEmailData extends Entity implements Serializable {
  // -1 marks a mailbox whose folder id is not known yet; the two-argument constructor overwrites
  // it.
  public int folderId = -1;
  // Saving a second row with the same address replaces the first one, because of the REPLACE
  // clause.
  public String emailAccountName;
  public String folderName;

  public BindQQEmailData() {
  }

  public BindQQEmailData(int folderId, String emailAccountName) {
    this.folderId = folderId;
    this.emailAccountName = emailAccountName;
  }

  @Override
  public String toString() {
    return "BindQQEmailData{folderId=" + folderId + ", emailAccountName=" + emailAccountName + ", folderName=" + folderName + "}";
  }
}
