// Stand-in for the host's Cryptor (com.tencent.qphone.base.util.Cryptor).
package com.tencent.qphone.base.util;

public class Cryptor {
}
