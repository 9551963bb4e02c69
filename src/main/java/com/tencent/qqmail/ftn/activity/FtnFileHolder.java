package com.tencent.qqmail.ftn.activity;

import com.tencent.qqmail.ftn.model.FtnFileInfo;

/**
 * Holds the file info, id, name and checked state for one list entry.
 */
final class FtnFileHolder {
   public FtnFileInfo fileInfo;
   public String fid;
   public String filename;
   public boolean checked;

   private FtnFileHolder() {
      // The id and name start empty, never null.
      this.fid = "";
      this.filename = "";
      this.checked = false;
   }

   // The byte parameter only distinguishes this constructor from the private one.
   FtnFileHolder(byte b) {
      this();
   }
}
