package com.tencent.qqpim.sdk.apps.merge;

public class ContactMergeModelProvider {
}
