/*
 * Two result codes read as plain ints through getCode: 0 for TCC_ERR_NONE and 1 for TCC_ERR.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * 数据库操作的结果码，按联系人逐条返回给服务器
 */
public enum TccErrorCode {
    TCC_ERR_NONE(0), TCC_ERR(1);

    private final int code;

    TccErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
