/*
 * Plain data holder with public, mutable text fields, an int and a flag; nothing here sets values,
 * so strings start null.
 */
package com.tencent.mobileqq.teamwork;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class ListPadInfoItem {
    public String name;
    public String subtitle;
    public String description;
    public String title;
    public String url;
    public String iconUrl;
    /**
     * Defaults to 0, and no range is enforced here.
     */
    public int index;
    public boolean selected;

    public ListPadInfoItem() {
        // Reads the hotpatch flag so the class references NotVerifyClass
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }
}
