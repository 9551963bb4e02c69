// Stand-in for the host's MD5 (com.tencent.qphone.base.util.MD5).
package com.tencent.qphone.base.util;

public class MD5 {
}
