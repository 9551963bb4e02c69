package com.tencent.commonsdk.util;

public class MD5Coding {
}
