package com.tencent.qqpim.sdk.sync.contact;

public class GroupDaoFactory {
}
