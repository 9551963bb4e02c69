/*
 * Binds the server list handling of BaseServerConfig to the acclist file name.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

/**
 * 服务器下发的帐号服务器列表，保存在 acclist 文件中
 */
public class AccServerConfig extends BaseServerConfig {
    private static final long serialVersionUID = 1L;

    public AccServerConfig() {
        super("acclist");
    }
}
