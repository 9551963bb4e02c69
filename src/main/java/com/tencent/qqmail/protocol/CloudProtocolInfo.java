/*
 * Plain request data; CloudProtocolService puts uma_id_, the digest, device_id_ and
 * latest_tip_seq_ into its form.
 */
package com.tencent.qqmail.protocol;

/**
 * A request to the account (UMA) server: the device, the account and its password digest, the
 * command's unique id, and the last tip (new mail) sequence seen.
 */
public class CloudProtocolInfo {
    public String device_id_;
    public long uma_id_;
    public String uma_psw_md5_sum_;
    public String cmd_unique_id_;
    public int latest_tip_seq_;
}
