package com.tencent.qqpim.sdk.object;

public class ContactData {
}
