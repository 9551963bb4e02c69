package com.tencent.qqpim.sdk.object;

public class ContactRecord {
}
