// Stand-in for the host's public-account message (com.tencent.mobileqq.data.PAMessage): the items of a
// structured notice (title, cover, digest lines, and for mail notices the mailbox they belong to).
package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

public class PAMessage {
    public ArrayList<Item> items;

    public static class Item {
        public String title;
        public String cover;
        public List<String> digestList;
        public String emailAccount;
        public String qqEmailUin;
    }
}
