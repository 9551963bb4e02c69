package com.tencent.qqpim.sdk.sync.contact;

public class SYSContactDaoV2 {
}
