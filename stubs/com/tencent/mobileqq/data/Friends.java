// Stand-in for the host's friend record (com.tencent.mobileqq.data.Friends).
package com.tencent.mobileqq.data;

public class Friends {
    public String uin;
    public String name;
    public String remark;
}
